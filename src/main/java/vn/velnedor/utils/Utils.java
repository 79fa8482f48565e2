/*
 * Static helpers: logging the signing key hashes, choosing a cache file location that prefers
 * external storage, and forwarding MD5 hashing to StringHelper, whose 32-character hex digest is
 * used as a cache file name.
 */
package vn.velnedor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.Signature;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import vn.velnedor.lib.DeviceInfo;
import vn.velnedor.lib.StringHelper;

public class Utils {

	/**
	 * Logs the Base64 SHA key hash of each signing certificate, as Facebook login asks for.
	 */
	public static void getFbHashKey(Activity activity) {
		try {
			PackageInfo info = activity.getPackageManager().getPackageInfo(
					activity.getPackageName(), PackageManager.GET_SIGNATURES);
			// a host that installs the app unsigned has no signatures
			Signature[] signatures = info.signatures != null ? info.signatures : new Signature[0];
			for (Signature signature : signatures) {
				// A fresh digest for each signature, so each logged hash covers only that
				// certificate's bytes.
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				// Base64.DEFAULT ends the logged value with a line break.
				Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	}

	/**
	 * File uniqueName in the external cache dir when storage is mounted, else the internal one.
	 */
	public static File getDiskCacheDir(Context context, String uniqueName) {
		File cacheDir = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			cacheDir = DeviceInfo.getExternalCacheDir(context);
		}
		// Falls back to the internal cache both when external storage is not mounted and when
		// DeviceInfo returns null.
		if (cacheDir == null) {
			cacheDir = context.getCacheDir();
		}
		// The file is only named here, not created; callers do the writing.
		return new File(cacheDir, uniqueName);
	}

	public static String getMd5Hash(String s) {
		return StringHelper.md5(s);
	}
}
