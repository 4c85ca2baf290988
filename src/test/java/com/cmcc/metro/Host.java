package com.cmcc.metro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;

import com.android.threadpool.Task;
import com.android.threadpool.ThreadPoolManager;
import com.cmcc.metro.login.beenservice.LoginhandlerService;
import com.cmcc.metro.login.xml.LoginEntity;
import com.cmcc.metro.service.TaskID;
import com.cmcc.metro.utils.view.LoadingDialog;
import com.cmcc.metro.view.groups.GroupManager;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;
import com.cmcc.metro.dao.RequestURL;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubserver.CarrierServer;

/** Host setup for the tests: the stub server, ActivityGroups on SDK 35, and waiting for replies. */
public final class Host {

	/**
	 * Static, so one server serves every test in the same sandbox until reset stops it.
	 */
	private static CarrierServer server;

	/** Starts the stub server once per sandbox and points the app at it. */
	public static CarrierServer server() throws java.io.IOException {
		if (server == null) {
			server = CarrierServer.start(0);
		}
		// Set on every call, so a test that points http elsewhere gets the server back by calling
		// this.
		RequestURL.http = "http://127.0.0.1:" + server.getPort();
		return server;
	}

	/** A fresh start for a test: a new stub server with its data as shipped, no registered screen, no pager to reset, no dialog left open. */
	public static CarrierServer reset() throws Exception {
		// An earlier test's requests finish and reach that test's screens first.
		final Object pool = ReflectionHelpers.getStaticField(ThreadPoolManager.class, "instance");
		waitFor(() -> {
			if (pool == null) {
				return true;
			}
			// Busy while any worker's stack is inside a method named operate, or while tasks are
			// still queued.
			for (Thread worker : (Thread[]) ReflectionHelpers.getField(pool, "workQueue")) {
				for (StackTraceElement frame : worker.getStackTrace()) {
					if (frame.getMethodName().equals("operate")) {
						return false;
					}
				}
			}
			return ThreadPoolManager.taskQueue.isEmpty();
		});
		// Stopped and dropped, so server() starts a new one with its data as shipped.
		if (server != null) {
			server.stop();
			server = null;
		}
		MobileApplication.allActivity.clear();
		// Static state that would carry one test's screens and dialogs into the next.
		ReflectionHelpers.setStaticField(GroupManager.class, "isLoadingMenu", false);
		ReflectionHelpers.setStaticField(LoadingDialog.class, "dialog", null);
		return server();
	}

	/** SDK 35 asks the sdk-sandbox flag before a group starts a child; the host has no system context for it. */
	public static void allowGroups() {
		FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
		// With the flag off, the group starts its child without the sandbox context.
		flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
	}

	/** Logs in through the login service and keeps the session as LoginActivity does after "OK". */
	public static void login(String phone, String password) throws Exception {
		server();
		Map<String, String> map = new HashMap<String, String>();
		map.put("phoneNum", phone);
		map.put("password", password);
		Message msg = new Message();
		// getLogin runs on this thread and leaves the LoginEntity in msg.obj.
		LoginhandlerService.getLogin(new Task(TaskID.TASK_LOGIN, map, "-用户登陆-"), msg);
		LoginEntity entity = (LoginEntity) msg.obj;
		RequestURL.username = entity.getCustomer();
		RequestURL.brand = entity.getBrand();
		RequestURL.telephone_charge = entity.getFee();
		RequestURL.sessionid = entity.getSessionid();
		RequestURL.phonenum = entity.getUsername();
	}

	/** Starts the section group an intent names (as MainView.toIntent builds it) and returns the screen it hosts. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T host(Intent intent) throws Exception {
		allowGroups();
		// The intent names the group; its "value" extra is the screen class, which the local
		// activity manager keys by class name.
		Class<? extends Activity> group = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		ActivityGroup started = (ActivityGroup) Robolectric.buildActivity(group, intent).setup().get();
		T screen = (T) started.getLocalActivityManager().getActivity(((Class<?>) intent.getSerializableExtra("value")).getName());
		// The host's getParent() does not know the group that embeds a screen; the screens build their dialogs on it.
		shadowOf(screen).setParent(started);
		return screen;
	}

	/** Opens a screen inside a section group as MainView.toIntent does, with optional "param". */
	public static <T extends Activity> T open(Class<? extends ActivityGroup> group, Class<?> screen, Object... param) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), group).putExtra("value", screen);
		if (param.length > 0) {
			intent.putExtra("param", param);
		}
		return host(intent);
	}

	/** The next activity the app started (recorded by the host), or null. */
	public static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Idles the main looper until the condition holds, for at most ten seconds. */
	public static boolean waitFor(Callable<Boolean> condition) throws Exception {
		// Ten seconds. On timeout it returns false and the caller asserts.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			// Runs the work posted to the main thread, such as task replies, before each check.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return true;
			}
			Thread.sleep(20);
		}
		return false;
	}
}
