// Stand-in for ijkplayer's IMediaPlayer (as bundled with GSYVideoPlayer): only a type here; no video
// is decoded.
package tv.danmaku.ijk.media.player;

/**
 * Empty, unlike ijkplayer's, which declares the player's methods.
 */
public interface IMediaPlayer {
}
