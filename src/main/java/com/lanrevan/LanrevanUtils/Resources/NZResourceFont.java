/*
 * Static helpers for font resources obtained from the shared NZResourceProvider instance.
 * fontWithWatchEnabled emits the fetched font wrapped as a resource event, then continues with the
 * provider's later updates for that identifier. The other methods only return what the provider
 * reports as ready right now, giving null otherwise, and they swallow type-checking errors.
 */
package com.lanrevan.LanrevanUtils.Resources;

import android.graphics.Typeface;

import com.lanrevan.LanrevanUtils.Resources.model.Event;
import com.lanrevan.LanrevanUtils.Resources.model.Resource;
import com.lanrevan.LanrevanUtils.Resources.model.ResourceProviderModel;
import com.lanrevan.LanrevanUtils.Resources.model.ResourceTypeCheckingException;

import android.util.Log;

import io.reactivex.Observable;

import java.io.File;

public class NZResourceFont {
    private static final String TAG = "NZ.NZResourceFont";


    // -------------------------------------------------------------------------------------------------------------------------------------
    // Static Methods
    //
    static public Observable<ResourceProviderModel> fontWithWatchEnabled(String identifier) {
        // The fetch is requested as a Font type, and the provider's Single is turned into an
        // Observable so a stream can follow it.
        Observable<Resource> fetch = NZResourceProvider.getInstance().fetchResource(identifier, Resource.Type.Font).toObservable();

        // concatWith subscribes to the update stream only after the fetch completes, so a failed
        // fetch ends the sequence before watching starts.
        return fetch.map(NZResourceFont::createProviderModel).concatWith(NZResourceProvider.getInstance().resourceObservable(identifier));
    }

    @Deprecated
    static public File getFontFileIfReady_unsafe(String identifier) {
        File result = null;
        try {
            Resource resource = getFontResourceIfReady(identifier);
            // Stays null while the resource is not ready.
            if (resource != null) result = resource.getFile_unsafe();
        } catch (ResourceTypeCheckingException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Deprecated
    static public Resource getFontResourceIfReady(String identifier) throws ResourceTypeCheckingException {
        return NZResourceProvider.getInstance().getResourceIfReady(identifier, Resource.Type.Font);
    }

    static public Typeface getTypefaceFromResourceIfReady(String identifier) {
        Typeface result = null;
        try {
            Resource resource = getFontResourceIfReady(identifier);
            // A resource that is not ready yet gives null, as does a type-check failure below.
            if (resource != null) result = resource.getTypeface();
        } catch (ResourceTypeCheckingException e) {
            Log.e(TAG, "Exception occured during NZResourceFont.getTypefaceFromResourceIfReady");
            e.printStackTrace();
        }
        return result;
    }

    // -------------------------------------------------------------------------------------------------------------------------------------
    // Internal Methods
    //
    private static ResourceProviderModel createProviderModel(Resource resource) {
        // Wraps the resource as a RESOURCE event, with the third constructor argument left null.
        return new ResourceProviderModel(Event.EventType.RESOURCE, resource, null);
    }
}
