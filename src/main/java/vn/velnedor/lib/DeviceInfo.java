/*
 * Static helpers that read device facts from the platform: model name, screen size and density, OS
 * version and name, storage state and a device identifier. getDeviceIdentity is the one with
 * state. It picks an id from the Android ID, then the IMEI, then a hash of the Wi-Fi MAC address,
 * then a random UUID, and saves it in DataStore for later calls to reuse. The remaining methods
 * keep no state and branch on the SDK level to choose newer or older platform calls.
 */
package vn.velnedor.lib;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.File;
import java.util.UUID;

public class DeviceInfo {
    private static final String TAG = "DeviceInfo";

    /**
     * Get device model
     */
    public static String getDeviceModel() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Keeps the maker from being written twice when the model name already starts with it.
        if (model.startsWith(manufacturer)) {
            return StringHelper.Capitalize(model);
        } else {
            return StringHelper.Capitalize(manufacturer) + " " + model;
        }
    }
    
    @SuppressLint("NewApi")
    public static Point getScreenDemension(Activity ctx) {
        Display display = ctx.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        // getSize exists from Honeycomb MR2 on; older levels read width and height directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            display.getSize(size);
        } else {
            size.x = display.getWidth();
            size.y = display.getHeight();
        }
        return size;
    }

    /**
     * 
     * @return android version
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Get screen density
     */
    public static int getDensity(Context ctx) {
        Display display = ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // Returns the raw dpi value; getDensityType turns it into a name.
        return metrics.densityDpi;
    }

    public static String getDeviceIdentity(Context context) {
        // An empty stored value means no id has been chosen yet. Once an id is saved, later calls
        // return it without touching any device source.
        String deviceId = DataStore.getInstance().getString("deviceid", "");
        if (deviceId.length() == 0) {
            XLog.d(TAG, "No deviceId.");
            deviceId = getAndroidID(context);
            if ("9774d56d682e549c".equals(deviceId)) { // known shared Android ID
                deviceId = null;
            }
            if (deviceId == null) { // get imei
                // Any exception from the lookup is swallowed and the next source is tried; an
                // empty IMEI also falls through.
                try {
                    String imei = getImei(context);
                    if (imei != null && imei.length() > 0)
                        deviceId = getImei(context);
                    else
                        deviceId = null;
                } catch (Exception e) {
                    XLog.e(TAG, "Can not get imei.");
                }
            }
            if (deviceId == null) { // if can't get imei, get mac address
                try {
                    String mac = getMacAddress(context);
                    if (mac != null && mac.length() > 0)
                        deviceId = StringHelper.md5(getMacAddress(context));
                    else
                        deviceId = null;
                } catch (Exception e) {
                    XLog.e(TAG, "Can not get mac address.");
                }
            }
            if (deviceId == null) {// if can't get mac address, get random UUID
                // The last resort is a random UUID, which stays the same across calls only because
                // it is saved below.
                UUID deviceUuid = UUID.randomUUID();
                deviceId = deviceUuid.toString();
            }

            // The id is saved whichever source supplied it, so it does not change while the stored
            // value lasts.
            DataStore.getInstance().saveString("deviceid", deviceId).commit();
        }

        return deviceId;
    }

    public static String getImei(Context context) {
        TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return mTelephonyMgr.getDeviceId();
    }

    public static String getMacAddress(Context context) {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return wm.getConnectionInfo().getMacAddress();
    }

    public static String getAndroidID(Context mAppContext) {
        return Settings.Secure.getString(mAppContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Check whether the external storage is removable.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static boolean isExternalStorageRemovable() {
        if (hasGingerBread()) {
            return Environment.isExternalStorageRemovable();
        }
        // Before Gingerbread the platform cannot tell, so storage is assumed removable.
        return true;
    }

    /**
     * Get the external app cache directory.
     * 
     * @param context The context to use
     * @return The external cache dir
     */
    public static File getExternalCacheDir(Context context) {
        File cacheDir = null;
        if (hasFroyo()) {
            cacheDir = context.getExternalCacheDir();
        } else {
            // Before Android 2.2
            final String cacheDirPath = "/Android/data/" + context.getPackageName() + "/cache/";
            // Builds the same layout by hand, so package a.b gives <external
            // root>/Android/data/a.b/cache/. The directory is not created here.
            cacheDir = new File(Environment.getExternalStorageDirectory().getPath() + cacheDirPath);
        }
        return cacheDir;
    }

    /**
     * Check if OS version is Froyo or later.
     **/
    public static boolean hasFroyo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
    }

    /**
     * Check if OS version is Gingerbread or later.
     **/
    public static boolean hasGingerBread() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }

    public static String getOsName() {
        // Checks run from newest to oldest, so the first level reached wins. SDK 15 is below Jelly
        // Bean (16) but at least Ice Cream Sandwich (14), giving Ice cream sandwich. Any level
        // above Jelly Bean is still reported as Jelly bean.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) ? "Jelly bean"
                : (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                        ? "Ice cream sandwich"
                        : (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) ? "Honeycomb"
                                : (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
                                        ? "Gingerbread"
                                        : (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
                                                ? "Froyo" : "Eclair";
    }

    public static String getDensityType(int densityDpi) {
        // Uses the same newest-first scan over dpi thresholds: 320 meets xhigh, 300 falls to high
        // (240), and anything below medium (160) is low.
        return (densityDpi >= DisplayMetrics.DENSITY_XXHIGH) ? "xxhigh"
                : (densityDpi >= DisplayMetrics.DENSITY_XHIGH) ? "xhigh"
                        : (densityDpi >= DisplayMetrics.DENSITY_HIGH) ? "high"
                                : (densityDpi >= DisplayMetrics.DENSITY_MEDIUM) ? "medium" : "low";
    }
}
