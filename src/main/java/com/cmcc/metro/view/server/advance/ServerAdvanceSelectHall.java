/*
 * Lets the user pick a business hall in the city of the reserved number, then choose how to pay
 * the deposit. initCenterView maps the number's city name to a city code and queues a hall-list
 * request. refresh parses the reply into list rows, and a row click stores the chosen hall code in
 * both the local hallCode and ServerAdvanceSaveData.hallCode. Submit needs a chosen hall; it then
 * offers freeze or wallet payment when openMoney is above zero, and otherwise goes straight to
 * ServerAdvanceFrozen.
 */
package com.cmcc.metro.view.server.advance;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.threadpool.IActivity;
import com.android.threadpool.Task;
import com.android.view.ListViewHeightUtil;
import com.android.view.SelecterUtil;
import com.bwzy.wap.proxy.model.content.ContentModel;
import com.cmcc.metro.MobileApplication;
import com.cmcc.metro.R;
import com.cmcc.metro.dao.RequestURL;
import com.cmcc.metro.domain.HomeDataModel;
import com.cmcc.metro.service.TaskID;
import com.cmcc.metro.utils.view.LoadingDialog;
import com.cmcc.metro.view.groups.GroupManager;
import com.cmcc.metro.view.groups.MainView;
import com.cmcc.metro.view.server.adapter.ServerAdvanceSelectHallListViewAdapter;
import com.cmcc.metro.view.server.advance.data.ServerAdvanceSaveData;
import com.hisun.b2c.MobilePay;

import java.util.ArrayList;
import java.util.List;

public class ServerAdvanceSelectHall extends MainView implements IActivity{
	
	ListView server_advance_select_hall_ListView;
	
	/**
	 * 切换参入网地址
	 * */
	Button server_advance_select_hall_select_Button;
	/**
	 * 提交数据
	 * */
	Button server_advance_select_hall_submit_Button;
	
	/**
	 * 城市编码
	 * */
	private String[] city = {"太原","大同","阳泉","长治","晋城","朔州","忻州","晋中","临汾","运城","吕梁"};
	/**
	 * Parallel to city by index: the name at index 1 pairs with code 12, so both arrays must keep
	 * the same order and length.
	 */
	private int[] cityCode = {11,12,13,14,15,16,17,18,19,20,21};
	
	/**
	 * Stays 0 when the address matches no name, so code 11 is requested.
	 */
	private int whitch = 0;//默认选择太原
	
	ServerAdvanceSelectHallListViewAdapter adapter;
	
	/**
	 * Empty until a row is clicked, and submit refuses while it stays empty.
	 */
	String hallCode = "";
	
	@Override
	protected void initTitle(TextView ivLeft, TextView tvCenter) {
		super.initTitle(ivLeft, tvCenter);
		tvCenter.setText("选号入网");
	}
	
	@Override
	protected void initCenterView(LayoutInflater mInflater, GeneralView genview) {
		super.initCenterView(mInflater, genview);
		MobileApplication.allActivity.add(this);
		
		//取出手机所在城市地址
		String address = ServerAdvanceSaveData.phoneAddress;
		//取出手机号码
		String phoneNum = ServerAdvanceSaveData.phoneNum;
		//取出套餐名称
		String productName = ServerAdvanceSaveData.productName;
		
		for (int i = 0; i < city.length; i++) {
			if(city[i].equals(address)){
				whitch = i;
				break;
			}
		}
		
		View v = mInflater.inflate(R.layout.server_advance_select_hall, null);
		
		//phoneNum
		TextView server_advance_select_hall_phonenum = (TextView) v.findViewById(R.id.server_advance_select_hall_phonenum);
		server_advance_select_hall_phonenum.setText(phoneNum + "  " + address);
		//phoneInfo
		TextView server_advance_select_hall_phoneinfo = (TextView) v.findViewById(R.id.server_advance_select_hall_phoneinfo);
		server_advance_select_hall_phoneinfo.setText(productName);
		//ListView content
		server_advance_select_hall_ListView = (ListView) v.findViewById(R.id.server_advance_select_hall_ListView);
		
		//切换入网城市
		server_advance_select_hall_select_Button = (Button) v.findViewById(R.id.server_advance_select_hall_select_Button);
		server_advance_select_hall_select_Button.setOnClickListener(onClickListener);
		
		//提交入网选择
		server_advance_select_hall_submit_Button = (Button) v.findViewById(R.id.server_advance_select_hall_submit_Button);
		server_advance_select_hall_submit_Button.setBackgroundDrawable(SelecterUtil.setSelector(this, R.color.confirm_button_normal, R.color.confirm_button_selected, -1, -1));
		server_advance_select_hall_submit_Button.setOnClickListener(onClickListener);
		
		// The code is sent as text, e.g. an address at index 1 gives cityCode 12 and the request
		// gets "12". The reply arrives in refresh.
		Task task =new Task(TaskID.TASK_SERVICE_HALL,RequestURL.getServiceHall(cityCode[whitch]+""), "-获取营业厅列表-");
		loadingDialog = new LoadingDialog(this);
		loadingDialog.show();
		//添加获取营业厅列表线程
		MobileApplication.poolManager.addTask(task);
		
		genview.RefreshView(true, v);
	}
	
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			ListView lv = (ListView) parent;
			// Walks every row so that only the clicked item holds id 1 (selected) and the others
			// hold 0; the clicked row's content is the hall code.
			for(int i = 0;i < lv.getCount();i++){
				HomeDataModel homeDataModel = (HomeDataModel) lv.getItemAtPosition(i);
				// A null item is a hidden row (see the adapter) and has nothing to mark.
				if(homeDataModel == null){
					continue;
				}
				if(i == position){
					//单选处理
					ServerAdvanceSaveData.hallCode = homeDataModel.getContent();
					hallCode = ServerAdvanceSaveData.hallCode;
					homeDataModel.setId(1);
				}else{
					homeDataModel.setId(0);
				}
			}
			// Redraws the rows so the new marks show.
			adapter.notifyDataSetChanged();
		}
	};
	
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.server_advance_select_hall_select_Button://切换入网城市
				toIntent(GroupManager.SERVER, AdvanceSelectMain.class);
				// Closes this screen after opening city selection, so it doesn't stay beneath the
				// new one.
				finish();
				break;
			case R.id.server_advance_select_hall_submit_Button://确定入网城市
				//钱包支付 或 冻结预存款
				if("".equals(hallCode)){
					Toast.makeText(ServerAdvanceSelectHall.this, "请先选择营业厅", Toast.LENGTH_LONG).show();
					return;
				}
				// openMoney must parse as a number, because Double.valueOf throws on any other
				// text. Zero or a negative amount goes straight to the freeze screen without the
				// payment dialog.
				if(0 < Double.valueOf(ServerAdvanceSaveData.openMoney)){
					new AlertDialog.Builder(ServerAdvanceSelectHall.this)
					.setTitle(R.string.server_advance_paytype_dialog_title)
					.setSingleChoiceItems(R.array.server_advance_paytype_dialog_list, 0, new DialogInterface.OnClickListener() {
				        @Override
				        public void onClick(DialogInterface dialog, int whichButton) {
				        	String[] payList = getResources().getStringArray(R.array.server_advance_paytype_dialog_list);
				            Toast.makeText(ServerAdvanceSelectHall.this, payList[whichButton], Toast.LENGTH_SHORT).show();
				            switch (whichButton) {
							case 0://冻结预存款
								toIntent(GroupManager.SERVER, ServerAdvanceFrozen.class);
								break;
							case 1://钱包支付
								// The payment screen is started from the application context,
								// which Android requires to carry FLAG_ACTIVITY_NEW_TASK; the
								// amount goes in the money extra.
								Intent intent = new Intent(getApplicationContext(), MobilePay.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent.putExtra("money", ServerAdvanceSaveData.openMoney);
								getApplicationContext().startActivity(intent);
								break;
							default:
								break;
							}
				            dialog.cancel();
				        }
				    }).create()
					.show();
				}else{
					//如果开户需要预存款为0时，直接跳转到冻结面板
					toIntent(GroupManager.SERVER, ServerAdvanceFrozen.class);
				}
				break;
			default:
				break;
			}
		}
	};
	
	private void initView(String dept) {
		List<HomeDataModel> h =new ArrayList<HomeDataModel>();
		// The reply lists entries split by '|', each written as 'code,name'. For example,
		// "0101,Hall A|0102,Hall B" gives two rows with content 0101 and 0102. An entry without a
		// comma throws at index 1, and every row starts unselected.
		String[] strs = dept.split("\\|");
		for(int i = 0;i < strs.length;i++){
			String s = strs[i];
			HomeDataModel hm = new HomeDataModel();
			hm.setTitle(s.split(",")[1]);
			hm.setContent(s.split(",")[0]);
			hm.setId(0);
			h.add(hm);
		}
		// Each reply builds a new adapter that replaces the previous one.
		adapter = new ServerAdvanceSelectHallListViewAdapter(this, h);
		server_advance_select_hall_ListView.setAdapter(adapter);
		ListViewHeightUtil.setListViewHeight(server_advance_select_hall_ListView);//必须
		server_advance_select_hall_ListView.setOnItemClickListener(onItemClickListener);
	}
	
	
	@Override
	public void init() {
	}

	/**
	 * 从服务器获取营业厅列表
	 * */
	@Override
	public void refresh(Object... results) {
		loadingDialog.cancel();
		if((results != null)){
			if(results[0] != null){
				ContentModel model = (ContentModel) results[0];
				// A missing or empty dept leaves the list empty and shows no message.
				if(model.getDept() != null && !"".equals(model.getDept()))
					initView(model.getDept());
			}else{
				loadingDialog.showToast();
			}
		}else{
			loadingDialog.showToast();
		}
	}

}
