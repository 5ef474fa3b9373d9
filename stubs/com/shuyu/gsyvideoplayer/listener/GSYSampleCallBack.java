// Stand-in for GSYVideoPlayer's GSYSampleCallBack: a VideoAllCallBack that does nothing until a
// subclass overrides it.
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack implements VideoAllCallBack {

    public GSYSampleCallBack() {
    }

    @Override
    public void a(String url, Object... objects) {
    }
}
