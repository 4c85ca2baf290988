package com.cmcc.metro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app (README, "Start the app"): the stub server, then the manifest's launcher activity,
 * following the screens it starts until one stays; prints that screen and saves it as
 * target/screenshot.png. Not a test (surefire's default includes do not match it): run it with
 * mvn test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		System.out.println("Carrier server on http://127.0.0.1:" + Host.server().getPort());
		Host.allowGroups();
		// The manifest's launcher activity; a manifest without one leaves screen null.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity screen = null;
		while (intent != null) {
			System.out.println("Starting " + intent.getComponent().getClassName());
			// visible() gives the decor a size, so it can be drawn for the screenshot.
			screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().visible().get();
			final Activity current = screen;
			final long quiet = System.currentTimeMillis() + 4000;
			// a screen has settled when it is still there and has started nothing for four seconds
			Host.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null || !current.isFinishing() && System.currentTimeMillis() > quiet);
			intent = Host.nextStarted();
			// An intent with no component, or one for another package such as the installer, is
			// not started here, and the loop ends.
			if (intent != null && (intent.getComponent() == null || !app.getPackageName().equals(intent.getComponent().getPackageName()))) {
				System.out.println("Handed to the host: " + intent);
				intent = null;
			}
		}
		System.out.println("Screen reached: " + screen.getClass().getName() + (screen.isFinishing() ? " (finishing)" : ""));

		View decor = screen.getWindow().getDecorView();
		// The decor's size follows the w360dp-h640dp qualifiers.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File file = new File("target/screenshot.png");
		OutputStream out = new FileOutputStream(file);
		// PNG is lossless; the quality 100 is ignored.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screenshot: " + file.getAbsolutePath());
	}
}
