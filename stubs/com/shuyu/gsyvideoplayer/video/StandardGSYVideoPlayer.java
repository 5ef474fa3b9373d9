// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer: no video is decoded here. The player inflates
// the layout its subclass gives in getLayoutId(), finds its standard child views by id (start, thumb,
// fullscreen, back, layout_top, layout_bottom, loading, bottom_progressbar, progress, current, total,
// surface_container; declared in stubs/res/values/ids.xml), and keeps its state machine: startPlayLogic
// hands the url and start position to the manager and waits in PREPAREING; only startAfterPrepared()
// (called by whoever plays the decoder's part, e.g. a test) moves it to PLAYING. Pause, resume, release,
// error, completion and fullscreen go through the overridable changeUiTo*/hide/updateStartImage hooks.
// Drag gestures (seek, volume, brightness) are not carried out; taps and double taps are.
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.NetInfoModule;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;
import com.steam.app.R;

import java.util.Locale;

public class StandardGSYVideoPlayer extends GSYVideoView implements View.OnClickListener,
        View.OnTouchListener, SeekBar.OnSeekBarChangeListener, GSYMediaPlayerListener {

    protected Context mContext;
    protected int mCurrentState = -1;
    protected long mCurrentPosition;
    protected boolean mIfCurrentIsFullscreen;
    protected String mOriginUrl = "";
    protected int mBufferPoint;
    protected boolean mNeedShowWifiTip = true;
    protected VideoAllCallBack mVideoAllCallBack;

    protected View mStartButton;
    protected RelativeLayout mThumbImageViewLayout;
    protected ViewGroup mTopContainer;
    protected ViewGroup mBottomContainer;
    protected ProgressBar mBottomProgressBar;
    protected View mLoadingProgressBar;

    protected boolean mChangePosition;
    protected boolean mChangeVolume;
    protected boolean mBrightness;
    protected GestureDetector gestureDetector;

    /** Run by checkoutState(): drops back to NORMAL if the manager no longer plays for this view. */
    protected Runnable mCheckoutTask = new Runnable() {
        @Override
        public void run() {
            checkPlaybackOwner();
        }
    };

    protected NetInfoModule mNetInfoModule;
    protected String mNetSate = "NORMAL";
    protected boolean mNetChanged;

    private ImageView mFullscreenButton;
    private View mBackButton;
    private SeekBar mProgressBar;
    private TextView mCurrentTimeTextView;
    private TextView mTotalTimeTextView;
    private ViewGroup mTextureViewContainer;

    private GSYVideoOptionBuilder mOptionBuilder;
    private long mSeekOnStart;
    private View.OnClickListener mBackFromFullScreenListener;
    /** In a fullscreen copy: the inline player it was made from. */
    private StandardGSYVideoPlayer mFullOrigin;
    private boolean mHidStatusBar;
    private boolean mHidActionBar;

    /** Positions only move on seeks here, so the progress views are refreshed once, not on a timer. */
    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            refreshProgress();
        }
    };

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    // ---- set-up -------------------------------------------------------------------------------

    /** The player layout; 0 (the default) inflates nothing. */
    public int getLayoutId() {
        // GSYVideoPlayer's StandardGSYVideoPlayer returns its video_layout_standard layout here. A
        // subclass of this stub that keeps 0 inflates no child views, so every view field stays
        // null.
        return 0;
    }

    /** The fullscreen button image outside fullscreen; 0 leaves the layout's image. */
    public int getEnlargeImageRes() {
        // GSYVideoPlayer gives its video_enlarge drawable here unless another was set, rather than
        // 0.
        return 0;
    }

    /** The fullscreen button image in fullscreen; 0 leaves the layout's image. */
    public int getShrinkImageRes() {
        // GSYVideoPlayer gives its video_shrink drawable here unless another was set, rather than
        // 0.
        return 0;
    }

    protected void init(Context context) {
        mContext = context;
        if (getLayoutId() != 0) {
            View.inflate(context, getLayoutId(), this);
        }
        mStartButton = findViewById(R.id.start);
        mThumbImageViewLayout = (RelativeLayout) findViewById(R.id.thumb);
        mTopContainer = (ViewGroup) findViewById(R.id.layout_top);
        mBottomContainer = (ViewGroup) findViewById(R.id.layout_bottom);
        mBottomProgressBar = (ProgressBar) findViewById(R.id.bottom_progressbar);
        mLoadingProgressBar = findViewById(R.id.loading);
        mFullscreenButton = (ImageView) findViewById(R.id.fullscreen);
        mBackButton = findViewById(R.id.back);
        mProgressBar = (SeekBar) findViewById(R.id.progress);
        mCurrentTimeTextView = (TextView) findViewById(R.id.current);
        mTotalTimeTextView = (TextView) findViewById(R.id.total);
        mTextureViewContainer = (ViewGroup) findViewById(R.id.surface_container);

        for (View view : new View[]{mStartButton, mThumbImageViewLayout, mFullscreenButton, mBackButton}) {
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
        if (mProgressBar != null) {
            mProgressBar.setOnSeekBarChangeListener(this);
        }
        (mTextureViewContainer != null ? mTextureViewContainer : this).setOnTouchListener(this);

        gestureDetector = new GestureDetector(context.getApplicationContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                touchDoubleUp();
                return super.onDoubleTap(e);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (!mChangePosition && !mChangeVolume && !mBrightness) {
                    onClickUiToggle();
                }
                return super.onSingleTapConfirmed(e);
            }
        });

        if (mFullscreenButton != null && getEnlargeImageRes() != 0) {
            mFullscreenButton.setImageResource(getEnlargeImageRes());
        }
    }

    /** Takes the url, callback and other options from the builder (see GSYVideoOptionBuilder.build). */
    public void applyOptions(GSYVideoOptionBuilder options) {
        mOptionBuilder = options;
        mOriginUrl = options.getUrl() == null ? "" : options.getUrl();
        mVideoAllCallBack = options.getVideoAllCallBack();
    }

    /** The options this player was built with, or null. */
    public GSYVideoOptionBuilder getOptionBuilder() {
        return mOptionBuilder;
    }

    public void setSeekOnStart(long seekOnStart) {
        mSeekOnStart = seekOnStart;
    }

    /** The start position for the next startPlayLogic() (it is used up by that call). */
    public long getSeekOnStart() {
        return mSeekOnStart;
    }

    public void setNeedShowWifiTip(boolean needShowWifiTip) {
        mNeedShowWifiTip = needShowWifiTip;
    }

    public void setBackFromFullScreenListener(View.OnClickListener listener) {
        mBackFromFullScreenListener = listener;
    }

    public GSYVideoViewBridge getGSYVideoManager() {
        // GSYVideoPlayer first hands the application context to GSYVideoManager through
        // initContext; this stub returns the instance without that step.
        return GSYVideoManager.instance();
    }

    // ---- playback -----------------------------------------------------------------------------

    /**
     * Hands the url and start position to the manager (which stops whichever view it played for)
     * and waits in PREPAREING. The start position is used up.
     */
    public void startPlayLogic() {
        GSYVideoViewBridge manager = getGSYVideoManager();
        GSYMediaPlayerListener previous = manager.listener();
        if (previous != null && previous != this) {
            previous.onCompletion();
        }
        manager.setListener(this);
        boolean looping = mOptionBuilder != null && mOptionBuilder.isLooping();
        boolean cacheWithPlay = mOptionBuilder != null && mOptionBuilder.isCacheWithPlay();
        manager.prepare(mOriginUrl, mSeekOnStart, looping, cacheWithPlay);
        mCurrentPosition = mSeekOnStart;
        mSeekOnStart = 0;
        createNetWorkState();
        listenerNetWorkState();
        setStateAndUi(CURRENT_STATE_PREPAREING);
    }

    /** The media is ready: playback starts. Nothing here prepares media, so only a caller that plays the decoder's part calls this. */
    public void startAfterPrepared() {
        getGSYVideoManager().start();
        setStateAndUi(CURRENT_STATE_PLAYING);
    }

    public void onVideoPause() {
        // A pause asked for while PREPAREING is dropped here; GSYVideoPlayer remembers it and
        // pauses as soon as the media is prepared.
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            GSYVideoViewBridge manager = getGSYVideoManager();
            mCurrentPosition = manager.getCurrentPosition();
            manager.pause();
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        onVideoResume(true);
    }

    /** Resumes a paused player; with seek, from the position kept at the pause. */
    public void onVideoResume(boolean seek) {
        if (mCurrentState != CURRENT_STATE_PAUSE) {
            return;
        }
        GSYVideoViewBridge manager = getGSYVideoManager();
        if (seek && mCurrentPosition > 0) {
            manager.seekTo(mCurrentPosition);
        }
        manager.start();
        setStateAndUi(CURRENT_STATE_PLAYING);
        checkoutState();
    }

    /** Frees the manager's player if it plays for this view and returns to NORMAL. */
    public void release() {
        cancelProgressTimer();
        removeCallbacks(mCheckoutTask);
        GSYVideoViewBridge manager = getGSYVideoManager();
        if (manager.listener() == this || manager.lastListener() == this) {
            manager.releaseMediaPlayer();
        }
        if (manager.listener() == this) {
            manager.setListener(null);
        }
        if (manager.lastListener() == this) {
            manager.setLastListener(null);
        }
        if (mNetInfoModule != null) {
            mNetInfoModule.unregister();
        }
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    /** The manager stopped playing for this view. */
    @Override
    public void onCompletion() {
        cancelProgressTimer();
        setStateAndUi(CURRENT_STATE_NORMAL);
        GSYVideoViewBridge manager = getGSYVideoManager();
        if (manager.listener() == this) {
            manager.setListener(null);
        }
    }

    /** The media played to its end. */
    public void onAutoCompletion() {
        cancelProgressTimer();
        if (mProgressBar != null) {
            mProgressBar.setProgress(100);
        }
        if (mBottomProgressBar != null) {
            mBottomProgressBar.setProgress(100);
        }
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
    }

    /** The player failed: its media player is freed and the view shows the error state. */
    public void onError(int what, int extra) {
        GSYVideoViewBridge manager = getGSYVideoManager();
        if (manager.listener() == this) {
            manager.releaseMediaPlayer();
        }
        setStateAndUi(CURRENT_STATE_ERROR);
    }

    /** A seek landed; its position was already kept when it was asked for. */
    public void onSeekComplete() {
    }

    /** A video surface is ready; nothing draws into it here. */
    public void onSurfaceUpdated(Surface surface) {
    }

    @Override
    public void onBackFullscreen() {
        clearFullscreenLayout();
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    /** No media is opened here, so no length is known: 0. */
    public int getDuration() {
        return 0;
    }

    public int getCurrentPositionWhenPlaying() {
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE
                || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            return (int) getGSYVideoManager().getCurrentPosition();
        }
        return (int) mCurrentPosition;
    }

    /** Whether a playback is under way: preparing, playing, buffering or paused. */
    public boolean isInPlayingState() {
        return mCurrentState == CURRENT_STATE_PREPAREING || mCurrentState == CURRENT_STATE_PLAYING
                || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START || mCurrentState == CURRENT_STATE_PAUSE;
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    public View getStartButton() {
        return mStartButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    // ---- state and UI ---------------------------------------------------------------------------

    protected void setStateAndUi(int state) {
        mCurrentState = state;
        switch (state) {
            case CURRENT_STATE_NORMAL:
                cancelProgressTimer();
                changeUiToNormal();
                break;
            case CURRENT_STATE_PREPAREING:
                resetProgressAndTime();
                changeUiToPreparingShow();
                break;
            case CURRENT_STATE_PLAYING:
                changeUiToPlayingShow();
                post(mProgressTask);
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                changeUiToPlayingBufferingShow();
                break;
            case CURRENT_STATE_PAUSE:
                cancelProgressTimer();
                changeUiToPauseShow();
                break;
            case CURRENT_STATE_ERROR:
                cancelProgressTimer();
                changeUiToError();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                cancelProgressTimer();
                changeUiToCompleteShow();
                break;
            default:
                break;
        }
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /** No library drawables here: the start button shows playing as its selected state. */
    protected void updateStartImage() {
        if (mStartButton != null) {
            mStartButton.setSelected(mCurrentState == CURRENT_STATE_PLAYING);
        }
    }

    /** Checks a moment later that the manager still plays for this view. */
    protected void checkoutState() {
        removeCallbacks(mCheckoutTask);
        postDelayed(mCheckoutTask, 500);
    }

    private void checkPlaybackOwner() {
        boolean active = mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE
                || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START;
        GSYVideoViewBridge manager = getGSYVideoManager();
        if (active && manager.listener() != this && manager.lastListener() != this) {
            setStateAndUi(CURRENT_STATE_NORMAL);
        } else {
            updateStartImage();
        }
    }

    protected void hideAllWidget() {
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
    }

    private void showWidgets(int top, int bottom, int start, int loading, int thumb, int bottomProgress) {
        setViewShowState(mTopContainer, top);
        setViewShowState(mBottomContainer, bottom);
        setViewShowState(mStartButton, start);
        setViewShowState(mLoadingProgressBar, loading);
        setViewShowState(mThumbImageViewLayout, thumb);
        setViewShowState(mBottomProgressBar, bottomProgress);
    }

    protected void changeUiToNormal() {
        showWidgets(VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE);
        updateStartImage();
    }

    protected void changeUiToPreparingShow() {
        showWidgets(VISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
    }

    protected void changeUiToPlayingShow() {
        showWidgets(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
        updateStartImage();
    }

    protected void changeUiToPauseShow() {
        showWidgets(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
        updateStartImage();
    }

    protected void changeUiToPlayingBufferingShow() {
        showWidgets(VISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
    }

    protected void changeUiToCompleteShow() {
        showWidgets(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE);
        updateStartImage();
    }

    protected void changeUiToError() {
        showWidgets(INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
        updateStartImage();
    }

    protected void changeUiToPrepareingClear() {
        showWidgets(INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
    }

    protected void changeUiToPlayingBufferingClear() {
        showWidgets(INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE);
    }

    protected void changeUiToClear() {
        showWidgets(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
    }

    protected void changeUiToCompleteClear() {
        showWidgets(INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE, VISIBLE);
        updateStartImage();
    }

    /** Shows the controls for the current state if they are hidden, hides them if they are shown. */
    protected void onClickUiToggle() {
        boolean shown = mBottomContainer != null && mBottomContainer.getVisibility() == VISIBLE;
        switch (mCurrentState) {
            case CURRENT_STATE_PREPAREING:
                if (shown) {
                    changeUiToPrepareingClear();
                } else {
                    changeUiToPreparingShow();
                }
                break;
            case CURRENT_STATE_PLAYING:
                if (shown) {
                    changeUiToClear();
                } else {
                    changeUiToPlayingShow();
                }
                break;
            case CURRENT_STATE_PAUSE:
                if (shown) {
                    changeUiToClear();
                } else {
                    changeUiToPauseShow();
                }
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                if (shown) {
                    changeUiToPlayingBufferingClear();
                } else {
                    changeUiToPlayingBufferingShow();
                }
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                if (shown) {
                    changeUiToCompleteClear();
                } else {
                    changeUiToCompleteShow();
                }
                break;
            default:
                break;
        }
    }

    /** A double tap pauses or resumes. */
    protected void touchDoubleUp() {
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
            clickStartIcon();
        }
    }

    // ---- progress -------------------------------------------------------------------------------

    public void cancelProgressTimer() {
        removeCallbacks(mProgressTask);
    }

    public void resetProgressAndTime() {
        if (mProgressBar != null) {
            mProgressBar.setProgress(0);
        }
        if (mBottomProgressBar != null) {
            mBottomProgressBar.setProgress(0);
        }
        if (mCurrentTimeTextView != null) {
            mCurrentTimeTextView.setText(formatTime(0));
        }
        if (mTotalTimeTextView != null) {
            mTotalTimeTextView.setText(formatTime(0));
        }
    }

    private void refreshProgress() {
        if (mCurrentState != CURRENT_STATE_PLAYING && mCurrentState != CURRENT_STATE_PAUSE) {
            return;
        }
        long position = getGSYVideoManager().getCurrentPosition();
        mCurrentPosition = position;
        int duration = getDuration();
        int percent = duration > 0 ? (int) (position * 100 / duration) : 0;
        if (mProgressBar != null) {
            mProgressBar.setProgress(percent);
        }
        if (mBottomProgressBar != null) {
            mBottomProgressBar.setProgress(percent);
        }
        if (mCurrentTimeTextView != null) {
            mCurrentTimeTextView.setText(formatTime(position));
        }
        if (mTotalTimeTextView != null) {
            mTotalTimeTextView.setText(formatTime(duration));
        }
    }

    private static String formatTime(long millis) {
        // Minutes are not wrapped into hours: 3,725,000 ms gives 3725 s, so 62:05, where
        // GSYVideoPlayer's CommonUtil.stringForTime writes 1:02:05.
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    // ---- clicks, touches, seek bar --------------------------------------------------------------

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.start) {
            clickStartIcon();
        } else if (id == R.id.thumb) {
            if (mCurrentState == -1 || mCurrentState == CURRENT_STATE_NORMAL) {
                clickStartIcon();
            }
        } else if (id == R.id.fullscreen) {
            if (mIfCurrentIsFullscreen) {
                backFromFull(v);
            } else {
                startWindowFullscreen(getContext(), true, true);
            }
        } else if (id == R.id.back) {
            if (mIfCurrentIsFullscreen) {
                backFromFull(v);
            }
        }
    }

    private void clickStartIcon() {
        switch (mCurrentState) {
            case -1:
            case CURRENT_STATE_NORMAL:
            case CURRENT_STATE_ERROR:
                if (isShowNetConfirm()) {
                    showWifiDialog();
                } else {
                    startPlayLogic();
                }
                break;
            case CURRENT_STATE_PLAYING:
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                onVideoPause();
                break;
            case CURRENT_STATE_PAUSE:
                onVideoResume();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                startPlayLogic();
                break;
            default:
                break;
        }
    }

    private void backFromFull(View v) {
        if (mBackFromFullScreenListener != null) {
            mBackFromFullScreenListener.onClick(v);
        } else {
            clearFullscreenLayout();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mChangePosition = false;
            mChangeVolume = false;
            mBrightness = false;
        }
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && mCurrentTimeTextView != null && getDuration() > 0) {
            mCurrentTimeTextView.setText(formatTime((long) progress * getDuration() / 100));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        cancelProgressTimer();
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    /** Seeks the manager to the dragged percentage; without a known length there is nothing to seek to. */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        if ((mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) && getDuration() > 0) {
            long time = (long) seekBar.getProgress() * getDuration() / 100;
            getGSYVideoManager().seekTo(time);
            mCurrentPosition = time;
            post(mProgressTask);
        }
    }

    // ---- network --------------------------------------------------------------------------------

    /** Whether to ask before playing: not on Wi-Fi, not a local file, and the tip is wanted. */
    protected boolean isShowNetConfirm() {
        return !mOriginUrl.startsWith("file") && !mOriginUrl.startsWith("android.resource")
                && !CommonUtil.isWifiConnected(getContext()) && mNeedShowWifiTip;
    }

    /** Asks whether to play over mobile data; yes starts playback. */
    protected void showWifiDialog() {
        Activity activity = CommonUtil.scanForActivity(getContext());
        if (activity == null) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("Not on Wi-Fi: play over mobile data?")
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    dialog.dismiss();
                    startPlayLogic();
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /** Makes the network watcher: it keeps the connection name and reports a lost connection. */
    protected void createNetWorkState() {
        if (mNetInfoModule != null) {
            return;
        }
        mNetInfoModule = new NetInfoModule(mContext.getApplicationContext(), new NetInfoModule.NetChangeListener() {
            @Override
            public void changed(String state) {
                if (state != null && !state.equals(mNetSate)) {
                    mNetChanged = true;
                }
                mNetSate = state;
                if ("NONE".equals(state) && (mCurrentState == CURRENT_STATE_PREPAREING
                        || mCurrentState == CURRENT_STATE_PLAYING
                        || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START)) {
                    netWorkErrorLogic();
                }
            }
        });
        mNetSate = mNetInfoModule.getCurrentConnectionType();
    }

    protected void listenerNetWorkState() {
        if (mNetInfoModule != null) {
            mNetInfoModule.register();
        }
    }

    /** The network went away while playing: the position is kept, the player freed, the error shown. */
    protected void netWorkErrorLogic() {
        mCurrentPosition = getCurrentPositionWhenPlaying();
        GSYVideoViewBridge manager = getGSYVideoManager();
        if (manager.listener() == this) {
            manager.releaseMediaPlayer();
        }
        // Here the view stays at ERROR; GSYVideoPlayer's netWorkErrorLogic instead starts playback
        // again from the kept position half a second later.
        setStateAndUi(CURRENT_STATE_ERROR);
    }

    // ---- fullscreen -----------------------------------------------------------------------------

    /**
     * Puts a copy of this player (same class, made with its (Context) constructor, id full_id) over
     * the activity's content; the copy takes over this player's state and the manager plays for it.
     * Returns null when the context has no activity.
     */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = CommonUtil.scanForActivity(context);
        if (activity == null) {
            return null;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        View old = content.findViewById(R.id.full_id);
        if (old != null) {
            content.removeView(old);
        }
        StandardGSYVideoPlayer full;
        try {
            // GSYVideoPlayer builds the fullscreen copy through the (Context, Boolean)
            // constructor. This stub instead needs a public (Context) constructor on the subclass,
            // or getConstructor throws and the IllegalStateException below follows.
            full = getClass().getConstructor(Context.class).newInstance(activity);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create a fullscreen " + getClass().getName(), e);
        }
        full.setId(R.id.full_id);
        full.mIfCurrentIsFullscreen = true;
        full.mFullOrigin = this;
        full.copyStateFrom(this);
        if (statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            full.mHidStatusBar = true;
        }
        if (actionBar && activity instanceof AppCompatActivity) {
            ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
            if (bar != null && bar.isShowing()) {
                bar.hide();
                full.mHidActionBar = true;
            }
        }
        if (full.mFullscreenButton != null && full.getShrinkImageRes() != 0) {
            full.mFullscreenButton.setImageResource(full.getShrinkImageRes());
        }
        content.addView(full, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        GSYVideoViewBridge manager = getGSYVideoManager();
        manager.setLastListener(this);
        manager.setListener(full);
        full.setStateAndUi(full.mCurrentState);
        return full;
    }

    /**
     * Removes the fullscreen copy from the activity (whether called on the copy or on the inline
     * player), hands its state back to the inline player and calls the callback's a(url).
     */
    protected void clearFullscreenLayout() {
        Activity activity = CommonUtil.scanForActivity(getContext());
        ViewGroup content = activity == null ? null : (ViewGroup) activity.findViewById(android.R.id.content);
        View view = content == null ? null : content.findViewById(R.id.full_id);
        if (!(view instanceof StandardGSYVideoPlayer)) {
            return;
        }
        StandardGSYVideoPlayer full = (StandardGSYVideoPlayer) view;
        full.cancelProgressTimer();
        content.removeView(full);
        if (full.mHidStatusBar) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (full.mHidActionBar && activity instanceof AppCompatActivity) {
            ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
            if (bar != null) {
                bar.show();
            }
        }
        StandardGSYVideoPlayer origin = full.mFullOrigin;
        if (origin != null) {
            origin.copyStateFrom(full);
            GSYVideoViewBridge manager = origin.getGSYVideoManager();
            if (manager.listener() == full) {
                manager.setListener(origin);
            }
            if (manager.lastListener() == origin) {
                manager.setLastListener(null);
            }
            origin.setStateAndUi(origin.mCurrentState);
        }
        if (full.mVideoAllCallBack != null) {
            full.mVideoAllCallBack.a(full.mOriginUrl);
        }
    }

    private void copyStateFrom(StandardGSYVideoPlayer from) {
        mOptionBuilder = from.mOptionBuilder;
        mOriginUrl = from.mOriginUrl;
        mVideoAllCallBack = from.mVideoAllCallBack;
        mSeekOnStart = from.mSeekOnStart;
        mCurrentPosition = from.mCurrentPosition;
        mCurrentState = from.mCurrentState;
        mBufferPoint = from.mBufferPoint;
        mNeedShowWifiTip = from.mNeedShowWifiTip;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelProgressTimer();
        removeCallbacks(mCheckoutTask);
        if (mNetInfoModule != null) {
            mNetInfoModule.unregister();
        }
    }
}
