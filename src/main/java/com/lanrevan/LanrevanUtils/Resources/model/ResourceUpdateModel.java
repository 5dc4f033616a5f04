/*
 * Pairs a resource with the set of changes reported for it, such as the EnumSet returned by
 * Resource.updateIfNeeded.
 */
package com.lanrevan.LanrevanUtils.Resources.model;

import java.util.EnumSet;

public class ResourceUpdateModel {
    private Resource resource;
    /**
     * The set is stored and returned by reference, so later changes made to it are visible here.
     */
    private EnumSet<Resource.ResourceUpdateResult> updateResult;

    public ResourceUpdateModel(Resource resource, EnumSet<Resource.ResourceUpdateResult> updateResult) {
        this.resource = resource;
        this.updateResult = updateResult;
    }

    public Resource getResource() {
        return resource;
    }

    public EnumSet<Resource.ResourceUpdateResult> getUpdateResult() {
        return updateResult;
    }
}
