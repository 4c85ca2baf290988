/*
 * Builds the final request map for a main-plan change and waits for the user to confirm. It takes
 * the map from the intent extra "param" and adds the chosen plan id and options read from static
 * fields of MainSetmealMainProductFormListViewAdapter. It sets the info text according to the
 * map's exist_status. Pressing the commit button passes the same map on to MainSetmealCommit; no
 * request is sent from this screen.
 */
package com.cmcc.metro.view.business;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.view.SelecterUtil;
import com.cmcc.metro.R;
import com.cmcc.metro.view.business.adapter.MainSetmealMainProductFormListViewAdapter;
import com.cmcc.metro.view.groups.GroupManager;
import com.cmcc.metro.view.groups.MainView;

import java.util.Iterator;
import java.util.Map;

public class MainSetmealConfirm extends MainView {

	private View business_main_setmeal_confirm;

	private ImageView business_main_setmeal_titlestep_ImageView;

	private TextView business_main_setmeal_confirm_selectedinfo_TextView;

	private Button business_main_setmeal_confirm_commit_Button;

	private Map<String, String> map;

	private View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			toIntent(GroupManager.BUSINESS, MainSetmealCommit.class, map);// 提交变更主资费
		}
	};

	@Override
	protected void initTitle(TextView title_functional_TextView,
			TextView title_TextView) {
		super.initTitle(title_functional_TextView, title_TextView);
		title_TextView.setText(R.string.business_mainsetmeal);
	}

	@Override
	protected void initCenterView(LayoutInflater mInflater,
			GeneralView generalView) {
		super.initCenterView(mInflater, generalView);
		Object[] objects = (Object[]) this.getIntent().getExtras().get("param");
		business_main_setmeal_confirm = mInflater.inflate(
				R.layout.business_main_setmeal_confirm, null);
		business_main_setmeal_titlestep_ImageView = (ImageView) business_main_setmeal_confirm
				.findViewById(R.id.business_main_setmeal_titlestep_ImageView);
		business_main_setmeal_titlestep_ImageView
				.setImageResource(R.drawable.business_main_setmeal_title_setmeal);
		business_main_setmeal_confirm_selectedinfo_TextView = (TextView) business_main_setmeal_confirm
				.findViewById(R.id.business_main_setmeal_confirm_selectedinfo_TextView);
		// The map from the intent is changed in place, and this same object is what the button
		// forwards.
		map = (Map<String, String>) objects[0];
		// 资费id
		map.put("zifei_id", MainSetmealMainProductFormListViewAdapter.opinionListModel.getContent());
		// Only "zyb_exist" adds zcp_ids. An exist_status matching neither string leaves next_state
		// unset and the info text as the layout has it.
		if ("zyb_exist".equals(map.get("exist_status"))) {
			// 选择主资费下可选资费
			map.put("zcp_ids", MainSetmealMainProductFormListViewAdapter.opinionListModel.getMemo());
			map.put("next_state", "have_zyb_sub");
			business_main_setmeal_confirm_selectedinfo_TextView
					.setText(R.string.business_main_setmeal_confirm_selectedinfo_optionalpackage);
		} else if ("zyb_noexist".equals(map.get("exist_status"))) {
			map.put("next_state", "none_zyb");
			business_main_setmeal_confirm_selectedinfo_TextView
					.setText(R.string.business_main_setmeal_confirm_selectedinfo_mainproductform);
		}
		// Each selected value is joined with "|" into sel_prc, and its part before the first comma
		// into checkbox, in the entry iterator's order. For example, values "a,1" and "b,2" give
		// sel_prc "a,1|b,2" and checkbox "a|b". A value with no comma goes into checkbox whole.
		String sel_prc = "";
		String checkbox = "";
		Iterator<Map.Entry<String, String>> it = MainSetmealMainProductFormListViewAdapter.selectData
				.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, String> entry = it.next();
			String value = entry.getValue();
			sel_prc += value;
			checkbox += value.split(",")[0];
			if (it.hasNext()) {
				sel_prc += "|";
				checkbox += "|";
			}
		}
		// With nothing selected, sel_prc becomes a single space while checkbox stays empty.
		if ("".equals(sel_prc)) {
			sel_prc = " ";
		}
		map.put("sel_prc", sel_prc);
		map.put("checkbox", checkbox);
		System.out.println("---sel_prc---"+sel_prc);
		System.out.println("---checkbox---"+checkbox);
		business_main_setmeal_confirm_commit_Button = (Button) business_main_setmeal_confirm
				.findViewById(R.id.business_main_setmeal_confirm_commit_Button);
		business_main_setmeal_confirm_commit_Button.setBackgroundDrawable(SelecterUtil
				.setSelector(context, R.color.confirm_button_normal,
						R.color.confirm_button_selected, -1, -1));
		business_main_setmeal_confirm_commit_Button
				.setOnClickListener(clickListener);
		generalView.RefreshView(true, business_main_setmeal_confirm);
	}

}
