/*
 * Gathers device and network facts and keeps small per-day counters in SharedPreferences, all
 * through one lazily created shared instance. setContext must be called first, because the
 * preference helpers and getDeviceId check for a null context but the other lookups use it
 * directly. Each counter stores a count together with the time it was written, so a count from an
 * earlier day reads back as 0.
 */
package com.fenvozo.ffmob.util;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.WebView;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Random;

import org.apache.http.conn.util.InetAddressUtils;

public class DeviceInfo2 {
	
	private Context context;
	
	/**
	 * Created by the first getInstance call and shared after that; the second null check inside
	 * the lock stops two racing threads from each building an instance.
	 */
	private static DeviceInfo2 instance = null;
	
	private DeviceInfo2(){
		
	}
	
	
	public static DeviceInfo2 getInstance(){
		if(instance == null){
			synchronized(DeviceInfo2.class){
				if(instance == null){
					instance = new DeviceInfo2();
				}
			}
		}
		return instance;
	}
	
	
	/**
	 * Walks every network interface and returns the first non-loopback address that is IPv4. IPv6
	 * addresses are skipped, and null is returned when none is found or when enumeration throws
	 * SocketException.
	 */
	private static String getLocalIpAddress() {  
        try {  
            for (Enumeration<NetworkInterface> en = NetworkInterface  
                    .getNetworkInterfaces(); en.hasMoreElements();) {  
                NetworkInterface intf = en.nextElement();  
                for (Enumeration<InetAddress> enumIpAddr = intf  
                        .getInetAddresses(); enumIpAddr.hasMoreElements();) {  
                    InetAddress inetAddress = enumIpAddr.nextElement();  
                    if (!inetAddress.isLoopbackAddress()) {  
                    	String hostAddress = inetAddress.getHostAddress();
                        if (InetAddressUtils.isIPv4Address(hostAddress)) {  
                            return hostAddress;  
                        }  
                    }  
                }  
            }  
        } catch (SocketException ex) {  
        }  
        return null;  
    }  		
	
	public void setContext(Context context){
		this.context = context;
	}
	
	/**
	 * Returns null when no context is set, and the empty string when the key has never been saved.
	 */
	public String getSharedString(String k){
		if(context != null){
			SharedPreferences sp = context.getSharedPreferences("", Context.MODE_PRIVATE);
			return sp.getString(k, "");
		}
		return null;
	}
	
	public String getDeviceId(){
		if(context == null){
			return "";
		}
		
		String deviceId = "";
		TelephonyManager tm = (TelephonyManager)context.getSystemService (Context.TELEPHONY_SERVICE);

		// The permission check comes before getDeviceId, which needs READ_PHONE_STATE; without
		// that permission the empty string is returned.
		if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
			return "";
		}
		deviceId = tm.getDeviceId(); //设备Id
		
		return deviceId;
	}
	
	/**
	 * Prefers the mobile connection, whose address is found by scanning interfaces. On Wi-Fi it
	 * converts the int from WifiInfo instead, and with neither connected it returns null.
	 */
	public String getIpAddress3() { //获取ip

		ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		  NetworkInfo mobNetInfo = 
		   connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		  NetworkInfo wifiNetInfo = 
			   connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		  if (mobNetInfo != null && mobNetInfo.isConnected()) {
					return getLocalIpAddress();
		  }else if(wifiNetInfo != null && wifiNetInfo.isConnected()){
					WifiManager mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
					WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
					return intToIp(wifiInfo.getIpAddress());					  
		  }
		  return null;
		 }
	
    /**
     * The int holds the address lowest byte first, so octets are masked out from the low end; for
     * example 0x0100A8C0 gives 192.168.0.1.
     */
    private static String intToIp(int i) {       
   	 
        return (i & 0xFF ) + "." +       
        ((i >> 8 ) & 0xFF) + "." +       
        ((i >> 16 ) & 0xFF) +  "." +       
        (i >> 24 & 0xFF) ;       
   } 
    
	public String getAppChannel(){
		return AppInfoUtils.getAppChannel(context);
	}
	
	/**
	 * Maps the name from getNetworkTypeName to a code string: "9" for WIFI, and "0" when no
	 * network is available or no branch matches.
	 */
	public String getNetworkTypeCode(){
		String network = getNetworkTypeName();
		if (isNetworkAvailable()){
			if(network.equals("")){
				return "4";
			}else if(network.equals("WIFI")){
				return "9";
			}else if(network.equals("")){
				return "2";
			}else if(network.equals("")){
				return "3";
			}else if(network.equals("")){
				return "5";
			}
		}
		return "0";
	}
	
	public Pair<Integer, Integer> getScreenSize(){
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		int screenWidth  = 0;
		int screenHeight = 0;
		// DisplayMetrics is tried first; the older Display getters serve only as a fallback if it
		// throws, and their negative values are clamped to 0.
		try{
			DisplayMetrics dm = new DisplayMetrics();
			display.getMetrics(dm);
			screenWidth = dm.widthPixels;
			screenHeight = dm.heightPixels;		
		}catch(Exception e){
			// if either lookup fails, both sizes stay 0
			try{
				int width = display.getWidth() < 0 ? 0 : display.getWidth();
				screenHeight = display.getHeight() < 0 ? 0 : display.getHeight();
				screenWidth = width;
			}catch(Exception ex){
			}
		}
		return Pair.create(screenWidth, screenHeight);
	}
	
	public String getUserAgent(){
		return new WebView(context).getSettings().getUserAgentString();
	}
	
	/**
	 * Any exception, including one from a missing context, is swallowed and reported as false.
	 */
	public boolean isNetworkAvailable(){ //是否联网
		boolean retv = false;
		try{
			ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = manager.getActiveNetworkInfo();
			retv = (info != null && info.isAvailable());
		}catch(Exception e){
			
		}	
		return retv;
	}	
	
	/**
	 * Returns "WIFI" for Wi-Fi, a label chosen by subtype for mobile connections, and the empty
	 * string when nothing is connected or the type is neither.
	 */
	public String getNetworkTypeName(){
		NetworkInfo activeNetInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if(activeNetInfo != null && activeNetInfo.isConnected()){
			if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
	             return "WIFI";
	         }else if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
	             String tempRes = activeNetInfo.getSubtypeName();
	             int subTypeCode = activeNetInfo.getSubtype();
	             switch (subTypeCode) {
	                 case TelephonyManager.NETWORK_TYPE_GPRS:
	                     return "";
	                 case TelephonyManager.NETWORK_TYPE_EDGE:
	                     return "";
	                 case TelephonyManager.NETWORK_TYPE_CDMA:
	                     return "";
	                 case TelephonyManager.NETWORK_TYPE_1xRTT:
	                     return "";
	                 case TelephonyManager.NETWORK_TYPE_IDEN:
	                     return "";
                 // The subtypes that break here leave the switch and fall through to the final
                 // return at the end of the method.
                 case TelephonyManager.NETWORK_TYPE_UMTS:
                     break;
                 case TelephonyManager.NETWORK_TYPE_EVDO_0:
                     break;
                 case TelephonyManager.NETWORK_TYPE_EVDO_A:
                     break;
                 case TelephonyManager.NETWORK_TYPE_HSDPA:
                     break;
                 case TelephonyManager.NETWORK_TYPE_HSUPA:
                     break;
                 case TelephonyManager.NETWORK_TYPE_HSPA:
                     break;
                 case TelephonyManager.NETWORK_TYPE_EVDO_B:
                     break;
                 case TelephonyManager.NETWORK_TYPE_EHRPD:
                     break;
                 case TelephonyManager.NETWORK_TYPE_HSPAP:
                     break;
	                 case TelephonyManager.NETWORK_TYPE_LTE:
	                     return "";
	                 default:
                     // Any other subtype uses the platform's subtype name, which is swapped for a
                     // fixed label when it matches one of these names, ignoring case.
                     if (tempRes.equalsIgnoreCase("TD-SCDMA")
                             || tempRes.equalsIgnoreCase("")
                             || tempRes.equalsIgnoreCase("")
									) {
	                         tempRes = "";
	                     }
	                     return tempRes;
	             }	        	
	         }
		}
		return "";
	}
	
	/**
	 * Because getDailyCount reads a count from an earlier day as 0, the first increment on a new
	 * day starts again at 1.
	 */
	public void incrementDailyCount() {
		int count = getDailyCount();
		saveString("", (count + 1) + "" + System.currentTimeMillis());
	}
	
	public void saveString(String k,String v){
		if(context != null){
			SharedPreferences sp = context.getSharedPreferences("", Context.MODE_PRIVATE);
			sp.edit().putString(k, v).apply();
		}
	}

	public String getAndroidId(){
		return Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID);
	}
	
	
	/**
	 * Splits the stored value on "_" and uses the count only when there are exactly two parts and
	 * the time part falls on today; otherwise it returns 0. A non-numeric part makes the parse
	 * throw NumberFormatException, which is not caught here.
	 */
	public int getDailyCount() {
		String stored = getSharedString("");
		if (!TextUtils.isEmpty(stored)) {
			String[] parts = stored.split("_");
			if (parts.length == 2 && DateUtils.isToday(Long.parseLong(parts[1]))) {
				return Integer.parseInt(parts[0]);
			}
		}

		return 0;
	}	
	
	/**
	 * Works like the daily count, but with one preference entry per cacheKey, so each key is
	 * counted and reset on its own.
	 */
	public void incrementCount(String cacheKey) {
		int count = getCount(cacheKey);
		saveString("" + cacheKey, (count + 1) + "" + System.currentTimeMillis());
	}	
	
	public int getCount(String cacheKey) {
		String stored = getSharedString("" + cacheKey);
		if (!TextUtils.isEmpty(stored)) {
			String[] parts = stored.split("_");
			if (parts.length == 2 && DateUtils.isToday(Long.parseLong(parts[1]))) {
				return Integer.parseInt(parts[0]);
			}
		}
		return 0;
	}	
	
	
	/**
	 * Draws a whole number from 1 to 100 and hits when it is at most percentage. So 30 hits about
	 * 30 times in 100, 0 or less never hits, and 100 or more always hits.
	 */
	public boolean isHit(int percentage) {
		Random rand = new Random();
		int rndPercentage = rand.nextInt(100) + 1;
		if (rndPercentage <= percentage) {
			return true;
		}
		return false;
	}	
}
