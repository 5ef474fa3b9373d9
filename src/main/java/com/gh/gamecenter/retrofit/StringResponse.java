/*
 * Turns a raw body into its full text for onResponse(String), passing null for a null body and
 * sending read failures to onError.
 */
package com.gh.gamecenter.retrofit;

import java.io.IOException;

import okhttp3.ResponseBody;

public class StringResponse extends Response<ResponseBody> {

    @Override
    public void onResponse(ResponseBody response) {
        try {
            String content = response == null ? null : response.string();
            onResponse(content);
        } catch (IOException e) {
            onError(e);
        }
    }

    public void onResponse(String content) {

    }

}
