package com.lanrevan.LanrevanUtils.Configuration;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.lanrevan.LanrevanUtils.Configuration.model.Conf;
import com.lanrevan.LanrevanUtils.LanrevanUtilsModuleProgress;
import com.lanrevan.LanrevanUtils.LanrevanUtilsSignals;
import com.lanrevan.LanrevanUtils.nz;
import com.lanrevan.LanrevanUtils.utils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONObject;

import utils.AndroidUtils;
import utils.ComponentInput;

import network.ConnectivityMonitor;

import base.AppContextHolder;

public class Configurations
{
    private static final String TAG = "NZ.Configurations";

    private static volatile Configurations ourInstance;

    public static Configurations getInstance()
    {
        if (ourInstance == null)
        {
            synchronized (Configurations.class)
            {
                if (ourInstance == null)
                {
                    ourInstance = new Configurations();
                }
            }
        }
        return ourInstance;
    }

    private Conf conf;
    private Observer confUpdateObserver;
    private Disposable fetchTimerDisposable;
    private Disposable unmatchedKeysSyncTimerDisposable;
    Disposable fetchRequestDisposable;
    Disposable unmatchedKeysSyncRequestDisposable;
    HashMap<String, String> unmatchedKeys = new HashMap<>();
    ReentrantReadWriteLock unmatchedKeys_lock = new ReentrantReadWriteLock();

    public Configurations()
    {
        // Restart both timers whenever a new configuration has been synced.
        DisposableObserver updateObserver = new DisposableObserver() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(Object o) {
                if (fetchTimerDisposable != null)
                {
                    if (!fetchTimerDisposable.isDisposed()) fetchTimerDisposable.dispose();
                }

                if (unmatchedKeysSyncTimerDisposable != null)
                {
                    if (!unmatchedKeysSyncTimerDisposable.isDisposed()) unmatchedKeysSyncTimerDisposable.dispose();
                }

                fetchTimerDisposable = null;
                unmatchedKeysSyncTimerDisposable = null;

                configFetchTimerIfNeeded();
                configDumpingTimer();
            }

            @Override
            public void onError(Throwable e) {
            }
        };
        configurationUpdateObservable().subscribe(updateObserver);
        this.confUpdateObserver = updateObserver;
        this.conf = Conf.load();
        AppContextHolder.handler.postDelayed(() -> {
            if (conf.isLoaded()) configFetchTimerIfNeeded();
            configDumpingTimer();
        }, 1000L);
    }

    private PublishSubject<Boolean> configurationUpdateSubject = PublishSubject.create();
    public Observable configurationUpdateObservable() {
        return configurationUpdateSubject;
    }

    public static String lanrevanModuleName()
    {
        return "Configurations";
    }

    public boolean deepFetchRequired()
    {
        return !conf.isLoaded();
    }

    @SuppressWarnings("Unchecked")
    public Observable<LanrevanUtilsModuleProgress> fetch()
    {
        return Observable.just(new LanrevanUtilsModuleProgress("Fetching", Configurations.lanrevanModuleName())).concatWith(LanrevanUtilsSignals.fetchConfigurations().toObservable()
        .flatMap(a -> {
            try {
                String newChecksum = a.getString("checksum");
                if (!newChecksum.equals(conf.getChecksum())) {
                    HashMap<String, String> values = utils.hashmapFromJSONObject(a.getJSONObject("values"));
                    conf.setValues(values);
                    conf.setChecksum(newChecksum);
                    if (conf.sync()) {
                        configurationUpdateSubject.onNext(true);
                        return Observable.empty();
                    } else {
                        Exception e = new Exception("sync failed!");
                        return Observable.error(e);
                    }
                } else {
                    Log.i(TAG, "no need to sync");
                    return Observable.empty();
                }
            } catch (Exception e) {
                return Observable.error(e);
            }
        })).subscribeOn(Schedulers.io());
    }

    private void dumpItem(String k, String defValue)
    {
        unmatchedKeys_lock.writeLock().lock();
        unmatchedKeys.put(k, defValue);
        unmatchedKeys_lock.writeLock().unlock();
    }

    public boolean getBool(String k)
    {
        return getBool(k, false);
    }
    public boolean getBool(String k, boolean defValue)
    {
        if (conf == null || (nz.getNZConfig().shouldDumpConfigurationsAnyway() && (nz.getNZConfig().getConfigurationsForceDumpFlags() & 0x10) ==0x10))
        {
            dumpItem(k, defValue ? "true" : "false");
            return defValue;
        }

        String str = conf.getValueForKey(k);
        if (AndroidUtils.isNotEmpty(str))
            try {
                boolean b;
                if (str.equals("true"))
                {
                    b = true;
                }
                else if (str.equals("false"))
                {
                    b = false;
                }
                else
                {
                    throw new Exception("cannot parse: " + str);
                }
                return b;
            } catch (Exception e) {
                Log.e("Configuration.bool", "Cannot parse value: " + str);
                return defValue;
            }
        else
        {
            dumpItem(k, defValue ? "true" : "false");
            return defValue;
        }
    }

    public int getColor(String k)
    {
        return getColor(k, Color.BLACK);
    }
    public int getColor(String k, /* 0x AF RR GG BB */int defaultColor)
    {
        String defaultColorString = String.format("#%s", String.format("%02x%02x%02x%02x",
                (byte) ((defaultColor & 0x00FF0000) >> 16),
                (byte) ((defaultColor & 0x0000FF00) >> 8),
                (byte) (defaultColor & 0x000000FF),
                (byte) ((defaultColor & 0xFF000000) >> 24)
        ));

        if (conf == null || (nz.getNZConfig().shouldDumpConfigurationsAnyway() && (nz.getNZConfig().getConfigurationsForceDumpFlags() & 0x20) ==0x20))
        {
            dumpItem(k, defaultColorString);
            return defaultColor;
        }

        String str = conf.getValueForKey(k);
        if (AndroidUtils.isNotEmpty(str))
        {
            try {
                if (str.length() == 9)
                    return AndroidUtils.parseHexColor(str);
                else if (str.length() == 7)
                    return Color.parseColor(str);
                else
                    return defaultColor;
            } catch (Exception e) {
                Log.e("Configuration.color", "Cannot parse value: " + str);
                return defaultColor;
            }
        }
        else
        {
            dumpItem(k, defaultColorString);
            return defaultColor;
        }
    }

    public Float getFloat(String k)
    {
        return getFloat(k, 0.0f);
    }
    public Float getFloat(String k, Float defaultValue)
    {
        if (conf == null || (nz.getNZConfig().shouldDumpConfigurationsAnyway() && (nz.getNZConfig().getConfigurationsForceDumpFlags() & 0x4) ==0x4))
        {
            dumpItem(k, String.format(Locale.US, "%f", defaultValue));
            return defaultValue;
        }

        String str = conf.getValueForKey(k);
        if (AndroidUtils.isNotEmpty(str))
        {
            try {
                return Float.parseFloat(str);
            } catch (Exception e) {
                Log.e("Configuration.getFloat", "Cannot parse value: " + str);
                return defaultValue;
            }
        }
        else
        {
            dumpItem(k, String.format(Locale.US, "%f", defaultValue));
            return defaultValue;
        }
    }

    public Integer getInt(String k)
    {
        return getInt(k, 0);
    }
    public Integer getInt(String k, Integer defaultValue)
    {
        if (conf == null || (nz.getNZConfig().shouldDumpConfigurationsAnyway() && (nz.getNZConfig().getConfigurationsForceDumpFlags() & 0x8) ==0x8))
        {
            dumpItem(k, String.format(Locale.US, "%d", defaultValue));
            return defaultValue;
        }

        String str = conf.getValueForKey(k);
        if (AndroidUtils.isNotEmpty(str))
        {
            try {
                return Integer.parseInt(str);
            } catch (Exception e) {
                Log.e("Configuration.integer", "Cannot parse value: " + str);
                return defaultValue;
            }
        }
        else
        {
            dumpItem(k, String.format(Locale.US, "%d", defaultValue));
           return defaultValue;
        }
    }

    public String getString(String k)
    {
        return getString(k, "");
    }
    public String getString(String k, String defaultValue)
    {
        if (conf == null || (nz.getNZConfig().shouldDumpConfigurationsAnyway() && (nz.getNZConfig().getConfigurationsForceDumpFlags() & 0x2) ==0x2))
        {
            dumpItem(k, defaultValue);
            return defaultValue;
        }

        String value = conf.getValueForKey(k);
        if (AndroidUtils.isNotEmpty(value))
            return value;
        else
        {
            dumpItem(k, defaultValue);
            return defaultValue;
        }
    }

    public void setWidthHeight(String prefix, ViewGroup.MarginLayoutParams p, int defaultWidth, int defaultHeight)
    {
        p.width = nz._px(prefix + ".width", defaultWidth);
        p.height = nz._px(prefix + ".height", defaultHeight);
    }

    public void setMargins(String prefix, ViewGroup.MarginLayoutParams p, int defaultLeft, int defaultTop, int defaultRight, int defaultBottom)
    {
        p.leftMargin = nz._px(prefix + ".left", defaultLeft);
        p.topMargin = nz._px(prefix + ".top", defaultTop);
        p.rightMargin = nz._px(prefix + ".right", defaultRight);
        p.bottomMargin = nz._px(prefix + ".bottom", defaultBottom);
    }

    public void setPaddings(String prefix, View v, int defaultLeft, int defaultTop, int defaultRight, int defaultBottom)
    {
        v.setPadding(
            nz._px(prefix + ".left", defaultLeft),
            nz._px(prefix + ".top", defaultTop),
            nz._px(prefix + ".right", defaultRight),
            nz._px(prefix + ".bottom", defaultBottom)
        );
    }

    private Single<ComponentInput<JSONObject>> syncUnmatchedKeysWithServer(HashMap<String, String> values)
    {
        try {
            JSONObject json = new JSONObject();
            json.put("values", utils.JSONObjectFromHashMap(values));
            return LanrevanUtilsSignals.configurations_dumpUnmatchedKeys(json);
        } catch (Exception e) {
            return Single.error(e);
        }
    }

    private void configDumpingTimer()
    {
        if (!getBool("LanrevanUtils.Configurations.Dump.Enabled", true))
        {
            // Not allowed to dump by settings. it means no sense to configure dump timer.
            return;
        }

        if (unmatchedKeysSyncTimerDisposable == null || unmatchedKeysSyncTimerDisposable.isDisposed())
        {
            int dumpInterval = getInt("LanrevanUtils.Configurations.Dump.Interval", 30);
            Log.i(TAG, "Dump timer interval set to --> " + dumpInterval);

            Observable<Long> timer = Observable.interval(dumpInterval, TimeUnit.SECONDS);
            // Skip ticks while a sync request is still running or the server can't be reached.
            timer.filter(a -> (unmatchedKeysSyncRequestDisposable == null || unmatchedKeysSyncRequestDisposable.isDisposed()) && ConnectivityMonitor.instance.isConnected())
                    .subscribeOn(Schedulers.computation())
                    .subscribe(new Observer() {
                        @Override
                        public void onSubscribe(Disposable d)
                        {
                            unmatchedKeysSyncTimerDisposable = d;
                        }

                        @Override
                        public void onNext(Object o)
                        {
                            HashMap<String, String> dumpItems = new HashMap<>();

                            // read from unmatchedKeys field.
                            unmatchedKeys_lock.readLock().lock();
                            if (unmatchedKeys.size() > 0)
                                dumpItems.putAll(unmatchedKeys);
                            unmatchedKeys_lock.readLock().unlock();

                            if (dumpItems.size() > 0)
                            {
                                Single<ComponentInput<JSONObject>> req = syncUnmatchedKeysWithServer(dumpItems);

                                DumpResultObserver observer = new DumpResultObserver(Configurations.this, dumpItems);
                                req.subscribe(observer);

                                unmatchedKeysSyncRequestDisposable = observer;
                            }
                        }

                        @Override
                        public void onComplete()
                        {

                        }

                        @Override
                        public void onError(Throwable e)
                        {

                        }
                    });
        }
    }

    private void configFetchTimerIfNeeded()
    {
        if (!conf.isLoaded()) return;

        if (fetchTimerDisposable == null || fetchTimerDisposable.isDisposed())
        {
            int initialDelay = nz._int("LanrevanUtils.Configurations.Fetch.InitialInterval", 10);
            int fetchInterval = nz._int("LanrevanUtils.Configurations.Fetch.Interval", 30);
            Log.i(TAG, "Fetch initial interval is: " + initialDelay + ", timer interval set to --> " + fetchInterval);

            // One tick after the initial delay, then periodic ticks while no fetch is running.
            Observable timer = Observable
                    .just(0L)
                    .delay(initialDelay, TimeUnit.SECONDS)
                    .concatWith(Observable.interval(fetchInterval, TimeUnit.SECONDS).filter(
                            a -> (fetchRequestDisposable == null || fetchRequestDisposable.isDisposed()) && ConnectivityMonitor.instance.isConnected())
                            .subscribeOn(Schedulers.computation()));
            DisposableObserver timerObserver = new DisposableObserver() {
                      @Override
                      public void onNext(Object a) {
                          Observable obs = fetch();
                          FetchRequestObserver observer = new FetchRequestObserver(Configurations.this);
                          obs.subscribe(observer);
                          fetchRequestDisposable = observer;
                      }

                      @Override
                      public void onComplete() {

                      }

                      @Override
                      public void onError(Throwable e) {

                      }
                  };
            timer.subscribe(timerObserver);
            fetchTimerDisposable = timerObserver;
        }
    }
}
