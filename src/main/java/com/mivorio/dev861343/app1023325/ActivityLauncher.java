package com.mivorio.dev861343.app1023325;

import android.app.Activity;
import android.content.Intent;

public final class ActivityLauncher {
	private ActivityLauncher() {
	}

	public static void launch(final Activity activity, final Intent intent) {
		activity.startActivity(intent);
	}
}
