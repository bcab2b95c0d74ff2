// Stand-in for the Localytics SDK's ManifestUtil (not served by any registry): reads the app's own manifest.
package com.localytics.android;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

final class ManifestUtil {

    private ManifestUtil() {
    }

    static void enableClassInManifest(Context context, Class<?> cls) {
        context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, cls),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    static boolean isServiceInManifest(Context context, String className) {
        for (ServiceInfo service : services(context)) {
            if (service.name.equals(className)) {
                return true;
            }
        }
        return false;
    }

    // True when a declared service is a subclass of className.
    static boolean isServiceSubclassedInManifest(Context context, String className) {
        try {
            Class<?> base = Class.forName(className);
            for (ServiceInfo service : services(context)) {
                try {
                    if (base.isAssignableFrom(Class.forName(service.name))) {
                        return true;
                    }
                } catch (ClassNotFoundException e) {
                    // a declared service that is not on the class path cannot be a subclass
                }
            }
        } catch (ClassNotFoundException e) {
            return false;
        }
        return false;
    }

    private static ServiceInfo[] services(Context context) {
        try {
            ServiceInfo[] services = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES).services;
            return services == null ? new ServiceInfo[0] : services;
        } catch (PackageManager.NameNotFoundException e) {
            return new ServiceInfo[0];
        }
    }
}
