/*
 * Lists value-added services for one category at a time and opens ValueAddedServiceDetail for a
 * tapped entry. initCenterView queues a request for the default list with an empty category id.
 * The checkbox works as a category picker: its dialog queues a new request whenever a different
 * category is chosen. Each answer arrives in refresh, which sets a new adapter from the returned
 * items, so the list shows whichever result arrived last.
 */
package com.cmcc.metro.view.business;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.android.threadpool.IActivity;
import com.android.threadpool.Task;
import com.cmcc.metro.MobileApplication;
import com.cmcc.metro.R;
import com.cmcc.metro.dao.RequestURL;
import com.cmcc.metro.domain.business.ValueAddedServiceTransactListViewItem;
import com.cmcc.metro.service.TaskID;
import com.cmcc.metro.view.business.adapter.ValueAddedServiceTransactListViewAdapter;
import com.cmcc.metro.view.groups.GroupManager;
import com.cmcc.metro.view.groups.MainView;

import java.util.List;

/**
 * 增值业务体验功能实现类
 */
public class ValueAddedServiceExperience extends MainView implements IActivity {

    /** 增值业务布局 */
    private View business_value_added_service_transact;

    /** 增值业务类别选择 */
    private CheckBox business_value_added_service_CheckBox;
    /** 增值业务体验列表 */
    private ListView business_value_added_service_ListView;

    /**
     * 初始化页面标题
     * @param backButton
     *            返回键对象
     * @param titleTextView
     *            标题对象
     */
    @Override
    protected void initTitle(TextView backButton, TextView titleTextView) {

        super.initTitle(backButton, titleTextView);

        titleTextView.setText(R.string.business_valueaddedserviceexperience);
    }

    /**
     * 初始化中间部分
     * @param inflater
     *            布局加载对象
     * @param view
     *            视图对象
     */
    @Override
    protected void initCenterView(LayoutInflater inflater, GeneralView view) {

        MobileApplication.allActivity.add(this);
        super.initCenterView(inflater, view);

        business_value_added_service_transact = inflater.inflate(
                R.layout.business_value_added_service_transact, null);

        business_value_added_service_CheckBox = (CheckBox) business_value_added_service_transact
                .findViewById(R.id.business_value_added_service_CheckBox);
        // The label starts with the first category's name, but the first request below uses an
        // empty id rather than that category's id. Picking that same name in the dialog later
        // sends nothing, because the text already matches.
        business_value_added_service_CheckBox.setText("12580类");

        business_value_added_service_ListView = (ListView) business_value_added_service_transact
                .findViewById(R.id.business_value_added_service_ListView);
        // The footer row adds one position beyond the items; the item listener skips the null item
        // it yields.
        business_value_added_service_ListView.addFooterView(inflater.inflate(
                R.layout.general_listview_foot, null));

        String url = RequestURL.getBusinessZZYW_TY("");
        Task task = new Task(TaskID.TASK_BUSINESS_ZZYW_TY, url, "-获取增值业务体验默认列表-");

        // Shown before queuing; refresh cancels it first whatever the result.
        loadingDialog.show();
        MobileApplication.poolManager.addTask(task);

        business_value_added_service_CheckBox.setOnClickListener(clickListener);
        view.RefreshView(true, business_value_added_service_transact);
    }

    /**
     * 初始化业务体验列表
     * @param list
     *            业务体验数据
     */
    private void initExperienceList(List<ValueAddedServiceTransactListViewItem> list) {

        // A new adapter is set for each result, replacing the previous rows instead of appending
        // to them.
        ValueAddedServiceTransactListViewAdapter adapter = new ValueAddedServiceTransactListViewAdapter(
                context, list);
        business_value_added_service_ListView.setAdapter(adapter);
        business_value_added_service_ListView
                .setOnItemClickListener(itemClickListener);
    }

    private OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {

            // items and items_id are parallel arrays: the label at index i is sent as items_id[i],
            // e.g. picking "手机报类" (index 1) requests "SXSJBXYW".
            final CharSequence[] items = { "12580类", "手机报类", "娱乐类", "生活类",
                    "语文报类" };
            final CharSequence[] items_id = { "SXKFXYW", "SXSJBXYW",
                    "SXYLXYW", "SXSHXYW", "SXYWBXYW" };

            AlertDialog.Builder builder = new AlertDialog.Builder(
                    ValueAddedServiceExperience.this.getParent());
            builder.setTitle("请选择");
            // Index 0 is preselected each time the dialog opens, whichever category the label
            // currently shows.
            builder.setSingleChoiceItems(items, 0,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int item) {
                            // A click toggles a CheckBox, so it is reset to unchecked here; the
                            // box only carries the category name and does not stay ticked.
                            business_value_added_service_CheckBox
                                    .setChecked(false);
                            // The label holds the current category, so choosing the one already
                            // shown closes the dialog without a new request.
                            if (!business_value_added_service_CheckBox
                                    .getText().toString().equals(items[item])) {
                                business_value_added_service_CheckBox
                                        .setText(items[item]);

                                String url = RequestURL
                                        .getBusinessZZYW_TY(items_id[item]
                                                .toString());
                                // Same task id as the default load, so refresh handles both
                                // answers the same way.
                                Task task = new Task(TaskID.TASK_BUSINESS_ZZYW_TY, url, "--");

                                loadingDialog.show();
                                MobileApplication.poolManager.addTask(task);
                            }

                            dialog.cancel();

                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }
    };

    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long rowId) {

            // Clicking the footer row yields no item, and nothing opens.
            ValueAddedServiceTransactListViewItem item = (ValueAddedServiceTransactListViewItem) parent
                    .getItemAtPosition(position);

            if (item != null) {
                toIntent(GroupManager.BUSINESS, ValueAddedServiceDetail.class, item);
            }
        }
    };

    /**
     * 初始化对象
     */
    @Override
    public void init() {
    }

    /**
     * 回调方法
     */
    @Override
    public void refresh(Object... param) {

        loadingDialog.cancel();
        // A null argument array or a null first element shows the error toast and leaves the
        // previous list in place.
        if (param != null) {
            if (param[0] != null) {
                List<ValueAddedServiceTransactListViewItem> list = (List<ValueAddedServiceTransactListViewItem>) param[0];
                initExperienceList(list);
            } else {
                loadingDialog.showToast();
            }
        } else {
            loadingDialog.showToast();
        }
    }
}
