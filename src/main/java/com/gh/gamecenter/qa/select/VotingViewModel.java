/*
 * Loads the community entries whose status is voting, and sends two kinds of posts for the user.
 * Every page request uses the same filtered query, and the base list's live data flows straight
 * into the result live data. voteCommunities posts one vote per selected game in parallel, then
 * refreshes the list and reports the overall outcome through votingResult. submitGameSuggestion
 * posts one JSON suggestion describing a game and the device, and nothing in this class reacts to
 * its result.
 */
package com.gh.gamecenter.qa.select;

import android.app.Application;
import android.os.Build;

import androidx.lifecycle.MutableLiveData;

import com.gh.common.exposure.meta.MetaUtil;
import com.gh.common.util.PackageUtils;
import com.gh.common.util.UrlFilterUtils;
import com.gh.gamecenter.baselist.ListViewModel;
import com.gh.gamecenter.baselist.LoadType;
import com.gh.gamecenter.entity.GameInstall;
import com.gh.gamecenter.entity.InstallGameEntity;
import com.gh.gamecenter.qa.entity.CommunitySelectEntity;
import com.gh.gamecenter.retrofit.Response;
import com.gh.gamecenter.retrofit.RetrofitManager;
import com.fenrovio.assistant.HaloApp;
import com.fenvifen.utils.Utils;
import com.steam.app.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

public class VotingViewModel extends ListViewModel<CommunitySelectEntity, CommunitySelectEntity> {

    /**
     * Holds true once every vote request has completed, or false when an HTTP failure ends the
     * batch. It starts empty, so observers see no value before the first vote.
     */
    private MutableLiveData<Boolean> votingResult;   //投票结果

    @Override
    protected void mergeResultLiveData() {
        // Each value of the list live data is re-posted unchanged to the result live data, with no
        // merging or conversion step.
        mResultLiveData.addSource(mListLiveData, mResultLiveData::postValue);
    }

    public MutableLiveData<Boolean> getVotingResult() {
        return this.votingResult;
    }

    /**
     * A page with fewer items than this ends the list (the voting list comes in one page).
     */
    public void setOverLimitSize(int overLimitSize) {
        mOverLimitSize = overLimitSize;
    }

    public VotingViewModel(Application application) {
        super(application);
        votingResult = new MutableLiveData<>();
    }

    @Override
    public Observable<List<CommunitySelectEntity>> provideDataObservable(int page) {
        // The page number does not enter the request: every call sends the same status filter and
        // channel, so repeated pages would fetch the same entries.
        String where = UrlFilterUtils.getFilterQuery("status", "voting");

        return RetrofitManager.getInstance(getApplication()).getApi().getCommunityVoting(HaloApp.getInstance().getChannel(), where);
    }


    /**
     * 提交游戏推荐
     */
    void submitGameSuggestion(InstallGameEntity detail) {
        // Field values are gathered into a map and serialized once through JSONObject; the message
        // embeds the game as name(package, version).
        Map<String, Object> json = new HashMap<>();
        json.put("message", "问答社区推荐收录：" + detail.getGameName() + "(" + detail.getPackageName() + ", " + detail.getGameVersion() + ")");
        json.put("from", "");
        json.put("ghversion", PackageUtils.getVersionName());
        json.put("channel", HaloApp.getInstance().getChannel());
        json.put("type", Build.MODEL);
        json.put("sdk", String.valueOf(Build.VERSION.SDK_INT));
        json.put("version", Build.VERSION.RELEASE);
        json.put("source", getApplication().getString(R.string.app_name));
        json.put("suggestion_type", "游戏收录");
        json.put("imei", MetaUtil.getImei());

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new JSONObject(json).toString());
        // The subscriber is an empty Response subclass with no overrides, so nothing in this class
        // reacts to the outcome and no live data changes.
        RetrofitManager.getInstance(getApplication()).getApi().postSuggestion(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Response<ResponseBody>() {
                });
    }

    /**
     * 选择期待游戏
     */
    void voteCommunities(List<GameInstall> list) {
        int size = list.size();
        // Builds one POST observable per selected game, each body holding only that game's id.
        // Nothing is sent until the merged observable is subscribed.
        List<Observable<ResponseBody>> mergeList = new ArrayList<>(size);
        for (GameInstall gameInstall : list) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("game_id", gameInstall.getId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            Observable<ResponseBody> observable = RetrofitManager.getInstance(getApplication()).getApi().postCommunities(body);
            mergeList.add(observable);
        }
        // mergeDelayError subscribes to all requests and holds back any error until the rest have
        // finished, so one failed vote does not cancel the others; onComplete fires only if all
        // succeed. With an empty list the merge completes at once, which gives a refresh and a
        // true result.
        Observable.mergeDelayError(mergeList).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Response<ResponseBody>() {
                    // On an HTTP failure the list is still refreshed, the failure is told, and
                    // votingResult carries false so observers can tell it apart.
                    @Override
                    public void onFailure(HttpException e) {
                        load(LoadType.REFRESH);
                        Utils.toast(getApplication(), "投票失败");
                        votingResult.postValue(false);
                    }

                    @Override
                    public void onComplete() {
                        // In both branches the refresh comes before the toast and the post, so the
                        // list reloads whatever the outcome.
                        load(LoadType.REFRESH);
                        Utils.toast(getApplication(), "投票成功");
                        votingResult.postValue(true);
                    }
                });
    }

}
