package core.util.android.common

import android.content.Context
import android.net.wifi.WifiManager
import java.net.NetworkInterface

/** Device network values the welcome screen reports. */
object DeviceHelper {

    /**
     * MAC address of the first interface with a hardware address (wlan0 first), as "aa:bb:..", or
     * "" when none can be read. Interfaces named in excepts are skipped.
     */
    @JvmStatic
    fun getMacAddress(excepts: Array<String>?): String {
        try {
            val interfaces = NetworkInterface.getNetworkInterfaces() ?: return ""
            val list = interfaces.toList().sortedBy { if (it.name == "wlan0") 0 else 1 }
            for (ni in list) {
                if (excepts != null && excepts.contains(ni.name)) continue
                val mac = ni.hardwareAddress ?: continue
                if (mac.isEmpty()) continue
                return mac.joinToString(":") { String.format("%02x", it) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /** Switches WiFi on or off; ignored where the system does not allow it. */
    @JvmStatic
    fun setWifiEnabled(enabled: Boolean) {
        try {
            val wifiManager = getApp().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
            @Suppress("DEPRECATION")
            wifiManager?.isWifiEnabled = enabled
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
