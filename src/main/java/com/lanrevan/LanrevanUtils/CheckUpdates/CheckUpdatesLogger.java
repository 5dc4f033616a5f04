package com.lanrevan.LanrevanUtils.CheckUpdates;

import android.util.Log;

/**
 * Ends one update-check run. Errors are only printed and never retried here.
 */
public final class CheckUpdatesLogger extends fg.a_2 {
    @Override
    public void onError(Throwable throwable) {
        throwable.printStackTrace();
    }

    @Override
    public void a() {
        Log.i(CheckUpdates.TAG, "checkUpdatesDialog completed");
    }
}
