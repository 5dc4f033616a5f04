package com.lanrevan.LanrevanUtils.Configuration;

import android.util.Log;

import com.lanrevan.LanrevanUtils.LanrevanUtilsModuleProgress;

import io.sentry.android.core.s0_2;

public final class FetchRequestObserver extends fg.b_2
{
    private final Configurations owner;

    FetchRequestObserver(Configurations owner)
    {
        this.owner = owner;
    }

    @Override
    public void a()
    {
        Log.i("NZ.Configurations", "completed:D");
        owner.fetchRequestDisposable.c();
        owner.fetchRequestDisposable = null;
    }

    @Override
    public void g(Object o)
    {
        Log.i("NZ.Configurations", ((LanrevanUtilsModuleProgress)o).toString());
    }

    @Override
    public void onError(Throwable e)
    {
        s0_2.b("NZ.Configurations", e.toString());
        owner.fetchRequestDisposable.c();
        owner.fetchRequestDisposable = null;
    }
}
