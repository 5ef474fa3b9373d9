// Stand-in for the Aliyun SLS SDK's LogException: the error handed to CompletedCallback.onFailure.
package com.aliyun.sls.android.sdk;

public class LogException extends Exception {

    public LogException(String message) {
        super(message);
    }
}
