/*
 * Shows an article with its comment list and a bottom comment editor, reached either with an
 * article entity from the app cache or with a newsId that is fetched over the network. A fetched
 * article triggers loads of the comment count (when not passed in), the comments, and the visit
 * count, each updating the adapter's header row. Sending a comment requires login, then posts it,
 * inserts a locally built copy into the list, and rewrites the cached comment pages. A
 * keyboard-height provider switches the editor between a collapsed bar and an expanded box. On
 * back, a changed comment count is returned to the caller as the activity result.
 */
package com.gh.gamecenter.message;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gh.common.util.CheckLoginUtils;
import com.gh.common.util.DialogUtils;
import com.gh.common.util.DisplayUtils;
import com.gh.common.util.ErrorHelper;
import com.gh.common.util.GsonUtils;
import com.gh.common.util.KeyboardHeightObserver;
import com.gh.common.util.KeyboardHeightProvider;
import com.gh.common.util.PostCommentUtils;
import com.gh.common.util.TextHelper;
import com.gh.common.util.TimestampUtils;
import com.gh.common.util.UrlFilterUtils;
import com.gh.gamecenter.MessageDetailActivity;
import com.gh.gamecenter.adapter.MessageDetailAdapter;
import com.gh.gamecenter.adapter.OnCommentCallBackListener;
import com.gh.gamecenter.entity.CommentEntity;
import com.gh.gamecenter.entity.CommentnumEntity;
import com.gh.gamecenter.entity.ConcernEntity;
import com.gh.gamecenter.entity.UserInfoEntity;
import com.gh.gamecenter.entity.ViewsEntity;
import com.gh.gamecenter.eventbus.EBReuse;
import com.gh.gamecenter.manager.CommentManager;
import com.gh.gamecenter.manager.UserManager;
import com.gh.gamecenter.normal.NormalFragment;
import com.gh.gamecenter.retrofit.OkHttpCache;
import com.gh.gamecenter.retrofit.Response;
import com.gh.gamecenter.retrofit.RetrofitManager;
import com.google.gson.Gson;
import com.fenrovio.assistant.HaloApp;
import com.fenvifen.listeners.OnBackPressedListener;
import com.fenvifen.utils.Util_System_Keyboard;
import com.fenvifen.utils.Utils;
import com.steam.app.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

/**
 * 消息详情页
 * 自动从网络加载资讯文章数据
 */
public class MessageDetailFragment extends NormalFragment implements KeyboardHeightObserver,
        OnCommentCallBackListener, OnBackPressedListener {

    @BindView(R.id.main_rv)
    RecyclerView mMessageDetailRv;
    @BindView(R.id.comment_et)
    EditText mMessageDetailEt;
    @BindView(R.id.reuse_no_connection)
    LinearLayout mNoConnection;
    @BindView(R.id.answer_comment_send_btn)
    TextView mMessageDetailCommentSend;
    @BindView(R.id.shadowView)
    View mShadowView;
    @BindView(R.id.fm_bottom_line)
    View mCommentLine;
    @BindView(R.id.fm_comment_container)
    LinearLayout mCommentContainer;
    @BindView(R.id.comment_editor_container)
    View mReplyEditorContainer;
    @BindView(R.id.comment_scrollView)
    ScrollView mScrollView;

    /**
     * Holds the article entity that the comment count, visits and back-press result are read from
     * and written to.
     */
    private MessageDetailAdapter adapter;
    /**
     * Wait dialog shown while a comment is being posted; dismissed or cancelled on every exit path
     * of postComment.
     */
    private Dialog postDialog;
    /**
     * Author data copied into locally built comments after a successful post; refreshed on login
     * events.
     */
    private UserInfoEntity userInfo;
    // 两种方式进来, 一种是通过newsId
    private String newsId;
    // 另一种是直接拿缓存的数据
    private ConcernEntity concernEntity;
    /**
     * Comment being replied to; null means a top-level comment. It is cleared when the editor is
     * hidden.
     */
    private CommentEntity replyComment;

    private KeyboardHeightProvider keyboardProvider = null;
    // 键盘高度
    private int keyboardHeight = 0;
    private LinearLayoutManager layoutManager;

    /**
     * -1 means the count is unknown. Any other value is the count the caller passed in, and
     * onBackPressed compares against it.
     */
    private int commentNum = -1;   // 评论数量

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stores the adapter's current article entity in the saved state under the key
        // "CommentEntity".
        outState.putParcelable("CommentEntity", adapter.getConcernEntity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // The cache entry is removed as it is read, so a second fragment cannot pick up the same
        // entity.
        concernEntity = (ConcernEntity) HaloApp.getOrRemoveCache("ConcernEntity", true);
        replyComment = bundle.getParcelable("CommentEntity");
        newsId = bundle.getString("newsId");
        commentNum = bundle.getInt("commentNum", -1);

        // The cached entity is kept only when no newsId was given or when its id matches newsId.
        if (concernEntity != null && newsId != null && !newsId.equals(concernEntity.getId())) {
            // 如果newsId存在, 页面缓存的concernEntity有可能不匹配
            // 这里将concernEntity赋值为null, 重新请求数据
            concernEntity = null;
        }

        setToolbarTitle(getString(R.string.title_message_detail));

        adapter = new MessageDetailAdapter(getActivity(), this, mMessageDetailRv, concernEntity, entrance);
        layoutManager = new LinearLayoutManager(getContext());
        mMessageDetailRv.setLayoutManager(layoutManager);
        mMessageDetailRv.setAdapter(adapter);
        // 添加文字变化监控事件
        mMessageDetailEt.addTextChangedListener(commentWatcher);
        InputFilter[] filter = new InputFilter[1];
        // Limits the comment to 140 characters; longer input is rejected with the given message.
        filter[0] = TextHelper.getLengthFilter(140, "评论不能多于140字");
        mMessageDetailEt.setFilters(filter);
        mMessageDetailCommentSend.setEnabled(false);

        // 触发调整布局
        keyboardProvider = new KeyboardHeightProvider(requireActivity());

        // Starting is posted to the list's message queue, so it runs after onCreate has finished.
        mMessageDetailRv.post(this::resetKeyboardProvider);

        mMessageDetailEt.setOnFocusChangeListener(this::onEditFocusChanged);

        // 加载更多监听器
        mMessageDetailRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // 此处加载更多
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        !adapter.isOver() && !adapter.isLoading() &&
                        concernEntity != null &&
                        layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1
                        && adapter.getItemCount() - adapter.getTopCommentCount() - 3 >= 10) {
                    adapter.loadMoreComments();
                }
            }
        });

        userInfo = UserManager.getInstance().getUserInfo();

        // Only the newsId path fetches the article; a cached entity is used as it is.
        if (newsId != null && concernEntity == null) {
            loadNewsDigest();
        }

        // 按参数打开键盘
        if (bundle.getBoolean("openSoftInput", false)) {
            toggleReplyInput(true);
        }
    }

    private void resetKeyboardProvider() {
        keyboardProvider.start();
    }

    private void onEditFocusChanged(View view, boolean focused) {
        if (focused) {
            mMessageDetailEt.setHintTextColor(ContextCompat.getColor(getContext(), R.color.hint));
        } else {
            mMessageDetailEt.setHintTextColor(ContextCompat.getColor(getContext(), R.color.theme_font));
        }
    }


    /**
     * Runs only after loadNewsDigest has set concernEntity, which is dereferenced here. The first
     * count in the response replaces commentNum, and row 0 is rebound to show it. An empty
     * response leaves everything unchanged.
     */
    public void loadCommentNum() {
        RetrofitManager.getInstance(getContext())
                .getApi()
                .getNewsCommentnum(newsId, Utils.getTime(getContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Response<List<CommentnumEntity>>() {
                    @Override
                    public void onResponse(List<CommentnumEntity> response) {
                        super.onResponse(response);
                        if (response.size() > 0) {
                            if (!TextUtils.isEmpty(concernEntity.getId())) {
                                commentNum = response.get(0).getNum();
                                concernEntity.setCommentnum(commentNum);
                                adapter.notifyItemChanged(0);
                            }
                        }
                    }
                });
    }

    // 获取文章详情数据
    private void loadNewsDigest() {
        RetrofitManager.getInstance(getContext())
                .getApi()
                .getNewsRichDigest(newsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Response<ConcernEntity>() {
                    @Override
                    public void onResponse(ConcernEntity response) {
                        concernEntity = response;

                        // A count passed in by the caller overrides the fetched entity's count;
                        // without one, a separate count request is made.
                        if (commentNum == -1) {
                            // 进入消息详情页前没有有正确的评论数量
                            loadCommentNum();
                        } else {
                            // 有准确且更新的评论数量
                            concernEntity.setCommentnum(commentNum);
                        }
                        // The entity must reach the adapter before loadComments runs, because the
                        // adapter holds the article the comments belong to.
                        adapter.setConcernEntity(concernEntity);
                        adapter.notifyDataSetChanged();
                        adapter.loadComments();
                        loadArticleVisits();

                        // An article with no comments opens the editor straight away.
                        if (commentNum == 0) {
                            toggleReplyInput(true);
                        }
                    }

                    @Override
                    public void onFailure(HttpException exception) {
                        // Any HTTP failure replaces the list with the retry view.
                        showNoConnection(true);
                    }
                });

    }

    private void loadArticleVisits() {
        RetrofitManager.getInstance(getContext()).getApi()
                .getArticlesVisits(UrlFilterUtils.getFilterQuery("article_ids", newsId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Response<List<ViewsEntity>>() {
                    @Override
                    public void onResponse(List<ViewsEntity> response) {
                        // Only the first entry is used, since the query filters on this single
                        // article id.
                        if (response.size() > 0) {
                            concernEntity.setViews(response.get(0).getViews());
                            adapter.notifyItemChanged(0);
                        }
                    }
                });
    }

    @OnClick(R.id.reuse_no_connection)
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.reuse_no_connection:
                // Retrying only makes sense on the newsId path before an article has loaded;
                // showNoConnection(false) starts the fetch again.
                if (newsId != null && concernEntity == null) {
                    showNoConnection(false);
                }
                break;
        }
    }

    private void toggleReplyInput(boolean isShow) {
        if (isShow) {
            // The label passed to the login check tells a new comment apart from a reply.
            String msg = replyComment == null ?
                    "资讯文章详情-评论详情-评论数"
                    : "资讯文章详情-评论详情-回复";
            // focusCommentInput runs only once the login check passes.
            CheckLoginUtils.checkLogin(
                    getContext(), msg,
                    this::focusCommentInput);
        } else {
            Util_System_Keyboard.hideSoftKeyboard(getActivity());
            // Hiding the editor ends reply mode and discards any half-written reply; typed text
            // for a top-level comment is kept.
            if (replyComment != null) {
                replyComment = null;
                mMessageDetailEt.setHint(getString(R.string.message_detail_comment_hint));
                mMessageDetailEt.setText("");
            }
        }
    }

    private void focusCommentInput() {
        Util_System_Keyboard.showSoftKeyboard(getContext(), mMessageDetailEt);
        mMessageDetailEt.setFocusable(true);
        mMessageDetailEt.setFocusableInTouchMode(true);
        mMessageDetailEt.requestFocus();
        // The hint names the replied-to user when there is one, otherwise it shows the default
        // comment prompt.
        if (replyComment != null && replyComment.getUser() != null) {
            mMessageDetailEt.setHint(getString(R.string.comment_repty_hint, replyComment.getUser().getName()));
        } else {
            mMessageDetailEt.setHint(getString(R.string.message_detail_comment_hint));
        }
    }

    @OnClick({R.id.answer_comment_send_btn, R.id.shadowView})
    public void OnSendCommentListener(View v) {
        switch (v.getId()) {
            case R.id.shadowView: {
                Util_System_Keyboard.hideSoftKeyboard(getActivity());
                break;
            }
            case R.id.answer_comment_send_btn: {
                String commentStr = mMessageDetailEt.getText().toString();
                // Only a completely empty field is rejected here; the text watcher already
                // disables the button for whitespace-only input.
                if (commentStr.length() == 0) {
                    Utils.toast(getContext(), "评论内容不能为空！");
                    return;
                }

                CheckLoginUtils.checkLogin(
                        requireContext(), "资讯文章详情-评论详情-写评论",
                        () -> postComment(commentStr));
                break;
            }
        }
    }

    private void postComment(String commentStr) {
        // The wait dialog opens before the id check, so the early return below must cancel it.
        postDialog = DialogUtils.showWaitDialog(getActivity(), getString(R.string.post_dialog_hint));
        JSONObject jsobj = new JSONObject();
        try {
            jsobj.put("content", commentStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A target id is needed from either newsId or the cached entity. When newsId is null, it
        // is taken from the entity and kept for later calls.
        if (newsId == null && concernEntity == null
                || newsId == null && concernEntity.getId() == null) {
            Utils.toast(getContext(), "评论异常 id null");
            postDialog.cancel();
            return;
        }

        if (newsId == null) {
            newsId = concernEntity.getId();
        }

        PostCommentUtils.postComment(getContext(), newsId, jsobj, replyComment, new PostCommentUtils.PostCommentListener() {
            @Override
            public void onSuccess(JSONObject data) {
                postDialog.dismiss();
                showToastMessage("发表成功");
                mMessageDetailEt.setText("");

                // Builds a comment object in the same shape the list parses, so the new comment
                // can be shown without a reload. The time is in seconds, votes start at 0, and the
                // me.is_comment_own flag is set.
                try {
                    JSONObject object = new JSONObject();
                    JSONObject user = new JSONObject();
                    JSONObject me = new JSONObject();
                    JSONObject badge = new JSONObject();
                    user.put("_id", userInfo.getUserId());
                    user.put("icon", userInfo.getIcon());
                    user.put("name", userInfo.getName());
                    // Badge fields are added only when the user has a badge.
                    if (userInfo.getBadge() != null) {
                        badge.put("name", userInfo.getBadge().getName());
                        badge.put("icon", userInfo.getBadge().getIcon());
                        user.put("badge", badge);
                    }
                    me.put("is_comment_own", true);

                    object.put("_id", data.getString("_id"));
                    object.put("content", commentStr);
                    object.put("time", System.currentTimeMillis() / 1000);
                    object.put("vote", 0);
                    object.put("user", user);
                    object.put("me", me);

                    // For a reply, the parent's user and text are embedded so the row can show
                    // what was replied to.
                    if (replyComment != null) {
                        JSONObject parentUser = new JSONObject();

                        parentUser.put("user", new JSONObject(GsonUtils.toJson(replyComment.getUser())));
                        parentUser.put("comment", replyComment.getContent());
                        object.put("parent", parentUser);
                    }

                    CommentEntity commentEntity = new Gson().fromJson(object.toString(), CommentEntity.class);
                    // Insertion into the adapter needs a loaded article; the cache below is
                    // updated either way.
                    if (concernEntity != null) {
                        adapter.addComment(commentEntity);
                    }

                    // Rewrites the cached pages starting at the adapter's comment offset so that a
                    // later cached read includes the new comment.
                    updateCommentCache(adapter.getCommentOffset(), object, newsId);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (concernEntity != null) {
                    adapter.onCommentPosted();
                    CommentManager.updateCommentCache(getContext(), newsId);
                    CommentManager.updateCommentNum(getContext(), newsId);
                    // The new row appears at topCommentCount + 2, just past the rows above the
                    // regular comments. The last row is then rebound to refresh the footer state.
                    adapter.notifyItemInserted(adapter.getTopCommentCount() + 2);
                    adapter.notifyItemChanged(adapter.getItemCount() - 1);
                } else {
                    // Without a loaded article, the page is reloaded from the network so that it
                    // shows the new comment.
                    showNoConnection(false);
                }

                // Closes the keyboard and ends reply mode once the post succeeds.
                toggleReplyInput(false);
            }

            @Override
            public void onFailure(Throwable error) {
                postDialog.dismiss();
                String content = null;
                // Only HTTP errors carry a body to hand to the error handler; other failures pass
                // null content.
                if (error instanceof HttpException) {
                    try {
                        content = ((HttpException) error).response().errorBody().string();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                ErrorHelper.handleError(requireContext(), content, false);
            }
        });
    }

    // 更新缓存中的评论数据
    private void updateCommentCache(final int index, JSONObject object, String newsId) {
        // Each cached page holds up to 10 comments and is keyed by the offset in its request URL,
        // with the timestamp added in the same way as the original request.
        String URL = "https://api.service.example/v4d5d0/article/" + newsId + "/comment?limit=10&offset=" + index;
        String url = TimestampUtils.addTimestamp(URL);

        byte[] cache = OkHttpCache.getCache(getContext(), url);

        // An uncached page ends the update; nothing is written for it.
        if (cache != null) {
            try {
                JSONArray jsonArray = new JSONArray(new String(cache));
                JSONArray array = new JSONArray();
                array.put(object);
                // The new comment goes first, followed by at most 9 old ones, so the page stays at
                // 10 items.
                int length = jsonArray.length() > 9 ? 9 : jsonArray.length();
                for (int i = 0; i < length; i++) {
                    array.put(jsonArray.get(i));
                }

                OkHttpCache.updateCache(getContext(), url, array.toString().getBytes());

                // 最后一条评论递归
                if (jsonArray.length() == 10) {
                    updateCommentCache(index + 10,
                            jsonArray.getJSONObject(9),
                            newsId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Showing the list again also refetches the article when a newsId is known, so this call
     * doubles as a retry.
     */
    private void showNoConnection(boolean noConnection) {
        if (noConnection) {
            mNoConnection.setVisibility(View.VISIBLE);
            mMessageDetailRv.setVisibility(View.GONE);
        } else {
            mNoConnection.setVisibility(View.GONE);
            mMessageDetailRv.setVisibility(View.VISIBLE);
            if (newsId != null) {
                loadNewsDigest();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message_detail;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBReuse eventBusEvent) {
        // A login changes who the author of locally built comments is, so the user data is read
        // again.
        if (eventBusEvent.getType().equals("login_tag")) {
            userInfo = UserManager.getInstance().getUserInfo();
        }
    }

    /**
     * 添加回复评论
     */
    @Override
    public void onCommentCallBackClick(CommentEntity comment) {
        // Remembers which comment a reply targets before the editor opens, so the hint and the
        // post both use it.
        replyComment = comment;
        toggleReplyInput(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keyboard height events are delivered only while the fragment is resumed.
        keyboardProvider.setKeyboardHeightObserver(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        keyboardProvider.setKeyboardHeightObserver(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The provider is closed with the fragment so it stops tracking the keyboard.
        keyboardProvider.close();
    }

    private TextWatcher commentWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The send button is enabled only when the text has non-whitespace content.
            if (s.toString().trim().length() > 0) {
                mMessageDetailCommentSend.setEnabled(true);
            } else {
                mMessageDetailCommentSend.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onKeyboardHeightChanged(int keyboardHeight, int orientation) {
        // Any positive height counts as the keyboard being open.
        adjustLayoutForKeyboard(keyboardHeight > 0, keyboardHeight);
    }

    private void adjustLayoutForKeyboard(boolean isKeyboardShow, int keyboardHeight) {
        // The host activity's own shadow view is toggled too when the host is the detail activity;
        // tapping either shadow hides the keyboard.
        if (requireActivity() instanceof MessageDetailActivity) {
            View shadowView = ((MessageDetailActivity) requireActivity()).shadowView;
            shadowView.setVisibility(isKeyboardShow ? View.VISIBLE : View.GONE);
            shadowView.setOnClickListener(this::onShadowClicked);
        }

        mCommentLine.setVisibility(isKeyboardShow ? View.GONE : View.VISIBLE);
        mShadowView.setVisibility(isKeyboardShow ? View.VISIBLE : View.GONE);
        // Open keyboard: vertical layout, rounded top background, full-width 64dp editor, 130dp
        // container lifted above the keyboard. Closed keyboard: horizontal 28dp bar with a white
        // background.
        mCommentContainer.setOrientation(isKeyboardShow ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        if (isKeyboardShow) {
            mCommentContainer.setBackground(ContextCompat.getDrawable(requireActivity(),
                    R.drawable.bg_shape_white_radius_10_top_only));
        } else {
            mCommentContainer.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.white));
            // Recorded only while the keyboard is closed, and used in the margin the next time it
            // opens.
            this.keyboardHeight = Math.abs(keyboardHeight);
        }
        DisplayUtils.setLightStatusBar(requireActivity(), !isKeyboardShow);

        LinearLayout.LayoutParams layoutParams =
                (LinearLayout.LayoutParams) mScrollView.getLayoutParams();
        layoutParams.width = isKeyboardShow ? ViewGroup.LayoutParams.MATCH_PARENT : 0;
        layoutParams.height = DisplayUtils.dip2px(isKeyboardShow ? 64f : 28f);
        mScrollView.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams relativeLayoutParams =
                (RelativeLayout.LayoutParams) mReplyEditorContainer.getLayoutParams();
        relativeLayoutParams.height = isKeyboardShow ? DisplayUtils.dip2px(130f) : ViewGroup.LayoutParams.WRAP_CONTENT;
        // Margin = reported height + stored height - 12dp. For example, with 800px reported, 0
        // stored and 12dp = 36px, the margin is 764px.
        relativeLayoutParams.bottomMargin = isKeyboardShow ?
                keyboardHeight + this.keyboardHeight - DisplayUtils.dip2px(12f) :
                0;
        mReplyEditorContainer.setLayoutParams(relativeLayoutParams);
    }

    private void onShadowClicked(View view) {
        Util_System_Keyboard.hideSoftKeyboard(getActivity());
    }

    @Override
    public boolean onBackPressed() {
        // When the caller passed a count and the article's count now differs, the new count is
        // returned with RESULT_OK, the activity is finished, and the back press is consumed.
        if (commentNum != -1 && adapter.getConcernEntity() != null) {
            if (commentNum != adapter.getConcernEntity().getCommentnum()) {
                Intent intent = new Intent();
                intent.putExtra("commentNum", adapter.getConcernEntity().getCommentnum());
                if (getActivity() != null) {
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }

                return true;
            }
        }

        // An unchanged or unknown count leaves back handling to the default behaviour.
        return false;
    }
}
