/*
 * A Single source that opens a resource fetch session. Each subscription calls startFetchSession
 * with the stored path and priority and passes the emitter on.
 */
package sessions;

import com.lanrevan.LanrevanUtils.LanrevanUtilsConnect;
import com.lanrevan.LanrevanUtils.Resources.model.FetchResourcesSession;
import com.lanrevan.LanrevanUtils.Resources.model.Resource;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * Opens a resource download session for each subscriber.
 */
public final class FetchSessionSource implements SingleOnSubscribe<FetchResourcesSession> {

    /**
     * Set at construction, so every subscriber fetches the same path with the same priority.
     */
    private final String path;
    private final Resource.Priority priority;

    public FetchSessionSource(String path, Resource.Priority priority) {
        this.path = path;
        this.priority = priority;
    }

    @Override
    public void subscribe(SingleEmitter<FetchResourcesSession> emitter) {
        // This method never signals the emitter itself, so the Single settles only through
        // startFetchSession.
        LanrevanUtilsConnect.startFetchSession(path, priority, emitter);
    }
}
