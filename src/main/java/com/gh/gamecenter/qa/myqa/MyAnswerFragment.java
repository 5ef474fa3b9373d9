/*
 * Lists the signed-in user's answers page by page. The base ListFragment pulls each page from
 * provideDataObservable and fills one cached MyAnswerAdapter, which also backs page syncing. A
 * footer click asks the view model to retry only when the previous load failed.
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
import com.gh.gamecenter.qa.entity.AnswerEntity;
import com.gh.gamecenter.retrofit.RetrofitManager;
import com.fenrovio.assistant.HaloApp;
import com.fenvifen.utils.Utils;
import com.steam.app.R;

import io.reactivex.Observable;

import java.util.List;

public class MyAnswerFragment extends ListFragment<AnswerEntity, NormalListViewModel> {

    private MyAnswerAdapter mAdapter;

    public static MyAnswerFragment createWithEntrance(String entrance) {
        MyAnswerFragment fragment = new MyAnswerFragment();
        Bundle args = new Bundle();
        args.putString("entrance", entrance);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ListAdapter createAdapter() {
        // Created once, so createAdapter and getSyncAdapter return the same instance.
        if (mAdapter == null) {
            mAdapter = new MyAnswerAdapter(getContext(), this, this.entrance);
        }
        return mAdapter;
    }

    @Override
    public Observable<List<AnswerEntity>> provideDataObservable(int page) {
        // Each page request carries the user id, the page number, the app's channel and the
        // installed version name.
        return RetrofitManager.getInstance(getContext())
                .getApi()
                .getMyAnswers(
                        UserManager.getInstance().getUserId(),
                        page,
                        HaloApp.getInstance().getChannel(),
                        Utils.getVersionName(getContext())
                );
    }

    @Override
    public void onListClick(View view, int position, Object data) {
        switch (view.getId()) {
            case R.id.footerview_item:
                // Footer clicks during loading or after the last page are ignored.
                if (mAdapter.hasLoadFailed()) {
                    viewModel.load(LoadType.RETRY);
                }
                break;
        }
    }

    @Override
    protected RecyclerView.Adapter getSyncAdapter() {
        // Null until createAdapter has been called.
        return mAdapter;
    }

    @Override
    protected boolean isSyncEnabled() {
        return true;
    }


}
