/*
 * Sends the optional-package change request built on the earlier screens and shows the answer.
 * initCenterView takes the request map from the "param" extras, queues it as a task and shows a
 * loading dialog. refresh then renders the returned text as HTML and makes the finish button
 * visible; a click on that button calls GroupManager.finishGroups.
 */
package com.cmcc.metro.view.business;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.android.threadpool.IActivity;
import com.android.threadpool.Task;
import com.android.view.SelecterUtil;
import com.cmcc.metro.MobileApplication;
import com.cmcc.metro.R;
import com.cmcc.metro.service.TaskID;
import com.cmcc.metro.view.groups.GroupManager;
import com.cmcc.metro.view.groups.MainView;

import java.util.List;
import java.util.Map;

/**
 * 可选包变更功能实现类
 */
public class OptionalPackageCommit extends MainView implements IActivity {
    /** 可选包提交布局 */
    private View business_optional_package_commit;

    /** 可选包提交结果信息 */
    private TextView business_optional_package_commit_info_TextView;
    /** 完成按钮 */
    private Button business_optional_package_commit_Button;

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

        titleTextView.setText(R.string.business_optionalpackage);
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
        // Expects "param" extras whose first element is paramList from OptionalPackage, a list
        // holding one request map.
        Object[] param = (Object[]) bundle.get("param");

        business_optional_package_commit = inflater.inflate(
                R.layout.business_optional_package_commit, null);

        business_optional_package_commit_info_TextView = (TextView) business_optional_package_commit
                .findViewById(R.id.business_optional_package_commit_info_TextView);

        // Only the first map of paramList is sent; OptionalPackage adds a single map holding
        // zifei_id, sel_prc and checkbox.
        List<Map<String, String>> paramList = (List<Map<String, String>>) param[0];
        Task task = new Task(TaskID.TASK_BUSINESS_YXOPTIONALPACKGE, paramList.get(0), "-可选包变更-");

        // Shown before queuing, so refresh, which cancels it first, has a dialog to close.
        loadingDialog.show();
        MobileApplication.poolManager.addTask(task);

        business_optional_package_commit_Button = (Button) business_optional_package_commit
                .findViewById(R.id.business_optional_package_commit_Button);

        // The button is styled and wired now but made visible only in initOptionalPackageCommit,
        // after a result arrives.
        business_optional_package_commit_Button.setBackgroundDrawable(SelecterUtil.setSelector(context,
                R.color.confirm_button_normal, R.color.confirm_button_selected, -1, -1));
        business_optional_package_commit_Button.setOnClickListener(clickListener);
        view.RefreshView(true, business_optional_package_commit);
    }

    /**
     * 显示可选包变更结果
     * @param result
     *            变更结果
     */
    private void initOptionalPackageCommit(String result) {

        // Html.fromHtml turns markup in the result, such as <br/>, into formatting rather than
        // literal text.
        business_optional_package_commit_info_TextView.setText(Html
                .fromHtml(result));
        business_optional_package_commit_Button.setVisibility(View.VISIBLE);
    }

    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {

            GroupManager.finishGroups();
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
        // A null result only closes the dialog: no message is shown and the finish button is not
        // made visible here.
        if (param[0] != null) {
            String result = (String) param[0];
            initOptionalPackageCommit(result);
        }
    }

}
