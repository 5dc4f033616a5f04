/*
 * Handles the bytes of one downloaded resource by writing them to its temporary file, updating the
 * MD5 digest and session counters shared through the ResourceDownloadObserver, and emitting
 * progress to that observer's emitter. When the resource ends, the file is closed and handed to
 * the index with the digest and expected size. The index is then synced, and a failure there is
 * reported to the same emitter.
 */
package com.lanrevan.LanrevanUtils.Resources;

import com.lanrevan.LanrevanUtils.LanrevanUtilsModuleProgress;
import com.lanrevan.LanrevanUtils.Resources.model.Event;
import com.lanrevan.LanrevanUtils.Resources.model.PlainResource;
import com.lanrevan.LanrevanUtils.Resources.model.PlainResourceReceiver;
import com.lanrevan.LanrevanUtils.Resources.model.Resource;

import analytics.AnalyticsHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ResourceDownloadReceiver extends PlainResourceReceiver {

    public final FileOutputStream fileStream;
    public final File file;
    public final PlainResource resource;
    public final Resources.ResourceDownloadObserver fetchObserver;


    public ResourceDownloadReceiver(Resources.ResourceDownloadObserver observer, FileOutputStream fileStream, File file, PlainResource resource) {
        this.fetchObserver = observer;
        this.fileStream = fileStream;
        this.file = file;
        this.resource = resource;
    }

    @Override
    public void received(byte[] bytes, int size) {
        // totalBytes is reset to 0 for each new resource in ResourceDownloadObserver.onNext, while
        // totalDownloaded below keeps growing across the whole session.
        fetchObserver.sessionContext.totalBytes += size;
        fetchObserver.digest.update(bytes, 0, size);
        try {
            fileStream.write(bytes, 0, size);
        } catch (IOException e) {
            e.printStackTrace();
            // A failed write is reported, but the counters and digest still advance by size, so
            // progress keeps moving.
            AnalyticsHelper.emitError(fetchObserver.observer, e);
        }

        fetchObserver.sessionContext.totalDownloaded += size;
        // The fraction covers the whole session, not this resource: for example, 250 bytes
        // downloaded of a session total of 1000 emits 0.25.
        AnalyticsHelper.emitNext(fetchObserver.observer, new LanrevanUtilsModuleProgress("Downloading Resources", ((float) fetchObserver.sessionContext.totalDownloaded) / (float) (fetchObserver.sessionContext.theSession.getTotalSize())));
    }

    @Override
    public void complete() {
        try {
            fileStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            AnalyticsHelper.emitError(fetchObserver.observer, e);
        }
        // The index checks the file against the digest and declared size. Only a non-null result
        // posts an Event.
        Resource r = fetchObserver.owner.index.finalizeResourceDownload(file, resource.getId(), fetchObserver.digest, resource.getSize());
        if (r != null) {
            fetchObserver.owner._event(new Event(r));
        }

        if (!fetchObserver.owner.index.sync()) {
            AnalyticsHelper.emitError(fetchObserver.observer, new Exception("could not sync indexx here! what happened!?"));
        }
    }
}
