/*
 * Builds a feedback form whose visible fields, hints and checks follow the SuggestType read from
 * the intent, then sends it. onCreate reads the extras into fields, fills the description and game
 * name, creates three picture grids and calls setupForm. The post button runs validate and uploads
 * the chosen pictures; postSuggestionBody then turns the form and the returned picture URLs into
 * one JSON object for postSuggestion. Picking a picture leaves through pickPicture and comes back
 * through onActivityResult, where the request code routes it to its grid. Posting and onDestroy
 * share the wait dialog and the upload subscription.
 */
package com.gh.gamecenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gh.base.OnListClickListener;
import com.gh.base.OnRequestCallBackListener;
import com.gh.base.ToolBarActivity;
import com.gh.common.util.DeviceUtils;
import com.gh.common.util.DialogUtils;
import com.gh.common.util.MtaHelper;
import com.gh.common.util.PackageUtils;
import com.gh.common.util.UploadImageUtils;
import com.gh.gamecenter.entity.InstallGameEntity;
import com.gh.gamecenter.entity.SimpleGameEntity;
import com.gh.gamecenter.retrofit.Response;
import com.gh.gamecenter.retrofit.RetrofitManager;
import com.gh.gamecenter.suggest.SuggestPicAdapter;
import com.gh.gamecenter.suggest.SuggestSelectGameAdapter;
import com.gh.gamecenter.suggest.SuggestType;
import com.fenrovio.assistant.HaloApp;
import com.fenvifen.utils.Utils;
import com.steam.app.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The feedback form. The fields shown depend on the SuggestType: every type but copyright takes a
 * description, up to five pictures and a contact; game questions and game requests also take the
 * game; game requests take the game's version, platform and link; article submissions a link;
 * copyright complaints take the right holder's identity, credentials and the infringing app.
 * Pictures are uploaded first, then the feedback is posted as JSON to "suggestions".
 */
public class SuggestionActivity extends ToolBarActivity implements OnRequestCallBackListener<InstallGameEntity> {

    /**
     * Intent extra keys shared by the static builders and onCreate; the type travels as the enum
     * name.
     */
    private static final String KEY_TYPE = "suggestType";
    private static final String KEY_CONTENT = "content";
    private static final String KEY_HIDE_HINT = "hideHint";
    private static final String KEY_TAG = "suggestTag";
    private static final String KEY_GAME_CATEGORY = "gameCategory";
    private static final String KEY_GAME_NAME = "gameName";
    private static final String KEY_GAME = "game";
    private static final String KEY_DIAGNOSIS = "diagnosis";

    /**
     * One request code per picture grid, so onActivityResult knows which grid a picked image
     * belongs to.
     */
    private static final int REQUEST_PIC = 100;
    private static final int REQUEST_CREDENTIALS_PIC = 101;
    private static final int REQUEST_SCREENSHOT_PIC = 102;

    /**
     * Cap for the general and screenshot grids; the credentials grid is created with 2.
     */
    private static final int MAX_PIC_COUNT = 5;
    /**
     * 5 * 1024 * 1024 = 5242880 bytes; larger files are refused in onActivityResult.
     */
    private static final int MAX_PIC_SIZE = 5 * 1024 * 1024;

    @BindView(R.id.suggest_content_et)
    EditText mSuggestContentEt;
    @BindView(R.id.suggest_pic_rv)
    RecyclerView mSuggestPicRv;
    @BindView(R.id.suggest_email_et)
    EditText mSuggestEmailEt;
    @BindView(R.id.suggest_post_btn)
    TextView mSuggestPostBtn;
    @BindView(R.id.suggest_post_ll)
    View suggestPostLl;
    @BindView(R.id.suggest_game_select)
    TextView mSuggestSelectGame;
    @BindView(R.id.suggest_game_name)
    TextView mSuggestGameName;
    @BindView(R.id.suggest_game_container)
    View mSuggestGameLl;
    @BindView(R.id.suggest_scrollview)
    ScrollView mScrollView;
    @BindView(R.id.type_accelerate)
    CheckedTextView mTypeAccelerate;
    @BindView(R.id.type_standalone)
    CheckedTextView mTypeStandalone;
    @BindView(R.id.type_material)
    CheckedTextView mTypeMaterial;
    @BindView(R.id.type_other)
    CheckedTextView mTypeOther;
    @BindView(R.id.suggest_type_container)
    LinearLayout mSuggestTypeContainer;
    @BindView(R.id.type_other_name)
    EditText mTypeOtherName;
    @BindView(R.id.suggest_game_name_title)
    TextView mGameNameTitle;
    @BindView(R.id.suggest_type_name)
    TextView mTypeName;
    @BindView(R.id.suggest_email_name)
    TextView mEmailName;
    @BindView(R.id.tv_ad)
    TextView mAdTv;
    @BindView(R.id.suggest_platform_container)
    View mPlatformContainer;
    @BindView(R.id.suggest_platform_et)
    TextView mPlatformEt;
    @BindView(R.id.suggest_platform_title)
    TextView mPlatformTitle;
    @BindView(R.id.suggest_link_et)
    TextView mLinkEt;
    @BindView(R.id.suggest_link_container)
    View mLinkContainer;
    @BindView(R.id.contactMethodContainer)
    View mContactMethodContainer;
    @BindView(R.id.picContainer)
    View mPicContainer;
    @BindView(R.id.copyrightContainer)
    View mCopyrightContainer;
    @BindView(R.id.suggestIdentityRg)
    RadioGroup mSuggestIdentityRg;
    @BindView(R.id.suggestIdentityTv)
    TextView mSuggestIdentityTv;
    @BindView(R.id.credentialsCodeTv)
    TextView mCredentialsCodeTv;
    @BindView(R.id.credentialsCodeEt)
    EditText mCredentialsCodeEt;
    @BindView(R.id.credentialsPhotoTv)
    TextView mCredentialsPhotoTv;
    @BindView(R.id.credentialsPhotoRv)
    RecyclerView mCredentialsPhotoRv;
    @BindView(R.id.appNameTv)
    TextView mAppNameTv;
    @BindView(R.id.appNameEt)
    EditText mAppNameEt;
    @BindView(R.id.infringementAppScreenshotTv)
    TextView mInfringementAppScreenshotTv;
    @BindView(R.id.infringementAppScreenshotRv)
    RecyclerView mInfringementAppScreenshotRv;
    @BindView(R.id.explanationTv)
    TextView mExplanationTv;
    @BindView(R.id.explanationEt)
    EditText mExplanationEt;
    @BindView(R.id.contactMethodTv)
    TextView mContactMethodTv;
    @BindView(R.id.contactMethodEt)
    EditText mContactMethodEt;
    @BindView(R.id.lookDetailDesTv)
    TextView mLookDetailDesTv;

    /**
     * Default until onCreate replaces it with the type parsed from the extra.
     */
    private SuggestType mSuggestType = SuggestType.normal;
    /**
     * Sent as tag only when non-empty.
     */
    private String mSuggestTag;
    private String mGameCategory;
    /**
     * Sent as diagnosis only when non-empty; of the builders, only createDiagnosisIntent sets it.
     */
    private String mDiagnosis;
    /**
     * A game passed in by the caller; when present, the game name field is locked and the game's
     * id is sent.
     */
    @Nullable
    private SimpleGameEntity mGame;
    /**
     * Package of the installed game picked in the dialog; it is sent only for the two game types.
     */
    @Nullable
    private String mSelectedPackageName;
    /**
     * The checked game type view, or null; its label, or the typed name for Other, becomes the
     * game version.
     */
    @Nullable
    private CheckedTextView mCheckedGameType;

    private SuggestPicAdapter mPicAdapter;
    private SuggestPicAdapter mCredentialsPicAdapter;
    private SuggestPicAdapter mScreenshotPicAdapter;

    /**
     * Kept so that loadDone can dismiss it once a game is picked.
     */
    private Dialog mSelectGameDialog;
    /**
     * Null whenever no post is in progress, because dismissWaitDialog clears it.
     */
    private Dialog mWaitDialog;
    /**
     * Held so that onDestroy can stop an upload that is still running.
     */
    private Disposable mUploadDisposable;

    /**
     * A plain form of the given type.
     */
    public static Intent createIntent(Context context, SuggestType type) {
        // Stores the type by name; onCreate turns it back into the enum with SuggestType.fromName.
        Intent intent = new Intent(context, SuggestionActivity.class);
        intent.putExtra(KEY_TYPE, type.name());
        return intent;
    }

    /**
     * A form of the given type whose description starts with [content] and whose type tip is
     * hidden.
     */
    public static Intent createIntentWithHideHint(Context context, SuggestType type, String content) {
        Intent intent = createIntent(context, type);
        intent.putExtra(KEY_CONTENT, content);
        intent.putExtra(KEY_HIDE_HINT, true);
        return intent;
    }

    public static void startWithHideHint(Context context, SuggestType type, String content) {
        context.startActivity(createIntentWithHideHint(context, type, content));
    }

    /**
     * A form about the given game, with the description filled in (e.g. a rating comment that
     * reports a game problem).
     */
    public static Intent getIntent(Context context, SuggestType type, String content, SimpleGameEntity game) {
        Intent intent = createIntent(context, type);
        intent.putExtra(KEY_CONTENT, content);
        intent.putExtra(KEY_GAME, game);
        return intent;
    }

    /**
     * Opens a form about the given game; the category of the game is sent along with the
     * feedback.
     */
    public static void startWithGame(Context context, SuggestType type, String gameCategory, String gameName, SimpleGameEntity game) {
        Intent intent = createIntent(context, type);
        intent.putExtra(KEY_GAME_CATEGORY, gameCategory);
        intent.putExtra(KEY_GAME_NAME, gameName);
        intent.putExtra(KEY_GAME, game);
        context.startActivity(intent);
    }

    /**
     * Opens a form of the given type. [tag] marks where the feedback comes from (e.g. "report" or
     * "video" for complaints) and is sent with it; [content] starts the description. Both may be
     * null.
     */
    public static void start(Context context, SuggestType type, String tag, String content) {
        Intent intent = createIntent(context, type);
        intent.putExtra(KEY_TAG, tag);
        intent.putExtra(KEY_CONTENT, content);
        context.startActivity(intent);
    }

    /**
     * A plain form that sends the network diagnosis log with the feedback.
     */
    public static Intent createDiagnosisIntent(Context context, String diagnosis) {
        // Diagnosis forms are always the normal type, with a fixed description prefix and no type
        // tip.
        Intent intent = createIntent(context, SuggestType.normal);
        intent.putExtra(KEY_DIAGNOSIS, diagnosis);
        intent.putExtra(KEY_CONTENT, "网络诊断：");
        intent.putExtra(KEY_HIDE_HINT, true);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_suggestion;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // All other extras may be absent, so each of these fields can be null.
        mSuggestType = SuggestType.fromName(intent.getStringExtra(KEY_TYPE));
        mSuggestTag = intent.getStringExtra(KEY_TAG);
        mGameCategory = intent.getStringExtra(KEY_GAME_CATEGORY);
        mDiagnosis = intent.getStringExtra(KEY_DIAGNOSIS);
        mGame = intent.getParcelableExtra(KEY_GAME);

        // The title is the type's value, the same string that is sent as type in the JSON body.
        setNavigationTitle(mSuggestType.getValue());

        String content = intent.getStringExtra(KEY_CONTENT);
        if (!TextUtils.isEmpty(content)) {
            mSuggestContentEt.setText(content);
            // Puts the cursor after the prefilled text so the user continues typing at the end.
            mSuggestContentEt.setSelection(mSuggestContentEt.getText().length());
        }

        // The tip is hidden when asked for, or when getTypeHint returns an empty string for a type
        // without a tip.
        if (intent.getBooleanExtra(KEY_HIDE_HINT, false) || TextUtils.isEmpty(getTypeHint(mSuggestType))) {
            mAdTv.setVisibility(View.GONE);
        } else {
            mAdTv.setVisibility(View.VISIBLE);
            mAdTv.setText(getTypeHint(mSuggestType));
        }

        mPicAdapter = createPicAdapter(mSuggestPicRv, MAX_PIC_COUNT, REQUEST_PIC);
        // Credentials take at most two pictures; the other grids take MAX_PIC_COUNT.
        mCredentialsPicAdapter = createPicAdapter(mCredentialsPhotoRv, 2, REQUEST_CREDENTIALS_PIC);
        mScreenshotPicAdapter = createPicAdapter(mInfringementAppScreenshotRv, MAX_PIC_COUNT, REQUEST_SCREENSHOT_PIC);

        // An explicit game name wins over the passed game's name; for example, startWithGame with
        // an empty name falls back to game.getName().
        String gameName = intent.getStringExtra(KEY_GAME_NAME);
        if (TextUtils.isEmpty(gameName) && mGame != null) {
            gameName = mGame.getName();
        }
        if (!TextUtils.isEmpty(gameName)) {
            mSuggestGameName.setText(gameName);
        }

        // Runs after the game extras are read, because it uses mGame to decide whether the name
        // can be edited or picked.
        setupForm();
    }

    /**
     * Shows the parts of the form that the current type uses.
     */
    private void setupForm() {
        boolean isCopyright = mSuggestType == SuggestType.copyright;
        boolean withGame = mSuggestType == SuggestType.gameQuestion || mSuggestType == SuggestType.gameCollect;
        boolean isGameCollect = mSuggestType == SuggestType.gameCollect;

        mCopyrightContainer.setVisibility(isCopyright ? View.VISIBLE : View.GONE);
        mSuggestContentEt.setVisibility(isCopyright ? View.GONE : View.VISIBLE);
        mPicContainer.setVisibility(isCopyright ? View.GONE : View.VISIBLE);
        // Copyright complaints ask for a contact method of their own instead of the email.
        mContactMethodContainer.setVisibility(isCopyright ? View.VISIBLE : View.GONE);
        mEmailName.setVisibility(isCopyright ? View.GONE : View.VISIBLE);
        mSuggestEmailEt.setVisibility(isCopyright ? View.GONE : View.VISIBLE);

        mSuggestGameLl.setVisibility(withGame ? View.VISIBLE : View.GONE);
        mGameNameTitle.setText(Html.fromHtml(getString(R.string.suggestion_game_name)));
        // A game question picks one of the installed games unless the game was passed in; a game
        // request names any game.
        boolean canPickGame = mSuggestType == SuggestType.gameQuestion && mGame == null;
        mSuggestSelectGame.setVisibility(canPickGame ? View.VISIBLE : View.GONE);
        // A passed-in game fixes the name, so the field is disabled.
        mSuggestGameName.setEnabled(mGame == null);

        mSuggestTypeContainer.setVisibility(isGameCollect ? View.VISIBLE : View.GONE);
        // The Other name field starts hidden; checkGameType shows it.
        mTypeOtherName.setVisibility(View.GONE);
        mPlatformContainer.setVisibility(isGameCollect ? View.VISIBLE : View.GONE);
        // Game requests and article submissions both use the link field; for articles its hint is
        // changed just below.
        mLinkContainer.setVisibility(isGameCollect || mSuggestType == SuggestType.articleCollect ? View.VISIBLE : View.GONE);
        if (mSuggestType == SuggestType.articleCollect) {
            mLinkEt.setHint("请填写文章链接");
        }

        switch (mSuggestType) {
            case crash:
                mSuggestContentEt.setHint("请描述闪退发生前的操作，如：打开游戏详情页时闪退");
                break;
            case gameQuestion:
                mSuggestContentEt.setHint("请描述遇到的游戏问题，如：无法下载、无法安装、闪退等");
                break;
            case gameCollect:
                mSuggestContentEt.setHint("请补充游戏的其他信息（选填）");
                break;
            case functionSuggest:
                mSuggestContentEt.setHint("请描述希望增加或改进的功能");
                break;
            case articleCollect:
                mSuggestContentEt.setHint("请填写文章标题和简介");
                break;
            default:
                mSuggestContentEt.setHint("请详细描述您的问题或建议");
                break;
        }
    }

    /**
     * An empty string means no tip, which onCreate treats as hidden.
     */
    private String getTypeHint(SuggestType type) {
        switch (type) {
            case gameCollect:
                return "提交前请先搜索，确认游戏尚未收录";
            case copyright:
                return "请如实填写权利人信息，我们将在核实后尽快处理";
            case crash:
                return "请尽量详细描述闪退前的操作，便于我们定位问题";
            default:
                return "";
        }
    }

    /**
     * Every grid uses the same picker path and differs only in its cap and request code, so a
     * result finds its grid again by code.
     */
    private SuggestPicAdapter createPicAdapter(RecyclerView recyclerView, int maxCount, int requestCode) {
        SuggestPicAdapter adapter = new SuggestPicAdapter(this, maxCount, new OnListClickListener() {
            @Override
            public <T> void onListClick(View view, int position, T data) {
                pickPicture(requestCode);
            }
        }, null);
        // Five columns, with vertical scrolling turned off so the grid does not scroll on its own
        // inside the outer ScrollView.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
        return adapter;
    }

    private void pickPicture(int requestCode) {
        Intent imageIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // startActivityForResult throws when nothing handles the pick intent; any exception is
        // caught and shown as a toast.
        try {
            startActivityForResult(imageIntent, requestCode);
        } catch (Exception e) {
            showToast("无法打开相册");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns no data, so nothing is added.
        if (data == null || data.getData() == null) {
            return;
        }
        // Results for other request codes are left to the base class call above.
        if (requestCode != REQUEST_PIC && requestCode != REQUEST_CREDENTIALS_PIC && requestCode != REQUEST_SCREENSHOT_PIC) {
            return;
        }
        String picturePath = getPicturePath(data.getData());
        if (TextUtils.isEmpty(picturePath)) {
            showToast("无法读取该图片");
            return;
        }
        // File.length() is 0 for a file that does not exist, so only existing files over the cap
        // are refused here.
        if (new File(picturePath).length() > MAX_PIC_SIZE) {
            showToast("图片大小不能超过5M");
            return;
        }
        // The request code picks the grid; the last branch is the screenshot grid, since the other
        // codes were filtered out above.
        if (requestCode == REQUEST_PIC) {
            mPicAdapter.addPic(picturePath);
        } else if (requestCode == REQUEST_CREDENTIALS_PIC) {
            mCredentialsPicAdapter.addPic(picturePath);
        } else {
            mScreenshotPicAdapter.addPic(picturePath);
        }
    }

    @Nullable
    private String getPicturePath(Uri uri) {
        // A file URI already holds the path; content URIs are looked up through the media store's
        // DATA column.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // Only the first row is read; if the query fails or returns no rows, the method
                // returns null and the caller shows a toast.
                return cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, including after an exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    @OnClick({R.id.suggest_post_btn, R.id.suggest_game_container, R.id.type_accelerate, R.id.type_standalone,
            R.id.type_material, R.id.type_other, R.id.lookDetailDesTv})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.suggest_post_btn) {
            postSuggestion();
        } else if (id == R.id.suggest_game_container) {
            // The game container only opens the picker for a game question without a passed game,
            // matching when setupForm shows the select button.
            if (mSuggestType == SuggestType.gameQuestion && mGame == null) {
                showSelectGameDialog();
            }
        } else if (id == R.id.type_accelerate || id == R.id.type_standalone
                || id == R.id.type_material || id == R.id.type_other) {
            checkGameType((CheckedTextView) view);
        } else if (id == R.id.lookDetailDesTv) {
            startActivity(WebActivity.getCopyrightIntent(this));
        }
    }

    /**
     * The game types are single choice; tapping the checked one unchecks it. "Other" asks for
     * the type's name.
     */
    private void checkGameType(CheckedTextView typeView) {
        // The new state is read before all four are cleared; otherwise the tapped view would
        // always look unchecked and could never be turned off.
        boolean check = !typeView.isChecked();
        mTypeAccelerate.setChecked(false);
        mTypeStandalone.setChecked(false);
        mTypeMaterial.setChecked(false);
        mTypeOther.setChecked(false);
        typeView.setChecked(check);
        mCheckedGameType = check ? typeView : null;
        // Text typed into the Other name field stays there when hidden, but it is only sent while
        // Other is checked.
        mTypeOtherName.setVisibility(check && typeView == mTypeOther ? View.VISIBLE : View.GONE);
    }

    private void showSelectGameDialog() {
        // A new dialog is made on each tap, and the field holds the latest one for loadDone.
        mSelectGameDialog = new Dialog(this, R.style.GhAlertDialog);
        View contentView = View.inflate(this, R.layout.dialog_suggest_select_game, null);
        RecyclerView recyclerView = contentView.findViewById(R.id.select_game_rv);
        ProgressBar progressBar = contentView.findViewById(R.id.select_game_pb);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new SuggestSelectGameAdapter(this, progressBar));
        mSelectGameDialog.setContentView(contentView);
        mSelectGameDialog.show();
    }

    /**
     * Called by SuggestSelectGameAdapter with the installed app the user picked.
     */
    @Override
    public void loadDone(InstallGameEntity game) {
        if (mSelectGameDialog != null) {
            mSelectGameDialog.dismiss();
        }
        // A null pick only closes the dialog and keeps the earlier choice.
        if (game == null) {
            return;
        }
        mSuggestGameName.setText(game.getGameName());
        // The package is kept apart from the visible name and is only sent in the game object.
        mSelectedPackageName = game.getPackageName();
    }

    /**
     * Activity.onStart is protected while OnRequestCallBackListener.onStart is public; this keeps
     * the lifecycle callback and makes it public.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    private String textOf(TextView textView) {
        // Null text counts as empty and surrounding whitespace is dropped, so a field holding only
        // spaces fails the checks in validate.
        return textView.getText() == null ? "" : textView.getText().toString().trim();
    }

    private void postSuggestion() {
        // Validation runs before any upload, so an invalid form never sends pictures.
        String error = validate();
        if (error != null) {
            showToast(error);
            return;
        }

        List<String> paths = new ArrayList<>();
        if (mSuggestType == SuggestType.copyright) {
            paths.addAll(mCredentialsPicAdapter.getPics());
            paths.addAll(mScreenshotPicAdapter.getPics());
        } else {
            paths.addAll(mPicAdapter.getPics());
        }

        mWaitDialog = DialogUtils.showWaitDialog(this, "提交中...");
        // With no pictures, the body is posted at once with an empty map, so every URL list in it
        // is empty.
        if (paths.isEmpty()) {
            postSuggestionBody(new HashMap<>());
            return;
        }
        // Filled by progress callbacks as pictures finish; the keys are local paths, which is how
        // urlsOf maps each grid back to its URLs.
        Map<String, String> uploadedUrls = new HashMap<>();
        mUploadDisposable = UploadImageUtils.uploadImages(UploadImageUtils.UploadType.suggestion, paths, true,
                new UploadImageUtils.OnUploadImageListCountListener() {
                    @Override
                    public void onProgress(Map<String, String> it) {
                        uploadedUrls.putAll(it);
                    }

                    @Override
                    public void onFinish() {
                        // Posting waits for the whole batch, so it runs once with every collected
                        // URL.
                        postSuggestionBody(uploadedUrls);
                    }

                    @Override
                    public void onError() {
                        // On failure nothing is posted and the form stays filled for another try.
                        dismissWaitDialog();
                        showToast("图片上传失败，请稍后重试");
                    }
                });
    }

    /**
     * The message for the first required field left empty, or null when the form can be sent.
     */
    @Nullable
    private String validate() {
        if (mSuggestType == SuggestType.copyright) {
            if (mSuggestIdentityRg.getCheckedRadioButtonId() == -1) return "请选择权利人身份";
            if (textOf(mCredentialsCodeEt).isEmpty()) return "请填写证件号码";
            if (mCredentialsPicAdapter.getPics().isEmpty()) return "请上传证件照片";
            if (textOf(mAppNameEt).isEmpty()) return "请填写侵权应用名称";
            if (mScreenshotPicAdapter.getPics().isEmpty()) return "请上传侵权应用截图";
            if (textOf(mExplanationEt).isEmpty()) return "请填写申诉说明";
            if (textOf(mContactMethodEt).isEmpty()) return "请填写联系方式";
            return null;
        }
        // Both game types need a name, whether it was typed, passed in or picked.
        if ((mSuggestType == SuggestType.gameQuestion || mSuggestType == SuggestType.gameCollect)
                && textOf(mSuggestGameName).isEmpty()) {
            return "请填写游戏名称";
        }
        if (mSuggestType == SuggestType.gameCollect && mCheckedGameType == mTypeOther
                && mTypeOther != null && textOf(mTypeOtherName).isEmpty()) {
            return "请填写游戏版本";
        }
        if (mSuggestType != SuggestType.gameCollect && textOf(mSuggestContentEt).isEmpty()) {
            return "请填写反馈内容";
        }
        if (mSuggestType == SuggestType.articleCollect && textOf(mLinkEt).isEmpty()) {
            return "请填写文章链接";
        }
        return null;
    }

    /**
     * Keeps the grid's order and skips any path that has no uploaded URL in the map.
     */
    private List<String> urlsOf(List<String> paths, Map<String, String> uploadedUrls) {
        List<String> urls = new ArrayList<>();
        for (String path : paths) {
            String url = uploadedUrls.get(path);
            if (url != null) {
                urls.add(url);
            }
        }
        return urls;
    }

    /**
     * Builds the body from the fields' current values; the upload only supplies the URLs, looked
     * up here by path.
     */
    private void postSuggestionBody(Map<String, String> uploadedUrls) {
        JSONObject body = new JSONObject();
        try {
            // type, ghversion, channel and device are sent for every form.
            body.put("type", mSuggestType.getValue());
            body.put("ghversion", PackageUtils.getVersionName());
            body.put("channel", HaloApp.getInstance().getChannel());
            body.put("device", DeviceUtils.getDeviceInfo(this));
            if (!TextUtils.isEmpty(mSuggestTag)) body.put("tag", mSuggestTag);
            if (!TextUtils.isEmpty(mDiagnosis)) body.put("diagnosis", mDiagnosis);

            if (mSuggestType == SuggestType.copyright) {
                RadioGroup group = mSuggestIdentityRg;
                // The checked button is found by its id, and validate has already made sure one is
                // checked; a view that is not a TextView gives an empty identity.
                View identityView = group.findViewById(group.getCheckedRadioButtonId());
                body.put("identity", identityView instanceof TextView ? ((TextView) identityView).getText().toString() : "");
                body.put("credentials_code", textOf(mCredentialsCodeEt));
                body.put("credentials_photos", new JSONArray(urlsOf(mCredentialsPicAdapter.getPics(), uploadedUrls)));
                body.put("app_name", textOf(mAppNameEt));
                body.put("app_screenshots", new JSONArray(urlsOf(mScreenshotPicAdapter.getPics(), uploadedUrls)));
                body.put("message", textOf(mExplanationEt));
                body.put("contact", textOf(mContactMethodEt));
            } else {
                body.put("message", textOf(mSuggestContentEt));
                body.put("contact", textOf(mSuggestEmailEt));
                body.put("pics", new JSONArray(urlsOf(mPicAdapter.getPics(), uploadedUrls)));
            }

            if (mSuggestType == SuggestType.gameQuestion || mSuggestType == SuggestType.gameCollect) {
                JSONObject game = new JSONObject();
                game.put("name", textOf(mSuggestGameName));
                // The _id is only known for a passed-in game and the package only for a picked
                // one, and picking is offered only without a passed game, so these two keys never
                // appear together.
                if (mGame != null) game.put("_id", mGame.getId());
                if (!TextUtils.isEmpty(mSelectedPackageName)) game.put("package", mSelectedPackageName);
                if (!TextUtils.isEmpty(mGameCategory)) game.put("category", mGameCategory);
                if (mSuggestType == SuggestType.gameCollect) {
                    if (mCheckedGameType != null) {
                        // Example: with Other checked and a typed name X, X is sent as the
                        // version; with Standalone checked, that view's label is sent; with
                        // nothing checked, no version key is sent.
                        game.put("version", mCheckedGameType == mTypeOther ? textOf(mTypeOtherName) : mCheckedGameType.getText().toString());
                    }
                    game.put("platform", textOf(mPlatformEt));
                    game.put("link", textOf(mLinkEt));
                }
                body.put("game", game);
            } else if (mSuggestType == SuggestType.articleCollect) {
                body.put("link", textOf(mLinkEt));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The JSON is sent as the raw request body with a UTF-8 JSON media type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString());
        RetrofitManager.getInstance(this).getApi()
                .postSuggestion(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Response<ResponseBody>() {
                    @Override
                    public void onResponse(ResponseBody response) {
                        super.onResponse(response);
                        dismissWaitDialog();
                        MtaHelper.trackEvent("意见反馈", new String[]{"提交反馈", mSuggestType.getValue()});
                        Utils.toast(SuggestionActivity.this, "感谢您的反馈！");
                        // 11 tells HelpAndFeedbackActivity to close as well.
                        setResult(11);
                        finish();
                    }

                    @Override
                    public void onFailure(HttpException e) {
                        super.onFailure(e);
                        dismissWaitDialog();
                        // The form is left as it was, so the user can send it again.
                        showToast("提交失败，请检查网络设置");
                    }
                });
    }

    /**
     * Clears the field after dismissing, so a second call, such as from onDestroy after a
     * response, does nothing.
     */
    private void dismissWaitDialog() {
        if (mWaitDialog != null) {
            mWaitDialog.dismiss();
            mWaitDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Disposes an upload still in progress when the screen closes, before the wait dialog is
        // also closed.
        if (mUploadDisposable != null && !mUploadDisposable.isDisposed()) {
            mUploadDisposable.dispose();
        }
        dismissWaitDialog();
        super.onDestroy();
    }
}
