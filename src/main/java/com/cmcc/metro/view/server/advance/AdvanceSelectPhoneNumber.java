/*
 * Lets the user pick a city, a starting number segment, and then either a prestore amount or a
 * special-number rule from four one-row grids, then lists matching phone numbers in a fifth grid.
 * Each tap records its choice in groupId, phoneHead, queryFlag and queryValue. Once the needed
 * fields are set, it queues a TASK_SERVICE_YKH_NUMBER request on MobileApplication.poolManager.
 * The answer comes back through refresh, which hands it to intview to turn attachments into
 * SetmealNumberData rows. Tapping a listed number copies its number, type and fees into the static
 * fields of ServerAdvanceSaveData and moves on to AdvanceSelectMain.
 */
package com.cmcc.metro.view.server.advance;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.threadpool.IActivity;
import com.android.threadpool.Task;
import com.android.view.SelecterUtil;
import com.bwzy.wap.proxy.model.content.ContentModel;
import com.cmcc.metro.MobileApplication;
import com.cmcc.metro.R;
import com.cmcc.metro.dao.RequestURL;
import com.cmcc.metro.domain.server.ServerAdvnceData;
import com.cmcc.metro.domain.server.SetmealNumberData;
import com.cmcc.metro.service.TaskID;
import com.cmcc.metro.utils.view.LoadingDialog;
import com.cmcc.metro.view.groups.GroupManager;
import com.cmcc.metro.view.groups.MainView;
import com.cmcc.metro.view.server.ServerFirstPage;
import com.cmcc.metro.view.server.adapter.Selectphonenumbergridview_item;
import com.cmcc.metro.view.server.adapter.SetmealGridViewAdapter;
import com.cmcc.metro.view.server.advance.data.ServerAdvanceSaveData;

import java.util.ArrayList;
import java.util.List;

public class AdvanceSelectPhoneNumber extends MainView implements IActivity, AdapterView.OnItemClickListener {
	private String groupId; // 城市ID
	private String phoneHead;// 起始号段位编号
	private String queryFlag; // 特殊号查询标识 不输入则为全号 8 = 号码预存查询 3 = 特殊号码查询
	private String queryValue;// 号码预存或特殊号码的查询值
	private TextView numbertextView;
	// 定义四个gridview
	private GridView gridView; // 地市
	private GridView gridView1; // 起始号码
	private GridView gridView2; // 号码预存
	private GridView gridView3; // 特殊号码选择
	private GridView gridViewnumber; // 详细号码
	private Selectphonenumbergridview_item adapter;
	private Button button; // 确定按钮
	/**
	 * Written with the tapped position on every city tap; being static, it is shared by all
	 * instances of this class rather than held per screen.
	 */
	public static int cityid;// 选中地市的位置

	@Override
	protected void initTitle(TextView textView, TextView textView2, ImageView imageView) {
		// The parent call takes only the two text views, so this override itself shows the image
		// and routes its clicks to clickListener.
		super.initTitle(textView, textView2);
		textView2.setText("选号入网");
		imageView.setVisibility(View.VISIBLE);
		imageView.setOnClickListener(clickListener);
	}

	@Override
	protected void initCenterView(LayoutInflater inflater, GeneralView view) {
		super.initCenterView(inflater, view);
		View selectnumber = inflater.inflate(R.layout.server_advance_selectphonenumber, null);
		gridView = (GridView) selectnumber.findViewById(R.id.grid);
		gridView1 = (GridView) selectnumber.findViewById(R.id.grid_1);
		gridView2 = (GridView) selectnumber.findViewById(R.id.grid_2);
		gridView3 = (GridView) selectnumber.findViewById(R.id.grid_3);
		MobileApplication.allActivity.add(this);
		gridViewnumber = (GridView) selectnumber.findViewById(R.id.server_advance_selectnumber_gridview);
		numbertextView = (TextView) selectnumber.findViewById(R.id.server_advance_selectnumber_textview);
		loadingDialog = new LoadingDialog(this);
		button = (Button) selectnumber.findViewById(R.id.server_advance_main_select_Button);
		// The confirm button and the result grid stay hidden until intview receives a response
		// titled "OK".
		button.setVisibility(View.GONE);
		gridViewnumber.setVisibility(View.GONE);
		button.setBackgroundDrawable(SelecterUtil.setSelector(this, R.color.confirm_button_normal,
				R.color.confirm_button_selected, -1, -1));
		button.setOnClickListener(clickListener);
		// Each grid gets one row with a column per item and a computed width; see getGridViewData.
		getGridViewData(gridView, ServerAdvnceData.getCityData());
		getGridViewData(gridView1, ServerAdvnceData.getStartNumberData());
		getGridViewData(gridView2, ServerAdvnceData.getPhonemoneyData());
		getGridViewData(gridView3, ServerAdvnceData.getRolenumberData());
		/**
		 * 对gridview配置OnItemCLickListener事件 gridView 选择的是地市 gridView1 选择的是起始号段
		 * gridView2 选择的是号码预存 gridView3 选择的是特殊号码
		 */
		gridView.setOnItemClickListener(this);
		gridView1.setOnItemClickListener(this);
		gridView2.setOnItemClickListener(this);
		gridView3.setOnItemClickListener(this);
		gridViewnumber.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				Intent intent = null;
				// The result grid's adapter is the SetmealGridViewAdapter that intview built over
				// the parsed rows.
				SetmealNumberData number = (SetmealNumberData) gridViewnumber.getAdapter().getItem(position);
				ServerAdvanceSaveData.phoneNum = number.getNumber();
				// typenumber comes from bakstr_c; a value other than "1", "2" or "3" leaves
				// phoneType as it was.
				if (number.getTypenumber().equals("1")) {
					ServerAdvanceSaveData.phoneType = "普通号码";
				} else if (number.getTypenumber().equals("2")) {
					ServerAdvanceSaveData.phoneType = "抢号";
				} else if (number.getTypenumber().equals("3")) {
					ServerAdvanceSaveData.phoneType = "情侣号码";
				}
				// Parsed and re-formatted as a double, so "50" is stored as "50.0"; a non-numeric
				// fee throws NumberFormatException.
				ServerAdvanceSaveData.openMoney = String.valueOf(Double.valueOf(number.getMonery()));
				intent = new Intent();
				intent.setClass(context.getApplicationContext(), ServerFirstPage.class);
				intent.putExtra("value", AdvanceSelectMain.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// Navigation to AdvanceSelectMain goes through toIntent under GroupManager.SERVER.
				toIntent(GroupManager.SERVER, AdvanceSelectMain.class);
				
				// The total stored here is the sum built in intview from fields 3, 5 and 6.
				ServerAdvanceSaveData.moneyTotal = number.getEndmoney(); // 持卡
			}
		});
		view.RefreshView(true, selectnumber);

	}

	@Override
	public void init() {
	}

	@Override
	public void refresh(Object... params) {
		// The dialog is dismissed for both outcomes; a null first parameter means no content
		// arrived, so only the loading dialog's toast is shown.
		loadingDialog.cancel();
		if (params[0] != null) {
			intview((ContentModel) params[0]);
		} else {
			loadingDialog.showToast();
		}
	}

	/**
	 * Drops the first two and last two characters, then splits on the quote-comma-quote separator,
	 * so ["A","B","C"] becomes A","B","C and then {A, B, C}; a string shorter than four characters
	 * makes substring throw.
	 */
	private String[] getStr(String strS) {
		String[] getstr = strS.substring(2, strS.length() - 2).split("\",\"");
		for (int i = 0; i < getstr.length; i++) {
			System.out.println(getstr[i]);
		}
		return getstr;
	}

	private void intview(ContentModel contentModel) {
		// A title of "OK" marks success; any other title is shown as a toast, and the result area
		// is hidden with a count of 0.
		if (contentModel.getTitle().equals("OK")) {
			gridViewnumber.setVisibility(View.VISIBLE);
			button.setVisibility(View.VISIBLE);
			String[] strss = null;
			List<SetmealNumberData> listnumber = new ArrayList<SetmealNumberData>();
			for (int i = 0; i < contentModel.getAttachmentList().size(); i++) {
				SetmealNumberData data = new SetmealNumberData();
				// An attachment without bakstr_d has no brand, tariff or fees to show or open the
				// number with, so it is left out.
				if (contentModel.getAttachmentList().get(i).getBakstr_d() != null) {
					strss = getStr(contentModel.getAttachmentList().get(i)
							.getBakstr_d());
				} else {
					continue;
				}
				/**
				 * 0 品牌
				 */
				if (strss[0].equals("F")) {
					data.setBrand("全品牌");
				} else {
					data.setBrand(strss[0]);
				}
				
				data.setTypenumber(contentModel.getAttachmentList().get(i)
						.getBakstr_c());

				/**
				 * 1 资费
				 */
				data.setProducttariff(strss[1]);

				/**
				 * 2 产品名称
				 */
				data.setProductid(strss[2]);

				/**
				 * 3 月租金
				 */
				data.setMonery(strss[3]);

				/**
				 * 月租金 + 保底费 + 入网费
				 */
				double bothmoney = Double.valueOf(strss[3])
						+ Double.valueOf(strss[5]) + Double.valueOf(strss[6]);

				data.setEndmoney(String.valueOf(bothmoney));

				/**
				 * 号码
				 */
				data.setNumber(contentModel.getAttachmentList().get(i)
						.getBakstr_a());
				listnumber.add(data);

			}
			// The count is that of built rows: attachments without bakstr_d are not counted.
			numbertextView.setText("共" + listnumber.size() + "条记录");
			// A new adapter is built for every successful response, so each query replaces the
			// previous list.
			SetmealGridViewAdapter gridViewAdapter = new SetmealGridViewAdapter(this, listnumber);
			gridViewnumber.setAdapter(gridViewAdapter);
			gridViewAdapter.notifyDataSetChanged();
		} else {
			button.setVisibility(View.GONE);
			gridViewnumber.setVisibility(View.GONE);
			numbertextView.setText("共" + 0 + "条记录");
			Toast.makeText(AdvanceSelectPhoneNumber.this, contentModel.getTitle(), Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Dispatches on the tapped grid's id; each branch clears isclick on every item of that
		// grid and sets it on the tapped one, so each grid shows one highlighted choice.
		SetmealNumberData item = null;
		switch (parent.getId()) {
		case R.id.grid:
			item = (SetmealNumberData) gridView.getAdapter().getItem(position);
			for (int i = 0; i < gridView.getAdapter().getCount(); i++) {
				((SetmealNumberData) gridView.getAdapter().getItem(i)).setIsclick(false);
			}
			item.setIsclick(true);
			((BaseAdapter) gridView2.getAdapter()).notifyDataSetChanged();
			((BaseAdapter) gridView3.getAdapter()).notifyDataSetChanged();
			((BaseAdapter) gridView.getAdapter()).notifyDataSetChanged();
			// The position indexes the parallel arrays citynumber and city, so the order of the
			// city grid must match theirs.
			groupId = ServerAdvnceData.citynumber[position];// 根据地址选择地市编号
			ServerAdvanceSaveData.phoneAddress = ServerAdvnceData.city[position];
			cityid = position;
			// Tapping a city first only records it; the query is sent here only once a segment and
			// a prestore or special choice already exist, so changing the city later refreshes the
			// list.
			if (queryValue != null && phoneHead != null) {
				loadingDialog.show();
				Task task = new Task(TaskID.TASK_SERVICE_YKH_NUMBER, RequestURL.getNumber(groupId, queryFlag, phoneHead, queryValue), "――选号查询――");
				MobileApplication.poolManager.addTask(task);
			}

			break;
		case R.id.grid_1:
			// 选择起始号段
			// 判断是否选择了地市
			item = (SetmealNumberData) gridView1.getAdapter().getItem(position);
			for (int i = 0; i < gridView1.getAdapter().getCount(); i++) {
				((SetmealNumberData) gridView1.getAdapter().getItem(i)).setIsclick(false);
			}
			item.setIsclick(true);
			((BaseAdapter) gridView2.getAdapter()).notifyDataSetChanged();
			((BaseAdapter) gridView3.getAdapter()).notifyDataSetChanged();
			((BaseAdapter) gridView1.getAdapter()).notifyDataSetChanged();
			// Position 0 stores an empty string rather than null, so "any segment" still passes
			// the null checks in the other branches.
			if (position == 0) {
				phoneHead = "";
			} else {
				phoneHead = ServerAdvnceData.startnumber[position];
			}
			if (queryValue != null && groupId != null) {
				loadingDialog.show();
				Task task = new Task(TaskID.TASK_SERVICE_YKH_NUMBER, RequestURL.getNumber(groupId, queryFlag, phoneHead, queryValue), "――选号查询――");
				MobileApplication.poolManager.addTask(task);
			}
			break;
		case R.id.grid_2:
			// 选择号码预存
			// 判断是否选择了地市和起始号段
			if (groupId != null && phoneHead != null) {
				item = (SetmealNumberData) gridView2.getAdapter().getItem(position);
				for (int i = 0; i < gridView2.getAdapter().getCount(); i++) {
					((SetmealNumberData) gridView2.getAdapter().getItem(i)).setIsclick(false);
				}
				item.setIsclick(true);
				((BaseAdapter) gridView2.getAdapter()).notifyDataSetChanged();
				// The tapped position indexes this array, so position 2 gives queryValue "2" with
				// queryFlag "8", and position 0 gives "" with an empty flag; a grid with more than
				// six items would overflow it.
				String money[] = { "", "1", "2", "3", "5", "6" };
				queryValue = money[position];
				if (queryValue.equals("")) {
					queryFlag = "";
				} else {
					queryFlag = "8";
				}
				loadingDialog.show();
				Task task = new Task(TaskID.TASK_SERVICE_YKH_NUMBER, RequestURL.getNumber(groupId, queryFlag, phoneHead, queryValue), "――选号查询――");
				MobileApplication.poolManager.addTask(task);
				// 改变其余的号码选择样式

				for (int i = 0; i < gridView3.getAdapter().getCount(); i++) {
					item = (SetmealNumberData) gridView3.getAdapter().getItem(i);
					item.setIsclick(false);
				}
				((BaseAdapter) gridView3.getAdapter()).notifyDataSetChanged();
			} else {
				Toast.makeText(AdvanceSelectPhoneNumber.this, "请先选择地市与起始号段", Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.grid_3:
			// 选择特殊号码
			// 判断是否选择了地市和起始号段
			if (groupId != null && phoneHead != null) {
				item = (SetmealNumberData) gridView3.getAdapter().getItem(position);
				for (int i = 0; i < gridView3.getAdapter().getCount(); i++) {
					((SetmealNumberData) gridView3.getAdapter().getItem(i)).setIsclick(false);
				}
				item.setIsclick(true);
				((BaseAdapter) gridView3.getAdapter()).notifyDataSetChanged();
				// Position 0 clears both value and flag, so the query runs with no special filter;
				// other positions take the value from rolenumber at that index with flag "3".
				if (position == 0) {
					queryValue = "";
					queryFlag = "";
				} else {
					queryValue = ServerAdvnceData.rolenumber[position];
					queryFlag = "3";
				}

				loadingDialog.show();
				Task task = new Task(TaskID.TASK_SERVICE_YKH_NUMBER, RequestURL.getNumber(groupId, queryFlag, phoneHead, queryValue), "――选号查询――");
				MobileApplication.poolManager.addTask(task);
				// 改变其余的号码选择
				for (int i = 0; i < gridView2.getAdapter().getCount(); i++) {
					item = (SetmealNumberData) gridView2.getAdapter().getItem(i);
					item.setIsclick(false);
				}
				((BaseAdapter) gridView2.getAdapter()).notifyDataSetChanged();
			} else {
				Toast.makeText(AdvanceSelectPhoneNumber.this, "请先选择地市与起始号段", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	/**
	 * The parameter "count" is the item count. For example, at density 2 each item is 181 px, and
	 * 4 items give 724 + 3 − 1 + 15 = 741 px. This value is applied as the width.
	 */
	private void setGridViewWidth(GridView gridview, int count) {
		float scale = getResources().getDisplayMetrics().density;
		// 90 dp converted to pixels, with 0.5 added so the cast rounds to the nearest pixel.
		int itemWidth = (int) (90 * scale + 0.5f);
		int itemsWidth = itemWidth * count;
		int dividers = count - 1;
		ViewGroup.LayoutParams params = gridview.getLayoutParams();
		params.width = itemsWidth + dividers - 1 + 15;
		gridview.setLayoutParams(params);
	}

	/**
	 * The shared adapter field is reassigned on each call, so after initCenterView it holds the
	 * adapter of gridView3, the last grid filled.
	 */
	private void getGridViewData(GridView gridView, List<SetmealNumberData> list) {
		gridView.setNumColumns(list.size());
		adapter = new Selectphonenumbergridview_item(this, list);
		gridView.setAdapter(adapter);
		setGridViewWidth(gridView, list.size());

	}

	/**
	 * Shared by the confirm button and the title image; it acts on the view's id.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.server_advance_main_select_Button:
				loadingDialog.show();
				// Re-sends the query with whatever the four fields hold at the moment of the tap.
				Task task = new Task(TaskID.TASK_SERVICE_YKH_NUMBER, RequestURL.getNumber(groupId, queryFlag, phoneHead, queryValue), "――选号查询――");
				MobileApplication.poolManager.addTask(task);
				break;
			case R.id.general_favorites_ImageView:
				toIntent(GroupManager.SERVER, ServerAdvanceFavorites.class);
				break;
			}
		}

	};

}
