/*
 * Lists the apps installed by the user and reports the one tapped. Both constructors start a scan
 * right away. The scan runs on an io thread and fills games with the name, icon, version, package
 * and APK size of each non-system package. On completion, the main thread refreshes the list and
 * hides the progress bar. A row tap passes that game to loadDone on the activity or fragment that
 * created the adapter.
 */
package com.gh.gamecenter.suggest;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.gh.base.OnRequestCallBackListener;
import com.gh.base.fragment.BaseFragment;
import com.gh.common.util.BitmapUtils;
import com.gh.common.util.PackageUtils;
import com.gh.gamecenter.SuggestionActivity;
import com.gh.gamecenter.entity.InstallGameEntity;
import com.gh.gamecenter.retrofit.Response;
import com.fenvifen.adapter.BaseRecyclerAdapter;
import com.steam.app.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SuggestSelectGameAdapter extends BaseRecyclerAdapter {

    private List<InstallGameEntity> games;
    private OnRequestCallBackListener callback;
    private ProgressBar progressBar;

    /**
     * The activity serves as both context and callback, so the assignment below compiles only if
     * it implements OnRequestCallBackListener.
     */
    public SuggestSelectGameAdapter(SuggestionActivity context, ProgressBar progressBar) {
        super(context);
        this.callback = context;
        this.progressBar = progressBar;
        games = new ArrayList<>();
        loadGames();
    }

    /**
     * Takes the fragment's current context and makes the fragment the loadDone receiver.
     */
    public SuggestSelectGameAdapter(BaseFragment baseFragment, ProgressBar progressBar) {
        super(baseFragment.getContext());
        this.callback = baseFragment;
        this.progressBar = progressBar;
        games = new ArrayList<>();
        loadGames();
    }

    private void loadGames() {
        // The emitter never emits items and only completes, so onComplete is the subscriber's one
        // signal that the scan finished.
        Observable.create(emitter -> {
            scanInstalledGames(emitter);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Response<Object>() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Refreshes once, on the main thread, after the whole list is built, then
                        // hides the spinner.
                        notifyDataSetChanged();
                        progressBar.setVisibility(View.GONE);
                    }
                });
    }

    private void scanInstalledGames(ObservableEmitter<Object> e) throws Exception {
        PackageManager pm = mContext.getPackageManager();
        List<PackageInfo> packageInfoList = PackageUtils.getInstalledPackages(mContext, 0);
        for (PackageInfo packageInfo : packageInfoList) {
            // A clear FLAG_SYSTEM bit means the app is not part of the system image, so
            // preinstalled system apps are left out.
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {

                InstallGameEntity game = new InstallGameEntity();

                game.setGamePath(packageInfo.applicationInfo.sourceDir);

                // A failure reading the icon, label or size skips the package. Because games.add
                // is the last step, no half-filled entry is kept.
                try {
                    game.setGameBm(BitmapUtils.drawableToBitmap(packageInfo.applicationInfo.loadIcon(pm), true));
                    game.setGameVersion(packageInfo.versionName);
                    game.setGameName(packageInfo.applicationInfo.loadLabel(pm).toString());
                    game.setPackageName(packageInfo.packageName);
                    File file = new File(packageInfo.applicationInfo.sourceDir);
                    // File.length gives the APK size in bytes, or 0 if the file cannot be read.
                    game.setGameSize(file.length());

                    games.add(game);
                } catch (Exception ee) {
                    // packages whose info can't be read are skipped
                }
            }
        }
        e.onComplete();
    }

    public SelectGameViewHolder createGameViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.dialog_select_game_item,
                parent, false);

        return new SelectGameViewHolder(view);
    }

    public void bindGameViewHolder(SelectGameViewHolder holder, int position) {
        InstallGameEntity game = games.get(position);

        holder.gameIcon.getIconIv().setImageBitmap(game.getGameBm());
        // The GameIconView decorator overlay is hidden on every row.
        holder.gameIcon.getIconDecoratorIv().setVisibility(View.GONE);
        holder.gameName.setText(game.getGameName());

        // The listener captures this row's game at bind time, and a tap reports that entry.
        holder.itemView.setOnClickListener(v -> {
            onGameClick(game, v);
        });
    }

    private void onGameClick(InstallGameEntity game, View v) {
        callback.loadDone(game);
    }

    @Override
    public int getItemCount() {
        return games.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every row comes from createGameViewHolder, so the cast holds.
        bindGameViewHolder((SelectGameViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGameViewHolder(parent, viewType);
    }
}
