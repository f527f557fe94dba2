/*
 * A singleton helper that sorts the device into a DEVICE_SIZE class by reading
 * smallestScreenWidthDp from the context's current configuration. Callers outside the class reach
 * it only through getInstance.
 */
package com.allezo.utilities;

import android.content.Context;

public class UtilityClass {

	/**
	 * Screen classes by the screen's smallest width: 720dp and up is a 10-inch tablet, 600dp up to
	 * that a 7-inch one, anything smaller a phone.
	 */
	public enum DEVICE_SIZE {
		DEVICE_PHONE, DEVICE_7, DEVICE_10
	}

	private static final UtilityClass INSTANCE = new UtilityClass();

	private UtilityClass() {

	}

	public static UtilityClass getInstance() {
		return INSTANCE;
	}

	public DEVICE_SIZE getScreenresolution(Context context) {
		int smallestWidthDp = context.getResources().getConfiguration().smallestScreenWidthDp;
		// The checks run largest first, so 720 and up never lands in the 600 class; for example,
		// 650 gives DEVICE_7.
		if (smallestWidthDp >= 720) {
			return DEVICE_SIZE.DEVICE_10;
		}
		if (smallestWidthDp >= 600) {
			return DEVICE_SIZE.DEVICE_7;
		}
		return DEVICE_SIZE.DEVICE_PHONE;
	}
}
