/*
 * Shows the user's phone-charge information as a list. initCenterView queues the first home-URL
 * query on the thread pool, shows the loading dialog and displays the GeneralView's shared list.
 * refresh fills that list from the returned items or shows an error toast on a null reply.
 */
package com.cmcc.metro.view.mymobile;

import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.TextView;

import com.android.threadpool.IActivity;
import com.android.threadpool.Task;
import com.bwzy.wap.proxy.model.content.ContentItemModel;
import com.cmcc.metro.MobileApplication;
import com.cmcc.metro.R;
import com.cmcc.metro.dao.RequestURL;
import com.cmcc.metro.service.TaskID;
import com.cmcc.metro.view.groups.MainView;
import com.cmcc.metro.view.mymobile.adapter.MyTelChargeInfoAdapter;

import java.util.List;

/**
 * 
 * 我的话费信息
 */

public class MyTelChargeInfo extends MainView implements IActivity {
    
    private ListView listView;
    
    @Override
    protected void initTitle(TextView mymobile_returnTextView, TextView mymobile_titleTextView) {
        super.initTitle(mymobile_returnTextView, mymobile_titleTextView);
        mymobile_titleTextView.setText(R.string.mymobile_mytelchargeinfo);
    }
    
    @Override
    protected void initCenterView(LayoutInflater m_layoutflater, GeneralView view) {
        MobileApplication.allActivity.add(this);
        
        super.initCenterView(m_layoutflater, view);
        // Index 0 of the home URL array selects the charge query.
        String url = RequestURL.getMobileHomeURL()[0];
        Task task = new Task(TaskID.TASK_MOBILE_HF_SELECT, url, "-我的话费信息-");
        loadingDialog.show();
        MobileApplication.poolManager.addTask(task);
        // Reuses the list view that GeneralView supplies instead of inflating a layout.
        listView = view.getGeneralListView();
        view.RefreshView(true, listView);
    }
    
    public void initList(List<ContentItemModel> dataModel) {
        MyTelChargeInfoAdapter adapter = new MyTelChargeInfoAdapter(MyTelChargeInfo.this, dataModel);
        listView.setAdapter(adapter);
    }
    
    @Override
    public void init() {
        
    }
    
    @Override
    public void refresh(Object... params) {
        loadingDialog.cancel();
        // params[0] is expected to be a List of ContentItemModel.
        if (params[0] != null) {
            initList((List<ContentItemModel>) (params[0]));
        } else {
            loadingDialog.showToast();
        }
    }
}
