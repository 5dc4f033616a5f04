/*
 * Read-only carrier that pairs an event type with a resource and a removal record. The constructor
 * stores all three as given, with no null checks, and there are no setters.
 */
package com.lanrevan.LanrevanUtils.Resources.model;

public class ResourceProviderModel {
    private Event.EventType type;
    private Resource resource;
    private ResourceRemovalModel resourceRemovalModel;

    public ResourceProviderModel(Event.EventType type, Resource resource, ResourceRemovalModel resourceRemovalModel) {
        this.type = type;
        this.resource = resource;
        this.resourceRemovalModel = resourceRemovalModel;
    }


    public Resource getResource() {
        return resource;
    }

    public ResourceRemovalModel getResourceRemovalModel() {
        return resourceRemovalModel;
    }

    public Event.EventType getType() {
        return type;
    }
}
