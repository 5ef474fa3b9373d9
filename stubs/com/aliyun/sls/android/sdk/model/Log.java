// Stand-in for the Aliyun SLS SDK's Log: one log entry, a map of field names to values.
package com.aliyun.sls.android.sdk.model;

import java.util.HashMap;
import java.util.Map;

public class Log {

    private final Map<String, Object> content = new HashMap<>();

    public Log() {
        content.put("__time__", (int) (System.currentTimeMillis() / 1000));
    }

    public void PutContent(String key, String value) {
        content.put(key, value);
    }

    /** The log time in seconds since the epoch. */
    public void PutTime(int time) {
        content.put("__time__", time);
    }

    public Map<String, Object> GetContent() {
        return content;
    }
}
