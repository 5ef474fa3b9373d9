/*
 * Shows the questions of the user's current community as a paged list, filtered by one tag group,
 * through AskQuestionsNewBodyAdapter. The tag name travels in the arguments, keyed by the
 * community id at creation time. onCreate and onActivityResult read it back using the current id,
 * and onActivityResult reloads when the community has changed. Scrolling posts EventBus messages
 * that hide or show the ask-question button. A posted-question event refreshes the list, and the
 * empty-state button opens the question editor after a login check.
 */
package com.gh.gamecenter.qa.newest;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.gh.common.util.CheckLoginUtils;
import com.gh.common.util.UrlFilterUtils;
import com.gh.gamecenter.baselist.ListAdapter;
import com.gh.gamecenter.baselist.ListFragment;
import com.gh.gamecenter.baselist.LoadStatus;
import com.gh.gamecenter.baselist.LoadType;
import com.gh.gamecenter.baselist.NormalListViewModel;
import com.gh.gamecenter.eventbus.EBReuse;
import com.gh.gamecenter.eventbus.EBTypeChange;
import com.gh.gamecenter.manager.UserManager;
import com.gh.gamecenter.qa.entity.Questions;
import com.gh.gamecenter.qa.questions.edit.QuestionEditActivity;
import com.gh.gamecenter.retrofit.RetrofitManager;
import com.steam.app.R;

import io.reactivex.Observable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AskQuestionsNewBodyFragment extends ListFragment<Questions, NormalListViewModel> {

    private String communityId;
    private AskQuestionsNewBodyAdapter adapter;
    private String tagName = "最新";
    private CheckLoginUtils.OnLoginListener loginListener;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any activity result, whatever its request code, runs this check; if the user switched
        // community in the meantime, the id is replaced and the list refreshed.
        if (!UserManager.getInstance().getCommunity().getId().equals(communityId)) {
            communityId = UserManager.getInstance().getCommunity().getId();
            if (getArguments() != null) {
                // Bundle.getString returns null when no entry exists under the new community id,
                // so tagName can become null here.
                tagName = getArguments().getString(communityId);
            }
            onRefresh();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The community id must be read before super.onCreate, because the tag name lookup uses it as
        // the argument key.
        communityId = UserManager.getInstance().getCommunity().getId();
        if (getArguments() != null) {
            tagName = getArguments().getString(communityId);
        }
        super.onCreate(savedInstanceState);
        // Serves as the callback that onViewClick hands to the login check; invoking it opens the
        // question editor.
        loginListener = () -> openQuestionEditor();
    }

    private void openQuestionEditor() {
        startActivity(QuestionEditActivity.Companion.createIntent(getContext()));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mListRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A dead zone of 10 pixels each way means scrolls with dy between -10 and 10 post
                // nothing; for example, dy = 25 hides the button and dy = -25 shows it.
                if (dy > 10) {
                    EventBus.getDefault().post(new EBTypeChange("EB_HIDE_QUESTION_BUTTON", 3));
                } else if (dy < -10) {
                    EventBus.getDefault().post(new EBTypeChange("EB_SHOW_QUESTION_BUTTON", 3));
                }
            }
        });
    }

    @OnClick(R.id.reuse_nodata_skip_tv_btn)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.reuse_nodata_skip_tv_btn:
                CheckLoginUtils.checkLogin(getContext(), "问答-问题-我要提问", loginListener);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_nodate_skip;
    }

    public static Fragment newInstance(String tagName) {

        AskQuestionsNewBodyFragment fragment = new AskQuestionsNewBodyFragment();
        Bundle bundle = new Bundle();
        // The tag name is stored under the current community id, which onCreate later uses to read
        // it back.
        bundle.putString(UserManager.getInstance().getCommunity().getId(), tagName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean isSyncEnabled() {
        return true;
    }

    @Override
    protected ListAdapter createAdapter() {
        if (adapter == null) {
            adapter = new AskQuestionsNewBodyAdapter(getContext(), entrance, this);
        }
        return adapter;
    }

    @Override
    public Observable<List<Questions>> provideDataObservable(int page) {
        // tagName is turned into a tag_group filter query by UrlFilterUtils and sent with the
        // community id and the page.
        return RetrofitManager.getInstance(getContext())
                .getApi()
                .getAskQuestions(communityId, UrlFilterUtils.getFilterQuery("tag_group", tagName), page);
    }

    @Override
    public void onListClick(View view, int position, Object objectData) {
        if (view.getId() == R.id.footerview_item && adapter.hasLoadFailed()) {
            viewModel.load(LoadType.RETRY);
        }
    }

    public void scrollToTop(Boolean smooth) {
        // Stopping first cancels any fling in progress, so it does not carry on past the jump to
        // position 0.
        mListRv.stopScroll();
        if (smooth) {
            layoutManager.smoothScrollToPosition(mListRv, null, 0);
        } else {
            layoutManager.scrollToPosition(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBReuse eventBusEvent) {
        if ("QUESTION_POSTED_TAG".equals(eventBusEvent.getType())) {
            // The adapter status resets to INIT immediately, while the refresh load itself runs
            // 100 ms later through the fragment's handler.
            adapter.onLoadStatusChanged(LoadStatus.INIT);
            handler.postDelayed(() -> refreshList(), 100L);
        }
    }

    private void refreshList() {
        viewModel.load(LoadType.REFRESH);
    }

    @Override
    protected RecyclerView.Adapter getSyncAdapter() {
        return adapter;
    }
}
