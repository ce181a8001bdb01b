package com.mivorio.dev861343.app1023325;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo viewer: the photo, its title and its caption.
 */
public class PhotoViewerFragment extends Fragment {
	private static final String PATH = "path";
	private static final String TITLE = "title";
	private static final String CAPTION = "caption";
	private static final String CAPTION_VISIBLE = "captionVisible";

	private ImageLoader imageLoader;
	private TextView captionView;

	public static PhotoViewerFragment newInstance(final String path, final String title, final String caption, final boolean captionVisible, final ImageLoader imageLoader) {
		final Bundle args = new Bundle();
		args.putString(PATH, path);
		args.putString(TITLE, title);
		args.putString(CAPTION, caption);
		args.putBoolean(CAPTION_VISIBLE, captionVisible);

		final PhotoViewerFragment fragment = new PhotoViewerFragment();
		fragment.setArguments(args);
		fragment.imageLoader = imageLoader;
		return fragment;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.photo_viewer_fragment, container, false);
		final Bundle args = getArguments();

		((TextView) view.findViewById(R.id.title)).setText(args.getString(TITLE));
		captionView = (TextView) view.findViewById(R.id.caption);
		captionView.setText(args.getString(CAPTION));
		setCaptionVisible(args.getBoolean(CAPTION_VISIBLE), false);

		// A page that the system restores comes back without the loader it was given.
		if (imageLoader == null) {
			imageLoader = ImageLoader.getInstance(getActivity());
		}
		final String path = args.getString(PATH);
		final ImageView photo = (ImageView) view.findViewById(R.id.photo);
		photo.setTag(path);
		final BitmapDrawable drawable = imageLoader.load(path, new ImageLoadTask(photo, path));
		if (drawable != null) {
			photo.setImageDrawable(drawable);
		}

		// A long-press on the photo opens the screen's context menu.
		registerForContextMenu(photo);
		return view;
	}

	public void setCaptionVisible(final boolean visible, final boolean animate) {
		// Kept in the arguments, so a page whose view comes later or comes back shows the choice.
		getArguments().putBoolean(CAPTION_VISIBLE, visible);
		if (captionView == null) {
			return;
		}
		captionView.setVisibility(visible ? View.VISIBLE : View.GONE);
		if (animate) {
			final AlphaAnimation fade = visible ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
			fade.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
			captionView.startAnimation(fade);
		}
	}
}
