// Stand-in for GSYVideoPlayer's PlayerFactory: keeps the IPlayerManager class the app chooses and
// makes instances of it. No video is decoded here.
package com.shuyu.gsyvideoplayer.player;

public class PlayerFactory {

    private static Class<? extends IPlayerManager> sPlayManager;

    public static void setPlayManager(Class<? extends IPlayerManager> playManager) {
        sPlayManager = playManager;
    }

    /** A new instance of the chosen class, or null when none was chosen. */
    public static IPlayerManager getPlayManager() {
        if (sPlayManager == null) {
            // With no class set this stub gives null; GSYVideoPlayer falls back to
            // IjkPlayerManager.
            return null;
        }
        try {
            return sPlayManager.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + sPlayManager.getName(), e);
        }
    }
}
