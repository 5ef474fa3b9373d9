/*
 * Reads the response body as text, parses it as a JSON array and hands it to the overridable
 * onResponse(JSONArray); a read or parse exception goes to onError instead.
 */
package com.gh.gamecenter.retrofit;

import okhttp3.ResponseBody;

import org.json.JSONArray;

public class JSONArrayResponse extends Response<ResponseBody> {
    @Override
    public void onResponse(ResponseBody response) {
        try {
            onResponse(new JSONArray(response.string()));
        } catch (Exception e) {
            onError(e);
        }
    }

    public void onResponse(JSONArray response) {
    }
}
