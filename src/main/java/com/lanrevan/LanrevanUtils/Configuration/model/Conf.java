/*
 * Persists a string-to-string map and a checksum in conf.data under the app's files directory,
 * using Java serialization. load reads the whole object back and marks it loaded, or returns a new
 * empty, unloaded instance on any failure. sync writes the current object through AtomicFile, so a
 * failed write leaves the previous file in place. Lookups and replacement of the map go through
 * valuesLock, while checksum and loaded are plain fields.
 */
package com.lanrevan.LanrevanUtils.Configuration.model;

import android.util.AtomicFile;

import io.sentry.instrumentation.file.SentryFileInputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import base.AppContextHolder;

public class Conf implements Serializable
{
    public ReentrantReadWriteLock valuesLock = new ReentrantReadWriteLock();

    private HashMap<String, String> values;
    public  String  checksum;
    /**
     * Transient, so a deserialized object starts out false; load and a successful sync set it
     * true.
     */
    public transient boolean loaded;

    public Conf () {
        values = new HashMap<>();
    }

    static public Conf load() {
        FileInputStream is = null;
        FileInputStream is_w = null;
        try {
            File fi = fileForConf();
    //        get the file
            is = new FileInputStream(fi);

    //        copy it to a sentry wrapped stream
            is_w = SentryFileInputStream.Factory.create(is, fi);
            ObjectInputStream objectIn = new ObjectInputStream(is_w);
    //        read the FileObject
            Conf gg = (Conf) objectIn.readObject();
    //        close everything
            objectIn.close();
            is_w.close();
            gg.loaded = true;
            return gg;
        } catch (Exception e) {
            // Any failure, including a missing file on first run, yields an empty Conf whose
            // isLoaded is false, never null.
            try {
                if (is_w != null) is_w.close();
                else if (is != null) is.close();
            } catch (Exception ignored) {}
            return new Conf();
        }
    }

    // TODO: thread-safe :
    public boolean sync ()
    {
        FileOutputStream fileOutStream = null;
        AtomicFile       atomicFile    = null;
        try {
            // AtomicFile keeps the previous contents recoverable until finishWrite commits the new
            // ones, and failWrite restores them.
            atomicFile = new AtomicFile(fileForConf());
            fileOutStream = atomicFile.startWrite();
            ObjectOutputStream output = new ObjectOutputStream(fileOutStream);
            output.writeObject(this);
            output.close();

            atomicFile.finishWrite(fileOutStream);
            loaded = true;
            return true;
        }
        catch (Exception e)
        {
            // Skipped when the AtomicFile or startWrite failed, because there is then no stream to
            // abandon.
            if (atomicFile != null && fileOutStream != null)
                atomicFile.failWrite(fileOutStream);
            return false;
        }
    }

    public String getChecksum ()
    {
        return this.checksum; // TODO: protect
    }
    public String getValueForKey (String key)
    {
        valuesLock.readLock().lock();
        final String value = this.values.get(key);
        valuesLock.readLock().unlock();
        return value;
    }

    public boolean isLoaded ()
    {
        return this.loaded;
    }

    public void setChecksum (String checksum)
    {
        this.checksum = checksum;
    }
    public void setValues (HashMap<String, String> values)
    {
        valuesLock.writeLock().lock();
        // The map is kept as given, not copied, so later changes by the caller show through.
        this.values = values;
        valuesLock.writeLock().unlock();
    }

    /**
     * Creates the directory on first use; load and sync both resolve the same path here.
     */
    private static File fileForConf()
    {
        File filesDir  = AppContextHolder.appContext.getFilesDir();
        File directory = new File(filesDir, "LanrevanUtils/Configuration");
        if (!directory.exists())
            directory.mkdirs();
        return new File(directory, "conf.data");
    }
}
