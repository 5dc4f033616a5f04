/*
 * Watches the owner's fetch stream and logs each progress item. On completion or error, it
 * disposes the owner's fetchRequestDisposable and sets it to null, so the owner must assign that
 * field before either terminal event arrives.
 */
package com.lanrevan.LanrevanUtils.Configuration;

import android.util.Log;

import com.lanrevan.LanrevanUtils.LanrevanUtilsModuleProgress;

import io.reactivex.observers.DisposableObserver;

public final class FetchRequestObserver extends DisposableObserver
{
    private final Configurations owner;

    FetchRequestObserver(Configurations owner)
    {
        this.owner = owner;
    }

    @Override
    public void onComplete()
    {
        Log.i("NZ.Configurations", "completed:D");
        owner.fetchRequestDisposable.dispose();
        owner.fetchRequestDisposable = null;
    }

    @Override
    public void onNext(Object o)
    {
        // Each item is cast to LanrevanUtilsModuleProgress, so any other type throws
        // ClassCastException.
        Log.i("NZ.Configurations", ((LanrevanUtilsModuleProgress)o).toString());
    }

    @Override
    public void onError(Throwable e)
    {
        Log.e("NZ.Configurations", e.toString());
        owner.fetchRequestDisposable.dispose();
        owner.fetchRequestDisposable = null;
    }
}
