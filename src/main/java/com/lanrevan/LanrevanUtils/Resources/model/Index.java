/*
 * Keeps the on-device catalogue of resources and stores it with Java serialization in a file under
 * the resources base directory. load reads that file and falls back to an empty catalogue on any
 * failure, and sync writes it back through AtomicFile. syncIndex reconciles the catalogue with a
 * server JSON listing, records the changes in an IndexSyncResult and saves the result. Several
 * methods synchronize on the instance to guard items during reconciliation.
 */
package com.lanrevan.LanrevanUtils.Resources.model;

import android.util.AtomicFile;
import android.util.Log;

import com.lanrevan.LanrevanUtils.Resources.Resources;

import io.sentry.instrumentation.file.SentryFileInputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.AndroidUtils;

public class Index implements Serializable {

    private static final String TAG = "NZ.Resources.Index";
    /**
     * Checksum of the last reconciled server listing. It is null on a fresh Index, so the first
     * syncIndex call always takes the full reconciliation path.
     */
    public String checksum;
    public ArrayList<Resource> items;
    /**
     * Transient, so it is false after deserialization until load or sync sets it. An Index built
     * by the constructor, including load's fallback, keeps it false.
     */
    public transient boolean loaded;

    public Index() {
        this.items = new ArrayList<>();
    }

    private static File file() {
        return new File(Resources.getBaseDir(), "resources.index");
    }

    public static Index load() {
        File indexFile = file();
        try (InputStream file = SentryFileInputStream.Factory.create(new FileInputStream(indexFile), indexFile);
             ObjectInputStream input = new ObjectInputStream(file)) {
            Index loaded = (Index) input.readObject();
            loaded.loaded = true;
            // After deserialization, each resource is asked to work out its asset readiness again.
            for (Resource r : loaded.items)
                r.determineAssetReady();
            return loaded;
        } catch (Exception e) {
            // Any failure, such as a missing file or a stream that cannot be deserialized, yields
            // an empty Index whose loaded flag stays false.
            return new Index();
        }
    }

    public synchronized List<Resource> availableResourcesOfType(Resource.Type requestType) {
        ArrayList<Resource> result = new ArrayList<>();
        for (Resource r : items)
            if (requestType == Resource.Type.Any || r.getType() == requestType)
                result.add(r);
        return result;
    }

    public boolean essentialResourcesAreLoaded() {
        for (Resource item : items) {
            // An item counts as essential when its priority value is at most ESSENTIAL's, so lower
            // values rank higher. A single essential item that is not ready makes the result
            // false.
            if ((item.getPriority().getValue() <= Resource.Priority.ESSENTIAL.getValue()) && !item.isAssetReady()) {
                return false;
            }
        }
        return true;
    }

    /**
     * AndroidUtils turns the digest into a string, which goes to the resource's
     * evaluateAndFinalize together with the byte count and the downloaded file. The resource is
     * returned only when that check passes; otherwise the result is null.
     */
    public synchronized Resource finalizeResourceDownload(File fromFile, Long resourceId, MessageDigest md, Long downloadedBytes) {
        Resource resource = findByID(resourceId, false);
        if (resource.evaluateAndFinalize(AndroidUtils.digestToString(md), downloadedBytes, fromFile))
            return resource;
        return null;
    }


    public Resource findByID(long ID, boolean onlyReady) {
        try {
            // With type Any the type check always passes, so this catch only satisfies the checked
            // exception declaration.
            return findByID(ID, Resource.Type.Any, onlyReady);
        } catch (ResourceTypeCheckingException e) {
            return null;
        }
    }

    public Resource findByName(String name, boolean onlyReady) {
        try {
            return findByName(name, Resource.Type.Any, onlyReady);
        } catch (ResourceTypeCheckingException e) {
            return null;
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public synchronized boolean resourceIsReady(Resource r) {
        return r.isAssetReady();
    }

    public boolean sync() {
        FileOutputStream file = null;
        AtomicFile indexFile = null;
        try {
            // AtomicFile commits the new contents only on finishWrite; failWrite abandons the
            // partial write, so the previous index is not replaced by a half-written one.
            indexFile = new AtomicFile(file());
            file = indexFile.startWrite();
            ObjectOutputStream output = new ObjectOutputStream(file);
            output.writeObject(this);
            output.close();
            indexFile.finishWrite(file);
            this.loaded = true;
            return true;
        } catch (Exception ex) {
            if (indexFile != null && file != null)
                indexFile.failWrite(file);
            return false;
        }
    }

    @SneakyThrows
    public synchronized IndexSyncResult syncIndex(JSONObject json) {
        IndexSyncResult ret = new IndexSyncResult();
        String recChecksum = json.getString("checksum");

        // When the checksum changes, a full reconciliation runs: server items are matched by id
        // and updated or added, and then local items missing from the listing are deleted.
        if (!recChecksum.equals(checksum)) {
            HashSet<Integer> reportedIDs = new HashSet<>();
            JSONArray list = json.getJSONArray("items");
            JSONObject rec;
            Resource resource;
            ArrayList<Resource> deletables = null;

            for (int i = 0; i < list.length(); i++) {
                rec = (JSONObject) list.get(i);
                reportedIDs.add(rec.getInt("id"));
                resource = findByID(rec.getInt("id"), false);
                if (resource != null) {
                    EnumSet<Resource.ResourceUpdateResult> resourceUpdateResults = resource.updateIfNeeded(rec);
                    // One resource can land in two lists: the model updates for attribute,
                    // priority, name or order changes, and the asset-dirty list when ASSETDIRTY is
                    // also set.
                    if (resourceUpdateResults.contains(Resource.ResourceUpdateResult.ATTRIBUTESUPDATED) ||
                            resourceUpdateResults.contains(Resource.ResourceUpdateResult.PRIORITYCHANGED) ||
                            resourceUpdateResults.contains(Resource.ResourceUpdateResult.NAMECHANGED) ||
                            resourceUpdateResults.contains(Resource.ResourceUpdateResult.ORDERCHANGED))
                        ret.add2ModelUpdates(new ResourceUpdateModel(resource, resourceUpdateResults));
                    if (resourceUpdateResults.contains(Resource.ResourceUpdateResult.ASSETDIRTY))
                        ret.add2AssetDirty(resource);
                } else {
                    resource = new Resource(rec);
                    items.add(resource);
                    ret.add2NewResources(resource);
                }
            }

            // Removals are collected first and applied afterwards, so items is not modified while
            // it is being scanned.
            for (int i = 0; i < items.size(); i++) {
                resource = items.get(i);
                if (!reportedIDs.contains(resource.getId())) {
                    if (deletables == null) deletables = new ArrayList<>();
                    deletables.add(resource);
                }
            }

            if (deletables != null) {
                Log.i(TAG, "Attempting to remove " + deletables.size() + " items");
                for (Resource removable : deletables) {
                    Log.i(TAG, "Removing resource: " + removable.toString());
                    // If deleting an item's asset fails, the item stays in the index and is not
                    // reported as removed.
                    if (removable.deleteAsset())
                        if (items.remove(removable))
                            ret.add2RemovedResources(new ResourceRemovalModel(removable.getId(),removable.getName()));
                }
            }

            // The checksum is stored before saving, so a saved index is not reconciled again until
            // the server checksum changes.
            checksum = recChecksum;

            if (!sync())
                throw new Exception("could not sync index to file");

        } else {
            // When the checksum is unchanged, no model changes are reported. Resources with no
            // computed hash are reported as new, and those whose computed hash differs from the
            // expected hash are reported as asset dirty.
            for (Resource r : items)
                if (r.getComputedHash() == null) {
                    ret.add2NewResources(r);
                } else if (!r.getComputedHash().equals(r.getHash())) {
                    ret.add2AssetDirty(r);
                }
        }

        return ret;
    }

    public boolean verifyFetchCompletion(Resource.Priority minPriority) {
        // Uses the same rule as essentialResourcesAreLoaded, but with the caller's priority as the
        // threshold.
        for (Resource item : items)
            if ((item.getPriority().getValue() <= minPriority.getValue()) && !item.isAssetReady())
                return false;
        return true;
    }

    /**
     * The first item with a matching id decides the outcome. A type mismatch throws instead of
     * searching further, and with onlyReady a match that is not ready returns null.
     */
    public synchronized Resource findByID(long ID, Resource.Type requestType, boolean onlyReady) throws ResourceTypeCheckingException {
        for (Resource r : items) {
            if (r.getId().intValue() == ID) {
                if (requestType == Resource.Type.Any || r.getType() == requestType) {
                    if (onlyReady)
                        return r.isAssetReady() ? r : null;
                    else
                        return r;
                } else {
                    throw new ResourceTypeCheckingException("findByName: typechecking failed for: " + ID + " requested type: " + requestType.toString() + " actual type: " + r.getType().toString());
                }
            }
        }
        return null;
    }

    public synchronized Resource findByName(String name, Resource.Type requestType, boolean onlyReady) throws ResourceTypeCheckingException {
        for (Resource r : items) {
            if (r.getName().equals(name)) {
                if (requestType == Resource.Type.Any || r.getType() == requestType) {
                    if (onlyReady)
                        return r.isAssetReady() ? r : null;
                    else
                        return r;
                } else {
                    throw new ResourceTypeCheckingException("findByName: typechecking failed for: " + name + " requested type: " + requestType.toString() + " actual type: " + r.getType().toString());
                }
            }
        }
        return null;
    }
}
