/*
 * Binds the comment filter bar, its two sort labels, the comment hint texts and the loading
 * skeleton of BaseArticleDetailCommentFragment, after the list views bound by
 * ListFragment_ViewBinding. The constructor finds each view in the given source and assigns it
 * straight into the fragment's fields. unbind nulls them and then delegates upward, and it may run
 * only once.
 */
package com.gh.gamecenter.qa.article.detail;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.gh.gamecenter.baselist.ListFragment_ViewBinding;
import com.steam.app.R;

public class BaseArticleDetailCommentFragment_ViewBinding extends ListFragment_ViewBinding {
    private BaseArticleDetailCommentFragment target;

    public BaseArticleDetailCommentFragment_ViewBinding(BaseArticleDetailCommentFragment target, View source) {
        super(target, source);

        this.target = target;

        // Bound as a plain View with no type check, unlike the TextView fields below, so the
        // layout may use any view type for this id.
        target.fixedTopFilterView = Utils.findRequiredView(source, R.id.fixedTopFilterView, "field 'fixedTopFilterView'");
        target.filterLatestTv = Utils.findRequiredViewAsType(source, R.id.filterLatestTv, "field 'filterLatestTv'", TextView.class);
        target.filterOldestTv = Utils.findRequiredViewAsType(source, R.id.filterOldestTv, "field 'filterOldestTv'", TextView.class);
        target.commentHintTv = Utils.findRequiredViewAsType(source, R.id.commentHintTv, "field 'commentHintTv'", TextView.class);
        target.commentHintCountTv = Utils.findRequiredViewAsType(source, R.id.commentHintCountTv, "field 'commentHintCountTv'", TextView.class);
        target.skeletonView = Utils.findRequiredView(source, R.id.skeleton, "field 'skeletonView'");
    }

    @Override
    public void unbind() {
        BaseArticleDetailCommentFragment target = this.target;
        // Clearing target before the fields are nulled makes any later unbind fail fast instead of
        // nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fixedTopFilterView = null;
        target.filterLatestTv = null;
        target.filterOldestTv = null;
        target.commentHintTv = null;
        target.commentHintCountTv = null;
        target.skeletonView = null;

        // The parent is unbound last, so the subclass fields are already null when the base list
        // bindings go away.
        super.unbind();
    }
}
