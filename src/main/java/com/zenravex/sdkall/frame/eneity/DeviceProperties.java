/*
 * Collects a snapshot of device, app and network details when constructed, and serialises it
 * through JsonModel's put helpers. The constructor reads everything at once except the location,
 * which a LocationFetcher thread fills in later on the same instance. toJson uses whatever values
 * are present when it is called. area must be set separately through setArea, and sdkVersion is
 * static and shared by every instance.
 */
package com.zenravex.sdkall.frame.eneity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.zenravex.sdkall.frame.core.JsonModel;
import com.zenravex.sdkall.frame.request.network.HttpHelper;
import com.zenravex.sdkall.frame.util.DeviceUtil;
import com.zenravex.sdkall.frame.util.MetaDataReader;
import com.zenravex.sdkall.frame.util.SdkLog;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceProperties
        extends JsonModel
{
    /**
     * Static, so it must be assigned before construction to appear in the startup log and in each
     * toJson.
     */
    public static String sdkVersion = "";
    public String phoneModel;
    public String uuid;
    public String imei;
    public String gameVersionName;
    public String gameVersionNo;
    public int densityDpi;
    public int displayScreenWidth;
    public int displayScreenHeight;
    /**
     * Both coordinates stay 0.0 until the LocationFetcher thread started by the constructor finds
     * a last known location.
     */
    public double latitude;
    public double longitude;
    public String area;
    public String networkInfo;
    public String gameId;
    public String packageName;
    public String deviceParams;
    public String phoneMac = "";
    public String subscriberId;
    public String gameIdAlt;

    /**
     * API level as a decimal string, for example "30" on Android 11.
     */
    public String sysVersion = String.valueOf(Build.VERSION.SDK_INT);

    public DeviceProperties(Context context)
    {
        this.imei = DeviceUtil.getImei(context);
        // Prefers the device id, cut to its first 50 characters. If the device id is null or
        // empty, it falls back to the IMEI, which may itself be null.
        String deviceId = DeviceUtil.getDeviceId(context);
        if ((deviceId != null) && (!"".equals(deviceId))) {
            if (deviceId.length() > 50) {
                this.uuid = deviceId.substring(0, 50);
            } else {
                this.uuid = deviceId;
            }
        } else {
            this.uuid = this.imei;
        }
        TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        this.subscriberId = telephonyManager.getSubscriberId();
        this.phoneModel = Build.MODEL;
        Log.d("ZenraVexSDKALL", "" + sdkVersion);
        WindowManager manager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(metrics);
        this.densityDpi = metrics.densityDpi;
        Log.d("ZenraVexSDKALL", "orientation----->" + context.getResources().getConfiguration().orientation);
        Log.d("ZenraVexSDKALL", "orientation_portrait----->" + Configuration.ORIENTATION_PORTRAIT);
        // Stores the shorter side as width and the longer side as height, whatever the current
        // orientation. A landscape 2400x1080 screen therefore gives width 1080 and height 2400,
        // the same as portrait.
        if (metrics.widthPixels > metrics.heightPixels) {
            this.displayScreenWidth = metrics.heightPixels;
            this.displayScreenHeight = metrics.widthPixels;
        } else {
            this.displayScreenWidth = metrics.widthPixels;
            this.displayScreenHeight = metrics.heightPixels;
        }
        this.packageName = context.getPackageName();
        Log.d("ZenraVexSDKALL", "应用程序包名-->" + this.packageName);
        PackageManager pm = context.getPackageManager();
        try {
            // NameNotFoundException skips the rest of this block, leaving gameVersionName,
            // gameVersionNo, gameId and gameIdAlt null.
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            this.gameVersionName = packageInfo.versionName;
            this.gameVersionNo = String.valueOf(packageInfo.versionCode);

            // Both ids come from the same manifest meta-data key through MetaDataReader.getInt and
            // are turned into decimal strings.
            this.gameId = String.valueOf(MetaDataReader.getInt(context, "ZENRAVEX_GAME_ID"));
            this.gameIdAlt = String.valueOf(MetaDataReader.getInt(context, "ZENRAVEX_GAME_ID"));
            System.out.println(this.gameId);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        this.phoneMac = HttpHelper.getMacAddress(context);
        this.networkInfo = HttpHelper.getNetworkInfo(context);
        if (this.networkInfo == null) {
            this.networkInfo = "";
        }
        // The thread may still be running when the constructor returns. It writes its coordinates
        // straight into this object's fields.
        new LocationFetcher(this, context).start();

        this.deviceParams = buildDeviceId(context);

        SdkLog.log("sdkVersion", sdkVersion);
        SdkLog.log("phoneModel", this.phoneModel);
        SdkLog.log("uuid", this.uuid);
        SdkLog.log("phoneMac", this.phoneMac);
        SdkLog.log("sysVersion", this.sysVersion);
        SdkLog.log("networkInfo", this.networkInfo);
    }

    /**
     * Concatenates the IMEI and, when Wi-Fi information is available, the Wi-Fi MAC, then passes
     * the result to DeviceUtil.hash. StringBuilder appends a null IMEI as the text "null".
     */
    private String buildDeviceId(Context context) {
        StringBuilder deviceIdBuilder = new StringBuilder();

        deviceIdBuilder.append(this.imei);

        WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager == null ? null : wifiManager.getConnectionInfo();
        if (wifiInfo != null)
        {
            String mac = wifiInfo.getMacAddress();
            if (mac != null)
            {
                deviceIdBuilder.append(mac);
            }
        }
        return DeviceUtil.hash(deviceIdBuilder.toString());
    }

    /**
     * A null or empty area is replaced by the fixed default string, so area is non-null after any
     * call.
     */
    public void setArea(String area)
    {
        if ((area == null) || ("".equals(area))) {
            area = "1.2.0";
        }
        this.area = area;
    }

    public String getKey()
    {
        return "";
    }
    public void parseJson(JSONObject json) {}

    public JSONObject toJson()
    {
        // A null area becomes an empty string before writing. putString skips empty values, so an
        // unset area is left out.
        if ((this.area == null) || ("".equals(this.area))) {
            this.area = "";
        }
        JSONObject jsonObject = null;
        try
        {
            // Each call builds a new JSONObject in the shared json field, so objects returned by
            // earlier calls are not changed by later ones.
            this.json = new JSONObject();
            putString("", sdkVersion);
            putString("", this.phoneModel);
            putString("", this.uuid);
            putString("", this.imei);
            putString("", this.gameVersionName);
            putString("", this.gameVersionNo);
            // putInt and putDouble let JSONException escape, and org.json rejects NaN and infinite
            // doubles. The catch below then makes the whole method return null rather than a
            // partly filled object.
            putInt("", this.densityDpi);
            putInt("", this.displayScreenWidth);
            putInt("", this.displayScreenHeight);
            putDouble("", this.latitude);
            putDouble("", this.longitude);
            putString("", this.area);
            putString("", this.networkInfo);
            putString("", this.gameId);
            putString("", this.packageName);
            putString("", this.deviceParams);
            putString("", this.subscriberId);
            putString("", this.gameIdAlt);
            putString("", "");

            putString("", this.sysVersion);
            putString("", this.phoneMac);
            putInt("", 1);
            SdkLog.log("area", this.area);
            jsonObject = this.json;
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        return jsonObject;
    }

    public String toString()
    {
        return "DeviceProperties [sdkVersion=" + sdkVersion + ", phoneModel=" + this.phoneModel + ", uuid=" + this.uuid + ", imei=" + this.imei + ", gameVersionName " + this.gameVersionName + ", gameVersionNo=" + this.gameVersionNo + ", densityDpi=" + this.densityDpi + ", displayScreenWidth=" + this.displayScreenWidth + ", displayScreenHeight=" + this.displayScreenHeight + ", latitude=" + this.latitude + ", longitude=" + this.longitude + ", area=" + this.area + ", networkInfo=" + this.networkInfo + "" + this.gameId + ", packageName=" + this.packageName + ", deviceParams=" + this.deviceParams + ", currentUUID=" + this.subscriberId + "" + this.gameIdAlt + ", sdkType=0" + ", sysVersion=" + this.sysVersion + "phoneMac=" + this.phoneMac + "" + "]";
    }
}
