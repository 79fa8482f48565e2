// Stand-in for the interstitial ad controller: shows no ad, only counts the requests.
package ads;

import android.content.Context;

public class ControlAds {
	private static ControlAds mInstance;
	/** Number of showAd calls, so a test can see that an ad was asked for. */
	public static int showCount;

	public static ControlAds getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new ControlAds();
		}
		return mInstance;
	}

	public static void showAd() {
		showCount++;
	}
}
