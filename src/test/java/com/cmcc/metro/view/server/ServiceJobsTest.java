/*
 * Robolectric tests that drive the Service section's screens against the stub server reached
 * through Host, checking on-screen text, the intents each tap starts, and the stub server's stored
 * data and logs. Every test starts from a fresh Host and a fresh login, and most screens are
 * opened as if launched from ServerFirstPage. The helpers share one pattern: tap clicks a list row
 * and reads the "value" extra of the next started intent, while clickForToast clears the last
 * toast, clicks, and waits for the server's answer to raise a new one. ServerView keeps its loaded
 * VIP models in static fields that outlive a single test, so the setup clears them.
 */
package com.cmcc.metro.view.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bwzy.wap.proxy.model.content.ContentItemModel;
import com.cmcc.metro.Host;
import com.cmcc.metro.R;
import com.cmcc.metro.dao.RequestURL;
import com.cmcc.metro.view.mymobile.MyMobileFirstPage;
import com.cmcc.metro.view.mymobile.MyPoint;
import com.cmcc.metro.view.mymobile.MyTelChargeInfo;
import com.cmcc.metro.view.server.advance.AdvanceSelectPhoneNumber;
import com.cmcc.metro.view.server.map.ServerMap;
import com.cmcc.metro.view.server.map.ServerSearch;
import com.cmcc.metro.view.server.vip.Alliance;
import com.cmcc.metro.view.server.vip.Club;
import com.cmcc.metro.view.server.vip.Magazinea;
import com.cmcc.metro.view.server.vip.OptionManager;
import com.cmcc.metro.view.server.vip.PriorityServer;
import com.cmcc.metro.view.server.vip.User;
import com.cmcc.metro.view.server.vip.ValueAddedService;
import com.cmcc.metro.view.server.vip.VipCard;
import com.google.gson.JsonObject;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The Service section's jobs, driven through its screens and the stub server. */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {

	/**
	 * Runs before every test so each one sees the same server state and the same logged-in
	 * subscriber.
	 */
	@Before
	public void login() throws Exception {
		// Host is reset before the static models are cleared and the login is made, so nothing
		// from an earlier test's session leaks in.
		Host.reset();
		// These statics survive between tests; if they were left set, a waitFor on
		// contentItemModel could pass at once on the previous test's data.
		ServerView.attachmentModel = null;
		ServerView.contentItemModel = null;
		// The default subscriber for every test; tests that need another number call login again.
		Host.login("13900000000", "123456");
	}

	/**
	 * T is inferred from the variable each caller assigns, so one helper serves every screen type.
	 */
	static <T extends Activity> T open(Class<?> screen) throws Exception {
		return Host.open(ServerFirstPage.class, screen);
	}

	/**
	 * Every list screen tested here reuses this one list id, so a single lookup serves them all.
	 */
	static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.general_listview_model);
	}

	/** Taps a row and returns the screen class the tap opens (toIntent's "value"). */
	static Object tap(ListView list, int position) {
		// Builds the row view from the adapter and passes the position as both position and id;
		// the started intent is null when the row opens nothing, which the first test uses to
		// prove the row past the last screen is inert.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		Intent started = Host.nextStarted();
		return started == null ? null : started.getSerializableExtra("value");
	}

	/**
	 * Returns null after ShadowToast.reset until a new toast is shown, which is what clickForToast
	 * waits on.
	 */
	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Clicks and waits for the toast the server's answer brings. */
	static String clickForToast(View button) throws Exception {
		// Without this reset the wait below would end at once on a toast left by an earlier click.
		ShadowToast.reset();
		button.performClick();
		Host.waitFor(() -> toast() != null);
		return toast();
	}

	/**
	 * The "service" subtree of the stub server's data, where submitted feedback is stored.
	 */
	static JsonObject service() throws Exception {
		return Host.server().data.getAsJsonObject("service");
	}

	@Test
	public void servicePageOpensItsScreensAndLoadsTheVipData() throws Exception {
		// Opening the page starts a load of the VIP data into ServerView's static models; the wait
		// ends once contentItemModel is set.
		ServerView page = open(ServerView.class);
		assertTrue(Host.waitFor(() -> ServerView.contentItemModel != null));
		assertEquals("金卡", ServerView.attachmentModel.getDescribe());
		assertEquals("13900000009", ServerView.contentItemModel.getNotice());
		// Row order on the page matches this array, so row i must open screens[i].
		Class<?>[] screens = { ServerRechargeCenter.class, AdvanceSelectPhoneNumber.class, ServerBelongingArea.class,
				ServerSIMCardMessage.class, ServerCustomerManager.class, ServerMap.class, ServiceIntegralTransfer.class,
				ServerVipView.class, ServerSMSRemindView.class, ServerSuperiorView.class, ServerOpinionFeedback.class, ServerAbout.class };
		for (int i = 0; i < screens.length; i++) {
			assertEquals(screens[i], tap(list(page), i));
		}
		// The row one past the last screen must start nothing, so tap returns null.
		assertNull(tap(list(page), screens.length));
	}

	@Test
	public void rechargeCentreOpensThePaymentPageAndTheCardForm() throws Exception {
		ServerRechargeCenter centre = open(ServerRechargeCenter.class);
		assertEquals(ServerRecharge.class, tap(list(centre), 1));
		// The card recharge form's second row leads to the same ServerRecharge screen as the
		// centre's second row.
		assertEquals(ServerRecharge.class, tap(list(open(ServerRechargeCard.class)), 1));
		// The first row is clicked with no view; it opens the mobile payment screen, whose web
		// view must have loaded the payment URL.
		list(centre).performItemClick(null, 0, 0);
		ServerRechargeMobilePay pay = Host.host(Host.nextStarted());
		assertTrue(shadowOf(pay.webView).getLastLoadedUrl().startsWith("https://payment.example/payment/wuxian_center.jsp?merc="));
	}

	@Test
	public void cardRechargeCreditsTheBalanceOnceAndRefusesBadInput() throws Exception {
		ServerRecharge screen = open(ServerRecharge.class);
		EditText password = (EditText) screen.findViewById(R.id.service_recharge_password_EditText);
		View commit = screen.findViewById(R.id.service_recharge_commit_Button);
		password.setText("1111222233334444");
		// 50 credited to the logged-in number gives 138.50, so the balance before was 88.50.
		assertEquals("充值成功！已为13900000000充值50元，当前余额138.50元", clickForToast(commit));
		// The card password must never appear in the server's request log.
		assertFalse(Host.server().requestLog.toString().contains("1111222233334444"));
		// The same card a second time is refused as already used.
		assertEquals("该充值卡已被使用", clickForToast(commit));
		password.setText("1234");
		assertEquals("充值卡密码错误", clickForToast(commit));
		// Logging in again refreshes RequestURL.telephone_charge, which must now show the new
		// balance.
		Host.login("13900000000", "123456");
		assertEquals("138.50", RequestURL.telephone_charge);
		ListView charges = list(Host.open(MyMobileFirstPage.class, MyTelChargeInfo.class));
		assertTrue(Host.waitFor(() -> charges.getAdapter() != null && charges.getCount() > 0));
		assertEquals("138.50元", ((ContentItemModel) charges.getAdapter().getItem(0)).getDepartment());

		// Another number, typed twice.
		screen.findViewById(R.id.service_recharge_others_RadioButton).performClick();
		EditText tel = (EditText) screen.findViewById(R.id.service_recharge_tel_EditText);
		EditText again = (EditText) screen.findViewById(R.id.service_recharge_telagain_EditText);
		assertEquals(View.VISIBLE, tel.getVisibility());
		password.setText("5555666677778888");
		tel.setText("13800000001");
		again.setText("13800000002");
		ShadowToast.reset();
		commit.performClick();
		// A mismatched repeat number is reported as a field error, not a toast, so no wait is
		// needed.
		assertEquals("两次输入的号码不一致", again.getError().toString());
		tel.setText("13700000000");
		again.setText("13700000000");
		// A number the server doesn't know as a subscriber is refused by name.
		assertEquals("充值号码13700000000不是本网用户", clickForToast(commit));
		tel.setText("13800000001");
		again.setText("13800000001");
		// 100 credited to 13800000001 gives 112.00, so that subscriber started at 12.00.
		assertEquals("充值成功！已为13800000001充值100元，当前余额112.00元", clickForToast(commit));
	}

	@Test
	public void simCardShowsSixRowsFromTheServer() throws Exception {
		ServerSIMCardMessage screen = open(ServerSIMCardMessage.class);
		// The list has no id of its own, so it is taken as the second child of the main layout.
		ListView list = (ListView) ((ViewGroup) screen.findViewById(R.id.main_LinearLayout)).getChildAt(1);
		// The wait ends once the adapter holds seven entries; entries 0 and 5 are then checked by
		// their "value" key.
		assertTrue(Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 7));
		assertEquals("89860012345678901234", ((Map<?, ?>) list.getAdapter().getItem(0)).get("value"));
		assertEquals("87654321", ((Map<?, ?>) list.getAdapter().getItem(5)).get("value"));
	}

	@Test
	public void numberAreaComesFromThePrefixTable() throws Exception {
		ServerBelongingArea screen = open(ServerBelongingArea.class);
		EditText number = (EditText) screen.findViewById(R.id.server_area_phoneNum_EditText);
		View search = screen.findViewById(R.id.server_area_phoneSearch_Button);
		TextView area = (TextView) screen.findViewById(R.id.server_area_belonging_TextView);
		search.performClick();
		// An empty number sets a field error.
		assertEquals("请输入手机号", number.getError().toString());
		number.setText("13935201234");
		search.performClick();
		// The area shown comes from the server's number-prefix table; a prefix not in it yields
		// the not-found text.
		assertTrue(Host.waitFor(() -> area.getText().toString().equals("手机号归属地：山西 大同")));
		number.setText("18600000000");
		search.performClick();
		assertTrue(Host.waitFor(() -> area.getText().toString().endsWith("未查询到该号码段的归属地")));
		// A request without a valid session is refused.
		RequestURL.sessionid = "expired";
		search.performClick();
		assertTrue(Host.waitFor(() -> area.getText().toString().endsWith("登录已失效，请重新登录")));
	}

	@Test
	public void accountManagerOrTheApology() throws Exception {
		ServerCustomerManager screen = open(ServerCustomerManager.class);
		TextView text = (TextView) screen.findViewById(R.id.server_customer_manager_TextView);
		// A subscriber with an account manager sees the manager's name, card type and the
		// manager's number.
		assertTrue(Host.waitFor(() -> text.getText().toString().contains("大客户经理姓名：王丽")));
		assertTrue(text.getText().toString().contains("卡类型：全球通金卡") && text.getText().toString().contains("13900000009"));
		// A second login as a subscriber without a manager shows the apology text and that
		// subscriber's own card type.
		Host.login("13800000001", "654321");
		TextView other = (TextView) open(ServerCustomerManager.class).findViewById(R.id.server_customer_manager_TextView);
		assertTrue(Host.waitFor(() -> other.getText().toString().contains("您不是大客户")));
		assertTrue(other.getText().toString().contains("卡类型：动感地带"));
	}

	@Test
	public void feedbackIsStoredAndAnsweredWithATicket() throws Exception {
		ServerOpinionFeedback screen = open(ServerOpinionFeedback.class);
		EditText text = (EditText) screen.findViewById(R.id.server_opinion_EditText);
		View send = screen.findViewById(R.id.server_opinion_Button);
		// Empty text and whitespace-only text bring different refusals.
		assertEquals("请填写意见内容", clickForToast(send));
		text.setText("   ");
		assertEquals("对不起，受理失败！", clickForToast(send));
		text.setText("营业厅排队太久 & 希望增加窗口");
		String answer = clickForToast(send);
		// The newest feedback entry is the last element of the stored array; its ticket must be
		// the one quoted in the toast.
		JsonObject last = service().getAsJsonArray("feedback").get(service().getAsJsonArray("feedback").size() - 1).getAsJsonObject();
		assertEquals("受理成功！受理工单编号为" + last.get("ticket").getAsString(), answer);
		assertEquals("营业厅排队太久 & 希望增加窗口", last.get("text").getAsString());
		assertEquals("13900000000", last.get("phone").getAsString());
		// The text field is cleared after a successful submission.
		assertEquals("", text.getText().toString());
	}

	@Test
	public void aboutChecksForUpdatesSharesAndOpensFeedback() throws Exception {
		ServerAbout screen = open(ServerAbout.class);
		// The checking toast appears first; the verdict arrives later as an alert dialog.
		assertEquals("正在检查更新...", clickForToast(screen.findViewById(R.id.service_about_checkupdate_Button)));
		assertTrue(Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		assertEquals("当前版本是最新版，无需更新！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		screen.findViewById(R.id.service_about_share_TextView).performClick();
		// Sharing starts a chooser, so the ACTION_SEND intent is read from its EXTRA_INTENT.
		Intent share = Host.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(screen.getString(R.string.server_about_shareinfo), share.getStringExtra(Intent.EXTRA_TEXT));
		screen.findViewById(R.id.service_about_suggest_TextView).performClick();
		assertEquals(ServerOpinionFeedback.class, Host.nextStarted().getSerializableExtra("value"));
	}

	@Test
	public void remindersAndSuperiorListTheirRows() throws Exception {
		// Each count is written as the number of listed rows plus one extra adapter item.
		assertEquals(4 + 1, list(open(ServerSMSRemindView.class)).getCount());
		assertEquals(2 + 1, list(open(ServerSuperiorView.class)).getCount());
	}

	@Test
	public void hallSearchReturnsACountysHallAndShowsASingleHall() throws Exception {
		ServerMap map = open(ServerMap.class);
		map.findViewById(R.id.menu_search).performClick();
		Intent request = Host.nextStarted();
		// The search screen is built from the very intent the map started, so its result can be
		// handed back to the map below.
		ServerSearch search = Robolectric.buildActivity(ServerSearch.class, request).setup().get();
		ListView list = (ListView) search.findViewById(R.id.service_netpoint_ListView);
		assertTrue(Host.waitFor(() -> list.getCount() == 3));
		// The first tap on a region loads its county list, here starting with the county whose
		// hall is picked next.
		tap(list, 0);
		assertTrue(Host.waitFor(() -> list.getCount() == 3 && "小店区".equals(((Map<?, ?>) list.getItemAtPosition(0)).get("title"))));
		tap(list, 0);
		// Tapping a county picks its hall, finishing the search with RESULT_HALL.
		assertTrue(search.isFinishing());
		assertEquals(ServerMap.RESULT_HALL, shadowOf(search).getResultCode());
		// Feeding the result back makes the map show the city and hall name, each on its own line.
		shadowOf(map).receiveResult(request, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
		assertEquals("太原市\n小店区移动营业厅", ((TextView) map.findViewById(R.id.bmapView)).getText().toString());

		ServerSearch again = Robolectric.buildActivity(ServerSearch.class, request).setup().get();
		ListView regions = (ListView) again.findViewById(R.id.service_netpoint_ListView);
		assertTrue(Host.waitFor(() -> regions.getCount() == 3));
		// The third region has a single hall, so its tap shows the hall's detail rows directly
		// instead of a county list.
		tap(regions, 2);
		assertTrue(Host.waitFor(() -> "营业厅名称：阳泉城区营业厅".equals(((Map<?, ?>) regions.getItemAtPosition(0)).get("title"))));
		assertEquals("营业厅电话：0353-7000001", ((Map<?, ?>) regions.getItemAtPosition(2)).get("title"));
		// 刷新 goes back to the regions, and a tap loads one again.
		again.refreshData(null);
		assertTrue(Host.waitFor(() -> "太原地区".equals(((Map<?, ?>) regions.getItemAtPosition(0)).get("title"))));
		tap(regions, 1);
		assertTrue(Host.waitFor(() -> regions.getCount() == 2 && "城区".equals(((Map<?, ?>) regions.getItemAtPosition(0)).get("title"))));
	}

	@Test
	public void pointsMoveBetweenSubscribersWithTheTextedCode() throws Exception {
		ServiceIntegralTransfer screen = open(ServiceIntegralTransfer.class);
		EditText to = (EditText) screen.findViewById(R.id.service_integral_toPhone);
		EditText score = (EditText) screen.findViewById(R.id.service_integral_score);
		EditText code = (EditText) screen.findViewById(R.id.service_integral_number);
		View transfer = screen.findViewById(R.id.service_integral_button);
		to.setText("13800000001");
		transfer.performClick();
		assertEquals(screen.getString(R.string.service_integral_score_error), score.getError().toString());
		// The button that sends the code is the second child of the code field's parent; the code
		// goes to the logged-in number.
		assertEquals("验证码已发送到13900000000，请注意查收", clickForToast(((ViewGroup) code.getParent()).getChildAt(1)));
		String sms = Host.server().smsLog.get(Host.server().smsLog.size() - 1);
		// The verification code is the last six characters of the newest SMS the stub server
		// logged.
		String sent = sms.substring(sms.length() - 6);
		JsonObject points = Host.server().subscriber("13900000000").getAsJsonObject("points");
		// Available points are previous plus added minus used; for example 500 + 200 - 100 gives
		// 600, and 500 after giving away 100.
		int before = points.get("previous").getAsInt() + points.get("added").getAsInt() - points.get("used").getAsInt();
		score.setText("100");
		// Picks a six-digit code that is sure to differ from the one sent.
		code.setText("000000".equals(sent) ? "111111" : "000000");
		assertEquals("验证码错误，请重新获取", clickForToast(transfer));
		code.setText(sent);
		to.setText("13700000000");
		assertEquals("转赠号码13700000000不是本网用户", clickForToast(transfer));
		to.setText("13800000001");
		score.setText("99999999");
		// A score above the available total is refused and the toast quotes that total.
		assertEquals("可用积分不足，您当前可用积分为" + before, clickForToast(transfer));
		score.setText("100");
		assertEquals("转赠成功！您已向13800000001转赠100积分，当前可用积分为" + (before - 100), clickForToast(transfer));
		// Repeating the transfer with the same code is refused, so a code works only once.
		assertEquals("验证码错误，请重新获取", clickForToast(transfer));
		TextView mine = (TextView) Host.open(MyMobileFirstPage.class, MyPoint.class).findViewById(R.id.mymobile_mypoint_usablepoint_value_TextView);
		// The My Mobile points screen must show the reduced total that the server now holds.
		assertTrue(Host.waitFor(() -> String.valueOf(before - 100).equals(mine.getText().toString())));
	}

	@Test
	public void vipZoneOpensItsEightScreens() throws Exception {
		// ServerView's static VIP models must be loaded before the VIP zone is opened.
		open(ServerView.class);
		assertTrue(Host.waitFor(() -> ServerView.contentItemModel != null));
		ServerVipView zone = open(ServerVipView.class);
		Class<?>[] screens = { VipCard.class, PriorityServer.class, Magazinea.class, ValueAddedService.class, Club.class,
				User.class, Alliance.class, OptionManager.class };
		for (int i = 0; i < screens.length; i++) {
			assertEquals(screens[i], tap(list(zone), i));
		}
		open(VipCard.class).findViewById(R.id.item_vip_but).performClick();
		Intent sms = Host.nextStarted();
		// The VIP card button starts an SMS compose intent with the message body "vip".
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertEquals("vip", sms.getStringExtra("sms_body"));
		list(open(PriorityServer.class)).performItemClick(null, 0, 0);
		// The first priority-service row dials a number; the first magazine row opens a web page.
		assertEquals("tel:5550100", Host.nextStarted().getDataString());
		list(open(Magazinea.class)).performItemClick(null, 0, 0);
		assertTrue(Host.nextStarted().getDataString().startsWith("http://vip.example/"));
		User user = open(User.class);
		ListView card = (ListView) user.findViewById(R.id.current_listview);
		ListView details = (ListView) user.findViewById(R.id.current_user_listview);
		// The user screen lists the holder's title on one list and card details, by "context", on
		// the other.
		assertEquals("张三 全球通VIP客户", ((Map<?, ?>) card.getAdapter().getItem(0)).get("title"));
		assertEquals("金卡", ((Map<?, ?>) details.getAdapter().getItem(0)).get("context"));
		assertEquals("VIP0351000001", ((Map<?, ?>) details.getAdapter().getItem(3)).get("context"));
		OptionManager manager = open(OptionManager.class);
		assertEquals("王丽", ((TextView) manager.findViewById(R.id.item_name_title)).getText().toString());
		// Tapping the manager's first image places a call straight to the manager's number.
		manager.findViewById(R.id.item_k1_image1).performClick();
		Intent call = Host.nextStarted();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13900000009", call.getDataString());
	}
}
