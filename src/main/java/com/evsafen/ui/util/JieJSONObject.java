package com.evsafen.ui.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class JieJSONObject extends JSONObject {

    public JieJSONObject(String json) throws JSONException {
        super(json);
    }

    public ArrayList<JieJSONObject> getJSONArrayList(String key) throws JSONException {
        ArrayList<JieJSONObject> list = new ArrayList<>();
        JSONArray array = getJSONArray(key);
        for(int i = 0; i < array.length(); i++) {
            list.add(new JieJSONObject(array.getJSONObject(i).toString()));
        }
        return list;
    }

    public JieJSONObject getObject(String key) throws JSONException {
        return new JieJSONObject(getJSONObject(key).toString());
    }

    public boolean contains(String key) {
        return has(key);
    }
}
