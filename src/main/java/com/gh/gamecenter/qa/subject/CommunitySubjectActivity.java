/*
 * Builds intents that open the subject list fragment inside this activity. It packs the community,
 * the column id and the combined entrance into the fragment's argument bundle.
 */
package com.gh.gamecenter.qa.subject;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gh.gamecenter.NormalActivity;
import com.gh.gamecenter.entity.CommunityEntity;

public class CommunitySubjectActivity extends NormalActivity {

    public static Intent createIntent(Context context, CommunityEntity communityData, String id, String entrance, String sourceText) {
        Bundle bundle = new Bundle();
        bundle.putString("entrance", joinWithParens(entrance, sourceText));
        // The column_id and communityData keys must match the ones AskSubjectFragment reads in
        // onCreate.
        bundle.putString("column_id", id);
        bundle.putParcelable("communityData", communityData);
        return getTargetIntent(context, CommunitySubjectActivity.class, AskSubjectFragment.class, bundle);
    }

    @Override
    protected Intent getFallbackIntent() {
        // The fallback opens the same fragment with no bundle.
        return createIntentWithoutBundle(this, CommunitySubjectActivity.class, AskSubjectFragment.class);
    }

}
