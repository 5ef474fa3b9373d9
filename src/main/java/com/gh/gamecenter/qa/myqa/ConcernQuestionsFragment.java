/*
 * Shows the signed-in user's followed questions as a paged list. The base ListFragment asks
 * provideDataObservable for each page and fills the single cached ConcernQuestionsAdapter, which
 * also serves as the sync adapter. A footer click retries loading only after a failure, and
 * returning from a question detail with RESULT_OK refreshes the list.
 */
package com.gh.gamecenter.qa.myqa;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.gh.gamecenter.baselist.ListAdapter;
import com.gh.gamecenter.baselist.ListFragment;
import com.gh.gamecenter.baselist.LoadType;
import com.gh.gamecenter.baselist.NormalListViewModel;
import com.gh.gamecenter.manager.UserManager;
import com.gh.gamecenter.qa.entity.Questions;
import com.gh.gamecenter.retrofit.RetrofitManager;
import com.steam.app.R;

import io.reactivex.Observable;

import java.util.List;

public class ConcernQuestionsFragment extends ListFragment<Questions, NormalListViewModel> {

    private ConcernQuestionsAdapter mAdapter;

    public static ConcernQuestionsFragment createWithEntrance(String entrance) {
        ConcernQuestionsFragment fragment = new ConcernQuestionsFragment();
        Bundle args = new Bundle();
        args.putString("entrance", entrance);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 105: 从问题详情页返回
        if (requestCode == 105 && resultCode == Activity.RESULT_OK) {
            requestRefresh();
        }
    }

    @Override
    protected ListAdapter createAdapter() {
        // The adapter is created once and reused, so getSyncAdapter and click handling see the same
        // instance.
        if (mAdapter == null) {
            mAdapter = new ConcernQuestionsAdapter(getContext(), this.entrance, this);
        }
        return mAdapter;
    }

    @Override
    public Observable<List<Questions>> provideDataObservable(int page) {
        return RetrofitManager.getInstance(getContext())
                .getApi()
                .getConcernQuestions(UserManager.getInstance().getUserId(), page);
    }

    @Override
    public void onListClick(View view, int position, Object data) {
        switch (view.getId()) {
            case R.id.footerview_item:
                // Footer clicks while loading or after the end do nothing; only a failed load
                // triggers a retry.
                if (mAdapter.hasLoadFailed()) {
                    viewModel.load(LoadType.RETRY);
                }
                break;
        }
    }

    @Override
    protected RecyclerView.Adapter getSyncAdapter() {
        return mAdapter;
    }

    @Override
    protected boolean isSyncEnabled() {
        // Turns on syncing through getSyncAdapter.
        return true;
    }


}
