/*
 * Runs the business screens of the app under Robolectric as a user would, against the stub server
 * behind Host, and checks both what the screens show and the subscriber record the server keeps.
 * Each screen is opened through BusinessFirstPage, with the target class in the "value" extra, and
 * later screens are reached only through the intent the previous tap started, so every test
 * depends on its steps running in order. The helpers do the waiting: next() hosts the activity
 * just started, row() waits until a list position has a view, text() waits for a label to fill,
 * and waitToast() waits for a fresh toast.
 */
package com.cmcc.metro.view.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.view.keywords.KeyWordsView;

import com.cmcc.metro.Host;
import com.cmcc.metro.R;
import com.cmcc.metro.dao.RequestURL;
import com.cmcc.metro.view.mymobile.MyExperiencedValueAddedService;
import com.cmcc.metro.view.mymobile.MyMainSetMeal;
import com.cmcc.metro.view.mymobile.MyMobileFirstPage;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** The business jobs as a user runs them, through the stub server. */
@RunWith(RobolectricTestRunner.class)
public class BusinessJobsTest {

	@Before
	public void setUp() throws Exception {
		// Each test expects the starting plan GT58 and its first orders to succeed, while other
		// tests change the plan to GT88 and add services, so this reset and fresh login must run
		// before every test.
		Host.reset();
		Host.login("13900000000", "123456");
	}

	/** The subscriber on the server. */
	private static JsonObject me() throws Exception {
		// Uses the same number the session logged in with, so tests can read the server's side of
		// an order right after a UI step.
		return Host.server().subscriber("13900000000");
	}

	/** The codes of the subscriber's services on the server. */
	private static List<String> services() throws Exception {
		// Keeps the order of the server's array, because categoriesOrderAServiceOnce compares the
		// whole list as one string.
		List<String> codes = new ArrayList<String>();
		for (JsonElement service : me().getAsJsonArray("services")) {
			codes.add(service.getAsJsonObject().get("code").getAsString());
		}
		return codes;
	}

	/**
	 * The type parameter lets callers assign the result to the screen type they expect without a
	 * cast; a different activity fails with a ClassCastException at that assignment.
	 */
	private static <T extends Activity> T host(Intent intent) throws Exception {
		return Host.host(intent);
	}

	private static <T extends Activity> T next() throws Exception {
		// Asserts that an intent is pending before taking it, so a tap that started nothing fails
		// here rather than reaching host with nothing to host.
		assertTrue(Host.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
		return host(Host.nextStarted());
	}

	private static <T extends Activity> T open(Class<?> screen, Object... param) throws Exception {
		// The inner screen class goes in "value" and the varargs array goes in "param"; with no
		// param an empty Object[] is sent. Callers get the inner screen back, as
		// businessPageTilesOpenTheirScreens checks with getClass().
		return host(new Intent(RuntimeEnvironment.getApplication(), BusinessFirstPage.class).putExtra("value", screen)
				.putExtra("param", param));
	}

	private static void waitLoaded() throws Exception {
		// Waits for the latest dialog, the loading dialog, to close; it relies on some dialog
		// having been shown already.
		assertTrue(Host.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
	}

	private static String waitToast() throws Exception {
		// Resetting first keeps a toast from an earlier step from ending the wait at once, so the
		// text returned comes from a toast shown after this call.
		ShadowToast.reset();
		assertTrue(Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
		return ShadowToast.getTextOfLatestToast();
	}

	/** Row pos of a list once the list shows it. */
	private static View row(ListView list, int pos) throws Exception {
		// getChildAt indexes only the visible children, so the position is shifted by the first
		// visible one; for example, pos 11 with row 4 at the top is child 7. The wait also covers
		// adapters that are filled only after a server reply.
		assertTrue(Host.waitFor(() -> list.getAdapter() != null && list.getChildAt(pos - list.getFirstVisiblePosition()) != null));
		return list.getChildAt(pos - list.getFirstVisiblePosition());
	}

	private static void tap(ListView list, int pos) throws Exception {
		// The position doubles as the row id, since these lists are only checked by position.
		list.performItemClick(row(list, pos), pos, pos);
	}

	/** Taps the blank row under a list, then shows the list's top again. */
	private static void tapBlankRow(ListView list) throws Exception {
		// Waits for row 0 first so the adapter is filled before getCount is read. It then scrolls
		// the last row into view so row() can find its child, and scrolls back because a later
		// row(list, 0) gives a negative child index while the top is scrolled away.
		row(list, 0);
		list.setSelection(list.getCount() - 1);
		tap(list, list.getCount() - 1);
		list.setSelection(0);
	}

	private static String text(Activity screen, int id) throws Exception {
		TextView view = (TextView) screen.findViewById(id);
		// Screens fill these labels after a server reply, so the wait runs until the text is
		// non-empty; a label that stays empty fails the assert.
		assertTrue(Host.waitFor(() -> view.getText().length() > 0));
		return view.getText().toString();
	}

	/** Plan change steps 1-4: brand, product and tariff rows; returns the composition screen. */
	private static MainSetmealMainProductForm planForm(int brand, int product, int tariff) throws Exception {
		// The brand, product and tariff screens all use the list id
		// business_main_setmeal_ListView, so one lookup serves each step, and after the third tap
		// next() yields the composition form. For example, rows 0, 0, 1 give the 88-yuan plan.
		int[] rows = { brand, product, tariff };
		Activity screen = open(MainSetmealBrand.class);
		for (int pos : rows) {
			tap((ListView) screen.findViewById(R.id.business_main_setmeal_ListView), pos);
			screen = next();
		}
		return (MainSetmealMainProductForm) screen;
	}

	private static void positive() {
		// Clicks the positive button of the most recent AlertDialog, so call it only after a tap
		// has shown one.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void businessPageTilesOpenTheirScreens() throws Exception {
		// Built directly rather than through host, since the tiles live on BusinessView itself.
		BusinessView page = Robolectric.buildActivity(BusinessView.class).setup().get();
		int[] tiles = { R.id.business_mainsetmeal_LinearLayout, R.id.business_businesssearch_LinearLayout,
				R.id.business_optionalpackage_LinearLayout, R.id.business_freeexperience_LinearLayout,
				R.id.business_first_page_yuyinlei_LinearLayout, R.id.business_first_page_hulianwanglei_LinearLayout,
				R.id.business_first_page_duancaixinlei_LinearLayout };
		Class<?>[] screens = { MainSetmealBrand.class, BusinessSearch.class, OptionalPackage.class,
				ValueAddedServiceExperience.class, BusinessClassification.class, BusinessClassification.class,
				BusinessClassification.class };
		String[] titles = { "主套餐变更", "业务搜索", "可选包变更", "增值业务体验", "语音类", "互联网类", "短彩类" };
		// tiles, screens and titles are parallel arrays. Only the first four screens are waited on
		// for their loading dialog to close before the next tile is clicked; the three category
		// tiles all open BusinessClassification and differ only in title.
		for (int i = 0; i < tiles.length; i++) {
			page.findViewById(tiles[i]).performClick();
			// Every tile starts BusinessFirstPage, which then shows the screen it carried.
			Intent intent = Host.nextStarted();
			assertEquals(BusinessFirstPage.class.getName(), intent.getComponent().getClassName());
			Activity screen = host(intent);
			assertEquals(screens[i], screen.getClass());
			assertEquals(titles[i], ((TextView) screen.findViewById(R.id.general_title_TextView)).getText().toString());
			if (i < 4) {
				waitLoaded();
			}
		}
		int[] closed = { R.id.business_first_page_shangwulei_LinearLayout, R.id.business_first_page_zixunlei_LinearLayout,
				R.id.business_first_page_goutonglei_LinearLayout, R.id.business_first_page_yulelei_LinearLayout,
				R.id.business_first_page_shenghuolei_LinearLayout };
		// A closed tile should only toast the not-open string and start nothing; the toast is
		// reset each time so the assert sees this tile's toast.
		for (int tile : closed) {
			ShadowToast.reset();
			page.findViewById(tile).performClick();
			assertEquals(page.getString(R.string.temporary_not_open), ShadowToast.getTextOfLatestToast());
			assertNull(Host.nextStarted());
		}
	}

	@Test
	public void mainPlanChangesThroughAllSteps() throws Exception {
		MainSetmealBrand brands = open(MainSetmealBrand.class);
		ListView brandList = (ListView) brands.findViewById(R.id.business_main_setmeal_ListView);
		assertEquals("动感地带", ((TextView) row(brandList, 1).findViewById(R.id.business_main_setmeal_brand_listview_item_title1_TextView)).getText().toString());
		MainSetmealMainProductForm form = planForm(0, 0, 1);
		assertEquals("全球通上网套餐88元", text(form, R.id.business_main_setmeal_mainproductform_title_TextView));
		ListView list = (ListView) form.findViewById(R.id.business_main_setmeal_mainproductform_ListView);
		// Tapping row 1 opens a choice dialog, and picking item 1 rewrites that row's second line
		// to the chosen tariff.
		tap(list, 1);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("国内流量1G", ((TextView) row(list, 1).findViewById(R.id.business_main_setmeal_optional_package_listview_item_title2_TextView)).getText().toString());
		// unticked and ticked again, the row keeps the tariff chosen for it
		View box = row(list, 1).findViewById(R.id.business_main_setmeal_optional_package_listview_item_CheckBox);
		box.performClick();
		box.performClick();
		Button confirm = (Button) form.findViewById(R.id.business_main_setmeal_mainproductform_confirm_Button);
		// This label, unlike "确定" for the current plan in mainPlanChangeRefusesTheCurrentPlan,
		// shows that the next step is choosing a free package.
		assertEquals("选择自由包", confirm.getText().toString());
		confirm.performClick();
		MainSetmealOptionalPackage free = next();
		ListView freeList = (ListView) free.findViewById(R.id.business_main_setmeal_optional_package_ListView);
		// Waits for the free-package rows before confirming, so the empty-choice prompt is tested
		// against a loaded list.
		row(freeList, 1);
		free.findViewById(R.id.business_main_setmeal_optional_package_confirm_Button).performClick();
		assertEquals("您尚未选择自由包，确认订购？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Cancelling the prompt keeps the screen open, so the test can tick a package and confirm
		// again.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		row(freeList, 0).findViewById(R.id.business_main_setmeal_optional_package_listview_item_CheckBox).performClick();
		free.findViewById(R.id.business_main_setmeal_optional_package_confirm_Button).performClick();
		MainSetmealConfirm check = next();
		check.findViewById(R.id.business_main_setmeal_confirm_commit_Button).performClick();
		MainSetmealCommit commit = next();
		assertEquals("主套餐变更成功！您的新套餐为“全球通上网套餐88元”（国内主叫400分钟、国内流量1G），自由包：视频流量1G，次月1日起生效。",
				text(commit, R.id.business_main_setmeal_commit_selectedinfo_TextView));
		// The server now holds the new plan and the one free package ticked in row 0.
		assertEquals("GT88", me().get("plan").getAsString());
		assertEquals("[\"ZYB88SP\"]", me().get("freePackages").toString());
		commit.findViewById(R.id.business_main_setmeal_commit_Button).performClick();
		// The commit button closes the hosting BusinessFirstPage, not just the inner screen.
		assertTrue(commit.getParent().isFinishing());
		// My Mobile's main plan shows the new plan, with no pending plan left
		Activity mine = Host.open(MyMobileFirstPage.class, MyMainSetMeal.class);
		assertTrue(Host.waitFor(() -> mine.findViewById(R.id.mymobile_mymain_setmeal_list_item_value1_TextView) != null));
		assertEquals("全球通上网套餐88元", text(mine, R.id.mymobile_mymain_setmeal_list_item_value1_TextView));
		assertEquals(View.GONE, mine.findViewById(R.id.mymobile_mymain_setmeal_LinearLayout).getVisibility());
	}

	@Test
	public void blankRowsUnderTheListsOpenNothing() throws Exception {
		Activity screen = open(MainSetmealBrand.class);
		// Brand row 0 is tapped here; the loop then checks the product and tariff screens in turn,
		// where the blank row must start nothing and row 0 moves on.
		tap((ListView) screen.findViewById(R.id.business_main_setmeal_ListView), 0);
		for (int step = 0; step < 2; step++) {
			screen = next();
			ListView list = (ListView) screen.findViewById(R.id.business_main_setmeal_ListView);
			tapBlankRow(list);
			assertNull(Host.nextStarted());
			tap(list, 0);
		}
		assertEquals(MainSetmealMainProductForm.class, next().getClass());
		// The trial list has the same blank row under it, and it must also start nothing.
		ListView trials = (ListView) open(ValueAddedServiceExperience.class).findViewById(R.id.business_value_added_service_ListView);
		tapBlankRow(trials);
		assertNull(Host.nextStarted());
	}

	@Test
	public void mainPlanChangeRefusesTheCurrentPlan() throws Exception {
		// Rows 0, 0, 0 pick the plan the subscriber already has, so the commit screen refuses and
		// the server plan stays GT58.
		MainSetmealMainProductForm form = planForm(0, 0, 0);
		assertEquals("全球通上网套餐58元", text(form, R.id.business_main_setmeal_mainproductform_title_TextView));
		Button confirm = (Button) form.findViewById(R.id.business_main_setmeal_mainproductform_confirm_Button);
		assertTrue(Host.waitFor(() -> confirm.getVisibility() == View.VISIBLE));
		assertEquals("确定", confirm.getText().toString());
		confirm.performClick();
		MainSetmealConfirm check = next();
		check.findViewById(R.id.business_main_setmeal_confirm_commit_Button).performClick();
		MainSetmealCommit commit = next();
		assertEquals("您当前已是“全球通上网套餐58元”，无需变更", text(commit, R.id.business_main_setmeal_commit_selectedinfo_TextView));
		assertEquals("GT58", me().get("plan").getAsString());
	}

	@Test
	public void optionalPackagesChange() throws Exception {
		OptionalPackage packages = open(OptionalPackage.class);
		assertEquals("主资费：全球通上网套餐58元", text(packages, R.id.business_optional_package_title_TextView));
		ListView list = (ListView) packages.findViewById(R.id.business_optional_package_ListView);
		// Row 0 opens a dialog of choices, and item 1 is the 300M add-on at 20 yuan.
		tap(list, 0);
		assertEquals("流量加油包300M(20元)", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[1].toString());
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		row(list, 1).findViewById(R.id.business_main_setmeal_optional_package_listview_item_CheckBox).performClick();
		packages.findViewById(R.id.business_optional_package_confirm_Button).performClick();
		// Read without waitToast, so the total must be shown as soon as the button is clicked.
		// With 20 from row 0's new choice, the ticked row 1 accounts for the other 5 of 25.
		assertEquals("您所选资费合计:25元！", ShadowToast.getTextOfLatestToast());
		OptionalPackageConfirm check = next();
		// The confirm list has one row for each package picked, here two.
		assertEquals(2, ((ListView) check.findViewById(R.id.business_optional_package_confirm_ListView)).getCount());
		check.findViewById(R.id.business_optional_package_confirm_commit_Button).performClick();
		OptionalPackageCommit commit = next();
		assertEquals("可选包变更成功！\n新订购：流量加油包300M、短信包100条\n已退订：流量加油包100M\n变更次月1日起生效。",
				text(commit, R.id.business_optional_package_commit_info_TextView));
		assertEquals("[\"KXLL20\",\"KXDX5\"]", me().get("packages").toString());
	}

	@Test
	public void optionalPackagesTotalTheChosenPrices() throws Exception {
		// Changes the catalogue held in the stub server before the screen opens, so the screen
		// reads the altered data.
		JsonArray optional = Host.server().data.getAsJsonObject("business").getAsJsonArray("optional");
		// KXLL1 is not chosen when KXLL10 is
		optional.get(0).getAsJsonObject().getAsJsonArray("choices").get(1).getAsJsonObject().addProperty("id", "KXLL1");
		// The expected 15.5 includes this 5.5, so the total must keep the fraction instead of
		// dropping it.
		optional.get(1).getAsJsonObject().getAsJsonArray("choices").get(0).getAsJsonObject().addProperty("price", 5.5);
		OptionalPackage packages = open(OptionalPackage.class);
		row((ListView) packages.findViewById(R.id.business_optional_package_ListView), 1).findViewById(R.id.business_main_setmeal_optional_package_listview_item_CheckBox).performClick();
		packages.findViewById(R.id.business_optional_package_confirm_Button).performClick();
		assertEquals("您所选资费合计:15.5元！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void optionalPackagesRefuseNoChangeAndPlansWithout() throws Exception {
		OptionalPackage packages = open(OptionalPackage.class);
		// Waits for the list to load, then confirms without changing anything, which the commit
		// screen reports as no change.
		row((ListView) packages.findViewById(R.id.business_optional_package_ListView), 2);
		packages.findViewById(R.id.business_optional_package_confirm_Button).performClick();
		next().findViewById(R.id.business_optional_package_confirm_commit_Button).performClick();
		assertEquals("您未变更任何可选包", text(next(), R.id.business_optional_package_commit_info_TextView));
		// me() hands back the server's own record, since the reopened screen shows this plan, and
		// SZX19 is a plan with no optional packages, so the confirm button is hidden.
		me().addProperty("plan", "SZX19");
		packages = open(OptionalPackage.class);
		assertEquals("您当前的主套餐“神州行家园卡19元”不支持可选包变更", text(packages, R.id.business_optional_package_title_TextView));
		assertEquals(View.GONE, packages.findViewById(R.id.business_optional_package_confirm_Button).getVisibility());
	}

	@Test
	public void serviceTrialStartsOnce() throws Exception {
		ValueAddedServiceExperience trials = open(ValueAddedServiceExperience.class);
		ListView list = (ListView) trials.findViewById(R.id.business_value_added_service_ListView);
		row(list, 1);
		// This control opens a category picker; item 1 narrows the list to two services and
		// relabels the control with the category name.
		trials.findViewById(R.id.business_value_added_service_CheckBox).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertTrue(Host.waitFor(() -> list.getCount() == 2));
		assertEquals("手机报类", ((TextView) trials.findViewById(R.id.business_value_added_service_CheckBox)).getText().toString());
		tap(list, 0);
		ValueAddedServiceDetail detail = next();
		assertEquals("新闻早晚报", text(detail, R.id.business_value_added_service_transact_detail_title_TextView));
		detail.findViewById(R.id.business_value_added_service_transact_detail_confirm_Button).performClick();
		assertTrue(waitToast().startsWith("“新闻早晚报”体验已开通，体验期30天"));
		// A second confirm on the same service is refused while its trial runs.
		detail.findViewById(R.id.business_value_added_service_transact_detail_confirm_Button).performClick();
		assertEquals("您正在体验“新闻早晚报”，无需重复办理", waitToast());
		// My Mobile's trial list shows it after the two the subscriber had
		ListView mine = (ListView) Host.open(MyMobileFirstPage.class, MyExperiencedValueAddedService.class).findViewById(R.id.general_listview_model);
		// Row 2 is the third row, after the subscriber's two earlier trials.
		assertEquals("新闻早晚报", ((TextView) row(mine, 2).findViewById(R.id.mymobile_myexperienced_value_added_service_list_item_key)).getText().toString());
	}

	@Test
	public void searchListsTariffsByPageAndHandlesOne() throws Exception {
		BusinessSearch search = open(BusinessSearch.class);
		KeyWordsView cloud = (KeyWordsView) search.findViewById(R.id.business_search_KeyWordsView);
		// Ten keywords are expected, and the next wait checks that the last is laid out below the
		// first.
		assertTrue(Host.waitFor(() -> cloud.getChildCount() == 10));
		// the keywords spread over the cloud's area, one a line
		assertTrue(Host.waitFor(() -> cloud.getChildAt(9).getTop() >= cloud.getChildAt(0).getBottom()));
		cloud.getChildAt(0).performClick();
		AutoCompleteTextView box = (AutoCompleteTextView) search.findViewById(R.id.business_search_condition);
		assertEquals(((TextView) cloud.getChildAt(0)).getText().toString(), box.getText().toString());
		box.setText("没有的业务");
		search.findViewById(R.id.business_search_button).performClick();
		// An unknown term sets an error on the search box and opens no screen.
		assertEquals("没有相关业务", box.getError().toString());
		box.setText("流量加油包");
		search.findViewById(R.id.business_search_button).performClick();
		BusinessSearchTariff tariffs = next();
		ListView list = (ListView) tariffs.findViewById(R.id.general_listview_model);
		assertEquals("流量加油包10M", ((TextView) row(list, 0).findViewById(R.id.business_search_item_text)).getText().toString());
		assertEquals(2, list.getFooterViewsCount());
		// The first page holds ten tariffs plus two footer rows.
		assertEquals(10, list.getCount() - 2);
		// Position 11 is the second footer. After the looper runs, reporting an idle scroll to the
		// list's listener is what asks for the next page.
		list.setSelection(11);
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// the loading row shows under the list until the page comes
		View loading = list.getChildAt(11 - list.getFirstVisiblePosition());
		assertEquals(View.VISIBLE, loading.getVisibility());
		// Tapping the loading row must start nothing while the page is on its way.
		list.performItemClick(loading, 11, 11);
		assertNull(Host.nextStarted());
		// The page adds two tariffs and leaves one footer: 12 rows plus 1 footer gives 13, so
		// position 11 is now a tariff.
		assertTrue(Host.waitFor(() -> list.getCount() == 13 && list.getFooterViewsCount() == 1));
		tap(list, 11);
		BusinessSearchAlertpay detail = next();
		assertTrue(text(detail, R.id.business_search_detail_TextView).contains("价格：200元"));
		assertEquals("流量加油包10G", ((TextView) detail.findViewById(R.id.general_title_TextView)).getText().toString());
		Button handle = (Button) detail.findViewById(R.id.business_search_detail_Button);
		assertEquals("立即开通", handle.getText().toString());
		handle.performClick();
		assertEquals("您即将开通该业务", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		positive();
		assertEquals("“流量加油包10G”开通成功，立即生效", waitToast());
		assertTrue(detail.isFinishing());
		assertTrue(services().contains("JYB12"));
		// Opens the detail screen straight from a tariff map with the keys it reads, here the
		// tariff just opened, to check the already-opened path.
		Map<String, Object> tariff = new HashMap<String, Object>();
		tariff.put("vact", "qpd");
		tariff.put("prodid", "JYB");
		tariff.put("prcid", "JYB12");
		detail = open(BusinessSearchAlertpay.class, tariff);
		assertTrue(text(detail, R.id.business_search_detail_TextView).contains("您已开通此业务"));
		detail.findViewById(R.id.business_search_detail_Button).performClick();
		positive();
		assertEquals("您已开通“流量加油包10G”，无需重复办理", waitToast());
	}

	@Test
	public void categoriesOrderAServiceOnce() throws Exception {
		String[] titles = { "语音类", "互联网类", "短彩类" };
		String[] services = { "彩铃基础功能", "GPRS流量包5元", "短信包月5元" };
		for (int i = 0; i < titles.length; i++) {
			Map<String, String> param = new HashMap<String, String>();
			param.put("title", titles[i]);
			BusinessClassification classification = open(BusinessClassification.class, param);
			ListView kinds = (ListView) classification.findViewById(R.id.general_listview_model);
			// Each category's kind list and service list have a blank row under them, which is
			// tapped first to show it starts nothing.
			tapBlankRow(kinds);
			tap(kinds, 0);
			ListView list = (ListView) next().findViewById(R.id.general_listview_model);
			tapBlankRow(list);
			tap(list, 0);
			assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
			positive();
			assertTrue(waitToast().startsWith("您已成功订购“" + services[i] + "”"));
			tap(list, 0);
			positive();
			assertEquals("您已订购“" + services[i] + "”，无需重复订购", waitToast());
		}
		// The three codes ordered here follow the codes the subscriber already held, in the loop's
		// order.
		assertEquals("[CL001, SJB01, YY139, CL01, GPRS01, DXTC01]", services().toString());
	}

	@Test
	public void internationalServiceOpensOnce() throws Exception {
		Map<String, String> param = new HashMap<String, String>();
		param.put("title", "互联网类");
		BusinessClassification classification = open(BusinessClassification.class, param);
		ListView list = (ListView) classification.findViewById(R.id.general_listview_model);
		tap(list, 1);
		// The confirm dialog shows the service name as its message.
		assertEquals("国际港澳台长途", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		positive();
		assertEquals("国际港澳台长途开通成功，即日起可以使用", waitToast());
		tap(list, 2);
		positive();
		assertEquals("国际港澳台漫游开通成功，即日起可以使用", waitToast());
		tap(list, 1);
		positive();
		assertEquals("您已开通国际港澳台长途，无需重复办理", waitToast());
		assertEquals("[\"BCAF5000\",\"BCAF5013\"]", me().get("international").toString());
		// a session the server no longer knows is refused
		RequestURL.sessionid = "expired";
		tap(list, 2);
		positive();
		assertEquals("登录已失效，请重新登录", waitToast());
		// Row 0 answers with the timeout string, and the loading dialog must be closed afterwards
		// rather than left showing.
		tap(list, 0);
		assertEquals(classification.getString(R.string.request_timeout), waitToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
