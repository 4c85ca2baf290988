package com.cmcc.metro.view.mymobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.cmcc.metro.Host;
import com.cmcc.metro.MobileApplication;
import com.cmcc.metro.R;
import com.cmcc.metro.view.groups.GroupManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MyMobileJobsTest {

	@Before
	public void setUp() throws Exception {
		ReflectionHelpers.setStaticField(GroupManager.class, "isLoadingMenu", false);
		MobileApplication.allActivity.clear();
		Host.login("13900000000", "123456");
	}

	@Test
	public void menuOpensCharges() throws Exception {
		MyMobileView menu = Robolectric.buildActivity(MyMobileView.class).setup().get();
		ListView rows = (ListView) menu.findViewById(R.id.general_listview_model);
		rows.performItemClick(null, 0, 0);
		Intent intent = Host.nextStarted();
		final MyTelChargeInfo charges = Host.host(intent);
		final ListView list = (ListView) charges.findViewById(R.id.general_listview_model);
		assertTrue(Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1));
		TextView v = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.white_list_item_value_TextView);
		assertEquals("88.50元", v.getText().toString());
	}
}
