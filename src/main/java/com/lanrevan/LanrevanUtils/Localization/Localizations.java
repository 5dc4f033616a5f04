/*
 * Serves localized strings from a persisted Index of locales and keeps that index fresh in the
 * background. str looks a key up in the current locale, records keys with no value in
 * unmatchedKeys, turns %@ into %s and applies an optional mapper. A fetch timer, started only once
 * the index is loaded, periodically runs fetch. fetch pulls the locale list, syncs each new or
 * changed locale, adds it to the index, publishes it to update subscribers and then saves the
 * index. A dump timer periodically sends the unmatched keys to the server. Both timers are rebuilt
 * whenever Configurations signals a change, and each skips ticks while its previous request is in
 * flight or the device is offline.
 */
package com.lanrevan.LanrevanUtils.Localization;

import android.util.Log;

import com.lanrevan.LanrevanUtils.Configuration.Configurations;
import com.lanrevan.LanrevanUtils.Localization.model.Index;
import com.lanrevan.LanrevanUtils.Localization.model.Language;
import com.lanrevan.LanrevanUtils.Localization.model.Locale;
import com.lanrevan.LanrevanUtils.LanrevanUtilsModuleProgress;
import com.lanrevan.LanrevanUtils.LanrevanUtilsSignals;
import com.lanrevan.LanrevanUtils.nz;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import analytics.AnalyticsHelper;

import network.ConnectivityMonitor;

import utils.AndroidUtils;
import utils.ComponentInput;

public class Localizations
{
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly constructed instance.
     */
    private static volatile Localizations ourInstance;
    static public String lanrevanModuleName() { return "Localizations"; }

    static final   String TAG = Localizations.class.getCanonicalName();
    private        Index                 index;
    private        LanrevanUtilsLocalizationMapper mapper;
    /**
     * A non-null, undisposed handle means the fetch timer is already scheduled, and
     * configFetchTimerIfNeeded then returns early.
     */
    private        Disposable            fetchTimerDisposable;
    /**
     * Observer of the current fetch; canRunFetchTimer skips ticks while it is non-null and not
     * disposed.
     */
    private        Disposable            fetchRequestDisposable;
    private        Disposable            unmatchedKeysSyncTimerDisposable;
    /**
     * Package-private so that UnmatchedKeysSyncObserver can null it when its request ends, which
     * re-enables the dump timer.
     */
    Disposable unmatchedKeysSyncRequestDisposable;
    private        Observer              confUpdateObserver;
    /**
     * Used as a set, since every value is true; it is guarded by unmatchedKeys_lock and is also
     * changed by UnmatchedKeysSyncObserver.
     */
    HashMap<String, Boolean>    unmatchedKeys = new HashMap<>();
    ReentrantReadWriteLock unmatchedKeys_lock = new ReentrantReadWriteLock();

    // TODO: implement `PublishRelay` here.
    private        PublishSubject<Locale> localizationUpdateSubject = PublishSubject.create();

    public static Localizations getInstance ()
    {
        if (ourInstance == null)
        {
            synchronized (Localizations.class)
            {
                if (ourInstance == null)
                {
                    ourInstance = new Localizations();
                }
            }
        }
        return ourInstance;
    }

    public Localizations()
    {
        confUpdateObserver = new DisposableObserver() {

            @Override
            public void onNext (Object value) {
                // configuration changed: set the timers up again with the new values.
                if (fetchTimerDisposable != null && !fetchTimerDisposable.isDisposed()) {
                    fetchTimerDisposable.dispose();
                }
                if (unmatchedKeysSyncTimerDisposable != null && !unmatchedKeysSyncTimerDisposable.isDisposed()) {
                    unmatchedKeysSyncTimerDisposable.dispose();
                }
                // Both config methods return early while their handle is live, so the handles are
                // cleared first; the timers are then rebuilt with the new intervals and enabled
                // flag.
                fetchTimerDisposable = null;
                unmatchedKeysSyncTimerDisposable = null;
                configFetchTimerIfNeeded();
                configDumpingTimer();
            }
            @Override
            public void onError (Throwable e) {

            }
            @Override
            public void onComplete () {

            }
        };
        Configurations.getInstance().configurationUpdateObservable().subscribe(confUpdateObserver);

        // With no loaded index the fetch timer stays off and deepFetchRequired returns true; a
        // fetch whose index save succeeds calls configFetchTimerIfNeeded from onComplete.
        this.index = Index.load();
        if (index.isLoaded()) {
            configFetchTimerIfNeeded();
        }
        // The dump timer does not depend on the index, so it starts either way.
        configDumpingTimer();
    }

    private void configDumpingTimer ()
    {
        final boolean enabled = Configurations.getInstance().getBool("LanrevanUtils.Localizations.Dump.Enabled", true);
        // A config update that turns dumping off has already disposed the old timer in
        // confUpdateObserver, so dumping stops until it is re-enabled.
        if (!enabled)
            return;
        if (unmatchedKeysSyncTimerDisposable != null && !unmatchedKeysSyncTimerDisposable.isDisposed())
            return;
        final Integer cInterval = Configurations.getInstance().getInt("LanrevanUtils.Localizations.Dump.Interval", 30);
        Log.i(TAG, "Dump timer interval set to --> " + cInterval);
        // The first tick comes after cInterval seconds and then one every cInterval seconds; with
        // the default 30 that is 30s, 60s, 90s. The filter drops ticks while a dump request is
        // pending or the device is offline.
        Observable.interval(cInterval, TimeUnit.SECONDS)
                  .filter (this::canRunDumpTimer)
                  .subscribeOn(Schedulers.computation())
                  .subscribe(new Observer<Long>() {
                      @Override
                      public void onSubscribe (Disposable d) {
                          // The handle is stored before any tick, so the guard above sees a live
                          // timer on the next call.
                          unmatchedKeysSyncTimerDisposable = d;
                      }
                      @Override
                      public void onNext (Long along) {
                          // Keys are copied under the read lock so the network call runs without
                          // holding it; keys added afterwards wait for a later tick, and only this
                          // copy is removed on success.
                          final ArrayList<String> keys = new ArrayList<>();
                          unmatchedKeys_lock.readLock().lock();
                          {
                              if (unmatchedKeys.size() > 0) {
                                  for (Map.Entry<String, Boolean> entry : unmatchedKeys.entrySet()) {
                                      keys.add(entry.getKey());
                                  }
                              }
                          }
                          unmatchedKeys_lock.readLock().unlock();
                          if (keys.size() > 0) {
                              Single<ComponentInput<JSONObject>> single = syncUnmatchedKeysWithServer(keys);
                              final UnmatchedKeysSyncObserver observer = new UnmatchedKeysSyncObserver(
                                      Localizations.this, keys);
                              single.subscribe(observer);
                              // Marks a dump as in flight; canRunDumpTimer rejects ticks until the
                              // observer clears this field.
                              unmatchedKeysSyncRequestDisposable = observer;
                          }
                      }
                      @Override
                      public void onError (Throwable e) { }
                      @Override
                      public void onComplete () { }
                  });
    }
    /**
     * With the defaults, the first fetch runs after 10s; the interval is subscribed only after
     * that single tick, so later fetches come at 40s, 70s and so on. That first tick is outside
     * the filter, so it fires even when a fetch is running or the device is offline.
     */
    private void configFetchTimerIfNeeded ()
    {
        // NOTE: bail if the index is not loaded or the timer is already scheduled.
        if (!index.isLoaded())
            return;
        if (fetchTimerDisposable != null && !fetchTimerDisposable.isDisposed())
            return;
        final Integer cInterval0 = Configurations.getInstance().getInt("LanrevanUtils.Localizations.Fetch.InitialInterval", 10);
        final Integer cInterval = Configurations.getInstance().getInt("LanrevanUtils.Localizations.Fetch.Interval", 30);
        Log.i(TAG, "Fetch initial interval is: " + cInterval0 + ", timer interval set to --> " + cInterval);
        final DisposableObserver<Long> timerObserver = new DisposableObserver<Long>() {
            @Override
            public void onNext(Long along) {
                Observable<LanrevanUtilsModuleProgress> rxLocalizationsFetch = fetch();
                final ProgressLogObserver observer = new ProgressLogObserver();
                rxLocalizationsFetch.subscribe(observer);
                fetchRequestDisposable = observer;
            }
            @Override
            public void onError(Throwable e) { }
            @Override
            public void onComplete() { }
        };
        Observable.just(0L)
                  .delay(cInterval0, TimeUnit.SECONDS)
                  .concatWith(Observable.interval(cInterval, TimeUnit.SECONDS)
                                     .filter(this::canRunFetchTimer)
                                     .subscribeOn(Schedulers.computation()))
                  .subscribe(timerObserver);
        fetchTimerDisposable = timerObserver;
    }

    /**
     * The key doubles as its own fallback text.
     */
    public String str (final String key)
    {
        return this.str(key, key);
    }
    /**
     * A null key logs and returns null. aDefault is returned when there is no current locale or
     * the value is empty, and only in the second case is the key recorded for the dump timer. For
     * example, "Hi %@" becomes "Hi %s" unless the NZ config disables the mapping. The mapper runs
     * even when res is null.
     */
    public String str (final String key, final String aDefault)
    {
        if (!AndroidUtils.isNotNull(key))
        {
            Log.e("NZLocalization", "key is null! ignored...");
            return null;
        }
        String res = aDefault;
        if (index.getCurrentLocale() != null) {
            final String value = index.getCurrentLocale().getValueForKey(key);
            if (AndroidUtils.isNotEmpty(value))
                res = value;
            else {
                unmatchedKeys_lock.writeLock().lock();
                this.unmatchedKeys.put(key, true);
                unmatchedKeys_lock.writeLock().unlock();
            }
        }
        //		perhaps developer might want to disable default mapping. default mapping means take %@ as %s for String.format(...) method.
        if (res != null && !nz.getNZConfig().shouldDisableDefaultLocalizationMapping())
            res = res.replaceAll("%@", "%s");

        if (this.mapper != null) {
            res = this.mapper.map(res, this.index.getCurrentLocale());
        }
        return res;
    }
    public Language getCurrentLang ()
    {
        return index.getCurrentLang();
    }
    public String getCurrentLanguageIdentifier ()
    {
        return index.getCurrentLocaleIdentifier();
    }
    public ArrayList<Language> getLanguages ()
    {
        return this.index.getLanguages();
    }
    /**
     * True exactly when the stored index failed to load.
     */
    public boolean deepFetchRequired ()
    {
        return !this.index.isLoaded();
    }
    public void setMapper (LanrevanUtilsLocalizationMapper mapper)
    {
        this.mapper = mapper;
    }

    public Observable<Locale> localizationUpdateObservable ()
    {
        return this.localizationUpdateSubject;
    }

    /**
     * Nothing runs until subscription; subscribers first get a "Fetching" progress item, then one
     * item per updated locale from runFetchTask, all on the io scheduler.
     */
    public Observable<LanrevanUtilsModuleProgress> fetch ()
    {
        return Observable.just(new LanrevanUtilsModuleProgress("Fetching", lanrevanModuleName()))
                         .concatWith(Observable.create(this::runFetchTask))
                         .subscribeOn(Schedulers.io());
    }

    private Observable<Locale> _signalForFetchingLocalizations ()
    {
        return LanrevanUtilsSignals.fetchLocalizationsList().toObservable()
                                .flatMap(this::parseFetchItems);
    }

    /**
     * Missing or empty items yields an empty stream, which still completes, so the index is saved.
     * Each unknown identifier becomes a new Locale built from the item; a known one is resynced
     * only when its checksum differs, and an unchanged one is skipped. A direction of exactly
     * "rtl" marks a locale right-to-left.
     */
    private ObservableSource<Locale> parseFetchItems (final JSONObject json) throws JSONException
    {
        if (json.isNull("items") || json.getJSONArray("items") == null || json.getJSONArray("items").length() <= 0) {
            Log.i(TAG, "no items returned from fetchLocalizationsList. considering complete!");
            return Observable.empty();
        }
        JSONArray              ary  = json.getJSONArray("items");
        ArrayList fUps = new ArrayList<>();// [fetchedLocaleUpdateSignals
        for (int i = 0; i < ary.length(); i++) {
            JSONObject item            = (JSONObject) ary.get(i);
            String     fLocaleIdentifier = item.getString("identifier");
            Locale     storedLocale                 = index.findLocaleByIdentifier(fLocaleIdentifier);

            if (storedLocale == null) {
                Boolean isRtl = item.getString("direction").equals("rtl");
                storedLocale = new Locale(item.getInt("id"), item.getString("identifier"),
                        item.getString("name"), isRtl, item.getString("checksum"));
                fUps.add(storedLocale.syncLocalization().toObservable());
            } else {
                String fLocaleChecksum = item.getString("checksum");
                if (!storedLocale.getChecksum().equals(fLocaleChecksum)) {
                    // sooooooo, we have to make sure about the locale update, so if this update fails we should not try to update
                    // the index.
                    fUps.add(storedLocale.syncLocalization().toObservable());
                }
            }
        }
        // concat runs the syncs one after another, so an error stops the remaining ones and skips
        // the completion that saves the index.
        return Observable.concat(fUps);
    }

    public void setLanguage (String languageIdentifier)
    {
        // An identifier the index rejects becomes a RuntimeException thrown to the caller.
        if (!index.setLanguage(languageIdentifier))
            throw new RuntimeException("Could not setLanguage=" + languageIdentifier);
        // Subscribers get the new current locale unless the NZ config turns this off.
        if (!nz.getNZConfig().shouldDisableSendingNextValuesOnLocalizationChange())
            localizationUpdateSubject.onNext(index.getCurrentLocale());
    }

    /**
     * The tick count is ignored; only the in-flight handle and connectivity decide.
     */
    private boolean canRunDumpTimer(Long along) {
        return (unmatchedKeysSyncRequestDisposable == null || unmatchedKeysSyncRequestDisposable.isDisposed())
                && ConnectivityMonitor.instance.isConnected();
    }

    private boolean canRunFetchTimer(Long along) {
        return (fetchRequestDisposable == null || fetchRequestDisposable.isDisposed())
                && ConnectivityMonitor.instance.isConnected();
    }

    /**
     * Each synced locale is added to the index and published before its progress item is sent. The
     * index file is written only on completion, and only a successful write reschedules the fetch
     * timer and completes the emitter; a failed write reports an error instead.
     */
    private void runFetchTask(final ObservableEmitter<LanrevanUtilsModuleProgress> emitter) {
        try {
            final Observable<Locale> signal = _signalForFetchingLocalizations();
            final DisposableObserver<Locale> observer = new DisposableObserver<Locale>() {
                @Override
                public void onNext(Locale response) {
                    index.addUpdateLocale(response);
                    localizationUpdateSubject.onNext(response);
                    AnalyticsHelper.nextQuietly(emitter, new LanrevanUtilsModuleProgress(Localizations.lanrevanModuleName(), response.getName()));
                }

                @Override
                public void onError(Throwable e) {
                    AnalyticsHelper.errorQuietly(emitter, e);
                }

                @Override
                public void onComplete() {
                    if (index.sync()) {
                        Localizations.this.configFetchTimerIfNeeded();
                        AnalyticsHelper.completeQuietly(emitter);
                    } else {
                        AnalyticsHelper.errorQuietly(emitter, new Exception("NZLocalizations: could not sync index file (sync failure)"));
                    }
                }
            };
            signal.subscribe(observer);
            // Disposing the fetch subscription disposes this inner observer and, with it, the list
            // request and the locale syncs.
            emitter.setDisposable(observer);
        } catch (Exception e) {
            AnalyticsHelper.errorQuietly(emitter, e);
        }
    }

    /**
     * Keys ["a","b"] become {"values":["a","b"]}. A failure while building the payload turns into
     * an error Single, so the observer's onError still clears the in-flight handle.
     */
    private Single<ComponentInput<JSONObject>> syncUnmatchedKeysWithServer(ArrayList<String> keys) {
            try {
                final JSONObject payload = new JSONObject();
                final JSONArray _keys = new JSONArray();
                for (int i = 0; i < keys.size(); i++) {
                    _keys.put(keys.get(i));
                }
                payload.put("values", _keys);
                return LanrevanUtilsSignals.localizations_dumpUnmatchedKeys(payload);
            } catch (Exception exc) {
                return Single.error(exc);
            }
    }
}
