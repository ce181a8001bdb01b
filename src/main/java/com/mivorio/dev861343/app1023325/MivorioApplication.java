package com.mivorio.dev861343.app1023325;

import android.app.Application;
import android.content.Context;

public class MivorioApplication extends Application {
	private static MivorioApplication instance;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static Context getAppContext() {
		return instance;
	}
}
