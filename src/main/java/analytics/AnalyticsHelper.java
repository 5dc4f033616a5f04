/*
 * Static helpers that pass RxJava signals to an Observable or Single emitter only while it is not
 * disposed, holding the emitter's lock and logging any exception instead of throwing it. The
 * aliases further down forward to these helpers without changing behaviour. Other static helpers
 * pick a Material corner treatment, total the elevation of parent views, test UTF-8 bytes, cache
 * whether the app runs as an instant app, and read or write Bundle values. The instance methods
 * hold no state and return fixed or locale-derived values.
 */
package analytics;

import android.graphics.Color;

import styleconfig.ColorProvider;

import ui.Palette;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;

import androidx.core.view.ViewCompat;

import com.google.android.gms.common.util.PlatformVersion;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.RoundedCornerTreatment;

import io.reactivex.ObservableEmitter;
import io.reactivex.SingleEmitter;

import java.util.Locale;

/**
 * The instance methods return fixed values or do nothing. The static helpers are used directly by
 * callers.
 */
public class AnalyticsHelper {
    /**
     * Cache for isInstantApp2, together with appContext; both stay null until its first call and
     * are recomputed when a different application context is passed.
     */
    public static Boolean instantApp;
    public static Context appContext;
    public static final AnalyticsHelper instance = new AnalyticsHelper();
    /**
     * A second, separate instance; since the instance methods keep no state, it behaves the same
     * as the first.
     */
    public static final AnalyticsHelper instance2 = new AnalyticsHelper();

    public static void safeComplete(ObservableEmitter emitter) {
        // Locking on the emitter serialises every safe helper that targets the same emitter, so a
        // completion cannot interleave with an onNext running on another thread.
        synchronized (emitter) {
            try {
                if (!emitter.isDisposed()) {
                    ObservableEmitter sourceEmitter = emitter;
                    if (!sourceEmitter.isDisposed()) {
                        sourceEmitter.onComplete();
                    }
                }
            } catch (Exception e) {
                // An exception thrown by the downstream callback is logged and swallowed, so the
                // caller never sees it.
                Log.e("t5.a", e.getMessage());
            }
        }
    }

    public static void safeError(ObservableEmitter emitter, Throwable error) {
        synchronized (emitter) {
            try {
                ObservableEmitter sourceEmitter = emitter;
                // A disposed emitter drops the error silently instead of passing it on.
                if (!sourceEmitter.isDisposed()) {
                    sourceEmitter.onError(error);
                }
            } catch (Exception e) {
                Log.e("t5.a", e.getMessage());
            }
        }
    }

    /**
     * Single counterpart of safeError, with the same lock, disposal check and logging.
     */
    public static void safeSingleError(SingleEmitter emitter, Throwable error) {
        synchronized (emitter) {
            try {
                SingleEmitter sourceEmitter = emitter;
                if (!sourceEmitter.isDisposed()) {
                    sourceEmitter.onError(error);
                }
            } catch (Exception e) {
                Log.e("t5.a", e.getMessage());
            }
        }
    }

    /**
     * Delivers a Single's one value under the same locking and disposal rules as safeNext.
     */
    public static void safeSingleSuccess(SingleEmitter emitter, Object value) {
        synchronized (emitter) {
            try {
                SingleEmitter sourceEmitter = emitter;
                if (!sourceEmitter.isDisposed()) {
                    sourceEmitter.onSuccess(value);
                }
            } catch (Exception e) {
                Log.e("t5.a", e.getMessage());
            }
        }
    }

    public static void safeNext(ObservableEmitter emitter, Object value) {
        synchronized (emitter) {
            try {
                if (!emitter.isDisposed()) {
                    ObservableEmitter sourceEmitter = emitter;
                    if (!sourceEmitter.isDisposed()) {
                        sourceEmitter.onNext(value);
                    }
                }
            } catch (Exception e) {
                Log.e("t5.a", e.getMessage());
            }
        }
    }

    // The names the LanrevanUtils SDK calls the safe helpers by.

    public static void nextQuietly(ObservableEmitter emitter, Object value) {
        safeNext(emitter, value);
    }

    public static void emitNext(ObservableEmitter emitter, Object value) {
        safeNext(emitter, value);
    }

    public static void errorQuietly(ObservableEmitter emitter, Throwable error) {
        safeError(emitter, error);
    }

    public static void emitError(ObservableEmitter emitter, Throwable error) {
        safeError(emitter, error);
    }

    public static void completeQuietly(ObservableEmitter emitter) {
        safeComplete(emitter);
    }

    public static void emitComplete(ObservableEmitter emitter) {
        safeComplete(emitter);
    }

    public static void nextQuietlyForSubscriber(SingleEmitter emitter, Object value) {
        safeSingleSuccess(emitter, value);
    }

    public static void emitSuccess(SingleEmitter emitter, Object value) {
        safeSingleSuccess(emitter, value);
    }

    public static void errorQuietlyForSubscriber(SingleEmitter emitter, Throwable error) {
        safeSingleError(emitter, error);
    }

    public static void emitSingleError(SingleEmitter emitter, Throwable error) {
        safeSingleError(emitter, error);
    }

    /**
     * Case 0 gives a rounded corner and case 1 a cut corner; any other value, such as 7 or -1,
     * falls back to rounded.
     */
    public static CornerTreatment getProcessingState(int i) {
        switch (i) {
            case 0:
                return new RoundedCornerTreatment();
            case 1:
                return new CutCornerTreatment();
            default:
                return new RoundedCornerTreatment();
        }
    }

    /**
     * Sums the elevations of all parent views and passes the total to the drawable
     * when its elevation overlay is enabled.
     */
    public static void setParentElevation(View view, MaterialShapeDrawable drawable) {
        // Does nothing while the drawable's elevation overlay is disabled.
        if (drawable.isElevationOverlayEnabled()) {
            float f = 0.0F;
            ViewParent parent = view.getParent();

            // Stops at the first parent that is not a View, such as the view root; parents with
            // elevations 2 and 4 give a total of 6.
            while (parent instanceof View) {
                View v1 = ((View) parent);
                f += ViewCompat.getElevation(v1);
                parent = v1.getParent();
            }

            // Skips the elevation update when the total is unchanged.
            drawable.setParentAbsoluteElevation(f);
        }
    }

    public static boolean isNotUtf8ContinuationByte(byte b) {
        // UTF-8 continuation bytes are 0x80 to 0xBF, which are -128 to -65 as signed bytes. So
        // 0x80 (-128) gives false, while 'A' (65) and 0xC3 (-61) give true.
        return b > -65;
    }

    /**
     * Synchronized because the check and the update of the two cached statics must happen
     * together; the result is recomputed only when nothing is cached or a different application
     * context arrives.
     */
    public static synchronized boolean isInstantApp2(Context context) {
        Context context2 = context.getApplicationContext();
        if (appContext == null || instantApp == null || appContext != context2) {
            instantApp = null;
            // On Android O and later the package manager answers directly; older versions instead
            // probe for the instant-apps runtime class, and a missing class means false.
            if (PlatformVersion.isAtLeastO()) {
                instantApp = context2.getPackageManager().isInstantApp();
            } else {
                try {
                    context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                    instantApp = true;
                } catch (ClassNotFoundException e) {
                    instantApp = false;
                }
            }
            appContext = context2;
        }

        return instantApp;
    }

    public static Object getBundleValue(Bundle bundle, String str, Class cls, Object obj) {
        // A missing key and a key mapped to null both return the caller's default obj.
        Object naiveUserObj = bundle.get(str);
        if (naiveUserObj == null) {
            return obj;
        }

        if (cls.isAssignableFrom(naiveUserObj.getClass())) {
            return naiveUserObj;
        }

        // For example, a Long stored under key "x" and read with cls String throws, naming "x",
        // java.lang.String and java.lang.Long.
        throw new IllegalStateException(String.format("Invalid conditional user property field type. '%s' expected [%s] but was [%s]", str, cls.getCanonicalName(), naiveUserObj.getClass().getCanonicalName()));
    }

    public static void putValue(Bundle bundle, Object obj) {
        // Only Double and Long keep a numeric type; an Integer 5 falls through and is stored as
        // the string "5".
        if (obj instanceof Double) {
            bundle.putDouble("value", (double) obj);
        } else if (obj instanceof Long) {
            bundle.putLong("value", (long) obj);
        } else {
            // A null obj reaches this branch, and its toString call throws NullPointerException.
            bundle.putString("value", obj.toString());
        }
    }

    public int getExtraValue() {
        return 0;
    }

    public String getLocaleTag() {
        // Java still reports some languages by legacy ISO codes, so iw, in and ji are mapped to
        // the current he, id and yi.
        String d = Locale.getDefault().getLanguage();
        switch (d) {
            case "iw":
                return "he";
            case "in":
                return "id";
            case "ji":
                return "yi";
            case "zh":
                // Chinese keeps its region, giving for example "zh-TW"; an empty country yields
                // "zh-".
                return d + "-" + Locale.getDefault().getCountry();
            default:
                return d;
        }
    }

    public void logEvent(Bundle bundle) {
        // Level 3 is Log.DEBUG; the bundle is never read, and the message appears only when debug
        // logging is enabled for this tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null);
        }
    }

    /**
     * Nothing is held, so there is nothing to release.
     */
    public void close() {

    }

    /**
     * The app's default colours, as StyleConfig takes them.
     */
    public static final class Companion {
        /**
         * Fixed colours: white background, charcoal text and mint accent, the last two taken from
         * the shared Palette.
         */
        public static final ColorProvider primaryInstance = new ColorProvider() {
            @Override
            public int getBackgroundColor() { return Color.WHITE; }

            @Override
            public int getTextColor() { return Palette.INSTANCE.getCharcoal(); }

            @Override
            public int getAccentColor() { return Palette.INSTANCE.getMint(); }
        };
    }
}
