package com.lanrevan.LanrevanUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts between the flat JSON objects of the API and string maps.
 */
public class utils {

    /**
     * Every value is taken as its string form, so {"a": 5} gives a=5.
     */
    public static HashMap<String, String> hashmapFromJSONObject(JSONObject json) throws JSONException {
        HashMap<String, String> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, json.getString(key));
        }
        return map;
    }

    public static JSONObject JSONObjectFromHashMap(HashMap<String, String> map) throws JSONException {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            json.put(entry.getKey(), entry.getValue());
        }
        return json;
    }
}
