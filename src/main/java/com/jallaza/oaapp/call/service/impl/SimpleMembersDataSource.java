/*
 * Persists member lists as JSON string arrays in a private SharedPreferences file, one entry per
 * key. getMembers parses an entry and setMembers serializes one.
 */
package com.jallaza.oaapp.call.service.impl;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jallaza.oaapp.call.service.MembersDataSource;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.briroza.platform.common.application.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class SimpleMembersDataSource implements MembersDataSource {

    private static final String NAME = "Video_Call_SimpleMembersDataSource";
    private SharedPreferences mPreferences;

    @Override
    public synchronized List<String> getMembers(String key) {
        List<String> membersList = new ArrayList<>();
        String membersStr = getSharedPreferences().getString(key, "");
        // A missing or empty entry yields an empty, modifiable list. Otherwise the stored text
        // must be a JSON array, or parsing fails.
        if (TextUtils.isEmpty(membersStr) || membersStr.length() <= 0) {
            return membersList;
        }
        Gson gson = new Gson();
        JsonArray jsonArray = new JsonParser().parse(membersStr).getAsJsonArray();
        for (JsonElement jsonElement : jsonArray) {
            membersList.add(gson.fromJson(jsonElement, String.class));
        }
        return membersList;
    }

    @Override
    public synchronized void setMembers(String key, List<String> members) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        JsonArray arrays = new JsonArray();
        // members must be non-null. For example, the list a, b is stored as the text ["a","b"].
        for (String member : members) {
            arrays.add(member);
        }
        editor.putString(key, arrays.toString());
        // commit writes to storage before returning, unlike apply.
        editor.commit();
    }

    /**
     * Opened lazily in mode 0, which is private. The lock shared with the other synchronized
     * methods keeps this instance's reads and writes from interleaving.
     */
    private synchronized SharedPreferences getSharedPreferences() {
        if (mPreferences == null) {
            mPreferences = BaseApplication.getInstance().getSharedPreferences(NAME, 0);
        }
        return mPreferences;
    }
}
