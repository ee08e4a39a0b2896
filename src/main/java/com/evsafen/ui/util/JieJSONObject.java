package com.evsafen.ui.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A JSONObject whose nested objects and arrays of objects come back as JieJSONObject. The helpers
 * throw JSONException when a key is missing or holds the wrong type.
 */
public class JieJSONObject extends JSONObject {

    public JieJSONObject(String json) throws JSONException {
        super(json);
    }

    /**
     * Takes over the parsed values of object, without writing and parsing it again.
     */
    private JieJSONObject(JSONObject object) throws JSONException {
        // Copies only the top-level entries; nested values stay plain org.json objects until
        // fetched through getObject or getJSONArrayList.
        for(Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            put(key, object.get(key));
        }
    }

    public ArrayList<JieJSONObject> getJSONArrayList(String key) throws JSONException {
        ArrayList<JieJSONObject> list = new ArrayList<>();
        JSONArray array = getJSONArray(key);
        for(int i = 0; i < array.length(); i++) {
            // getJSONObject throws if an element is not an object, so the array must hold objects
            // only.
            list.add(new JieJSONObject(array.getJSONObject(i)));
        }
        return list;
    }

    public JieJSONObject getObject(String key) throws JSONException {
        return new JieJSONObject(getJSONObject(key));
    }

    public boolean contains(String key) {
        return has(key);
    }
}
