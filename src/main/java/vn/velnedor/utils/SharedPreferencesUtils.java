/*
 * Stores and reads typed settings (string, boolean, long, int) and a first-run flag, all in one
 * private preferences file. Each call reopens that file by name through the given Context, and
 * each save commits its single value on a fresh editor, so several saves are never batched.
 * Getters return the caller's default when the key is absent.
 */
package vn.velnedor.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {

	/**
	 * Every setting below shares this one file, opened with MODE_PRIVATE.
	 */
	private static final String KEY_APP_SHARPREFS = "key_app_sharprefs";

	/**
	 * Key of the first-run flag, kept in the same file as caller keys, so a caller saving under
	 * this same string would overwrite the flag.
	 */
	private static final String TAG_RUN_FIRST_TIME = "tag_run_first_time";
	
	/**
	 * Nothing to set up, since every method is static.
	 */
	public SharedPreferencesUtils() {
		
	}
	
	public static void saveSetting(Context mContext, String mKey, String mValue) {
		SharedPreferences mSharedPreferences = mContext.getSharedPreferences(
				KEY_APP_SHARPREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(mKey, mValue);
		// commit() writes synchronously and returns whether it succeeded; that result is dropped
		// here, as in the other save methods.
		editor.commit();
	}

	public static String getSetting(Context mContext, String mKey,
			String mDefValue) {
		SharedPreferences mSharedPreferences = mContext.getSharedPreferences(
				KEY_APP_SHARPREFS, Context.MODE_PRIVATE);
		// A key stored with another type, for example through saveIntSetting, makes getString
		// throw ClassCastException rather than return the default.
		return mSharedPreferences.getString(mKey, mDefValue);
	}

	public static void saveBooleanSetting(Context mContext, String pKey,
			boolean pValue) {
		SharedPreferences.Editor mEditor = mContext.getSharedPreferences(
				KEY_APP_SHARPREFS, Context.MODE_PRIVATE).edit();
		mEditor.putBoolean(pKey, pValue);
		mEditor.commit();
	}

	public static boolean getBooleanSetting(Context mContext, String pKey,
			boolean mDefaultValue) {
		SharedPreferences mSharePreferences = mContext.getSharedPreferences(
				KEY_APP_SHARPREFS, Context.MODE_PRIVATE);
		return mSharePreferences.getBoolean(pKey, mDefaultValue);
	}

	public static void saveLongSetting(Context mContext, String pKey,
			long pValue) {
		SharedPreferences.Editor mEditor = mContext.getSharedPreferences(
				KEY_APP_SHARPREFS, Context.MODE_PRIVATE).edit();
		mEditor.putLong(pKey, pValue);
		mEditor.commit();
	}

	public static long getLongSetting(Context mContext, String pKey,
			long mDefaultValue) {
		SharedPreferences mSharePreferences = mContext.getSharedPreferences(
				KEY_APP_SHARPREFS, Context.MODE_PRIVATE);
		return mSharePreferences.getLong(pKey, mDefaultValue);
	}

	public static void saveIntSetting(Context mContext, String pKey, int pValue) {
		SharedPreferences.Editor mEditor = mContext.getSharedPreferences(
				KEY_APP_SHARPREFS, Context.MODE_PRIVATE).edit();
		mEditor.putInt(pKey, pValue);
		mEditor.commit();
	}

	public static int getIntSetting(Context mContext, String pKey,
			int mDefaultValue) {
		SharedPreferences mSharePreferences = mContext.getSharedPreferences(
				KEY_APP_SHARPREFS, Context.MODE_PRIVATE);
		return mSharePreferences.getInt(pKey, mDefaultValue);
	}

	public static boolean isRunFirstTime(Context mContext) {
		SharedPreferences mSharePreferences = mContext.getSharedPreferences(
				KEY_APP_SHARPREFS, Context.MODE_PRIVATE);
		// Defaults to true, so an install that never saved the flag reports a first run until
		// setRunFirstTime(context, false) is called.
		return mSharePreferences.getBoolean(TAG_RUN_FIRST_TIME, true);
	}

	public static void setRunFirstTime(Context mContext, boolean isRunFirstTime) {
		SharedPreferences.Editor mEditor = mContext.getSharedPreferences(
				KEY_APP_SHARPREFS, Context.MODE_PRIVATE).edit();
		// Saving true puts the flag back to its unsaved state, and isRunFirstTime reports true
		// again.
		mEditor.putBoolean(TAG_RUN_FIRST_TIME, isRunFirstTime);
		mEditor.commit();
	}

}
