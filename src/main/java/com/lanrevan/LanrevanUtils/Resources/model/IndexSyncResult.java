/*
 * Collects what one syncIndex run found, in four lists: model updates, asset-dirty resources, new
 * resources and removals. Each add method appends to its list and raises the matching flag, which
 * is never reset. A flag therefore tells whether anything was added through that method.
 */
package com.lanrevan.LanrevanUtils.Resources.model;

import java.util.ArrayList;

public class IndexSyncResult {
    private boolean hasDetectedAssetDirtiness;
    private boolean hasDetectedNewResources;
    private boolean hasModelUpdates;
    private boolean hasModelRemoval;
    /**
     * The constructor creates every list empty, so the getters never return null. The getters hand
     * out the live lists.
     */
    private ArrayList<ResourceUpdateModel> modelUpdates;
    private ArrayList<Resource> assetDirty;
    private ArrayList<Resource> newResources;
    private ArrayList<ResourceRemovalModel> removedResources;

    public IndexSyncResult() {
        modelUpdates = new ArrayList<>();
        assetDirty = new ArrayList<>();
        newResources = new ArrayList<>();
        removedResources = new ArrayList<>();
    }

    public void add2AssetDirty(Resource r) {
        assetDirty.add(r);
        hasDetectedAssetDirtiness = true;
    }

    public void add2ModelUpdates(ResourceUpdateModel r) {
        modelUpdates.add(r);
        hasModelUpdates = true;
    }

    public void add2NewResources(Resource r) {
        newResources.add(r);
        hasDetectedNewResources = true;
    }

    public void add2RemovedResources(ResourceRemovalModel resourceRemovalModel) {
        removedResources.add(resourceRemovalModel);
        hasModelRemoval = true;
    }

    public ArrayList<Resource> getAssetDirty() {
        return assetDirty;
    }

    public ArrayList<ResourceUpdateModel> getModelUpdates() {
        return modelUpdates;
    }

    public ArrayList<Resource> getNewResources() {
        return newResources;
    }

    public ArrayList<ResourceRemovalModel> getRemovedResources() {
        return removedResources;
    }

    public boolean hasDetectedAssetDirtiness() {
        return hasDetectedAssetDirtiness;
    }

    public boolean hasDetectedNewResources() {
        return hasDetectedNewResources;
    }

    public boolean hasModelRemoval() {
        return hasModelRemoval;
    }

    public boolean hasModelUpdates() {
        return hasModelUpdates;
    }
}
