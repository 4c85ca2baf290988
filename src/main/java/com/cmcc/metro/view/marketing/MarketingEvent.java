/*
 * Shows one marketing activity's details and lets the user join it. initCenterView picks a layout
 * and a detail request from the launching attachment's type, queues the request and shows the
 * loading dialog. refresh then either fills the screen or reports the join result, depending on
 * step. In the type "1" screen, clickListener, checkedChangeListener and handler share the join,
 * selectData, selectDataTemp and selectTitle state. Together they keep one offer row checked,
 * collect sub-options in a dialog, copy them on commit, and pack them into the join request.
 */
package com.cmcc.metro.view.marketing;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.net.AsyncImageLoader;
import com.android.threadpool.IActivity;
import com.android.threadpool.Task;
import com.android.view.SelecterUtil;
import com.bwzy.wap.proxy.model.content.AttachmentModel;
import com.bwzy.wap.proxy.model.content.ContentItemModel;
import com.bwzy.wap.proxy.model.content.ContentModel;
import com.cmcc.metro.MobileApplication;
import com.cmcc.metro.R;
import com.cmcc.metro.dao.RequestURL;
import com.cmcc.metro.service.TaskID;
import com.cmcc.metro.utils.view.marketing.MarketingEventDialog;
import com.cmcc.metro.view.groups.MainView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MarketingEvent extends MainView implements IActivity{
	private LinearLayout marketing_marketingevent_detail_gift_LinearLayout;
	private MarketingEventDialog marketingEventDialog;
	private TextView marketing_marketingevent_detail_gifttitle_TextView;
	private View marketingevent;
	/**
	 * step is "first" until the join button sets it to "second", which tells refresh how to read a
	 * result. itemType "01" rows have no sub-options, "02" rows open checkboxes and "03" rows open
	 * radio buttons. atLeast holds the minimum option count that is checked on commit.
	 */
	private String type,step,atLeast,itemType;
	/**
	 * join holds the join request parameters. selectData holds choices confirmed by commit and
	 * stays null until then. selectDataTemp collects choices while a dialog is open.
	 */
	private Map<String,String> join,selectData,selectDataTemp;
	/**
	 * Titles of the checked options, each preceded by a comma while the dialog is open.
	 */
	private String selectTitle = "";
	/**
	 * The content text of the row whose dialog is open; commit writes the chosen titles into it.
	 */
	private TextView selectedTextView;
	private AsyncImageLoader asyncImageLoader = new AsyncImageLoader();
	//头部处理
	@Override
	protected void initTitle(TextView textView_left, TextView textView_center) {
		super.initTitle(textView_left, textView_center);
		textView_center.setVisibility(View.GONE);
	}

	@Override
	protected void initCenterView(LayoutInflater inflater, GeneralView generalView) {
		MobileApplication.allActivity.add(this);
		super.initCenterView(inflater, generalView);
		// Expects a "param" extra holding an Object[] whose first element is the AttachmentModel;
		// its user value identifies the event in the request and the log text.
		Object[] objs = (Object[])getIntent().getExtras().get("param");
		AttachmentModel attachmentModel = (AttachmentModel)objs[0];
		marketingevent = inflater.inflate(R.layout.marketing_marketingevent_detail, null);
		type = attachmentModel.getType();
		step = "first";
		// Default request and layout; type "1" replaces both, passing bakstr_a and bakstr_b as
		// well. Other types keep the default request, but refresh builds no view for them.
		Task task = new Task(TaskID.TASK_MARKETING_MARKETINGEVENT_DETAIL,RequestURL.getMarketingEventDetail(attachmentModel.getUser()), "-获取编号为"+attachmentModel.getUser()+"优惠活动-");
		if("1".equals(type)){
			marketingevent = inflater.inflate(R.layout.marketing_marketingevent_detail_new, null);
			task = new Task(TaskID.TASK_MARKETING_MARKETINGEVENT_DETAIL,RequestURL.getMarketingEventDetailNew(attachmentModel.getUser(),attachmentModel.getBakstr_a(),attachmentModel.getBakstr_b()), "-获取编号为"+attachmentModel.getUser()+"优惠活动-");
		}else if("2".equals(type)){
			marketingevent = inflater.inflate(R.layout.marketing_marketingevent_detail, null);
		}
		// The dialog is shown before the task is queued, and refresh cancels it whatever the
		// result.
		loadingDialog.show();
		MobileApplication.poolManager.addTask(task);
		generalView.RefreshView(true, marketingevent);
	}
	/**
	 * Type "2" screen: the first content item supplies the image, title, date and notice, and each
	 * attachment adds a row with its name and date. An empty content item list makes get(0) throw.
	 */
	private void initView(ContentModel contentModel){
		ContentItemModel contentItemModel = contentModel.getContentItems().get(0);
		ImageView marketing_marketingevent_detail_ImageView = (ImageView)marketingevent.findViewById(R.id.marketing_marketingevent_detail_ImageView);
		// Backslashes in the stored path become slashes, so "img\a.png" is loaded from
		// RequestURL.http + "/wap/img/a.png".
		loadImage(RequestURL.http + "/wap/"+contentItemModel.getDepartment().replace("\\", "/"), marketing_marketingevent_detail_ImageView);
		TextView marketing_marketingevent_detail_title_TextView = (TextView)marketingevent.findViewById(R.id.marketing_marketingevent_detail_title_TextView);
		TextView marketing_marketingevent_detail_eventtime_TextView = (TextView)marketingevent.findViewById(R.id.marketing_marketingevent_detail_eventtime_TextView);
		TextView marketing_marketingevent_detail_eventintro_TextView = (TextView)marketingevent.findViewById(R.id.marketing_marketingevent_detail_eventintro_TextView);
		marketing_marketingevent_detail_title_TextView.setText(contentItemModel.getTitle());
		marketing_marketingevent_detail_eventtime_TextView.setText(contentItemModel.getDate());
		marketing_marketingevent_detail_eventintro_TextView.setText(contentItemModel.getNotice());
		LinearLayout marketing_marketingevent_detail_LinearLayout = (LinearLayout)marketingevent.findViewById(R.id.marketing_marketingevent_detail_LinearLayout);
		List<AttachmentModel> attachmentModels = contentModel.getAttachmentList();
		for (int i = 0; i < attachmentModels.size(); i++) {
			AttachmentModel attachmentModel = attachmentModels.get(i);
			View view = inflater.inflate(R.layout.marketing_marketingevent_detail_item, null);
			TextView title = (TextView)view.findViewById(R.id.marketing_marketingevent_detail_item_target_title_TextView);
			title.setText(attachmentModel.getName());
			TextView value = (TextView)view.findViewById(R.id.marketing_marketingevent_detail_item_target_value_TextView);
			value.setText(attachmentModel.getDate());
			marketing_marketingevent_detail_LinearLayout.addView(view);
		}
	}
	private void initViewNew(ContentModel contentModel){
		// Every key starts as an empty string. The join button tests meansId against "" to detect
		// that no offer is chosen.
		join = new HashMap<String, String>();
		join.put("actId", "");
		join.put("meansId", "");
		join.put("prodPrcIds", "");
		join.put("scoreMoney", "");
		join.put("index", "");
		join.put("actFlag", "");
		// The first attachment describes the activity: bakstr_a is the actId, bakstr_b the title,
		// bakstr_c the time and bakstr_d the image path.
		AttachmentModel attachmentModel = contentModel.getAttachmentList().get(0);
		
		ImageView marketing_marketingevent_detail_ImageView = (ImageView)marketingevent.findViewById(R.id.marketing_marketingevent_detail_ImageView);
		loadImage(RequestURL.http + "/wap/"+attachmentModel.getBakstr_d().replace("\\", "/"), marketing_marketingevent_detail_ImageView);
		TextView marketing_marketingevent_detail_title_TextView = (TextView)marketingevent.findViewById(R.id.marketing_marketingevent_detail_title_TextView);
		TextView marketing_marketingevent_detail_eventscope_TextView = (TextView)marketingevent.findViewById(R.id.marketing_marketingevent_detail_eventscope_TextView);
		TextView marketing_marketingevent_detail_eventtime_TextView = (TextView)marketingevent.findViewById(R.id.marketing_marketingevent_detail_eventtime_TextView);
		TextView marketing_marketingevent_detail_eventintro_TextView = (TextView)marketingevent.findViewById(R.id.marketing_marketingevent_detail_eventintro_TextView);
		join.put("actId", attachmentModel.getBakstr_a());
		marketing_marketingevent_detail_title_TextView.setText(attachmentModel.getBakstr_b());
		marketing_marketingevent_detail_eventtime_TextView.setText(attachmentModel.getBakstr_c());
		marketing_marketingevent_detail_eventintro_TextView.setText(attachmentModel.getDate());
		marketing_marketingevent_detail_eventscope_TextView.setText(attachmentModel.getType());
		itemType = attachmentModel.getName();
		join.put("actFlag", itemType);
		marketing_marketingevent_detail_gifttitle_TextView = (TextView)marketingevent.findViewById(R.id.marketing_marketingevent_detail_gifttitle_TextView);
		marketing_marketingevent_detail_gift_LinearLayout = (LinearLayout) marketingevent.findViewById(R.id.marketing_marketingevent_detail_gift_LinearLayout);
		List<ContentItemModel> contentItems = contentModel.getContentItems();
		// Each row's plain tag is its index as a string, which handler compares against. Its
		// layout-keyed tag holds the item's user value, which becomes meansId.
		for (int i = 0; i < contentItems.size(); i++) {
			ContentItemModel contentItemModel = contentItems.get(i);
			View view = inflater.inflate(R.layout.marketing_marketingevent_detail_item_new, null);
			RadioButton title = (RadioButton)view.findViewById(R.id.marketing_marketingevent_detail_item_title_RadioButton);
			title.setText(contentItemModel.getDate());
			title.setOnClickListener(clickListener);
			TextView content  = (TextView)view.findViewById(R.id.marketing_marketingevent_detail_item_content_TextView);
			// For "01" the content text is hidden and has no model tag, so these rows never open
			// the options dialog.
			if("01".equals(itemType)){
				content.setVisibility(View.GONE);
			}else{
				content.setTag(R.id.marketing_marketingevent_detail_item_content_TextView,contentItemModel);
			}
			// The radio button carries its row's content text, so checking it can turn that text's
			// click handling on or off.
			title.setTag(R.id.marketing_marketingevent_detail_item_title_RadioButton,content);
			view.setTag(R.layout.marketing_marketingevent_detail_item_new,contentItemModel.getUser());
			view.setTag(String.valueOf(i));
			marketing_marketingevent_detail_gift_LinearLayout.addView(view);
		}
		Button marketing_marketingevent_detail_join_Button = (Button)marketingevent.findViewById(R.id.marketing_marketingevent_detail_join_Button);
		marketing_marketingevent_detail_join_Button.setBackgroundDrawable(SelecterUtil.setSelector(
				context, 
				R.color.confirm_button_normal, 
				R.color.confirm_button_selected,
				-1, 
				-1
				));
		marketing_marketingevent_detail_join_Button.setOnClickListener(clickListener);
		// With no items, only the message in dept is shown; the gift title, list and join button
		// are made visible only when items exist.
		if(contentItems.isEmpty()){
			Toast.makeText(context, contentModel.getDept(), Toast.LENGTH_LONG).show();
		}else{
			marketing_marketingevent_detail_gifttitle_TextView.setVisibility(View.VISIBLE);
			marketing_marketingevent_detail_gift_LinearLayout.setVisibility(View.VISIBLE);
			marketing_marketingevent_detail_join_Button.setVisibility(View.VISIBLE);
		}
	}
	/*
	 * 图片加载
	 */
	private void loadImage(String url,final ImageView imageView) {
		// A non-null return is applied at once; the callback sets whatever drawable it later
		// delivers.
		Drawable cacheImage = asyncImageLoader.loadDrawable(url,new AsyncImageLoader.ImageCallback() {
			@Override
			public void imageLoaded(Drawable imageDrawable) {
				imageView.setImageDrawable(imageDrawable);
			}
		});
		if (cacheImage != null) {
			imageView.setImageDrawable(cacheImage);
		}
	}
	@Override
	public void init() {

	}
	/**
	 * A null params or null first element shows the loading failure toast. In the first step the
	 * result builds the type "1" or type "2" screen; type "1" needs the title "OK". In the second
	 * step "OK" shows dept as the success message and anything else shows the title.
	 */
	@Override
	public void refresh(Object... params) {
		loadingDialog.cancel();
		if(null!=params){
			try {
				if(params[0]!=null){
					if("first".equals(step)){
						if("1".equals(type)){
							if("OK".equals(((ContentModel)params[0]).getTitle())){
								initViewNew((ContentModel)params[0]);
							}else{
								//获取失败
								Toast.makeText(context, ((ContentModel)params[0]).getTitle(), Toast.LENGTH_SHORT).show();
							}
						}else if("2".equals(type)){
							initView((ContentModel)params[0]);
						}
					}else if("second".equals(step)){
						if("OK".equals(((ContentModel)params[0]).getTitle())){
							//参与成功
							Toast.makeText(context, ((ContentModel)params[0]).getDept(), Toast.LENGTH_SHORT).show();
						}else{
							//参与失败
							Toast.makeText(context, ((ContentModel)params[0]).getTitle(), Toast.LENGTH_SHORT).show();
						}
					}
				}else{
					//加载失败
					loadingDialog.showToast();
				}
			}catch (ArrayIndexOutOfBoundsException e) {
				// An empty params array lands here and is only logged.
				e.printStackTrace();
			}
		}else{
			//加载失败
			loadingDialog.showToast();
		}
	}
	/**
	 * Shared by the offer radio buttons, their content texts, the join button and the dialog's
	 * commit button, which receives this listener.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.marketing_marketingevent_detail_item_title_RadioButton:
				// Choosing another offer discards sub-options confirmed for the previous one, and the
				// text that showed them.
				selectData = null;
				if(selectedTextView!=null){
					selectedTextView.setText("");
				}
				String selectIndex = (String) ((View)v.getParent()).getTag();
				TextView content = (TextView)v.getTag(R.id.marketing_marketingevent_detail_item_title_RadioButton);
				// Only a checked row records meansId and makes its content text open the dialog.
				if(((RadioButton)v).isChecked()){
					join.put("meansId", (String)((View)v.getParent()).getTag(R.layout.marketing_marketingevent_detail_item_new));
					content.setOnClickListener(clickListener);
				}else{
					content.setOnClickListener(null);
				}
				// handler unchecks every other row after this click returns.
				Message message = handler.obtainMessage();
				message.what = 0;
				message.obj = selectIndex;
				handler.sendMessage(message);
				break;
			case R.id.marketing_marketingevent_detail_item_content_TextView:
				selectedTextView = (TextView)v;
				// Each opening starts with empty choices, so commit sees only what was picked in
				// this dialog.
				selectDataTemp = new HashMap<String, String>();
				selectTitle = "";
				marketingEventDialog = new MarketingEventDialog(MarketingEvent.this, clickListener);
				marketingEventDialog.show();
				ContentItemModel contentItemModel = (ContentItemModel)v.getTag(R.id.marketing_marketingevent_detail_item_content_TextView);
				LinearLayout contentView = marketingEventDialog.getContentLinearLayout();
				if("02".equals(itemType)){
					atLeast = contentItemModel.getTitle();
					// The notice lists options split by '|', each "id,title,flag". "11,A,0|12,B,1"
					// gives checkboxes A and B, and B's flag "1" gives it a fixed drawable and
					// makes it unclickable.
					String[] options = contentItemModel.getNotice().split("\\|");
					for (int i = 0; i < options.length; i++) {
						final CheckBox	itemView = (CheckBox) LayoutInflater.from(context).inflate(R.layout.marketing_marketingevent_dialog_item_checkbox, null);
						String[] fields = options[i].split(",");
						itemView.setText(fields[1]);
						contentView.addView(itemView);
						if("1".equals(fields[2])){
							itemView.setButtonDrawable(R.drawable.checkbox_selected_unclickable);
							itemView.setClickable(false);
						}
						Map<String,String> indexMap = new HashMap<String, String>();
						indexMap.put("position", String.valueOf(i));
						indexMap.put("id", fields[0]);
						indexMap.put("title", fields[1]);
						itemView.setTag(R.layout.marketing_marketingevent_dialog_item_checkbox,indexMap);
						itemView.setOnCheckedChangeListener(checkedChangeListener);
					}
				}else if("03".equals(itemType)){
					// Same option format, but the third field is ignored and each option becomes a
					// radio button.
					atLeast = contentItemModel.getTitle();
					String[] options = contentItemModel.getNotice().split("\\|");
					for (int i = 0; i < options.length; i++) {
						final RadioButton itemView = (RadioButton) LayoutInflater.from(context).inflate(R.layout.marketing_marketingevent_dialog_item_radiobutton, null);
						String[] fields = options[i].split(",");
						itemView.setText(fields[1]);
						contentView.addView(itemView);
						Map<String,String> indexMap = new HashMap<String, String>();
						indexMap.put("position", String.valueOf(i));
						indexMap.put("id", fields[0]);
						indexMap.put("title", fields[1]);
						itemView.setTag(R.layout.marketing_marketingevent_dialog_item_radiobutton,indexMap);
						itemView.setOnCheckedChangeListener(checkedChangeListener);
					}
				}
				break;
			case R.id.marketing_marketingevent_detail_join_Button:
				step = "second";
				// "01" offers need only a chosen row, which is recorded as meansId.
				if("01".equals(itemType)){
					if("".equals(join.get("meansId"))){
						Toast.makeText(context, "请选择产品", Toast.LENGTH_SHORT).show();
					}else{
						Task task = new Task(TaskID.TASK_MARKETING_MARKETINGEVENT_JOIN,RequestURL.getMarketingEventDetailJoin(join), "-参与营销活动-");
						loadingDialog.show();
						MobileApplication.poolManager.addTask(task);
					}
				}else{
					// Other offers need committed, non-empty selectData; choosing another row
					// clears it to null.
					if(null!=selectData){
						if(selectData.isEmpty()){
							Toast.makeText(context, "请选择产品", Toast.LENGTH_SHORT).show();
						}else{
							// Values are joined in HashMap iteration order, which is unspecified:
							// {"0":"11","2":"13"} may give "11,13".
							String data = "";
							Iterator<Map.Entry<String, String>> iterator = selectData.entrySet().iterator();
							while (iterator.hasNext()) {
								Map.Entry<String, String> entry = iterator.next();
								data +="," + entry.getValue();
							}
							if(data.startsWith(",")){
								data = data.substring(1);
							}
							// Checkbox ids go to prodPrcIds; the radio id goes to index.
							if("02".equals(itemType)){
								join.put("prodPrcIds", data);
							}else if("03".equals(itemType)){
								join.put("index", data);
							}
							Task task = new Task(TaskID.TASK_MARKETING_MARKETINGEVENT_JOIN,RequestURL.getMarketingEventDetailJoin(join), "-参与营销活动-");
							loadingDialog.show();
							MobileApplication.poolManager.addTask(task);
						}
					}else{
						Toast.makeText(context, "请选择产品", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case R.id.marketing_marketingevent_dialog_commit_Button:
				// With atLeast "2" and one box checked, the toast shows and the dialog stays open.
				// A non-numeric atLeast makes parseInt throw.
				if(selectDataTemp.size()<Integer.parseInt(atLeast)){
					Toast.makeText(context, "至少选择"+Integer.parseInt(atLeast)+"项", Toast.LENGTH_SHORT).show();
				}else{
					selectData = selectDataTemp;
					// selectTitle is reset when the dialog opens, so it holds this dialog's choices.
					if(selectTitle.startsWith(",")){
						selectTitle = selectTitle.substring(1);
					}
					selectedTextView.setText(selectTitle);
					marketingEventDialog.cancel();
				}
				break;
			default:
				break;
			}
		}
	};
	private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			Map<String,String> map = (Map<String,String>)buttonView.getTag(R.layout.marketing_marketingevent_dialog_item_checkbox);
			switch (buttonView.getId()) {
			case R.id.marketing_marketingevent_dialog_item_CheckBox:
				if(isChecked){
					// Keyed by option position, so checking the same box twice adds nothing.
					if(!selectDataTemp.containsKey(map.get("position"))){
						selectDataTemp.put(map.get("position"), map.get("id"));
					}
					// The trailing comma makes each entry bounded on both sides. With ",A,B", the
					// test string ",A,B," contains ",B,".
					if(!(selectTitle+",").contains(","+map.get("title")+",")){
						selectTitle += ","+map.get("title");
					}
				}else{
					if(selectDataTemp.containsKey(map.get("position"))){
						selectDataTemp.remove(map.get("position"));
					}
					if((selectTitle+",").contains(","+map.get("title")+",")){
						// Removal matches the whole entry ",title,", not the same text in a longer
						// title.
						selectTitle = (selectTitle+",").replace(","+map.get("title")+",", ",");
						// Drops the appended comma: ",A,B," minus ",A," becomes ",B," and then
						// ",B".
						selectTitle = selectTitle.substring(0, selectTitle.length()-1);
					}
				}
				break;
			case R.id.marketing_marketingevent_dialog_item_RadioButton:
				// radio items carry their data under the radiobutton layout key
				map = (Map<String,String>)buttonView.getTag(R.layout.marketing_marketingevent_dialog_item_radiobutton);
				if(isChecked){
					// Every radio pick overwrites the single "index" entry and replaces the title,
					// so at most one choice is kept.
					selectDataTemp.put("index", map.get("id"));
					selectTitle = map.get("title");
				}
				break;
			default:
				break;
			}
		}
	};
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// Unchecks each row whose index tag differs from the clicked one and removes its
				// content click handling, keeping one active offer.
				for(int i = 0;i < marketing_marketingevent_detail_gift_LinearLayout.getChildCount();i++){
					View itemView = marketing_marketingevent_detail_gift_LinearLayout.getChildAt(i);
					if(!((String)msg.obj).equals(itemView.getTag())){
						((RadioButton)itemView.findViewById(R.id.marketing_marketingevent_detail_item_title_RadioButton)).setChecked(false);
						((TextView)itemView.findViewById(R.id.marketing_marketingevent_detail_item_content_TextView)).setOnClickListener(null);
					}
				}
				break;
			default:
				break;
			}
		}
	};
}
