/*
 * Carries one notification whose kind is fixed by the constructor that built it: text, a resource,
 * a resource model update, a removal or an error. Each constructor sets one payload field and the
 * matching type and leaves the other payloads null, so callers should check getType before
 * choosing a getter. toString switches on that type and renders only the payload that was set.
 */
package com.lanrevan.LanrevanUtils.Resources.model;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.Locale;

public class Event {

    private static final String TAG = "NZ.Resources.Event";

    public enum EventType {
        TEXT, RESOURCE, RESOURCEMODELUPDATE, RESOURCEREMOVAL, ERROR
    }

    /**
     * Set only by the constructors and never changed afterwards; it tells which payload field is
     * the non-null one.
     */
    private EventType type;
    private String eventStr;
    private Throwable throwable;
    private Resource resource;
    private ResourceRemovalModel resourceRemovalModel;
    private ResourceUpdateModel resourceUpdateModel;

    public Event(Resource resource) {
        this.resource = resource;
        type = EventType.RESOURCE;
    }

    public Resource getResource() {
        return resource;
    }

    public ResourceRemovalModel getResourceRemovalModel() {
        return resourceRemovalModel;
    }

    public ResourceUpdateModel getResourceUpdateModel() {
        return resourceUpdateModel;
    }

    public EventType getType() {
        return type;
    }

    @Override
    public String toString() {
        // Each enum constant has its own case, so the default branch is reached only if a constant
        // is added without a matching case here.
        switch (type) {
            case TEXT:
                return String.format(Locale.US, "Event{>%s<}", eventStr);
            case RESOURCE:
                return String.format(Locale.US, "Event{RESOURCE: {%s}}", resource);
            case RESOURCEMODELUPDATE:
                return String.format(Locale.US, "Event{RESOURCEMODELUPDATE: ID:%s > %s}",resourceUpdateModel.getResource().getId(),resourceUpdateModel.getUpdateResult().toString());
            case RESOURCEREMOVAL:
                return String.format(Locale.US, "Event{RESOURCEREMOVAL: ID:%s Name:%s}",resourceRemovalModel.getResID(),resourceRemovalModel.getResName());
            // Rendering an ERROR event also logs the throwable through the Sentry logcat adapter
            // and prints its stack trace, so every toString call on such an event repeats that
            // output.
            case ERROR:
                SentryLogcatAdapter.e(TAG, "Error occured: " + throwable.toString());
                throwable.printStackTrace();
                return String.format(Locale.US, "Event{ERR: %s}", throwable);
            default:
                return TAG+": I dont know this type: " + type.toString();
        }
    }

    public Event(Throwable throwable) {
        this.throwable = throwable;
        type = EventType.ERROR;
    }

    public Event(String eventStr) {
        this.eventStr = eventStr;
        type = EventType.TEXT;
    }

    public Event(ResourceUpdateModel resourceUpdateModel) {
        this.resourceUpdateModel = resourceUpdateModel;
        type = EventType.RESOURCEMODELUPDATE;
    }

    public Event(ResourceRemovalModel resourceRemovalModel) {
        this.resourceRemovalModel = resourceRemovalModel;
        type = EventType.RESOURCEREMOVAL;
    }

}
