/*
 * Ends one dump request. On success it removes the sent keys from the owner's unmatchedKeys under
 * the write lock. On either outcome it nulls the owner's in-flight handle so the next timer tick
 * can run. Keys recorded after the copy was taken remain, as do all keys after a failure, so they
 * are sent again later.
 */
package com.lanrevan.LanrevanUtils.Localization;

import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;

import org.json.JSONObject;

import utils.ComponentInput;

public final class UnmatchedKeysSyncObserver extends DisposableSingleObserver<ComponentInput<JSONObject>>
{
    public final Localizations owner;
    public final ArrayList keys;

    public UnmatchedKeysSyncObserver(Localizations owner, ArrayList keys) {
        this.owner = owner;
        this.keys = keys;
    }

    @Override
    public void onSuccess (ComponentInput<JSONObject> response) {
        this.owner.unmatchedKeys_lock.writeLock().lock();
        {
            for (int i = 0; i < this.keys.size(); i++) {
                this.owner.unmatchedKeys.remove(this.keys.get(i));
            }
        }
        this.owner.unmatchedKeys_lock.writeLock().unlock();
        this.owner.unmatchedKeysSyncRequestDisposable = null;
    }

    @Override
    public void onError (Throwable e) {
        e.printStackTrace();
        this.owner.unmatchedKeysSyncRequestDisposable = null;
    }
}
