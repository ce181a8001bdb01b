package com.mivorio.dev861343.app1023325;

public interface PhotoClickListener {
	void onPhotoClick(int position);
}
