/*
 * Runs the periodic background fetch request that FetchTimerObserver starts, and releases the
 * owner's fetchRequestDisposable when that request ends. This lets the timer's idle filter allow
 * the next tick through.
 */
package com.lanrevan.LanrevanUtils.Resources;

import android.util.Log;

import com.lanrevan.LanrevanUtils.LanrevanUtilsModuleProgress;

import io.reactivex.subscribers.DisposableSubscriber;

public final class FetchRequestObserver extends DisposableSubscriber {

    public final Resources.FetchTimerObserver timerObserver;

    public FetchRequestObserver(Resources.FetchTimerObserver timerObserver) {
        this.timerObserver = timerObserver;
    }

    @Override
    public void onNext(Object obj) {
        LanrevanUtilsModuleProgress progress = (LanrevanUtilsModuleProgress) obj;
    }

    @Override
    public void onComplete() {
        Log.i("NZ.Resources","completed:D");
        timerObserver.owner().fetchRequestDisposable.dispose();
        // Nulling the field as well as disposing it makes isFetchRequestIdle true. An error only
        // disposes it, which passes the same check.
        timerObserver.owner().fetchRequestDisposable = null;
    }

    @Override
    public void onError(Throwable th) {
        th.printStackTrace();

        Log.e("NZ.Resources", th.toString());
        timerObserver.owner().fetchRequestDisposable.dispose();
    }
}
