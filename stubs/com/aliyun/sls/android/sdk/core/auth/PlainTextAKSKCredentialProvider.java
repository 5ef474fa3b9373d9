// Stand-in for the Aliyun SLS SDK's PlainTextAKSKCredentialProvider: holds the access key pair.
package com.aliyun.sls.android.sdk.core.auth;

public class PlainTextAKSKCredentialProvider {

    private final String accessKeyId;
    private final String accessKeySecret;

    public PlainTextAKSKCredentialProvider(String accessKeyId, String accessKeySecret) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
    }
}
