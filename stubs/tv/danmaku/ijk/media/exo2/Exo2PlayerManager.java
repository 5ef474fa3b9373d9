// Stand-in for GSYVideoPlayer's Exo2PlayerManager: makes an IjkExo2MediaPlayer for each play request.
// No video is decoded here.
package tv.danmaku.ijk.media.exo2;

import com.shuyu.gsyvideoplayer.model.GSYModel;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class Exo2PlayerManager implements IPlayerManager {

    private IjkExo2MediaPlayer mediaPlayer;

    public Exo2PlayerManager() {
    }

    @Override
    public IMediaPlayer initVideoPlayer(GSYModel model) {
        // The model is ignored and release only drops the reference, unlike GSYVideoPlayer's,
        // which prepares the player from the model and releases it.
        mediaPlayer = new IjkExo2MediaPlayer();
        return mediaPlayer;
    }

    @Override
    public void release() {
        mediaPlayer = null;
    }
}
