// Stand-in for the Aliyun SLS SDK's ClientConfiguration (old LOGClient API): keeps the settings
// it is given; the stand-in LOGClient sends nothing, so none of them changes any behaviour.
package com.aliyun.sls.android.sdk;

public class ClientConfiguration {

    public enum NetworkPolicy {
        WWAN_OR_WIFI
    }

    private int connectionTimeoutMillis;
    private int socketTimeoutMillis;
    private int maxConcurrentRequests;
    private int maxRetries;
    private boolean cachable;
    private NetworkPolicy networkPolicy;

    /** Connection timeout in milliseconds. */
    public void setConnectionTimeout(int millis) {
        connectionTimeoutMillis = millis;
    }

    /** Socket timeout in milliseconds. */
    public void setSocketTimeout(int millis) {
        socketTimeoutMillis = millis;
    }

    /** Maximum number of concurrent requests. */
    public void setMaxConcurrentRequest(int count) {
        maxConcurrentRequests = count;
    }

    /** Number of retries for a failed request. */
    public void setMaxErrorRetry(int count) {
        maxRetries = count;
    }

    /** Whether logs that fail to send are kept for a later attempt. */
    public void setCachable(boolean enabled) {
        cachable = enabled;
    }

    public void setConnectType(NetworkPolicy policy) {
        networkPolicy = policy;
    }
}
