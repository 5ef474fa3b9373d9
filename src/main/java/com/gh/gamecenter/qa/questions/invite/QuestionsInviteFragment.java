/*
 * Feeds ListFragment one of two invite lists, chosen by the fragment tag. With SEARCH_TAG, pages
 * come from the invitee search with the current search key; otherwise they come from the
 * question's recommended invitees. The question and the starting key come from the arguments, and
 * a search list then takes the key from the parent wrapper. Adapter clicks reach onListClick,
 * where an invite runs after a login check and then marks the user as invited in place.
 */
package com.gh.gamecenter.qa.questions.invite;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.gh.common.util.CheckLoginUtils;
import com.gh.gamecenter.baselist.ListAdapter;
import com.gh.gamecenter.baselist.ListFragment;
import com.gh.gamecenter.baselist.LoadType;
import com.gh.gamecenter.baselist.NormalListViewModel;
import com.gh.gamecenter.entity.MeEntity;
import com.gh.gamecenter.qa.entity.InviteEntity;
import com.gh.gamecenter.qa.entity.QuestionsDetailEntity;
import com.gh.gamecenter.retrofit.RetrofitManager;
import com.fenvifen.utils.Utils;
import com.steam.app.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * One list of QuestionsInviteWrapperFragment: the users recommended for the question (tag
 * "INVITE_NORMAL_TAG"), or the users found by the wrapper's search text ("INVITE_SEARCH_TAG").
 * Tapping "邀请" invites the user to answer.
 */
public class QuestionsInviteFragment extends ListFragment<InviteEntity, NormalListViewModel> {

    private static final String SEARCH_TAG = "INVITE_SEARCH_TAG";

    private QuestionsInviteAdapter adapter;
    private QuestionsDetailEntity question;
    private String searchKey;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, which starts the first load.
        Bundle bundle = getArguments();
        if (bundle != null) {
            question = bundle.getParcelable(QuestionsDetailEntity.class.getSimpleName());
            searchKey = bundle.getString("inviteSearchKey");
        }
        // The parent's text wins over the argument key, so a recreated search list shows the
        // wrapper's current search.
        if (isSearching() && getParentFragment() instanceof QuestionsInviteWrapperFragment) {
            searchKey = ((QuestionsInviteWrapperFragment) getParentFragment()).getSearchText();
        }
        super.onCreate(savedInstanceState);
    }

    private boolean isSearching() {
        return SEARCH_TAG.equals(getTag());
    }

    private String getQuestionId() {
        // An absent question gives an empty id to every request instead of failing here.
        return question == null ? "" : question.getId();
    }

    @Override
    protected ListAdapter createAdapter() {
        // The adapter is kept once made, so later calls return the same instance that onListClick
        // and invite use.
        if (adapter == null) {
            adapter = new QuestionsInviteAdapter(getContext(), this, entrance,
                    isSearching() ? "问题详情-邀请回答" : "问题详情-邀请列表");
        }
        return adapter;
    }

    @Override
    public Observable<List<InviteEntity>> provideDataObservable(int page) {
        if (isSearching()) {
            if (TextUtils.isEmpty(searchKey)) {
                // An empty key gives an empty page instead of a request, so the search list starts
                // with no rows and, per the adapter's count, no footer.
                return Observable.just(new ArrayList<>());
            }
            return RetrofitManager.getInstance(getContext()).getApi().searchQuestionInvitees(getQuestionId(), searchKey, page);
        }
        // The recommended users come in one list, so there is no second page.
        if (page > 1) {
            return Observable.just(new ArrayList<>());
        }
        // The recommend request is converted with toObservable to match the paged return type.
        return RetrofitManager.getInstance(getContext()).getApi().getQuestionRecommendInvitees(getQuestionId()).toObservable();
    }

    /**
     * Searches again with the wrapper's current search text (the search list is reused).
     */
    public void refreshSearch() {
        if (getParentFragment() instanceof QuestionsInviteWrapperFragment) {
            searchKey = ((QuestionsInviteWrapperFragment) getParentFragment()).getSearchText();
        }
        if (viewModel != null) {
            // Without a view model, only the key is updated.
            viewModel.load(LoadType.REFRESH);
        }
    }

    @Override
    public void onListClick(View view, int position, Object data) {
        super.onListClick(view, position, data);
        if (view.getId() == R.id.questionsinvite_item_invite && data instanceof InviteEntity) {
            InviteEntity invitee = (InviteEntity) data;
            // A user who is already invited sends nothing, and no login check is made.
            if (invitee.getMe() != null && invitee.getMe().isUserInvite()) {
                return;
            }
            CheckLoginUtils.checkLogin(getContext(), "问题详情-邀请回答-[邀请]", () -> invite(invitee));
        } else if (view.getId() == R.id.footerview_item && adapter != null && adapter.hasLoadFailed()) {
            viewModel.load(LoadType.RETRY);
        }
    }

    private void invite(InviteEntity invitee) {
        RetrofitManager.getInstance(getContext()).getApi()
                .postQuestionInvite(getQuestionId(), invitee.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // The user is marked as invited locally instead of reloading, and a me object
                    // is created when the server sent none. The row then redraws, and later taps
                    // stop at the isUserInvite check.
                    MeEntity me = invitee.getMe();
                    if (me == null) {
                        me = new MeEntity();
                        invitee.setMe(me);
                    }
                    me.setUserInvite(true);
                    adapter.notifyUserChanged(invitee);
                    Utils.toast(getContext(), "邀请成功");
                }, throwable -> {
                    throwable.printStackTrace();
                    Utils.toast(getContext(), R.string.post_failure_hint);
                });
    }
}
