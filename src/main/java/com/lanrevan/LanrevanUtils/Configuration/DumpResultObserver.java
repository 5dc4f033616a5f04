/*
 * Handles the result of one upload of configuration entries. On success, it holds the owner's
 * write lock while it removes each uploaded key from the owner's unmatchedKeys, then clears the
 * owner's pending-sync handle. On failure, it only prints the stack trace.
 */
package com.lanrevan.LanrevanUtils.Configuration;

import android.util.Log;

import io.reactivex.observers.DisposableSingleObserver;

import java.util.HashMap;
import java.util.Map;

// Removes the keys that were sent to the server from the pending set.
public final class DumpResultObserver extends DisposableSingleObserver
{
    private final Configurations owner;
    private final HashMap dumpedKeys;

    DumpResultObserver(Configurations owner, HashMap dumpedKeys)
    {
        this.owner = owner;
        this.dumpedKeys = dumpedKeys;
    }

    @Override
    public void onSuccess(Object o)
    {
        owner.unmatchedKeys_lock.writeLock().lock();
        for (Object obj : dumpedKeys.entrySet())
        {
            Map.Entry<String, String> entry = (Map.Entry<String, String>)obj;
            Log.i("NZ.Configurations", String.format(">>>>>>> DUMPED: %s=%s", entry.getKey(), entry.getValue()));
            // Keys are removed from unmatchedKeys by key alone, so an entry is removed even if its
            // value changed after this upload began.
            owner.unmatchedKeys.remove(entry.getKey());
        }
        owner.unmatchedKeys_lock.writeLock().unlock();

        owner.unmatchedKeysSyncRequestDisposable = null;


    }

    @Override
    public void onError(Throwable e)
    {
        // Nothing is removed here, so all the uploaded keys stay in unmatchedKeys and
        // unmatchedKeysSyncRequestDisposable stays set.
        e.printStackTrace();
    }
}
