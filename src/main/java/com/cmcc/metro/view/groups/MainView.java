/*
 * Base activity for second-level pages. It sets up an empty content area, inflates a shared title
 * bar without attaching it, and creates the loading dialog. Subclasses fill the title through
 * initTitle and the content through initCenterView, using GeneralView to add views and build
 * lists. toIntent opens a page by starting its section's first page and passing the target class
 * as the value extra.
 */
package com.cmcc.metro.view.groups;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cmcc.metro.R;
import com.cmcc.metro.utils.view.LoadingDialog;
import com.cmcc.metro.view.business.BusinessFirstPage;
import com.cmcc.metro.view.home.HomeFirstPage;
import com.cmcc.metro.view.marketing.MarketingFirstPage;
import com.cmcc.metro.view.mymobile.MyMobileFirstPage;
import com.cmcc.metro.view.server.ServerFirstPage;

/**
 * 所有二级页面的父界面
 * 我们定制的顶部增加页面在这个页面定制
 *
 */
public class MainView extends Activity {
	
	protected LinearLayout CenterLayout;//所有页面的主内容显示区域
	//主标题的内容，基本没变化，只是内容更换
	protected LinearLayout linearLayout;
	protected LayoutInflater inflater;
	/**
	 * Static, so it holds the most recently created MainView, and toIntent starts activities
	 * through that instance, not through the caller.
	 */
	protected static Context context;
	
	/**
	 * Shared by all MainView instances and replaced on each onCreate; its cancel image closes it
	 * through clickListener.
	 */
	public static LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		context = MainView.this;
		
		CenterLayout = (LinearLayout)findViewById(R.id.main_LinearLayout);
		
		inflater = LayoutInflater.from(MainView.this);
		// Inflated with no parent; it appears only when RefreshView is called with isShow true.
		linearLayout = (LinearLayout)inflater.inflate(R.layout.general_title, null);
		
		//获取主标题显示资源id
		TextView title_icon = (TextView)linearLayout.findViewById(R.id.general_icon_TextView);
		TextView title_text = (TextView)linearLayout.findViewById(R.id.general_title_TextView);
		ImageView title_fav = (ImageView)linearLayout.findViewById(R.id.general_favorites_ImageView);
		
		initTitle(title_icon,title_text,title_fav);
		
		loadingDialog = new LoadingDialog(MainView.this,clickListener);
		
		initCenterView(inflater,new GeneralView());
	}
	
	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.loadingdialog_cancel_ImageView:
					loadingDialog.cancel();
					break;
	
				default:
					break;
			}
		}
	};
	
	/**
	 * 界面主体内容初始化方法，
	 * 首先是移除主体内容布局，再根据实际需求，详细加上
	 * 尤其是展示界面资源，需要封装到GeneralView该类中
	 */
	protected void initCenterView(LayoutInflater inflater,GeneralView generalView){
		// Clearing also detaches the shared title bar, which lets RefreshView add it again without
		// it already having a parent.
		CenterLayout.removeAllViews();
	}
	
	/**
	 * 主标题内容初始化
	 * 需要在子类中重新实现该方法，以实现不同的标题
	 * @param title_icon 标题栏图标TextView
	 * @param title_text 标题栏内容TextView
	 */
	protected void initTitle(TextView title_icon,TextView title_text){
		
	}
	
	/**
	 * 主标题内容初始化
	 * 需要在子类中重新实现该方法，以实现不同的标题
	 * @param title_icon 标题栏图标TextView
	 * @param title_text 标题栏内容TextView
	 * @param title_fav 标题栏收藏夹导航按钮ImageView
	 */
	protected void initTitle(TextView title_icon,TextView title_text,ImageView title_fav){
		// Delegates to the two-argument form, so a subclass that ignores the favorites button only
		// needs to override that one.
		initTitle(title_icon,title_text);
	}
	
	/**
	 * 通用选择跳转方法
	 * 
	 * @param type 标识选择的界面
	 * @param cls 跳转的界面
	 */
	protected void toIntent(int type ,Class<?> cls){
		
		// A two-argument call resolves to this overload rather than the variadic one, because Java
		// prefers the fixed-arity match.
		Intent intent = new Intent();
		Class<?> from = null;
		
		// Maps the section index to that section's first page; for example, BUSINESS (2) gives
		// BusinessFirstPage, while PHONE (4) and any other value leave from null.
		switch (type) {
			case GroupManager.HOME:
				from = HomeFirstPage.class;
				break;
				
			case GroupManager.MYMOBILE:
				from = MyMobileFirstPage.class;
				break;
				
			case GroupManager.BUSINESS:
				from =BusinessFirstPage.class;
				break;
				
			case GroupManager.MARKETING:
				from = MarketingFirstPage.class;
				break;
				
			case GroupManager.SERVER:
				from = ServerFirstPage.class;
				break;
				
			default:
				break;
		}
		
		intent.setClass(getApplicationContext(), from);
		intent.putExtra("value", cls);//要跳转到的Activity的Class
		//在新的任务栈中启动
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Nothing is started when cls is null, even though the intent has been built.
		if(cls != null)
			context.startActivity(intent);
	}
	
	/**
	 * 通用选择跳转方法,支持传递Object类型数据对象
	 * 
	 * @param type 标识选择的界面
	 * @param cls 跳转的界面
	 * @param obj 跳转传递参数
	 */
	protected void toIntent(int type ,Class<?> cls ,Object ... obj){
		
		Intent intent = new Intent();
		Class<?> from = null;
		
		switch (type) {
			case GroupManager.HOME:
				from = HomeFirstPage.class;
				break;
				
			case GroupManager.MYMOBILE:
				from = MyMobileFirstPage.class;
				break;
				
			case GroupManager.BUSINESS:
				from =BusinessFirstPage.class;
				break;
				
			case GroupManager.MARKETING:
				from = MarketingFirstPage.class;
				break;
				
			case GroupManager.SERVER:
				from = ServerFirstPage.class;
				break;
	
			default:
				break;
		}
		
		intent.setClass(getApplicationContext(), from);
		intent.putExtra("value", cls);//要跳转到的Activity的Class
		// The whole obj array is stored as one extra under param, which getIntentParam reads back;
		// unlike the overload above, no NEW_TASK flag is added.
		intent.putExtra("param", obj);
		
		if(cls != null)
			context.startActivity(intent);
	}
	
	protected class GeneralView{
		/**
		 * 刷新主体内容页面
		 * @param isShow
		 */
		public void RefreshView(boolean isShow,View ...view){
			/**
			 * 是否显示main.xml，即标题栏包含区域
			 */
			if(isShow){
				// The title bar goes in first, so the passed views appear beneath it in argument
				// order.
				CenterLayout.addView(linearLayout);
			}
			if(view != null){
				for (int i = 0; i < view.length; i++) {
					CenterLayout.addView(view[i]);
				}
			}
		}
		
		/**
		 * 获取传递过来的数据参数
		 * @return 跳转时传递的参数
		 */
		public Object[] getIntentParam(){
			Bundle bundle = getIntent().getExtras();
			return (Object[])bundle.get("param");
		}
		
		/**
		 * 为页面获取listView
		 */
		public View getGeneralListView(ListAdapter listAdapter,AdapterView.OnItemClickListener itemClickListener){
			View view = inflater.inflate(R.layout.general_listview, null);
			ListView listView = (ListView)view.findViewById(R.id.general_listview_model);
			View footView = inflater.inflate(R.layout.general_listview_foot,null);
			// The footer is added before setAdapter, since older ListView versions accept footers
			// only before an adapter is set.
			listView.addFooterView(footView);
			listView.setAdapter(listAdapter);
			listView.setOnItemClickListener(itemClickListener);
			
			// Returns the inflated root, not the ListView, so the caller can add it straight into
			// the content area.
			return view;
		}
		
		/**
		 * 获取listView
		 */
		public ListView getGeneralListView(){
			View view = inflater.inflate(R.layout.general_listview, null);
			ListView listView = (ListView)view.findViewById(R.id.general_listview_model);
			View footView = inflater.inflate(R.layout.general_listview_foot,null);
			listView.addFooterView(footView);
			// Returns the list with its footer but with no adapter or listener; the caller
			// attaches those.
			return listView;
		}
		
	}

}
