/*
 * Builds an intent for this activity with CollectionWrapperFragment as the fragment class and a
 * bundle holding only the caller's entrance string.
 */
package com.gh.gamecenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gh.gamecenter.collection.CollectionWrapperFragment;

public class CollectionActivity extends NormalActivity {
    public static Intent getCollectionIntent(Context context, String entrance) {
        Bundle bundle = new Bundle();
        bundle.putString("entrance", entrance);
        return createIntent(context, CollectionActivity.class, CollectionWrapperFragment.class, bundle);
    }
}
