/*
 * Shows an SMS/MMS detail list that is paged from the server. initCenterView reads a parameter map
 * from the intent, which holds the first page's ContentModel, the haveDay flag and the sms and
 * time values, and takes the page count from that model's dept. Scrolling to the bottom while the
 * list is idle queues a request for the next page on the thread pool. The footer's Boolean tag
 * blocks a second request while one is pending. refresh takes the task's result, appends its items
 * and removes the footer once the last page has arrived; on failure it steps currentPage back.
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
import com.cmcc.metro.view.mymobile.adapter.MySMSAndMMSInfoDetailListViewAdapter;

import java.util.List;
import java.util.Map;

/**
 * 
 * 我的短彩信详单
 */
public class MySMSAndMMSInfoDetail extends MainView implements IActivity {
    
    /**
     * Root of the inflated detail layout; it holds the list and is handed to the GeneralView.
     */
    private View mysmsandmmsinfo_detail;
    private ListView mymobile_mysmsandmmsinfo_table_listView;
    /**
     * Footer shown while pages remain; its tag is true when a next-page request may be sent and
     * false while one is pending.
     */
    private LinearLayout listfooter;
    /**
     * Intent parameter map; the keys haveDay, contentModel, sms and time are read from it.
     */
    private Map<String, Object> map;
    /**
     * The page count of this query, from the first page's dept; "0" while that dept is empty.
     */
    public String pagecount = "0";
    private MySMSAndMMSInfoDetailListViewAdapter adapter;
    /**
     * Highest page requested so far. It starts at 1 because the first page arrives through the
     * intent, is raised before each request and is lowered again when a request fails.
     */
    private int currentPage = 1;
    /**
     * Query type sent with each page request: "1" by default, "2" when haveDay is true.
     */
    private String queryType = "1";
    
    /**
     * Items of every page loaded so far; later pages are added to the list taken from the first
     * page's model.
     */
    private List<ContentItemModel> contentItemModels;
    private String[] whichPage;
    
    @Override
    protected void initTitle(TextView mymobile_returnTextView, TextView mymobile_titleTextView) {
        super.initTitle(mymobile_returnTextView, mymobile_titleTextView);
        mymobile_titleTextView.setText(R.string.mymobile_mysmsandmmsinfo);
    }
    
    @Override
    protected void initCenterView(LayoutInflater m_layoutflater, GeneralView view) {
        MobileApplication.allActivity.add(this);
        
        super.initCenterView(m_layoutflater, view);
        
        mysmsandmmsinfo_detail = m_layoutflater.inflate(R.layout.mymobile_mysmsandmmsinfo_detail, null);
        mymobile_mysmsandmmsinfo_table_listView = (ListView) mysmsandmmsinfo_detail.findViewById(R.id.mymobile_mysmsandmmsinfo_detail_ListView);
        mymobile_mysmsandmmsinfo_table_listView.setOnScrollListener(scrollListener);
        // The "param" extra must be an Object array whose first element is the map.
        Object[] params = (Object[]) this.getIntent().getExtras().get("param");
        
        map = (Map<String, Object>) params[0];
        // haveDay must be present, because unboxing a missing value throws.
        if ((Boolean) map.get("haveDay")) {
            queryType = "2";
        }
        
        contentItemModels = ((ContentModel) map.get("contentModel")).getContentItems();
        
        // An empty dept leaves pagecount at "0".
        if (!"".equals((((ContentModel) map.get("contentModel")).getDept()))) {
            pagecount = ((ContentModel) map.get("contentModel")).getDept();
        }
        initListView();
        view.RefreshView(true, mysmsandmmsinfo_detail);
    }
    
    private void initListView() {
        adapter = new MySMSAndMMSInfoDetailListViewAdapter(MySMSAndMMSInfoDetail.this, contentItemModels);
        // pagecount must parse as an integer. With "3" and page 1 the footer is added; with "1" or
        // "0" no footer is added.
        if (currentPage < Integer.parseInt(pagecount)) {
            listfooter = (LinearLayout) inflater.inflate(R.layout.mymobile_mysmsandmmsinfo_detail_listfoot, null);
            listfooter.setTag(true);
            mymobile_mysmsandmmsinfo_table_listView.addFooterView(listfooter);
        } else {
            // On the first call no footer exists yet, so this removal only has an effect when a
            // footer was added earlier.
            if (currentPage == Integer.parseInt(pagecount)) {
                if (mymobile_mysmsandmmsinfo_table_listView.getFooterViewsCount() != 0) {
                    mymobile_mysmsandmmsinfo_table_listView.removeFooterView(listfooter);
                }
            }
        }
        // The footer is added before setAdapter, since older Android versions reject addFooterView
        // after an adapter is set.
        mymobile_mysmsandmmsinfo_table_listView.setAdapter(adapter);
    }
    
    @Override
    public void init() {
        
    }
    
    /**
     * params[0] is the next page's ContentModel, or null on failure, which shows the error toast
     * and steps currentPage back so the same page is requested again. A reply without items (such
     * as an ended session) fails the page the same way.
     */
    @Override
    public void refresh(Object... params) {
        // The loading dialog is dismissed for both success and failure.
        loadingDialog.cancel();
        if (params[0] != null && ((ContentModel) params[0]).getContentItems() != null) {
            if (whichPage == null) {
                // Page labels are built once; pagecount "3" gives "1/3", "2/3", "3/3".
                whichPage = new String[Integer.parseInt(pagecount)];
                for (int i = 0; i < Integer.parseInt(pagecount); i++) {
                    whichPage[i] = (i + 1) + "/" + pagecount;
                }
            }
            if (contentItemModels == null) {
                contentItemModels = ((ContentModel) params[0]).getContentItems();
            } else {
                contentItemModels.addAll(((ContentModel) params[0]).getContentItems());
            }
            if (adapter == null) {
                // Without an adapter, initListView builds both the adapter and the footer from the
                // merged items.
                initListView();
            } else {
                // Once the last page has arrived the footer goes, so a later scroll shows the
                // last-page toast; otherwise the tag is reset to allow the next request.
                if (currentPage == Integer.parseInt(pagecount)) {
                    mymobile_mysmsandmmsinfo_table_listView.removeFooterView(listfooter);
                } else {
                    listfooter.setTag(true);
                }
                adapter.notifyDataSetChanged();
            }
        } else {
            currentPage--;
            // Resetting the tag lets the next scroll to the bottom retry the same page.
            listfooter.setTag(true);
            loadingDialog.showToast();
        }
    }
    
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Acts only when scrolling has stopped and the last position, which counts the footer,
            // is visible.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                if (currentPage == Integer.parseInt(pagecount)) {
                    // currentPage is raised before sending, so a footer that is still present here
                    // means the last page's request is pending.
                    if (mymobile_mysmsandmmsinfo_table_listView.getFooterViewsCount() != 0) {
                        Toast.makeText(MySMSAndMMSInfoDetail.this, "正在努力加载中...", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(MySMSAndMMSInfoDetail.this, "已经是最后一页了", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (currentPage < Integer.parseInt(pagecount)) {
                        // A true tag sends the request; a false tag means one is pending, so only
                        // the loading toast appears.
                        if ((Boolean) listfooter.getTag()) {
                            String sms = (String) map.get("sms");
                            String mobile = RequestURL.phonenum;
                            String time = (String) map.get("time");
                            String servClass = "4";
                            // Pre-increment makes currentPage the page being requested, for
                            // example 1 becomes 2 and pageIndex is "2".
                            String pageIndex = String.valueOf(++currentPage);
                            String url = RequestURL.getCallInfoOrSMSAndMMSInfo(sms, mobile, time, servClass, queryType, pageIndex);
                            String task_name = "-获取短彩信详单第" + currentPage + "页数据-";
                            Task task = new Task(TaskID.TASK_MOBILE_SMS_AND_MMSINFO, url, task_name);
                            // The tag is cleared before the task is queued, so further scroll
                            // events cannot queue duplicates.
                            listfooter.setTag(false);
                            MobileApplication.poolManager.addTask(task);
                        } else {
                            Toast.makeText(MySMSAndMMSInfoDetail.this, "正在努力加载中...", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        }
        
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
        
    };
}
