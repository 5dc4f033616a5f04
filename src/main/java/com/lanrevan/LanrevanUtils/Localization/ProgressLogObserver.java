/*
 * Logs each progress item of a fetch run, and then its error or completion, under the
 * Localizations tag; Localizations also keeps it as the in-flight fetch handle.
 */
package com.lanrevan.LanrevanUtils.Localization;

import android.util.Log;

import com.lanrevan.LanrevanUtils.LanrevanUtilsModuleProgress;

import io.reactivex.observers.DisposableObserver;

public final class ProgressLogObserver extends DisposableObserver<LanrevanUtilsModuleProgress>
{

    @Override
    public void onNext (LanrevanUtilsModuleProgress value) {
        Log.i(Localizations.TAG, value.toString());
    }

    @Override
    public void onError (Throwable e) {
        Log.e(Localizations.TAG, e.toString());
    }

    @Override
    public void onComplete () {
        Log.i(Localizations.TAG, "completed:D");
    }
}
