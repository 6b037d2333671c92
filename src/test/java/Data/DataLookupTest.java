/*
 * These tests run UserDataAdapter and DataColector against Robolectric's fake system services.
 * They set a MAC address, a SIM country, a network country and a phone type, then check each
 * lookup. They also write values to preferences and read them back.
 */
package Data;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class DataLookupTest {
    Application app = RuntimeEnvironment.getApplication();

    @Test
    public void lookupsGiveTheMacAddressCountryAppNameAndPackage() {
        WifiManager wifi = app.getSystemService(WifiManager.class);
        WifiInfo info = wifi.getConnectionInfo();
        ((ShadowWifiInfo) Shadow.extract(info)).setMacAddress("aa:bb:cc:dd:ee:ff");
        shadowOf(wifi).setConnectionInfo(info);
        assertEquals("aa:bb:cc:dd:ee:ff", UserDataAdapter.getMacAddress(app));
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimCountryIso("DE");
        // The lookup is expected to lower the case of the ISO code: "DE" reads as "de".
        assertEquals("de", UserDataAdapter.getUserCountry(app));
        assertEquals("Zipper Lock Screen", DataColector.GetAppName(app));
        assertEquals("com.allanex.islamiczipperlockscreen", DataColector.GetPackageName(app));
    }

    @Test
    public void withoutWifiInfoOrACountryTheLookupsSayCant() {
        WifiInfo info = app.getSystemService(WifiManager.class).getConnectionInfo();
        ((ShadowWifiInfo) Shadow.extract(info)).setMacAddress(null);
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(info);
        // A null MAC comes back as "cant".
        assertEquals("cant", UserDataAdapter.getMacAddress(app));

        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        // With no SIM country, a GSM phone falls back to the network country. A CDMA phone gets
        // "cant" even though a network country is set.
        shadowOf(telephony).setSimCountryIso("");
        shadowOf(telephony).setNetworkCountryIso("FR");
        shadowOf(telephony).setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
        assertEquals("fr", UserDataAdapter.getUserCountry(app));
        shadowOf(telephony).setPhoneType(TelephonyManager.PHONE_TYPE_CDMA);
        assertEquals("cant", UserDataAdapter.getUserCountry(app));
    }

    @Test
    public void storedIntegersReadBackAndAnythingElseReadsAsZero() {
        UserDataAdapter.SavePref("OpensCount", "12", app);
        assertEquals(12, UserDataAdapter.LoadPref("OpensCount", app));
        UserDataAdapter.SavePref("OpensCount", "twelve", app);
        // A stored string that isn't a number reads as 0, just as a missing key does.
        assertEquals(0, UserDataAdapter.LoadPref("OpensCount", app));
        assertEquals(0, UserDataAdapter.LoadPref("missing", app));
        UserDataAdapter.SavePrefInt("ShowTime", 3, app);
        // The default here is true, so this only shows that a stored 3 doesn't read as false.
        assertTrue(UserDataAdapter.LoadPrefBool("ShowTime", true, app));
    }
}
