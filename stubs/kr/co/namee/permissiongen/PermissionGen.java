// Stand-in for PermissionGen (kr.co.namee.permissiongen): requests runtime permissions through Activity.requestPermissions and calls the activity's @PermissionSuccess/@PermissionFail method for the request code.
package kr.co.namee.permissiongen;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

public class PermissionGen {
    private final Activity activity;
    private int requestCode;
    private String[] permissions = new String[0];

    private PermissionGen(Activity activity) {
        this.activity = activity;
    }

    public static PermissionGen with(Activity activity) {
        return new PermissionGen(activity);
    }

    public PermissionGen addRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionGen permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /** Already granted: the success method runs at once. Otherwise the system dialog is shown. */
    public void request() {
        // When any permission is missing, every listed permission is requested again, with no
        // API-level check. The library asks only for the denied ones and reports success at once
        // below Android 6.0.
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(permissions, requestCode);
                return;
            }
        }
        dispatch(activity, requestCode, true);
    }

    /** To be called from the activity's onRequestPermissionsResult. */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array counts as denied here. The library reports success when no entry
        // is denied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        dispatch(activity, requestCode, granted);
    }

    private static void dispatch(Object target, int requestCode, boolean granted) {
        Class<? extends Annotation> marker = granted ? PermissionSuccess.class : PermissionFail.class;
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                Annotation annotation = method.getAnnotation(marker);
                if (annotation == null) {
                    continue;
                }
                int code = granted ? ((PermissionSuccess) annotation).requestCode() : ((PermissionFail) annotation).requestCode();
                if (code != requestCode) {
                    continue;
                }
                try {
                    method.setAccessible(true);
                    method.invoke(target);
                } catch (ReflectiveOperationException e) {
                    Log.e("PermissionGen", "calling " + method.getName() + " failed", e);
                }
                return;
            }
        }
    }
}
