// Stand-in for the cross-promotion library's offered app; its server stand-in offers none.
package com.android.tools;

public class AppBonus {
	private String mPackageName;

	public String getPackageName() {
		return mPackageName;
	}
}
