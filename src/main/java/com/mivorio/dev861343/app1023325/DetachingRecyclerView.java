/*
 * A RecyclerView that drops its adapter whenever it leaves the window. The three constructors only
 * forward to RecyclerView's standard inflation and code paths.
 */
package com.mivorio.dev861343.app1023325;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class DetachingRecyclerView extends RecyclerView {
	public DetachingRecyclerView(final Context context) {
		super(context);
	}

	public DetachingRecyclerView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public DetachingRecyclerView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Passing true also removes and recycles the views currently shown.
		swapAdapter(null, true);
	}
}
