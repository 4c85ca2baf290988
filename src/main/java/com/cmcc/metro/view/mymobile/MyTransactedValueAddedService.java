/*
 * Lists the value-added services the user has ordered. initCenterView queues the fourth home-URL
 * query on the thread pool and shows the GeneralView's shared list. refresh uses params[0] as a
 * tag that decides how params[1] is read: a list of maps fed to the adapter, or a message shown as
 * a toast.
 */
package com.cmcc.metro.view.mymobile;

import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.threadpool.IActivity;
import com.android.threadpool.Task;
import com.cmcc.metro.MobileApplication;
import com.cmcc.metro.R;
import com.cmcc.metro.dao.RequestURL;
import com.cmcc.metro.service.TaskID;
import com.cmcc.metro.view.groups.MainView;
import com.cmcc.metro.view.mymobile.adapter.MyTransactedValueAddedServiceListAdapter;

import java.util.List;
import java.util.Map;

public class MyTransactedValueAddedService extends MainView implements IActivity {
    /**
     * Tag values that refresh expects in params[0].
     */
    public final static int TAG_SELECT = 1;
    public final static int TAG_EXIT = 2;
    
    private ListView listView;
    
    @Override
    public void init() {
        
    }
    
    @Override
    protected void initTitle(TextView mymobile_returnTextView, TextView mymobile_titleTextView) {
        super.initTitle(mymobile_returnTextView, mymobile_titleTextView);
        mymobile_titleTextView.setText(R.string.mymobile_mytransactedvalueaddedservice);
    }
    
    @Override
    protected void initCenterView(LayoutInflater m_layoutflater, GeneralView view) {
        MobileApplication.allActivity.add(this);
        
        super.initCenterView(m_layoutflater, view);
        // Index 3 of the home URL array selects the value-added service query.
        String url = RequestURL.getMobileHomeURL()[3];
        Task task = new Task(TaskID.TASK_MOBILE_ZZYW_SELECT, url, "-查询我办理的增值业务-");
        loadingDialog.show();
        MobileApplication.poolManager.addTask(task);
        listView = view.getGeneralListView();
        view.RefreshView(true, listView);
    }
    
    /**
     * 加载我办理的增值业务
     */
    public void initView(List<Map<String, String>> list) {
        MyTransactedValueAddedServiceListAdapter adapter = new MyTransactedValueAddedServiceListAdapter(MyTransactedValueAddedService.this, list);
        listView.setAdapter(adapter);
    }
    
    @Override
    public void refresh(Object... params) {
        loadingDialog.cancel();
        // params[0] must be non-null text of an integer, for example "2" selects TAG_EXIT; any
        // other number leaves only the dialog cancelled.
        switch (Integer.valueOf(params[0].toString())) {
            case TAG_SELECT:
                if (params[1] != null) {
                    // For TAG_SELECT, params[1] is expected to be a list of string maps.
                    initView((List<Map<String, String>>) (params[1]));
                } else {
                    loadingDialog.showToast();
                }
                break;
            case TAG_EXIT:
                if (params[1] != null) {
                    // For TAG_EXIT, params[1] is shown as text.
                    Toast.makeText(this, params[1].toString(), Toast.LENGTH_SHORT).show();
                } else {
                    loadingDialog.showToast();
                }
                break;
        }
    }
}
