// Stand-in for the cross-promotion library's offered app.
package com.android.tools;

public class AppBonus {
	private final String mPackageName;

	public AppBonus(String packageName) {
		mPackageName = packageName;
	}

	public String getPackageName() {
		return mPackageName;
	}
}
