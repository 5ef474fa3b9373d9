/*
 * A lazily created singleton whose refresh call overwrites the stored JSON text with the latest
 * server response; nothing here reads it back.
 */
package com.gh.common.util;

import android.content.Context;

import com.gh.gamecenter.retrofit.JSONArrayResponse;
import com.gh.gamecenter.retrofit.RetrofitManager;

import org.json.JSONArray;

import io.reactivex.schedulers.Schedulers;

/**
 * Keeps the server's list of game tags in the app's preferences ("tag_list", the JSON array as
 * received), so the tag list is there offline and at start-up.
 */
public class TagUtils {

    private static final String SP_KEY = "tag_list";

    /**
     * volatile so that the double-checked creation below publishes a fully built instance to other
     * threads.
     */
    private static volatile TagUtils sInstance;

    private final Context mContext;

    private TagUtils(Context context) {
        // The application context is kept so the singleton does not hold on to whichever activity
        // created it first.
        mContext = context.getApplicationContext();
    }

    public static TagUtils getInstance(Context context) {
        if (sInstance == null) {
            synchronized (TagUtils.class) {
                if (sInstance == null) {
                    sInstance = new TagUtils(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Fetches the tag list and stores it; a failed fetch keeps the stored list.
     */
    public void refresh() {
        RetrofitManager.getInstance(mContext).getApi()
                .getTags()
                .subscribeOn(Schedulers.io())
                .subscribe(new JSONArrayResponse() {
                    @Override
                    public void onResponse(JSONArray response) {
                        SPUtils.setString(SP_KEY, response.toString());
                    }
                });
    }
}
