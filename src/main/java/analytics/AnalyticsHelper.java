package analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;

import dispose.Disposal;

import emitter.OneShotEmitter;
import emitter.StreamEmitter;

import eventlog.EventLogger;

import flow.FlowSubscriber;

import io.sentry.android.core.s0_2;
import io.sentry.hints.i_2;

import java.util.List;
import java.util.Locale;

import locale.LocaleSource;

import platform.ApiLevel;

import runtime.RecordEntry;
import runtime.RecordStore;

import shape.AlternateProcessingState;
import shape.DefaultProcessingState;
import shape.ElevatedShapeDrawable;

import single.SingleSource;

import state.ProcessingState;

import stream.StreamSource;

import values.IntValues;

import viewsupport.ViewSupport;

/**
 * The interface methods return fixed values or do nothing. The static helpers are used directly by
 * callers.
 */
public class AnalyticsHelper
        implements EventLogger,
        RecordStore,
        FlowSubscriber,
        LocaleSource,
        i_2 {
    /**
     * Cached result for isInstantApp2. It is valid only while appContext is the caller's
     * application context, and it is guarded by the class lock.
     */
    public static Boolean instantApp;
    public static Context appContext;
    public static final AnalyticsHelper instance = new AnalyticsHelper();
    public static final AnalyticsHelper instance2 = new AnalyticsHelper();

    /**
     * Completes the emitter unless it is disposed, and disposes it even if onComplete throws.
     * Exceptions are reported by message only and never rethrown.
     */
    public static void safeComplete(StreamEmitter emitter) {
        // Locking on the emitter serializes this with the other safe helpers that use the same
        // emitter.
        synchronized (emitter) {
            try {
                if (!((StreamSource.Emitter) emitter).isDisposed()) {
                    StreamSource.Emitter sourceEmitter = (StreamSource.Emitter) emitter;
                    if (!sourceEmitter.isDisposed()) {
                        try {
                            sourceEmitter.observer.onComplete();
                        } finally {
                            Disposal.dispose(sourceEmitter);
                        }
                    }
                }
            } catch (Exception e) {
                s0_2.b("t5.a", e.getMessage());
            }
        }
    }

    /**
     * Forwards the error only while the emitter is not disposed. Any exception is reported and
     * swallowed.
     */
    public static void safeError(StreamEmitter emitter, Throwable error) {
        synchronized (emitter) {
            try {
                StreamSource.Emitter sourceEmitter = (StreamSource.Emitter) emitter;
                if (!sourceEmitter.isDisposed()) {
                    sourceEmitter.onError(error);
                }
            } catch (Exception e) {
                s0_2.b("t5.a", e.getMessage());
            }
        }
    }

    public static void safeSingleError(OneShotEmitter emitter, Throwable error) {
        synchronized (emitter) {
            try {
                SingleSource.Emitter sourceEmitter = (SingleSource.Emitter) emitter;
                if (!sourceEmitter.isDisposed()) {
                    sourceEmitter.onError(error);
                }
            } catch (Exception e) {
                s0_2.b("t5.a", e.getMessage());
            }
        }
    }

    public static void safeSingleSuccess(OneShotEmitter emitter, Object value) {
        synchronized (emitter) {
            try {
                SingleSource.Emitter sourceEmitter = (SingleSource.Emitter) emitter;
                if (!sourceEmitter.isDisposed()) {
                    sourceEmitter.onSuccess(value);
                }
            } catch (Exception e) {
                s0_2.b("t5.a", e.getMessage());
            }
        }
    }

    /**
     * Emits only while the emitter is not disposed. Exceptions from the observer are reported and
     * swallowed.
     */
    public static void safeNext(StreamEmitter emitter, Object value) {
        synchronized (emitter) {
            try {
                if (!((StreamSource.Emitter) emitter).isDisposed()) {
                    StreamSource.Emitter sourceEmitter = (StreamSource.Emitter) emitter;
                    if (!sourceEmitter.isDisposed()) {
                        sourceEmitter.observer.onNext(value);
                    }
                }
            } catch (Exception e) {
                s0_2.b("t5.a", e.getMessage());
            }
        }
    }

    /**
     * Every value other than 1 yields the default state. A new instance is returned on each call.
     */
    public static ProcessingState getProcessingState(int i) {
        switch (i) {
            case 0:
                return new DefaultProcessingState();
            case 1:
                return new AlternateProcessingState();
            default:
                return new DefaultProcessingState();
        }
    }

    /**
     * Sums the elevations of all parent views and passes the total to the drawable
     * when its elevation overlay is enabled.
     */
    public static void setParentElevation(View view, ElevatedShapeDrawable drawable) {
        if (drawable.state.elevationOverlay != null && drawable.state.elevationOverlay.enabled) {
            float f = 0.0F;
            ViewParent parent = view.getParent();

            // Stops at the first parent that is not a View.
            while (parent instanceof View) {
                View v1 = ((View) parent);
                f += ViewSupport.Impl.getElevation(v1);
                parent = v1.getParent();
            }

            ElevatedShapeDrawable target = drawable;
            ElevatedShapeDrawable.DrawableState state = target.state;
            // Skips updateElevation when the total is unchanged.
            if (state.parentElevation != f) {
                state.parentElevation = f;
                target.updateElevation();
            }
        }
    }

    /**
     * Signed compare: continuation bytes 0x80 to 0xBF are -128 to -65, so any value above -65 is
     * ASCII or a lead byte.
     */
    public static boolean isNotUtf8ContinuationByte(byte b) {
        return b > -65;
    }

    public static synchronized boolean isInstantApp2(Context context) {
        Context context2 = context.getApplicationContext();
        // Recomputes when nothing is cached or when a different application context is passed.
        if (appContext == null || instantApp == null || appContext != context2) {
            instantApp = null;
            if (ApiLevel.supportsInstantApps()) {
                instantApp = context2.getPackageManager().isInstantApp();
            } else {
                try {
                    // On older platforms, the presence of this runtime class is taken to mean the
                    // app is an instant app.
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

    /**
     * Returns obj when the key is absent or maps to null, and throws if the stored value is not of
     * type cls.
     */
    public static Object getBundleValue(Bundle bundle, String str, Class cls, Object obj) {
        Object naiveUserObj = bundle.get(str);
        if (naiveUserObj == null) {
            return obj;
        }

        if (cls.isAssignableFrom(naiveUserObj.getClass())) {
            return naiveUserObj;
        }

        throw new IllegalStateException(String.format("Invalid conditional user property field type. '%s' expected [%s] but was [%s]", str, cls.getCanonicalName(), naiveUserObj.getClass().getCanonicalName()));
    }

    /**
     * Double and Long values keep their type; everything else is stored via toString(), so obj
     * must not be null.
     */
    public static void putValue(Bundle bundle, Object obj) {
        if (obj instanceof Double) {
            bundle.putDouble("value", (double) obj);
        } else if (obj instanceof Long) {
            bundle.putLong("value", (long) obj);
        } else {
            bundle.putString("value", obj.toString());
        }
    }

    @Override
    public int getDefaultValue() {
        return IntValues.defaultValue;
    }

    @Override
    public int getAlternateValue() {
        return IntValues.alternateValue;
    }

    @Override
    public int getExtraValue() {
        return 0;
    }

    @Override
    public String getLocaleTag() {
        // Java reports the legacy codes iw, in and ji; they are mapped to he, id and yi.
        String d = Locale.getDefault().getLanguage();
        switch (d) {
            case "iw":
                return "he";
            case "in":
                return "id";
            case "ji":
                return "yi";
            case "zh":
                // Chinese keeps the country, e.g. zh-TW; an empty country yields "zh-".
                return d + "-" + Locale.getDefault().getCountry();
            default:
                return d;
        }
    }

    @Override
    public List getRecords(RecordEntry record) {
        // Returns null rather than an empty list.
        return null;
    }

    @Override
    public void addRecord(RecordEntry record) {
    }

    @Override
    public void logEvent(Bundle bundle) {
        // Level 3 is Log.DEBUG, so the message is written only when the tag is loggable at debug
        // level.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null);
        }
    }

    @Override
    public void close() {

    }
}
