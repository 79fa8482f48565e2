package vn.velnedor.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 
 * Category: Android Market Utilities Description: This class has functionality
 * for Android Device related operation with market.
 * 
 */
public class AndroidMarketUtils {

	/**
	 * This method open Android Market Place application and search particular
	 * query.
	 * 
	 * @param mContext
	 * @param query
	 */
	public static void openAndSubmitSearchQueryToMarket(Context mContext,
			String query) {
		Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri
				.parse("market://search?q=" + query));
		mContext.startActivity(mIntent);
	}

	/**
	 * Searches the market for apps from the given publisher name, using the "pub:" search prefix.
	 */
	public static void openAndSubmitSearchPublisherToMarket(Context mContext,
			String pub) {
		Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri
				.parse("market://search?q=pub:" + pub));
		mContext.startActivity(mIntent);
	}

	/**
	 * This method open Android Market Place and open given application.
	 * 
	 * @param mContext
	 * @param pPackageName
	 */
	public static void openAppInAndroidMarket(Context mContext,
			String pPackageName) {
		// The package name is appended as given, so it must be a plain package id.
		Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri
				.parse("market://details?id=" + pPackageName));
		mContext.startActivity(mIntent);

	}

	/**
	 * This method will open provided web page in available browser
	 * 
	 * @param mContext
	 * @param url
	 */
	public static void openCustomWebPageInBrowser(Context mContext, String url) {
		Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		mContext.startActivity(mIntent);

	}

	/**
	 * This method opens the Amazon Appstore web page of the given application.
	 * 
	 * @param mContext
	 *            Application Context
	 * @param mPackagename
	 *            application package name
	 */
	public static void openAmazonAppstoreInBrowser(Context mContext,
			String mPackagename) {
		// Opens the Amazon Appstore web page for the given package, so any browser can handle it.
		String mUrl = "http://www.amazon.com/gp/mas/dl/android?p="
				+ mPackagename;
		Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl));
		mContext.startActivity(mIntent);
	}

	/**
	 * This method opens the given application in the Amazon Appstore
	 * application.
	 * 
	 * @param mContext
	 *            Application Context
	 * @param mPackagename
	 *            application package name
	 * 
	 */
	public static void openAppInAmazonAppStore(Context mContext,
			String mPackagename) {
		String mUrl = "amzn://apps/android?p=" + mPackagename;
		Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl));
		mContext.startActivity(mIntent);
	}

	/**
	 * This method opens Amazon Appstore in Browser to show all apps from
	 * developer.
	 * 
	 * @param mContext
	 */
	public static void showAllAppOnAmazonInBrowser(Context mContext) {
		// Always uses this app's own package name, so the listing is based on this app's
		// developer.
		String mUrl = "http://www.amazon.com/gp/mas/dl/android?p="
				+ mContext.getPackageName() + "&showAll=1";
		Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl));
		mContext.startActivity(mIntent);
	}

	/**
	 * This method opens Amazon Appstore in application to show all apps from
	 * developer.
	 * 
	 * @param mContext
	 */
	public static void showAllAppInAmazonAppStore(Context mContext) {
		String mUrl = "amzn://apps/android?p=" + mContext.getPackageName() + "&showAll=1";
		Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl));
		mContext.startActivity(mIntent);
	}
}
