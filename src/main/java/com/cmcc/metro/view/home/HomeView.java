/*
 * Shows the home page as a grid of tiles built from HomeData.getGridData() and queues one
 * home-info request on the shared task pool. When refresh later receives a string map, the
 * balance, ordered services, plan name and points go into fixed tiles and the grid is redrawn.
 * Tapping a tile either switches the pager, starts the scanner directly, or opens a screen in the
 * HOME group through toIntent.
 */
package com.cmcc.metro.view.home;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.android.threadpool.IActivity;
import com.android.threadpool.Task;
import com.barcodescanner.CaptureActivity;
import com.cmcc.metro.MobileApplication;
import com.cmcc.metro.R;
import com.cmcc.metro.dao.RequestURL;
import com.cmcc.metro.domain.HomeData;
import com.cmcc.metro.domain.HomeDataModel;
import com.cmcc.metro.service.TaskID;
import com.cmcc.metro.view.business.BusinessSearch;
import com.cmcc.metro.view.business.MainSetmealBrand;
import com.cmcc.metro.view.business.ValueAddedServiceExperience;
import com.cmcc.metro.view.groups.GroupManager;
import com.cmcc.metro.view.groups.MainView;
import com.cmcc.metro.view.groups.ViewPagersActivity;
import com.cmcc.metro.view.home.adapter.GridViewAdapter;
import com.cmcc.metro.view.mymobile.MyMobileView;
import com.cmcc.metro.view.mymobile.MyPoint;
import com.cmcc.metro.view.mymobile.MySetmealSurplus;
import com.cmcc.metro.view.mymobile.MyTelChargeInfo;
import com.cmcc.metro.view.mymobile.MyTransactedValueAddedService;
import com.cmcc.metro.view.server.ServerRechargeCenter;

import java.util.List;
import java.util.Map;

/**
 * @description:<首页>
 */
public class HomeView extends MainView implements IActivity {
    private GridViewAdapter adapter;// 表格适配器
    /**
     * The same list object is handed to the adapter, so setContent on its items followed by
     * notifyDataSetChanged is enough to update the grid.
     */
    private List<HomeDataModel> list;

    @Override
    protected void initCenterView(final LayoutInflater layoutInflater, MainView.GeneralView update) {
        // ***********************初始化***************************
        MobileApplication.allActivity.add(this);
        super.initCenterView(layoutInflater, update);
        CenterLayout.setBackgroundDrawable(null);
        // ************************************************************
        View view = layoutInflater.inflate(R.layout.main_home, null);
        GridView gridView = (GridView) view.findViewById(R.id.main_home_GridView);
        list = HomeData.getGridData();
        adapter = new GridViewAdapter(this, list);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(itemClickListener);

        //获取首页的信息
        Task task = new Task(TaskID.TASK_HOME_INFO, RequestURL.getFirstPageInfo(), "-获取首页信息-");
        MobileApplication.poolManager.addTask(task);

        update.RefreshView(false, gridView);
    }

    @Override
    public void init() {

    }

    /**
     * @description:<控件监听集合>
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Position 0 only turns the pager to MARKETING and leaves c null; position 8 starts
            // CaptureActivity at once through context.
            Class<?> c = null;
            switch (i) {
                case 0:
                    ViewPagersActivity.viewPager.setCurrentItem(GroupManager.MARKETING);
                    break;
                case 1:
                    c = BusinessSearch.class;
                    break;
                case 2:
                    c = ServerRechargeCenter.class;
                    break;
                case 3:
                    c = MyTelChargeInfo.class;
                    break;
                case 4:
                    c = MainSetmealBrand.class;
                    break;
                case 5:
                    c = MySetmealSurplus.class;
                    break;
                case 6:
                    c = ValueAddedServiceExperience.class;
                    break;
                case 7:
                    c = MyTransactedValueAddedService.class;
                    break;
                case 8:
                    c = CaptureActivity.class;
                    Intent intent = new Intent(context, c);
                    context.startActivity(intent);
                    break;
                case 9:
                    c = MyPoint.class;
                    break;
            }
            // Positions 0 and 8 are fully handled in the switch, so only the other positions open
            // their class inside the HOME group.
            if (i != 0 && c != CaptureActivity.class) {
                toIntent(GroupManager.HOME, c);
            }
        }
    };

    @SuppressWarnings("unchecked")
    @Override
    public void refresh(Object... param) {
        // A null array or a null first element leaves every tile as it was.
        if (param != null && param[0] != null) {
            Map<String, String> map = (Map<String, String>) param[0];
            initFirstPageInfo(map);
        }
    }

    private void initFirstPageInfo(Map<String, String> map) {
        // The whole map is kept in the static HomeData.map, including keys not shown here.
        HomeData.map = map;
        // index and param are parallel arrays: key param[i] fills tile index[i]. For example,
        // balance "12.5" becomes "12.5元" on tile 3, vas_ordered "3" becomes "已办理3项业务" on tile 7,
        // main_prc_name goes unchanged to tile 4, and current_point "200" becomes "当前可用积分200" on
        // tile 9.
        int[] index = {3, 7, 4, 9};
        String[] param = {"balance", "vas_ordered", "main_prc_name", "current_point"};
        for (int i = 0; i < index.length; i++) {
            String value = map.get(param[i]);
            // An empty string or a missing key leaves the item unchanged.
            if (value != null && !"".equals(value)) {
                // The branches test i, the position in the arrays, not the tile number, so
                // changing the order of index or param changes the text format used.
                if (i == 0) {
                    list.get(index[i]).setContent(value + "元");
                } else if (i == 1) {
                    list.get(index[i]).setContent("已办理" + value + "项业务");
                } else if (i == 3) {
                    list.get(index[i]).setContent("当前可用积分" + value);
                } else {
                    list.get(index[i]).setContent(value);
                }

            }
        }
        adapter.notifyDataSetChanged();
        // After the grid is updated, an empty message with what 0 is sent to MyMobileView's static
        // handler.
        MyMobileView.handler.sendEmptyMessage(0);
    }
}
