// Stand-in for GSYVideoPlayer's IPlayerInitSuccessListener: told about each media player a manager
// makes, so the app can configure it (CustomManager sets an exoplayer LoadControl).
package com.shuyu.gsyvideoplayer.player;

import com.shuyu.gsyvideoplayer.model.GSYModel;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface IPlayerInitSuccessListener {

    void onPlayerInitSuccess(IMediaPlayer player, GSYModel model);
}
