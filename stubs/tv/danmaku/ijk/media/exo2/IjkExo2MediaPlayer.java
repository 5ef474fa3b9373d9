// Stand-in for GSYVideoPlayer's IjkExo2MediaPlayer: no video is decoded here; the object only keeps
// the exoplayer LoadControl the app gives it.
package tv.danmaku.ijk.media.exo2;

import com.google.android.exoplayer2.LoadControl;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class IjkExo2MediaPlayer implements IMediaPlayer {

    private LoadControl loadControl;

    public IjkExo2MediaPlayer() {
    }

    /**
     * The control is never used, unlike GSYVideoPlayer's, which builds its ExoPlayer with it.
     */
    public void setLoadControl(LoadControl loadControl) {
        this.loadControl = loadControl;
    }

    public LoadControl getLoadControl() {
        return loadControl;
    }
}
