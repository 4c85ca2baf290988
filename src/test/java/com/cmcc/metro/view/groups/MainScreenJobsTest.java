/*
 * Robolectric tests that build the pager activity fresh for each test and drive it with taps, fake
 * drags and key events. Before the activity is built, each test resets Host and logs in, and
 * clears the static group stack and cached home reply. Results are read back from four places: the
 * static ViewPagersActivity.viewPager, the pages held by the local activity manager under their
 * simple class names, ViewGroups.UI_task (the stack of opened group screens), and
 * Host.nextStarted, which hands out started intents in order and null once none remain. The main
 * looper is idled by hand after any action whose effect is posted.
 */
package com.cmcc.metro.view.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.threadpool.Task;
import com.barcodescanner.CaptureActivity;
import com.cmcc.metro.Host;
import com.cmcc.metro.MobileApplication;
import com.cmcc.metro.R;
import com.cmcc.metro.adapter.TabItemHorizontalScrollView;
import com.cmcc.metro.dao.RequestURL;
import com.cmcc.metro.domain.HomeData;
import com.cmcc.metro.login.LoginActivity;
import com.cmcc.metro.service.ClientTask;
import com.cmcc.metro.service.TaskID;
import com.cmcc.metro.view.business.BusinessSearch;
import com.cmcc.metro.view.business.MainSetmealBrand;
import com.cmcc.metro.view.business.ValueAddedServiceExperience;
import com.cmcc.metro.view.home.HomeFirstPage;
import com.cmcc.metro.view.server.ServerAbout;
import com.cmcc.metro.view.home.beenservice.HomeHandlerService;
import com.cmcc.metro.view.mymobile.MyMobileFirstPage;
import com.cmcc.metro.view.mymobile.MyPoint;
import com.cmcc.metro.view.mymobile.MySetmealSurplus;
import com.cmcc.metro.view.mymobile.MyTelChargeInfo;
import com.cmcc.metro.view.mymobile.MyTransactedValueAddedService;
import com.cmcc.metro.view.server.ServerRechargeCenter;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main screen (pager, tabs, bottom menu, section groups) and Home. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {

	/**
	 * Rebuilt in setUp for every test, so no test sees another's pages or menu state.
	 */
	private ViewPagersActivity main;

	@Before
	public void setUp() throws Exception {
		// Host.reset comes before the login so the login runs against the freshly reset host.
		Host.reset();
		Host.login("13900000000", "123456");
		// UI_task and HomeData.map are static. Clearing them keeps a group stacked or a home reply
		// cached by an earlier test from leaking into this one.
		ViewGroups.UI_task.clear();
		HomeData.map = null;
		Host.allowGroups();
		// visible() attaches the window so views are laid out and have real sizes; the fake drag
		// below scales by pager.getWidth() and would move by zero otherwise.
		main = Robolectric.buildActivity(ViewPagersActivity.class).setup().visible().get();
	}

	private Activity page(Class<?> cls) {
		// Pages are registered under their simple class name, so this finds a page only after the
		// pager has created it.
		return main.getLocalActivityManager().getActivity(cls.getSimpleName());
	}

	private GridView grid() {
		return page(com.cmcc.metro.view.home.HomeView.class).findViewById(R.id.main_home_GridView);
	}

	private int visibility(Activity group, int id) {
		// Throws a NullPointerException if the group's layout has no view with that id.
		return group.findViewById(id).getVisibility();
	}

	private void idle() {
		// Runs only tasks that are due now; delayed posts need idleFor with a duration.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void pagerTabsAndBottomMenu() throws Exception {
		ViewPager pager = ViewPagersActivity.viewPager;
		LinearLayout tabs = (LinearLayout) ((TabItemHorizontalScrollView) main.findViewById(R.id.home_TabItemHorizontalScrollView)).getChildAt(0);
		assertEquals(6, pager.getAdapter().getCount());
		// Counting down from 5 forces every page to be created and selected, and leaves the pager
		// on item 0, which the menu check after the loop relies on.
		for (int i = 5; i >= 0; i--) {
			assertEquals(MobileApplication.titles[i], ((TextView) tabs.getChildAt(i)).getText().toString());
			pager.setCurrentItem(i);
			idle();
			// Each page's decor view must sit directly inside the pager, which shows that the
			// pager hosts the page's window.
			assertEquals(pager, page(MobileApplication.classes[i]).getWindow().getDecorView().getParent());
		}
		assertEquals(View.GONE, visibility(main, R.id.menu_home_ImageButton));

		pager.beginFakeDrag();
		// A negative offset of 70% of the width drags toward the next page, so from item 0 the
		// pager settles on item 1.
		pager.fakeDragBy(-pager.getWidth() * 0.7f);
		pager.endFakeDrag();
		idle();
		assertEquals(1, pager.getCurrentItem());
		assertEquals(View.GONE, visibility(main, R.id.menu_mymobile_ImageButton));
		assertEquals(View.VISIBLE, visibility(main, R.id.menu_home_ImageButton));

		tabs.getChildAt(2).performClick();
		idle();
		assertEquals(2, pager.getCurrentItem());
		assertEquals(View.GONE, visibility(main, R.id.menu_business_ImageButton));

		// No idle is needed here because the bottom buttons change the current item within the
		// click itself.
		main.findViewById(R.id.menu_service_ImageButton).performClick();
		assertEquals(5, pager.getCurrentItem());
		assertEquals(View.GONE, visibility(main, R.id.menu_service_ImageButton));
		main.findViewById(R.id.menu_marketing_ImageButton).performClick();
		assertEquals(3, pager.getCurrentItem());

		// More: the button and the menu key show and hide 切换账号 / 退出
		main.findViewById(R.id.menu_more_ImageButton).performClick();
		assertEquals(View.VISIBLE, visibility(main, R.id.menu_operate_LinearLayout));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertEquals(View.GONE, visibility(main, R.id.menu_operate_LinearLayout));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		main.findViewById(R.id.menu_changeID_TextView).performClick();
		Intent login = Host.nextStarted();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// The default of 2 only comes back when the extra is missing, so a result of 1 proves the
		// screen set the flag.
		assertEquals(1, login.getIntExtra("flag", 2));
		assertEquals(View.GONE, visibility(main, R.id.menu_operate_LinearLayout));

		main.findViewById(R.id.menu_more_ImageButton).performClick();
		main.findViewById(R.id.menu_exit_TextView).performClick();
		assertEquals("com.cmcc.metro.EXIT_APP", Host.nextStarted().getAction());
		// Confirms the two menu actions started exactly two intents and nothing else.
		assertNull(Host.nextStarted());
	}

	@Test
	public void subScreensOpenInTheirGroupAndBackPopsThem() throws Exception {
		// Host.open hosts ServerAbout inside a HomeFirstPage group; that group becomes entry 0 of
		// UI_task.
		Activity screen = Host.open(HomeFirstPage.class, ServerAbout.class);
		GroupManager group = (GroupManager) ViewGroups.UI_task.get(0);
		assertEquals(HomeFirstPage.class, group.getClass());
		assertEquals(screen.getWindow().getDecorView(), ((LinearLayout) group.findViewById(R.id.group_center)).getChildAt(0));
		assertEquals(View.GONE, visibility(group, R.id.menu_home_ImageButton));

		// Back on a group that holds a single screen finishes the group and takes it off the
		// stack.
		group.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(group.isFinishing());
		assertTrue(ViewGroups.UI_task.isEmpty());

		Host.open(HomeFirstPage.class, ServerAbout.class);
		Host.open(MyMobileFirstPage.class, ServerAbout.class);
		// Index 1 is the MyMobileFirstPage group, opened second on top of the home group.
		GroupManager top = (GroupManager) ViewGroups.UI_task.get(1);
		assertEquals(View.GONE, visibility(top, R.id.menu_mymobile_ImageButton));
		top.findViewById(R.id.menu_business_ImageButton).performClick();
		assertEquals(2, ViewPagersActivity.viewPager.getCurrentItem());
		// The group finishes after a delay of at most 500 ms, so this advances the clock that far
		// before checking.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertTrue(top.isFinishing());
		assertTrue(ViewGroups.UI_task.isEmpty());

		// 退出 in a stacked page asks once and leaves the page while the dialog is unanswered
		top = (GroupManager) Host.open(HomeFirstPage.class, ServerAbout.class).getParent();
		top.findViewById(R.id.menu_more_ImageButton).performClick();
		top.findViewById(R.id.menu_exit_TextView).performClick();
		assertEquals("com.cmcc.metro.EXIT_APP", Host.nextStarted().getAction());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertNull(Host.nextStarted());
		// One second later no second intent was started and the page is still open, because nobody
		// has answered the dialog yet.
		assertEquals(false, top.isFinishing());
		assertEquals(1, ViewGroups.UI_task.size());
		// Emptied by hand so the open group does not catch the back press meant for the main
		// screen below.
		ViewGroups.UI_task.clear();

		// With no stacked group, back on the main screen starts the exit action.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("com.cmcc.metro.EXIT_APP", Host.nextStarted().getAction());
	}

	private String cell(GridView grid, int i) {
		// getView with a null convertView inflates a fresh cell from the adapter's current data,
		// so the read does not depend on which cells are laid out.
		return ((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.main_home_items_content_TextView)).getText().toString();
	}

	private String row(int i) {
		ListView list = page(com.cmcc.metro.view.mymobile.MyMobileView.class).findViewById(R.id.general_listview_model);
		return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.general_listview_items_content_TextView)).getText().toString();
	}

	@Test
	public void homeShowsTheSubscribersSummary() throws Exception {
		// Polls until the home reply has been stored; the idle then runs the posted UI update that
		// fills the cells.
		assertTrue(Host.waitFor(() -> HomeData.map != null));
		idle();
		GridView grid = grid();
		// Grid positions 3, 4, 7 and 9 hold balance, plan name, ordered services and points. The
		// My Mobile list repeats these in rows 0, 2, 3 and 7, with the minutes left in row 1 and
		// trials in row 4.
		assertEquals("88.50元", cell(grid, 3));
		assertEquals("全球通上网套餐58元", cell(grid, 4));
		assertEquals("已办理3项业务", cell(grid, 7));
		assertEquals("当前可用积分1520", cell(grid, 9));
		assertEquals("88.50元", row(0));
		assertEquals("剩余175分钟...", row(1));
		assertEquals("全球通上网套餐58元", row(2));
		assertEquals("已办理3项业务", row(3));
		assertEquals("已体验2项业务", row(4));
		assertEquals("当前可用积分1520", row(7));

		// a reply without a key leaves that cell as it was
		java.util.Map<String, String> partial = new java.util.HashMap<String, String>(HomeData.map);
		partial.remove("main_prc_name");
		((com.cmcc.metro.view.home.HomeView) page(com.cmcc.metro.view.home.HomeView.class)).refresh(partial);
		idle();
		assertEquals("全球通上网套餐58元", cell(grid(), 4));

		// without a valid session the server refuses and the request fails
		RequestURL.sessionid = "expired";
		Message msg = new Message();
		msg.what = TaskID.TASK_HOME_INFO;
		HomeHandlerService.getFirstPageInfo(new Task(TaskID.TASK_HOME_INFO, RequestURL.getFirstPageInfo(), "-获取首页信息-"), msg);
		assertEquals(ClientTask.ERROR, msg.what);
	}

	@Test
	public void homeShortcutsOpenTheirScreensInTheHomeGroup() throws Exception {
		// Indexed by grid position; slot 0 is null because position 0 switches the pager instead
		// of starting a screen.
		Class<?>[] targets = { null, BusinessSearch.class, ServerRechargeCenter.class, MyTelChargeInfo.class, MainSetmealBrand.class,
				MySetmealSurplus.class, ValueAddedServiceExperience.class, MyTransactedValueAddedService.class, CaptureActivity.class, MyPoint.class };
		GridView grid = grid();
		for (int i = 1; i < targets.length; i++) {
			grid.performItemClick(null, i, i);
			Intent intent = Host.nextStarted();
			// The scanner is started on its own rather than inside the home group, so it has no
			// "value" extra to check.
			if (targets[i] == CaptureActivity.class) {
				assertEquals(CaptureActivity.class.getName(), intent.getComponent().getClassName());
			} else {
				assertEquals(HomeFirstPage.class.getName(), intent.getComponent().getClassName());
				assertEquals(targets[i], intent.getSerializableExtra("value"));
			}
		}
		grid.performItemClick(null, 0, 0);
		// Position 0 only moves the pager to item 3; the null check confirms it started nothing.
		assertEquals(3, ViewPagersActivity.viewPager.getCurrentItem());
		assertNull(Host.nextStarted());
	}
}
