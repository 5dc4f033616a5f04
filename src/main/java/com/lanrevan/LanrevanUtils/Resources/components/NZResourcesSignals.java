/*
 * Streams a batch of resources over one connection and hands each one to a subscriber as a
 * PlainResource whose payload is read only when the subscriber calls start.
 * initiateFetchResourcesSession builds the endpoint from the ids and opens the session.
 * downloadResources subscribes on the io scheduler, where onSubscribe prepares a shared bandwidth
 * context and reads the first header. On the wire, each resource is a length byte, a delimiter of
 * that length, the payload of the size listed for its index, and the same delimiter again. After a
 * resource is read and checked, the next one is parsed by a nested call on the same stream until
 * the last id, while a timer re-armed around reads errors the emitter if the stream stalls.
 */
package com.lanrevan.LanrevanUtils.Resources.components;

import com.lanrevan.LanrevanUtils.LanrevanUtils;
import com.lanrevan.LanrevanUtils.LanrevanUtilsConnect;
import com.lanrevan.LanrevanUtils.Resources.model.FetchResourcesSession;
import com.lanrevan.LanrevanUtils.Resources.model.PlainResource;
import com.lanrevan.LanrevanUtils.Resources.model.PlainResourceSender;
import com.lanrevan.LanrevanUtils.Resources.model.Resource;
import com.lanrevan.LanrevanUtils.nz;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.functions.Cancellable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import analytics.AnalyticsHelper;

public class NZResourcesSignals {
    /**
     * Parses the header of the resource at index, emits that resource, and leaves the payload for
     * start; a fresh fetchResourcesContext is made for each resource, while the bandwidth context
     * is shared by all of them.
     */
    public static void _downloadResource(FetchResourcesSession session, InputStream inputStream, ObservableEmitter<PlainResource> resourceEmitter, List<Long> ids, List<Long> sizes, int index, AdaLimit.adaptiveBandwidthContext context) {
        fetchResourcesContext data = new fetchResourcesContext();
        data.index = index;
        try {
            int read = inputStream.read();
            if (read == -1) {
                AnalyticsHelper.errorQuietly(resourceEmitter, new Exception("broken 1 !??"));
                return;
            }
            // The length must fit the delimiter array and be at most 127, so that the cast to byte
            // below stays non-negative; a length of 0 means there are no delimiter bytes at either
            // end.
            if ((read & 0xff) > data.delimiter.length || (read & 0xff) > Byte.MAX_VALUE) {
                AnalyticsHelper.errorQuietly(resourceEmitter, new Exception("delimiter length exceeds maximum."));
                return;
            }
            data.delimiter_length = (byte) (read & 0xff);
            int _read = 0;
            // read may return fewer bytes than requested, so this loops until the whole delimiter
            // is in; an end of stream partway through is an error.
            while (_read < data.delimiter_length) {
                int n = inputStream.read(data.delimiter, _read, data.delimiter_length - _read);
                if (n == -1) {
                    AnalyticsHelper.errorQuietly(resourceEmitter, new Exception("broken 2 !??"));
                    return;
                }
                _read += n;
            }


            // Armed before emitting, so if start is not called within the timeout the emitter
            // receives an error.
            configTimeoutTimer(data, resourceEmitter);

            AnalyticsHelper.nextQuietly(resourceEmitter, new PlainResource(ids.get(data.index), sizes.get(data.index), new PlainResourceSender() {
                @Override
                public void start(PlainResource resource) {
                    // Runs on whichever thread calls start, so payload reads, throttling sleeps
                    // and the headers of later resources are read there.
                    long sent = 0;
                    try {
                        while (true) {
                            Thread.currentThread().setName("xx");
                            // Re-armed before every read, so the timeout bounds each read plus the
                            // throttling sleep after it, not the whole resource.
                            configTimeoutTimer(data, resourceEmitter);
                            long maxRead = resource.getSize();
                            // Caps the read at the remaining bytes and the buffer size: a
                            // 20000-byte resource with an 8192-byte buffer takes reads of up to
                            // 8192, 8192 and 3616 bytes, and a zero-size resource asks for 0 bytes
                            // and stops at once.
                            maxRead = Math.min(maxRead - sent, Math.min(data.kBufferSize, resource.getSize()));
                            int readUntilNow = inputStream.read(data.buffer, 0, (int) maxRead);
                            if (readUntilNow == -1)
                                throw new IOException("stream ended before resource was complete.");
                            // Only sessions whose priority equals PREFERRED are throttled.
                            if (session.getPriority().getValue() == Resource.Priority.PREFERRED.getValue()) {
                                AdaLimit.applyAdaptiveBandwidthLimit(readUntilNow, context);
                            }
                            resource.getWriter().received(data.buffer, readUntilNow);
                            sent += readUntilNow;
                            if (sent == resource.getSize())
                                break;
                        }
                        // The timer is cancelled before the trailing delimiter is read, so those
                        // reads have no deadline.
                        data.timeoutTimer.cancel();
                        resource.getWriter().complete();

                        // now check delimiter.
                        boolean fail = false;
                        // The trailing bytes must match the leading delimiter byte for byte, and
                        // an early end of stream counts as a mismatch.
                        for (int i = 0; i < data.delimiter_length; i++) {
                            int b = inputStream.read();
                            if (b == -1 || data.delimiter[i] != (byte) (b & 0xff)) {
                                fail = true;
                                break;
                            }
                        }
                        if (fail) {
                            AnalyticsHelper.errorQuietly(resourceEmitter, new Exception("ending delimiter verification failed."));
                        }

                        data.index++;
                        // Closes the stream and completes after the last id; otherwise this start
                        // returns only once the next header has been read and that resource
                        // emitted.
                        if (data.index == ids.size()) {
                            inputStream.close();
                            AnalyticsHelper.completeQuietly(resourceEmitter);
                            return;
                        } else {
                            _downloadResource(session, inputStream, resourceEmitter, ids, sizes, data.index, context);
                        }
                    } catch (Exception exc) {
                        exc.printStackTrace();
                        if (data.timeoutTimer != null) data.timeoutTimer.cancel();
                        AnalyticsHelper.errorQuietly(resourceEmitter, exc);
                    }
                }
            }));
        } catch (Exception e) {
            e.printStackTrace();
            AnalyticsHelper.errorQuietly(resourceEmitter, e);
        }
    }

    private static void configTimeoutTimer(fetchResourcesContext data, ObservableEmitter<PlainResource> resourceEmitter) {
        // Cancels the previous timer, so only the latest deadline can fire; each java.util.Timer
        // runs its own background thread.
        if (data.timeoutTimer != null)
            data.timeoutTimer.cancel();
        data.timeoutTimer = new Timer();

        data.timeoutTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                AnalyticsHelper.errorQuietly(resourceEmitter, new Exception("internal timeout!"));
            }
        }, nz._int("LanrevanUtils.Resources.DownloadResources.Timeout.ms", 1000));
    }


    public static Observable<PlainResource> downloadResources(FetchResourcesSession session) {
        // subscribeOn moves onSubscribe, and so the first header read, to the io scheduler;
        // observeOn with delayError false delivers on the computation scheduler and lets an error
        // overtake resources still queued.
        Observable<PlainResource> subscribed = Observable.<PlainResource>create(emitter -> onSubscribe(session, emitter))
                .subscribeOn(Schedulers.io());
        Scheduler observeScheduler = Schedulers.computation();
        int bufferSize = Flowable.bufferSize();
        if (observeScheduler == null) {
            throw new NullPointerException("scheduler is null");
        }
        return subscribed.observeOn(observeScheduler, false, bufferSize);
    }

    public static Single<FetchResourcesSession> initiateFetchResourcesSession(Integer[] ids, Resource.Priority priority) {
        // Joins the ids with commas, so {3,7,9} gives "3,7,9"; a null or empty array adds no ids
        // to the path.
        String joinedIds = "";
        if (ids != null) {
            for (Integer i : ids) {
                joinedIds += i.toString() + ",";
            }
            if (joinedIds.length() > 0) joinedIds = joinedIds.substring(0, joinedIds.length() - 1);
        }

        String endPointToConnect = String.format(Locale.US, "resources/%s/download/%s", LanrevanUtils.getInstance().getConfig().appID, joinedIds);
        Single<FetchResourcesSession> sessionSource = LanrevanUtilsConnect
                .initiateFetchResourcesSession(endPointToConnect, priority);
        return sessionSource;
    }

    private static void onSubscribe(FetchResourcesSession session, ObservableEmitter<PlainResource> em) {
        try {
            // In RxJava's create emitter, the cancellable runs when the subscription is disposed,
            // which also happens after the emitter errors or completes.
            Cancellable cancelAction = () -> {
                closeConnection(session);
            };

            // register the cancel action on the emitter
            em.setCancellable(cancelAction);

            InputStream inputStream = session.getInputStream();
            List<Long> ids = session.getIds();
            List<Long> sizes = session.getSizes();

            // One bandwidth context spans every resource in the session; both timestamps start
            // now, so the first interval and window are measured from subscription.
            AdaLimit.adaptiveBandwidthContext context = new AdaLimit.adaptiveBandwidthContext();
            long current;
            current = System.currentTimeMillis();
            context.setTimestamp(current);
            context.setWindowStartTimestamp(current);
            _downloadResource(session, inputStream, em, ids, sizes, 0, context);
        } catch (Exception e) {
            AnalyticsHelper.errorQuietly(em, e);
        }
    }

    private static void closeConnection(FetchResourcesSession session) throws IOException {
        session.getInputStream().close();
        session.getConnection().disconnect();
    }

    public static class fetchResourcesContext {
        public Timer timeoutTimer;
        public int index = 0;//zero based.
        /**
         * Capacity of the payload buffer and the upper bound on each payload read.
         */
        public final int kBufferSize = nz._int("LanrevanUtils.Resources.FetchBuffer.Size", 8192);
        /**
         * Capacity of the delimiter array; a header length above it is rejected.
         */
        public final int kMaxDelimiterLength = nz._int("LanrevanUtils.Resources.Delimiter.MaxLength", 32);
        public byte[] buffer;
        public byte[] delimiter;
        /**
         * Length declared by the header; only the first delimiter_length bytes of delimiter hold
         * the delimiter.
         */
        public byte delimiter_length;

        public fetchResourcesContext() {
            buffer = new byte[kBufferSize];
            delimiter = new byte[kMaxDelimiterLength];
        }
    }
}
