/*
 * Shows the tariffs picked on OptionalPackage and forwards the request to OptionalPackageCommit.
 * The "param" extras hold two lists. param[0] has one "title" map per picked tariff and is bound
 * into the list view. param[1] holds the request map and is kept in a field until the submit
 * button passes it on. This screen queues no task and has no refresh callback.
 */
package com.cmcc.metro.view.business;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.android.view.ListViewHeightUtil;
import com.android.view.SelecterUtil;
import com.cmcc.metro.R;
import com.cmcc.metro.view.groups.GroupManager;
import com.cmcc.metro.view.groups.MainView;

import java.util.List;
import java.util.Map;

/**
 * 可选包确认功能实现类
 */
public class OptionalPackageConfirm extends MainView {

    /** 可选包确认布局 */
    private View business_optional_package_confirm;

    /** 业务列表 */
    private ListView business_optional_package_confirm_ListView;
    /** 提交按钮 */
    private Button business_optional_package_confirm_commit_Button;

    /**
     * The paramList from OptionalPackage; OptionalPackageCommit reads it as its own param[0] and
     * sends its first map.
     */
    private List<Map<String, String>> list;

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

        super.initCenterView(inflater, view);

        Bundle bundle = this.getIntent().getExtras();
        Object[] param = (Object[]) bundle.get("param");

        business_optional_package_confirm = inflater.inflate(
                R.layout.business_optional_package_confirm, null);

        business_optional_package_confirm_ListView = (ListView) business_optional_package_confirm
                .findViewById(R.id.business_optional_package_confirm_ListView);

        // SimpleAdapter copies each map's "title" value into the item's title1 TextView; other
        // keys in the maps are not shown.
        SimpleAdapter adapter = new SimpleAdapter(context,
                (List<Map<String, String>>) param[0],
                R.layout.business_optional_package_listview_item,
                new String[] { "title" },
                new int[] { R.id.business_optional_package_listview_item_title1_TextView });

        business_optional_package_confirm_ListView.setAdapter(adapter);
        // 动态设置ListView的高度
        ListViewHeightUtil.setListViewHeight(business_optional_package_confirm_ListView);

        // 取出集合
        list = (List<Map<String, String>>) param[1];

        business_optional_package_confirm_commit_Button = (Button) business_optional_package_confirm
                .findViewById(R.id.business_optional_package_confirm_commit_Button);

        business_optional_package_confirm_commit_Button
                .setBackgroundDrawable(SelecterUtil.setSelector(context,
                        R.color.confirm_button_normal,
                        R.color.confirm_button_selected, -1, -1));
        business_optional_package_confirm_commit_Button
                .setOnClickListener(clickListener);

        view.RefreshView(true, business_optional_package_confirm);
    }

    /**
     * 提交按钮监听
     */
    private OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {

            // Only list is passed on, so the titles shown here do not reach the commit screen.
            toIntent(GroupManager.BUSINESS, OptionalPackageCommit.class, list);
        }
    };
}
