/*
 * Shows a paged list of tariffs and loads more as the user scrolls to the bottom. The first
 * request comes from the intent map. Every reply goes to refresh, which appends items and reads
 * the total page count from draft. On the first reply it also builds the list with an optional
 * footer. Paging is driven by currentPage against the static pagecount. The footer's Boolean tag
 * works as a guard: it is false while a page request is pending and set back to true when the
 * reply arrives. Tapping a tariff opens BusinessSearchAlertpay with that tariff's ids.
 */
package com.cmcc.metro.view.business;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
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
import com.cmcc.metro.view.business.adapter.BusinessTariffAdapter;
import com.cmcc.metro.view.groups.GroupManager;
import com.cmcc.metro.view.groups.MainView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusinessSearchTariff extends MainView implements IActivity {
	private ListView listview;
	private Map<String, Object> map;
	private LinearLayout listfooter = null;
	/**
	 * Static, so it is shared by every instance. Each reply with a non-empty draft overwrites it.
	 */
	public static int pagecount = 0;
	/**
	 * The page already loaded. It is increased just before each further page is requested.
	 */
	private int currentPage = 1;

	/**
	 * Holds the items of every page loaded so far. The adapter wraps this same list, so
	 * notifyDataSetChanged shows appended pages.
	 */
	private List<ContentItemModel> contentItems = new ArrayList<ContentItemModel>();
	private BusinessTariffAdapter adapter;

	@Override
	protected void initTitle(TextView titlecontent, TextView titleText) {
		super.initTitle(titlecontent, titleText);
		titleText.setText("业务信息");
	}

	@Override
	protected void initCenterView(LayoutInflater inflater,
			GeneralView generalView) {
		super.initCenterView(inflater, generalView);
		MobileApplication.allActivity.add(this);

		Object[] objs = generalView.getIntentParam();
		// The map must carry "psc", which every further page request copies.
		map = (Map<String, Object>) objs[0];

		listview = generalView.getGeneralListView();
		listview.setOnScrollListener(onScrollListener);
		generalView.RefreshView(true, listview);
		Task task = new Task(TaskID.TASK_BUSINESS_ZZYW_BL_LIST,
				RequestURL.getBusinessZZYW_BL(map), "业务搜索--资费列表");
		loadingDialog.show();
		MobileApplication.poolManager.addTask(task);
	}

	/**
	 * Runs on the first reply only. The footer is added only if more pages exist; for example,
	 * currentPage 1 and pagecount 3 adds a hidden footer with tag true.
	 */
	private void initListView() {
		adapter = new BusinessTariffAdapter(this, contentItems);
		System.out.println(currentPage + "-----" + pagecount);
		if (currentPage < pagecount) {
			listfooter = (LinearLayout) LayoutInflater.from(this).inflate(
					R.layout.mymobile_mycallinfo_detail_listfoot, null);
			listfooter.setTag(true);
			listfooter.setVisibility(View.GONE);
			listview.addFooterView(listfooter);
		} else {
			if (currentPage == pagecount) {
				System.out
						.println("else---->" + listview.getFooterViewsCount());
				listview.getFooterViewsCount();
			}
		}
		// The footer is added before setAdapter, which older Android versions require.
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(onItemClickListener);

	}

	@Override
	public void init() {

	}

	@Override
	public void refresh(Object... param) {
		loadingDialog.cancel();
		if (param != null) {
			ContentModel ct = (ContentModel) param[0];
			if (ct != null) {
				// Items are appended before pagecount is read, so even the last page's rows are
				// kept.
				contentItems.addAll(ct.getContentItems());
				// draft holds the total page count as a decimal string. Empty means no results,
				// and pagecount goes back to 0.
				if (!ct.getDraft().equals("")) {

					pagecount = Integer.parseInt(ct.getDraft());

					// A null adapter marks the first reply; later replies only update footer and
					// adapter.
					if (adapter == null) {
						initListView();

					} else {
						// On the last page the footer is removed. Otherwise it is hidden again and
						// the tag reset to true, so the next scroll to the bottom fetches again.
						if (currentPage == pagecount) {
							listview.removeFooterView(listfooter);
						} else {
							listfooter.setVisibility(View.GONE);
							listfooter.setTag(true);

						}
						adapter.notifyDataSetChanged();

					}
				} else {
					pagecount = 0;
					Toast.makeText(this, "没有相关业务", Toast.LENGTH_SHORT).show();
				}

			}
		}

	}

	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// The footers below the tariffs are no entries.
			if (position >= contentItems.size()) {
				return;
			}
			// No header is added, so the list position is also the index into contentItems.
			ContentItemModel cti = contentItems.get(position);
			Map<String, Object> maps = new HashMap<String, Object>();
			// title and notice of the item become prodid and prcid for the detail screen.
			maps.put("vact", "qpd");
			maps.put("prodid", cti.getTitle());
			maps.put("prcid", cti.getNotice());
			toIntent(GroupManager.BUSINESS, BusinessSearchAlertpay.class, maps);
		}
	};
	/**
	 * 滑动加载更多数据
	 */
	private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {

		// Fetches only when scrolling stops with the last row, which may be the footer, in view.
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

			// 当不滚动时
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				// 判断是否滚动到底部
				if (view.getLastVisiblePosition() == view.getCount() - 1) {
					if (currentPage == pagecount) {
						listview.getFooterViewsCount();
					} else {
						if (currentPage < pagecount) {

							// A false tag means a request is in flight, so repeated scrolls to the
							// bottom send nothing more.
							if ((Boolean) (listfooter.getTag()) == true) {
								// 加载更多数据
								currentPage++;
								listfooter.setVisibility(View.VISIBLE);
								Map<String, Object> maps = new HashMap<String, Object>();
								maps.put("psc", map.get("psc").toString());
								maps.put("vpagenum", currentPage);
								maps.put("vact", "qpbc");
								// Page size is fixed at 10 entries.
								maps.put("vpageamount", 10);
								Task task = new Task(TaskID.TASK_BUSINESS_ZZYW_BL_LIST,
										RequestURL.getBusinessZZYW_BL(maps),
										"业务搜索--资费列表-分页");
								MobileApplication.poolManager.addTask(task);
								listfooter.setTag(false);
							}

						}
					}

				}
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

		}
	};

}
