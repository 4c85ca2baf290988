/*
 * Drives the pick-a-number and open-an-account screens under Robolectric, one test per step,
 * against replies from the server reached through Host. The steps pass their choices on through
 * static fields of ServerAdvanceSaveData. Each test either makes a choice and checks the field it
 * lands in and the next screen named by the started intent's "value" extra, or sets those fields
 * itself to begin at a later screen. setUp clears that state, logs in and empties pending starts,
 * so no test depends on another. The private helpers find, click or star a cell of an AdapterView
 * and wait for a TextView's text, because the lists fill only after a reply arrives.
 */
package com.cmcc.metro.view.server.advance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.net.NetUtils;
import com.cmcc.metro.Host;
import com.cmcc.metro.R;
import com.cmcc.metro.dao.RequestURL;
import com.cmcc.metro.domain.server.SetmealNumberData;
import com.cmcc.metro.utils.database.DataBase;
import com.cmcc.metro.view.business.adapter.MainSetmealMainProductFormListViewAdapter;
import com.cmcc.metro.view.server.ServerFirstPage;
import com.cmcc.metro.view.server.advance.data.ServerAdvanceSaveData;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hisun.b2c.MobilePay;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** 选号入网: pick a number, favourites, customer and product, composition, free packages, hall and payment, freeze and open. */
@RunWith(RobolectricTestRunner.class)
public class NewnumberJobsTest {

	@Before
	public void setUp() throws Exception {
		Host.reset();
		// Every test starts as this subscriber; the line-limit and balance tests call Host.login
		// again to switch.
		Host.login("13900000000", "123456");
		// The save data is static and outlives a test, so picks from the previous test would
		// otherwise still be set here.
		ServerAdvanceSaveData.clearData();
		// Discards queued starts, so a test's first Host.nextStarted() returns a start made by
		// that test, and null means it started nothing.
		while (Host.nextStarted() != null) {
		}
	}

	@Test
	public void pickNumberByCityPrefixAndTierOrPattern() throws Exception {
		AdvanceSelectPhoneNumber a = Host.open(ServerFirstPage.class, AdvanceSelectPhoneNumber.class);
		GridView numbers = a.findViewById(R.id.server_advance_selectnumber_gridview);
		// Choosing a tier before the city and prefix is refused with a toast, and the grid keeps
		// no adapter, so no query was sent.
		tap(a.findViewById(R.id.grid_2), 1);
		assertEquals("请先选择地市与起始号段", ShadowToast.getTextOfLatestToast());
		assertNull(numbers.getAdapter());

		tap(a.findViewById(R.id.grid), 0); // 太原
		tap(a.findViewById(R.id.grid_1), 0); // 不限
		tap(a.findViewById(R.id.grid_2), 1); // 预存100元
		// The count line is the signal that the reply has been shown; this city, any prefix and
		// tier 1 give three numbers.
		waitText(a, R.id.server_advance_selectnumber_textview, "共3条记录");
		assertEquals(View.VISIBLE, numbers.getVisibility());
		// The first item follows the reply's order: 13934561122 with a prestore of "100", kept as
		// the plain string sent.
		SetmealNumberData first = (SetmealNumberData) numbers.getAdapter().getItem(0);
		assertEquals("13934561122", first.getNumber());
		assertEquals("100", first.getMonery());
		// Picking the city already stores it, before any number is chosen.
		assertEquals("太原", ServerAdvanceSaveData.phoneAddress);

		tap(a.findViewById(R.id.grid_3), 1); // AAAA: 13934567777 is taken
		waitText(a, R.id.server_advance_selectnumber_textview, "共1条记录");
		assertEquals("13934568888", ((SetmealNumberData) numbers.getAdapter().getItem(0)).getNumber());

		// The pattern filter stays on, so the new prefix with AAAA matches nothing, and an empty
		// result both toasts and hides the grid.
		tap(a.findViewById(R.id.grid_1), 8); // 150 with AAAA: none
		waitText(a, R.id.server_advance_selectnumber_textview, "共0条记录");
		assertEquals("没有符合条件的号码，请更换条件后重试", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, numbers.getVisibility());

		// The prefix goes back to 139 so the grid shows again before the pattern is switched.
		tap(a.findViewById(R.id.grid_1), 6); // 139 with AAAA
		waitText(a, R.id.server_advance_selectnumber_textview, "共1条记录");
		tap(a.findViewById(R.id.grid_3), 5); // ABCD
		// The count may read the same before and after the switch, so the wait checks the first
		// number instead of the text.
		assertTrue(Host.waitFor(() -> "13934561234".equals(((SetmealNumberData) numbers.getAdapter().getItem(0)).getNumber())));
		View cell = child(numbers, 0);
		// Clicking the package image of a cell picks that number and opens the next screen.
		cell.findViewById(R.id.business_account_select_phonenumber_item_imagesetmeal).performClick();
		assertEquals("13934561234", ServerAdvanceSaveData.phoneNum);
		// openMoney is stored as a decimal string, "50.0", unlike the "100" kept by getMonery
		// above.
		assertEquals("50.0", ServerAdvanceSaveData.openMoney);
		// The next screen is named by the intent's "value" extra, not by its component.
		assertEquals(AdvanceSelectMain.class, Host.nextStarted().getSerializableExtra("value"));

		// Numbers sent without their terms (bakstr_d) are left out; the others keep their own.
		JsonObject reply = JsonParser.parseString(NetUtils.doGetString(RequestURL.getNumber("11", "8", "", "1"), "UTF-8")).getAsJsonObject();
		// The reply for tier 1 is fetched as the picker would fetch it, edited, and registered for
		// the selectNum query, so the next tier tap reads the edited copy.
		JsonArray sent = reply.getAsJsonObject("content").getAsJsonArray("attachmentList");
		// Removing bakstr_d from items 0 and 2 of the three leaves only 13934561212.
		sent.get(0).getAsJsonObject().remove("bakstr_d");
		sent.get(2).getAsJsonObject().remove("bakstr_d");
		Host.server().on("/wap/common.action?type=wapdata&categoryid=9999/1&entryid=1,selectNum", q -> reply.toString());
		tap(a.findViewById(R.id.grid_2), 1);
		assertTrue(Host.waitFor(() -> "13934561212".equals(((SetmealNumberData) numbers.getAdapter().getItem(0)).getNumber())));
		SetmealNumberData left = (SetmealNumberData) numbers.getAdapter().getItem(0);
		// Joining the count, prestore and end money into one string makes a failure show all three
		// at once.
		assertEquals("共1条记录|100|110.0", ((TextView) a.findViewById(R.id.server_advance_selectnumber_textview)).getText() + "|" + left.getMonery() + "|" + left.getEndmoney());
	}

	@Test
	public void favouritesStoreAtMostTenAndLongPressDeletes() throws Exception {
		// Same city, prefix and tier as the first test, giving the same three numbers.
		AdvanceSelectPhoneNumber a = Host.open(ServerFirstPage.class, AdvanceSelectPhoneNumber.class);
		tap(a.findViewById(R.id.grid), 0);
		tap(a.findViewById(R.id.grid_1), 0);
		tap(a.findViewById(R.id.grid_2), 1);
		waitText(a, R.id.server_advance_selectnumber_textview, "共3条记录");
		GridView numbers = a.findViewById(R.id.server_advance_selectnumber_gridview);
		star(numbers, 0);
		assertEquals("添加收藏夹成功", ShadowToast.getTextOfLatestToast());
		// Starring the same number twice is refused as a duplicate.
		star(numbers, 0);
		assertEquals("您已收藏过当前号码", ShadowToast.getTextOfLatestToast());
		// Nine rows written straight into the favourites database, all for 大同, bring the total to
		// ten with the one starred above.
		DataBase db = new DataBase(RuntimeEnvironment.getApplication());
		db.open();
		for (int i = 0; i < 9; i++) {
			db.addInfo("1380000000" + i, "全品牌", "0", "0.0", "大同", "1");
		}
		db.close();
		// With ten stored, starring another number is refused, so ten is the limit.
		star(numbers, 1);
		assertEquals("您已经收藏10条记录", ShadowToast.getTextOfLatestToast());

		a.findViewById(R.id.general_favorites_ImageView).performClick();
		// The favourites button starts ServerAdvanceFavorites; Host.host turns the started intent
		// into that running screen.
		ServerAdvanceFavorites f = Host.host(Host.nextStarted());
		GridView grid = f.findViewById(R.id.server_advance_favorites_Gridview);
		assertEquals(10, grid.getCount());
		// The number starred through the screen comes first, ahead of the nine rows inserted after
		// it.
		assertEquals("13934561122", ((SetmealNumberData) grid.getAdapter().getItem(0)).getNumber());
		// A long press asks for confirmation; only the positive button deletes.
		grid.getOnItemLongClickListener().onItemLongClick(grid, child(grid, 0), 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Waiting on a condition that is already true gives queued work a chance to run before the
		// toast is read.
		Host.waitFor(() -> true);
		assertEquals("您已删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(9, grid.getCount());
		db.open();
		Cursor rows = db.query();
		// The row is gone from the database as well as from the grid.
		assertEquals(9, rows.getCount());
		rows.close();
		db.close();

		// Cell 0 is now one of the inserted rows, so picking it sets the address to 大同 from the
		// favourite, replacing the city chosen earlier.
		child(grid, 0).findViewById(R.id.business_account_select_phonenumber_item_imagesetmeal).performClick();
		assertEquals("大同", ServerAdvanceSaveData.phoneAddress);
		assertEquals(AdvanceSelectMain.class, Host.nextStarted().getSerializableExtra("value"));
	}

	@Test
	public void customerIdCheckedThenBrandProductAndTariff() throws Exception {
		// Starts at the main screen with a number already picked, as the number picker would leave
		// it.
		ServerAdvanceSaveData.phoneNum = "13934562580";
		ServerAdvanceSaveData.phoneAddress = "太原";
		AdvanceSelectMain m = Host.open(ServerFirstPage.class, AdvanceSelectMain.class);
		// Switches to entering another person's name and id instead of the subscriber's own.
		m.findViewById(R.id.server_advnce_main_setmeal_otheridnumber).performClick();
		((EditText) m.findViewById(R.id.server_advnce_main_setmeal_ed_name)).setText("王五");
		((EditText) m.findViewById(R.id.server_advnce_main_setmeal_ed_idnumber)).setText("140106199003150044");
		((EditText) m.findViewById(R.id.server_advnce_main_setmeal_ed_phonenumber)).setText("13912345678");
		// This id does not match the name, so the check fails and no brands are loaded.
		m.findViewById(R.id.server_advnce_main_setmeal_button).performClick();
		assertTrue(Host.waitFor(() -> "证件号码校验失败，请核对姓名和身份证号码".equals(ShadowToast.getTextOfLatestToast())));
		GridView brands = m.findViewById(R.id.server_advance_main_grid_1);
		assertNull(brands.getAdapter());

		((EditText) m.findViewById(R.id.server_advnce_main_setmeal_ed_idnumber)).setText("140106199003150043");
		// Only the last digit changed; the check now passes and the three brands load.
		m.findViewById(R.id.server_advnce_main_setmeal_button).performClick();
		assertTrue(Host.waitFor(() -> brands.getAdapter() != null));
		assertEquals(3, brands.getCount());
		// The customer fields are stored only after a passing check.
		assertEquals("王五", ServerAdvanceSaveData.optionName);
		assertEquals("140106199003150043", ServerAdvanceSaveData.idNumber);
		assertEquals("13912345678", ServerAdvanceSaveData.userphonenumber);

		GridView products = m.findViewById(R.id.server_advance_main_grid_2);
		tap(brands, 0);
		// Brand 0 has two products; the wait is on the count because the grid already has an
		// adapter.
		assertTrue(Host.waitFor(() -> products.getCount() == 2));
		assertEquals("全球通上网套餐", ((SetmealNumberData) products.getAdapter().getItem(0)).getText());
		LinearLayout tariffs = m.findViewById(R.id.linearLayout);
		tap(products, 0);
		// Product 0 adds two tariff rows to the layout.
		assertTrue(Host.waitFor(() -> tariffs.getChildCount() == 2));
		// Row 1 is opened by its title before its own button is clicked.
		tariffs.getChildAt(1).findViewById(R.id.flexlist_item_title_RelativeLayout).performClick();
		tariffs.getChildAt(1).findViewById(R.id.business_account_select_main_listview_item_button1).performClick();
		Intent next = Host.nextStarted();
		assertEquals(AdvanceSelectMainOptionalPackage.class, next.getSerializableExtra("value"));
		// The first element of the "param" extra is a map whose entryid is the chosen tariff.
		assertEquals("GT88", ((Map<?, ?>) ((Object[]) next.getSerializableExtra("param"))[0]).get("entryid"));
		assertEquals("88元档", ServerAdvanceSaveData.productName);
	}

	@Test
	public void ownIdIsTheSubscribersAndRefusedOverTheLineLimit() throws Exception {
		ServerAdvanceSaveData.phoneAddress = "太原";
		AdvanceSelectMain m = Host.open(ServerFirstPage.class, AdvanceSelectMain.class);
		// Without switching to another person, the check uses the logged-in subscriber's own name
		// and id.
		m.findViewById(R.id.server_advnce_main_setmeal_button).performClick();
		assertTrue(Host.waitFor(() -> ((GridView) m.findViewById(R.id.server_advance_main_grid_1)).getAdapter() != null));
		assertEquals("张三", ServerAdvanceSaveData.optionName);
		assertEquals("140105198001010038", ServerAdvanceSaveData.idNumber);

		Host.login("13800000001", "654321");
		// Clearing after the new login makes the null id below come from the refusal, not from the
		// previous run.
		ServerAdvanceSaveData.clearData();
		AdvanceSelectMain other = Host.open(ServerFirstPage.class, AdvanceSelectMain.class);
		other.findViewById(R.id.server_advnce_main_setmeal_button).performClick();
		// This subscriber's id already holds the limit of lines, so the check fails, nothing is
		// stored and no brands load.
		assertTrue(Host.waitFor(() -> "该证件名下号码已达5个，不能再办理入网".equals(ShadowToast.getTextOfLatestToast())));
		assertNull(ServerAdvanceSaveData.idNumber);
		assertNull(((GridView) other.findViewById(R.id.server_advance_main_grid_1)).getAdapter());
	}

	@Test
	public void compositionGoesToFreePackagesOrToTheHall() throws Exception {
		// entry("GT88") passes the tariff as the screen's param map, as the tariff button above
		// would.
		AdvanceSelectMainOptionalPackage o = Host.open(ServerFirstPage.class, AdvanceSelectMainOptionalPackage.class, entry("GT88"));
		ListView rows = o.findViewById(R.id.business_main_setmeal_mainproductform_ListView);
		assertTrue(Host.waitFor(() -> rows.getAdapter() != null));
		assertEquals(2, rows.getCount());
		// Row 1 offers two tariffs, so tapping it opens a choice dialog.
		tap(rows, 1); // 流量: two tariffs to choose from
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Item 1 is recorded as "code,id" under the row's position in the adapter's static
		// selectData.
		shadowOf(dialog).clickOnItem(1);
		assertEquals("gt88ll,GT88LL1G", MainSetmealMainProductFormListViewAdapter.selectData.get("1"));
		Button confirm = o.findViewById(R.id.business_main_setmeal_mainproductform_confirm_Button);
		// GT88 has free packages, so confirming goes to the free package screen; SZX19 below has
		// none.
		assertEquals("选择自由包", confirm.getText().toString());
		confirm.performClick();
		Intent next = Host.nextStarted();
		assertEquals(AdvanceSelectMainFreePackage.class, next.getSerializableExtra("value"));
		Map<?, ?> map = (Map<?, ?>) ((Object[]) next.getSerializableExtra("param"))[0];
		assertEquals("GT88", map.get("zifeiid"));
		// mainProduct holds one pick per row, joined; contains is used so the order does not
		// matter.
		assertTrue(ServerAdvanceSaveData.mainProduct.contains("gt88yy,GT88YY400") && ServerAdvanceSaveData.mainProduct.contains("gt88ll,GT88LL1G"));
		assertEquals("GT88", ServerAdvanceSaveData.mainId);

		AdvanceSelectMainOptionalPackage none = Host.open(ServerFirstPage.class, AdvanceSelectMainOptionalPackage.class, entry("SZX19"));
		Button confirm2 = none.findViewById(R.id.business_main_setmeal_mainproductform_confirm_Button);
		assertTrue(Host.waitFor(() -> confirm2.getVisibility() == View.VISIBLE));
		// With no free packages the button reads 确定 and leads straight to the hall.
		assertEquals("确定", confirm2.getText().toString());
		confirm2.performClick();
		assertEquals(ServerAdvanceSelectHall.class, Host.nextStarted().getSerializableExtra("value"));
		assertEquals("szx19yy,SZX19YY", ServerAdvanceSaveData.mainProduct);
	}

	@Test
	public void freePackagesTickedBecomeTheOptionalPackage() throws Exception {
		// The map holds what the composition screen passes on: the free package ids, the tariff,
		// their price, the rows already chosen and their codes.
		Map<String, String> map = new HashMap<String, String>();
		map.put("zby_ids", "ZYB88SP|ZYB88YY");
		map.put("zifeiid", "GT88");
		map.put("zifei_id", "GT88");
		map.put("zyb_price", "15");
		map.put("sel_prc", "gt88yy,GT88YY400|gt88ll,GT88LL700");
		map.put("checkbox", "gt88yy|gt88ll");
		AdvanceSelectMainFreePackage p = Host.open(ServerFirstPage.class, AdvanceSelectMainFreePackage.class, map);
		ListView rows = p.findViewById(R.id.business_main_setmeal_optional_package_ListView);
		assertTrue(Host.waitFor(() -> rows.getAdapter() != null));
		assertEquals(2, rows.getCount());
		// Ticking row 0 chooses ZYB88SP; row 1 is left unticked.
		child(rows, 0).findViewById(R.id.business_main_setmeal_optional_package_listview_item_CheckBox).performClick();
		p.findViewById(R.id.business_main_setmeal_optional_package_confirm_Button).performClick();
		// Only the ticked package is stored, as "code,id".
		assertEquals("zyb88sp,ZYB88SP", ServerAdvanceSaveData.optionalPackage);
		assertEquals(ServerAdvanceSelectHall.class, Host.nextStarted().getSerializableExtra("value"));
	}

	@Test
	public void hallRequiredThenPayTypeFreezesOrStartsTheWallet() throws Exception {
		ServerAdvanceSaveData.phoneNum = "13934561234";
		ServerAdvanceSaveData.phoneAddress = "大同";
		ServerAdvanceSaveData.openMoney = "50.0";
		ServerAdvanceSelectHall h = Host.open(ServerFirstPage.class, ServerAdvanceSelectHall.class);
		ListView halls = h.findViewById(R.id.server_advance_select_hall_ListView);
		assertTrue(Host.waitFor(() -> halls.getAdapter() != null));
		assertEquals(2, halls.getCount());
		Button submit = h.findViewById(R.id.server_advance_select_hall_submit_Button);
		// Submitting before a hall is chosen is refused.
		submit.performClick();
		assertEquals("请先选择营业厅", ShadowToast.getTextOfLatestToast());

		tap(halls, 1);
		// The hall code comes from the tapped row, not from its position.
		assertEquals("DT02", ServerAdvanceSaveData.hallCode);
		submit.performClick();
		// Item 1 of the pay-type dialog starts the wallet directly, carrying openMoney as "money".
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent pay = Host.nextStarted();
		assertEquals(MobilePay.class.getName(), pay.getComponent().getClassName());
		assertEquals("50.0", pay.getStringExtra("money"));
		submit.performClick();
		// Item 0 of the same dialog leads to the freeze screen instead.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals(ServerAdvanceFrozen.class, Host.nextStarted().getSerializableExtra("value"));
	}

	@Test
	public void freezeThenOpenTakesTheNumberAndShowsTheReceipt() throws Exception {
		// Fills every field a finished flow would leave, so the freeze screen can submit on its
		// own.
		ServerAdvanceSaveData.phoneNum = "13535209876";
		ServerAdvanceSaveData.phoneAddress = "大同";
		ServerAdvanceSaveData.phoneType = "普通号码";
		ServerAdvanceSaveData.openMoney = "50.0";
		ServerAdvanceSaveData.moneyTotal = "60.0";
		ServerAdvanceSaveData.hallCode = "DT01";
		ServerAdvanceSaveData.mainId = "GT88";
		ServerAdvanceSaveData.mainProduct = "gt88yy,GT88YY400|gt88ll,GT88LL700";
		ServerAdvanceSaveData.optionalPackage = "zyb88sp,ZYB88SP";
		ServerAdvanceSaveData.optionName = "张三";
		ServerAdvanceSaveData.idNumber = "140105198001010038";
		ServerAdvanceSaveData.productName = "88元档";

		Host.login("13800000001", "654321"); // balance 12.00
		ServerAdvanceFrozen poor = Host.open(ServerFirstPage.class, ServerAdvanceFrozen.class);
		// The freeze amount shown is openMoney with 元 appended.
		assertEquals("50.0元", ((TextView) poor.findViewById(R.id.server_advance_frozen_money_TextView)).getText().toString());
		poor.findViewById(R.id.server_advance_frozen_submit_Button).performClick();
		assertTrue(Host.waitFor(() -> "账户可用余额12.00元，不足以冻结50.00元".equals(ShadowToast.getTextOfLatestToast())));
		// After the refusal no screen was started.
		assertNull(Host.nextStarted());

		Host.login("13900000000", "123456"); // balance 88.50
		ServerAdvanceFrozen f = Host.open(ServerFirstPage.class, ServerAdvanceFrozen.class);
		f.findViewById(R.id.server_advance_frozen_submit_Button).performClick();
		// With enough balance the account is opened and a flow id starting with DJ is stored.
		assertTrue(Host.waitFor(() -> "开户成功!!!".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(ServerAdvanceSaveData.flowId.startsWith("DJ"));
		Activity ok = Host.host(Host.nextStarted());
		// The receipt screen shows the stored name, number and freeze amount.
		assertEquals("张三", ((TextView) ok.findViewById(R.id.server_advance_ok_optionName_TextView)).getText().toString());
		assertEquals("13535209876", ((TextView) ok.findViewById(R.id.server_advance_ok_optionPhone_TextView)).getText().toString());
		assertEquals("50.0元", ((TextView) ok.findViewById(R.id.server_advance_ok_optionMoney_TextView)).getText().toString());
		// Opening the account clears the picked number from the save data.
		assertNull(ServerAdvanceSaveData.phoneNum);
		// The number query the picker uses, with "12" as its first argument and the rest blank,
		// still lists another number but no longer the one just opened.
		String offered = NetUtils.doGetString(RequestURL.getNumber("12", "", "", ""), "UTF-8");
		assertTrue(offered.contains("13934520001"));
		assertFalse(offered.contains("13535209876"));
	}

	/**
	 * A param map holding only entryid, for screens opened at a given tariff.
	 */
	private static HashMap<String, String> entry(String entryid) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("entryid", entryid);
		return map;
	}

	/** The laid-out cell of a position, or the adapter's view for it. */
	private static View child(AdapterView<?> v, int position) throws Exception {
		// Gives layout a chance to run, so that laid-out children exist before one is looked up.
		Host.waitFor(() -> true);
		// Children are indexed from the first visible position: position 3 with position 2 first
		// visible is child 1. When the cell is not laid out, the adapter builds a fresh view for
		// it instead.
		View c = v.getChildAt(position - v.getFirstVisiblePosition());
		return c != null ? c : v.getAdapter().getView(position, null, v);
	}

	private static void tap(AdapterView<?> v, int position) throws Exception {
		// The position is passed as the id too.
		v.performItemClick(child(v, position), position, position);
	}

	private static void star(GridView numbers, int position) throws Exception {
		// The star icon of a number cell adds that number to the favourites.
		child(numbers, position).findViewById(R.id.business_account_select_phonenumber_item_imageshoucan).performClick();
	}

	private static void waitText(Activity a, int id, String text) throws Exception {
		// The expected text is the assertion message, so a failed wait names what it waited for.
		assertTrue(text, Host.waitFor(() -> text.equals(((TextView) a.findViewById(id)).getText().toString())));
	}
}
