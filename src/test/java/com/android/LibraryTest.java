/*
 * Exercises helper classes by calling them directly under Robolectric, with its shadows standing
 * in for telephony, dialogs and app storage. Each test makes its own objects and checks a normal
 * result together with one edge case: a wrong key, a missing file, a destroyed pool, a second
 * activity, a missing SIM, or a cancel.
 */
package com.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.android.desedecoder.DESedeHelper;
import com.android.file.PropertiesUtil;
import com.android.net.update.CheckUpdateNew;
import com.android.net.update.NegativeButtonListener;
import com.android.sim.SIMManager;
import com.android.threadpool.Task;
import com.android.threadpool.TaskOperate;
import com.android.threadpool.ThreadPoolManager;
import com.cmcc.metro.R;
import com.cmcc.metro.utils.view.BusinessHandleDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The library classes that no screen calls yet. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

	@Test
	public void desedeKeyEncryptsAndDecrypts() throws Exception {
		// 24 bytes is the length of a triple-DES key: three 8-byte DES keys.
		byte[] key = DESedeHelper.getSecretKey(DESedeHelper.initKey());
		assertEquals(24, key.length);
		// The string form of the key is its Base64 text, and decoding it gives back the same
		// bytes.
		assertArrayEquals(key, Base64.decode(DESedeHelper.getSecretKeyString(key), Base64.DEFAULT));
		byte[] data = "13900000000:123456".getBytes("UTF-8");
		byte[] secret = DESedeHelper.encryptBySecretKey(data, key);
		// ISO-8859-1 maps each byte to one char, so contains() checks whether the raw digits
		// appear in the ciphertext.
		assertFalse(new String(secret, "ISO-8859-1").contains("13900000000"));
		assertArrayEquals(data, DESedeHelper.decryptBySecretKey(secret, key));
		// equal plaintext blocks give different ciphertext blocks
		byte[] blocks = DESedeHelper.encryptBySecretKey("139000001390000013900000".getBytes("UTF-8"), key);
		// The plaintext is "13900000" three times, so its three 8-byte blocks are equal; bytes 8
		// to 16 and 16 to 24 are the second and third ciphertext blocks.
		assertFalse(java.util.Arrays.equals(java.util.Arrays.copyOfRange(blocks, 8, 16), java.util.Arrays.copyOfRange(blocks, 16, 24)));
		// Decrypting with a wrong key may throw BadPaddingException or return other bytes; the
		// test accepts either.
		try {
			byte[] other = DESedeHelper.getSecretKey(DESedeHelper.initKey());
			assertFalse(java.util.Arrays.equals(data, DESedeHelper.decryptBySecretKey(secret, other)));
		} catch (javax.crypto.BadPaddingException e) {
			// a wrong key is refused
		}
	}

	@Test
	public void propertiesAreSetInAppStorageAndReadBack() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// setProperties returns true when it has written the value; the Chinese value is checked
		// on read-back as well.
		assertTrue(PropertiesUtil.setProperties(context, "app.properties", "phone", "13900000000"));
		assertTrue(PropertiesUtil.setProperties(context, "app.properties", "city", "广州"));
		assertEquals("13900000000", PropertiesUtil.getProperty(context, "app.properties", "phone"));
		assertEquals("广州", PropertiesUtil.getProperty(context, "app.properties", "city"));
		// loadProperty takes a full path; a file that does not exist gives null instead of an
		// exception.
		assertNull(PropertiesUtil.loadProperty(context, context.getFilesDir() + "/none.properties", "phone"));
		assertEquals("广州", PropertiesUtil.loadProperty(context, context.getFilesDir() + "/app.properties", "city"));
	}

	@Test
	public void threadPoolIsMadeAnewAfterItIsDestroyed() throws Exception {
		// Whatever instance exists is destroyed, and the sleep gives its threads time to stop
		// before a new one is asked for.
		ThreadPoolManager old = ThreadPoolManager.getInstance(null);
		old.destory();
		Thread.sleep(100);
		final java.util.List<Task> done = new java.util.concurrent.CopyOnWriteArrayList<Task>();
		// After destory, getInstance returns a new manager, and that manager hands each task to
		// this operate callback.
		ThreadPoolManager pool = ThreadPoolManager.getInstance(new TaskOperate() {
			public void operate(Task task) {
				done.add(task);
			}
		});
		assertNotSame(old, pool);
		Task task = new Task(0, "", "-测试-");
		pool.addTask(task);
		// Polls for at most 100 × 20 ms, two seconds, and stops as soon as the task has been
		// handed over.
		for (int i = 0; i < 100 && done.isEmpty(); i++) {
			Thread.sleep(20);
		}
		assertEquals(java.util.Arrays.asList(task), done);
		pool.destory();
		old.destory();
	}

	@Test
	public void updateCheckerIsMadeForEachNewScreen() {
		Activity first = Robolectric.buildActivity(Activity.class).setup().get();
		Activity second = Robolectric.buildActivity(Activity.class).setup().get();
		NegativeButtonListener listener = new NegativeButtonListener() {
			public void onClick() {
			}
		};
		// A second activity gets a new checker instead of the one made for the first.
		CheckUpdateNew checker = CheckUpdateNew.init(first, false, "com.cmcc.metro", listener);
		assertNotSame(checker, CheckUpdateNew.init(second, false, "com.cmcc.metro", listener));
	}

	@Test
	public void simStateAndOperatorComeFromTelephony() {
		Context context = RuntimeEnvironment.getApplication();
		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// SIMManager reads the shadowed state on each call: changing it after construction changes
		// the answer.
		shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
		shadowOf(telephony).setSimOperatorName("中国移动");
		SIMManager sim = new SIMManager(context);
		assertEquals("SIM卡良好", sim.getSIMState());
		assertEquals("中国移动", sim.getSIMOperatorName());
		shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		assertEquals("SIM卡缺失", sim.getSIMState());
	}

	@Test
	public void businessHandleDialogShowsCommitsAndCancels() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final boolean[] committed = { false };
		new BusinessHandleDialog(activity, "彩铃", "确定开通彩铃吗？", new View.OnClickListener() {
			public void onClick(View v) {
				committed[0] = true;
			}
		}).show();
		// The latest dialog is the one show() just opened.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("彩铃", ((TextView) dialog.findViewById(R.id.business_handle_dialog_title_TextView)).getText().toString());
		assertEquals("确定开通彩铃吗？", ((TextView) dialog.findViewById(R.id.business_handle_dialog_content_TextView)).getText().toString());
		dialog.findViewById(R.id.business_handle_dialog_commit_Button).performClick();
		assertTrue(committed[0]);
		// Commit runs the callback but leaves the dialog open; only cancel closes it.
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.business_handle_dialog_cancel_Button).performClick();
		assertFalse(dialog.isShowing());
	}
}
