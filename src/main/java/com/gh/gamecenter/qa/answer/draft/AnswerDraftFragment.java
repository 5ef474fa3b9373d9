/*
 * Paged list screen of the user's answer drafts. Each page is fetched with an answer_id filter
 * built from the optional "answerId" argument. It builds one AnswerDraftAdapter lazily. On an
 * "ANSWER_DRAFT_CHANGE_TAG" event bus message, it scrolls to the top and refreshes after a short
 * delay.
 */
package com.gh.gamecenter.qa.answer.draft;

import android.os.Bundle;

import com.gh.common.util.UrlFilterUtils;
import com.gh.gamecenter.baselist.ListAdapter;
import com.gh.gamecenter.baselist.ListFragment;
import com.gh.gamecenter.baselist.LoadType;
import com.gh.gamecenter.baselist.NormalListViewModel;
import com.gh.gamecenter.eventbus.EBReuse;
import com.gh.gamecenter.manager.UserManager;
import com.gh.gamecenter.qa.entity.AnswerEntity;
import com.gh.gamecenter.retrofit.RetrofitManager;

import io.reactivex.Observable;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AnswerDraftFragment extends ListFragment<AnswerEntity, NormalListViewModel> {

    private AnswerDraftAdapter adapter;
    private String answerId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so answerId is already set while the base class's creation
        // runs.
        Bundle bundle = getArguments();
        if (bundle != null) {
            answerId = bundle.getString("answerId");
        }
        super.onCreate(savedInstanceState);

        if (getActivity() instanceof AnswerDraftActivity) {
            setToolbarTitle("回答草稿");
        }
    }

    @Override
    protected ListAdapter createAdapter() {
        // Reuses the cached adapter so repeated calls return the same instance that holds the list
        // data.
        AnswerDraftAdapter adapter = this.adapter;
        if (adapter == null) {
            adapter = new AnswerDraftAdapter(getContext(), entrance,this, viewModel);
            this.adapter = adapter;
        }
        return adapter;
    }

    @Override
    public Observable<List<AnswerEntity>> provideDataObservable(int page) {
        // answerId stays null when no argument was supplied and is handed to UrlFilterUtils as is.
        return RetrofitManager.getInstance(getContext()).getApi().getAnswerDrafts(UserManager.getInstance().getUserId(), UrlFilterUtils.getFilterQuery("answer_id", answerId), page);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBReuse eventBusEntry) {
        final String eventName = eventBusEntry.getType();
        if ("ANSWER_DRAFT_CHANGE_TAG".equals(eventName)) {
            // Jumps to the top first, then posts the refresh 100 ms later on the fragment's
            // handler.
            mListRv.scrollToPosition(0);
            handler.postDelayed(this::refreshList, 100);
        }
    }

    private void refreshList() {
        viewModel.load(LoadType.REFRESH);
    }


}
