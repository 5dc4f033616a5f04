/*
 * Keeps one process-wide Index of downloadable resources and fetches their files, either in bulk
 * up to a priority or one at a time on request. A bulk fetch syncs the index from the JSON that
 * LanrevanUtilsSignals returns, and then picks the dirty and new resources at or below the
 * priority, sorted by priority and order. It then opens a download session and streams each
 * resource through a ResourceDownloadObserver and ResourceDownloadReceiver. Once the index is
 * loaded with its essential resources, a timer repeats a PREFERRED fetch whenever no fetch request
 * is running and the device is connected. Progress is emitted as LanrevanUtilsModuleProgress
 * items, and notable steps go to a shared Event subject.
 */
package com.lanrevan.LanrevanUtils.Resources;

import android.content.Context;
import android.util.Log;

import base.AppContextHolder;

import com.lanrevan.LanrevanUtils.Configuration.Configurations;
import com.lanrevan.LanrevanUtils.LanrevanUtilsModuleProgress;
import com.lanrevan.LanrevanUtils.LanrevanUtilsSignals;
import com.lanrevan.LanrevanUtils.Resources.components.NZResourcesSignals;
import com.lanrevan.LanrevanUtils.Resources.model.Event;
import com.lanrevan.LanrevanUtils.Resources.model.FetchResourcesSession;
import com.lanrevan.LanrevanUtils.Resources.model.Index;
import com.lanrevan.LanrevanUtils.Resources.model.IndexSyncResult;
import com.lanrevan.LanrevanUtils.Resources.model.PlainResource;
import com.lanrevan.LanrevanUtils.Resources.model.Resource;
import com.lanrevan.LanrevanUtils.Resources.model.ResourceRemovalModel;
import com.lanrevan.LanrevanUtils.Resources.model.ResourceTypeCheckingException;
import com.lanrevan.LanrevanUtils.Resources.model.ResourceUpdateModel;

import analytics.AnalyticsHelper;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.sentry.instrumentation.file.SentryFileOutputStream;

import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import lombok.SneakyThrows;

import network.ConnectivityMonitor;

import org.json.JSONObject;

import retry.RetryHandler;

public class Resources {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile Resources ourInstance = null;
    private static final String TAG = "NZ.Resources";
    /**
     * Only _event feeds this subject. _event is synchronized because a PublishSubject's onNext
     * must not be called concurrently.
     */
    private transient PublishSubject<Event> eventsSubject;
    /**
     * Package-private so FetchRequestObserver can dispose and clear it. A null or disposed value
     * means no background request is running.
     */
    Disposable fetchRequestDisposable;
    private Disposable fetchTimerDisposable;

    Index index;
    /**
     * Used as the suffix of temporary file names. It is read and incremented under the instance
     * lock in createTemporaryResourceFile.
     */
    private Integer tempFileAtomicSalt = 0;

    /**
     * Per-session state shared by the download observer and every receiver. theSession supplies
     * the total size used in progress fractions.
     */
    public class ResourceDownloadSessionContext {
        public FetchResourcesSession theSession;
        public Integer totalBytes = 0;
        public Integer totalDownloaded = 0;
    }

    /**
     * Each tick starts a PREFERRED fetch on the io scheduler, buffers and retries it, and records
     * the subscriber so later ticks are filtered out until it ends.
     */
    class FetchTimerObserver extends DisposableObserver {

        @Override
        public void onNext(Object value) {
            Long ignore = (Long) value;
            Resources owner = owner();
            Observable<LanrevanUtilsModuleProgress> request = owner.fetch(Resource.Priority.PREFERRED).subscribeOn(Schedulers.io());
            Flowable<LanrevanUtilsModuleProgress> buffered = request.toFlowable(BackpressureStrategy.BUFFER);
            Flowable<LanrevanUtilsModuleProgress> retried = buffered.retryWhen(new RetryHandler(0));
            FetchRequestObserver requestObserver = new FetchRequestObserver(this);
            retried.subscribe(requestObserver);
            // While this field holds a live subscriber, isFetchRequestIdle returns false and the
            // interval filter drops ticks.
            owner.fetchRequestDisposable = requestObserver;
        }

        // Completion and errors of the timer itself are ignored.
        @Override
        public void onComplete() {
        }

        @Override
        public void onError(Throwable th) {
        }

        Resources owner() {
            return Resources.this;
        }
    }

    /**
     * One digest and context serve the whole session, and onNext resets the digest and totalBytes
     * before each new resource gets its receiver.
     */
    class ResourceDownloadObserver extends DisposableObserver {
        final Resources owner;
        final ObservableEmitter<LanrevanUtilsModuleProgress> observer;
        final Resource.Priority priority;
        final ResourceDownloadSessionContext sessionContext;
        final MessageDigest digest;

        ResourceDownloadObserver(Resources owner, ObservableEmitter<LanrevanUtilsModuleProgress> observer, Resource.Priority priority, ResourceDownloadSessionContext sessionContext, MessageDigest digest) {
            this.owner = owner;
            this.observer = observer;
            this.priority = priority;
            this.sessionContext = sessionContext;
            this.digest = digest;
        }


        @Override
        public void onNext(Object obj) {
            PlainResource resource = (PlainResource) obj;
            // A resource that is already ready gets no receiver, and an error is sent to the
            // fetch's emitter instead.
            if (owner.possibleResourceIsReady(resource.getId())) {
                AnalyticsHelper.emitError(observer, new Exception("Resource: " + resource.getId() + " is already ready!"));
                return;
            }
            try {
                digest.reset();
                final File file = createTemporaryResourceFile();
                // The stream is wrapped with Sentry's file instrumentation. The receiver writes to
                // and closes the wrapper.
                FileOutputStream fileStream = SentryFileOutputStream.Factory.create(new FileOutputStream(file), file);
                sessionContext.totalBytes = 0;
                resource.setReceiver(new ResourceDownloadReceiver(this, fileStream, file, resource));
            } catch (Exception e) {
                e.printStackTrace();
                AnalyticsHelper.emitError(observer, e);
            }
        }

        @Override
        public void onComplete() {
            // The fetch reports completion only if the index confirms that every resource up to
            // this priority is fetched; otherwise it reports an error.
            if (owner.index.verifyFetchCompletion(priority)) {
                AnalyticsHelper.emitComplete(observer);
            } else {
                AnalyticsHelper.emitError(observer, new Exception("NZResources: Could not verify deepFetch completion. One or more resources may not fetched correctly"));
            }
        }

        @Override
        public void onError(Throwable th) {
            th.printStackTrace();
            AnalyticsHelper.emitError(observer, th);
        }
    }

    /**
     * The timer starts only for an index that loaded. Otherwise deepFetch must run first, and its
     * completion retries the timer setup.
     */
    private Resources() {
        index = Index.load();
        this.eventsSubject = PublishSubject.create();
        if (index.isLoaded()) {
            configFetchTimerIfNeeded();
        }
    }

    final synchronized void _event(Event event) {
        eventsSubject.onNext(event);
    }

    /**
     * These guards make repeat calls harmless: there is no timer without a loaded index and
     * essential resources, and there is never a second timer while one is live.
     */
    private void configFetchTimerIfNeeded() {
        if (!index.isLoaded()) return;
        if (!index.essentialResourcesAreLoaded()) return;
        if (fetchTimerDisposable != null && !fetchTimerDisposable.isDisposed()) return;

        // The intervals are in seconds and default to 10 and 30. With the defaults, the first
        // fetch comes about 10 s after setup. The interval is subscribed only after that tick, so
        // the filtered ticks come near 40 s, 70 s and so on.
        int initialInterval = Configurations.getInstance().getInt("LanrevanUtils.Resources.Fetch.InitialInterval", 10);
        int recurrentInterval = Configurations.getInstance().getInt("LanrevanUtils.Resources.Fetch.Interval", 30);
        Log.i(TAG, "Fetch initial interval is: " + initialInterval + ", timer interval set to --> " + recurrentInterval);
        TimeUnit unit = TimeUnit.SECONDS;
        Scheduler scheduler = Schedulers.computation();
        if (unit == null) {
            throw new NullPointerException("unit is null");
        }
        if (scheduler == null) {
            throw new NullPointerException("scheduler is null");
        }
        // First tick after the initial interval, then on every interval while no fetch request is running.
        Observable initialTick = Single.just(0L).delay(initialInterval, unit, scheduler).toObservable();
        Observable<Long> interval = Observable.interval(recurrentInterval, unit);
        // Ticks pass only when no fetch request is live and the device is connected.
        Observable recurrentTicks = interval.filter(tick -> isFetchRequestIdle(this, tick));
        FetchTimerObserver timerObserver = new FetchTimerObserver();
        initialTick.concatWith(recurrentTicks).subscribeOn(scheduler).subscribe(timerObserver);
        fetchTimerDisposable = timerObserver;
    }


    /**
     * Looks up by ID when one is given, otherwise by name. A ready resource is returned as found,
     * and one that is known but not ready is downloaded. An unknown one triggers a single index
     * sync and a second lookup, and it is an error if the resource is still absent. Only the
     * download paths apply checkResourceType.
     */
    private Single<Resource> _fetch(Long resourceID, String resourceName, Resource.Type type) {
        if (resourceID == null && resourceName == null) {
            return Single.error(new Exception("called _fetch with both params = null."));
        }

        final Resource resource = resourceID != null ? index.findByID(resourceID, false) : index.findByName(resourceName, false);
        if (resource != null) {
            if (index.resourceIsReady(resource)) {
                return Single.just(resource);
            } else {
                return fetchResourceImmediately(resource, type);
            }
        } else {
            _event(new Event("fetch single: " + (resourceID != null ? resourceID : resourceName) + " .. was not found on the index. trying to fetch again...."));

            return syncIndex().flatMap(indexSyncResult -> {
                Resource theResource = resourceID != null ? index.findByID(resourceID, false) : index.findByName(resourceName, false);
                if (theResource != null) {
                    return fetchResourceImmediately(theResource, type);
                } else {
                    return Single.error(new Exception("fetch single: " + (resourceID == null ? resourceName : resourceID) + " even after new fetch was not found! ERROR!"));
                }
            });
        }
    }

    /**
     * Wraps a one-item IMMEDIATE fetch in a Single that succeeds when the fetch completes, then
     * retries it through RetryHandler and checks the resource type.
     */
    private Single<Resource> fetchResourceImmediately(final Resource resource, Resource.Type type) {
        ArrayList<Resource> assets = new ArrayList<>();
        assets.add(resource);
        Single<Resource> request = Single.create(emitter -> {
            Observable<LanrevanUtilsModuleProgress> fetchRequest = fetchResources(assets, Resource.Priority.IMMEDIATE).subscribeOn(Schedulers.io());
            DisposableObserver fetchObserver = new DisposableObserver() {
                @Override
                public void onStart() {
                    // If the resource became ready between the lookup and the subscription, this
                    // succeeds at once and disposes the observer to stop the download.
                    if (Resources.this.index.resourceIsReady(resource)) {
                        AnalyticsHelper.emitSuccess(emitter, resource);
                        dispose();
                    }
                }

                @Override
                public void onComplete() {
                    AnalyticsHelper.emitSuccess(emitter, resource);
                }

                @Override
                public void onNext(Object obj) {
                    LanrevanUtilsModuleProgress progress = (LanrevanUtilsModuleProgress) obj;
                    Log.i(TAG, progress.toString());
                }

                @Override
                public void onError(Throwable th) {
                    AnalyticsHelper.emitSingleError(emitter, th);
                }
            };
            fetchRequest.subscribe(fetchObserver);
            // Disposing the emitter disposes the fetch subscription.
            emitter.setDisposable(fetchObserver);
        });

        Flowable<Resource> flowable = request.toFlowable();
        Flowable<Resource> retried = flowable.retryWhen(new RetryHandler());
        // singleOrError turns the retried Flowable back into a Single that emits the resource.
        return retried.singleOrError().flatMap(fetched -> checkResourceType(type, (Resource) fetched));
    }

    /**
     * Resources are stored under <app files dir>/LanrevanUtils/Resources, and the directory is
     * created on demand. AppContextHolder.appContext must be set before the first call.
     */
    public static File getBaseDir() {
        Context context = AppContextHolder.appContext;
        File baseResourcesDir = new File(context.getFilesDir(), "LanrevanUtils/Resources");
        if (!baseResourcesDir.exists()) {
            baseResourcesDir.mkdirs();
        }
        return baseResourcesDir;
    }

    public static Resources getInstance() {
        if (ourInstance == null) {
            synchronized (Resources.class) {
                if (ourInstance == null) {
                    ourInstance = new Resources();
                }
            }
        }
        return ourInstance;
    }

    /**
     * Sorts ascending by priority value, then by order. For example, priority values 1 and 2 put
     * the 1 first, and equal priorities with orders 5 and 3 put the 3 first.
     */
    private static int compareResourcesByPriorityAndOrder(Resource r1, Resource r2) {
        if (r1.getPriority().getValue() > r2.getPriority().getValue()) return 1;
        else if (r1.getPriority().getValue() < r2.getPriority().getValue()) return -1;
        else if (r1.getOrder() > r2.getOrder()) return 1;
        else if (r1.getOrder() < r2.getOrder()) return -1;
        return 0;
    }

    /**
     * A type-check failure is treated as not ready rather than propagated.
     */
    private boolean possibleResourceIsReady(Long id) {
        try {
            return index.findByID(id, Resource.Type.Any, true) != null;
        } catch (ResourceTypeCheckingException ignore) {
            return false;
        }
    }

    public List<Resource> availableResourcesOfType(Resource.Type type) {
        return index.availableResourcesOfType(type);
    }

    @SneakyThrows
    public synchronized File createTemporaryResourceFile() {
        // Creates the file in the default temporary directory with the suffix taken from the
        // counter, such as "0" and then "1". SneakyThrows rethrows an IOException unchecked.
        File file = File.createTempFile("resources", tempFileAtomicSalt.toString());
        tempFileAtomicSalt++;
        return file;
    }


    public Observable<LanrevanUtilsModuleProgress> deepFetch() {
        // The ESSENTIAL fetch's completion retries the timer setup, which succeeds once the
        // essential resources are loaded.
        return fetch(Resource.Priority.ESSENTIAL).doOnComplete(() -> configFetchTimerIfNeeded());
    }

    public boolean deepFetchRequired() {
        return !index.isLoaded() || !index.essentialResourcesAreLoaded();
    }


    /**
     * Dirty resources are taken first and then new ones, each only if its priority value is at or
     * below atPriority's. contains() keeps a resource listed in both from being added twice. The
     * posted Event lists the chosen ids with trailing commas, such as "4,7,", or "none".
     */
    public ArrayList<Resource> determineResources2Fetch(IndexSyncResult iResult, Resource.Priority atPriority) {
        ArrayList<Resource> resources = new ArrayList<>();


        for (Resource assetDirt : iResult.getAssetDirty()) {
            if (assetDirt.getPriority().getValue() <= atPriority.getValue() &&
                    !resources.contains(assetDirt)) {
                resources.add(assetDirt);
            }
        }

        for (Resource assetNewResource : iResult.getNewResources()) {
            if (assetNewResource.getPriority().getValue() <= atPriority.getValue() &&
                    !resources.contains(assetNewResource)) {
                resources.add(assetNewResource);
            }
        }

        Collections.sort(resources, (o1, o2) -> compareResourcesByPriorityAndOrder(o1, o2));
        String logString = "";
        for (Resource resource : resources) logString = logString + resource.getId() + ",";
        _event(new Event("Determined Resources [" + atPriority.toString() + "] " + (logString.length() > 0 ? logString : "none")));

        return resources;

    }

    public Observable<Event> eventsObservable() {
        // A PublishSubject does not replay, so subscribers see only events posted after they
        // subscribe.
        return eventsSubject.subscribeOn(Schedulers.computation());
    }

    public Observable<LanrevanUtilsModuleProgress> fetch(Resource.Priority priority
    ) {

        _event(new Event("Fetch started with prio = " + priority.toString()));

        // The request first emits a "Fetching index for" progress item, then syncs the index,
        // chooses the resources and downloads them. Completion and errors are also posted as
        // Events.
        Observable<LanrevanUtilsModuleProgress> request = Observable.just(new LanrevanUtilsModuleProgress("Fetching index for", lanrevanModuleName()))
                .concatWith(syncIndex().flatMap(indexSyncResult -> determineFetchResources(this, priority, indexSyncResult))
                        .toObservable()
                        .flatMap(resources -> fetchPendingResources(this, priority, resources)));
        Observable<LanrevanUtilsModuleProgress> withCompletion = request.doOnComplete(() -> completeFetch(this));
        return withCompletion.doOnError(error -> reportFetchError(this, error));
    }


    public Observable<LanrevanUtilsModuleProgress> fetchResources(final ArrayList<Resource> resources, Resource.Priority priority) {

        // Nothing starts until subscription, and each subscriber opens its own download session.
        return Observable.create(observer -> fetchResourcesAndSignal(this, resources, priority, observer));

    }

    public Single<Resource> fetchSingle(long resourceID, Resource.Type type) {
        return _fetch(resourceID, null, type);
    }

    public Resource getResourceIfReady(Long id, Resource.Type type) throws ResourceTypeCheckingException {
        return index.findByID(id, type, true);
    }

    /**
     * The index JSON from LanrevanUtilsSignals is merged into the index, and each model update and
     * removal is posted as a separate event.
     */
    public Single<IndexSyncResult> syncIndex() {

        _event(new Event("Index syncing started"));

        // If the index JSON does not arrive within 5000 ms, the Single fails with a
        // TimeoutException.
        return LanrevanUtilsSignals.fetchResourcesIndex().map(indexJSON -> syncIndexAndNotify(this, indexJSON))
                .timeout(5000, TimeUnit.MILLISECONDS);
    }

    private boolean possibleResourceIsReady(Long id, Resource.Type type) throws ResourceTypeCheckingException {
        return index.findByID(id, type, true) != null;
    }

    public Single<Resource> fetchSingle(String resourceName, Resource.Type type) {
        return _fetch(null, resourceName, type);
    }


    // Returns the named resource of any type if it is ready, otherwise null.
    public Resource getResourceIfReady(String name) {
        try {
            return index.findByName(name, Resource.Type.Any, true);
        } catch (ResourceTypeCheckingException e) {
            return null;
        }
    }


    public Resource getResourceIfReady(String name, Resource.Type type) throws ResourceTypeCheckingException {
        return index.findByName(name, type, true);
    }

    public static String lanrevanModuleName() {
        return "Resources";
    }


    /**
     * Merges the JSON into the index and posts one Event for each model update and each removal
     * before returning the result.
     */
    private static IndexSyncResult syncIndexAndNotify(Resources self, JSONObject indexJSON) {
        IndexSyncResult result = self.index.syncIndex(indexJSON);
        if (result.hasModelUpdates()) {
            for (ResourceUpdateModel u : result.getModelUpdates()) {
                self._event(new Event(u));
            }
        }
        if (result.hasModelRemoval()) {
            for (ResourceRemovalModel u : result.getRemovedResources()) {
                self._event(new Event(u));
            }
        }
        return result;
    }

    /**
     * Each call gets a fresh session context and MD5 digest. A failure while setting up, such as a
     * missing digest algorithm, is sent to the emitter as an error.
     */
    private static void fetchResourcesAndSignal(Resources resources, final ArrayList<Resource> resources2Fetch, Resource.Priority priority, ObservableEmitter<LanrevanUtilsModuleProgress> observer) {
        try {

            List<Integer> resourceIDS = new ArrayList<>();
            for (Resource r : resources2Fetch) resourceIDS.add(r.getId());

            ResourceDownloadSessionContext context = resources.new ResourceDownloadSessionContext();
            MessageDigest digest = MessageDigest.getInstance("MD5");
            ResourceDownloadObserver downloadObserver = resources.new ResourceDownloadObserver(resources, observer, priority, context, digest);

            NZResourcesSignals.initiateFetchResourcesSession(resourceIDS.toArray(new Integer[resourceIDS.size()]), priority)
                    .toObservable()
                    .flatMap(session -> {
                        // The session is stored before downloading starts because receivers divide
                        // by its total size for progress.
                        context.theSession = session;
                        return NZResourcesSignals.downloadResources(session);
                    })
                    .subscribe(downloadObserver);

            // Disposing the emitter disposes the download subscription.
            observer.setDisposable(downloadObserver);
        } catch (Exception e) {
            AnalyticsHelper.emitError(observer, e);
        }
    }

    static void completeFetch(Resources resources) {
        resources._event(new Event("fetch completed!"));
    }

    private static Single<ArrayList<Resource>> determineFetchResources(Resources resources, Resource.Priority priority, IndexSyncResult indexSyncResult) {
        return Single.just(resources.determineResources2Fetch(indexSyncResult, priority));
    }

    private static boolean isFetchRequestIdle(Resources resources, Long ignore) {
        // Idle requires that no request be live (null or disposed) and that the device be
        // connected.
        return (resources.fetchRequestDisposable == null || resources.fetchRequestDisposable.isDisposed()) &&
                ConnectivityMonitor.instance.isConnected();
    }

    private static Observable<LanrevanUtilsModuleProgress> fetchPendingResources(Resources resources, Resource.Priority priority, ArrayList<Resource> resources2Fetch) {
        // An empty list emits a single "Completed." progress item instead of opening a download
        // session.
        return resources2Fetch.size() == 0 ?
                Single.just(new LanrevanUtilsModuleProgress("Completed.", "")).toObservable() :
                resources.fetchResources(resources2Fetch, priority);
    }

    private static void reportFetchError(Resources resources, Throwable errorHandler) {
        resources._event(new Event(errorHandler));
    }

    private static Single<Resource> checkResourceType(Resource.Type type, Resource resource) {
        // Type.Any accepts every resource. Any other type must match exactly or the Single fails
        // with ResourceTypeCheckingException.
        return type == Resource.Type.Any || resource.getType() == type ?
                Single.just(resource) :
                Single.error(new ResourceTypeCheckingException
                        ("_fetch: typechecking error required type: " +
                                type.toString() +
                                " resource: " +
                                resource.toString()));
    }
}
