package com.mivorio.dev861343.app1023325;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the photo viewer.
 */
public class PhotoViewPager extends ViewPager {
	// Cleared by the screen whenever a page is selected.
	Object e;

	public PhotoViewPager(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}
}
