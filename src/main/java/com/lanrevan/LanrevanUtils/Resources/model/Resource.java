/*
 * Tracks one downloadable asset described by JSON metadata and decides whether its local copy,
 * named by its id under the resource base directory, may be used. evaluateAndFinalize checks a
 * download, moves it into place and records the computed hash and size. It then sets the transient
 * ready flag, while determineAssetReady repeats the check from the stored values. getBitmap,
 * getTypeface and copyTo act only when the flag is set. updateIfNeeded merges newer metadata and
 * clears the flag when the expected hash changes.
 */
package com.lanrevan.LanrevanUtils.Resources.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.util.Log;

import com.lanrevan.LanrevanUtils.Resources.Resources;
import com.lanrevan.LanrevanUtils.utils;

import io.sentry.android.core.SentryLogcatAdapter;
import io.sentry.instrumentation.file.SentryFileInputStream;
import io.sentry.instrumentation.file.SentryFileOutputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.nio.channels.FileChannel;
import java.util.EnumSet;
import java.util.Locale;
import java.util.Map;

import lombok.SneakyThrows;

import org.json.JSONException;
import org.json.JSONObject;

public class Resource implements Serializable {
    private static final String TAG = "NZ.Resources.Resource";
    private Integer id;
    private String name;
    private Type type;
    private String hash;
    private String computedHash;
    private Long computedSize;
    private Priority priority;
    private Integer order;
    private Map<String, String> attr;
    private String attr_hash;

    /**
     * Transient, so a deserialized instance starts not ready until determineAssetReady runs, while
     * computedHash and computedSize survive serialization.
     */
    transient private boolean assetReady = false;

    public boolean isAssetReady() {
        return assetReady;
    }

    public void setAssetReady(boolean assetReady) {
        Log.i(TAG, name+(assetReady?" >> READY":" >> NOT READY!!!"));
        this.assetReady = assetReady;
    }

    public Priority getPriority() { return priority; }

    /**
     * getValue gives the numeric rank; NONE (0) is the fallback for unrecognized keywords.
     */
    public enum Priority {
        IMMEDIATE(1),
        ESSENTIAL(2),
        PREFERRED(3),
        ONDEMAND(4),
        NONE(0);

        private final int prio;

        Priority(int p) {
            prio = p;
        }

        public static Priority fromString(String keyword) {
            // Matching ignores case, so "essential" yields ESSENTIAL and "urgent" yields NONE; a
            // null keyword throws NullPointerException.
            String kw = keyword.toUpperCase();

            if (kw.equals("IMMEDIATE"))
                return Priority.IMMEDIATE;
            if (kw.equals("ESSENTIAL"))
                return Priority.ESSENTIAL;
            if (kw.equals("PREFERRED"))
                return Priority.PREFERRED;
            if (kw.equals("ONDEMAND"))
                return Priority.ONDEMAND;
            return NONE;
        }

        public int getValue() {
            return prio;

        }
    }

    /**
     * Keys are read in order and a JSONException is only printed, so a missing key leaves that
     * field and every later one null. For example, without "order", the attr map and attr_hash
     * stay unset too.
     */
    public Resource(JSONObject resource) {
        try {
            this.id = resource.getInt("id");
            this.name = resource.getString("name");
            this.type = Resource.Type.fromString(resource.getString("type"));
            this.hash = resource.getString("hash");
            this.priority = Resource.Priority.fromString(resource.getString("priority"));
            this.order = resource.getInt("order");
            this.attr = utils.hashmapFromJSONObject(resource.getJSONObject("attr"));
            this.attr_hash = resource.getString("attr_hash");
            this.assetReady = false;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Final asset location: the base directory plus the id in decimal, with Locale.US keeping
     * ASCII digits, so id 42 maps to a file named "42".
     */
    private File getFile() {
        return new File(Resources.getBaseDir(), String.format(Locale.US, "%d", getId()));
    }


    private boolean finalizeDownload(final String computedHash, final Long computedSize) {
        this.computedHash = computedHash;
        this.computedSize = computedSize;
        return determineAssetReady();
    }

    /**
     * Accepts the file only when both computed values are present, the hash equals the expected
     * one and the file length matches computedSize. A 100-byte file with computedSize 99 fails.
     */
    private boolean evaluateResource(final String computedHash, final Long computedSize, final File archive) {

        if (computedHash != null
        && computedSize != null
        && computedHash.equals(getHash())
        && archive.length() == computedSize) {
            // all good
            return true;
        } else {
            // Priority picks the log: ESSENTIAL and the final else, which catches IMMEDIATE and
            // NONE, report an error, while PREFERRED and ONDEMAND log at info level.
            if (priority.getValue() == Priority.ESSENTIAL.getValue()) {
                SentryLogcatAdapter.e(TAG, "[ESSENTIAL] file mismatch! computedHash: " + this.computedHash + "\n"+ this.toString() );
            } else if (priority.getValue() == Priority.PREFERRED.getValue()) {
                Log.i(TAG, "[PREFERRED] (possibly a download interruption) file mismatch! computedHash: " + this.computedHash + "\n" + this.toString() );

            } else if (priority.getValue() == Priority.ONDEMAND.getValue()) {
                Log.i(TAG, "[ONDEMAND] resource is ondemand name: " + this.name);
            } else {
                SentryLogcatAdapter.e(TAG, "[WHATTT!??] file mismatch! computedHash: " + this.computedHash + "\n"+ this.toString() );
            }
            return false;
        }
    }

    /**
     * Checks the downloaded archive first, then renames it onto getFile(). Only after a successful
     * move are the computed values stored and the final file re-checked, which sets the ready
     * flag. A failed check or rename returns false and leaves the stored values and flag
     * unchanged.
     */
    public synchronized boolean evaluateAndFinalize(final String computedHash, final Long computedSize, final File archive) {

        if (evaluateResource(computedHash, computedSize, archive)) {

            if(archive.renameTo(getFile()) ) {
                return finalizeDownload(computedHash, computedSize);
            }
        }
        return false;
    }

    /**
     * Re-checks the stored file against the stored computed values and updates the flag. On an
     * instance built only from JSON both values are null, so the result is false.
     */
    public boolean determineAssetReady() {
        setAssetReady(evaluateResource(computedHash, computedSize, getFile()));
        return isAssetReady();
    }

    public synchronized boolean deleteAsset() {
        // Removes only the file; the ready flag keeps its current value.
        return getFile().delete();
    }
    public synchronized File getFile_unsafe() {
        if (isAssetReady())
            return getFile();
        else
            return null;
    }

    /**
     * Does not consult the ready flag. The buffer is sized from the file length cast to int and
     * filled with one read call, and any exception, such as a missing file, yields null.
     */
    public synchronized byte[] readFile() {
        try {
            File f = getFile();
            try (FileInputStream is = SentryFileInputStream.Factory.create(new FileInputStream(f), f)) {
                byte[] bytes = new byte[(int) f.length()];
                is.read(bytes, 0, (int) f.length());
                return bytes;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @SneakyThrows
    private void copy(final File src, final File dst) {
        try (FileInputStream in =
                SentryFileInputStream.Factory
                        .create(new FileInputStream(src), src);
             FileOutputStream out =
                SentryFileOutputStream.Factory
                        .create(new FileOutputStream(dst), dst)) {
            // Transfer bytes from in to out
            FileChannel cin = in.getChannel();
            FileChannel cout = out.getChannel();
            cin.transferTo(0, cin.size(), cout);
        }
    }

    /**
     * Returns false only when not ready; a copy failure propagates as an exception rather than
     * false.
     */
    public synchronized boolean copyTo(File dest) {
        if (isAssetReady()) {
            File src = getFile();
            copy(src, dest);
            return true;
        } else {
            return false;
        }
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Type getType() {
        return type;
    }


    public String getHash() {
        return hash;
    }

    public String getComputedHash() {
        return computedHash;
    }

    public Integer getOrder() {
        return order;
    }

    public Map<String, String> getAttr() {return attr;}

    public String getAttr_hash() {return  attr_hash;}

    public synchronized String getAttribute(String key ) {
        return attr.get(key);
    }

    /**
     * Three outcomes: a non-image type throws ResourceTypeCheckingException, and an image that is
     * not ready logs an error and returns null. A ready image returns the decoded bitmap, which is
     * null if decoding fails or throws.
     */
    @SneakyThrows
    public synchronized Bitmap getBitmap() {
        if (getType() == Type.Image) {
            if (isAssetReady()){
                Bitmap bitmap = null;
                try {
                    bitmap = BitmapFactory.decodeFile(getFile().getPath());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return bitmap;
            }
        } else {
            throw new ResourceTypeCheckingException("requested Image from a non-image resource:" + this.toString());
        }
        SentryLogcatAdapter.e(TAG, "Resource is not ready but getBitmap was called " + this.toString() );
        return null;
    }


    /**
     * Same flow as getBitmap for Font resources; a Typeface.createFromFile failure is printed and
     * null is returned.
     */
    @SneakyThrows
    public synchronized Typeface getTypeface() {
        if (getType() == Type.Font) {
            if (isAssetReady()) {
                Typeface typeface = null;
                try {
                    typeface = Typeface.createFromFile(getFile());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return typeface;
            }
        } else {
            throw new ResourceTypeCheckingException("requested Font from a non-font resource:" + this.toString());
        }
        SentryLogcatAdapter.e(TAG, "Resource is not ready but getTypeface was called " + this.toString() );
        return null;
    }

    public enum Type {

        Icon(1),
        Image(2),
        Font(3),
        Other(4),
        Any(0);
        private final int type;

        Type(int t) {
            type = t;
        }

        /**
         * Lower-cases before matching, so "IMAGE" gives Image, and any other string gives Any (0).
         */
        public static Type fromString(String keyword){
            String kw = keyword.toLowerCase();
            if (kw.equals("icon"))
                return Type.Icon;
            else if (kw.equals("image"))
                return Type.Image;
            else if (kw.equals("font"))
                return Type.Font;
            else if (kw.equals("other"))
                return Type.Other;
            else
                return Type.Any;
        }

        public int getValue() {
            return type;
        }
    }

    @Override
    public String toString() {
        return "Resource{" +
                "id=" + id +
                ", ready=" + (isAssetReady()?"YES":"no") +
                ", name='" + name + '\'' +
                ", type='" + type + '\'' +
                ", hash='" + hash + '\'' +
                '}';
    }

    /**
     * UPTODATE is returned only alone, when updateIfNeeded finds no difference; the other values
     * can combine.
     */
    public enum ResourceUpdateResult {
        ATTRIBUTESUPDATED,
        ASSETDIRTY,
        UPTODATE,
        PRIORITYCHANGED,
        NAMECHANGED,
        ORDERCHANGED,
    }

    /**
     * Compares attr_hash, hash, priority, order and name with the incoming metadata in that order,
     * overwriting each one that differs and adding its flag. For example, a changed hash plus
     * order 3 versus 5 gives {ASSETDIRTY, ORDERCHANGED}.
     */
    public synchronized EnumSet<Resource.ResourceUpdateResult> updateIfNeeded(final JSONObject resourcemeta) {
        boolean updated = false;
        EnumSet<Resource.ResourceUpdateResult> updateset = EnumSet.noneOf(Resource.ResourceUpdateResult.class);
        try {
           if (!attr_hash.equals(resourcemeta.getString("attr_hash"))){
               updated = true;
               this.attr = utils.hashmapFromJSONObject( resourcemeta.getJSONObject("attr")) ;
               this.attr_hash = resourcemeta.getString("attr_hash");
               updateset.add(ResourceUpdateResult.ATTRIBUTESUPDATED);
           }
           if (!hash.equals(resourcemeta.getString("hash"))) {
               updated = true;
               updateset.add(ResourceUpdateResult.ASSETDIRTY);
               hash = resourcemeta.getString("hash");
               // A new expected hash marks the asset not ready, but the local file and the
               // computed values are kept.
               setAssetReady(false);
           }
           // Compared by rank after parsing, so a difference only in case, such as "essential",
           // counts as no change.
           if (getPriority().getValue() != Priority.fromString(resourcemeta.getString("priority")).getValue()){
               updated = true;
               updateset.add(ResourceUpdateResult.PRIORITYCHANGED);
               priority = Priority.fromString(resourcemeta.getString("priority"));
           }
           if (getOrder().intValue() != resourcemeta.getInt("order")){
               updated = true;
               updateset.add(ResourceUpdateResult.ORDERCHANGED);
               order = resourcemeta.getInt("order");
           }
           if (!getName().equals(resourcemeta.getString("name"))){
               updated = true;
               updateset.add(ResourceUpdateResult.NAMECHANGED);
               name = resourcemeta.getString("name");
           }

           if (!updated) return EnumSet.of(ResourceUpdateResult.UPTODATE);

       } catch (JSONException e) {
           // On a JSON error, changes applied before the failing key stay, and the partial set is
           // returned: empty if nothing had changed yet, and never UPTODATE.
           e.printStackTrace();
       }
        return updateset;
    }

}
