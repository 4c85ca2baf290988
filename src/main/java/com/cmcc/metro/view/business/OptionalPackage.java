/*
 * Loads the optional-package offer, lets the user pick one tariff per listed group, and hands the
 * choice on to a confirmation screen. initCenterView queues a fetch task and shows a loading
 * dialog. The pool answers through refresh, which passes the OpinionListModel to
 * initOptionalPackageList to fill the header texts and the list. Row taps store picks in the
 * adapter's static selectData map. The confirm button reads that map, looks up the matching tariff
 * titles in the stored model, sums their prices and opens OptionalPackageConfirm; it gets its
 * listener only in the "zyb" branch, after opinionListModel is set.
 */
package com.cmcc.metro.view.business;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.threadpool.IActivity;
import com.android.threadpool.Task;
import com.android.view.ListViewHeightUtil;
import com.android.view.SelecterUtil;
import com.bwzy.wap.proxy.model.content.ContentItemModel;
import com.bwzy.wap.proxy.model.flow.OpinionListModel;
import com.bwzy.wap.proxy.model.flow.OpinionTask;
import com.cmcc.metro.MobileApplication;
import com.cmcc.metro.R;
import com.cmcc.metro.dao.RequestURL;
import com.cmcc.metro.service.TaskID;
import com.cmcc.metro.view.business.adapter.MainSetmealMainProductFormListViewAdapter;
import com.cmcc.metro.view.groups.GroupManager;
import com.cmcc.metro.view.groups.MainView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 可选包功能实现类
 */
public class OptionalPackage extends MainView implements IActivity {
    /** 可选包布局 */
    private View optional_package;

    /** 可选包结果标题 */
    private TextView business_optional_package_title_TextView;
    /** 可选包信息 */
    private TextView business_optional_package_info_TextView;
    /** 业务列表 */
    private ListView business_optional_package_ListView;
    /** 确定按钮 */
    private Button business_optional_package_confirm_Button;

    /**
     * Model from the last successful load, set in initOptionalPackageList and read later by the
     * confirm listener for zifei_id and for looking up the picked tariffs.
     */
    private OpinionListModel opinionListModel;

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
        // All child views are looked up before the task is queued, because refresh fills them in
        // when the result arrives.
        optional_package = inflater.inflate(R.layout.business_optional_package, null);

        business_optional_package_title_TextView = (TextView) optional_package
                .findViewById(R.id.business_optional_package_title_TextView);
        business_optional_package_info_TextView = (TextView) optional_package
                .findViewById(R.id.business_optional_package_info_TextView);

        business_optional_package_ListView = (ListView) optional_package
                .findViewById(R.id.business_optional_package_ListView);

        business_optional_package_confirm_Button = (Button) optional_package
                .findViewById(R.id.business_optional_package_confirm_Button);

        String url = RequestURL.getBusinessOP();

        Task task = new Task(TaskID.TASK_BUSINESS_OPTIONALPACKGE, url, "-获取可选包列表-");

        // Shown before the task is queued, so the cancel at the top of refresh has an open dialog
        // to close whatever the result.
        loadingDialog.show();
        MobileApplication.poolManager.addTask(task);
        view.RefreshView(true, optional_package);

    }

    /**
     * 初始化可选业务列表
     * @param model
     *            可选包数据
     */
    private void initOptionalPackageList(OpinionListModel model) {

        this.opinionListModel = model;

        String business_Type = model.getTitle();
        String memo = model.getMemo();

        String business_Value = "";
        String optional_Value = "";
        String bind_Value = "";
        String left_Value = "";

        // Memo is split as "business|optional||bind|||left"; e.g. "a|b||c|||d" gives
        // indexOf("|")=1, indexOf("||")=3 and indexOf("|||")=6, so the four values are a, b, c and
        // d. If a separator is missing, indexOf returns -1 and substring throws; values assigned
        // before that keep their text and the rest stay empty.
        try {
            business_Value = memo.substring(0, memo.indexOf("|"));
            optional_Value = memo.substring(memo.indexOf("|")+1,memo.indexOf("||"));
            bind_Value = memo.substring(memo.indexOf("||")+2,memo.indexOf("|||"));
            left_Value = memo.substring(memo.indexOf("|||")+3);

        } catch (StringIndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        // A title other than "zyb" or "none_zyb" leaves the texts and the list as inflated.
        if(business_Type.equals("zyb")){
            business_optional_package_title_TextView.setText("主资费："+business_Value);
            business_optional_package_info_TextView.setText(Html.fromHtml("自由包总价格："+optional_Value
                    +"<br/>绑定的资费总价格："+bind_Value
                    +"<br/>用户可选的资费总价："+left_Value));

            MainSetmealMainProductFormListViewAdapter
            adapter = new MainSetmealMainProductFormListViewAdapter(this,model.getTasks());
            business_optional_package_ListView.setAdapter(adapter);
            business_optional_package_ListView.setOnItemClickListener(itemClickListener);
            // 动态设置ListView的高度
            ListViewHeightUtil.setListViewHeight(business_optional_package_ListView);

            business_optional_package_confirm_Button.setBackgroundDrawable(SelecterUtil.setSelector(context,
                    R.color.confirm_button_normal, R.color.confirm_button_selected, -1, -1));

            business_optional_package_confirm_Button.setOnClickListener(clickListener);
            business_optional_package_confirm_Button.setVisibility(View.VISIBLE);

        }else if(business_Type.equals("none_zyb")){
            String content = model.getContent();
            business_optional_package_title_TextView.setText(content);
        }
    }

    /**
     * 确定按钮监听
     */
    private OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {

            // The request map carries zifei_id from the model text, sel_prc with the full picked
            // values, and checkbox with the part of each value before its first comma.
            Map<String, String> map = new HashMap<String, String>();
            map.put("zifei_id", opinionListModel.getText());

            // Filled by the row listener: the key is the row position as a string, the value is
            // the user string of the tariff picked in that row, so a new pick in a row replaces
            // the old one.
            Map<String,String> selectData = MainSetmealMainProductFormListViewAdapter.selectData;
            String sel_prc = "";
            String checkbox = "";
            Iterator<Entry<String, String>> iterator = selectData.entrySet().iterator();
            while (iterator.hasNext()) {// 将选择的资费组成格式对应的字符串
                Map.Entry<String, String> entry = iterator.next();
                // E.g. values "A,1" and "B,2" give sel_prc "A,1|B,2" and checkbox "A|B";
                // separators go only between entries, in the map's iteration order.
                String user = entry.getValue();
                sel_prc += user;
                checkbox += user.split(",")[0];
                if(iterator.hasNext()){
                    sel_prc += "|";
                    checkbox += "|";
                }
            }

            // With nothing picked, sel_prc becomes one space and checkbox stays empty; the loop
            // below then matches only a user value of " ".
            if("" .equals(sel_prc)){
                sel_prc = " ";
            }

            map.put("sel_prc", sel_prc);
            map.put("checkbox", checkbox);

            String prc = map.get("sel_prc");

            List<Map<String, String>> titleList = new ArrayList<Map<String, String>>();
            List<Map<String, String>> paramList = new ArrayList<Map<String, String>>();
            for(int i = 0;i < opinionListModel.getTasks().size();i++){// 查找已选资费对应的资费信息
                for(int j = 0;j < opinionListModel.getTasks().get(i).getOpinions().size();j++){

                    String user = opinionListModel.getTasks().get(i).getOpinions().get(j).getUser();

                    // Matches whole "|"-separated values, so a user value contained in a longer
                    // selected value is not counted.
                    if(("|" + prc + "|").contains("|" + user + "|")){// 已选中的资费，记录其资费名称

                        // Each matching opinion in each task adds its own entry, so a user value
                        // repeated across tasks adds its title more than once.
                        Map<String, String> userMap = new HashMap<String, String>();
                        userMap.put("title", opinionListModel.getTasks().get(i).getOpinions().get(j).getNotice());
                        titleList.add(userMap);
                    }
                }
            }

            // BigDecimal keeps decimal prices exact, so "(0.1元)" plus "(0.2元)" sums to exactly
            // 0.3. Text between "(" and "元)" that is not a number makes new BigDecimal throw
            // NumberFormatException.
            BigDecimal prc_values = BigDecimal.ZERO;
            String prc_name_str = "";
            for(int i = 0;i < titleList.size();i++){
                // 从资费名称末尾的“(xx元)”中取出价格
                prc_name_str = titleList.get(i).get("title");
                // Takes the number between the last "(" and the last "元)", e.g. "套餐(10元)" gives
                // 10 and "套餐(2.5元)" 2.5; a title without that suffix adds nothing.
                if(prc_name_str.lastIndexOf("(") < 0 || prc_name_str.lastIndexOf("元)") < prc_name_str.lastIndexOf("(")){
                    continue;
                }
                prc_name_str = prc_name_str.substring(prc_name_str.lastIndexOf("(")+1, prc_name_str.lastIndexOf("元)"));
                prc_values = prc_values.add(new BigDecimal(prc_name_str));
            }

            Toast.makeText(context, "您所选资费合计:"+prc_values+"元！", Toast.LENGTH_LONG).show();

            // titleList holds the titles for display, paramList the request parameters;
            // OptionalPackageConfirm passes paramList on to the commit screen.
            paramList.add(map);
            // OptionalPackageConfirm reads titleList as param[0] and paramList as param[1], so
            // this argument order must stay.
            toIntent(GroupManager.BUSINESS, OptionalPackageConfirm.class, titleList,paramList);

        }
    };

    /**
     * Opens a single-choice dialog with the notices of the tapped task's tariffs. A pick shows its
     * text in the row, ticks the row's checkbox and records its user value in selectData under the
     * row position.
     */
    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,long id){

            final TextView title2 = (TextView) view.findViewById(R.id.business_main_setmeal_optional_package_listview_item_title2_TextView);
            final CheckBox checkBox = (CheckBox)view.findViewById(R.id.business_main_setmeal_optional_package_listview_item_CheckBox);
            final OpinionTask opinionTask= (OpinionTask) parent.getItemAtPosition(position);
            final List<ContentItemModel> contentItems = opinionTask.getOpinions();

            // items[i] and contentItems.get(i) share an index, so the dialog's item index maps
            // straight back to the chosen ContentItemModel.
            final CharSequence[] items = new CharSequence[contentItems.size()];
            for(int i = 0;i < items.length;++i){
                items[i] = contentItems.get(i).getNotice();
            }

            final String key = String.valueOf(position);
            AlertDialog.Builder builder = new AlertDialog.Builder(OptionalPackage.this.getParent());
            builder.setTitle("请选择资费");
            // The dialog can't be dismissed with Back, so it closes through the handler's
            // dialog.cancel once a tariff is picked.
            builder.setCancelable(false);
            builder.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int item) {

                    Toast.makeText(OptionalPackage.this.getParent(), items[item], Toast.LENGTH_SHORT).show();
                    title2.setText(items[item]);
                    checkBox.setChecked(true);
                    MainSetmealMainProductFormListViewAdapter.selectData.put(key, contentItems.get(item).getUser());
                    dialog.cancel();
                }
            });
            // With exactly one tariff, the dialog is built but not shown, so its handler does not
            // run and this tap stores nothing in selectData.
            AlertDialog alertDialog = builder.create();

            // 只有一项资费时不弹出选择框
            if(items.length != 1){
                alertDialog.show();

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
        // The dialog is closed first on every path; a null argument array or a null first element
        // both lead to loadingDialog.showToast.
        loadingDialog.cancel();
        if (param != null) {
            if (param[0] != null) {
                OpinionListModel model = (OpinionListModel) param[0];
                initOptionalPackageList(model);
            } else {
                loadingDialog.showToast();
            }
        } else {
            loadingDialog.showToast();
        }
    }
}
