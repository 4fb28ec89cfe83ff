/*
 * Collects everything one request needs (path, params, callbacks, loader, owners and files) into
 * package-visible fields that RestClient's constructor reads directly. Each setter returns this
 * for chaining, and a later call overwrites an earlier one. Several methods are aliases: create
 * and builder, the param variants, delegate and attach, and attachView and targetView. build hands
 * this builder to a new RestClient, which shares its PARAMS map.
 */
package com.allara.latte.net;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.net.callback.CompleteCallback;
import com.allara.latte.net.callback.IError;
import com.allara.latte.net.callback.IFailure;
import com.allara.latte.net.callback.ISuccess;
import com.allara.latte.net.callback.RequestCallback;
import com.allara.latte.ui.loader.LoaderStyle;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 网络请求构建器
 */
public final class RestClientBuilder {

    /**
     * Relative path that RestClient concatenates after AppConfig.apiUrl.
     */
    String mUrl = null;
    // 保持参数顺序，签名按顺序计算
    final LinkedHashMap<String, Object> PARAMS = new LinkedHashMap<>();
    ISuccess mSuccess = null;
    IError mError = null;
    IFailure mFailure = null;
    RequestCallback mRequest = null;
    CompleteCallback mComplete = null;
    // 加载框所在的上下文
    Context mLoaderContext = null;
    // 请求所属的页面、界面或列表，已不在时不再回调
    LatteDelegate mDelegate = null;
    Context mContext = null;
    /**
     * Owner list; RestClient skips callbacks once this view is detached from its window.
     */
    RecyclerView mView = null;
    /**
     * Set only by file(path), and the File's existence is not checked here.
     */
    File mFile = null;
    ArrayList<File> mFiles = null;

    /**
     * Package-private, so callers go through create, builder or RestClient.builder.
     */
    RestClientBuilder() {
    }

    public static RestClientBuilder create() {
        return new RestClientBuilder();
    }

    public static RestClientBuilder builder() {
        return new RestClientBuilder();
    }

    public final RestClientBuilder url(String url) {
        this.mUrl = url;
        return this;
    }

    public final RestClientBuilder param(String key, String value) {
        // Putting an existing key replaces its value but keeps the key's original position in the
        // order.
        PARAMS.put(key, value);
        return this;
    }

    /**
     * Any value is allowed; RestClient turns it into a string with String.valueOf when sending.
     */
    public final RestClientBuilder params(String key, Object value) {
        PARAMS.put(key, value);
        return this;
    }

    public final RestClientBuilder params(Map<String, ?> params) {
        // putAll copies the entries in the given map's iteration order.
        PARAMS.putAll(params);
        return this;
    }

    public final RestClientBuilder addParam(String key, String value) {
        PARAMS.put(key, value);
        return this;
    }

    // 上传时的表单字段
    public final RestClientBuilder uploadParams(Map<String, String> params) {
        // Writes to the same map as the other params; the fields go into the multipart body on
        // upload or when files are set.
        PARAMS.putAll(params);
        return this;
    }

    public final RestClientBuilder success(ISuccess success) {
        this.mSuccess = success;
        return this;
    }

    public final RestClientBuilder error(IError error) {
        this.mError = error;
        return this;
    }

    public final RestClientBuilder failure(IFailure failure) {
        this.mFailure = failure;
        return this;
    }

    public final RestClientBuilder request(RequestCallback request) {
        this.mRequest = request;
        return this;
    }

    public final RestClientBuilder complete(CompleteCallback complete) {
        this.mComplete = complete;
        return this;
    }

    public final RestClientBuilder loader(Context context) {
        this.mLoaderContext = context;
        return this;
    }

    // 样式只是名称，加载框都一样
    public final RestClientBuilder loader(Context context, LoaderStyle style) {
        this.mLoaderContext = context;
        return this;
    }

    // 加载框显示在页面上，页面也是请求的所属：页面关掉后不再回调
    public final RestClientBuilder loader(LatteDelegate delegate) {
        // Setting the loader through a delegate also replaces any owner set earlier by delegate or
        // attach.
        this.mLoaderContext = delegate.getContext();
        this.mDelegate = delegate;
        return this;
    }

    public final RestClientBuilder context(Context context) {
        // RestClient skips callbacks once this is an Activity that is finishing; other Context
        // types are never checked.
        this.mContext = context;
        return this;
    }

    public final RestClientBuilder delegate(LatteDelegate delegate) {
        // delegate and attach are identical and write the same field as loader(LatteDelegate), so
        // the last of the three calls wins.
        this.mDelegate = delegate;
        return this;
    }

    public final RestClientBuilder attach(LatteDelegate delegate) {
        this.mDelegate = delegate;
        return this;
    }

    public final RestClientBuilder attachView(RecyclerView view) {
        // attachView and targetView are interchangeable.
        this.mView = view;
        return this;
    }

    public final RestClientBuilder targetView(RecyclerView view) {
        this.mView = view;
        return this;
    }

    // 单个文件，上传时字段名为file
    public final RestClientBuilder file(String path) {
        // Only one single file is kept: a second call replaces it, and it can be sent together
        // with the files list.
        this.mFile = new File(path);
        return this;
    }

    // 多个文件，上传时字段名为files
    public final RestClientBuilder files(ArrayList<File> files) {
        // The list is stored rather than copied, so changes made before the request body is built
        // are sent.
        this.mFiles = files;
        return this;
    }

    public final RestClient build() {
        // Each call builds a new client that shares this builder's PARAMS map.
        return new RestClient(this);
    }
}
