/*
 * Asks the user for runtime permissions on Android 6.0 and later. One method batches a fixed set
 * of permissions into a single request, and the other requests one given permission. The results
 * come back through the activity's onRequestPermissionsResult under request codes 1024 and 1.
 */
package com.fenvozo.ffmob.util;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {
	
	@TargetApi(23)
	public static void requestPermissions(Activity context) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return;
		}
		List<String> permissions = new ArrayList<String>();
		addIfMissing(context, permissions, Manifest.permission.READ_EXTERNAL_STORAGE);
		addIfMissing(context, permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		addIfMissing(context, permissions, Manifest.permission.READ_PHONE_STATE);
		addIfMissing(context, permissions, Manifest.permission.CALL_PHONE);
		addIfMissing(context, permissions, Manifest.permission.ACCESS_COARSE_LOCATION);
		addIfMissing(context, permissions, Manifest.permission.ACCESS_FINE_LOCATION);
		addIfMissing(context, permissions, "android.permission.REQUEST_INSTALL_PACKAGES");

		if (permissions.size() > 0) {
			context.requestPermissions(permissions.toArray(new String[permissions.size()]), 1024);
		}
	}
	
	@TargetApi(23)
	private static boolean addIfMissing(Activity context, List<String> permissions, String permission) {
		if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
			if (context.shouldShowRequestPermissionRationale(permission)) {
				return true;
			} else {
				permissions.add(permission);
				return false;
			}
		}
		return true;
	}

	/**
	 * The context must be an Activity, because it is cast to one when a request is made. Returns
	 * true when the permission is already granted or the device runs below Android 6.0, and false
	 * after sending the request.
	 */
	public static boolean requestPermission(Context context, String permission){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			int checkCallPhonePermission = context.getPackageManager().checkPermission(permission, context.getPackageName());
			if(checkCallPhonePermission != PackageManager.PERMISSION_GRANTED){
				ActivityCompat.requestPermissions((Activity) context,new String[]{permission},1);
				return false;
			}
		}
		return true;
	}
}
