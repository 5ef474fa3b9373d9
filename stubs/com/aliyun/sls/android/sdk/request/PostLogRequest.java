// Stand-in for the Aliyun SLS SDK's PostLogRequest: a log group addressed to a project and log
// store, with the time it was made.
package com.aliyun.sls.android.sdk.request;

import com.aliyun.sls.android.sdk.model.LogGroup;

public class PostLogRequest {

    private final String project;
    private final String logStore;
    private final LogGroup logGroup;
    private final long time;

    public PostLogRequest(String project, String logStore, LogGroup logGroup, long time) {
        this.project = project;
        this.logStore = logStore;
        this.logGroup = logGroup;
        this.time = time;
    }

    public String getProject() {
        return project;
    }

    public String getLogStore() {
        return logStore;
    }

    public LogGroup getLogGroup() {
        return logGroup;
    }

    public long getTime() {
        return time;
    }
}
