/*
 * Shows the customer's opening details after a successful open and closes the earlier screens of
 * the flow. initCenterView reads every label value from ServerAdvanceSaveData and adds the view,
 * and only then clears that shared data; clearing first would blank the labels.
 */
package com.cmcc.metro.view.server.advance;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cmcc.metro.R;
import com.cmcc.metro.view.groups.MainView;
import com.cmcc.metro.view.groups.ViewGroups;
import com.cmcc.metro.view.server.advance.data.ServerAdvanceSaveData;

public class ServerAdvanceOK extends MainView {

	@Override
	protected void initTitle(TextView ivLeft, TextView tvCenter) {
		super.initTitle(ivLeft, tvCenter);
		tvCenter.setText("选号入网");
	}

	@Override
	protected void initCenterView(LayoutInflater mInflater, GeneralView genview) {
		super.initCenterView(mInflater, genview);

		//结束前边所有页面
		if(ViewGroups.UI_task.size()>0){
			// Each pass removes the entry just below index i, so every task entry except the last
			// one is finished. With three entries, i=2 finishes index 1 and i=1 finishes index 0,
			// leaving the entry at index 2; with a single entry nothing is finished.
			for(int i = ViewGroups.UI_task.size()-1;i>0;i--){
				ViewGroups.UI_task.remove(i-1).finish();
			}
		}
		//此界面用于展示用户的开户信息
		View v = mInflater.inflate(R.layout.server_advance_ok, null);
		
		//用户名
		TextView server_advance_ok_optionName_TextView = (TextView) v.findViewById(R.id.server_advance_ok_optionName_TextView);
		server_advance_ok_optionName_TextView.setText(ServerAdvanceSaveData.optionName);
		//用户身份证
		TextView server_advance_ok_optionId_TextView = (TextView) v.findViewById(R.id.server_advance_ok_optionId_TextView);
		server_advance_ok_optionId_TextView.setText(ServerAdvanceSaveData.idNumber);
		//用户号码
		TextView server_advance_ok_optionPhone_TextView = (TextView) v.findViewById(R.id.server_advance_ok_optionPhone_TextView);
		server_advance_ok_optionPhone_TextView.setText(ServerAdvanceSaveData.phoneNum);
		//用户城市
		TextView server_advance_ok_optionCity_TextView = (TextView) v.findViewById(R.id.server_advance_ok_optionCity_TextView);
		server_advance_ok_optionCity_TextView.setText(ServerAdvanceSaveData.phoneAddress);
		//用户类型
		TextView server_advance_ok_phoneType_TextView = (TextView) v.findViewById(R.id.server_advance_ok_phoneType_TextView);
		server_advance_ok_phoneType_TextView.setText(ServerAdvanceSaveData.phoneType);
		//用户支付金额
		TextView server_advance_ok_optionMoney_TextView = (TextView) v.findViewById(R.id.server_advance_ok_optionMoney_TextView);
		// The amount is shown as stored, e.g. "0.0元" when no deposit was needed.
		server_advance_ok_optionMoney_TextView.setText(ServerAdvanceSaveData.openMoney + "元");
		//用户所选话费套餐
		TextView server_advance_ok_productName_TextView = (TextView) v.findViewById(R.id.server_advance_ok_productName_TextView);
		server_advance_ok_productName_TextView.setText(ServerAdvanceSaveData.productName);
		//加入UI面版
		genview.RefreshView(true, v);
		//清除所有与缓存相关数据
		ServerAdvanceSaveData.clearData();
	}
}
