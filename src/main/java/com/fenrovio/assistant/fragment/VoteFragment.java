/*
 * Shows a paged list of version requests for one game and lets the user vote for an entry or add a
 * new option. provideDataObservable supplies pages keyed by the game id read from the arguments in
 * onCreate. createAdapter gives the base list one VoteAdapter, created once and reused. Votes and
 * additions both go through CheckLoginUtils.checkLogin first, then postVersionOption sends the
 * request off the main thread behind a wait dialog and updates the adapter in place on success. An
 * ad row is shown only when AdHelper returns an ad for this screen's key.
 */
package com.fenrovio.assistant.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.gh.common.util.AdHelper;
import com.gh.common.util.CheckLoginUtils;
import com.gh.common.util.DialogUtils;
import com.gh.common.util.DirectUtils;
import com.gh.common.util.MtaHelper;
import com.gh.common.view.VerticalItemDecoration;
import com.gh.gamecenter.adapter.VoteAdapter;
import com.gh.gamecenter.baselist.ListAdapter;
import com.gh.gamecenter.baselist.ListFragment;
import com.gh.gamecenter.baselist.LoadStatus;
import com.gh.gamecenter.baselist.NormalListViewModel;
import com.gh.gamecenter.entity.MeEntity;
import com.gh.gamecenter.entity.SettingsEntity;
import com.gh.gamecenter.entity.VersionVoteEntity;
import com.gh.gamecenter.retrofit.Response;
import com.gh.gamecenter.retrofit.RetrofitManager;
import com.fenvifen.utils.Util_System_Keyboard;
import com.steam.app.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

public class VoteFragment extends ListFragment<VersionVoteEntity, NormalListViewModel>
        implements SwipeRefreshLayout.OnRefreshListener, VoteAdapter.OnAddVoteListener {
    /**
     * Assigned in onCreate before super.onCreate, so it is already set when the base class starts
     * its work. It is sent with every page request and every new option.
     */
    private String mGameId;
    /**
     * One adapter is shared by the list, onRefresh and the vote results.
     */
    private VoteAdapter mVoteAdapter;

    @BindView(R.id.tv_ad)
    TextView mAdTv;

    @BindView(R.id.vote_add_tv)
    TextView mAddTv;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vote;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new VerticalItemDecoration(getContext(), true);
    }

    /**
     * Creates the adapter only on the first call. Later calls return the same instance, so changes
     * made through mVoteAdapter reach the list being shown.
     */
    @Override
    protected ListAdapter createAdapter() {
        if (mVoteAdapter == null) {
            mVoteAdapter = new VoteAdapter(getContext(), this, this);
        }

        return mVoteAdapter;
    }

    @Override
    public Observable<List<VersionVoteEntity>> provideDataObservable(int page) {
        return RetrofitManager.getInstance(getContext()).getApi().getVersionVote( mGameId, page);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Requires an arguments bundle with "gameName" and "gameId". A missing key yields null,
        // which then appears in the title or in requests.
        Bundle bundle = getArguments();
        String mGameName = bundle.getString("gameName");
        mGameId = bundle.getString("gameId");

        setToolbarTitle(getString(R.string.title_vote_formatable, mGameName));
        super.onCreate(savedInstanceState);

        // Relies on the views being bound once super.onCreate returns.
        mAddTv.setOnClickListener(this::onAddOptionClick);

        final SettingsEntity.AD ad = AdHelper.INSTANCE.getAd("game_request_version");

        // Without an ad, the ad TextView keeps the visibility the layout gives it.
        if (ad != null) {
            mAdTv.setVisibility(View.VISIBLE);
            mAdTv.setText(ad.getTitle());
            mAdTv.setOnClickListener(v -> openAdLink(ad, v));
        }
    }

    private void onAddOptionClick(View v){
        CheckLoginUtils.checkLogin(getContext(), "下载游戏-求版本-[添加选项]", this::showInputDialog);
    }

    private void openAdLink(SettingsEntity.AD ad, View v) {
        // The click is recorded with the ad's title before navigating, so it is counted even if
        // opening the link throws.
        MtaHelper.trackEvent("广告位统计", new String[] { "游戏下载求版本", ad.getTitle() });
        DirectUtils.directToLinkPage(requireContext(), ad.toLinkEntity(), "(游戏下载求版本-广告位)", "");
    }

    @Override
    public void onRefresh() {
        showList();
        mVoteAdapter.onLoadStatusChanged(LoadStatus.INIT_OVER);
    }

    @Override
    public void onVoteClick(Object object) {
        // The adapter hands back the clicked item as an Object, and postVote casts it to String,
        // so anything else makes the cast throw.
        CheckLoginUtils.checkLogin(getContext(), "下载游戏-求版本-[投票]", () -> postVote(object));
    }

    private void postVote(Object object) {
        postVersionOption((String) object, false);
    }

    /**
     * Reuses the nickname dialog layout, retitled and with its hint cleared, to collect the name
     * of a new option.
     */
    private void showInputDialog() {
        final Dialog dialog = new Dialog(getContext());
        View view = View.inflate(getContext(), R.layout.dialog_modify_nickname, null);

        TextView inputTitle = view.findViewById(R.id.dialog_nickname_title);
        inputTitle.setText(R.string.vote_input_hint);

        final EditText inputET = view.findViewById(R.id.dialog_nickname_input);
        inputET.setHint("");
        inputET.setSelection(inputET.getText().length());

        // The keyboard's Done action and the confirm button apply the same rule. The text is
        // trimmed; blank input shows a hint and leaves the dialog open, and anything else is
        // posted and the dialog closes. Returning true consumes Done, while other actions return
        // false and keep their default handling.
        inputET.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                final String optionName = inputET.getText().toString().trim();
                if (TextUtils.isEmpty(optionName)) {
                    showToast(R.string.vote_empty_hint);
                    return true;
                }

                // 提交
                postVersionOption(optionName, true);

                dialog.dismiss();
                return true;
            }

            return false;
        });

        TextView cancelTV = view.findViewById(R.id.dialog_nickname_cancel);
        cancelTV.setOnClickListener((v) -> dialog.dismiss());

        TextView confirmTV = view.findViewById(R.id.dialog_nickname_confirm);
        confirmTV.setOnClickListener((v) -> {
            String optionName = inputET.getText().toString().trim();
            if (TextUtils.isEmpty(optionName)) {
                showToast(R.string.vote_empty_hint);
                return;
            }

            // 提交
            postVersionOption(optionName, true);

            dialog.dismiss();
        });

        // Every way of closing the dialog hides the soft keyboard: cancel, confirm, Done or back.
        dialog.setOnDismissListener((dialogInterface) -> Util_System_Keyboard.hideSoftKeyboard(getActivity()));

        // Must come before setContentView, because Android rejects window feature requests once
        // content has been set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.show();

        // 延迟弹出键盘
        rootView.postDelayed(() -> {
            // Runs on the main thread 300 ms after show(), so the keyboard is requested for a
            // field whose window already exists.
            Util_System_Keyboard.showSoftKeyboard(getContext(), inputET);
        }, 300);
    }

    /**
     * Sends either a new option (add true, name is the typed text) or a vote (add false, name is
     * the string the adapter passed). Before adding, it scans the loaded entries. If one has the
     * same name and its MeEntity reports isVersionRequested, only the success toast is shown and
     * nothing is sent. A matching name whose MeEntity is null or false still goes to the server.
     */
    private void postVersionOption(final String name, final boolean add) {
        if (add) {
            for (VersionVoteEntity versionVote : mVoteAdapter.getData()) {
                if (name.equals(versionVote.getName())) {
                    MeEntity meEntity = versionVote.getMe();
                    if (meEntity != null && meEntity.isVersionRequested()) {
                        showToast(R.string.vote_success);
                        return;
                    }
                }
            }
        }

        final Dialog dialog = DialogUtils.showWaitDialog(getContext(), getString(R.string.vote_post));

        JSONObject jsonObject = new JSONObject();
        try {
            // The key is a fixed literal, so put is not expected to throw here; the catch only
            // satisfies the checked exception.
            jsonObject.put("name", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),
                jsonObject.toString());

        Observable<ResponseBody> observable;
        // Adding posts the JSON body with the game id, while voting passes only the name.
        if (add) {
            observable = RetrofitManager.getInstance(getContext()).getApi().addVersionVote(requestBody, mGameId);
        } else {
            observable = RetrofitManager.getInstance(getContext()).getApi().postVersionVote(name);
        }

        // The request runs on the IO scheduler and the callbacks run on the main thread, where
        // they can touch the adapter, list and dialogs.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Response<ResponseBody>() {
                    @Override
                    public void onResponse(ResponseBody response) {
                        super.onResponse(response);

                        dialog.dismiss();

                        try {
                            // When adding, the reply must be JSON with an "_id". The adapter gets
                            // that id and the name, and the list scrolls to its last item. An
                            // empty id shows the toast but leaves the list as it is. When voting,
                            // the adapter gets the name with null. Any parse error is only
                            // printed.
                            if (add) {
                                String responseBody = response.string();
                                String voteId = new JSONObject(responseBody).getString("_id");
                                showToast(R.string.vote_success);
                                if (!TextUtils.isEmpty(voteId)) {
                                    mVoteAdapter.addVote(add, voteId, name);
                                    mListRv.scrollToPosition(mVoteAdapter.getItemCount()-1);
                                }
                            } else {
                                mVoteAdapter.addVote(add, name, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e) {
                        super.onFailure(e);

                        // Only a 403 is examined further. A detail of "illegal" (any case) shows
                        // the illegal hint, and "already has" shows a duplicate message only when
                        // adding. Any other detail shows nothing. Every non-403 failure shows the
                        // generic failure hint.
                        if (e != null && e.code() == 403) {
                            try {
                                String responseBody = e.response().errorBody().string();
                                String detail = new JSONObject(responseBody).getString("detail");
                                if ("illegal".equals(detail.toLowerCase())) {
                                    showToast(R.string.vote_illegal_hint);
                                } else if ("already has".equals(detail.toLowerCase())) {
                                    if (add) {
                                       showToastMessage("已经存在相同的选项");
                                    }
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        } else {
                            showToast(R.string.post_failure_hint);
                        }

                        // Reached on every failure path, including a caught parse error in the 403
                        // branch.
                        dialog.dismiss();
                    }
                });
    }

    @Override
    public void onAddVote() {
        // Same path as the add button, but it passes the activity to checkLogin instead of
        // getContext().
        CheckLoginUtils.checkLogin(getActivity(), "下载游戏-求版本-[添加选项]", this::showInputDialog);
    }
}
