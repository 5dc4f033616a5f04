/*
 * Final observer of the update check chain in CheckUpdates: it prints any error's stack trace and
 * logs completion under CheckUpdates.TAG.
 */
package com.lanrevan.LanrevanUtils.CheckUpdates;

import android.util.Log;

import io.reactivex.observers.DisposableCompletableObserver;

public final class CheckUpdatesLogger extends DisposableCompletableObserver {
    @Override
    public void onError(Throwable throwable) {
        throwable.printStackTrace();
    }

    @Override
    public void onComplete() {
        Log.i(CheckUpdates.TAG, "checkUpdatesDialog completed");
    }
}
