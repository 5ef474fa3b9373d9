// Stand-in for the QQ open SDK's IUiListener (the older three-method form): the outcome of a QQ
// request.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onCancel();

    void onError(UiError error);
}
