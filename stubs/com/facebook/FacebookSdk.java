// Stand-in for the Facebook SDK's entry point: nothing to initialise, no sign-in.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
	/**
	 * Does nothing here, unlike the Facebook SDK, which initialises its state.
	 */
	public static void sdkInitialize(Context context) {
	}
}
