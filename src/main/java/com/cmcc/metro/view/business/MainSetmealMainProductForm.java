/*
 * Second screen of the main-tariff flow. It fetches the product composition of the chosen entry,
 * lists the products, and lets the user pick one tariff per row. When the view is built, a loading
 * task is queued. When refresh later gets a non-null OpinionListModel, initMainProductFormList
 * fills the list and sets up the confirm button. Row picks are kept in the adapter's static
 * selectData map, keyed by row position. The button's handler reads that map, turns it into
 * request fields and passes them to either the optional package screen or the confirm screen.
 */
package com.cmcc.metro.view.business;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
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
import com.cmcc.metro.domain.business.BusinessData;
import com.cmcc.metro.service.TaskID;
import com.cmcc.metro.view.business.adapter.MainSetmealMainProductFormListViewAdapter;
import com.cmcc.metro.view.groups.GroupManager;
import com.cmcc.metro.view.groups.MainView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 包名称： com.cmcc.metro.view.business
 * 功能说明:主资费下主产品构成
 */
public class MainSetmealMainProductForm extends MainView implements IActivity {

	private View business_main_setmeal_mainproductform;
	
	private ImageView business_main_setmeal_titlestep_ImageView;//步骤图
	
	private ImageView business_main_setmeal_mainproductform_brandlogo_ImageView;//品牌图
	private TextView  business_main_setmeal_mainproductform_title_TextView;//标题
	private ListView  business_main_setmeal_mainproductform_ListView;//已选择主产品构成
	private Button business_main_setmeal_mainproductform_confirm_Button;//下一步
	
	/**
	 * Request fields for the next screen. The field is replaced with an empty map each time the
	 * list is built, then filled by whichever button handler runs.
	 */
	private Map<String,String> map;
	@Override
	protected void initTitle(TextView left, TextView center) {
		super.initTitle(left, center);
		center.setText(R.string.business_mainsetmeal);
		
	}

	@Override
	protected void initCenterView(LayoutInflater inflater, GeneralView mGeneralView) {
		MobileApplication.allActivity.add(this);//加入退出集合类
		super.initCenterView(inflater, mGeneralView);
		
		// The first element of the "param" extra must be a Map holding "entryid", which is used
		// for the request URL, and "text", which is used for the title.
		Object[] param = (Object[])this.getIntent().getExtras().get("param");

		business_main_setmeal_mainproductform = inflater.inflate(R.layout.business_main_setmeal_mainproductform, null);
		
		// The task is queued before the views are looked up. The result arrives through refresh,
		// and the list is only filled then.
		Task task = new Task(TaskID.TASK_BUSINESS_MAINSETMEAL_MAINPRODUCTFORM,RequestURL.getBusinessMainSetmealMainProductForm(((Map<String,String>)param[0]).get("entryid")), "-获取主资费下主产品构成-");
		loadingDialog.show();
		MobileApplication.poolManager.addTask(task);
		
		business_main_setmeal_titlestep_ImageView = (ImageView)business_main_setmeal_mainproductform.findViewById(R.id.business_main_setmeal_titlestep_ImageView);
		business_main_setmeal_titlestep_ImageView.setImageResource(R.drawable.business_main_setmeal_title_setmeal);
		
		business_main_setmeal_mainproductform_brandlogo_ImageView = (ImageView)business_main_setmeal_mainproductform.findViewById(R.id.business_main_setmeal_mainproductform_brandlogo_ImageView);
		// MainSetmealBrand.brand is a static index into both BusinessData arrays, so it has to be
		// in range for brandBgcolors and brandIcons alike.
		business_main_setmeal_mainproductform_brandlogo_ImageView.setBackgroundResource(BusinessData.brandBgcolors[MainSetmealBrand.brand]);
		business_main_setmeal_mainproductform_brandlogo_ImageView.setImageResource(BusinessData.brandIcons[MainSetmealBrand.brand]);
		business_main_setmeal_mainproductform_title_TextView = (TextView)business_main_setmeal_mainproductform.findViewById(R.id.business_main_setmeal_mainproductform_title_TextView);
		business_main_setmeal_mainproductform_title_TextView.setText(((Map<String,String>)param[0]).get("text"));
		
		business_main_setmeal_mainproductform_ListView = (ListView)business_main_setmeal_mainproductform.findViewById(R.id.business_main_setmeal_mainproductform_ListView);
		
		
		mGeneralView.RefreshView(true, business_main_setmeal_mainproductform);
	}
	
	
	//4.1初始化主产品下拉选项列表
	private void initMainProductFormList(final OpinionListModel opinionListModel){
		// The model is handed to the adapter through a static field, and any screen that uses this
		// adapter class overwrites it.
		MainSetmealMainProductFormListViewAdapter.opinionListModel = opinionListModel;//传给适配器
		MainSetmealMainProductFormListViewAdapter mainSetmealMainProductFormListViewAdapter = new MainSetmealMainProductFormListViewAdapter(MainSetmealMainProductForm.this, opinionListModel.getTasks());
		business_main_setmeal_mainproductform_ListView.setAdapter(mainSetmealMainProductFormListViewAdapter);
		business_main_setmeal_mainproductform_ListView.setOnItemClickListener(itemClickListener);
		// Sizes the list to its content, so the button under it is placed after every row.
		ListViewHeightUtil.setListViewHeight(business_main_setmeal_mainproductform_ListView);//动态设置listview高度，若不写则listview显示不全
		
		business_main_setmeal_mainproductform_confirm_Button = (Button) business_main_setmeal_mainproductform.findViewById(R.id.business_main_setmeal_mainproductform_confirm_Button);//确定
		business_main_setmeal_mainproductform_confirm_Button.setBackgroundDrawable(SelecterUtil.setSelector(MainSetmealMainProductForm.this, R.color.confirm_button_normal, R.color.confirm_button_selected, -1, -1));
		// The button stays hidden until data has loaded, so it cannot be pressed before a handler
		// is attached.
		business_main_setmeal_mainproductform_confirm_Button.setVisibility(View.VISIBLE);
		
		// The model's title carries the free-package status. Any value other than "zyb_exist" or
		// "zyb_noexist" leaves the visible button without a click handler.
		String existStatus = opinionListModel.getTitle() ;

		map = new HashMap<String, String>();
		if("zyb_exist".equals(existStatus)){//判断是否存在自由包
			business_main_setmeal_mainproductform_confirm_Button.setText(context.getResources().getString(R.string.business_main_setmeal_mainproductform_confirm_selectpackage));//选择自由包
			business_main_setmeal_mainproductform_confirm_Button.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The same content value is stored under both "zifeiid" and "zifei_id".
					map.put("zby_ids", opinionListModel.getMemo());
					map.put("zifeiid", opinionListModel.getContent());
					map.put("zifei_id", opinionListModel.getContent());
					map.put("zyb_price", opinionListModel.getText());
					Map<String,String> pdata = MainSetmealMainProductFormListViewAdapter.selectData;
					String sel_prc = "";
					String checkbox = "";
					// Joins the chosen values with "|" in the map's iteration order. sel_prc keeps
					// each full value, and checkbox keeps only the part before the first comma.
					// For example, values "a,1" and "b,2" give sel_prc "a,1|b,2" and checkbox
					// "a|b". A value with no comma goes into checkbox whole. With nothing picked,
					// both strings are "".
					Iterator<Map.Entry<String, String>> iter = pdata.entrySet().iterator();
					while (iter.hasNext()) {
						Map.Entry<String, String> entry = iter.next();
						String value = entry.getValue();
						sel_prc = sel_prc + value;
						checkbox = checkbox + value.split(",")[0];
						// The separator is added only between entries, so neither string ends with
						// "|".
						if(iter.hasNext()){
							sel_prc = sel_prc + "|";
							checkbox = checkbox + "|";
						}
					}
					
					
					map.put("sel_prc", sel_prc);
					map.put("checkbox", checkbox);
					
					toIntent(GroupManager.BUSINESS, MainSetmealOptionalPackage.class, map);
				}
			});
		}else if("zyb_noexist".equals(existStatus)){//若无自由包
			business_main_setmeal_mainproductform_confirm_Button.setText(context.getResources().getString(R.string.business_main_setmeal_mainproductform_confirm));//确定
			business_main_setmeal_mainproductform_confirm_Button.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// With no free package there are no selections to send, so only these two
					// status fields go forward.
					map.put("exist_status", "zyb_noexist");
					map.put("next_state", "none_zyb");
					toIntent(GroupManager.BUSINESS, MainSetmealConfirm.class, map);
				}
			});
		}else{
			System.out.println("---可选自由包错误---");
		}
		
		
	}
	
	//4.2选择资费
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, final int position,
				long id) {
			// Finds the row's title and checkbox views so the dialog's choice can be shown on the
			// tapped row itself.
			final TextView title2 = (TextView)view.findViewById(R.id.business_main_setmeal_optional_package_listview_item_title2_TextView);
			final CheckBox checkBox = (CheckBox)view.findViewById(R.id.business_main_setmeal_optional_package_listview_item_CheckBox);
			OpinionTask task = (OpinionTask) parent.getItemAtPosition(position);
			final List<ContentItemModel> itemModels = task.getOpinions();//主产品下所有信息
			
			/**通过AlertDialog弹出资费单选列表**/
			final CharSequence[] items = new CharSequence[itemModels.size()];
			for(int i=0;i<items.length;i++){
				items[i] = itemModels.get(i).getTitle();
			}
			// The row position as a string is the key into selectData. For example, row 2 gives
			// "2", and picking again on that row replaces its value.
			final String key = position + "";
			// Both the dialog and the toast below are built on the parent activity, not on this
			// view.
			AlertDialog.Builder builder = new AlertDialog.Builder(MainSetmealMainProductForm.this.getParent());
	        builder.setTitle("请选择资费");
	        // The dialog has no buttons and cannot be cancelled, so it only closes when an item is
	        // picked.
	        builder.setCancelable(false);//true表弹窗出来，点空白处，弹窗消失
	        // Item 0 starts highlighted, but nothing is stored until an item is actually tapped.
	        // Tapping item 0 still runs this handler.
	        builder.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int item) {
	                Toast.makeText(MainSetmealMainProductForm.this.getParent(), items[item], Toast.LENGTH_SHORT).show();
	                title2.setText(items[item]);
	                checkBox.setChecked(true);
	                // Stores the chosen item's user value, which the confirm handler later splits
	                // on ",".
	                MainSetmealMainProductFormListViewAdapter.selectData.put(key, itemModels.get(item).getUser());
	                dialog.cancel();
	            }
	        });
	        AlertDialog alertDialog = builder.create();
	        // With a single tariff the dialog is never shown. In that case this tap changes
	        // neither the row nor selectData.
	        if(items.length==1){
	        	//只有一项资费时不弹出选择框
	        }else{
	        	alertDialog.show();
	        }
			
		}
	};

	@Override
	public void init() {
		
	}

	@Override
	public void refresh(Object... param) {
		loadingDialog.cancel();
		// A null argument array or a null first element counts as a failed load. Either way the
		// loading dialog is already closed.
		if(param!=null){
			if(param[0]!=null){
				initMainProductFormList((OpinionListModel)param[0]);
			}else{
				loadingDialog.showToast();
			}
			
		}else{
			loadingDialog.showToast();
		}
	}

	
}
