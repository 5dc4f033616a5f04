/*
 * Represents one localization: its metadata and a key-to-text table, serialized as
 * "<identifier>.localization" in the same directory as the locale index. syncLocalization fetches
 * JSON for the identifier, replaces the values and checksum from it, records the target path and
 * writes the whole object atomically, emitting itself on success. readLocaleFromFile reads such a
 * file back and returns null on any failure. valuesLock lets lookups run concurrently while
 * setValues swaps the map.
 */
package com.lanrevan.LanrevanUtils.Localization.model;

import android.util.AtomicFile;

import com.lanrevan.LanrevanUtils.LanrevanUtilsSignals;
import com.lanrevan.LanrevanUtils.utils;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.sentry.instrumentation.file.SentryFileInputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONObject;

import base.AppContextHolder;

public class Locale implements Serializable {
    private int         id;
    private String      identifier;
    private String      name;
    private String      checksum;
    private Boolean     rtl;
    /**
     * Stays null until setValues runs, either from a sync or through deserialization of a saved
     * file.
     */
    private HashMap<String, String> values;
    private String      filePath;

    /**
     * The lock is serialized along with the object, and a deserialized ReentrantReadWriteLock
     * starts unlocked.
     */
    public ReentrantReadWriteLock valuesLock = new ReentrantReadWriteLock();


    // -------------------------------------------------------------------------------------------------------------------------------------
    // Private Methods
    //
    private boolean atomicWriteLocale2File(File targetFile, Locale locale) {
        AtomicFile file = null;
        FileOutputStream fos = null;
        try {
            file = new AtomicFile(targetFile);
            fos = file.startWrite();
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            // Serializes the locale passed in, which the sync path always gives as this object.
            oos.writeObject(locale);
            oos.close();
            file.finishWrite(fos);
            return true;
        } catch (Exception e) {
            // On failure the partial write is discarded and any earlier file for this locale
            // remains.
            if (file != null && fos != null) file.failWrite(fos);
        }

        return false;
    }

    private File fileForLocale(Locale locale) {
        File    f        = AppContextHolder.appContext.getFilesDir();
        File    appDir   = new File(f, "LanrevanUtils/Localizations");
        // The file name comes from the identifier, so an identifier of "fr" maps to
        // "fr.localization".
        String  fileName = locale.getIdentifier() + ".localization";

        if (!appDir.exists()) appDir.mkdirs();
        return new File(appDir, fileName);
    }


    public static Locale readLocaleFromFile(File locFile) {
        FileInputStream is = null;
        ObjectInputStream ois = null;
        try {
            is = SentryFileInputStream.Factory.create(new FileInputStream(locFile), locFile);
            ois = new ObjectInputStream(is);
            // An IOException, ClassNotFoundException or ClassCastException all end in a null
            // return.
            Locale loc = (Locale) ois.readObject();
            ois.close();
            is.close();

            return loc;
        } catch (Exception e) {
            try {
                if (ois != null) ois.close();
                else if (is != null) is.close();
            } catch (Exception ignored) { }
        }

        return null;
    }


    // -------------------------------------------------------------------------------------------------------------------------------------
    // Sync Helpers
    //
    private SingleSource<Locale> syncLocalizationFromJson(JSONObject jJSONData) {
        try {
            // The JSON must hold an object "values" and a string "checksum". A missing key throws,
            // and the catch turns that into an error Single. Values are replaced before the
            // checksum is read, so a response without a checksum still leaves the new values in
            // memory.
            HashMap<String, String> values = utils.hashmapFromJSONObject(jJSONData.getJSONObject("values"));
            setValues(values);
            checksum = jJSONData.getString("checksum");

            File targetFile = fileForLocale(this);
            // The path is set before writing so the saved copy carries its own file path.
            setFilePath(targetFile.getAbsolutePath());

            boolean result = atomicWriteLocale2File(targetFile, this);
            // Emits this same instance, now holding the new values, rather than a copy.
            if (result) return Single.just(this);
            else return Single.error(new Throwable("could not write locale file"));
        } catch (Exception e) {
            e.printStackTrace();
            return Single.error(e);
        }
    }


    // -------------------------------------------------------------------------------------------------------------------------------------
    // Public Methods
    //
    public Locale(int id, String identifier, String name, Boolean rtl, String checksum) {
        // values and filePath are left unset here and are filled in by a sync or by reading a
        // saved file.
        this.id         = id;
        this.identifier = identifier;
        this.name       = name;
        this.checksum   = checksum;
        this.rtl        = rtl;
    }

    public String  getChecksum() { return checksum; }

    public String getFilePath() { return filePath; }

    public String  getIdentifier() { return identifier; }

    public Single<Locale> syncLocalization() {
        // The fetched JSON is handed to syncLocalizationFromJson. An error from the fetch passes
        // straight through, and nothing is written in that case.
        return LanrevanUtilsSignals.fetchLocalizationWithID(getIdentifier()).flatMap(
                    this::syncLocalizationFromJson
                );
    }

    public String  getName() { return name; }

    public Boolean getRtl() { return rtl; }

    public String getValueForKey(String key) {
        // The read lock allows parallel lookups and only blocks while setValues holds the write
        // lock. A missing key returns null.
        this.valuesLock.readLock().lock();
        String value = values.get(key);
        this.valuesLock.readLock().unlock();
        return value;
    }

    public void setFilePath(String filePath) { this.filePath = filePath; }

    public void setValues(HashMap<String, String> values) {
        this.valuesLock.writeLock().lock();
        // The whole map is swapped rather than merged, so keys absent from the new map disappear.
        this.values = values;
        this.valuesLock.writeLock().unlock();
    }
}
