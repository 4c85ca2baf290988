/*
 * Lists the optional packages for the chosen tariff and records which ones are ticked.
 * initCenterView queues the request with the map passed in as param[0]. refresh builds the list
 * from the reply and shows the confirm button only then. The ticks live in the static selectData
 * of MainSetmealMainProductFormListViewAdapter, not in this screen. The confirm button reads them
 * from there and goes on to ServerAdvanceSelectHall.
 */
package com.cmcc.metro.view.server.advance;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.threadpool.IActivity;
import com.android.threadpool.Task;
import com.android.view.ListViewHeightUtil;
import com.android.view.SelecterUtil;
import com.bwzy.wap.proxy.model.flow.OpinionListModel;
import com.cmcc.metro.MobileApplication;
import com.cmcc.metro.R;
import com.cmcc.metro.service.TaskID;
import com.cmcc.metro.view.business.adapter.MainSetmealMainProductFormListViewAdapter;
import com.cmcc.metro.view.groups.GroupManager;
import com.cmcc.metro.view.groups.MainView;
import com.cmcc.metro.view.server.advance.data.ServerAdvanceSaveData;

import java.util.Iterator;
import java.util.Map;

/**
 * 选号入网：可选自由包。param[0] is the map built by AdvanceSelectMainOptionalPackage (zby_ids,
 * zifeiid, zifei_id, zyb_price, sel_prc, checkbox), posted as task 64; the ticked packages become
 * ServerAdvanceSaveData.optionalPackage.
 */
public class AdvanceSelectMainFreePackage extends MainView implements IActivity {

	private ListView business_main_setmeal_optional_package_ListView;
	private Button business_main_setmeal_optional_package_confirm_Button;

	@Override
	protected void initTitle(TextView left, TextView center) {
		super.initTitle(left, center);
		center.setText("选号入网");
	}

	@Override
	protected void initCenterView(LayoutInflater inflater, GeneralView mGeneralView) {
		MobileApplication.allActivity.add(this);
		super.initCenterView(inflater, mGeneralView);

		// The caller must pass an Object[] extra named "param" with the request map at index 0; it
		// is cast to Map unchecked on the next use.
		Object[] param = (Object[]) this.getIntent().getExtras().get("param");

		View view = inflater.inflate(R.layout.business_main_setmeal_optional_package, null);
		business_main_setmeal_optional_package_ListView = (ListView) view.findViewById(R.id.business_main_setmeal_optional_package_ListView);
		business_main_setmeal_optional_package_confirm_Button = (Button) view.findViewById(R.id.business_main_setmeal_optional_package_confirm_Button);
		// The step image of this layout is hidden on this screen.
		view.findViewById(R.id.business_main_setmeal_titlestep_ImageView).setVisibility(View.GONE);

		Task task = new Task(TaskID.TASK_SERVICE_YKH_KXB, (Map<String, String>) param[0], "-获取可选自由包列表-");
		loadingDialog.show();
		MobileApplication.poolManager.addTask(task);

		mGeneralView.RefreshView(true, view);
	}

	private void initFreePackageList(OpinionListModel opinionListModel) {
		// The static model is set before the adapter is built, so it matches the list the adapter
		// gets.
		MainSetmealMainProductFormListViewAdapter.opinionListModel = opinionListModel;
		MainSetmealMainProductFormListViewAdapter adapter = new MainSetmealMainProductFormListViewAdapter(this, opinionListModel.getTasks());
		business_main_setmeal_optional_package_ListView.setAdapter(adapter);
		// Called after setAdapter, so it measures the rows just bound.
		ListViewHeightUtil.setListViewHeight(business_main_setmeal_optional_package_ListView);

		business_main_setmeal_optional_package_confirm_Button.setBackgroundDrawable(SelecterUtil.setSelector(this, R.color.confirm_button_normal, R.color.confirm_button_selected, -1, -1));
		business_main_setmeal_optional_package_confirm_Button.setOnClickListener(clickListener);
		// The confirm button gets its listener and becomes visible only here, so it cannot be
		// pressed before a list has arrived.
		business_main_setmeal_optional_package_confirm_Button.setVisibility(View.VISIBLE);
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The ticked packages joined with "|", as sel_prc is built for the main product; none
			// ticked leaves optionalPackage null, so only the main product is opened.
			String packages = null;
			Iterator<String> iter = MainSetmealMainProductFormListViewAdapter.selectData.values().iterator();
			while (iter.hasNext()) {
				// Joins the values in iteration order with a separator only between them: "A" and
				// "B" give "A|B", and one value gives it alone.
				packages = (packages == null ? "" : packages + "|") + iter.next();
			}
			ServerAdvanceSaveData.optionalPackage = packages;
			toIntent(GroupManager.SERVER, ServerAdvanceSelectHall.class);
		}
	};

	@Override
	public void init() {
	}

	@Override
	public void refresh(Object... param) {
		loadingDialog.cancel();
		// A null reply shows the generic toast and builds no list, so the confirm button stays
		// hidden.
		if (param != null && param[0] != null) {
			initFreePackageList((OpinionListModel) param[0]);
		} else {
			loadingDialog.showToast();
		}
	}
}
