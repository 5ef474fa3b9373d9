// Stand-in for the Aliyun SLS SDK's LogGroup: the logs sent in one request, with their source and
// topic.
package com.aliyun.sls.android.sdk.model;

import java.util.ArrayList;
import java.util.List;

public class LogGroup {

    private final String source;
    private final String topic;
    private final List<Log> logs = new ArrayList<>();

    public LogGroup(String source, String topic) {
        this.source = source;
        this.topic = topic;
    }

    public void PutLog(Log log) {
        logs.add(log);
    }

    public String getSource() {
        return source;
    }

    public String getTopic() {
        return topic;
    }

    public List<Log> getLogs() {
        return logs;
    }
}
