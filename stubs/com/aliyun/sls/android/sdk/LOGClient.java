// Stand-in for the Aliyun SLS SDK's LOGClient (old API): there is no log server here. Each posted
// request is kept in a process-wide list (see getPostedRequests) and its callback is answered at
// once with onFailure, saying no server was reached; onSuccess is never called.
package com.aliyun.sls.android.sdk;

import android.content.Context;

import com.aliyun.sls.android.sdk.core.auth.PlainTextAKSKCredentialProvider;
import com.aliyun.sls.android.sdk.core.callback.CompletedCallback;
import com.aliyun.sls.android.sdk.request.PostLogRequest;
import com.aliyun.sls.android.sdk.result.PostLogResult;

import java.util.ArrayList;
import java.util.List;

public class LOGClient {

    private static final List<PostLogRequest> POSTED_REQUESTS = new ArrayList<>();

    private final Context context;
    private final String endpoint;
    private final PlainTextAKSKCredentialProvider credentialProvider;
    private final ClientConfiguration configuration;

    public LOGClient(Context context, String endpoint, PlainTextAKSKCredentialProvider credentialProvider,
                     ClientConfiguration configuration) {
        this.context = context;
        this.endpoint = endpoint;
        this.credentialProvider = credentialProvider;
        this.configuration = configuration;
    }

    /** Posts a log group: the request is recorded and the callback gets a failure. */
    public void asyncPostLog(PostLogRequest request, CompletedCallback<PostLogRequest, PostLogResult> callback) {
        synchronized (POSTED_REQUESTS) {
            POSTED_REQUESTS.add(request);
        }
        // The callback runs on the calling thread before asyncPostLog returns, whereas the library
        // sends the request and answers from its own worker thread later. A caller that expects
        // the answer only after the call has returned gets it during the call here.
        if (callback != null) {
            callback.onFailure(request, new LogException("No log server reached: this is a stand-in LOGClient ("
                    + endpoint + "); the request was only recorded"));
        }
    }

    /** Every request posted through any LOGClient in this process, oldest first. */
    public static List<PostLogRequest> getPostedRequests() {
        synchronized (POSTED_REQUESTS) {
            return new ArrayList<>(POSTED_REQUESTS);
        }
    }

    public static void clearPostedRequests() {
        synchronized (POSTED_REQUESTS) {
            POSTED_REQUESTS.clear();
        }
    }
}
