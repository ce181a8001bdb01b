package com.mivorio.dev861343.app1023325.ads;

/**
 * Where on a screen an ad is placed.
 */
public enum AdPlacement {
	CONTENT
}
