package com.cmcc.metro;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;
import com.cmcc.metro.dao.RequestURL;

import java.util.concurrent.Callable;

import org.robolectric.util.ReflectionHelpers;

import stubserver.CarrierServer;

/** Host setup for the tests: the stub server, ActivityGroups on SDK 35, and waiting for replies. */
public final class Host {

	private static CarrierServer server;

	/** Starts the stub server once per sandbox and points the app at it. */
	public static CarrierServer server() throws java.io.IOException {
		if (server == null) {
			server = CarrierServer.start(0);
		}
		RequestURL.http = "http://127.0.0.1:" + server.getPort();
		return server;
	}

	/** SDK 35 asks the sdk-sandbox flag before a group starts a child; the host has no system context for it. */
	public static void allowGroups() {
		FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
		flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
	}

	/** Idles the main looper until the condition holds, for at most ten seconds. */
	public static boolean waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return true;
			}
			Thread.sleep(20);
		}
		return false;
	}
}
