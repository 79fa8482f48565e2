/*
 * Exercises DeviceInfo's static helpers: the manufacturer prefix on the model name, the dpi
 * buckets, screen size and density from the configured qualifiers, the OS name and version, and
 * the device identity. The identity is saved in DataStore under deviceid and returned from there
 * afterwards, so the fallback test clears that key before each lookup; with it empty, the lookup
 * tries ANDROID_ID, then the IMEI, then the md5 of the MAC address, and finally a random UUID.
 */
package vn.velnedor.lib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowWifiInfo;

/** Job 17: DeviceInfo. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void deviceModelPrefixRule() {
        ShadowBuild.setManufacturer("samsung");
        // The manufacturer is capitalised and added in front only when the model does not already
        // start with it, and that check is case-sensitive, so Samsung S9 gets a second prefix.
        ShadowBuild.setModel("samsung SM-G960");
        assertEquals("Samsung SM-G960", DeviceInfo.getDeviceModel());
        ShadowBuild.setModel("SM-G960");
        assertEquals("Samsung SM-G960", DeviceInfo.getDeviceModel());
        ShadowBuild.setModel("Samsung S9");
        assertEquals("Samsung Samsung S9", DeviceInfo.getDeviceModel());
    }

    @Test
    public void densityTypeThresholds() {
        // Each pair sits on the two sides of one boundary: 480 and up is xxhigh, 320 to 479 xhigh,
        // 240 to 319 high, 160 to 239 medium, and below 160 low.
        String[] expected = {"xxhigh", "xhigh", "xhigh", "high", "high", "medium", "medium", "low"};
        int[] dpi = {480, 479, 320, 319, 240, 239, 160, 159};
        for (int i = 0; i < dpi.length; i++) {
            assertEquals(expected[i], DeviceInfo.getDensityType(dpi[i]));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void screenOsDensityAndCacheDir() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // At xhdpi (320 dpi, scale 2), 360 by 640 dp gives 720 by 1280 pixels.
        assertEquals(new Point(720, 1280), DeviceInfo.getScreenDemension(activity));
        assertEquals(320, DeviceInfo.getDensity(activity));
        assertEquals("Jelly bean", DeviceInfo.getOsName());
        assertEquals("15", DeviceInfo.getOsVersion());
        assertEquals(ctx.getExternalCacheDir(), DeviceInfo.getExternalCacheDir(ctx));
    }

    @Test
    public void identityIsStoredAndReturnedAgain() {
        // The first call saves ANDROID_ID under deviceid; after that a changed ANDROID_ID is
        // ignored and the saved value comes back.
        Settings.Secure.putString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", DeviceInfo.getDeviceIdentity(ctx));
        assertEquals("a1b2c3", DataStore.getInstance().getString("deviceid", ""));
        Settings.Secure.putString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID, "other");
        assertEquals("a1b2c3", DeviceInfo.getDeviceIdentity(ctx));
    }

    @Test
    public void sharedAndroidIdFallsToImeiThenMacThenUuid() {
        // This ANDROID_ID is passed over by DeviceInfo, so the IMEI set next is what comes back.
        Settings.Secure.putString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        shadowOf((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
        assertEquals("356938035643809", freshIdentity());
        // With no IMEI, the md5 of the connection's MAC address is used.
        shadowOf((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(null);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setMacAddress("00:11:22:33:44:55");
        shadowOf((WifiManager) ctx.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        assertEquals(StringHelper.md5("00:11:22:33:44:55"), freshIdentity());
        // With the MAC empty as well, a random UUID is made; parsing and printing it again must
        // give the same text, and the next call returns it again because it was saved.
        shadowOf(info).setMacAddress("");
        String id = freshIdentity();
        assertEquals(UUID.fromString(id).toString(), id);
        assertEquals(id, DeviceInfo.getDeviceIdentity(ctx));
    }

    /**
     * Clears the saved deviceid so that the next lookup walks the fallback chain again instead of
     * returning the previous id.
     */
    private String freshIdentity() {
        DataStore.getInstance().saveString("deviceid", "").commit();
        return DeviceInfo.getDeviceIdentity(ctx);
    }
}
