/*
 * Robolectric tests of the My Mobile screens, each opened inside MyMobileFirstPage through open
 * and run against a CarrierServer reset for every test. Most checks read a screen through texts,
 * which flattens visible, non-empty text and adapter rows into one string joined by "|"; the tests
 * then match prefixes, suffixes or substrings of that string. Screens that need an SMS code get it
 * from the server's smsLog through code(). Query forms start a detail screen; started waits for
 * its intent, and Host.host runs it. Paging is driven by scrollToEnd, and failPage temporarily
 * rewrites the static RequestURL fields, restoring each one before it goes on.
 */
package com.cmcc.metro.view.mymobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.threadpool.ThreadPoolManager;
import com.cmcc.metro.Host;
import com.cmcc.metro.R;
import com.cmcc.metro.dao.RequestURL;
import com.cmcc.metro.domain.HomeData;
import com.cmcc.metro.utils.view.flexlist.FlexLinearLayout;
import com.cmcc.metro.view.business.MainSetmealBrand;
import com.cmcc.metro.view.business.OptionalPackage;
import com.google.gson.JsonObject;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.CarrierServer;

/** The My Mobile jobs, run on their screens against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class MyMobileJobsTest {

	/**
	 * The toast each code request must show before code() can read the message the server logged.
	 */
	private static final String SENT = "随机密码已发送至您的手机，请注意查收";
	private CarrierServer server;

	@Before
	public void setUp() throws Exception {
		// Reset comes before the login so the session belongs to the new server.
		server = Host.reset();
		Host.login("13900000000", "123456");
	}

	@Test
	public void menuShowsTheHomeSummaryAndEachRowOpensItsScreen() throws Exception {
		MyMobileView menu = Robolectric.buildActivity(MyMobileView.class).setup().get();
		ListView rows = (ListView) menu.findViewById(R.id.general_listview_model);
		// What HomeView does with the first-page reply.
		Map<String, String> summary = new HashMap<String, String>();
		summary.put("balance", "88.50");
		summary.put("call_remian", "175分钟");
		summary.put("main_prc_name", "全球通88元套餐");
		summary.put("vas_ordered", "3");
		// An empty trial count makes that row show its description instead of a count, as the next
		// assertion expects.
		summary.put("exp_vas_ordered", "");
		summary.put("current_point", "1520");
		HomeData.map = summary;
		MyMobileView.handler.sendEmptyMessage(0);
		assertTrue(Host.waitFor(() -> texts(rows).contains("我的话费信息|88.50元")));
		assertTrue(texts(rows).contains("全球通88元套餐|我办理的增值业务|已办理3项业务|我体验的增值业务|查询、退订体验中的增值业务"));
		assertTrue(texts(rows).contains("我的积分|当前可用积分1520"));
		// Listed in row order: row i must start MyMobileFirstPage with screens[i] in its "value"
		// extra.
		Class<?>[] screens = { MyTelChargeInfo.class, MySetmealSurplus.class, MyMainSetMeal.class, MyTransactedValueAddedService.class,
				MyExperiencedValueAddedService.class, MyCallInfo.class, MySMSAndMMSInfo.class, MyPoint.class, MyMonthBill.class, MyInfo.class,
				MyServicePassword.class };
		for (int i = 0; i < screens.length; i++) {
			// Each row view comes from the adapter, so the click does not depend on which rows are
			// laid out.
			rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, i);
			Intent intent = Host.nextStarted();
			assertEquals(MyMobileFirstPage.class.getName(), intent.getComponent().getClassName());
			assertEquals(screens[i], intent.getSerializableExtra("value"));
		}
	}

	@Test
	public void chargesShowTheBalanceAndThisMonthsFees() throws Exception {
		ListView list = list(open(MyTelChargeInfo.class), R.id.general_listview_model);
		assertTrue(texts(list).startsWith("账户余额|88.50元|套餐及固定费|88.00元|"));
		assertTrue(texts(list).endsWith("套餐优惠减免|-10.00元|本月消费合计|98.60元"));
	}

	@Test
	public void allowanceCellsShowWhatIsLeftOfEachTotal() throws Exception {
		// A total that is not a number, added to the subscriber's allowances before the screen is
		// opened so its request includes it.
		JsonObject unlimited = new JsonObject();
		unlimited.addProperty("name", "WLAN");
		unlimited.addProperty("total", "不限");
		unlimited.addProperty("used", "3");
		unlimited.addProperty("unit", "小时");
		server.subscriber("13900000000").getAsJsonArray("allowances").add(unlimited);
		Activity screen = open(MySetmealSurplus.class);
		// The screen's grid has no id to look up, so the first GridView in the window is used.
		GridView grid = find(screen.getWindow().getDecorView(), GridView.class);
		assertTrue(Host.waitFor(() -> grid.getAdapter() != null));
		View cell = grid.getAdapter().getView(0, null, grid);
		assertEquals("国内通话|175|分钟", texts(cell));
		ProgressBar bar = (ProgressBar) cell.findViewById(R.id.mymobile_mysetmeal_surplus_list_item_ProgressBar);
		// The bar's max is the total (300) and its progress is the used amount (125), so the cell
		// shows 300 - 125 = 175 left.
		assertEquals(300, bar.getMax());
		assertEquals(125, bar.getProgress());
		// Four cells, the last one being the unlimited row added above.
		assertEquals(4, grid.getAdapter().getCount());
		// A total that is no number leaves 0 and an empty bar.
		assertEquals("WLAN|0|小时", texts(grid.getAdapter().getView(3, null, grid)));
	}

	@Test
	public void mainPlanShowsCurrentAndNextPlanAndItsButtonsOpenTheChangeScreens() throws Exception {
		Activity screen = open(MyMainSetMeal.class);
		ViewGroup current = (ViewGroup) screen.findViewById(R.id.mymobile_mymain_setmeal_ScrollView1_LinearLayout);
		ViewGroup next = (ViewGroup) screen.findViewById(R.id.mymobile_mymain_setmeal_ScrollView2_LinearLayout);
		assertTrue(Host.waitFor(() -> current.getChildCount() > 0));
		assertTrue(texts(current).contains("全球通上网套餐58元|含国内主叫200分钟、国内流量300M|套餐包含业务|国内主叫200分钟|免费|国内流量300M|免费|已选可选包|流量加油包100M|10元/月"));
		// The change buttons are hidden in the current-plan section but shown in the next-plan
		// section, where both are tapped below.
		assertEquals(View.GONE, current.findViewById(R.id.mymobile_mymain_setmeal_list_item_change1_Button).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.mymobile_mymain_setmeal_LinearLayout).getVisibility());
		assertTrue(texts(next).contains("全球通商旅套餐128元|变更套餐|含国内主叫800分钟、国内漫游免费|下月1日生效"));
		next.findViewById(R.id.mymobile_mymain_setmeal_list_item_change1_Button).performClick();
		assertEquals(MainSetmealBrand.class, Host.nextStarted().getSerializableExtra("value"));
		next.findViewById(R.id.mymobile_mymain_setmeal_list_item_change2_Button).performClick();
		assertEquals(OptionalPackage.class, Host.nextStarted().getSerializableExtra("value"));
	}

	@Test
	public void unsubscribingAServiceRemovesItFromTheList() throws Exception {
		// The expected row text; unsubscribe takes the service name as the text before the first
		// "|".
		unsubscribe(MyTransactedValueAddedService.class, R.id.mymobile_mytransacted_value_added_service_list_item_unsubscribe_Button,
				"彩铃|5元/月|开始时间:2012-06-01|结束时间:2099-12-31|退订", "您已成功退订彩铃业务");
	}

	@Test
	public void unsubscribingATrialEndsIt() throws Exception {
		unsubscribe(MyExperiencedValueAddedService.class, R.id.mymobile_myexperienced_value_added_service_list_item_unsubscribe_Button,
				"手机视频|体验结束时间：", "您已成功退订手机视频业务");
	}

	@Test
	public void callRecordsOfTheMonthOpenWithTheSmsCodeAndPageOnScrolling() throws Exception {
		Activity form = open(MyCallInfo.class);
		form.findViewById(R.id.mymobile_mycallinfo_verificationcode_Button).performClick();
		waitToast(SENT);
		((EditText) form.findViewById(R.id.mymobile_mycallinfo_sms_EditText)).setText(code());
		form.findViewById(R.id.mymobile_mycallinfo_querytype_query_Button).performClick();
		ListView list = list(Host.host(started()), R.id.mymobile_mycallinfo_detail_ListView);
		// The first page makes the adapter report 201 entries.
		assertEquals(200 + 1, list.getCount());
		// The row's date part varies with the day the test runs, so only its shape is matched,
		// while the time, duration, direction and fee are fixed.
		assertTrue(texts(list.getAdapter().getView(0, null, list)).matches("13812345678\\|\\d{4}-\\d\\d-\\d\\d 07:00:00\\|1分05秒\\|主叫\\|0.15"));
		// After failPage's final scroll loads the next page, the count grows to 230, and one more
		// scroll to the end only raises the last-page toast.
		failPage(list);
		assertTrue(Host.waitFor(() -> list.getCount() == 230));
		scrollToEnd(list);
		waitToast("已经是最后一页了");
	}

	@Test
	public void callRecordsNeedTheRightCodeAndSayWhenADayHasNone() throws Exception {
		Activity form = open(MyCallInfo.class);
		EditText code = (EditText) form.findViewById(R.id.mymobile_mycallinfo_sms_EditText);
		form.findViewById(R.id.mymobile_mycallinfo_querytype_query_Button).performClick();
		// An empty code is flagged on the field itself, and no request is made.
		assertEquals("短信验证码不能为空", code.getError().toString());
		form.findViewById(R.id.mymobile_mycallinfo_verificationcode_Button).performClick();
		waitToast(SENT);
		// Whichever of two fixed codes differs from the real one, so the server is sure to reject
		// it.
		code.setText(code().equals("111111") ? "222222" : "111111");
		form.findViewById(R.id.mymobile_mycallinfo_querytype_query_Button).performClick();
		waitToast("随机密码错误或已过期，请重新获取");
		form.findViewById(R.id.mymobile_mycallinfo_querybyday_RadioButton).performClick();
		TextView time = (TextView) form.findViewById(R.id.mymobile_mycallinfo_querytype_time_TextView);
		time.performClick();
		// Day row, one step back, then OK. The tag must then hold yesterday as yyyyMMdd.
		pickDate(2, -1);
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DAY_OF_MONTH, -1);
		assertEquals(String.format("%tY%<tm%<td", yesterday), time.getTag());
		// The same logged code is used again after the wrong try, so the server keeps a code valid
		// after one rejected attempt.
		code.setText(code());
		form.findViewById(R.id.mymobile_mycallinfo_querytype_query_Button).performClick();
		waitToast("您查询的时段内没有通话记录");
	}

	@Test
	public void messageRecordsOfADayPageWithTheSameCode() throws Exception {
		Activity form = open(MySMSAndMMSInfo.class);
		form.findViewById(R.id.mymobile_mysmsandmmsinfo_querybyday_RadioButton).performClick();
		form.findViewById(R.id.mymobile_mysmsandmmsinfo_querytype_time_TextView).performClick();
		// Zero steps confirms the slider's initial date without moving it.
		pickDate(2, 0);
		form.findViewById(R.id.mymobile_mysmsandmmsinfo_verificationcode_Button).performClick();
		waitToast(SENT);
		((EditText) form.findViewById(R.id.mymobile_mysmsandmmsinfo_sms_EditText)).setText(code());
		form.findViewById(R.id.mymobile_mysmsandmmsinfo_querytype_query_Button).performClick();
		ListView list = list(Host.host(started()), R.id.mymobile_mysmsandmmsinfo_detail_ListView);
		assertEquals(200 + 1, list.getCount());
		failPage(list);
		// After the failed scrolls, the final scroll brings the count from 201 to 210, and the
		// last row is checked by its shape.
		assertTrue(Host.waitFor(() -> list.getCount() == 210));
		assertTrue(texts(list.getAdapter().getView(209, null, list)).matches("13812345678\\|\\d{4}-\\d\\d-\\d\\d 12:58:00\\|短信发送\\|0.10"));
	}

	@Test
	public void pointsOfThisMonthAndOfATappedMonth() throws Exception {
		Activity screen = open(MyPoint.class);
		TextView key = (TextView) screen.findViewById(R.id.mymobile_mypoint_usablepoint_key_TextView);
		TextView value = (TextView) screen.findViewById(R.id.mymobile_mypoint_usablepoint_value_TextView);
		Calendar month = Calendar.getInstance();
		// The header names this month while the points row shows the current balance.
		assertTrue(Host.waitFor(() -> key.getText().toString().equals(String.format("%tY年%<tm月可用积分", month))));
		assertEquals("1520", value.getText().toString());
		assertEquals("上月结余积分|1400|本月新增积分|120|本月已用积分|0", texts(screen.findViewById(R.id.mymobile_mypoint_createpoint_LinearLayout)));
		GridView months = (GridView) screen.findViewById(R.id.mymobile_mypoint_month_GridView);
		// Grid positions count back from this month: position 3 has no record, which hides the
		// value, and position 1 is last month.
		months.performItemClick(null, 3, 3);
		assertTrue(Host.waitFor(() -> key.getText().toString().equals("该月暂无积分记录")));
		assertEquals(View.GONE, value.getVisibility());
		months.performItemClick(null, 1, 1);
		month.add(Calendar.MONTH, -1);
		assertTrue(Host.waitFor(() -> key.getText().toString().equals(String.format("%tY年%<tm月可用积分", month))));
		assertEquals("1400", value.getText().toString());
		// Choosing a month with data makes the value visible again after the empty month hid it.
		assertEquals(View.VISIBLE, value.getVisibility());
	}

	@Test
	public void monthBillShowsTheSummaryThenItsDetailsAndOtherMonths() throws Exception {
		Activity bill = open(MyMonthBill.class);
		LinearLayout page = (LinearLayout) bill.findViewById(R.id.mymobile_mymonth_bill_LinearLayout);
		assertTrue(Host.waitFor(() -> texts(page).contains("查询账单明细")));
		assertTrue(texts(page).startsWith("账单信息|客户姓名|张三|手机号码|13900000000|"));
		assertTrue(texts(page).contains("本期消费（元）|98.60|本期末余额（元）|88.50|帐户信息|帐户项目|金额/元|上期结余|87.10|"));
		assertTrue(texts(page).contains("|优惠及减免|-10.00|合计|98.60|积分信息|项目|数额|上期积分结余|1400|"));
		// The details button replaces itself with the details, so it is gone from the layout once
		// they arrive.
		bill.findViewById(R.id.mymobile_mymonth_bill_foot_check_Button).performClick();
		assertTrue(Host.waitFor(() -> texts(page).contains("账户明细")));
		assertNull(bill.findViewById(R.id.mymobile_mymonth_bill_foot_check_Button));
		assertTrue(texts(page).contains("费用明细|■|中国移动自有业务费用|费用名称|金额/元|套餐及固定费|88.00|"));
		assertTrue(texts(page).contains("■|代收费业务费用|业务端口|10658000|业务名称|手机报|企业名称|新华社|使用方式|包月|费用类型|信息费|金额(元)|3.00|"));
		FlexLinearLayout usage = find(page, FlexLinearLayout.class);
		// Tapping the title row expands the usage group to show its item.
		usage.findViewById(R.id.flexlist_item_title_RelativeLayout).performClick();
		assertEquals("国内通话|套餐包含国内主叫300分钟", texts(usage));

		TextView time = (TextView) bill.findViewById(R.id.mymobile_mymonth_bill_time_TextView);
		time.performClick();
		// Month row, one step back; the page reloads with that month's closing balance.
		pickDate(1, -1);
		assertTrue(Host.waitFor(() -> texts(page).contains("本期末余额（元）|87.10|")));
		Calendar month = Calendar.getInstance();
		month.add(Calendar.MONTH, -1);
		assertEquals(String.format("%tY年%<tm月", month), time.getText().toString());
		// Details asked for, then another month picked before they come: only that month's reply shows.
		bill.findViewById(R.id.mymobile_mymonth_bill_foot_check_Button).performClick();
		time.performClick();
		pickDate(1, -2);
		waitToast("该月账单暂无数据");
		assertTrue(Host.waitFor(() -> ThreadPoolManager.taskQueue.isEmpty()));
		assertEquals(0, page.getChildCount());
	}

	@Test
	public void myInfoListsTheSubscribersDetails() throws Exception {
		Activity screen = open(MyInfo.class);
		View lines = screen.findViewById(R.id.mymobile_myinfo_LinearLayout);
		assertTrue(Host.waitFor(() -> texts(lines).length() > 0));
		assertEquals("姓名|张三|手机号码|13900000000|品牌|全球通|主套餐|全球通上网套餐58元|证件类型|身份证|证件号码|140105********1234|入网时间|2008年05月12日|归属地|太原|通信地址|太原市小店区长风街1号",
				texts(lines));
	}

	@Test
	public void servicePasswordChangesWithTheCodeAndTheNewOneLogsIn() throws Exception {
		Host.login("13800000001", "654321");
		try {
			Activity screen = open(MyServicePassword.class);
			screen.findViewById(R.id.mymobile_myservice_password_code_Button).performClick();
			waitToast(SENT);
			fill(screen, "654321", "135790", "135790", code());
			screen.findViewById(R.id.mymobile_myservice_password_confirm_Button).performClick();
			waitToast("业务密码修改成功");
			// The request log must not contain the new password's digits in plain form.
			assertFalse(server.requestLog.toString().contains("135790"));
			Host.login("13800000001", "654321");
			// The old password no longer logs in and leaves no session, while the new one gets a
			// session.
			assertNull(RequestURL.sessionid);
			Host.login("13800000001", "135790");
			assertNotNull(RequestURL.sessionid);
		} finally {
			// Restored in finally so the subscriber's password stays as the other tests expect
			// even if a step above fails.
			server.subscriber("13800000001").addProperty("password", "654321");
		}
	}

	@Test
	public void servicePasswordNamesEachMissingFieldAndRefusesAWrongOldPassword() throws Exception {
		Activity screen = open(MyServicePassword.class);
		// Each row holds the four field values and the error expected. fields[i] is the field that
		// must carry that error; the mismatch and the missing repeat are both flagged on the
		// repeat field.
		String[][] steps = { { "", "", "", "", "请输入原密码！" }, { "123456", "", "", "", "请输入新密码！" }, { "123456", "135790", "", "", "请再次输入新密码！" },
				{ "123456", "135790", "135791", "", "两次输入不一致！" }, { "123456", "135790", "135790", "", "请输入验证码！" } };
		int[] fields = { R.id.mymobile_myservice_password_old_EditText, R.id.mymobile_myservice_password_new_EditText,
				R.id.mymobile_myservice_password_newagain_EditText, R.id.mymobile_myservice_password_newagain_EditText,
				R.id.mymobile_myservice_password_code_EditText };
		for (int i = 0; i < steps.length; i++) {
			fill(screen, steps[i][0], steps[i][1], steps[i][2], steps[i][3]);
			screen.findViewById(R.id.mymobile_myservice_password_confirm_Button).performClick();
			assertEquals(steps[i][4], ((EditText) screen.findViewById(fields[i])).getError().toString());
		}
		screen.findViewById(R.id.mymobile_myservice_password_code_Button).performClick();
		waitToast(SENT);
		fill(screen, "654321", "135790", "135790", code());
		screen.findViewById(R.id.mymobile_myservice_password_confirm_Button).performClick();
		// A correct code with a wrong old password is refused, and the server's stored password
		// stays unchanged.
		waitToast("原密码错误");
		assertEquals("123456", server.subscriber("13900000000").get("password").getAsString());
	}

	@Test
	public void anExpiredSessionIsRefused() throws Exception {
		// A session id the server refuses. Points and the code request report the expired login,
		// while the charges screen shows the general failure toast.
		RequestURL.sessionid = "expired";
		Activity points = open(MyPoint.class);
		TextView key = (TextView) points.findViewById(R.id.mymobile_mypoint_usablepoint_key_TextView);
		assertTrue(Host.waitFor(() -> key.getText().toString().equals("登录已过期，请重新登录")));
		Activity calls = open(MyCallInfo.class);
		calls.findViewById(R.id.mymobile_mycallinfo_verificationcode_Button).performClick();
		waitToast("登录已过期，请重新登录");
		open(MyTelChargeInfo.class);
		waitToast("请求失败，请检查网络后重试");
	}

	/** Opens a service list, unsubscribes its first row through the confirmation dialog, and reopens the list. */
	private void unsubscribe(Class<?> screen, int button, String row, String message) throws Exception {
		ListView list = list(open(screen), R.id.general_listview_model);
		assertTrue(texts(list).startsWith(row));
		// The click needs a real child view, so the wait makes sure row 0 has been laid out and
		// not only built by the adapter.
		assertTrue(Host.waitFor(() -> list.getChildCount() > 0));
		list.getChildAt(0).findViewById(button).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitToast(message);
		String name = row.substring(0, row.indexOf('|'));
		// Reopening the screen fetches the list again, and the service name must be gone from it.
		assertFalse(texts(list(open(screen), R.id.general_listview_model)).contains(name));
	}

	/** Opens a screen inside MyMobileFirstPage. */
	private static <T extends Activity> T open(Class<?> screen) throws Exception {
		// The cast to T is unchecked; a wrong type fails only where the result is used.
		return Host.open(MyMobileFirstPage.class, screen);
	}

	/** In the open date slider, moves one field (row 0 year, 1 month, 2 day) by steps and confirms. */
	private static void pickDate(int row, int steps) {
		Dialog slider = ShadowDialog.getLatestDialog();
		ViewGroup field = (ViewGroup) ((ViewGroup) slider.findViewById(R.id.dateSliderContainer)).getChildAt(row);
		for (int i = 0; i < Math.abs(steps); i++) {
			// In each field, child 0 steps back and child 2 steps forward; zero steps only
			// confirms.
			field.getChildAt(steps < 0 ? 0 : 2).performClick();
		}
		slider.findViewById(R.id.dateSliderOkButton).performClick();
	}

	private static void fill(Activity screen, String old, String fresh, String again, String code) {
		((EditText) screen.findViewById(R.id.mymobile_myservice_password_old_EditText)).setText(old);
		((EditText) screen.findViewById(R.id.mymobile_myservice_password_new_EditText)).setText(fresh);
		((EditText) screen.findViewById(R.id.mymobile_myservice_password_newagain_EditText)).setText(again);
		((EditText) screen.findViewById(R.id.mymobile_myservice_password_code_EditText)).setText(code);
	}

	/** The code in the last SMS the server sent. */
	private String code() {
		// Strips every non-digit from the newest SMS and keeps the first six digits. It fails if
		// the log is empty or if the message has fewer than six digits.
		return server.smsLog.get(server.smsLog.size() - 1).replaceAll("\\D", "").substring(0, 6);
	}

	private static ListView list(Activity screen, int id) throws Exception {
		ListView list = (ListView) screen.findViewById(id);
		// More than one entry is required, so a list that has loaded only one entry is not yet
		// taken as ready.
		assertTrue(Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1));
		return list;
	}

	private static Intent started() throws Exception {
		// A one-element array because the lambda cannot assign a local variable. Each poll takes
		// the next intent until one is there.
		Intent[] intent = new Intent[1];
		assertTrue(Host.waitFor(() -> (intent[0] = Host.nextStarted()) != null));
		return intent[0];
	}

	private static void waitToast(String text) throws Exception {
		boolean shown = Host.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
		// The failure message names the toast actually shown, so a wrong text can be told apart
		// from a toast that never came.
		assertTrue("toast " + text + ", was " + ShadowToast.getTextOfLatestToast(), shown);
	}

	/** Scrolls to the end while the server is out of reach, then with an ended session (a reply without rows), then again. */
	private static void failPage(ListView list) throws Exception {
		String http = RequestURL.http, session = RequestURL.sessionid;
		// A path under the server address that fails, so the page request errors out without
		// changing the host.
		RequestURL.http = http + "/down";
		scrollToEnd(list);
		waitToast("请求失败，请检查网络后重试");
		RequestURL.http = http;
		RequestURL.sessionid = "expired";
		// Both failures show the same text, so the toast is reset for the second wait to need a
		// new toast.
		ShadowToast.reset();
		scrollToEnd(list);
		waitToast("请求失败，请检查网络后重试");
		RequestURL.sessionid = session;
		// With the address and session both restored, this scroll loads the next page, which
		// callers then wait for.
		scrollToEnd(list);
	}

	/** Scrolls a list to its last row and lets it come to rest there, as a fling does. */
	private static void scrollToEnd(ListView list) throws Exception {
		// setSelection moves to the last row but does not change the scroll state, so the wait
		// lets layout catch up first.
		list.setSelection(list.getCount() - 1);
		assertTrue(Host.waitFor(() -> list.getLastVisiblePosition() == list.getCount() - 1));
		// The list's own listener is read reflectively and told the scroll came to rest, which is
		// the event the screens page on.
		AbsListView.OnScrollListener listener = ReflectionHelpers.getField(list, "mOnScrollListener");
		listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	private static <T extends View> T find(View view, Class<T> type) {
		// Depth-first in child order; returns the first match, the view itself included, or null
		// when none is found.
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The non-empty texts shown under a view, joined by "|"; a list's rows come from its adapter. */
	private static String texts(View view) {
		StringBuilder all = new StringBuilder();
		collect(view, all);
		// substring(1) drops the separator added before the first text.
		return all.length() == 0 ? "" : all.substring(1);
	}

	private static void collect(View view, StringBuilder all) {
		// An invisible or gone view hides its whole subtree, so nothing under it is read.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// TextView is tested first, so buttons and filled edit fields count as text. Empty text
		// views add nothing, not even a separator.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			all.append('|').append(((TextView) view).getText());
		} else if (view instanceof AdapterView) {
			// Rows come from fresh adapter views, so rows off screen count too; a null adapter
			// adds nothing.
			Adapter adapter = ((AdapterView<?>) view).getAdapter();
			for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
				collect(adapter.getView(i, null, (ViewGroup) view), all);
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), all);
			}
		}
	}
}
