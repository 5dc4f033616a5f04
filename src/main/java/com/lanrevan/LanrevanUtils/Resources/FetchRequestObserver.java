package com.lanrevan.LanrevanUtils.Resources;

import android.util.Log;

import com.lanrevan.LanrevanUtils.LanrevanUtilsModuleProgress;

import io.sentry.android.core.s0_2;

/**
 * Ends a timer-started fetch and releases the owner's request handle so that later ticks can start
 * another.
 */
public final class FetchRequestObserver extends kg.a_2 {

    public final Resources.FetchTimerObserver timerObserver;

    public FetchRequestObserver(Resources.FetchTimerObserver timerObserver) {
        this.timerObserver = timerObserver;
    }

    @Override
    public void g(Object obj) {
        LanrevanUtilsModuleProgress progress = (LanrevanUtilsModuleProgress) obj;
    }

    @Override
    public void a() {
        Log.i("NZ.Resources","completed:D");
        // Disposed and set to null so that isFetchRequestIdle passes on the next tick.
        timerObserver.owner().fetchRequestDisposable.c();
        timerObserver.owner().fetchRequestDisposable = null;
    }

    @Override
    public void onError(Throwable th) {
        th.printStackTrace();

        s0_2.b("NZ.Resources", th.toString());
        // On error the handle is disposed but kept. isFetchRequestIdle counts a disposed handle as
        // idle, so ticks resume.
        timerObserver.owner().fetchRequestDisposable.c();
    }
}
