// Stand-in for GSYVideoPlayer's VideoAllCallBack: the app only uses a(String, Object...), which the
// player calls when it leaves fullscreen (url, then nothing more).
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {

    void a(String url, Object... objects);
}
