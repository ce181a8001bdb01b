package com.mivorio.dev861343.app1023325;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/**
 * The base of every screen: applies the detail theme, sets the layout and its toolbar, and takes
 * Up to the parent screen that getParentClassNamesArray() names.
 */
public abstract class MivorioActivity extends AppCompatActivity {

	public static class NavigationHelper {
		public boolean isParentReachable(final MivorioActivity activity, final String style) {
			return parentClass(activity) != null;
		}
	}

	/**
	 * The first class named in the screen's parent array that loads as an activity and is not the
	 * screen itself, or null.
	 */
	static Class<?> parentClass(final MivorioActivity activity) {
		for (final String name : activity.getParentClassNamesArray()) {
			try {
				final Class<?> parent = Class.forName(name);
				if (Activity.class.isAssignableFrom(parent) && parent != activity.getClass()) {
					return parent;
				}
			} catch (final ClassNotFoundException ignored) {
			}
		}
		return null;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		if (isDetailActivity()) {
			getTheme().applyStyle(getDetailOverridesResId(), true);
		}
		super.onCreate(savedInstanceState);
		setContentView();

		if (isToolbarEnabled()) {
			setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
			getSupportActionBar().setDisplayHomeAsUpEnabled(isParentReachable());
		}
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		final Class<?> parent = item.getItemId() == android.R.id.home ? parentClass(this) : null;
		if (parent == null) {
			return super.onOptionsItemSelected(item);
		}
		startActivity(new Intent(this, parent).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		finish();
		return true;
	}

	protected void setToolbarTitle(final int titleResId) {
		setTitle(titleResId);
	}

	protected int getDetailOverridesResId() {
		return R.style.DetailOverrides_UnpinnedNoImage;
	}

	public void onDelayedAdLoad() {
	}

	protected abstract String getActivityTitleForAnalytics();

	protected abstract String getActivityTypeForAnalytics();

	protected abstract boolean getHandleCustomWindowColor();

	public abstract String[] getParentClassNamesArray();

	protected abstract boolean isDetailActivity();

	protected abstract boolean isParentReachable();

	protected abstract boolean isToolbarEnabled();

	protected abstract void setContentView();
}
