/*
 * Starts the activity that the launch intent names, runs it through its full start-up, idles the
 * main looper, then draws the window's decor view into a bitmap and writes it out as a PNG. The
 * output path comes from the screenshot system property and defaults to target/start.png. Native
 * graphics mode makes the drawing produce real pixels.
 */
package com.mivorio.dev861343.app1023325;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * Starts the app on Robolectric as a launcher would and saves its first screen as a PNG file. It
 * is not a test: only the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		final Application app = RuntimeEnvironment.getApplication();
		final Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// If the package had no launcher activity, launch would be null and this line would throw.
		final Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		final Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
		ShadowLooper.idleMainLooper();
		System.out.println("Started: " + activity.getTitle());

		final View root = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size. A zero width or height would make
		// createBitmap throw.
		final Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		final String file = System.getProperty("screenshot", "target/start.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved its first screen to " + file);
	}
}
