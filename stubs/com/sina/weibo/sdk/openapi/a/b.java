// Stand-in for the Weibo SDK's User model (com.sina.weibo.sdk, on no registry), under the
// obfuscated name the app calls: a(String) is parse, c is screen_name.
package com.sina.weibo.sdk.openapi.a;

import org.json.JSONException;
import org.json.JSONObject;

public class b {
    public String c;

    /** The user in a users/show answer, or null if it is not a user's JSON. */
    public static b a(String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            if (!json.has("id")) {
                return null;
            }
            b user = new b();
            user.c = json.optString("screen_name", "");
            return user;
        } catch (JSONException e) {
            return null;
        }
    }
}
