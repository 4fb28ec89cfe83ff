/*
 * Sends one HTTP request built by RestClientBuilder through a shared OkHttpClient and routes the
 * outcome back on the main thread. post, get and upload each build an okhttp Request from the
 * stored params, plus a saved token, as form fields, multipart parts or query parameters, then
 * hand it to enqueue. enqueue shows an optional ProgressDialog, fires the request callback and
 * queues the call, and the okhttp callbacks post onResult to Latte's handler. onResult picks
 * failure, success or error by status code, then calls complete, skipping all of these once the
 * owning delegate, activity or list is gone, and always dismisses the dialog.
 */
package com.allara.latte.net;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;

import com.allara.latte.app.Latte;
import com.allara.latte.config.AppConfig;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.event.LoginEvent;
import com.allara.latte.net.callback.CompleteCallback;
import com.allara.latte.net.callback.IError;
import com.allara.latte.net.callback.IFailure;
import com.allara.latte.net.callback.ISuccess;
import com.allara.latte.net.callback.RequestCallback;
import com.allara.latte.prefs.PrefsStore;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求：异步发送，回调都在主线程
 */
public final class RestClient {

    // 所有请求共用一个OkHttpClient
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * Every file part is sent with this generic binary type, whatever the file's real content is.
     */
    private static final MediaType FILE_TYPE = MediaType.parse("application/octet-stream");

    private final String URL;
    private final LinkedHashMap<String, Object> PARAMS;
    private final ISuccess SUCCESS;
    private final IError ERROR;
    private final IFailure FAILURE;
    private final RequestCallback REQUEST;
    private final CompleteCallback COMPLETE;
    private final Context LOADER_CONTEXT;
    private final LatteDelegate DELEGATE;
    private final Context CONTEXT;
    private final RecyclerView VIEW;
    private final File FILE;
    private final ArrayList<File> FILES;
    /**
     * Set in enqueue only when a loader context was given; onResult dismisses it after the
     * callbacks, whether or not they ran.
     */
    private ProgressDialog mLoader = null;

    /**
     * PARAMS is the builder's own map, not a copy, so later changes made through that builder show
     * up here.
     */
    RestClient(RestClientBuilder builder) {
        this.URL = builder.mUrl;
        this.PARAMS = builder.PARAMS;
        this.SUCCESS = builder.mSuccess;
        this.ERROR = builder.mError;
        this.FAILURE = builder.mFailure;
        this.REQUEST = builder.mRequest;
        this.COMPLETE = builder.mComplete;
        this.LOADER_CONTEXT = builder.mLoaderContext;
        this.DELEGATE = builder.mDelegate;
        this.CONTEXT = builder.mContext;
        this.VIEW = builder.mView;
        this.FILE = builder.mFile;
        this.FILES = builder.mFiles;
    }

    public static RestClientBuilder builder() {
        return new RestClientBuilder();
    }

    // POST表单，带文件时为multipart
    public final void post() {
        // Uses a form body unless a single file or a file list was set. Example: params {id=3}
        // with no files are sent as application/x-www-form-urlencoded id=3, plus the token if one
        // is stored.
        final RequestBody body = FILE == null && FILES == null ? formBody() : multipartBody();
        // The path is appended to AppConfig.apiUrl by plain string concatenation, so URL is
        // relative to that base.
        enqueue(new Request.Builder().url(AppConfig.apiUrl + URL).post(body).build());
    }

    /**
     * execute, request and send are aliases that all POST.
     */
    public final void execute() {
        post();
    }

    public final void request() {
        post();
    }

    public final void send() {
        post();
    }

    // GET，参数放在查询串
    public final void get() {
        // HttpUrl.get throws IllegalArgumentException if the combined string is not a valid http
        // or https URL.
        final HttpUrl.Builder url = HttpUrl.get(AppConfig.apiUrl + URL).newBuilder();
        // Each param becomes a query pair that HttpUrl percent-encodes. Example: {page=2} yields
        // ?page=2, plus &token=... when a token is stored.
        for (Map.Entry<String, String> entry : getParams().entrySet()) {
            url.addQueryParameter(entry.getKey(), entry.getValue());
        }
        enqueue(new Request.Builder().url(url.build()).get().build());
    }

    // multipart上传，参数为表单字段
    public final void upload() {
        // Always multipart, even with no file set; in that case only the string fields are sent.
        enqueue(new Request.Builder().url(AppConfig.apiUrl + URL).post(multipartBody()).build());
    }

    // 参数转为字符串；已登录且调用方没带token时附上token
    private LinkedHashMap<String, String> getParams() {
        // Values are converted with String.valueOf, so a null value becomes the text "null" and
        // numbers become their decimal form; insertion order is kept.
        final LinkedHashMap<String, String> params = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : PARAMS.entrySet()) {
            params.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        // A token supplied by the caller wins; the stored one is added only when none was given
        // and PrefsStore returns non-null.
        if (!params.containsKey("token")) {
            final String token = PrefsStore.getToken();
            if (token != null) {
                params.put("token", token);
            }
        }
        return params;
    }

    private RequestBody formBody() {
        final FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : getParams().entrySet()) {
            form.add(entry.getKey(), entry.getValue());
        }
        return form.build();
    }

    private RequestBody multipartBody() {
        // The FORM type makes the body multipart/form-data, with every param as a text part placed
        // before the file parts.
        final MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : getParams().entrySet()) {
            multipart.addFormDataPart(entry.getKey(), entry.getValue());
        }
        if (FILE != null) {
            // The part name is "file" and its filename is the file's own name; okhttp reads the
            // file when the body is written, not here.
            multipart.addFormDataPart("file", FILE.getName(), RequestBody.create(FILE_TYPE, FILE));
        }
        if (FILES != null) {
            // Every file in the list goes under the same part name, "files", in list order.
            for (File file : FILES) {
                multipart.addFormDataPart("files", file.getName(), RequestBody.create(FILE_TYPE, file));
            }
        }
        return multipart.build();
    }

    private void enqueue(Request request) {
        // The dialog and onRequest run on the calling thread before the call is queued, so with a
        // loader this must be called from the main thread.
        if (LOADER_CONTEXT != null) {
            mLoader = new ProgressDialog(LOADER_CONTEXT);
            mLoader.setCanceledOnTouchOutside(false);
            mLoader.show();
        }
        if (REQUEST != null) {
            REQUEST.onRequest();
        }
        // okhttp runs the call on its dispatcher threads, so both callbacks below run off the main
        // thread and hop back through Latte's handler.
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection problems, timeouts and cancellation all arrive here without a status
                // and are passed on as 0 with a null body.
                Latte.getHandler().post(() -> onResult(0, null));
            }

            @Override
            public void onResponse(Call call, Response response) {
                final int code = response.code();
                try {
                    // string() reads the whole body into memory. An exception while reading is
                    // reported as a network failure even though a status was received.
                    final String body = response.body().string();
                    Latte.getHandler().post(() -> onResult(code, body));
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }
        });
    }

    // 主线程：按结果回调，最后关闭加载框；code为0表示网络失败
    private void onResult(int code, String body) {
        // The event is posted even when the owner is gone and before any callback runs, so login
        // handling happens whichever screen sent the request.
        if (code == 401) {
            // 登录失效，通知重新登录
            EventBus.getDefault().post(new LoginEvent(true));
        }
        if (isOwnerAlive()) {
            // Example: 204 goes to success with its possibly empty body, 0 goes to failure, and
            // any other code, 3xx included, goes to error with the status and body.
            if (code == 0) {
                if (FAILURE != null) {
                    FAILURE.onFailure();
                }
            } else if (code >= 200 && code < 300) {
                if (SUCCESS != null) {
                    SUCCESS.onSuccess(body);
                }
            } else if (ERROR != null) {
                ERROR.onError(code, body);
            }
            // complete runs after whichever outcome callback fired, but only while the owner is
            // alive.
            if (COMPLETE != null) {
                COMPLETE.onComplete();
            }
        }
        // Dismissal sits outside the owner check, so the dialog closes even when the callbacks are
        // skipped.
        if (mLoader != null) {
            mLoader.dismiss();
        }
    }

    // 所属页面已移除、Activity正在关闭或列表已离开窗口时不再回调
    private boolean isOwnerAlive() {
        // Each owner that was set must still be present. Owners left unset do not block callbacks,
        // so with none set this returns true.
        if (DELEGATE != null && !DELEGATE.isAdded()) {
            return false;
        }
        // A Context that is not an Activity is never checked.
        if (CONTEXT instanceof Activity && ((Activity) CONTEXT).isFinishing()) {
            return false;
        }
        // ViewCompat.isAttachedToWindow is used so the check also works on older API levels.
        return VIEW == null || ViewCompat.isAttachedToWindow(VIEW);
    }
}
