/*
 * Sends log groups to a log service through one LOGClient held by a lazily created singleton. init
 * must run first: it stores the endpoint, project, default log store and optional time provider
 * and builds the client. Every upload method except uploadLogWithErrorRetry throws
 * IllegalStateException without it. String overloads wrap each content in a Log with a seconds
 * timestamp, group them and post asynchronously, with failures only printed.
 * uploadLogWithErrorRetry instead posts from its own single-thread executor and, if building or
 * posting throws, sends the content through PluginLog.
 */
package com.gh.loghub;

import android.content.Context;

import com.aliyun.sls.android.sdk.ClientConfiguration;
import com.aliyun.sls.android.sdk.LOGClient;
import com.aliyun.sls.android.sdk.LogException;
import com.aliyun.sls.android.sdk.SLSDatabaseManager;
import com.aliyun.sls.android.sdk.core.auth.PlainTextAKSKCredentialProvider;
import com.aliyun.sls.android.sdk.core.callback.CompletedCallback;
import com.aliyun.sls.android.sdk.model.Log;
import com.aliyun.sls.android.sdk.model.LogGroup;
import com.aliyun.sls.android.sdk.request.PostLogRequest;
import com.aliyun.sls.android.sdk.result.PostLogResult;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LoghubHelper {
    private static final String ACCESS_KEY_ID = "YOUR_ACCESS_KEY_ID";
    private static final String ACCESS_KEY_SECRET = "YOUR_ACCESS_KEY_SECRET";

    /**
     * One worker, so requests queued by uploadLogWithErrorRetry are built and handed to the client
     * in call order.
     */
    private ExecutorService mExecutors = Executors.newSingleThreadExecutor();
    private LOGClient mClient;
    private String mLogStore;
    private String mProject;
    private String mEndpoint;
    /**
     * Optional; when null, request times fall back to System.currentTimeMillis().
     */
    private ITimeProvider mTimeProvider;

    private LoghubHelper() {
    }

    public void init(Context context, String endpoint, String project, String logStore, ITimeProvider timeProvider) {
        mEndpoint = endpoint;
        mLogStore = logStore;
        mProject = project;
        mTimeProvider = timeProvider;

        // Only the application context is kept, so the long-lived client doesn't hold on to an
        // activity passed in.
        context = context.getApplicationContext();
        PlainTextAKSKCredentialProvider credentialProvider = new PlainTextAKSKCredentialProvider(ACCESS_KEY_ID, ACCESS_KEY_SECRET);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 设置连接超时
        conf.setSocketTimeout(15 * 1000); // 设置socket超时
        conf.setMaxConcurrentRequest(5); // 设置最大并发请求数
        conf.setMaxErrorRetry(2); // 设置失败请求重试次数
        conf.setCachable(true);
        conf.setConnectType(ClientConfiguration.NetworkPolicy.WWAN_OR_WIFI);
        mClient = new LOGClient(context, mEndpoint, credentialProvider, conf);
        SLSDatabaseManager.getInstance().setupDB(context);
    }

    public void uploadLog(LgLOG log) {
        uploadLog(log, mLogStore);
    }


    /**
     * The log is sent alone in a group with source "sls android" and topic "no ip", to the given
     * store rather than the default one.
     */
    public void uploadLog(LgLOG log, String logStore) {
        validateInitialization();
        uploadLogGroup(buildLogGroup(log), logStore);
    }

    public void uploadLog(String topic, String content) {
        uploadLog(topic, content, mLogStore);
    }

    public void uploadLog(String topic, String content, String logStore) {
        LogGroup logGroup = new LogGroup("sls android", topic);
        Log log = new Log();
        // Stored as whole seconds in text, e.g. 5,250 ms becomes "5"; the key keeps its trailing
        // space, so readers must match it exactly.
        log.PutContent("current time ", "" + System.currentTimeMillis() / 1000);
        log.PutContent("content", content);
        logGroup.PutLog(log);
        uploadLogGroup(logGroup, logStore);
    }


    public void uploadLogWithErrorRetry(final String topic, final String content, final DeviceInfo deviceInfo) {
        final LogGroup logGroup = new LogGroup("sls android", topic);
        Log log = new Log();
        log.PutContent("current time ", "" + System.currentTimeMillis() / 1000);
        log.PutContent("content", content);
        logGroup.PutLog(log);


        // Everything in run happens on the executor. A throw from the request or the client is
        // caught and turned into a PluginLog report, including the null client before init.
        // Failures the client reports through onFailure are only printed.
        mExecutors.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final PostLogRequest request = new PostLogRequest(mProject, mLogStore, logGroup,
                            mTimeProvider != null ? mTimeProvider.retrieveCurrentTime() : System.currentTimeMillis());

                    LoghubHelper.this.mClient.asyncPostLog(request, new CompletedCallback<PostLogRequest, PostLogResult>() {
                        @Override
                        public void onFailure(PostLogRequest request, LogException exception) {
                            exception.printStackTrace();
                        }

                        @Override
                        public void onSuccess(PostLogRequest request, PostLogResult result) {

                        }
                    });
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    // Writes the message into the caller's DeviceInfo object, so the PluginLog
                    // built next carries it.
                    deviceInfo.exceptionInfo = throwable.getMessage();
                    PluginLog pluginLog = new PluginLog(content, deviceInfo);
                    pluginLog.sendLog();
                    pluginLog.sendErrorInfo();

                }
            }
        });
    }

    public void uploadLogGroup(LogGroup logGroup) {
        uploadLogGroup(logGroup, mLogStore);
    }

    /**
     * Validation sits outside the try, so a missing client throws to the caller, while errors
     * building or posting the request are only printed.
     */
    public void uploadLogGroup(LogGroup logGroup, String logStore) {
        validateInitialization();
        try {
            PostLogRequest request = new PostLogRequest(mProject, logStore, logGroup,
                    mTimeProvider != null ? mTimeProvider.retrieveCurrentTime() : System.currentTimeMillis());
            mClient.asyncPostLog(request, new CompletedCallback<PostLogRequest, PostLogResult>() {
                @Override
                public void onFailure(PostLogRequest request, LogException exception) {
                    exception.printStackTrace();
                }

                @Override
                public void onSuccess(PostLogRequest request, PostLogResult result) {

                }
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }


    /**
     * Each string becomes its own Log in one group, posted in a single request to the default
     * store; an empty list still posts a group with no logs.
     */
    public void uploadLog(String topic, ArrayList<String> contentList) {
        LogGroup logGroup = new LogGroup("sls android", topic);
        for (String content : contentList) {
            Log log = new Log();
            log.PutContent("current time ", "" + System.currentTimeMillis() / 1000);
            log.PutContent("content", content);
            logGroup.PutLog(log);
        }
        uploadLogGroup(logGroup);
    }

    private LogGroup buildLogGroup(LgLOG log) {
        LogGroup logGroup = new LogGroup("sls android", "no ip");
        logGroup.PutLog(log);
        return logGroup;
    }

    private void validateInitialization() {
        if (mClient == null) {
            throw new IllegalStateException("You have to initialize this class for any further usage.");
        }
    }

    /**
     * Holder-class idiom: the instance is created on the first call, and class initialization
     * makes that happen once across threads.
     */
    public static LoghubHelper getInstance() {
        return LoghubHelperHolder.INSTANCE;
    }

    private static class LoghubHelperHolder {
        private static final LoghubHelper INSTANCE = new LoghubHelper();
    }
}
