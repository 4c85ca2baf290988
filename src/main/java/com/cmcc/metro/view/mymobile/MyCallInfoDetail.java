/*
 * Shows the call records returned by MyCallInfo and loads further pages as the user scrolls to the
 * end of the list. The query arguments come from the map in the intent extras, and each page
 * request reuses them with the next page number. A footer view marks that more pages remain. Its
 * Boolean tag is true when a new request may be sent and false while one is pending. refresh
 * appends each page to the shared item list and then updates or removes the footer.
 */
package com.cmcc.metro.view.mymobile;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.threadpool.IActivity;
import com.android.threadpool.Task;
import com.bwzy.wap.proxy.model.content.ContentItemModel;
import com.bwzy.wap.proxy.model.content.ContentModel;
import com.cmcc.metro.MobileApplication;
import com.cmcc.metro.R;
import com.cmcc.metro.dao.RequestURL;
import com.cmcc.metro.service.TaskID;
import com.cmcc.metro.view.groups.MainView;
import com.cmcc.metro.view.mymobile.adapter.MyCallInfoDetailListViewAdapter;

import java.util.List;
import java.util.Map;

/**
 * 
 * 该类描述的是：查询我的通话详单详情
 *
 */
public class MyCallInfoDetail extends MainView implements IActivity{

	private View mycallinfo_detail;
	private ListView mymobile_mycallinfo_detail_ListView;
	private LinearLayout listfooter;
	private List<ContentItemModel> contentItemModels;
	private MyCallInfoDetailListViewAdapter adapter;
	private Map<String,Object> map;
	/**
	 * One-based number of the last page requested; raised before each request and lowered again if
	 * its reply fails.
	 */
	private int currentPage = 1;
	/**
	 * The page count of this query, from getDept(); "0" while the first page gives none.
	 */
	public String pagecount = "0";
	/**
	 * "2" when the previous screen queried a single day, otherwise "1", matching the query type
	 * used for the first page.
	 */
	private String queryType = "1";
	/**
	 * Built on the first page reply as labels running from "1/n" to "n/n".
	 */
	private String[] whichPage;
	@Override
	protected void initTitle(TextView rtv, TextView ctv) {
		super.initTitle(rtv, ctv);
		ctv.setText(R.string.mymobile_mycallinfo);
	}
	@Override
	protected void initCenterView(LayoutInflater inflater,
			GeneralView update) {
		MobileApplication.allActivity.add(this);
		super.initCenterView(inflater, update);
		
		mycallinfo_detail = inflater.inflate(R.layout.mymobile_mycallinfo_detail, null);
		mymobile_mycallinfo_detail_ListView = (ListView) mycallinfo_detail.findViewById(R.id.mymobile_mycallinfo_detail_ListView);
		
		mymobile_mycallinfo_detail_ListView.setOnScrollListener(scrollListener);
		
		// The extras hold an Object array whose first element is the map built by
		// MyCallInfo.toMyCallInfoDetail.
		Object[] infos = (Object[])this.getIntent().getExtras().get("param");
		map = (Map<String, Object>)infos[0];
		
		if((Boolean)map.get("haveDay")){
			queryType = "2";
		}
		
		ContentModel contentModel = (ContentModel)map.get("contentModel");
		contentItemModels = contentModel.getContentItems();
		if(!"".equals(contentModel.getDept())){
			pagecount = contentModel.getDept();
		}
		
		// 初始化
		initListView();
		
		update.RefreshView(true, mycallinfo_detail);
	}
	
	private void initListView(){
		adapter = new MyCallInfoDetailListViewAdapter(this, contentItemModels);
		// A footer is added only when pages remain beyond the current one, so with pagecount "1"
		// or "0" the list has no footer. Once the current page reaches the last, an existing
		// footer is removed.
		if(currentPage<Integer.parseInt(pagecount)){
			// 加载listview_foot_view
			listfooter = (LinearLayout) inflater.inflate(R.layout.mymobile_mycallinfo_detail_listfoot, null);
			listfooter.setTag(true);
			mymobile_mycallinfo_detail_ListView.addFooterView(listfooter);
		}
		else if(currentPage==Integer.parseInt(pagecount) && mymobile_mycallinfo_detail_ListView.getFooterViewsCount()!=0){
			mymobile_mycallinfo_detail_ListView.removeFooterView(listfooter);
		}
		mymobile_mycallinfo_detail_ListView.setAdapter(adapter);
	}
	
	private AbsListView.OnScrollListener scrollListener = 
		new AbsListView.OnScrollListener(){

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// 当不滚动时
			if(scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
				int lastVisiblePosition = view.getLastVisiblePosition();
				// getCount includes the footer, so this fires when the footer, or the last record
				// if there is no footer, is visible.
				if(lastVisiblePosition==view.getCount()-1){
					// At the last page a footer that is still present gets the loading toast
					// instead of the end-of-list toast.
					if(currentPage == Integer.parseInt(pagecount)){
						if(mymobile_mycallinfo_detail_ListView.getFooterViewsCount()!=0){
							Toast.makeText(MyCallInfoDetail.this, "正在努力加载中...", Toast.LENGTH_SHORT).show();
						}
						else{
							Toast.makeText(MyCallInfoDetail.this, "已经是最后一页了", Toast.LENGTH_SHORT).show();
						}
					}
					// 当前页数小于转过来的页数
					else if(currentPage < Integer.parseInt(pagecount)){
						// A false tag means a request is in flight, which stops a second scroll
						// from asking for the same page twice.
						if((Boolean)listfooter.getTag()){
							String sms = (String)map.get("sms");
							String phonenum = RequestURL.phonenum;
							String time = (String)map.get("time");
							// Pre-increment so the request and its log label both use the new
							// page, e.g. page 1 becomes 2.
							String pageNumber = (++currentPage)+"";
							// 访问服务器
							Task task=new Task(TaskID.TASK_MOBILE_CALLINFO,RequestURL.getCallInfoOrSMSAndMMSInfo(
									sms, phonenum, time,"2",queryType,pageNumber),"-获取通话详单第"+currentPage+"页数据-");
							listfooter.setTag(false);
							MobileApplication.poolManager.addTask(task);
						}
						else{
							Toast.makeText(MyCallInfoDetail.this, "正在努力加载中...", Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {}
		
	};
	@Override 
	public void init() {}
	@Override
	public void refresh(Object... content) {
		// Each reply is one page of items appended to the existing list. The footer is removed
		// once the last page has arrived, otherwise it is marked ready for the next load. A reply
		// without items (such as an ended session) fails the page like no reply.
		loadingDialog.cancel();
		if(content[0]!=null && ((ContentModel)content[0]).getContentItems()!=null){
			if(whichPage==null){
				// Example: pagecount "3" gives the labels "1/3", "2/3" and "3/3".
				whichPage = new String[Integer.parseInt(pagecount)];
				for(int i=0;i<Integer.parseInt(pagecount);i++){
					whichPage[i] = (i+1)+"/"+pagecount;
				}
			}
			if(contentItemModels==null){
				contentItemModels = ((ContentModel)content[0]).getContentItems();
			}
			else{
				contentItemModels.addAll(((ContentModel)content[0]).getContentItems());
			}
			if(adapter==null){
				initListView();
			}
			else{
				if(currentPage==Integer.parseInt(pagecount)){
					mymobile_mycallinfo_detail_ListView.removeFooterView(listfooter);
				}
				else{
					listfooter.setTag(true);
				}
				adapter.notifyDataSetChanged();
			}
		}
		else{
			// The failed page is asked for again on the next scroll to the end.
			currentPage--;
			listfooter.setTag(true);
			loadingDialog.showToast();
		}
	}
}
