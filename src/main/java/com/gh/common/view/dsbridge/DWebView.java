/*
 * Extends WebView with one fixed JavaScript interface object. Its call method uses reflection to
 * find the matching annotated method of the object registered for a namespace, while callHandler
 * sends calls the other way through evaluateJavascript. Page calls arrive on the WebView's bridge
 * thread; script evaluation and OnReturnValue callbacks are moved to the main thread through
 * mMainHandler. An outgoing call gets an id and waits in mPendingCalls until the page's dsinit,
 * and its handler waits in mHandlerMap for returnValue with that id. Navigating or reloading
 * clears the ready flag, so later calls queue again.
 */
package com.gh.common.view.dsbridge;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * WebView with a two-way JavaScript bridge compatible with the DSBridge page script (dsbridge.js).
 * <p>
 * Page to app: objects registered with addJavascriptObject expose their {@code @JavascriptInterface}
 * methods under their namespace ("share.setNativeShareContent", or just the name for the default
 * namespace). The page script calls {@code _dsbridge.call(name, json)} where json is
 * {@code {"data": arg, "_dscbstub": callbackName?}}. A synchronous method, {@code name(Object)}
 * or {@code name()}, answers at once with {@code {"code":0,"data":returnValue}}. An asynchronous
 * method, {@code name(Object, CompletionHandler)}, answers {@code {"code":0}} and later calls the
 * page's function named by _dscbstub with the value passed to the CompletionHandler. The argument
 * is the parsed JSON value (JSONObject, JSONArray, String, Number, Boolean), or JSONObject.NULL
 * when the page sent none. An unknown method answers {@code {"code":-1}}.
 * <p>
 * App to page: callHandler runs {@code window._handleMessageFromNative({method, callbackId,
 * data})} with the arguments as a JSON array string; the page returns the handler's result through
 * the built-in "_dsb.returnValue" method, and it reaches the OnReturnValue. Calls made before the
 * page script has announced itself ("_dsb.dsinit") are queued and sent then.
 */
public class DWebView extends WebView {

    private static final String TAG = "DWebView";
    private static final String BRIDGE_NAME = "_dsbridge";
    /**
     * Registering another object under "_dsb" with addJavascriptObject replaces InnerApi and its
     * built-in methods.
     */
    private static final String INNER_NAMESPACE = "_dsb";

    private final Map<String, Object> mJavaScriptNamespaceInterfaces = new HashMap<>();
    /**
     * Call id -> handler. An entry stays until returnValue says complete, so one handler may
     * receive several values.
     */
    private final Map<Integer, OnReturnValue> mHandlerMap = new HashMap<>();
    private final List<CallInfo> mPendingCalls = new ArrayList<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private int mCallId = 0;
    private boolean mPageReady;

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Run by every constructor. It exposes BridgeInterface as window._dsbridge and puts InnerApi
     * under "_dsb", so the built-in calls go through the same lookup as app objects.
     */
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new BridgeInterface(), BRIDGE_NAME);
        mJavaScriptNamespaceInterfaces.put(INNER_NAMESPACE, new InnerApi());
    }

    /** Lets Chrome DevTools inspect the app's web views (all of them, as for WebView). */
    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        WebView.setWebContentsDebuggingEnabled(enabled);
    }

    /**
     * Exposes the {@code @JavascriptInterface} methods of object to the page under namespace;
     * null or "" is the default namespace.
     */
    public void addJavascriptObject(Object object, String namespace) {
        // A null object is ignored and leaves the namespace as it was; an object for a namespace
        // already in use replaces the old one.
        if (object == null) return;
        mJavaScriptNamespaceInterfaces.put(namespace == null ? "" : namespace, object);
    }

    public void removeJavascriptObject(String namespace) {
        mJavaScriptNamespaceInterfaces.remove(namespace == null ? "" : namespace);
    }

    public <T> void callHandler(String method, OnReturnValue<T> handler) {
        callHandler(method, null, handler);
    }

    /** Calls the page's handler named method with args; handler may be null. */
    public synchronized <T> void callHandler(String method, Object[] args, OnReturnValue<T> handler) {
        int id = mCallId++;
        if (handler != null) {
            mHandlerMap.put(id, handler);
        }
        // Arguments become one JSON array whose text, not the array itself, is the message's data:
        // args {"a", 1} are sent as the string ["a",1].
        JSONArray array = new JSONArray();
        if (args != null) {
            for (Object arg : args) {
                array.put(toJsonValue(arg));
            }
        }
        CallInfo callInfo = new CallInfo(method, id, array.toString());
        // Until the page has announced itself the call waits; flushPendingCalls later sends the
        // waiting calls in the order they were made.
        if (mPageReady) {
            dispatch(callInfo);
        } else {
            mPendingCalls.add(callInfo);
        }
    }

    @Override
    public void loadUrl(String url) {
        // Only navigation resets readiness, since a javascript: URL runs in the current document,
        // whose bridge is already set up. The test ignores case and leading blanks, and a null URL
        // counts as navigation.
        if (url == null || !url.trim().regionMatches(true, 0, "javascript:", 0, 11)) onNewPage();
        super.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        if (url == null || !url.trim().regionMatches(true, 0, "javascript:", 0, 11)) onNewPage();
        super.loadUrl(url, additionalHttpHeaders);
    }

    @Override
    public void reload() {
        onNewPage();
        super.reload();
    }

    /** A new document must announce its bridge again before calls go to it. */
    private synchronized void onNewPage() {
        mPageReady = false;
    }

    /**
     * info.toJson() is a JSON object literal, which is also a valid JavaScript expression, so it
     * is passed to the page function as is.
     */
    private void dispatch(CallInfo info) {
        evaluateOnMain("window._handleMessageFromNative(" + info.toJson() + ")");
    }

    /**
     * Runs on the main thread, posted by dsinit. It holds the same lock as callHandler, so a
     * concurrent call is either in the list before it is drained or sent directly after the flag
     * is set.
     */
    private synchronized void flushPendingCalls() {
        mPageReady = true;
        for (CallInfo info : mPendingCalls) {
            dispatch(info);
        }
        mPendingCalls.clear();
    }

    /**
     * WebView must be used from the main thread. From any other thread the script is posted; on
     * the main thread it runs at once.
     */
    private void evaluateOnMain(final String script) {
        Runnable runnable = () -> evaluateJavascript(script, null);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mMainHandler.post(runnable);
        }
    }

    /** Turns Java values (including arrays, lists and maps) into values JSONObject can hold. */
    private static Object toJsonValue(Object value) {
        // Recurses into Object arrays, Iterables and Maps, so nested collections become JSONArray
        // and JSONObject and a null at any depth becomes JSONObject.NULL. Map keys become strings,
        // so key 1 becomes "1"; primitive arrays are not Object[] and are left to JSONObject.wrap.
        if (value == null) return JSONObject.NULL;
        if (value instanceof Object[]) {
            JSONArray array = new JSONArray();
            for (Object item : (Object[]) value) {
                array.put(toJsonValue(item));
            }
            return array;
        }
        if (value instanceof Iterable) {
            JSONArray array = new JSONArray();
            for (Object item : (Iterable<?>) value) {
                array.put(toJsonValue(item));
            }
            return array;
        }
        if (value instanceof Map) {
            JSONObject object = new JSONObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                try {
                    object.put(String.valueOf(entry.getKey()), toJsonValue(entry.getValue()));
                } catch (JSONException ignored) {
                }
            }
            return object;
        }
        // When JSONObject.wrap cannot convert the value, its toString text is sent instead.
        return JSONObject.wrap(value) == null ? String.valueOf(value) : JSONObject.wrap(value);
    }

    /**
     * Percent-encoding lets the JSON sit inside a double-quoted script string without escaping
     * quotes, backslashes or line breaks; the page reverses it with decodeURIComponent.
     */
    private static String encodeForScript(String json) {
        try {
            // decodeURIComponent does not turn "+" back into a space.
            return URLEncoder.encode(json, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            return json;
        }
    }

    /**
     * With data null the data key is left out, so result(0, null) is {"code":0} and result(-1,
     * null) is {"code":-1}.
     */
    private static String result(int code, Object data) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            if (data != null) {
                json.put("data", toJsonValue(data));
            }
        } catch (JSONException ignored) {
        }
        return json.toString();
    }

    private static Method findMethod(Class<?> clazz, String name, Class<?>... parameterTypes) {
        try {
            Method method = clazz.getMethod(name, parameterTypes);
            return method.isAnnotationPresent(JavascriptInterface.class) ? method : null;
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    /** The object the page script talks to. */
    public class BridgeInterface {

        @JavascriptInterface
        public String call(String methodName, String argStr) {
            // Splits at the last dot: "a.b.share" gives namespace "a.b" and method "share". A name
            // with no dot, or whose only dot is its first character, uses the default namespace.
            String namespace = "";
            String name = methodName == null ? "" : methodName.trim();
            int dot = name.lastIndexOf('.');
            if (dot > 0) {
                namespace = name.substring(0, dot);
                name = name.substring(dot + 1);
            }
            Object target = mJavaScriptNamespaceInterfaces.get(namespace);
            if (target == null) {
                Log.w(TAG, "Js bridge called, but no object registered under namespace \"" + namespace + "\"");
                return result(-1, null);
            }

            Object arg = JSONObject.NULL;
            String callback = null;
            // An empty argStr skips parsing; a non-empty one must be a JSON object, or the call
            // fails with code -1.
            if (!TextUtils.isEmpty(argStr)) {
                try {
                    JSONObject args = new JSONObject(argStr);
                    if (args.has("data")) {
                        arg = args.get("data");
                    }
                    if (args.has("_dscbstub")) {
                        callback = args.getString("_dscbstub");
                    }
                } catch (JSONException e) {
                    Log.w(TAG, "Js bridge called with malformed arguments: " + argStr);
                    return result(-1, null);
                }
            }

            Class<?> clazz = target.getClass();
            try {
                // When one name has several overloads, the asynchronous form wins, then (Object),
                // then no arguments. The async form answers code 0 at once, and its values follow
                // through JsCompletionHandler.
                Method async = findMethod(clazz, name, Object.class, CompletionHandler.class);
                if (async != null) {
                    async.setAccessible(true);
                    async.invoke(target, arg, new JsCompletionHandler(callback));
                    return result(0, null);
                }
                Method sync = findMethod(clazz, name, Object.class);
                if (sync != null) {
                    sync.setAccessible(true);
                    Object ret = sync.invoke(target, arg);
                    return result(0, ret);
                }
                Method noArg = findMethod(clazz, name);
                if (noArg != null) {
                    noArg.setAccessible(true);
                    Object ret = noArg.invoke(target);
                    return result(0, ret);
                }
            } catch (IllegalAccessException | InvocationTargetException e) {
                // An exception thrown by the method arrives wrapped in InvocationTargetException.
                // The log shows the method's own exception, and the page gets code -1.
                Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
                Log.e(TAG, "Js bridge method " + methodName + " failed", cause);
                return result(-1, null);
            }
            Log.w(TAG, "Js bridge method " + methodName + " not found or not annotated with @JavascriptInterface");
            return result(-1, null);
        }
    }

    /** Sends the values of an asynchronous API method back to the page's callback. */
    private class JsCompletionHandler implements CompletionHandler<Object> {
        private final String mCallback;

        JsCompletionHandler(String callback) {
            mCallback = callback;
        }

        /**
         * Wraps value as {"code":0,"data":value} and percent-encodes it; the page decodes it and
         * passes only data to the callback, so for callback cb and value 5 it runs cb(5). A
         * completing send also deletes window.cb, so values sent after it reach nothing, and the
         * catch swallows any script error.
         */
        private void send(Object value, boolean complete) {
            if (TextUtils.isEmpty(mCallback)) return;
            String data = encodeForScript(result(0, value));
            StringBuilder script = new StringBuilder("try{")
                    .append(mCallback)
                    .append("(JSON.parse(decodeURIComponent(\"").append(data).append("\")).data);");
            if (complete) {
                script.append("delete window.").append(mCallback).append(";");
            }
            script.append("}catch(e){};");
            evaluateOnMain(script.toString());
        }

        @Override
        public void complete(Object retValue) {
            send(retValue, true);
        }

        @Override
        public void complete() {
            // The reply then has no data key, so the callback receives undefined.
            send(null, true);
        }

        @Override
        public void setProgressData(Object value) {
            send(value, false);
        }
    }

    /** Built-in methods the page script calls under "_dsb". */
    public class InnerApi {

        /**
         * args is {"name":"ns.method","type":...}. Type "asyn" or "async" checks only the
         * CompletionHandler form, and "syn" or "sync" only the (Object) and no-argument forms; any
         * other or missing type accepts either. A non-object argument or an unknown namespace
         * gives false.
         */
        @JavascriptInterface
        public boolean hasNativeMethod(Object args) {
            if (!(args instanceof JSONObject)) return false;
            JSONObject json = (JSONObject) args;
            String name = json.optString("name").trim();
            String type = json.optString("type", "all").trim();
            String namespace = "";
            int dot = name.lastIndexOf('.');
            if (dot > 0) {
                namespace = name.substring(0, dot);
                name = name.substring(dot + 1);
            }
            Object target = mJavaScriptNamespaceInterfaces.get(namespace);
            if (target == null) return false;
            Class<?> clazz = target.getClass();
            boolean async = findMethod(clazz, name, Object.class, CompletionHandler.class) != null;
            boolean sync = findMethod(clazz, name, Object.class) != null || findMethod(clazz, name) != null;
            if ("asyn".equals(type) || "async".equals(type)) return async;
            if ("syn".equals(type) || "sync".equals(type)) return sync;
            return async || sync;
        }

        @JavascriptInterface
        public void returnValue(Object args) {
            if (!(args instanceof JSONObject)) return;
            JSONObject json = (JSONObject) args;
            // A missing id gives -1, under which no handler is stored, since ids count up from 0.
            final int id = json.optInt("id", -1);
            // complete defaults to true, so a reply without it removes the handler; complete false
            // keeps the handler for further values.
            final boolean complete = json.optBoolean("complete", true);
            final Object data = json.has("data") ? json.opt("data") : null;
            final OnReturnValue handler;
            // The bridge thread reads the map under the view's lock, the same lock callHandler
            // stores handlers under.
            synchronized (DWebView.this) {
                handler = mHandlerMap.get(id);
                if (complete) {
                    mHandlerMap.remove(id);
                }
            }
            if (handler == null) return;
            // JSON null and a missing data key both reach the handler as Java null.
            final Object value = data == JSONObject.NULL ? null : data;
            // The handler runs on the main thread. A handler typed for another class fails with
            // ClassCastException at its generic cast, which is logged here instead of crashing the
            // app.
            mMainHandler.post(() -> {
                try {
                    //noinspection unchecked
                    handler.onValue(value);
                } catch (ClassCastException e) {
                    Log.e(TAG, "Js handler " + id + " returned a value of an unexpected type", e);
                }
            });
        }

        @JavascriptInterface
        public void dsinit(Object args) {
            mMainHandler.post(DWebView.this::flushPendingCalls);
        }

        @JavascriptInterface
        public void closePage(Object args) {
            // Only a view whose context is itself an Activity can close its screen; with any other
            // context nothing happens.
            mMainHandler.post(() -> {
                Context context = getContext();
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            });
        }

        @JavascriptInterface
        public void disableJavascriptDialogBlock(Object args) {
        }
    }

    private static class CallInfo {
        private final String mMethod;
        private final int mCallbackId;
        private final String mData;

        CallInfo(String method, int callbackId, String data) {
            mMethod = method;
            mCallbackId = callbackId;
            mData = data;
        }

        /**
         * data stays a string, so the page gets e.g.
         * {"method":"getInfo","callbackId":3,"data":"[\"a\"]"} and must parse data itself.
         */
        String toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("method", mMethod);
                json.put("callbackId", mCallbackId);
                json.put("data", mData);
            } catch (JSONException ignored) {
            }
            return json.toString();
        }
    }
}
