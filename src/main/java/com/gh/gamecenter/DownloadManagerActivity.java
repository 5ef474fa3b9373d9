/*
 * Builds intents for the download screen. Each one pairs this activity with DownloadFragment and a
 * bundle holding an entrance string, plus either a url or a package name and page index, depending
 * on the factory.
 */
package com.gh.gamecenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gh.gamecenter.download.DownloadFragment;

public class DownloadManagerActivity extends NormalActivity {
    /**
     * The fallback intent carries no bundle, so it has none of the url, entrance or page keys.
     */
    @Override
    protected Intent getFallbackIntent() {
        return createIntentWithoutBundle(this, DownloadManagerActivity.class, DownloadFragment.class);
    }

    public static Intent getDownloadIntentWithUrl(Context context, String url, String entrance) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("entrance", entrance);
        return createIntent(context, DownloadManagerActivity.class, DownloadFragment.class, bundle);
    }

    public static Intent getDownloadIntent(Context context, String entrance) {
        Bundle bundle = new Bundle();
        bundle.putString("entrance", entrance);
        return createIntent(context, DownloadManagerActivity.class, DownloadFragment.class, bundle);
    }

    /**
     * PAGE_INDEX is the only upper-case key; it is stored as an int alongside packageName.
     */
    public static Intent getDownloadPageIntent(Context context, String packageName, int pageIndex, String entrance) {
        Bundle bundle = new Bundle();
        bundle.putString("entrance", entrance);
        bundle.putInt("PAGE_INDEX", pageIndex);
        bundle.putString("packageName", packageName);
        return createIntent(context, DownloadManagerActivity.class, DownloadFragment.class, bundle);
    }
}
