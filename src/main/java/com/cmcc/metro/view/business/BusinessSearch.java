/*
 * Offers a business search screen. On open it requests every searchable name, shows a random
 * sample of them as floating keywords and uses the full set for auto-completion in the search box.
 * The reply arrives in refresh, which fills list and keywords and only then attaches the search
 * button's listener. Tapping a keyword copies it into the box, and a horizontal fling reshuffles
 * the keywords. The search button accepts only an exact known name and opens BusinessSearchTariff
 * with its matching code.
 */
package com.cmcc.metro.view.business;

import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import com.android.threadpool.IActivity;
import com.android.threadpool.Task;
import com.android.view.SelecterUtil;
import com.android.view.keywords.KeyWordsView;
import com.cmcc.metro.MobileApplication;
import com.cmcc.metro.R;
import com.cmcc.metro.dao.RequestURL;
import com.cmcc.metro.domain.business.ChildEntity;
import com.cmcc.metro.domain.business.GroupEntity;
import com.cmcc.metro.service.TaskID;
import com.cmcc.metro.view.groups.GroupManager;
import com.cmcc.metro.view.groups.MainView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * --------------------- 业务查询页 ---------------------
 *
 */
public class BusinessSearch extends MainView implements IActivity {
	/**
	 * button
	 */
	private Button business_search_button;

	/**
	 * edit
	 */
	private AutoCompleteTextView business_search_condition;

	/**
	 * KeyWordsView
	 */
	private KeyWordsView business_search_KeyWordsView;
	
	/**
	 * 手势事件
	 */
	private GestureDetector gestureDetector;

	/**
	 * 资费名称List
	 */
	private List<String> keywords = new ArrayList<String>();
	
	/**
	 * Group数据
	 */
	private List<GroupEntity> list = new ArrayList<GroupEntity>();
	
	/**
	 * 初始化标题
	 */
	protected void initTitle(TextView title_ios7_icon ,TextView title_text_){
		super.initTitle(title_ios7_icon ,title_text_);
		title_text_.setText("业务搜索");
	}
	
	/**
	 * 初始化视图
	 */
	@Override
	protected void initCenterView(LayoutInflater inflater,GeneralView generalView) {
		super.initCenterView(inflater, generalView);
		MobileApplication.allActivity.add(this);
		// 业务搜索
		View view = inflater.inflate(R.layout.business_search, null);
		business_search_condition = (AutoCompleteTextView)view.findViewById(R.id.business_search_condition);
		
		business_search_button = (Button) view.findViewById(R.id.business_search_button);
		business_search_button.setBackgroundDrawable(SelecterUtil.setSelector(BusinessSearch.this, R.color.confirm_button_normal, R.color.confirm_button_selected, -1, -1));
		business_search_KeyWordsView = (KeyWordsView) view
				.findViewById(R.id.business_search_KeyWordsView);

		business_search_KeyWordsView.setDuration(800l);
		// item 点击事件
		business_search_KeyWordsView.setOnItemClickListener(clickListener);

		// vact qpsc asks the server for all query conditions, and refresh receives them as a list
		// of GroupEntity.
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("vact", "qpsc");
		Task task = new Task(TaskID.TASK_BUSINESS_ZZYW_BL,
				RequestURL.getBusinessZZYW_BL(param),
				"-业务所有条件查询-");
		loadingDialog.show();
		MobileApplication.poolManager.addTask(task);
		
		gestureDetector = new GestureDetector(simpleOnGestureListener);
		
		generalView.RefreshView(true, view);
	}

	/**
	 * keywordsview载入数据
	 */
	private void feedKeyWordsView(KeyWordsView keyWordsView, List<String> keywords) {
		Random random = new Random();
		// Random.nextInt throws on a bound of 0, hence the empty check. Ten draws are made with
		// replacement, so with 3 names some keyword is fed more than once.
		if (keywords.size() > 0) {
			for (int i = 0; i < 10; i++) {
				// 根据list长度产生随机数
				int ran = random.nextInt(keywords.size());
				keyWordsView.feedKeyword(keywords.get(ran));
			}
		} else
			return;
	}

	/**
	 * 手势事件
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// 处理触屏手势
		if (gestureDetector.onTouchEvent(ev)) {
			// Once the detector reports it handled the event, children receive ACTION_CANCEL
			// instead, so a swipe over a keyword is not also taken as a tap; the event is still
			// dispatched.
			ev.setAction(MotionEvent.ACTION_CANCEL);
		}
		// 其他触屏事件照常执行
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 滑动手势事件
	 */
	private GestureDetector.SimpleOnGestureListener simpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {
		/**
		 * 判定为滑动的最小距离
		 */
		private static final int ON_TOUCH_DISTANCE = 80;

		/**
		 * 手势事件实际处理
		 */
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// e1 is the press and e2 the release, so a finger moving from x=300 to x=200 gives 100
			// ≥ 80, a left swipe, while moves under 80 pixels either way change nothing. Returning
			// false leaves the fling unconsumed.
			if (e1.getX() - e2.getX() <= -ON_TOUCH_DISTANCE) {
				// 向右
				business_search_KeyWordsView.rubKeywords();
				feedKeyWordsView(
						business_search_KeyWordsView, keywords);
				business_search_KeyWordsView.go2Show(KeyWordsView.ANIMATION_RIGHT);
			} else if (e1.getX() - e2.getX() >= ON_TOUCH_DISTANCE) {
				// 向左
				business_search_KeyWordsView.rubKeywords();
				feedKeyWordsView(
						business_search_KeyWordsView, keywords);
				business_search_KeyWordsView.go2Show(KeyWordsView.ANIMATION_LEFT);
			}
			return false;
		}
	};


	/**
	 * keywordsView 及搜索按钮点击事件
	 */
	public android.view.View.OnClickListener clickListener = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Button extends TextView, so the search button also passes this check and is told
			// apart by its id; any other TextView is taken as a keyword.
			if(v instanceof TextView){
				switch (v.getId()) {
				case R.id.business_search_button:
					String psc = business_search_condition.getText().toString();
					// Only an exact, case-sensitive match against a known child name is searched;
					// otherwise the box shows an error, takes focus and is cleared.
					if(!("".equals(psc)) && !isUnknown(psc)){
						getRequestPSC(psc);
					}
					else{
						business_search_condition.setError("没有相关业务");
						business_search_condition.requestFocus();
						business_search_condition.setText("");
					}
					break;

				default:
					String textString = ((TextView) v).getText().toString();
					business_search_condition.setText(textString);
					business_search_condition.setError(null);
					break;
				}
			}		
		}
	};
	
	/**
	 * 数据查询
	 */
	private void getRequestPSC(String name){
		String psc = "";
		// If the name appears in several groups, the last match wins: psc becomes the group title,
		// a colon and the child's date, e.g. "T:D" for title T and date D.
		for(int i=0; i<list.size();i++){
			GroupEntity entity = list.get(i);
			for(int j = 0; j<entity.getChild().size();j++){
				if(entity.getChild().get(j).getUser().equals(name)){
					System.out.println(list.get(i).getData());
					psc = list.get(i).getTitle()+":"+entity.getChild().get(j).getDate();
				}
			}
		}
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("psc", psc);
		// Requests page 1 of the qpbc results at 10 per page.
		param.put("vpagenum", 1);
		param.put("vact", "qpbc");
		param.put("vpageamount", 10);
		
		toIntent(GroupManager.BUSINESS, BusinessSearchTariff.class, param);
	}
	
	/**
	 * True when no child in any group has this user name, so with an empty list every name counts
	 * as unknown.
	 */
	private boolean isUnknown(String name){
		for(int i=0; i<list.size();i++){
			GroupEntity entity = list.get(i);
			for(int j = 0; j<entity.getChild().size();j++){
				if(entity.getChild().get(j).getUser().equals(name)){
					return false;
				}
			}
		}
		return true;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void refresh(Object... param) {
		loadingDialog.cancel();
		if(param!=null){
			if(param[0]!=null){
				// list is replaced, while keywords only grows: each reply appends its names to
				// whatever earlier replies left.
				this.list=((List<GroupEntity>) param[0]);
				if(list.size()>0){
					for(int i=0;i<list.size();i++){
						GroupEntity entity =list.get(i);
						List<ChildEntity> childEntities = entity.getChild();
						for(int j=0;j<childEntities.size();j++){
							keywords.add(childEntities.get(j).getUser());
						}
					}
				}
				// Runs even when no names came back, and the keyword view is then shown with
				// nothing fed.
				feddKeyView(keywords, KeyWordsView.ANIMATION_RIGHT);
				initAutoCompleteTextView();
			}

		}
	}
	

	
	private void feddKeyView(List<String> keywords,int animation){
		feedKeyWordsView(business_search_KeyWordsView, keywords);
		business_search_KeyWordsView.go2Show(animation);
		// Attaching the listener here means the search button responds only after the first reply
		// has loaded names.
		business_search_button.setOnClickListener(clickListener);
	}
	
	/**
	 * 搜索栏资费名称补全
	 */
	private void initAutoCompleteTextView(){
		// 实例化ArrayAdapter类
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.business_search_condition_item, keywords);
		// 设置适配器
		business_search_condition.setAdapter(adapter);
	}

	@Override
	public void init() {

	}
	
}
