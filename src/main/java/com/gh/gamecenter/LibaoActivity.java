/*
 * Builds an intent for the deprecated Libao screen, pairing this activity with LibaoFragment and a
 * bundle holding only the entrance string.
 */
package com.gh.gamecenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gh.gamecenter.libao.LibaoFragment;

@Deprecated
public class LibaoActivity extends NormalActivity {
    public static Intent getLibaoIntent(Context context, String entrance) {
        Bundle bundle = new Bundle();
        bundle.putString("entrance", entrance);
        return createIntent(context, LibaoActivity.class, LibaoFragment.class, bundle);
    }
}
