package com.mivorio.dev861343.app1023325;

import java.util.Arrays;

public final class ActivityIndexResolver {
	private ActivityIndexResolver() {
	}

	/**
	 * The position of the screen's class in its parent class array, or -1 where it is absent.
	 */
	public static int resolve(final MivorioActivity activity) {
		return Arrays.asList(activity.getParentClassNamesArray()).indexOf(activity.getClass().getName());
	}
}
