package com.mivorio.dev861343.app1023325;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	@Test
	public void launcherOpensTheCustomPageWithItsTitleAndNoUp() {
		final Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
		final ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
		assertEquals(Custompage921670.class.getName(), launcher.activityInfo.name);

		final Custompage921670 page = Robolectric.setupActivity(Custompage921670.class);
		assertEquals("Custom Page", ((Toolbar) page.findViewById(R.id.toolbar)).getTitle());
		assertEquals(0, page.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
	}

	@Test
	public void glideTakesGlideConfigurationFromTheManifest() throws Exception {
		final Method decodeFormat = Glide.class.getDeclaredMethod("getDecodeFormat");
		decodeFormat.setAccessible(true);
		assertEquals(DecodeFormat.PREFER_ARGB_8888, decodeFormat.invoke(Glide.get(RuntimeEnvironment.getApplication())));
	}

	@Test
	public void upFromTheGalleryLandsOnTheCustomPage() {
		final Gallery214776 gallery = Robolectric.setupActivity(Gallery214776.class);
		assertTrue((gallery.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

		shadowOf(gallery).clickMenuItem(android.R.id.home);
		final Intent up = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Custompage921670.class.getName(), up.getComponent().getClassName());
		assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(gallery.isFinishing());
	}
}
