/*
 * Shows one value-added service chosen on ValueAddedServiceExperience and lets the user submit it.
 * initCenterView reads a ValueAddedServiceTransactListViewItem from the "param" extras. It shows
 * the item's title1 as plain text and title2 as HTML, and keeps its id in prcid. The confirm
 * button builds a request URL from prcid and queues a task, and refresh reports the task's answer
 * in a toast.
 */
package com.cmcc.metro.view.business;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.threadpool.IActivity;
import com.android.threadpool.Task;
import com.android.view.SelecterUtil;
import com.cmcc.metro.MobileApplication;
import com.cmcc.metro.R;
import com.cmcc.metro.dao.RequestURL;
import com.cmcc.metro.domain.business.ValueAddedServiceTransactListViewItem;
import com.cmcc.metro.service.TaskID;
import com.cmcc.metro.view.groups.MainView;

/**
 * 增值业务体验详情功能实现类
 */
public class ValueAddedServiceDetail extends MainView implements IActivity {

    /** 增值业务体验详情布局 */
    private View business_value_added_service_transact_detail;

    /** 增值业务体验标题 */
    private TextView business_value_added_service_transact_detail_title_TextView;
    /** 增值业务体验内容 */
    private TextView business_value_added_service_transact_detail_content_TextView;
    /** 提交按钮 */
    private Button business_value_added_service_transact_detail_confirm_Button;

    /**
     * Id of the shown item; it is set once in initCenterView and read on every confirm click.
     */
    private String prcid = "";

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

        // The screen's own title line is hidden, so the heading comes from the item's title1 in
        // the content area.
        titleTextView.setVisibility(View.GONE);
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

        Bundle bundle = this.getIntent().getExtras();
        Object[] param = (Object[]) bundle.get("param");

        business_value_added_service_transact_detail = inflater.inflate(
                R.layout.business_value_added_service_transact_detail, null);

        business_value_added_service_transact_detail_title_TextView = (TextView) business_value_added_service_transact_detail
                .findViewById(R.id.business_value_added_service_transact_detail_title_TextView);
        business_value_added_service_transact_detail_content_TextView = (TextView) business_value_added_service_transact_detail
                .findViewById(R.id.business_value_added_service_transact_detail_content_TextView);

        business_value_added_service_transact_detail_confirm_Button = (Button) business_value_added_service_transact_detail
                .findViewById(R.id.business_value_added_service_transact_detail_confirm_Button);

        // ValueAddedServiceExperience passes the tapped list item as the single extra, so param[0]
        // is that item.
        ValueAddedServiceTransactListViewItem item = (ValueAddedServiceTransactListViewItem) param[0];
        prcid = item.getId();

        business_value_added_service_transact_detail_title_TextView
                .setText(item.getTitle1());
        // title2 goes through Html.fromHtml and may carry markup, while title1 is set as plain
        // text.
        business_value_added_service_transact_detail_content_TextView
                .setText(Html.fromHtml(item.getTitle2()));

        business_value_added_service_transact_detail_confirm_Button
                .setBackgroundDrawable(SelecterUtil.setSelector(context,
                        R.color.confirm_button_normal,
                        R.color.confirm_button_selected, -1, -1));
        business_value_added_service_transact_detail_confirm_Button
                .setOnClickListener(clickListener);

        view.RefreshView(true, business_value_added_service_transact_detail);
    }

    /**
     * 确认按钮监听
     */
    private OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {

            // Each click queues a new task with the same prcid; the loading dialog stays up until
            // refresh cancels it.
            String url = RequestURL.getBusinessZZYW_TY_CHILD(prcid);
            Task task = new Task(TaskID.TASK_BUSINESS_ZZYW_TY_CHILD, url, "-提交增值业务体验-");

            loadingDialog.show();
            MobileApplication.poolManager.addTask(task);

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
        // A non-null result is shown through toString in a long toast, and a null one gets
        // loadingDialog.showToast; the screen stays open either way.
        if (param[0] != null) {
            Toast.makeText(this, param[0].toString(), Toast.LENGTH_LONG).show();
        } else {
            loadingDialog.showToast();
        }
    }
}
