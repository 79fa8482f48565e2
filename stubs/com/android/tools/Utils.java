// Stand-in for the cross-promotion library's helpers; its server offers no app.
package com.android.tools;

import android.content.Context;
import android.content.pm.PackageManager;

public class Utils {
	public static AppBonus getAppBonus(Context context) {
		return null;
	}

	public static boolean checkAppIsInstall(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
