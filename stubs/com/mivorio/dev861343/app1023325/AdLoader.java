/*
 * Stand-in for the ad network's loader. The ad network is an outside service that is not rebuilt
 * here: this serves no ad and leaves the placement empty and hidden.
 */
package com.mivorio.dev861343.app1023325;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.mivorio.dev861343.app1023325.ads.AdPlacement;

public final class AdLoader {
	private AdLoader() {
	}

	public static void loadAd(final Activity activity, final LinearLayout layout, final AdPlacement placement) {
		if (layout != null) {
			layout.removeAllViews();
			layout.setVisibility(View.GONE);
		}
	}
}
