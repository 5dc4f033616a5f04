/*
 * Keeps one process-wide instance that holds the configuration and coordinates the module fetch.
 * deepFetchRequired asks three module singletons whether they need fetching, and deepFetch merges
 * the streams of only those that do. The merge is subscribed on Schedulers.fetchScheduler, and a
 * CheckUpdatesAction runs when it completes. withConfig must run exactly once before getConfig.
 * Config access uses the class monitor, the same lock getInstance takes.
 */
package com.lanrevan.LanrevanUtils;

import callbacks.CheckUpdatesAction;

import com.lanrevan.LanrevanUtils.CheckUpdates.CheckUpdates;
import com.lanrevan.LanrevanUtils.Configuration.Configurations;
import com.lanrevan.LanrevanUtils.Localization.Localizations;
import com.lanrevan.LanrevanUtils.Resources.Resources;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import schedulers.Schedulers;

public class LanrevanUtils {

    /**
     * volatile so that, under the double-checked locking in getInstance, other threads see a fully
     * built instance.
     */
    private static volatile LanrevanUtils ourInstance;
    private LanrevanUtilsConfig config;

    public static LanrevanUtils getInstance() {
        if (ourInstance == null) {
            synchronized (LanrevanUtils.class) {
                if (ourInstance == null) ourInstance = new LanrevanUtils();
            }
        }
        return ourInstance;
    }

    private static void runCheckUpdates() {
        CheckUpdates.getInstance().config();
    }

    public boolean deepFetchRequired() {
        return
                Localizations.getInstance().deepFetchRequired()
                        || Configurations.getInstance().deepFetchRequired()
                        || Resources.getInstance().deepFetchRequired();
    }

    /**
     * If no module needs a fetch, the list is empty and the merge completes at once, which still
     * fires CheckUpdatesAction.
     */
    public Observable<LanrevanUtilsModuleProgress> deepFetch() {
        List<Observable<LanrevanUtilsModuleProgress>> list = new ArrayList<>();

        if (Configurations.getInstance().deepFetchRequired())
            list.add(Configurations.getInstance().fetch());
        if (Localizations.getInstance().deepFetchRequired())
            list.add(Localizations.getInstance().fetch());
        // The Resources module contributes its deepFetch stream, while the other two contribute
        // fetch.
        if (Resources.getInstance().deepFetchRequired())
            list.add(Resources.getInstance().deepFetch());

        Observable<LanrevanUtilsModuleProgress> scheduled = Observable.merge(
                list
        ).subscribeOn(
                Schedulers.fetchScheduler
        );

        return scheduled.doOnComplete(
                new CheckUpdatesAction()
        );
    }

    public void withConfig(LanrevanUtilsConfig config) {
        synchronized (LanrevanUtils.class) {
            // A second call throws even with an identical config; the check and the assignment
            // share the class lock, so two racing callers cannot both succeed.
            if (this.config != null)
                throw new RuntimeException("LanrevanUtils.withConfig called once more! it's already configured.");
            this.config = config;

            // Update checks start right away only when no module needs fetching; otherwise nothing
            // is started here.
            if (!deepFetchRequired())
                runCheckUpdates();
        }
    }

    public LanrevanUtilsConfig getConfig() {
        synchronized (LanrevanUtils.class) {
            // Throws until withConfig has run; isConfigured tests this without an exception.
            if (config == null)
                throw new RuntimeException("You must call LanrevanUtils.withConfig() first.");
            return config;
        }
    }

    public boolean isConfigured() {
        synchronized (LanrevanUtils.class) {
            return (config != null);
        }
    }

    public static String nzVersion() { return "1.4.26"; }
    public static String nzAuthor() { return "admin"; }
    public static void checkUpdates() { runCheckUpdates(); }

}
