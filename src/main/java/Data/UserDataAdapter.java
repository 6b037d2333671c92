/*
 * Stores and reads typed key-value settings in a private SharedPreferences file named by
 * Config.DataFileName. It also reads the device's Wi-Fi MAC address and country code, returning
 * "cant" when either is unavailable. All members are static, so the cached Tpdata handle is shared
 * by every caller. Each Load method reopens that handle from the given Context, while the Save
 * methods open it only when it is still null. Load methods turn read failures into the supplied
 * default, or into zero for LoadPref.
 */
package Data;

import Config.Config;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.util.Locale;

public class UserDataAdapter {
    public static String DataFileName = "IDFU.data";
    public static String StoredVarName = "sendedtrue";
    public static SharedPreferences Tpdata;

    public static boolean alreadyUsed = false;
    public static boolean InfoSended = false;

    /**
     * Reads the value as a string and parses it. "42" gives 42, while a missing key (default "")
     * or "abc" fails to parse and gives 0, as does a value stored with putInt, since getString
     * then throws.
     */
    public static int LoadPref(String name, Context TContext) {
        Tpdata = TContext.getSharedPreferences(Config.DataFileName,
                Context.MODE_PRIVATE);
        try {
            return Integer.parseInt(Tpdata.getString(name, ""));
        } catch (Exception e) {
            return 0;
        }
    }

    public static void SavePref(String name, String value, Context TContext) {
        // Reuses the handle left by the last Load call, so a changed Config.DataFileName is not
        // picked up here until a Load runs.
        if (Tpdata == null)
            Tpdata = TContext.getSharedPreferences(Config.DataFileName,
                    Context.MODE_PRIVATE);
        SharedPreferences.Editor e = Tpdata.edit();
        e.putString(name, value);
        // commit writes synchronously on the calling thread, and its success result is ignored.
        e.commit();
    }


    public static boolean LoadPrefBool(String name, Boolean defValue,
                                       Context TContext) {
        Tpdata = TContext.getSharedPreferences(Config.DataFileName,
                Context.MODE_PRIVATE);
        try {

            // A key stored under another type makes getBoolean throw ClassCastException, which
            // falls back to defValue.
            return Tpdata.getBoolean(name, defValue);
        } catch (Exception e) {
            return defValue;
        }
    }

    public static void SavePrefBool(String name, Boolean value,
                                    Context TContext) {
        if (Tpdata == null)
            Tpdata = TContext.getSharedPreferences(Config.DataFileName,
                    Context.MODE_PRIVATE);
        SharedPreferences.Editor e = Tpdata.edit();
        e.putBoolean(name, value);
        e.commit();
    }

    public static int LoadPrefInt(String name, int defValue, Context TContext) {
        Tpdata = TContext.getSharedPreferences(Config.DataFileName,
                Context.MODE_PRIVATE);
        try {

            return Tpdata.getInt(name, defValue);
        } catch (Exception e) {
            return defValue;
        }
    }

    public static void SavePrefInt(String name, int value, Context TContext) {
        if (Tpdata == null)
            Tpdata = TContext.getSharedPreferences(Config.DataFileName,
                    Context.MODE_PRIVATE);
        SharedPreferences.Editor e = Tpdata.edit();
        e.putInt(name, value);
        e.commit();
    }

    public static String LoadPrefString(String name, String defValue,
                                        Context TContext) {
        Tpdata = TContext.getSharedPreferences(Config.DataFileName,
                Context.MODE_PRIVATE);
        try {

            return Tpdata.getString(name, defValue);
        } catch (Exception e) {
            return defValue;
        }
    }

    /**
     * Writes the same way as SavePref, so both LoadPref and LoadPrefString can read the value.
     */
    public static void SavePrefString(String name, String value,
                                      Context TContext) {
        if (Tpdata == null)
            Tpdata = TContext.getSharedPreferences(Config.DataFileName,
                    Context.MODE_PRIVATE);
        SharedPreferences.Editor e = Tpdata.edit();
        e.putString(name, value);
        e.commit();
    }

    public static void StartFirstUse() {

    }


    public static String getMacAddress(Context tContext) {
        try {
            String macaddress = null;
            WifiManager wifiMan = null;
            WifiInfo wifiInf = null;
            // Any failure reaching the Wi-Fi service or its connection info, such as a null
            // manager, leaves macaddress null, which becomes "cant".
            try {
                wifiMan = (WifiManager) tContext.getSystemService(
                        Context.WIFI_SERVICE);
                wifiInf = wifiMan.getConnectionInfo();
                macaddress = wifiInf.getMacAddress();
            } catch (Exception e) {

            }

            if (macaddress == null)
                macaddress = "cant";

            return macaddress;
        } catch (Exception ee) {
            return "cant";
        }
    }


    public static String getUserCountry(Context tContext) {
        try {
            // A failing service lookup or a null manager is caught below and yields "cant".
            final TelephonyManager tm = (TelephonyManager) tContext.getSystemService(Context.TELEPHONY_SERVICE);
            final String simCountry = tm.getSimCountryIso();
            if (simCountry != null && simCountry.length() == 2) { // SIM country code is available
                // Locale.US keeps lowercasing stable across device locales, so "US" becomes "us".
                return simCountry.toLowerCase(Locale.US);
            } else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) { // network country is only used on non-CDMA phones
                String networkCountry = tm.getNetworkCountryIso();
                if (networkCountry != null && networkCountry.length() == 2) { // network country code is available
                    return networkCountry.toLowerCase(Locale.US);
                }
            }
        }
        catch (Exception e) { }
        return "cant";
    }


}
