package com.lanrevan.LanrevanUtils;

import android.util.Base64;

import io.reactivex.Single;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.AndroidUtils;
import utils.ComponentInput;

/**
 * Builds the API requests. Every path ends with the appID from the LanrevanUtils config, so the
 * config must be loaded before any of these calls.
 */
public class LanrevanUtilsSignals {

    public static Single<JSONObject> fetchLocalizationsList() {
        return LanrevanUtilsConnect.get(String.format(Locale.US, "localization/%s", LanrevanUtils.getInstance().getConfig().appID));
    }

    public static Single<JSONObject> fetchLocalizationWithID(String langID) {
        // The language ID comes before the appID in this path.
        return LanrevanUtilsConnect.get(String.format(Locale.US, "localization/%s/%s", langID, LanrevanUtils.getInstance().getConfig().appID));
    }

    public static Single<JSONObject> fetchConfigurations() {
        return LanrevanUtilsConnect.get(String.format(Locale.US, "configuration/%s", LanrevanUtils.getInstance().getConfig().appID));
    }

    public static Single<JSONObject> fetchStartupConfing() {
        return LanrevanUtilsConnect.get(String.format(Locale.US, "startup/%s", LanrevanUtils.getInstance().getConfig().appID));
    }

    /**
     * A response without an "items" array makes getJSONArray throw JSONException, so the fetched
     * index fails instead of emitting. Otherwise the object passes through unchanged.
     */
    private static JSONObject checkResourceItems(JSONObject responseResult) throws JSONException {
        JSONArray items = responseResult.getJSONArray("items");

        for(int i = 0; i < items.length(); i++) {
            JSONObject item = (JSONObject) items.get(i);
        }

        return responseResult;
    }

    /**
     * Calls the API to get the resources index and runs it through checkResourceItems.
     *
     * @return returns the resources index as a Single (Async fetched from API) downloaded JSONObject.
     */
    public static Single<JSONObject> fetchResourcesIndex() {
        Single<JSONObject> index = LanrevanUtilsConnect.get(String.format(Locale.US, "resources/%s", LanrevanUtils.getInstance().getConfig().appID));
        Single<JSONObject> validatedIndex = index.map(LanrevanUtilsSignals::checkResourceItems);
        return validatedIndex;
    }

    /**
     * Method to send all localization dumps to the server.
     *
     * @param newMappings a json object containing an array of new mappings under "values".
     * @return server response
     */
    public static Single<ComponentInput<JSONObject>> localizations_dumpUnmatchedKeys(JSONObject newMappings) {
        try {
            // This is the caller's object, not a copy, so the caller sees the added "checksum".
            JSONObject json = newMappings;
            JSONArray jsonMappings = json.getJSONArray("values");
            // The checksum covers the serialized "values" array, so it matches the posted body
            // only while that array stays unchanged.
            byte[] mappingsData = jsonMappings.toString().getBytes();
            String encryptedChecksum = AndroidUtils.checksum(nzSecret(), mappingsData);
            json.put("checksum", encryptedChecksum);
            return LanrevanUtilsConnect.post(String.format(Locale.US, "localization/dump/%s", LanrevanUtils.getInstance().getConfig().appID), json);
        } catch (Exception e) {
            return Single.error(e);
        }
    }

    /**
     * Method to send all config dumps to the server.
     *
     * @param newMappings a json object containing the new mappings under "values".
     * @return server response
     */
    public static Single<ComponentInput<JSONObject>> configurations_dumpUnmatchedKeys(JSONObject newMappings) {
        try {
            JSONObject json = newMappings;
            // Unlike the localization dump, "values" must be an object here.
            JSONObject jsonMappings = json.getJSONObject("values");
            // Encode the mappings to base64
            byte[] blobBytes = jsonMappings.toString().getBytes("UTF-8");
            String encryptedBlob = Base64.encodeToString(blobBytes, Base64.DEFAULT);
            // Setup the checksum for the given payload
            String encryptedBlobChecksum = AndroidUtils.checksum(nzSecret(), encryptedBlob.getBytes("UTF-8"));
            // Enrich the payload
            json.put("values", encryptedBlob);
            // This replaces the caller's "values" object with the encoded string.
            json.put("checksum", encryptedBlobChecksum);
            json.put("base64", true);

            // Actually post it
            return LanrevanUtilsConnect.post(String.format(Locale.US, "configuration/dump/%s", LanrevanUtils.getInstance().getConfig().appID), json);
        } catch (Exception e) {
            return Single.error(e);
        }
    }

    public static native String nzSecret();
    static {
        // Runs at class initialization, before nzSecret can be called. If the library is missing,
        // the class fails to initialize and no method here is usable.
        System.loadLibrary("nz-constants");
    }
}
