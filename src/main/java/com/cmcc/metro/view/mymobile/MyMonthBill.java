/*
 * Shows the user's monthly bill in two stages. Building the page queues a request for the current
 * month with stage "1", and each reply comes back through refresh, which passes it to initView.
 * Stage "1" rebuilds the body as a head table, one block per content item and a footer button.
 * Pressing the footer button sets step to "2" and asks for the details, which are appended under
 * the summary. Picking another month in the slider resets step to "1" and asks for that month's
 * summary. The builders share step, the previous item's title and notice, and a running id
 * counter.
 */
package com.cmcc.metro.view.mymobile;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.threadpool.IActivity;
import com.android.threadpool.Task;
import com.android.view.SelecterUtil;
import com.bwzy.wap.proxy.model.content.ContentItemModel;
import com.bwzy.wap.proxy.model.content.ContentModel;
import com.cmcc.metro.MobileApplication;
import com.cmcc.metro.R;
import com.cmcc.metro.dao.RequestURL;
import com.cmcc.metro.service.TaskID;
import com.cmcc.metro.utils.view.datepick.DateSlider;
import com.cmcc.metro.utils.view.datepick.MonthYearDateSlider;
import com.cmcc.metro.utils.view.flexlist.FlexLinearLayout;
import com.cmcc.metro.view.groups.MainView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyMonthBill extends MainView implements IActivity {

	@Override
	protected void initTitle(TextView icon, TextView title) {
		super.initTitle(icon, title);
		title.setText(R.string.mymobile_mymonthbill);
	}

	public static final int TAG_SELECT_BILL = 1;
	public static final int TAG_SELECT_BILL_FIRST = 1;
	public static final int TAG_SELECT_BILL_SECOND = 2;
	public static final int TAG_YH_SELECT_BILL = 2;
	/**
	 * Only "1" (summary) and "2" (details) are ever assigned. initView picks its builder by it,
	 * and refresh compares it with the shape of each reply to tell whether the reply is still
	 * wanted.
	 */
	private String step = "1"; //相当于TAG,以此来区别不同的界面
	/** 
	 * A = 中国移动自有业务费用
	 *B = 代收费业务费用
     *C = 优惠及减免明细
	 */
	private View mymonthbill; //整个页面的VIEW
	private ScrollView mymobile_mymonth_bill_ScrollView; //滚定视图
	private TextView mymobile_mymonth_bill_time_TextView; //时间选择Button
	private LinearLayout mymobile_mymonth_bill_LinearLayout; //主体
	/**
	 * The footer view, its button and its loading row are inflated again on every summary build,
	 * so these fields always point at the newest footer, which the click listener and refresh then
	 * use.
	 */
	private View mymobile_mymonth_bill_foot;
	private Button mymobile_mymonth_bill_foot_check_Button;
	private View mymobile_mymonth_bill_foot_loading_LinearLayout;
	
	/**
	 * Taken when the page is built and used only for the first label and the first request; later
	 * months come from the slider.
	 */
	private Calendar rightnow;

	/**
	 * Title of the previous content item. A change in it marks the start of a new section.
	 * initOthertableList clears it at its end, while initAttachmentList leaves it holding its last
	 * item's title.
	 */
	private String titleStatus = "";
	/**
	 * Notice of the previous item, the second level of grouping in the detail stage; it is
	 * compared only in initAttachmentList.
	 */
	private String noticeStatus = "";
	/**
	 * Running id for the CQD rows. It is only ever incremented, so ids keep rising across months
	 * and reloads for the life of this object.
	 */
	private int position = 0;
	/**
	 * Section-start flags for the current item, rewritten for every item before it is rendered.
	 */
	private boolean areaIsChanged = false;
	private boolean areaItemIsChanged = false;
	
	@Override
	public void init() {
	}

	@Override
	protected void initCenterView(LayoutInflater inflater,
			GeneralView update) {
		// Registers this screen in the application-wide list before building its view.
		MobileApplication.allActivity.add(this);
		super.initCenterView(inflater, update);

		mymonthbill = inflater.inflate(R.layout.mymobile_mymonth_bill, null);
		mymobile_mymonth_bill_ScrollView = (ScrollView) mymonthbill
				.findViewById(R.id.mymobile_mymonth_bill_ScrollView);
		mymobile_mymonth_bill_time_TextView = (TextView) mymonthbill
				.findViewById(R.id.mymobile_mymonth_bill_time_TextView);
		rightnow = Calendar.getInstance();
		// %tm is zero-padded, so the third month reads 03月. The detail request later sends this
		// label text back as the month, so the label format and the request format must stay the
		// same.
		mymobile_mymonth_bill_time_TextView.setText(String.format(
				"%tY年%tm月", rightnow, rightnow));
		mymobile_mymonth_bill_time_TextView.setOnClickListener(clickListener);

		/** 账单主体 **/
		mymobile_mymonth_bill_LinearLayout = (LinearLayout) mymonthbill
				.findViewById(R.id.mymobile_mymonth_bill_LinearLayout);
		// The month string and stage "1" go into the URL; the reply arrives in refresh with step
		// still "1", so it is built as a summary.
		Task task = new Task(TaskID.TASK_MOBILE_SELECT_MONTHBILL,RequestURL.getMobileMonthBill(String.format(
				"%tY年%tm月", rightnow, rightnow),"1"),"-查询我的月账单-");
		// The dialog is shown before the task is queued; refresh cancels it on every reply.
		loadingDialog.show();
		MobileApplication.poolManager.addTask(task);
		// Hands the inflated page to the surrounding frame to display.
		update.RefreshView(true, mymonthbill);

	}

	/** 点击事件监听 **/
	private View.OnClickListener clickListener = new View.OnClickListener() {
		// One listener serves both the month label and the footer button, told apart by view id.
		@Override
		public void onClick(View v) {
			Task task = null;
			switch (v.getId()) {
			case R.id.mymobile_mymonth_bill_time_TextView: // 选择时间Button
				// Id 0 is the only id onCreateDialog builds a dialog for.
				showDialog(0);// 历史时间选择dialog
				break;
			case R.id.mymobile_mymonth_bill_foot_check_Button: //查询账单明细Button
				// step must become "2" before the reply arrives, or refresh would treat the detail
				// reply as a reply of the wrong stage and drop it.
				step = "2";
				// The footer's loading row stands in for the loading dialog here; refresh swaps
				// them back if the request fails.
				mymobile_mymonth_bill_foot_check_Button.setVisibility(View.GONE);
				mymobile_mymonth_bill_foot_loading_LinearLayout.setVisibility(View.VISIBLE);
				// The month is read back from the label, so it is whichever month was last shown
				// or picked.
				task = new Task(TaskID.TASK_MOBILE_SELECT_MONTHBILL,RequestURL.getMobileMonthBill(
						mymobile_mymonth_bill_time_TextView.getText()
						.toString(),"2"),"-查询账单明细-");
				MobileApplication.poolManager.addTask(task);
				break;
			}
		}
	};

	private void initView(ContentModel contentModel){
		// Only the summary stage clears the body and scrolls to the top; the detail stage appends
		// below what is already there.
		if("1".equals(step))
		{
			mymobile_mymonth_bill_LinearLayout.removeAllViews();  //清除原来的界面,重新加载
			mymobile_mymonth_bill_ScrollView.smoothScrollTo(0, 0); //设置界面到最顶

		}
		if(step.equals("1")){
			initTableheadList(contentModel);// 上面表头部分组装	
		}else if(step.equals("2")){
			initAttachmentList(contentModel); //附件等等组装
		}
	}
	
	/** 初始化表头的内部信息组装 ,重新定义表头部分*/
	private void initTableheadList(ContentModel contentModel) {
		// The head keys come from a string array and the values from four model fields, paired by
		// index. The loop runs over keys.length, so the array must hold at most four entries. The
		// last value is the part of wapday before the first '|', so "x|y" shows x.
		View mymobile_mymonth_bill_list_tablehead = inflater.inflate(
				R.layout.mymobile_mymonth_bill_list_tablehead, null);
		//表头部分
		LinearLayout mymobile_mymonth_bill_list_tablehead_LinearLayout = (LinearLayout) mymobile_mymonth_bill_list_tablehead
				.findViewById(R.id.mymobile_mymonth_bill_list_tablehead_LinearLayout);
		String[] keys = getResources().getStringArray(
				R.array.mymobile_mymonth_bill_list_tablehead);
		String[] values = {
				contentModel.getDept(),
				contentModel.getTitle(),
				contentModel.getDraft(),
				contentModel.getWapday().split("\\|")[0]
				};
		for (int i = 0; i < keys.length; i++) {
			View child = inflater.inflate(
					R.layout.mymobile_mymonth_bill_list_tablehead_item, null);
			TextView key = (TextView) child
					.findViewById(R.id.mymobile_mymonth_bill_list_tablehead_item_key_TextView);
			TextView value = (TextView) child
					.findViewById(R.id.mymobile_mymonth_bill_list_tablehead_item_value_TextView);
			key.setText(keys[i]);
			value.setText(values[i]);
			mymobile_mymonth_bill_list_tablehead_LinearLayout.addView(child);
		}
		//添加上面表头部分
		mymobile_mymonth_bill_LinearLayout.addView(mymobile_mymonth_bill_list_tablehead);
		
    	System.gc();
    	//添加其他表头部分，根据不同的模块筛选
		initOthertableList(contentModel);
    			
		mymobile_mymonth_bill_foot = inflater.inflate(
				R.layout.mymobile_mymonth_bill_foot, null);
		mymobile_mymonth_bill_foot_check_Button = (Button)mymobile_mymonth_bill_foot.findViewById(
				R.id.mymobile_mymonth_bill_foot_check_Button);
		mymobile_mymonth_bill_foot_loading_LinearLayout = mymobile_mymonth_bill_foot.findViewById(
				R.id.mymobile_mymonth_bill_foot_loading_LinearLayout);
		// The button background is a selector built from the normal and pressed confirm colors.
		mymobile_mymonth_bill_foot_check_Button.setBackgroundDrawable(SelecterUtil
				.setSelector(
						this, R.color.confirm_button_normal,
						R.color.confirm_button_selected, -1, -1));
		mymobile_mymonth_bill_foot_check_Button.setOnClickListener(clickListener);
		mymobile_mymonth_bill_LinearLayout.addView(mymobile_mymonth_bill_foot);
	}
	
	/**
	 * Walks the summary items in order and turns each into its own block. The title code picks the
	 * block kind: KEYINFO 0, AI 1, FI 2, MI 3. An unknown title keeps the previous item's key, or
	 * 0 for the first item. For example, titles AI, AI, FI give change flags true, false, true, so
	 * only the first AI item and the FI item get headers.
	 */
	private void initOthertableList(ContentModel contentModel) {
		int key = 0;
		List<ContentItemModel> contentItemModels = contentModel.getContentItems();
			for(int i = 0;i<contentItemModels.size();i++){
				ContentItemModel contentItemModel = contentItemModels.get(i);
				String titleStr = contentItemModel.getTitle();
				if(!titleStatus.equals(titleStr)){
					areaIsChanged = true;
					titleStatus = titleStr;
				}else{
					areaIsChanged = false;
				}		
				
				if("KEYINFO".equals(titleStr)){
					key = 0;
				}else if("AI".equals(titleStr)){
					key = 1;
				}else if("FI".equals(titleStr)){
					key = 2;
				}else if("MI".equals(titleStr)){
					key = 3;
				}
				createFirstOthertable(contentItemModel,key,areaIsChanged);
			}
			// Cleared so the next summary build starts a fresh section even if its first title
			// matches this build's last one.
			titleStatus = "";
			noticeStatus = "";
	}
	
	/** 账单明细的内部信息组装 */
	private void initAttachmentList(ContentModel contentModel) { //调用步骤2的,后边的调用详细信息
		// Same walk for the detail items, with the notice as a second grouping level. FID maps to
		// 0, CQD to 1 and ACD to 2. For example, (FID,A), (FID,A), (FID,B) give title flags true,
		// false, false and notice flags true, false, true. The first item gets the full header,
		// the second none, and the third only the sub-title 代收费业务费用.
		int key = 0;
		List<ContentItemModel> contentItemModels = contentModel.getContentItems();
			for(int i = 0;i<contentItemModels.size();i++){
				ContentItemModel contentItemModel = contentItemModels.get(i);
				String titleStr = contentItemModel.getTitle();
				String noticeStr = contentItemModel.getNotice();
				if(!titleStatus.equals(titleStr)){
					areaIsChanged = true;
					titleStatus = titleStr;
				}else{
					areaIsChanged = false;
				}
				if(!noticeStatus.equals(noticeStr)){
					areaItemIsChanged = true;
					noticeStatus = noticeStr;
				}else{
					areaItemIsChanged = false;
				}
				if("FID".equals(titleStr)){
					key = 0;
				}else if("CQD".equals(titleStr)){
					key = 1;
				}else if("ACD".equals(titleStr)){
					key = 2;
				}
				createSecendOthertable(contentItemModel,key,areaIsChanged,areaItemIsChanged,noticeStr);
			}
	}
	
	/**
	 * Each summary item gets a fresh copy of the block layout. The top title and the column header
	 * show only when areaIsChanged is true, and a KEYINFO block never shows them. Rows are built
	 * in "first" mode, so the item's notice chooses the row style. The visibilities are gathered
	 * in locals and applied after the rows are added.
	 */
	private void createFirstOthertable(ContentItemModel contentItemModel,int key,boolean areaIsChanged) {
		View childOthertable = null;
		childOthertable = inflater.inflate(
				R.layout.mymobile_mymonth_bill_list_othertable, null);
			TextView topTextView = (TextView)childOthertable.findViewById(R.id.mymobile_mymonth_bill_list_othertable_Top_TextView);
			LinearLayout mymobile_mymonth_bill_list_othertable_title_LinearLayout = (LinearLayout)childOthertable.
					findViewById(R.id.mymobile_mymonth_bill_list_othertable_title_LinearLayout);
			LinearLayout mymobile_mymonth_bill_list_othertable_LinearLayout = (LinearLayout)childOthertable.
					findViewById(R.id.mymobile_mymonth_bill_list_othertable_LinearLayout);
		int topTextViewVisibility = View.VISIBLE;
		int mymobile_mymonth_bill_list_othertable_title_LinearLayoutVisibility = View.VISIBLE;
		TextView mymobile_mymonth_bill_list_othertable_title_LinearLayout_title1_TextView = 
			(TextView)mymobile_mymonth_bill_list_othertable_title_LinearLayout.
			findViewById(R.id.mymobile_mymonth_bill_list_othertable_title_LinearLayout_title1_TextView);
	TextView mymobile_mymonth_bill_list_othertable_title_LinearLayout_title2_TextView = 
			(TextView)mymobile_mymonth_bill_list_othertable_title_LinearLayout.
			findViewById(R.id.mymobile_mymonth_bill_list_othertable_title_LinearLayout_title2_TextView);
		
			switch (key) {
			case 0://	KEYINFO
				topTextViewVisibility = View.GONE;
				mymobile_mymonth_bill_list_othertable_title_LinearLayoutVisibility = View.GONE;
				break;
			case 1:// AI 
				if(areaIsChanged){
					topTextView.setText("帐户信息");
					mymobile_mymonth_bill_list_othertable_title_LinearLayout_title1_TextView.setText("帐户项目");
					mymobile_mymonth_bill_list_othertable_title_LinearLayout_title2_TextView.setText("金额/元");
				}else{
					topTextViewVisibility = View.GONE;
					mymobile_mymonth_bill_list_othertable_title_LinearLayoutVisibility = View.GONE;
				}
				
				break;
			case 2://FI
				if(areaIsChanged){
					topTextView.setText("费用信息");
					mymobile_mymonth_bill_list_othertable_title_LinearLayout_title1_TextView.setText("费用项目");
					mymobile_mymonth_bill_list_othertable_title_LinearLayout_title2_TextView.setText("金额/元");
				}else{
					topTextViewVisibility = View.GONE;
					mymobile_mymonth_bill_list_othertable_title_LinearLayoutVisibility = View.GONE;
				}
				break;
			case 3://MI
				if(areaIsChanged){
					topTextView.setText("积分信息");
					mymobile_mymonth_bill_list_othertable_title_LinearLayout_title1_TextView.setText("项目");
					mymobile_mymonth_bill_list_othertable_title_LinearLayout_title2_TextView.setText("数额");
				}else{
					topTextViewVisibility = View.GONE;
					mymobile_mymonth_bill_list_othertable_title_LinearLayoutVisibility = View.GONE;
				}
				break;

			default:
				break;
			}
		// Adds this item's row to the block before the block is attached to the body.
		createOthertableItem("first",mymobile_mymonth_bill_list_othertable_LinearLayout, contentItemModel);
    	topTextView.setVisibility(topTextViewVisibility);
    	mymobile_mymonth_bill_list_othertable_title_LinearLayout.setVisibility(mymobile_mymonth_bill_list_othertable_title_LinearLayoutVisibility);
    	mymobile_mymonth_bill_LinearLayout.addView(childOthertable);
		
    	System.gc();
	}
	
	/**
	 * A detail block has three header layers: the top title, the sub-title bar and the column
	 * header. The sub-title bar starts hidden. At a section start the top title and sub-title
	 * show. Inside a section only a change of notice brings the sub-title back. The key chooses
	 * how the row itself is drawn.
	 */
	private void createSecendOthertable(ContentItemModel contentItemModel,int key,boolean areaIsChanged,boolean areaItemIsChanged,String noticeStr) {
		View childOthertable = null;
		childOthertable = inflater.inflate(
				R.layout.mymobile_mymonth_bill_list_othertable, null);
			TextView topTextView = (TextView)childOthertable.findViewById(R.id.mymobile_mymonth_bill_list_othertable_Top_TextView);
			LinearLayout mymobile_mymonth_bill_list_othertable_Top_LinearLayout = (LinearLayout)childOthertable.
					findViewById(R.id.mymobile_mymonth_bill_list_othertable_Top_LinearLayout);
			TextView mymobile_mymonth_bill_list_othertable_Top_LinearLayout_title_TextView = (TextView) 
					mymobile_mymonth_bill_list_othertable_Top_LinearLayout.
					findViewById(R.id.mymobile_mymonth_bill_list_othertable_Top_LinearLayout_title_TextView);
			LinearLayout mymobile_mymonth_bill_list_othertable_title_LinearLayout = (LinearLayout)childOthertable.
					findViewById(R.id.mymobile_mymonth_bill_list_othertable_title_LinearLayout);
		TextView mymobile_mymonth_bill_list_othertable_title_LinearLayout_title1_TextView = 
				(TextView)mymobile_mymonth_bill_list_othertable_title_LinearLayout.
				findViewById(R.id.mymobile_mymonth_bill_list_othertable_title_LinearLayout_title1_TextView);
		TextView mymobile_mymonth_bill_list_othertable_title_LinearLayout_title2_TextView = 
				(TextView)mymobile_mymonth_bill_list_othertable_title_LinearLayout.
				findViewById(R.id.mymobile_mymonth_bill_list_othertable_title_LinearLayout_title2_TextView);
	LinearLayout mymobile_mymonth_bill_list_othertable_LinearLayout = (LinearLayout)childOthertable.
					findViewById(R.id.mymobile_mymonth_bill_list_othertable_LinearLayout);
	int topTextViewVisibility = View.VISIBLE;
	int mymobile_mymonth_bill_list_othertable_Top_LinearLayoutVisibility = View.GONE;
	int mymobile_mymonth_bill_list_othertable_title_LinearLayoutVisibility = View.VISIBLE;
			switch (key) {
			case 0://FID
				// At a section start the A labels are used whatever the notice is, on the
				// assumption that each section begins with its A group.
				if(areaIsChanged){
					topTextView.setText("费用明细");
					mymobile_mymonth_bill_list_othertable_Top_LinearLayoutVisibility = View.VISIBLE;
					mymobile_mymonth_bill_list_othertable_Top_LinearLayout_title_TextView.setText("中国移动自有业务费用");
					mymobile_mymonth_bill_list_othertable_title_LinearLayout_title1_TextView.setText("费用名称");
					mymobile_mymonth_bill_list_othertable_title_LinearLayout_title2_TextView.setText("金额/元");
				}else{
					topTextViewVisibility = View.GONE;
					// A notice other than A, B or C still shows the sub-title bar, but keeps
					// whatever text the layout gives it; a B group has no column header.
					if(areaItemIsChanged){
						mymobile_mymonth_bill_list_othertable_Top_LinearLayoutVisibility = View.VISIBLE;
						if("A".equals(noticeStr)){
							mymobile_mymonth_bill_list_othertable_Top_LinearLayout_title_TextView.setText("中国移动自有业务费用");
							mymobile_mymonth_bill_list_othertable_title_LinearLayout_title1_TextView.setText("费用名称");
							mymobile_mymonth_bill_list_othertable_title_LinearLayout_title2_TextView.setText("金额/元");
						}else if("B".equals(noticeStr)){
							mymobile_mymonth_bill_list_othertable_Top_LinearLayout_title_TextView.setText("代收费业务费用");
							mymobile_mymonth_bill_list_othertable_title_LinearLayoutVisibility = View.GONE;
						}else if("C".equals(noticeStr)){
							mymobile_mymonth_bill_list_othertable_Top_LinearLayout_title_TextView.setText("优惠及减免明细");
							mymobile_mymonth_bill_list_othertable_title_LinearLayout_title1_TextView.setText("费用名称");
							mymobile_mymonth_bill_list_othertable_title_LinearLayout_title2_TextView.setText("金额/元");
						}
					}else{
						topTextViewVisibility = View.GONE;
						mymobile_mymonth_bill_list_othertable_Top_LinearLayoutVisibility = View.GONE;
						mymobile_mymonth_bill_list_othertable_title_LinearLayoutVisibility = View.GONE;
					}
				}
				// Rows here use "second" mode, so the item's user field chooses the row style.
				createOthertableItem("second",mymobile_mymonth_bill_list_othertable_LinearLayout, contentItemModel);
				break;
			case 1:// CQ 
				// CQD blocks never show the column header; each item becomes an expandable row
				// instead.
				mymobile_mymonth_bill_list_othertable_title_LinearLayoutVisibility = View.GONE;
				if(areaIsChanged){
					topTextView.setText("通信量使用的信息明细 ");
					mymobile_mymonth_bill_list_othertable_Top_LinearLayoutVisibility = View.VISIBLE;
					mymobile_mymonth_bill_list_othertable_Top_LinearLayout_title_TextView.setText("套餐包含通信量");
				}else{
					topTextViewVisibility = View.GONE;
					if(areaItemIsChanged){
						mymobile_mymonth_bill_list_othertable_Top_LinearLayoutVisibility = View.VISIBLE;
						if("A".equals(noticeStr)){
							mymobile_mymonth_bill_list_othertable_Top_LinearLayout_title_TextView.setText("套餐包含通信量");
						}else if("B".equals(noticeStr)){
							mymobile_mymonth_bill_list_othertable_Top_LinearLayout_title_TextView.setText("实际通信使用量 ");
						}
					}
				}
				Map<String, String> map = new HashMap<String, String>();
				map.put("title", contentItemModel.getDate());
				map.put("content", contentItemModel.getDepartment());
				// The id is read before the increment, so the first CQD row gets "0", the next
				// "1".
				map.put("id", position++ + ""); //id从0开始
				LinearLayout mymobile_mymonth_bill_list_othertable_CQLinearLayout = new FlexLinearLayout(this, map, false);
				mymobile_mymonth_bill_list_othertable_LinearLayout.addView(mymobile_mymonth_bill_list_othertable_CQLinearLayout);
				break;
			case 2://AC 
				mymobile_mymonth_bill_list_othertable_title_LinearLayoutVisibility = View.GONE;
				if(areaIsChanged){
					topTextView.setText("账户明细");
					mymobile_mymonth_bill_list_othertable_Top_LinearLayoutVisibility = View.VISIBLE;
					mymobile_mymonth_bill_list_othertable_Top_LinearLayout_title_TextView.setText("话费账户入账明细");
				}else{
					topTextViewVisibility = View.GONE;
					if(areaItemIsChanged){
						mymobile_mymonth_bill_list_othertable_Top_LinearLayoutVisibility = View.VISIBLE;
						if("A".equals(noticeStr)){
							mymobile_mymonth_bill_list_othertable_Top_LinearLayout_title_TextView.setText("话费账户入账明细");
						}
					}
				}
				// Each ACD item fills a five-value row. The date is used as is, and department and
				// user are split on '|' into two parts each; for example department "x|y" gives
				// type x and class y.
				View mymobile_mymonth_bill_list_item3 = inflater.inflate(R.layout.mymobile_mymonth_bill_list_item3, null);
				TextView mymobile_mymonth_bill_list_item3_timevalue_TextView = (TextView)mymobile_mymonth_bill_list_item3.findViewById(R.id.mymobile_mymonth_bill_list_item3_timevalue_TextView);
				TextView mymobile_mymonth_bill_list_item3_typevalue_TextView = (TextView)mymobile_mymonth_bill_list_item3.findViewById(R.id.mymobile_mymonth_bill_list_item3_typevalue_TextView);
				TextView mymobile_mymonth_bill_list_item3_classvalue_TextView = (TextView)mymobile_mymonth_bill_list_item3.findViewById(R.id.mymobile_mymonth_bill_list_item3_classvalue_TextView);
				TextView mymobile_mymonth_bill_list_item3_sumvalue_TextView = (TextView)mymobile_mymonth_bill_list_item3.findViewById(R.id.mymobile_mymonth_bill_list_item3_sumvalue_TextView);
				TextView mymobile_mymonth_bill_list_item3_infovalue_TextView = (TextView)mymobile_mymonth_bill_list_item3.findViewById(R.id.mymobile_mymonth_bill_list_item3_infovalue_TextView);
				mymobile_mymonth_bill_list_item3_timevalue_TextView.setText(contentItemModel.getDate());
				try
				{
					mymobile_mymonth_bill_list_item3_typevalue_TextView.setText(contentItemModel.getDepartment().split("\\|")[0]);
					mymobile_mymonth_bill_list_item3_classvalue_TextView.setText(contentItemModel.getDepartment().split("\\|")[1]);
					mymobile_mymonth_bill_list_item3_sumvalue_TextView.setText(contentItemModel.getUser().split("\\|")[0]);
					mymobile_mymonth_bill_list_item3_infovalue_TextView.setText(contentItemModel.getUser().split("\\|")[1]);
				}catch(ArrayIndexOutOfBoundsException e){
					e.printStackTrace();
				}
				mymobile_mymonth_bill_list_othertable_LinearLayout.addView(mymobile_mymonth_bill_list_item3);
				break;

			default:
				break;
			}
		
    	// Visibilities are applied only after the switch, so each case only has to change the
    	// locals.
    	topTextView.setVisibility(topTextViewVisibility);
    	mymobile_mymonth_bill_list_othertable_Top_LinearLayout.setVisibility(mymobile_mymonth_bill_list_othertable_Top_LinearLayoutVisibility);
    	mymobile_mymonth_bill_list_othertable_title_LinearLayout.setVisibility(mymobile_mymonth_bill_list_othertable_title_LinearLayoutVisibility);
    	mymobile_mymonth_bill_LinearLayout.addView(childOthertable);
    	System.gc();
	}
	
	
	/**
	 * Draws one row for an item. The code field is notice in "first" mode and user in "second"
	 * mode; any other mode keeps notice. Code "1" gives a plain key/value row and "2" a bulleted
	 * row. A code of A–F gives a plain row without highlighting. Any other code, null included,
	 * gives either a total row or a six-value row.
	 */
	private void createOthertableItem(String whichPage,LinearLayout mymobile_mymonth_bill_list_othertable_LinearLayout,ContentItemModel contentItemModel) {
		String noticeORuser = contentItemModel.getNotice();
		if("first".equals(whichPage)){
			noticeORuser = contentItemModel.getNotice();
		}else if("second".equals(whichPage)){
			noticeORuser = contentItemModel.getUser();
		}
			if("1".equals(noticeORuser)){
	    		View childOthertableitem1 = inflater.inflate(R.layout.mymobile_mymonth_bill_list_cost_item1, null);
	    		TextView mymobile_mymonth_bill_list_cost_item1_key_TextView = (TextView)childOthertableitem1.findViewById(R.id.mymobile_mymonth_bill_list_cost_item1_key_TextView);
	    		TextView mymobile_mymonth_bill_list_cost_item1_value_TextView = (TextView)childOthertableitem1.findViewById(R.id.mymobile_mymonth_bill_list_cost_item1_value_TextView);
	    		mymobile_mymonth_bill_list_cost_item1_key_TextView.setText(contentItemModel.getDate());
				// Only the rows keyed 本期末余额（元） or 积分结余 get the highlight color on their value.
				if ("本期末余额（元）".equals(contentItemModel.getDate())
			                    ||"积分结余".equals(contentItemModel.getDate())){
					mymobile_mymonth_bill_list_cost_item1_value_TextView.setTextColor(getResources().getColor(R.color.confirm_button_normal));
			}
				// An empty department hides the value cell instead of showing a blank.
				if("".equals(contentItemModel.getDepartment())){
					mymobile_mymonth_bill_list_cost_item1_value_TextView.setVisibility(View.GONE);
				}else{
					mymobile_mymonth_bill_list_cost_item1_value_TextView.setText(contentItemModel.getDepartment());
				}
	    		mymobile_mymonth_bill_list_othertable_LinearLayout.addView(childOthertableitem1);
			}else if("2".equals(noticeORuser)){
				View childOthertableitem2 = inflater.inflate(R.layout.mymobile_mymonth_bill_list_cost_item2, null);
				TextView mymobile_mymonth_bill_list_cost_item2_point_TextView = (TextView)childOthertableitem2.findViewById(R.id.mymobile_mymonth_bill_list_cost_item2_point_TextView);
				mymobile_mymonth_bill_list_cost_item2_point_TextView.setVisibility(View.VISIBLE);
				TextView mymobile_mymonth_bill_list_cost_item2_key_TextView = (TextView)childOthertableitem2.findViewById(R.id.mymobile_mymonth_bill_list_cost_item2_key_TextView);
				TextView mymobile_mymonth_bill_list_cost_item2_value_TextView = (TextView)childOthertableitem2.findViewById(R.id.mymobile_mymonth_bill_list_cost_item2_value_TextView);
				mymobile_mymonth_bill_list_cost_item2_key_TextView.setText(contentItemModel.getDate());
				mymobile_mymonth_bill_list_cost_item2_value_TextView.setText(contentItemModel.getDepartment());
				mymobile_mymonth_bill_list_othertable_LinearLayout.addView(childOthertableitem2);
			}else if(!"1".equals(noticeORuser)&&
					!"2".equals(noticeORuser)&&
					!"A".equals(noticeORuser)&&
					!"B".equals(noticeORuser)&&
					!"C".equals(noticeORuser)&&
					!"D".equals(noticeORuser)&&
					!"E".equals(noticeORuser)&&
					!"F".equals(noticeORuser)){
				//合计费用的时候
				if("TOTAL".equals(contentItemModel.getUser())){
					// A user field of TOTAL makes a row keyed 合计. In "second" mode the same user
					// field was already the code, which is how TOTAL reaches this branch.
					View childOthertableitem1 = inflater.inflate(R.layout.mymobile_mymonth_bill_list_cost_item1, null);
		    		TextView mymobile_mymonth_bill_list_cost_item1_key_TextView = (TextView)childOthertableitem1.findViewById(R.id.mymobile_mymonth_bill_list_cost_item1_key_TextView);
		    		TextView mymobile_mymonth_bill_list_cost_item1_value_TextView = (TextView)childOthertableitem1.findViewById(R.id.mymobile_mymonth_bill_list_cost_item1_value_TextView);
					mymobile_mymonth_bill_list_cost_item1_key_TextView.setText("合计");
					if("".equals(contentItemModel.getDepartment())){
						mymobile_mymonth_bill_list_cost_item1_value_TextView.setVisibility(View.GONE);
					}else{
						mymobile_mymonth_bill_list_cost_item1_value_TextView.setText(contentItemModel.getDepartment());
					}
		    		mymobile_mymonth_bill_list_othertable_LinearLayout.addView(childOthertableitem1);
				}else{
					// Six cells come from three '|'-split fields: date gives port and name,
					// department gives enterprise and use type, user gives fee type and money. For
					// example, user "z|1.00" gives fee type z and money 1.00. A field without '|'
					// stops the filling at that cell.
					View mymobile_mymonth_bill_list_item4 = inflater.inflate(
							R.layout.mymobile_mymonth_bill_list_item4, null);
					TextView mymobile_mymonth_bill_list_item4_businessportvalue_TextView = (TextView)mymobile_mymonth_bill_list_item4.findViewById(R.id.mymobile_mymonth_bill_list_item4_businessportvalue_TextView);
					TextView mymobile_mymonth_bill_list_item4_businessnamevalue_TextView = (TextView)mymobile_mymonth_bill_list_item4.findViewById(R.id.mymobile_mymonth_bill_list_item4_businessnamevalue_TextView);
					TextView mymobile_mymonth_bill_list_item4_enterprisenamevalue_TextView = (TextView)mymobile_mymonth_bill_list_item4.findViewById(R.id.mymobile_mymonth_bill_list_item4_enterprisenamevalue_TextView);
					TextView mymobile_mymonth_bill_list_item4_usetypevalue_TextView = (TextView)mymobile_mymonth_bill_list_item4.findViewById(R.id.mymobile_mymonth_bill_list_item4_usetypevalue_TextView);
					TextView mymobile_mymonth_bill_list_item4_feetypevalue_TextView = (TextView)mymobile_mymonth_bill_list_item4.findViewById(R.id.mymobile_mymonth_bill_list_item4_feetypevalue_TextView);
					TextView mymobile_mymonth_bill_list_item4_moneyvalue_TextView = (TextView)mymobile_mymonth_bill_list_item4.findViewById(R.id.mymobile_mymonth_bill_list_item4_moneyvalue_TextView);
					try
					{
						mymobile_mymonth_bill_list_item4_businessportvalue_TextView.setText(contentItemModel.getDate().split("\\|")[0]);
						mymobile_mymonth_bill_list_item4_businessnamevalue_TextView.setText(contentItemModel.getDate().split("\\|")[1]);
						mymobile_mymonth_bill_list_item4_enterprisenamevalue_TextView.setText(contentItemModel.getDepartment().split("\\|")[0]);
						mymobile_mymonth_bill_list_item4_usetypevalue_TextView.setText(contentItemModel.getDepartment().split("\\|")[1]);
						mymobile_mymonth_bill_list_item4_feetypevalue_TextView.setText(contentItemModel.getUser().split("\\|")[0]);
						mymobile_mymonth_bill_list_item4_moneyvalue_TextView.setText(contentItemModel.getUser().split("\\|")[1]);
					}catch(ArrayIndexOutOfBoundsException e){
						e.printStackTrace();
					}
					mymobile_mymonth_bill_list_othertable_LinearLayout.addView(mymobile_mymonth_bill_list_item4);
				}
			}else if("A".equals(noticeORuser)||
					"B".equals(noticeORuser)||
					"C".equals(noticeORuser)||
					"D".equals(noticeORuser)||
					"E".equals(noticeORuser)||
					"F".equals(noticeORuser)){
	    		// Same plain row as code "1", but the value is never highlighted.
	    		View childOthertableitem1 = inflater.inflate(R.layout.mymobile_mymonth_bill_list_cost_item1, null);
	    		TextView mymobile_mymonth_bill_list_cost_item1_key_TextView = (TextView)childOthertableitem1.findViewById(R.id.mymobile_mymonth_bill_list_cost_item1_key_TextView);
	    		TextView mymobile_mymonth_bill_list_cost_item1_value_TextView = (TextView)childOthertableitem1.findViewById(R.id.mymobile_mymonth_bill_list_cost_item1_value_TextView);
	    		mymobile_mymonth_bill_list_cost_item1_key_TextView.setText(contentItemModel.getDate());
				if("".equals(contentItemModel.getDepartment())){
					mymobile_mymonth_bill_list_cost_item1_value_TextView.setVisibility(View.GONE);
				}else{
					mymobile_mymonth_bill_list_cost_item1_value_TextView.setText(contentItemModel.getDepartment());
				}
	    		mymobile_mymonth_bill_list_othertable_LinearLayout.addView(childOthertableitem1);
			}
		System.gc();
	}

	 /** 选择一个历史时间的月份，用于查询 **/
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        // c is passed as both the starting month and the latest month allowed, so no later month
        // than the current one can be picked.
        Calendar c = Calendar.getInstance();
        switch (id) {
            case 0:
                Calendar minDate = Calendar.getInstance();
                // In the year this checks for, a month index below 8 sets the earliest month to
                // index 3; for example index 5 plus (3 − 5) gives index 3. Otherwise the earliest
                // is five months back; for example index 9 gives index 4.
                if(minDate.get(Calendar.YEAR)==2012){
                	if(minDate.get(Calendar.MONTH)<8){
                		minDate.add(Calendar.MONTH, 3-minDate.get(Calendar.MONTH));
                	}else{
                		minDate.add(Calendar.MONTH, -5);
                	}
                	
                }else{
                	minDate.add(Calendar.MONTH, -5);
                }
                // The slider is built with the parent activity as its context, and picks come back
                // through mMonthYearSetListener.
                dialog = new MonthYearDateSlider(this.getParent(), mMonthYearSetListener, c, minDate, c);
                break;
        }
        return dialog;
    }

    /** 日期时间选择的返回监听 **/
    private DateSlider.OnDateSetListener mMonthYearSetListener = new DateSlider.OnDateSetListener() {
        @Override
        public void onDateSet(DateSlider view, Calendar selectedDate) {
            // update the dateText view with the corresponding date
            mymobile_mymonth_bill_time_TextView.setText(String.format("%tY年%tm月", selectedDate, selectedDate));
            // The same formatted string goes to the label and to the request, keeping the two in
            // step for a later detail request.
            Task task = new Task(TaskID.TASK_MOBILE_SELECT_MONTHBILL,RequestURL.getMobileMonthBill(
                    String.format("%tY年%tm月", selectedDate, selectedDate),"1"),
                    "-获取月份为" + String.format("%tY年%tm月", selectedDate, selectedDate) +"的月账单-");
            loadingDialog.show();
            // Resetting step before queuing makes refresh accept only a summary reply from here
            // on.
            step = "1";
            MobileApplication.poolManager.addTask(task);
        }
    };

	@Override
	public void refresh(Object... param) {
		// The loading dialog is cancelled on every reply; a null param[0] shows the error toast.
		loadingDialog.cancel();

		// An entryid of "OK" or "" both count as success; any other value is itself the message
		// shown.
		if (param[0] != null) {
			if (!"OK".equals((((ContentModel) param[0]).getEntryid()))
					&& !"".equals(((ContentModel) param[0]).getEntryid())) { // 不成功的时候
				// On a server error the body is emptied, so no bill from an earlier month stays on
				// screen.
				mymobile_mymonth_bill_LinearLayout.removeAllViews();
				Toast.makeText(this, ((ContentModel) param[0]).getEntryid(),
						Toast.LENGTH_LONG).show();
			} else if ("1".equals(step) == (((ContentModel) param[0]).getWapday() != null)) {
				// A summary carries its head (wapday) and details do not. A reply of the other
				// stage than step answers a request that a later one replaced, such as details
				// asked for before another month was picked, and is dropped.
				// 当请求成功的时添加内容
				initView(((ContentModel) param[0]));
				// Once the details are shown, the whole footer goes, so the details cannot be
				// asked for twice.
				if("2".equals(step)){
					mymobile_mymonth_bill_LinearLayout.removeView(mymobile_mymonth_bill_foot);
				}
			}
		} else {
			// A failed detail request gives the button back, so the details can be asked for again.
			if ("2".equals(step)) {
				mymobile_mymonth_bill_foot_check_Button.setVisibility(View.VISIBLE);
				mymobile_mymonth_bill_foot_loading_LinearLayout.setVisibility(View.GONE);
			}
			// The failure notice comes from the loading dialog's own toast.
			loadingDialog.showToast();
		}
	}
}
