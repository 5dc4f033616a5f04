/*
 * Bundles an open HTTP connection and its input stream with the resources expected on it. The ids
 * and sizes lists run in parallel, and their total byte count is computed once, in the
 * constructor.
 */
package com.lanrevan.LanrevanUtils.Resources.model;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;

public class FetchResourcesSession {
    private HttpURLConnection connection;
    private InputStream inputStream;
    private List<Long> ids;
    private List<Long> sizes;
    private Long totalSize;
    private Resource.Priority priority;

    public FetchResourcesSession(HttpURLConnection connection, InputStream inputStream, List<Long> ids, List<Long> sizes, Resource.Priority priority) {
        this.totalSize = 0L;
        this.connection = connection;
        this.inputStream = inputStream;
        this.ids = ids;
        this.sizes = sizes;
        // Sums every entry: sizes [100, 250] give a totalSize of 350, and an empty list leaves it
        // at 0.
        for (Long size : sizes)
            this.totalSize += size;
        this.priority = priority;
    }

    public HttpURLConnection getConnection() {
        return connection;
    }

    public List<Long> getIds() {
        return ids;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public Resource.Priority getPriority() {
        return priority;
    }

    public List<Long> getSizes() {
        return sizes;
    }

    public Long getTotalSize() {
        return totalSize;
    }
}
