/*
 * Reads the response body as text, parses it as a JSON object and hands it to the overridable
 * onResponse(JSONObject); a read or parse exception goes to onError instead.
 */
package com.gh.gamecenter.retrofit;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class JSONObjectResponse extends Response<ResponseBody> {
    @Override
    public void onResponse(ResponseBody response) {
        try {
            onResponse(new JSONObject(response.string()));
        } catch (Exception e) {
            onError(e);
        }
    }

    public void onResponse(JSONObject response) {
    }
}
