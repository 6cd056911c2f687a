// Stand-in for the Weibo SDK's ErrorInfo model (com.sina.weibo.sdk, on no registry), under the
// obfuscated name the app calls: a(String) is parse; a message that is not JSON is kept as the
// error text.
package com.sina.weibo.sdk.openapi.a;

import org.json.JSONException;
import org.json.JSONObject;

public class a {
    String error;
    String errorCode;
    String request;

    public static a a(String jsonString) {
        a info = new a();
        try {
            JSONObject json = new JSONObject(jsonString);
            info.error = json.optString("error");
            info.errorCode = json.optString("error_code");
            info.request = json.optString("request");
        } catch (JSONException e) {
            info.error = jsonString;
        }
        return info;
    }

    @Override
    public String toString() {
        return "error: " + error + ", error_code: " + errorCode + ", request: " + request;
    }
}
