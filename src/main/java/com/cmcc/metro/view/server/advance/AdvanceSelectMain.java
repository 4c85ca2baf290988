/*
 * Takes a new line from the customer check to the tariff, one server reply at a time. The confirm
 * button runs checkIDCard, and each reply comes back through refresh under its tag. An accepted
 * check stores the customer in ServerAdvanceSaveData and asks for the brands. A brand cell asks
 * for that brand's products, and a product cell asks for that product's tariffs; each reply
 * rebuilds the grids below it and empties the tariff rows. name, idNumber, phoneNumber and
 * products carry values from a request to its reply, so a product click reads the product list
 * kept from the last product reply.
 */
package com.cmcc.metro.view.server.advance;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.check.EditTextUtils;
import com.android.threadpool.IActivity;
import com.android.threadpool.Task;
import com.android.view.SelecterUtil;
import com.bwzy.wap.proxy.model.content.CategoryItemModel;
import com.bwzy.wap.proxy.model.content.ContentModel;
import com.cmcc.metro.MobileApplication;
import com.cmcc.metro.R;
import com.cmcc.metro.dao.RequestURL;
import com.cmcc.metro.domain.server.ServerAdvnceData;
import com.cmcc.metro.domain.server.SetmealNumberData;
import com.cmcc.metro.service.TaskID;
import com.cmcc.metro.utils.view.flexlist.FlexLinearLayoutOther;
import com.cmcc.metro.view.groups.MainView;
import com.cmcc.metro.view.server.adapter.Selectphonenumbergridview_item;
import com.cmcc.metro.view.server.advance.data.ServerAdvanceSaveData;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选号入网：客户资料、品牌、主产品、资费。The customer's ID is checked by the server first (task 66,
 * the subscriber's own ID or another person's); then the brands (60), the brand's main products (61)
 * and the product's tariffs (62) are loaded. A tariff's button (FlexLinearLayoutOther) goes on to
 * AdvanceSelectMainOptionalPackage.
 */
public class AdvanceSelectMain extends MainView implements IActivity {
	/** codeType sent with the ID check: identity card. */
	private static final String ID_CARD = "1";

	private RadioButton myidnumber;
	private RadioButton otheridnumber;
	private LinearLayout otherLinearLayout;
	private EditText ed_name;
	private EditText ed_idnumber;
	private EditText ed_phonenumber;
	private GridView grid_brand;
	private GridView grid_product;
	private LinearLayout tariffLayout;
	/**
	 * Product maps from the last product reply, in the same order as the product cells, so a
	 * cell's position picks its "categoryid" here; it stays null until a product reply arrives,
	 * when the product grid first has cells.
	 */
	private List<Map<String, String>> products;
	// The data sent with the last ID check, kept for when the server accepts it.
	private String name, idNumber, phoneNumber;

	@Override
	protected void initTitle(TextView menu, TextView title) {
		super.initTitle(menu, title);
		title.setText("选号入网");
	}

	@Override
	protected void initCenterView(LayoutInflater inflater, GeneralView gView) {
		MobileApplication.allActivity.add(this);
		super.initCenterView(inflater, gView);
		View v = inflater.inflate(R.layout.server_advance_main_setmeal, null);

		TextView text_context = (TextView) v.findViewById(R.id.server_advnce_main_setmeal_text_context);
		text_context.setText(ServerAdvanceSaveData.phoneNum + "  " + ServerAdvanceSaveData.phoneAddress);
		TextView usernumber = (TextView) v.findViewById(R.id.server_advnce_main_setmeal_usernumbertextview);
		usernumber.setText("本机号码：" + RequestURL.phonenum);

		myidnumber = (RadioButton) v.findViewById(R.id.server_advnce_main_setmeal_myidnumber);
		otheridnumber = (RadioButton) v.findViewById(R.id.server_advnce_main_setmeal_otheridnumber);
		otherLinearLayout = (LinearLayout) v.findViewById(R.id.server_advnce_main_setmeal_otherLinearLayout);
		myidnumber.setOnClickListener(clickListener);
		otheridnumber.setOnClickListener(clickListener);
		// Calling the listener directly sets the starting state: own ID ticked and the
		// other-person fields hidden.
		clickListener.onClick(myidnumber);

		ed_name = (EditText) v.findViewById(R.id.server_advnce_main_setmeal_ed_name);
		ed_idnumber = (EditText) v.findViewById(R.id.server_advnce_main_setmeal_ed_idnumber);
		ed_phonenumber = (EditText) v.findViewById(R.id.server_advnce_main_setmeal_ed_phonenumber);
		Button button = (Button) v.findViewById(R.id.server_advnce_main_setmeal_button);
		button.setBackgroundDrawable(SelecterUtil.setSelector(this, R.color.confirm_button_normal,
				R.color.confirm_button_selected, -1, -1));
		button.setOnClickListener(clickListener);

		grid_brand = (GridView) v.findViewById(R.id.server_advance_main_grid_1);
		grid_product = (GridView) v.findViewById(R.id.server_advance_main_grid_2);
		grid_brand.setOnItemClickListener(gridListener);
		grid_product.setOnItemClickListener(gridListener);
		tariffLayout = (LinearLayout) v.findViewById(R.id.linearLayout);

		gView.RefreshView(true, v);
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.server_advnce_main_setmeal_myidnumber:
			case R.id.server_advnce_main_setmeal_otheridnumber:
				// 本机证件 needs no input; 他人证件 shows name, ID number and contact number.
				myidnumber.setChecked(v == myidnumber);
				otheridnumber.setChecked(v == otheridnumber);
				// GONE rather than INVISIBLE, so the hidden name, ID and phone fields take no
				// space.
				otherLinearLayout.setVisibility(v == myidnumber ? View.GONE : View.VISIBLE);
				break;
			case R.id.server_advnce_main_setmeal_button:
				checkIDCard();
				break;
			}
		}
	};

	/**
	 * Finds the region of the chosen number, then builds one of two check URLs. The own-ID URL
	 * carries only region and type. The other-person URL also carries the typed name, ID number
	 * and contact number. If a field is empty it returns before any dialog or task. The || chain
	 * stops at the first empty field, so only that field's prompt is given.
	 */
	private void checkIDCard() {
		// The region is the city of the chosen number, e.g. 大同 sends 12.
		String regionId = ServerAdvnceData.citynumber[0];
		// No break: if several cities match, the last one wins, and with no match regionId keeps
		// citynumber[0]; city and citynumber are read as parallel arrays.
		for (int i = 0; i < ServerAdvnceData.city.length; i++) {
			if (ServerAdvnceData.city[i].equals(ServerAdvanceSaveData.phoneAddress)) {
				regionId = ServerAdvnceData.citynumber[i];
			}
		}
		String url;
		if (myidnumber.isChecked()) {
			url = RequestURL.getChinkIDCardMy(regionId, ID_CARD);
		} else {
			if (EditTextUtils.isEmpty(ed_name, "请输入客户姓名") || EditTextUtils.isEmpty(ed_idnumber, "请输入证件号码")
					|| EditTextUtils.isEmpty(ed_phonenumber, "请输入联系电话")) {
				return;
			}
			// Kept so refresh can save them once the server accepts the check; on the own-ID path
			// refresh fills them from the reply instead.
			name = ed_name.getText().toString().trim();
			idNumber = ed_idnumber.getText().toString().trim();
			phoneNumber = ed_phonenumber.getText().toString().trim();
			// Only the name goes through URLEncoder, because it is Chinese text; the ID number and
			// phone number are sent as typed.
			url = RequestURL.getChinkIDCard(regionId, ID_CARD, URLEncoder.encode(name), idNumber, phoneNumber);
		}
		// The dialog is shown before the task is queued; refresh cancels it on every reply, failed
		// ones included.
		loadingDialog.show();
		MobileApplication.poolManager.addTask(new Task(TaskID.TASK_SERVICE_YKH_IDCARD, url, "-校验客户证件-"));
	}

	/**
	 * Shared by both grids. It first marks only the clicked cell and redraws the grid: clicking
	 * position 2 of four cells leaves isclick false, false, true, false. It then checks which grid
	 * sent the click to choose the request.
	 */
	private AdapterView.OnItemClickListener gridListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			BaseAdapter adapter = (BaseAdapter) parent.getAdapter();
			for (int i = 0; i < adapter.getCount(); i++) {
				((SetmealNumberData) adapter.getItem(i)).setIsclick(i == position);
			}
			adapter.notifyDataSetChanged();
			Task task;
			if (parent == grid_brand) {
				// Grid position n is brand n+1 on the server, as in MainSetmealBrand.
				task = new Task(TaskID.TASK_SERVICE_YKH_TC, RequestURL.getBusinessMainSetmealMainProduct(position), "-获取主产品-");
			} else {
				// Position n of the product grid is products.get(n), because both were built from
				// the same reply in the same order.
				task = new Task(TaskID.TASK_SERVICE_YKH_ZZF, RequestURL.getBusinessMainSetmealMainCost(products.get(position).get("categoryid")), "-获取主资费列表-");
			}
			loadingDialog.show();
			MobileApplication.poolManager.addTask(task);
		}
	};

	/**
	 * One row of cells, 90dp each, like the selector grids of AdvanceSelectPhoneNumber.
	 */
	private void showGrid(GridView gridView, List<SetmealNumberData> list) {
		// One column per item keeps every cell in one row. Each cell is 90dp turned into pixels
		// with rounding before it is multiplied: at density 2.0, (int)(180.5) = 180 px, so three
		// cells give 540 px. An empty list gives zero columns and zero width, which is how the
		// product grid is cleared.
		gridView.setNumColumns(list.size());
		gridView.setAdapter(new Selectphonenumbergridview_item(this, list));
		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		params.width = (int) (90 * getResources().getDisplayMetrics().density + 0.5f) * list.size();
		gridView.setLayoutParams(params);
	}

	/**
	 * Sets only the text; isclick is left as SetmealNumberData has it until a click sets it.
	 */
	private SetmealNumberData cell(String text) {
		SetmealNumberData data = new SetmealNumberData();
		data.setText(text);
		return data;
	}

	@Override
	public void init() {
	}

	@Override
	@SuppressWarnings("unchecked")
	public void refresh(Object... params) {
		// The dialog is cancelled before the tag is read. params[0] is the tag and params[1] the
		// payload. A null payload only shows the generic toast, so every grid stays as it was.
		loadingDialog.cancel();
		String tag = (String) params[0];
		if (params[1] == null) {
			loadingDialog.showToast();
		} else if ("TASK_BUSINESS_YKH_IDCARD".equals(tag)) {
			ContentModel content = (ContentModel) params[1];
			// A title of "OK" means the ID was accepted; any other title is shown to the user as
			// the reason.
			if ("OK".equals(content.getTitle())) {
				// For the subscriber's own ID the server returns the name (dept) and the ID number
				// (draft); the contact number is then the logged-in number.
				if (myidnumber.isChecked()) {
					name = content.getDept();
					idNumber = content.getDraft();
					phoneNumber = RequestURL.phonenum;
				}
				// Later steps of the flow read the customer from these static fields.
				ServerAdvanceSaveData.optionName = name;
				ServerAdvanceSaveData.idNumber = idNumber;
				ServerAdvanceSaveData.userphonenumber = phoneNumber;
				Toast.makeText(this, "证件校验通过，请选择品牌", Toast.LENGTH_SHORT).show();
				// The brand list is requested only after a passing check, so the brand grid never
				// fills before it.
				loadingDialog.show();
				MobileApplication.poolManager.addTask(new Task(TaskID.TASK_SERVICE_YKH_PINPAI, RequestURL.getBusinessMainSetmealBrand(), "-获取品牌列表-"));
			} else {
				Toast.makeText(this, content.getTitle(), Toast.LENGTH_LONG).show();
			}
		} else if ("TASK_SERVICE_YKH_PINPAI".equals(tag)) {
			// Element 0 is the heading of the brand list, dropped as MainSetmealBrandListViewAdapter does.
			List<CategoryItemModel> items = (List<CategoryItemModel>) params[1];
			List<SetmealNumberData> brands = new ArrayList<SetmealNumberData>();
			// Starts at 1: a reply of four items gives three brand cells.
			for (int i = 1; i < items.size(); i++) {
				brands.add(cell(items.get(i).getDate()));
			}
			showGrid(grid_brand, brands);
			// A new brand list makes earlier picks void, so the product grid is emptied and the
			// tariff rows removed.
			showGrid(grid_product, new ArrayList<SetmealNumberData>());
			tariffLayout.removeAllViews();
		} else if ("TASK_SERVICE_YKH_TC".equals(tag)) {
			// Kept for gridListener, which reads "categoryid" from it when a product cell is
			// clicked.
			products = (List<Map<String, String>>) params[1];
			List<SetmealNumberData> cells = new ArrayList<SetmealNumberData>();
			for (int i = 0; i < products.size(); i++) {
				cells.add(cell(products.get(i).get("date")));
			}
			showGrid(grid_product, cells);
			// The rows shown belong to the previous product.
			tariffLayout.removeAllViews();
		} else if ("TASK_BUSINESS_YKH_ZZF".equals(tag)) {
			// Each tariff map (entryid, date, text) is handed on by its row's button.
			List<Map<String, String>> tariffs = (List<Map<String, String>>) params[1];
			// Cleared before adding, so a second click on a product replaces the rows instead of
			// stacking them.
			tariffLayout.removeAllViews();
			for (int i = 0; i < tariffs.size(); i++) {
				// The header map uses the keys "title" and "content", filled from the tariff's
				// "date" and "text"; the whole tariff map goes to the row as well, for the next
				// screen.
				Map<String, String> title = new HashMap<String, String>();
				title.put("title", tariffs.get(i).get("date"));
				title.put("content", tariffs.get(i).get("text"));
				tariffLayout.addView(new FlexLinearLayoutOther(this, title, false, tariffs.get(i)));
			}
		}
	}
}
