/*
 * Shows the remaining allowance of the user's plan in a grid. initCenterView queues the second
 * home-URL query on the thread pool and shows an empty grid under the loading dialog. refresh
 * hands the returned ContentModel to initView, which turns each item into a map for the grid
 * adapter.
 */
package com.cmcc.metro.view.mymobile;

import android.view.LayoutInflater;
import android.widget.GridView;
import android.widget.TextView;

import com.android.threadpool.IActivity;
import com.android.threadpool.Task;
import com.bwzy.wap.proxy.model.content.ContentItemModel;
import com.bwzy.wap.proxy.model.content.ContentModel;
import com.cmcc.metro.MobileApplication;
import com.cmcc.metro.R;
import com.cmcc.metro.dao.RequestURL;
import com.cmcc.metro.domain.MyMobileData;
import com.cmcc.metro.service.TaskID;
import com.cmcc.metro.view.groups.MainView;
import com.cmcc.metro.view.mymobile.adapter.MySetmealSurplusAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 我的套餐余量
 */

public class MySetmealSurplus extends MainView implements IActivity {
    
    private GridView mysetmealsurplus;
    
    @Override
    protected void initTitle(TextView mymobile_returnTextView, TextView mymobile_titleTextView) {
        super.initTitle(mymobile_returnTextView, mymobile_titleTextView);
        mymobile_titleTextView.setText(R.string.mymobile_mysetmealsurplus);
    }
    
    @Override
    protected void initCenterView(LayoutInflater m_layoutflater, GeneralView view) {
        MobileApplication.allActivity.add(this);
        
        super.initCenterView(m_layoutflater, view);
        // Index 1 of the home URL array selects this query; the sibling pages use indexes 0 and 3.
        String url = RequestURL.getMobileHomeURL()[1];
        Task task = new Task(TaskID.TASK_MOBILE_TC_SELECT, url, "-我的套餐余量-");
        loadingDialog.show();
        MobileApplication.poolManager.addTask(task);
        // The grid is shown at once and filled only when the reply arrives.
        mysetmealsurplus = (GridView) m_layoutflater.inflate(R.layout.mymobile_mysetmeal_surplus, null);
        view.RefreshView(true, mysetmealsurplus);
    }
    
    public void initView(ContentModel dataModel) {
        List<com.bwzy.wap.proxy.model.content.ContentItemModel> list = dataModel.getContentItems();
        List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();
        Map<String, Object> map = null;
        // Each item becomes one map; the "unit" key holds getUser's value.
        for (int i = 0; i < list.size(); i++) {
            map = new HashMap<String, Object>();
            map.put("date", list.get(i).getDate());
            map.put("department", list.get(i).getDepartment());
            map.put("notice", list.get(i).getNotice());
            map.put("title", list.get(i).getTitle());
            map.put("unit", list.get(i).getUser());
            // The modulo wraps the palette, so with n colors item n reuses the first color.
            map.put("bg", MyMobileData.bg_colors[i % MyMobileData.bg_colors.length]);
            dataList.add(map);
        }
        MySetmealSurplusAdapter adapter = new MySetmealSurplusAdapter(MySetmealSurplus.this, dataList);
        mysetmealsurplus.setAdapter(adapter);
    }
    
    @Override
    public void init() {
        
    }
    
    @Override
    public void refresh(Object... params) {
        loadingDialog.cancel();
        // A null argument array and a null first element both end in the error toast.
        if (params != null) {
            if (params[0] != null) {
                initView((ContentModel) params[0]);
            } else {
                loadingDialog.showToast();
            }
        } else {
            loadingDialog.showToast();
        }
    }
}
