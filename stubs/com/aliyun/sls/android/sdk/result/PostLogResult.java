// Stand-in for the Aliyun SLS SDK's PostLogResult: the stand-in LOGClient never succeeds, so no
// instance is ever made.
package com.aliyun.sls.android.sdk.result;

public class PostLogResult {
}
