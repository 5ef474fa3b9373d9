/*
 * Lists questions fetched for the current user id, page by page, on top of ListFragment. The base
 * asks createAdapter for one adapter and provideDataObservable for each page, which calls the API
 * with the user id, the page, the app channel and the version name. Sync is on, and getSyncAdapter
 * returns that same adapter. A tap on the footer after a failed load retries.
 */
package com.gh.gamecenter.qa.myqa;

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
import com.fenrovio.assistant.HaloApp;
import com.fenvifen.utils.Utils;
import com.steam.app.R;

import io.reactivex.Observable;

import java.util.List;

public class MyQuestionsFragment extends ListFragment<Questions, NormalListViewModel>{

    private MyQuestionsAdapter adapter;

    /**
     * Arguments set through setArguments are restored when Android recreates the fragment, which
     * constructor parameters would not be.
     */
    public static MyQuestionsFragment newInstance(String entrance) {
        MyQuestionsFragment fragment = new MyQuestionsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("entrance", entrance);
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
            // Created once and reused, so getSyncAdapter and onListClick see the same instance that
            // createAdapter handed out.
            adapter = new MyQuestionsAdapter(getContext(), entrance, this);
        }

        return adapter;
    }


    @Override
    public Observable<List<Questions>> provideDataObservable(int page) {
        return RetrofitManager.getInstance(getContext()).getApi()
                .getMyQuestions(UserManager.getInstance().getUserId(), page, HaloApp.getInstance().getChannel(), Utils.getVersionName(getContext()));
    }

    @Override
    public void onListClick(View view, int position, Object objectData) {
        // Only a footer tap after a failed load does anything; taps on question rows, or on a
        // footer that is loading or finished, are ignored here.
        if (view.getId() == R.id.footerview_item && adapter.hasLoadFailed()) {
            viewModel.load(LoadType.RETRY);
        }
    }

    @Override
    protected RecyclerView.Adapter getSyncAdapter() {
        return adapter;
    }
}
