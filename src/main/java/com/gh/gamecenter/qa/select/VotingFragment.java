/*
 * Shows the paged list of games users can vote for and runs the vote dialog. Tapping a row opens
 * that game's detail page, and tapping the footer after a failed load retries. The header's vote
 * button passes a login check and then opens a dialog backed by SelectGameDialogAdapter.
 * Submitting sends each ticked unknown app as a suggestion and the ticked known games as one vote
 * request. A waiting dialog stays up until the view model's voting result arrives, which dismisses
 * both dialogs.
 */
package com.gh.gamecenter.qa.select;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gh.base.fragment.WaitingDialogFragment;
import com.gh.common.util.CheckLoginUtils;
import com.gh.common.view.VerticalItemDecoration;
import com.gh.gamecenter.GameDetailActivity;
import com.gh.gamecenter.baselist.ListAdapter;
import com.gh.gamecenter.baselist.ListFragment;
import com.gh.gamecenter.baselist.LoadType;
import com.gh.gamecenter.entity.GameInstall;
import com.gh.gamecenter.entity.InstallGameEntity;
import com.gh.gamecenter.qa.entity.CommunitySelectEntity;
import com.steam.app.R;

import java.util.List;

public class VotingFragment extends ListFragment<CommunitySelectEntity, VotingViewModel> {

    private VotingAdapter votingAdapter;
    private WaitingDialogFragment waitingDialog;
    private Dialog suggestDialog;

    @Override
    protected ListAdapter createAdapter() {
        return provideAdapter();
    }

    /**
     * Creates the adapter once and reuses it, so createAdapter and the footer check in onListClick
     * use the same instance.
     */
    protected VotingAdapter provideAdapter() {
        if (votingAdapter == null) {
            votingAdapter = new VotingAdapter(getContext(), this);
        }
        return votingAdapter;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new VerticalItemDecoration(getContext(), false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel.setOverLimitSize(1000);
        // Any voting result, true or false, closes both dialogs; the value itself is not
        // inspected.
        viewModel.getVotingResult().observe(this, this::dismissDialogs);
    }

    private void dismissDialogs(Boolean result) {
        if (waitingDialog != null) waitingDialog.dismiss();
        if (suggestDialog != null) suggestDialog.dismiss();
    }

    @Override
    public void onListClick(View view, int position, Object obj) {
        // The base class handles the click first; the switch then acts on the id of the clicked
        // view.
        super.onListClick(view, position, obj);
        switch (view.getId()) {
            case R.id.ask_selectgame_item_constraintlayout:
                if (obj instanceof CommunitySelectEntity) {
                    CommunitySelectEntity communitySelectEntity = (CommunitySelectEntity) obj;
                    GameDetailActivity.startGameDetailByEntrance(getContext(), communitySelectEntity.getGame().getId(), entrance);
                }
                break;
            case R.id.footerview_item:
                // A footer tap retries only after a failed load; in other footer states it does
                // nothing.
                if (votingAdapter.hasLoadFailed()) {
                    viewModel.load(LoadType.RETRY);
                }
                break;
            case R.id.voting_top_btn:
                // showVoteDialog runs only after the login check passes; the string is the label
                // handed to that check.
                CheckLoginUtils.checkLogin(getContext(), "问答-选择游戏-[我要投票]", this::showVoteDialog);
                break;
        }
    }

    private void showVoteDialog() {
        // Each tap builds a new dialog and a new SelectGameDialogAdapter, so the ticks and the
        // installed-app scan start fresh each time.
        suggestDialog = new Dialog(getContext());
        View dialogView = View.inflate(getContext(), R.layout.dialog_suggest_voting, null);
        RecyclerView mGameList = dialogView.findViewById(R.id.dialog_suggest_game_rv);
        TextView cancelBtn = dialogView.findViewById(R.id.dialog_suggest_negative);
        TextView submit = dialogView.findViewById(R.id.dialog_suggest_positive);
        ProgressBar loadingBar = dialogView.findViewById(R.id.dialog_suggest_game_load);
        // The list stays hidden until the adapter's refreshData shows it and hides loadingBar.
        mGameList.setVisibility(View.GONE);
        mGameList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        SelectGameDialogAdapter adapter = new SelectGameDialogAdapter(getContext(), loadingBar, mGameList);
        mGameList.setAdapter(adapter);

        suggestDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Taps outside the dialog do not close it.
        suggestDialog.setCanceledOnTouchOutside(false);
        suggestDialog.setContentView(dialogView);
        suggestDialog.show();

        cancelBtn.setOnClickListener(this::onCancelClick);
        submit.setOnClickListener(view -> submitVotes(adapter, view));
    }

    private void onCancelClick(View view) {
        suggestDialog.cancel();
    }

    private void submitVotes(SelectGameDialogAdapter adapter, View view) {
        List<GameInstall> selectedGameInstalls = adapter.getSelectedGameInstalls();
        List<InstallGameEntity> selectExtraGames = adapter.getSelectedExtraEntities();
        // If nothing is ticked in either list, the user is prompted here and no request is sent.
        if (selectExtraGames.size() + selectedGameInstalls.size() == 0) {
            showToastMessage("请先选择游戏");
            return;
        }

        // Each unknown app gets its own suggestion call before the vote; only getVotingResult
        // closes the waiting dialog.
        for (InstallGameEntity gameEntity: selectExtraGames) {
            viewModel.submitGameSuggestion(gameEntity);
        }
        waitingDialog = WaitingDialogFragment.newInstance(getString(R.string.vote_post));
        waitingDialog.show(getChildFragmentManager(), null);
        // Known games go in a single call, even when the list is empty because only unknown apps
        // were ticked.
        viewModel.voteCommunities(selectedGameInstalls);
    }

}
