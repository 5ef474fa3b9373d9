/*
 * Builds an intent for this activity with MyConcernFragment as the fragment class and a bundle
 * holding only the caller's entrance string.
 */
package com.gh.gamecenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenrovio.assistant.fragment.myconcern.MyConcernFragment;

public class ConcernActivity extends NormalActivity {
    public static Intent getConcernIntent(Context context, String entrance) {
        Bundle bundle = new Bundle();
        bundle.putString("entrance", entrance);
        return createIntent(context, ConcernActivity.class, MyConcernFragment.class, bundle);
    }
}
