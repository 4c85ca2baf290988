/*
 * Robolectric tests of the marketing screens against the CarrierServer that Host.reset returns;
 * some tests edit its JSON data before a screen loads it. Replies reach the screens through work
 * posted with about a second's delay, so this class's own waitFor advances the main looper's clock
 * on every poll. The helpers build on one another. eventsPage builds the marketing page and waits
 * for its four event cells. openEvent taps a cell, hosts the intent that tap started, and waits
 * until the detail either shows a title or raises a new toast. chooser and commit drive an offer's
 * option dialog. Image loading is judged by the intrinsic width of the drawable each view ends up
 * showing.
 */
package com.cmcc.metro.view.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bwzy.wap.proxy.model.content.AttachmentModel;
import com.cmcc.metro.Host;
import com.cmcc.metro.R;
import com.cmcc.metro.dao.RequestURL;
import com.cmcc.metro.utils.view.FlowIndicator;
import com.google.gson.JsonArray;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.CarrierServer;

/** Marketing: the events page, an event's detail, joining an activity, the discounted phones and a phone's detail. */
@RunWith(RobolectricTestRunner.class)
public class MarketingJobsTest {

	/**
	 * Kept so tests can edit the server's data before a screen requests it.
	 */
	private CarrierServer server;

	@Before
	public void setUp() throws Exception {
		// Reset first so the login below is stored on the new server.
		server = Host.reset();
		Host.login("13900000000", "123456");
	}

	/** Waits as Host.waitFor does, letting the screens' delayed posts (one second) come due. */
	private static void waitFor(final Callable<Boolean> condition) throws Exception {
		assertTrue(Host.waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// Each poll moves the clock 200 ms, so a post delayed by one second comes due by
				// the fifth poll.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
				return condition.call();
			}
		}));
	}

	private static int width(Drawable drawable) {
		// Returning -1 for a missing drawable keeps an unloaded view from ever matching one of the
		// positive widths the tests wait for.
		return drawable == null ? -1 : drawable.getIntrinsicWidth();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static void toast(final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Only the latest toast is compared. If a toast with the same text was already
				// shown, this passes at once; tests call ShadowToast.reset when that matters.
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/** The marketing pager page with its events grid loaded. */
	private static GridView eventsPage() throws Exception {
		Activity page = Robolectric.buildActivity(MarketingView.class).setup().get();
		final GridView grid = (GridView) page.findViewById(R.id.marketing_GridView);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Exactly four cells must be laid out; a page whose reply was refused never
				// reaches this count.
				return grid.getChildCount() == 4;
			}
		});
		return grid;
	}

	/** Taps an event in the grid and hosts the screen it opens; returns its layout once loaded or refused (a new toast). */
	private static View openEvent(int position) throws Exception {
		GridView grid = eventsPage();
		// The toast count is taken before the tap, so only a toast raised by opening this event
		// counts as a refusal.
		final int toasts = ShadowToast.shownToastCount();
		grid.performItemClick(grid.getChildAt(position), position, position);
		// Host.host turns the started intent into a running activity whose layout can be read.
		final Activity event = Host.host(Host.nextStarted());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Either condition ends the wait. The caller tells them apart: either it reads the
				// title or it checks the latest toast, as in the target-group test.
				return text(event.getWindow().getDecorView(), R.id.marketing_marketingevent_detail_title_TextView).length() > 0
						|| ShadowToast.shownToastCount() > toasts;
			}
		});
		return event.getWindow().getDecorView();
	}

	@Test
	public void marketingPageShowsBannersAndEventsAndOpensAnEvent() throws Exception {
		// The controller is kept so the page can be destroyed at the end to check that its timer
		// stops.
		ActivityController<MarketingView> controller = Robolectric.buildActivity(MarketingView.class).setup();
		Activity page = controller.get();
		final Gallery gallery = (Gallery) page.findViewById(R.id.marketing_hot_column_Gallery);
		final FlowIndicator dots = (FlowIndicator) page.findViewById(R.id.marketing_hot_column_FlowIndicator);
		final GridView grid = (GridView) page.findViewById(R.id.marketing_GridView);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// All four conditions must hold at once: the events grid loaded, a banner
				// selected, that banner's image loaded, and the logo of the fourth event loaded.
				return grid.getChildCount() == 4 && gallery.getSelectedView() != null
						&& width(((ImageView) gallery.getSelectedView()).getDrawable()) == 64
						&& width(grid.getChildAt(3).findViewById(R.id.marketing_marketingevent_list_item_logo_ImageView).getBackground()) == 48;
			}
		});
		assertEquals(5, gallery.getCount());
		// the timer turns the banner at once and every five seconds; the dots follow it
		assertTrue(gallery.getSelectedItemPosition() >= 1);
		// The indicator keeps its position in a private field named seleted, read reflectively; it
		// must equal the gallery's selection.
		assertEquals(gallery.getSelectedItemPosition(), (int) ReflectionHelpers.getField(dots, "seleted"));
		assertEquals("充话费送流量", text(grid.getChildAt(0), R.id.marketing_marketingevent_list_item_title_TextView));
		assertEquals("存话费送手机", text(grid.getChildAt(3), R.id.marketing_marketingevent_list_item_title_TextView));

		grid.performItemClick(grid.getChildAt(1), 1, 1);
		Intent intent = Host.nextStarted();
		assertEquals(MarketingFirstPage.class.getName(), intent.getComponent().getClassName());
		assertEquals(MarketingEvent.class, intent.getSerializableExtra("value"));
		// The event detail receives an array whose first element is an AttachmentModel, whose user
		// identifies the tapped event.
		assertEquals("9002", ((AttachmentModel) ((Object[]) intent.getSerializableExtra("param"))[0]).getUser());
		// a closed page turns no more banners
		controller.destroy();
		// The idle flushes anything posted before or during destroy, so the position recorded next
		// is the last one the page set.
		shadowOf(Looper.getMainLooper()).idle();
		int shown = gallery.getSelectedItemPosition();
		// A wall-clock sleep longer than one five-second period, so a timer that kept running
		// would have had a turn to post before the second idle.
		Thread.sleep(5500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(shown, gallery.getSelectedItemPosition());
	}

	@Test
	public void eventDetailShowsItsFields() throws Exception {
		final View detail = openEvent(0);
		assertEquals("充话费送流量", text(detail, R.id.marketing_marketingevent_detail_title_TextView));
		assertEquals("2024-06-01至2024-06-30", text(detail, R.id.marketing_marketingevent_detail_eventtime_TextView));
		assertTrue(text(detail, R.id.marketing_marketingevent_detail_eventintro_TextView).startsWith("活动期间单笔充值满100元"));
		LinearLayout rows = (LinearLayout) detail.findViewById(R.id.marketing_marketingevent_detail_LinearLayout);
		// Three child rows, with the offer content in row 1.
		assertEquals(3, rows.getChildCount());
		assertEquals("优惠内容", text(rows.getChildAt(1), R.id.marketing_marketingevent_detail_item_target_title_TextView));
		assertEquals("充100元送500M省内流量", text(rows.getChildAt(1), R.id.marketing_marketingevent_detail_item_target_value_TextView));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return width(((ImageView) detail.findViewById(R.id.marketing_marketingevent_detail_ImageView)).getDrawable()) == 48;
			}
		});
	}

	/** Clicks the content text of an offer row and returns the chooser's option list. */
	private static ViewGroup chooser(ViewGroup offers, int row) {
		// The content text of a row, not its radio button, opens the chooser; the idle lets the
		// dialog show.
		offers.getChildAt(row).findViewById(R.id.marketing_marketingevent_detail_item_content_TextView).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return (ViewGroup) dialog.findViewById(R.id.marketing_marketingevent_dialog_LinearLayout);
	}

	private static void commit() {
		// Acts on the latest dialog, so it must come after chooser, while that dialog is the
		// newest one open.
		ShadowDialog.getLatestDialog().findViewById(R.id.marketing_marketingevent_dialog_commit_Button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void joiningAnActivityWithChosenProducts() throws Exception {
		View detail = openEvent(2);
		assertEquals("全球通客户", text(detail, R.id.marketing_marketingevent_detail_eventscope_TextView));
		ViewGroup offers = (ViewGroup) detail.findViewById(R.id.marketing_marketingevent_detail_gift_LinearLayout);
		View join = detail.findViewById(R.id.marketing_marketingevent_detail_join_Button);
		assertEquals(View.VISIBLE, join.getVisibility());
		// Event 2 has two offers, and its join button is shown.
		assertEquals(2, offers.getChildCount());

		join.performClick();
		// Joining before any offer is checked is refused with a toast and no request.
		assertEquals("请选择产品", ShadowToast.getTextOfLatestToast());

		offers.getChildAt(0).findViewById(R.id.marketing_marketingevent_detail_item_title_RadioButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup options = chooser(offers, 0);
		assertEquals(4, options.getChildCount());
		// Option 0 is fixed and not clickable. Picking option 1 alone then fails the minimum of
		// two, and the dialog stays open for option 2.
		assertFalse(options.getChildAt(0).isClickable()); // 100M流量包 is part of every choice
		options.getChildAt(1).performClick();
		commit();
		assertEquals("至少选择2项", ShadowToast.getTextOfLatestToast());
		options.getChildAt(2).performClick();
		commit();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// The content text lists only the chosen options, joined by commas; the fixed option is
		// left out here but included in the join message.
		assertEquals("来电显示,彩铃", text(offers.getChildAt(0), R.id.marketing_marketingevent_detail_item_content_TextView));

		join.performClick();
		toast("您已成功参加“业务套餐自由选”：10元档：任选2项，所选产品：100M流量包、来电显示、彩铃");
		join.performClick();
		// The second join is refused, so the server keeps a record of who has joined.
		toast("您已参加过该活动，不能重复参加");
	}

	@Test
	public void joiningRulesForOffersChoicesAndCustomerGroups() throws Exception {
		// The second subscriber is outside event 3's target group. openEvent returns on the
		// refusal toast, and nothing is read from the detail.
		Host.login("13800000001", "654321");
		openEvent(3);
		assertEquals("您不在本活动的目标客户范围内", ShadowToast.getTextOfLatestToast());

		// checking an offer unchecks the other and drops its choice; a reopened chooser replaces the earlier choice
		View detail = openEvent(2);
		ViewGroup offers = (ViewGroup) detail.findViewById(R.id.marketing_marketingevent_detail_gift_LinearLayout);
		RadioButton first = (RadioButton) offers.getChildAt(0).findViewById(R.id.marketing_marketingevent_detail_item_title_RadioButton);
		first.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup options = chooser(offers, 0);
		options.getChildAt(1).performClick();
		options.getChildAt(2).performClick();
		commit();
		// Checking offer 1 unchecks offer 0 and clears the choice shown under it.
		offers.getChildAt(1).findViewById(R.id.marketing_marketingevent_detail_item_title_RadioButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(first.isChecked());
		assertEquals("", text(offers.getChildAt(0), R.id.marketing_marketingevent_detail_item_content_TextView));
		options = chooser(offers, 1);
		options.getChildAt(1).performClick();
		options.getChildAt(2).performClick();
		options.getChildAt(3).performClick();
		commit();
		// Options 1, 2 and 3 were chosen first. Reopening and clicking 1, 3 and 4 yields exactly
		// 1, 3 and 4, which shows the reopened chooser starts empty rather than toggling the
		// earlier choice.
		options = chooser(offers, 1);
		options.getChildAt(1).performClick();
		options.getChildAt(3).performClick();
		options.getChildAt(4).performClick();
		commit();
		assertEquals("300M流量包,彩铃,手机报", text(offers.getChildAt(1), R.id.marketing_marketingevent_detail_item_content_TextView));
		detail.findViewById(R.id.marketing_marketingevent_detail_join_Button).performClick();
		toast("您已成功参加“业务套餐自由选”：20元档：任选3项，所选产品：100M流量包、300M流量包、彩铃、手机报");

		// "01": the checked offer alone is joined
		detail = openEvent(1);
		offers = (ViewGroup) detail.findViewById(R.id.marketing_marketingevent_detail_gift_LinearLayout);
		// Event 1 needs no chooser: checking offer 1 is enough to join.
		offers.getChildAt(1).findViewById(R.id.marketing_marketingevent_detail_item_title_RadioButton).performClick();
		detail.findViewById(R.id.marketing_marketingevent_detail_join_Button).performClick();
		toast("您已成功参加“预存话费送话费”：预存200元送80元");

		// "03": one option of the offer
		Host.login("13900000000", "123456");
		detail = openEvent(3);
		offers = (ViewGroup) detail.findViewById(R.id.marketing_marketingevent_detail_gift_LinearLayout);
		offers.getChildAt(0).findViewById(R.id.marketing_marketingevent_detail_item_title_RadioButton).performClick();
		chooser(offers, 0).getChildAt(1).performClick();
		commit();
		detail.findViewById(R.id.marketing_marketingevent_detail_join_Button).performClick();
		toast("您已成功参加“存话费送手机”：预存1200元领手机，所选产品：银河A5");
	}

	@Test
	public void discountedPhonesListAndOpenADetail() throws Exception {
		// an offer with no time limit
		server.data.getAsJsonObject("marketing").getAsJsonArray("phones").get(2).getAsJsonObject().addProperty("limit", "");
		Activity page = Robolectric.buildActivity(MarketingPhoneView.class).setup().get();
		final ListView list = (ListView) page.findViewById(R.id.general_listview_model);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getChildCount() >= 3
						&& width(((ImageView) list.getChildAt(2).findViewById(R.id.marketingphone_list_item_icon_ImageView)).getDrawable()) == 30;
			}
		});
		View row = list.getChildAt(1);
		assertEquals("银河A5 智能手机", text(row, R.id.marketingphone_list_item_title_TextView));
		assertEquals("999元", text(row, R.id.marketingphone_list_item_title1_TextView));
		assertEquals("1199元", text(row, R.id.marketingphone_list_item_title2_TextView));
		// A phone with a limit shows it in title3, while the blanked phone's title3 is empty.
		assertEquals("2024-07-15止", text(row, R.id.marketingphone_list_item_title3_TextView));
		assertEquals("299元", text(list.getChildAt(2), R.id.marketingphone_list_item_title2_TextView));
		assertEquals("", text(list.getChildAt(2), R.id.marketingphone_list_item_title3_TextView));

		row.findViewById(R.id.marketingphone_list_item_goto_Button).performClick();
		Intent intent = Host.nextStarted();
		assertEquals(MarketingFirstPage.class.getName(), intent.getComponent().getClassName());
		assertEquals(MarketingPhoneDetail.class, intent.getSerializableExtra("value"));
		// The goto button of row 1 passes that phone's id as the first parameter.
		assertEquals("502", ((Object[]) intent.getSerializableExtra("param"))[0]);
		// Host.open with a trailing argument opens the detail for the blanked phone directly,
		// without tapping the list.
		final View detail = Host.open(MarketingFirstPage.class, MarketingPhoneDetail.class, "503").getWindow().getDecorView();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text(detail, R.id.marketingphone_detail_title_TextView).length() > 0;
			}
		});
		assertEquals("299元", text(detail, R.id.marketingphone_detail_price2_TextView));
		// The detail shows the same empty limit in price3 while keeping the event period.
		assertEquals("", text(detail, R.id.marketingphone_detail_price3_TextView));
		assertEquals("2024-06-01至2024-08-31", text(detail, R.id.marketingphone_detail_eventtime_TextView));
	}

	@Test
	public void phoneDetailShowsPricesAndParameters() throws Exception {
		Activity screen = Host.open(MarketingFirstPage.class, MarketingPhoneDetail.class, "501");
		final View detail = screen.getWindow().getDecorView();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return width(((ImageView) detail.findViewById(R.id.marketingphone_detail_ImageView)).getDrawable()) == 30;
			}
		});
		assertEquals("星辰S1 智能手机", text(detail, R.id.marketingphone_detail_title_TextView));
		assertEquals("1599元", text(detail, R.id.marketingphone_detail_price1_TextView));
		assertEquals("1899元", text(detail, R.id.marketingphone_detail_price2_TextView));
		assertEquals("2024-06-30止", text(detail, R.id.marketingphone_detail_price3_TextView));
		assertEquals("2024-06-01至2024-06-30", text(detail, R.id.marketingphone_detail_eventtime_TextView));
		LinearLayout rows = (LinearLayout) detail.findViewById(R.id.marketingphone_detail_LinearLayout);
		assertEquals(3, rows.getChildCount());
		assertEquals("摄像头", text(rows.getChildAt(1), R.id.marketingphone_detail_item_title_TextView));
		assertEquals("800万像素", text(rows.getChildAt(1), R.id.marketingphone_detail_item_value_TextView));
	}

	@Test
	public void fewerBannersStillListTheEventsAndARefusedSessionShowsNothing() throws Exception {
		JsonArray banners = server.data.getAsJsonObject("marketing").getAsJsonArray("hotColumns");
		JsonArray saved = banners.deepCopy();
		try {
			// Index 4 is removed before index 3 so the second removal still points at the intended
			// element. Three banners then remain, and the events must still load.
			banners.remove(4);
			banners.remove(3);
			eventsPage();
		} finally {
			// Restored in finally, so the edit ends with this block even if the wait inside fails.
			server.data.getAsJsonObject("marketing").add("hotColumns", saved);
		}

		// The server refuses this session id. The page only toasts the request-timeout string and
		// never sets a grid adapter.
		RequestURL.sessionid = "expired";
		Activity page = Robolectric.buildActivity(MarketingView.class).setup().get();
		toast(page.getString(R.string.request_timeout));
		assertNull(((GridView) page.findViewById(R.id.marketing_GridView)).getAdapter());
		// Without the reset, the same timeout text already shown would satisfy the next wait
		// before the phone detail had answered.
		ShadowToast.reset();
		Activity phone = Host.open(MarketingFirstPage.class, MarketingPhoneDetail.class, "501");
		toast(page.getString(R.string.request_timeout));
		// A refused detail leaves its title empty.
		assertEquals("", text(phone.getWindow().getDecorView(), R.id.marketingphone_detail_title_TextView));
	}
}
