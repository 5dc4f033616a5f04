/*
 * Keeps a serialized index of known locales, keyed by identifier in insertion order, plus the
 * identifier of the selected one, stored as "localization.index" in the app's files directory.
 * load() deserializes the index, re-resolves the transient current locale from the saved
 * identifier, and falls back to a fresh empty index on any failure. addUpdateLocale only changes
 * memory. The public setLanguage and sync write the whole object back through AtomicFile, and both
 * load and sync share fileForIndex for the path.
 */
package com.lanrevan.LanrevanUtils.Localization.model;

import android.util.AtomicFile;

import io.sentry.instrumentation.file.SentryFileInputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import base.AppContextHolder;

import utils.AndroidUtils;

public class Index implements Serializable {
    private static final long serialVersionUID = 2L;

    // -------------------------------------------------------------------------------------------------------------------------------------
    // Static Methods
    //
    private static File fileForIndex() {
        // Creates the directory on each call if it is absent, so load and sync can open the file
        // without checking its parent.
        File   f        = AppContextHolder.appContext.getFilesDir();
        File   appDir   = new File(f, "LanrevanUtils/Localizations");
        String fileName = "localization.index";

        if (!appDir.exists()) appDir.mkdirs();

        return new File(appDir, fileName);
    }

    static public Index load() {
        FileInputStream is = null;
        ObjectInputStream ois = null;
        try {
            File file = fileForIndex();
            is = SentryFileInputStream.Factory.create(new FileInputStream(file), file);
            ois = new ObjectInputStream(is);
            // Any failure, such as a missing file, a serialVersionUID mismatch or a wrong cast,
            // jumps to the catch and yields a new empty index.
            Index index = (Index) ois.readObject();

            // currentLocale is transient, so it has to be looked up again after reading. Passing
            // false avoids rewriting the file during a load. If the identifier is no longer in
            // localeIndices, currentLocale stays null.
            if (AndroidUtils.isNotEmpty(index.currentLocaleIdentifier))
                index.setLanguage(index.currentLocaleIdentifier, false);

            ois.close();
            is.close();

            // loaded is transient, so it reads false after deserialization and is set true only
            // here or by a successful sync.
            index.loaded = true;
            return index;
        } catch (Exception e) {
            try {
                // Closing the ObjectInputStream also closes the stream under it, so only one of
                // the two is closed.
                if (ois != null) ois.close();
                else if (is != null) is.close();
            } catch (Exception ignored) { }
        }

        // The fallback index has loaded false, which lets callers tell a fresh index from one read
        // off disk.
        return new Index();
    }


    // -------------------------------------------------------------------------------------------------------------------------------------
    // Instance Methods
    //
    public LinkedHashMap<String, Locale> localeIndices = new LinkedHashMap<>();
    /**
     * Only the identifier is persisted. The matching Locale object is rebuilt from localeIndices
     * on load.
     */
    public String                        currentLocaleIdentifier;
    public transient Locale              currentLocale;
    public transient boolean             loaded;


    public void addUpdateLocale(Locale locale) {
        // A locale with an existing identifier replaces the old entry, and LinkedHashMap keeps the
        // old entry's position.
        localeIndices.put(locale.getIdentifier(), locale);
    }

    public Locale findLocaleByIdentifier(String identifier) {
        return localeIndices.get(identifier);
    }

    public Language getCurrentLang() {
        // Returns null when no language has been selected yet.
        if (!AndroidUtils.isNotEmpty(currentLocaleIdentifier)) return null;

        Locale locale = localeIndices.get(currentLocaleIdentifier);
        return new Language(currentLocaleIdentifier, locale.getName(), locale.getRtl());
    }

    public Locale getCurrentLocale() { return currentLocale; }

    public String getCurrentLocaleIdentifier() {
        return currentLocaleIdentifier;
    }

    public ArrayList<Language> getLanguages() {
        ArrayList<Language> languages = new ArrayList<>();

        // Languages come out in the map's insertion order.
        for (Map.Entry<String, Locale> entry :  localeIndices.entrySet()) {
            Locale locale = entry.getValue();
            languages.add(new Language(locale.getIdentifier(), locale.getName(), locale.getRtl()));
        }

        return languages;
    }

    public boolean isLoaded() { return loaded; }

    public Boolean setLanguage(String currentLocaleIdentifier) {
        // The public form always persists the new selection to disk.
        return setLanguage(currentLocaleIdentifier, true);
    }

    public boolean sync() {
        FileOutputStream fos = null;
        AtomicFile file = null;
        try {
            File targetFile = fileForIndex();
            file = new AtomicFile(targetFile);
            // AtomicFile writes to a separate file and only replaces the index in finishWrite.
            // failWrite drops the partial write and leaves the previous index in place.
            fos = file.startWrite();
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(this);
            oos.close();
            file.finishWrite(fos);
            loaded = true;
            return true;
        } catch (Exception e) {
            if (file != null && fos != null) file.failWrite(fos);
        }
        return false;
    }


    // -------------------------------------------------------------------------------------------------------------------------------------
    // Private Methods
    //
    private Boolean setLanguage(String identifier, boolean syncFile) {
        // An empty identifier, or one not in localeIndices, returns false without changing the
        // selection.
        if (!AndroidUtils.isNotEmpty(identifier)) return false;
        Locale locale = findLocaleByIdentifier(identifier);
        if (locale == null) return false;

        this.currentLocaleIdentifier = identifier;
        this.currentLocale = locale;

        if (identifier == null) return false;
        // Returns false only when a sync was requested and failed. Even then, the in-memory
        // selection has already changed.
        return (syncFile && !sync()) ? false : true;
    }
}
