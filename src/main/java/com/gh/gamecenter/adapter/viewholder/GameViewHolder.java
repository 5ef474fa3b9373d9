/*
 * Collects the download-related views of a game row into plain fields, so code that updates
 * downloads can work with these fields alone. Unlike most holders here it extends
 * RecyclerView.ViewHolder directly. It takes its views from a generated GameItemBinding once, in
 * the constructor, instead of binding by ids.
 */
package com.gh.gamecenter.adapter.viewholder;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gh.gamecenter.databinding.GameItemBinding;

/**
 * The download-related views of a game row (game_item), as DownloadItemUtils updates them: the
 * button, the progress bar with speed and percentage, and the brief and rating that the progress
 * replaces while downloading.
 */
public class GameViewHolder extends RecyclerView.ViewHolder {

    public TextView gameDownloadBtn;
    public TextView gameDes;
    public TextView gameRating;
    public ProgressBar gameProgressbar;
    // 下载速度和进度所在的容器
    public View gameDownloadInfo;
    public TextView gameDownloadSpeed;
    public TextView gameDownloadPercentage;

    /**
     * Each field points at the same view object as the binding, so a change made through either
     * one shows on the same row. gameDes and gameDownloadInfo take the binding's gameBrief and
     * gameInfo.
     */
    public GameViewHolder(GameItemBinding binding) {
        super(binding.getRoot());
        gameDownloadBtn = binding.downloadBtn;
        gameDes = binding.gameBrief;
        gameRating = binding.gameRating;
        gameProgressbar = binding.gameProgressbar;
        gameDownloadInfo = binding.gameInfo;
        gameDownloadSpeed = binding.downloadSpeed;
        gameDownloadPercentage = binding.downloadPercentage;
    }
}
