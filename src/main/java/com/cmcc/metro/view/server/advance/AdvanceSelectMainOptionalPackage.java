/*
 * Shows the product makeup of a chosen main tariff package as a list, lets the user pick one
 * tariff per row, and passes the joined picks to a follow-on screen. initCenterView shows a
 * loading dialog and queues a background task for the entry id passed in the intent. The thread
 * pool then calls refresh, which hands the returned model to initMainProductFormList. Row clicks
 * write picks into the adapter's static selectData map, keyed by row position. The confirm button
 * reads that map, saves the joined string in ServerAdvanceSaveData and opens the screen chosen by
 * the model's title.
 */
package com.cmcc.metro.view.server.advance;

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
import com.cmcc.metro.service.TaskID;
import com.cmcc.metro.view.business.adapter.MainSetmealMainProductFormListViewAdapter;
import com.cmcc.metro.view.groups.GroupManager;
import com.cmcc.metro.view.groups.MainView;
import com.cmcc.metro.view.server.advance.data.ServerAdvanceSaveData;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AdvanceSelectMainOptionalPackage extends MainView implements IActivity {
	private View business_main_setmeal_mainproductform;

	private ImageView business_main_setmeal_titlestep_ImageView;
	private ImageView business_main_setmeal_mainproductform_brandlogo_ImageView;
	private TextView business_main_setmeal_mainproductform_title_TextView;

	private ListView business_main_setmeal_mainproductform_ListView;
	private Button business_main_setmeal_mainproductform_confirm_Button;
	/**
	 * Request parameters for the next screen; a new map is made each time the list is built and it
	 * is only filled when confirm is clicked.
	 */
	private Map<String, String> map;
	@Override
	protected void initTitle(TextView menu, TextView title) {
		super.initTitle(menu, title);
		title.setText("选号入网");
	}
	@Override
	protected void initCenterView(LayoutInflater inflater, GeneralView gView) {
		MobileApplication.allActivity.add(this);
		super.initCenterView(inflater, gView);
		// The "param" extra must be an Object[] whose first element is a Map holding "entryid";
		// any other shape throws here before the request is queued.
		Object[] data = (Object[]) getIntent().getExtras().get("param");

		business_main_setmeal_mainproductform = inflater.inflate(R.layout.business_main_setmeal_mainproductform, null);

		Task task = new Task(TaskID.TASK_SERVICE_YKH_ZCPGC, RequestURL.getBusinessMainSetmealMainProductForm((String) ((Map) data[0]).get("entryid")), "-获取主资费下主产品构成-");
		// The dialog is shown before the task is queued so it is already up when the result comes
		// back; refresh is what cancels it.
		loadingDialog.show();
		MobileApplication.poolManager.addTask(task);

		business_main_setmeal_titlestep_ImageView = (ImageView) business_main_setmeal_mainproductform.findViewById(R.id.business_main_setmeal_titlestep_ImageView);
		business_main_setmeal_titlestep_ImageView.setVisibility(View.GONE);
		business_main_setmeal_mainproductform_brandlogo_ImageView = (ImageView) business_main_setmeal_mainproductform.findViewById(R.id.business_main_setmeal_mainproductform_brandlogo_ImageView);
		business_main_setmeal_mainproductform_brandlogo_ImageView.setVisibility(View.GONE);
		business_main_setmeal_mainproductform_title_TextView = (TextView) business_main_setmeal_mainproductform
				.findViewById(R.id.business_main_setmeal_mainproductform_title_TextView);
		business_main_setmeal_mainproductform_title_TextView.setVisibility(View.GONE);
		business_main_setmeal_mainproductform_ListView = (ListView) business_main_setmeal_mainproductform.findViewById(R.id.business_main_setmeal_mainproductform_ListView);

		// The page is shown at once with an empty list; rows appear only after refresh delivers
		// data.
		gView.RefreshView(true, business_main_setmeal_mainproductform);

	}

	/**
	 * Builds the list from the server model and wires the confirm button; it runs only from
	 * refresh, so it depends on the layout inflated in initCenterView. The model is also put in
	 * the adapter's static field so other code using the adapter can read it.
	 */
	private void initMainProductFormList(final OpinionListModel opinionListModel) {
		MainSetmealMainProductFormListViewAdapter.opinionListModel = opinionListModel;
		MainSetmealMainProductFormListViewAdapter adapter = new MainSetmealMainProductFormListViewAdapter(this, opinionListModel.getTasks());
		business_main_setmeal_mainproductform_ListView.setAdapter(adapter);
		business_main_setmeal_mainproductform_ListView.setOnItemClickListener(itemClickListener);
		ListViewHeightUtil.setListViewHeight(business_main_setmeal_mainproductform_ListView);
		business_main_setmeal_mainproductform_confirm_Button = (Button) business_main_setmeal_mainproductform
				.findViewById(R.id.business_main_setmeal_mainproductform_confirm_Button);
		business_main_setmeal_mainproductform_confirm_Button.setBackgroundDrawable(SelecterUtil.setSelector(this, R.color.confirm_button_normal,
				R.color.confirm_button_selected, -1, -1));
		business_main_setmeal_mainproductform_confirm_Button.setVisibility(View.VISIBLE);
		// The model's title picks the confirm action: "zyb_exist" goes to the free-package screen
		// with ids and price, and "zyb_noexist" goes to hall selection with status flags.
		String existStatus = opinionListModel.getTitle();
		map = new HashMap<String, String>();
		if ("zyb_exist".equals(existStatus)) {
			business_main_setmeal_mainproductform_confirm_Button.setText(context.getResources().getString(
					R.string.business_main_setmeal_mainproductform_confirm_selectpackage));
			business_main_setmeal_mainproductform_confirm_Button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {

					map.put("zby_ids", opinionListModel.getMemo());

					map.put("zifeiid", opinionListModel.getContent());
					map.put("zifei_id", opinionListModel.getContent());
					map.put("zyb_price", opinionListModel.getText());

					Map<String, String> selectdata = MainSetmealMainProductFormListViewAdapter.selectData;
					String sel_prc = "";
					String checkbox = "";
					// Joins every stored pick with "|". For example, picks {"0":"a,b","2":"c,d"}
					// give sel_prc "a,b|c,d" and checkbox "a|c". Order follows the map's
					// iteration, and an empty map gives empty strings.
					Iterator<Map.Entry<String, String>> iter = selectdata.entrySet().iterator();
					while (iter.hasNext()) {
						Map.Entry<String, String> entry = iter.next();
						String spinner = entry.getValue();
						sel_prc += spinner;
						// Keeps only the text before the first comma; a value with no comma is
						// kept whole.
						checkbox += spinner.split(",")[0];
						if (iter.hasNext()) {
							sel_prc += "|";
							checkbox += "|";
						}
					}
					map.put("sel_prc", sel_prc);
					map.put("checkbox", checkbox);
					ServerAdvanceSaveData.mainProduct = sel_prc;
					ServerAdvanceSaveData.mainId = opinionListModel.getContent();
					System.out.println("mainProduct"+ServerAdvanceSaveData.mainProduct);
					System.out.println("mainId"+ServerAdvanceSaveData.mainId);
					toIntent(GroupManager.SERVER, AdvanceSelectMainFreePackage.class, map);
					// This screen closes after starting the next one, so going back skips it.
					finish();
				}
			});
		} else if ("zyb_noexist".equals(existStatus)) {
			business_main_setmeal_mainproductform_confirm_Button.setText(context.getResources().getString(R.string.business_main_setmeal_mainproductform_confirm));
			business_main_setmeal_mainproductform_confirm_Button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {

					// In this branch flags take the place of ids and price, and only sel_prc is
					// saved in ServerAdvanceSaveData.
					map.put("exist_status", "zyb_noexist");
					map.put("next_state", "none_zyb");

					Map<String, String> selectdata = MainSetmealMainProductFormListViewAdapter.selectData;
					String sel_prc = "";
					String checkbox = "";
					Iterator<Map.Entry<String, String>> iter = selectdata.entrySet().iterator();
					while (iter.hasNext()) {
						Map.Entry<String, String> entry = iter.next();
						String spinner = entry.getValue();
						sel_prc += spinner;
						checkbox += spinner.split(",")[0];
						if (iter.hasNext()) {
							sel_prc += "|";
							checkbox += "|";
						}
					}
					ServerAdvanceSaveData.mainProduct = sel_prc;
					ServerAdvanceSaveData.mainId = opinionListModel.getContent();
					// This screen is not finished here, so it stays on the back stack.
					toIntent(GroupManager.SERVER, ServerAdvanceSelectHall.class, map);
				}
			});
		} else {
			System.out.println("---可选自由包错误---");
		}
		System.out.println(map);
	}

	/**
	 * On a row tap it offers that row's tariff titles in a dialog. A choice stores the option's
	 * getUser() value under the row position as a string, so choosing again for the same row
	 * replaces the earlier pick.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// These views belong to the tapped row and are captured so the dialog callback can
			// update that row.
			final TextView title2 = (TextView) view.findViewById(R.id.business_main_setmeal_optional_package_listview_item_title2_TextView);
			final CheckBox checkBox = (CheckBox) view.findViewById(R.id.business_main_setmeal_optional_package_listview_item_CheckBox);
			OpinionTask opinionTask = (OpinionTask) parent.getItemAtPosition(position);
			final List<ContentItemModel> contentItemModels = opinionTask.getOpinions();
			final CharSequence[] items = new CharSequence[contentItemModels.size()];
			for (int i = 0; i < items.length; i++) {
				items[i] = contentItemModels.get(i).getTitle();
			}
			final String key = position + "";
			AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
			builder.setTitle("请选择资费");
			builder.setCancelable(false);
			// Item 0 is only highlighted; nothing goes into selectData until the user taps an
			// option.
			builder.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int item) {
					Toast.makeText(getParent(), items[item], Toast.LENGTH_SHORT).show();
					title2.setText(items[item]);
					checkBox.setChecked(true);
					MainSetmealMainProductFormListViewAdapter.selectData.put(key, contentItemModels.get(item).getUser());
					dialog.cancel();
				}
			});
			// When a row has exactly one option the dialog is never shown, so that row adds
			// nothing to selectData and the row text stays as it was.
			AlertDialog alert = builder.create();
			// a single option needs no choice dialog
			if (items.length != 1)
				alert.show();
		}
	};

	@Override
	public void init() {

	}

	/**
	 * Called with the task result. The loading dialog is cancelled in every case, and a null array
	 * or a null first element shows the dialog's toast instead of building the list.
	 */
	@Override
	public void refresh(Object... param) {
		loadingDialog.cancel();
		if (param != null) {
			if (param[0] != null) {
				initMainProductFormList((OpinionListModel) param[0]);
			} else {
				loadingDialog.showToast();
			}
		} else {
			loadingDialog.showToast();
		}
	}

}
