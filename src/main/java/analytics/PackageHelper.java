package analytics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;

import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

import com.google.android.gms.common.util.PlatformVersion;

/**
 * Methods for qualifying app behavior in relation to the state of other apps.
 */
public final class PackageHelper {
    public final Context context;

    public PackageHelper(Context context) {
        this.context = context;
    }

    /**
     * Returns {@link ApplicationInfo} corresponding to the package name, with optional flags.
     */
    @ResultIgnorabilityUnspecified
    public final ApplicationInfo getApplicationInfo2(int flags, String packageName)
            throws PackageManager.NameNotFoundException {
        // Arguments are in the opposite order to PackageManager's. Throws if the package is not
        // found.
        return context.getPackageManager().getApplicationInfo(packageName, flags);
    }

    /**
     * Returns {@link PackageInfo} corresponding to the package name, with optional flags.
     */
    @ResultIgnorabilityUnspecified
    public final PackageInfo getPackageInfo2(int flags, String packageName)
            throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(packageName, flags);
    }

    /**
     * Checks whether the caller is an instant app.
     */
    public final boolean isCallerInstantApp() {
        // A call from this app's own UID uses the cached context check instead of a package
        // lookup.
        if (Binder.getCallingUid() == android.os.Process.myUid()) {
            return AnalyticsHelper.isInstantApp2(context);
        }
        // Other callers can be checked only where the platform supports instant apps. Otherwise,
        // or when the UID has no package name, the result is false.
        if (PlatformVersion.isAtLeastO()) {
            String packageName =
                    context.getPackageManager().getNameForUid(Binder.getCallingUid());
            if (packageName != null) {
                return context.getPackageManager().isInstantApp(packageName);
            }
        }
        return false;
    }
}
