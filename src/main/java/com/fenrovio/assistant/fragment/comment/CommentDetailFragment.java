/*
 * Shows a comment thread in a RecyclerView fed by CommentDetailAdapter and lets the user post a
 * new comment or reply to one picked through onCommentCallBackClick. The picked comment is held in
 * replyComment. It sets the input hint, the label passed to the login check and the target of the
 * post request, and it is cleared when the input closes. A KeyboardHeightProvider is started after
 * the view is posted and reports keyboard height to this fragment only between onResume and
 * onPause. Each report reshapes the input bar to sit above the keyboard and toggles shadow views
 * that close the input. When the arguments carry an article, a link to its news detail page is
 * shown.
 */
package com.fenrovio.assistant.fragment.comment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.gh.common.util.CheckLoginUtils;
import com.gh.common.util.DialogUtils;
import com.gh.common.util.DisplayUtils;
import com.gh.common.util.ErrorHelper;
import com.gh.common.util.KeyboardHeightObserver;
import com.gh.common.util.KeyboardHeightProvider;
import com.gh.common.util.PostCommentUtils;
import com.gh.common.util.TextHelper;
import com.gh.gamecenter.CommentDetailActivity;
import com.gh.gamecenter.NewsDetailActivity;
import com.gh.gamecenter.adapter.CommentDetailAdapter;
import com.gh.gamecenter.adapter.OnCommentCallBackListener;
import com.gh.gamecenter.entity.CommentEntity;
import com.gh.gamecenter.entity.MessageEntity;
import com.gh.gamecenter.normal.NormalFragment;
import com.fenvifen.utils.Util_System_Keyboard;
import com.steam.app.R;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

public class CommentDetailFragment extends NormalFragment implements KeyboardHeightObserver, OnCommentCallBackListener {

    private Dialog postDialog;
    private LinearLayoutManager layoutManager;
    private CommentDetailAdapter adapter;
    private MessageEntity.Article article; // 所属资讯文章

    /* View */
    @BindView(R.id.comment_detail_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.answer_comment_et)
    EditText mCommentDetailCommentEt;
    @BindView(R.id.answer_comment_send_btn)
    TextView mCommentSend;
    @BindView(R.id.reuse_none_data)
    View mNoData;
    @BindView(R.id.reuse_tv_none_data)
    TextView mNoDataTv;
    @BindView(R.id.skip_article_detail_btn)
    TextView mSkipArticleDetail;
    @BindView(R.id.answer_comment_content_container)
    View mCommentContentContainer;
    @BindView(R.id.comment_line)
    View mCommentLine;
    @BindView(R.id.shadowView)
    View mShadowView;
    @BindView(R.id.answer_content)
    LinearLayout mAnswerContent;
    @BindView(R.id.scrollView)
    ScrollView mScrollView;

    /**
     * Created in onViewCreated and dereferenced in onResume, onPause and onDestroy, so those calls
     * rely on onViewCreated having run first.
     */
    private KeyboardHeightProvider keyboardHeightProvider = null;
    /**
     * Holds the absolute value of the last height reported while the keyboard was hidden (zero or
     * negative). It is added to the bottom margin on the next report that has the keyboard shown.
     */
    private int keyboardHeight = 0;

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            // Trimmed, so input made only of spaces or newlines leaves the send button disabled.
            if (s.toString().trim().length() > 0) {
                mCommentSend.setEnabled(true);
            } else {
                mCommentSend.setEnabled(false);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_comment_detail;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.title_comment_detail));

        // The comment id is handed to the adapter, which loads that comment's thread;
        // getArguments() must not be null here.
        String id = getArguments().getString("commentId");

        article = getArguments().getParcelable("Article");

        mCommentDetailCommentEt.addTextChangedListener(textWatcher);
        // Caps the input at 140 characters through TextHelper's length filter, which is given the
        // message to use for over-long input.
        mCommentDetailCommentEt.setFilters(new InputFilter[]{TextHelper.getLengthFilter(140, "评论不能多于140字")});

        /* 初始化数据 */
        mNoDataTv.setText(R.string.content_delete_hint);
        adapter = new CommentDetailAdapter(getContext(), id, this, mNoData, mRecyclerView);
        layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Pages only once scrolling has stopped, and only while the adapter still has data
                // and no load is running, so repeated idle events never start duplicate loads.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!adapter.isOver() && !adapter.isLoading()) {
                        adapter.loadData();
                    }
                }
            }
        });

        if (article != null) {
            mSkipArticleDetail.setVisibility(View.VISIBLE);
            mSkipArticleDetail.setText("资讯：" + article.getTitle());
            // Opens the article by its id, passing a fixed source label along with it.
            mSkipArticleDetail.setOnClickListener(view -> {
                startActivity(NewsDetailActivity.createIntent(getContext(), article.getId(), "(消息中心)+(查看对话)"));
            });
        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        keyboardHeightProvider = new KeyboardHeightProvider(requireActivity());
        // Starting is posted to the view's queue rather than run now, so the provider starts only
        // once the view is attached.
        requireView().post(this::startKeyboardHeightProvider);
    }

    private void startKeyboardHeightProvider() {
        keyboardHeightProvider.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The observer is attached only while resumed, so keyboard reports that arrive while
        // paused never touch the layout.
        keyboardHeightProvider.setKeyboardHeightObserver(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        keyboardHeightProvider.setKeyboardHeightObserver(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Paired with the start posted from onViewCreated, so the provider is released with the
        // fragment.
        keyboardHeightProvider.close();
    }

    /**
     * Null means a top-level comment is being written; non-null is the comment being replied to.
     */
    private CommentEntity replyComment;

    @Override
    public void onCommentCallBackClick(CommentEntity comment) {
        replyComment = comment;
        setCommentVisible(true);
    }

    @OnTouch(R.id.shadowView)
    public boolean onShadowTouch() {
        // Closes the input only when it is showing. Returning true consumes the touch in either
        // case, so it never reaches the list underneath.
        if (mCommentContentContainer.getVisibility() == View.VISIBLE) {
            setCommentVisible(false);
        }
        return true;
    }

    @OnClick(R.id.answer_comment_send_btn)
    public void OnSendCommentListener() {
        String content = mCommentDetailCommentEt.getText().toString();
        // Checks the untrimmed text, though the button is already disabled by the watcher when the
        // trimmed text is empty.
        if (content.length() == 0) {
            showToastMessage("评论内容不能为空！");
            return;
        }
        // The wait dialog is shown before the reply id is checked, which is why the check below
        // has to cancel it.
        postDialog = DialogUtils.showWaitDialog(getContext(), getString(R.string.post_dialog_hint));

        JSONObject params = new JSONObject();
        try {
            params.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A reply target without an id aborts before any request. A null target passes and posts a
        // top-level comment.
        if (replyComment != null && replyComment.getId() == null) {
            showToastMessage("评论异常 id null");
            postDialog.cancel();
            return;
        }

        // On success the text is cleared and the input closed, which also drops replyComment. On
        // failure the HTTP error body, if any, goes to ErrorHelper.
        PostCommentUtils.postComment(getContext(), null, params, replyComment, new PostCommentUtils.PostCommentListener() {

            @Override
            public void onSuccess(JSONObject data) {
                postDialog.dismiss();
                showToastMessage("发表成功");
                mCommentDetailCommentEt.setText("");
                setCommentVisible(false);
            }

            @Override
            public void onFailure(Throwable error) {
                postDialog.dismiss();
                String responseString = null;
                if (error instanceof HttpException) {
                    try {
                        // Reading the error body can throw; then responseString stays null and
                        // ErrorHelper receives null.
                        responseString = ((HttpException) error).response().errorBody().string();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                ErrorHelper.handleError(requireContext(), responseString, false);
            }
        });
    }

    private void setCommentVisible(boolean show) {
        if (show) {
            // The label passed to the login check depends only on whether a reply target is set.
            String eventPosition = (replyComment == null) ? "资讯文章详情-评论-回复" : "资讯文章详情-评论-写评论";
            CheckLoginUtils.checkLogin(getContext(), eventPosition, this::showReplyInput);
        } else {
            Util_System_Keyboard.hideSoftKeyboard(getContext(), mCommentDetailCommentEt);
            mCommentContentContainer.setVisibility(View.GONE);
            mCommentLine.setVisibility(View.GONE);
            // Only a reply resets the hint and clears the text; a top-level draft is kept when the
            // input closes.
            if (replyComment != null) {
                replyComment = null;
                mCommentDetailCommentEt.setHint(getString(R.string.message_detail_comment_hint));
                mCommentDetailCommentEt.setText("");
            }
        }
    }

    private void showReplyInput() {
        Util_System_Keyboard.showSoftKeyboard(getContext(), mCommentDetailCommentEt);
        mCommentContentContainer.setVisibility(View.VISIBLE);
        mCommentLine.setVisibility(View.VISIBLE);
        mCommentDetailCommentEt.setFocusable(true);
        mCommentDetailCommentEt.setFocusableInTouchMode(true);
        mCommentDetailCommentEt.requestFocus();
        if (replyComment != null && replyComment.getUser() != null) { // 回复评论
            mCommentDetailCommentEt.setHint(getString(R.string.comment_repty_hint, replyComment.getUser().getName()));
        } else {
            mCommentDetailCommentEt.setHint(getString(R.string.message_detail_comment_hint));
        }
    }

    /**
     * 处理键盘内容：
     * 1、改变 LinearLayout 评论输入区的方向与背景
     * 2、改变评论输入区的外边距（ MarginBottom ），使评论条位于键盘上方
     * 3、根据键盘高度显示 shadowView，点击其他区域关闭评论输入框
     */
    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {
        // Any height above zero counts as shown; zero or negative counts as hidden.
        boolean isShowKeyboard = height > 0;

        adjustLayoutForKeyboard(isShowKeyboard, height);
    }


    private void adjustLayoutForKeyboard(boolean isShowKeyboard, int height) {
        mShadowView.setVisibility(isShowKeyboard ? View.VISIBLE : View.GONE);
        mCommentLine.setVisibility(isShowKeyboard ? View.GONE : View.VISIBLE);

        // The activity-level shadow and the status bar style are changed only when hosted in
        // CommentDetailActivity. The status bar is light only while the keyboard is hidden.
        if (requireActivity() instanceof CommentDetailActivity) {
            View shadowView = ((CommentDetailActivity) requireActivity()).shadowView;
            shadowView.setVisibility(isShowKeyboard ? View.VISIBLE : View.GONE);
            DisplayUtils.setLightStatusBar(requireActivity(), !isShowKeyboard);
            // Re-set on every height report; the handler just closes the input.
            shadowView.setOnClickListener(this::onShadowClicked);
        }


        mAnswerContent.setOrientation(isShowKeyboard ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);

        // 当键盘弹起时，设置圆角背景
        if (isShowKeyboard) {
            mAnswerContent.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_shape_white_radius_10_top_only));
        } else { // 当键盘收起时，设置纯色背景
            mAnswerContent.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.white));
            // Stored only on hidden reports, so a shown report always uses the value from the last
            // hidden one.
            keyboardHeight = Math.abs(height);
        }

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mScrollView.getLayoutParams();
        // Shown keyboard: the input scroll area takes full width and is 64dp tall. Hidden: width 0
        // and 28dp tall in the horizontal row.
        layoutParams.width = isShowKeyboard ? ViewGroup.LayoutParams.MATCH_PARENT : 0;
        layoutParams.height = DisplayUtils.dip2px(isShowKeyboard ? 64F : 28F);
        mScrollView.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mCommentContentContainer.getLayoutParams();
        params.height = isShowKeyboard ? DisplayUtils.dip2px(130F) : ViewGroup.LayoutParams.WRAP_CONTENT;
        // For example, a reported height of 800, a stored keyboardHeight of 0 and dip2px(12F)
        // giving 36 yield a bottom margin of 764. Hidden reports reset the margin to 0.
        params.bottomMargin = isShowKeyboard ? height + keyboardHeight - DisplayUtils.dip2px(12F) : 0;
        mCommentContentContainer.setLayoutParams(params);
    }

    /**
     * Click handler for the activity's shadow view; closes the input the same way as the
     * fragment's own shadow.
     */
    private void onShadowClicked(View view) {
        setCommentVisible(false);
    }


}
