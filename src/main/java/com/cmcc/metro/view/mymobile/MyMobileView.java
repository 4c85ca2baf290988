/*
 * Shows the "my mobile" menu as a list from MyMobileData and opens a detail view for the tapped
 * row. The list and adapter are static so the static handler can rewrite row contents from
 * HomeData.map when a message arrives and then refresh the adapter.
 */
package com.cmcc.metro.view.mymobile;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.cmcc.metro.adapter.GeneralListViewAdapter;
import com.cmcc.metro.domain.HomeData;
import com.cmcc.metro.domain.HomeDataModel;
import com.cmcc.metro.domain.MyMobileData;
import com.cmcc.metro.view.groups.GroupManager;
import com.cmcc.metro.view.groups.MainView;

import java.util.List;

public class MyMobileView extends MainView {
	/**
	 * Used by the static handler, so initCenterView must have run before any message is handled.
	 */
	private static List<HomeDataModel> list;
	private static GeneralListViewAdapter adapter;

	public static Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// Maps key i to list row index[i]: keys 0–4 go to rows 0–4 and current_point (i=5)
			// goes to row 7. An empty value leaves that row unchanged. Example: balance "12.5"
			// gives row 0 "12.5元", call_remian "100" gives row 1 "剩余100...", and main_prc_name
			// (i=2) is used as is.
			int[] index = new int[6];
			index[0] = 0;
			index[1] = 1;
			index[2] = 2;
			index[3] = 3;
			index[4] = 4;
			index[5] = 7;
			String[] keys = { "balance", "call_remian", "main_prc_name",
					"vas_ordered", "exp_vas_ordered", "current_point" };
			for (int i = 0; i < index.length; i++) {
				String value = HomeData.map.get(keys[i]);
				if("".equals(value)){
					
				}else{
					if(i==0){
						list.get(index[i]).setContent(value+"元");
					}
					else if(i==1){
						list.get(index[i]).setContent("剩余"+value+"...");
					}
					else if(i==3){
						list.get(index[i]).setContent("已办理"+value+"项业务");
					}
					else if(i==4){
						list.get(index[i]).setContent("已体验"+value+"项业务");
					}
					else if(i==5){
						
						list.get(index[i]).setContent("当前可用积分"+value);
					}
					else{
						list.get(index[i]).setContent(value);
					}
					
				}
			}
			adapter.notifyDataSetChanged();
		}

	};

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Class<?> target_class = null;
			// Each position from 0 to 10 maps to one detail class; for example, row 2 opens
			// MyMainSetMeal and row 9 opens MyInfo.
			switch (position) {
			case 0:
				target_class = MyTelChargeInfo.class;
				break;
			case 1:
				target_class = MySetmealSurplus.class;
				break;
			case 2:
				target_class = MyMainSetMeal.class;
				break;
			case 3:
				target_class = MyTransactedValueAddedService.class;
				break;
			case 4:
				target_class = MyExperiencedValueAddedService.class;
				break;
			case 5:
				target_class = MyCallInfo.class;
				break;
			case 6:
				target_class = MySMSAndMMSInfo.class;
				break;
			case 7:
				target_class = MyPoint.class;
				break;
			case 8:
				target_class = MyMonthBill.class;
				break;
			case 9:
				target_class = MyInfo.class;
				break;
			case 10:
				target_class = MyServicePassword.class;
				break;
			}
			toIntent(GroupManager.MYMOBILE,target_class);
		}
	};

	@Override
	@SuppressWarnings("static-access")
	protected void initCenterView(LayoutInflater inflater,
			GeneralView generalView) {
		super.initCenterView(inflater, generalView);
		CenterLayout.setBackgroundDrawable(null);
		// The list and adapter are replaced on each call, so the handler always updates the most
		// recently built ones.
		list = MyMobileData.getMyMobileData();
		adapter = new GeneralListViewAdapter(this, list);
		View view = generalView.getGeneralListView(adapter,onItemClickListener);

		generalView.RefreshView(false,view);
		

	}

}
