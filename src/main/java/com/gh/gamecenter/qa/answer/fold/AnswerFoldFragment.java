/*
 * Paged screen of a question's folded answers. Each page is loaded with fold=true for the question
 * id from the "questionsId" argument. It lazily creates one AnswerFoldAdapter and also supplies it
 * as the sync adapter, since sync is enabled. A custom layout adds a hint view that opens a fixed
 * news article. Footer clicks retry only after a failed load, and answer item clicks open answer
 * detail.
 */
package com.gh.gamecenter.qa.answer.fold;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gh.common.util.UrlFilterUtils;
import com.gh.common.view.VerticalItemDecoration;
import com.gh.gamecenter.NewsDetailActivity;
import com.gh.gamecenter.baselist.ListAdapter;
import com.gh.gamecenter.baselist.ListFragment;
import com.gh.gamecenter.baselist.LoadType;
import com.gh.gamecenter.baselist.NormalListViewModel;
import com.gh.gamecenter.qa.answer.detail.AnswerDetailActivity;
import com.gh.gamecenter.qa.entity.AnswerEntity;
import com.gh.gamecenter.retrofit.RetrofitManager;
import com.steam.app.R;

import io.reactivex.Observable;

import java.util.List;

public class AnswerFoldFragment extends ListFragment<AnswerEntity, NormalListViewModel> {

    private String questionsId;
    /**
     * Filled by AnswerFoldFragment_ViewBinding from the fragment_questionsdetail_fold layout.
     */
    @BindView(R.id.ask_fold_hint)
    View mFoldHint;

    private AnswerFoldAdapter adapter;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setToolbarTitle("折叠回答");
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The question id is read before super.onCreate so it is set while the base creation runs.
        if (getArguments() != null) {
            questionsId = getArguments().getString("questionsId");
        }

        super.onCreate(savedInstanceState);

        mFoldHint.setOnClickListener(this::openNewsDetail);
    }

    private void openNewsDetail(View v) {
        // Opens news detail with a fixed article id and label.
        startActivity(NewsDetailActivity.createIntent(getContext(), "5a50a008d53f8b23008b465a", "(折叠答案)"));
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new VerticalItemDecoration(getContext(), 8, true);
    }

    @Override
    public Observable<List<AnswerEntity>> provideDataObservable(int page) {
        return RetrofitManager.getInstance(getContext()).getApi().getQuestionsAnswer(questionsId, UrlFilterUtils.getFilterQuery("fold", "true"), page);
    }

    @Override
    protected ListAdapter createAdapter() {
        AnswerFoldAdapter adapter = this.adapter;
        if (adapter == null) {
            adapter = new AnswerFoldAdapter(getContext(), this, entrance);
            this.adapter = adapter;
        }
        return adapter;
    }

    @Override
    public void onListClick(View v, int position, Object extra) {
        // The base handling runs first; this switch then adds handling per view id.
        super.onListClick(v, position, extra);
        switch (v.getId()) {
            case R.id.footerview_item:
                // Retry is requested only when the adapter reports a failed load; otherwise a
                // footer tap does nothing here.
                if (adapter.hasLoadFailed()) {
                    viewModel.load(LoadType.RETRY);
                }
                break;

            case R.id.ask_answer_item_constraintlayout:
                // The extra is cast to AnswerEntity, so for this id the caller must pass the
                // clicked answer.
                AnswerEntity entity = (AnswerEntity) extra;
                startActivity(AnswerDetailActivity.getIntent(getContext(), entity.getId(), entrance, "折叠答案"));
                break;
        }
    }

    @Override
    protected RecyclerView.Adapter getSyncAdapter() {
        return adapter;
    }

    @Override
    protected int getLayoutId() {
        // A custom layout is used so the ask_fold_hint view exists for binding.
        return R.layout.fragment_questionsdetail_fold;
    }

    @Override
    protected boolean isSyncEnabled() {
        return true;
    }
}
