// Stand-in for GSYVideoPlayer's IPlayerManager: makes the media player object for a play request.
// No video is decoded here.
package com.shuyu.gsyvideoplayer.player;

import com.shuyu.gsyvideoplayer.model.GSYModel;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface IPlayerManager {

    IMediaPlayer initVideoPlayer(GSYModel model);

    void release();
}
