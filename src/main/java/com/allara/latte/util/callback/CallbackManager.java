/*
 * Keeps one shared map from a key, such as a CallbackType value, to a ResultCallback. One part of
 * the app registers a callback and another part fetches and invokes it.
 */
package com.allara.latte.util.callback;

import java.util.HashMap;

/**
 * 全局回调，例如图片裁剪完成
 */
public final class CallbackManager {

    private static final HashMap<Object, ResultCallback> CALLBACKS = new HashMap<>();

    public static CallbackManager getInstance() {
        return Holder.INSTANCE;
    }

    public CallbackManager addCallback(Object type, ResultCallback callback) {
        // A second callback under an equal key replaces the first; returning this allows adds to
        // be chained.
        CALLBACKS.put(type, callback);
        return this;
    }

    public ResultCallback getCallback(Object type) {
        // Null when nothing was registered under the key.
        return CALLBACKS.get(type);
    }

    private static final class Holder {
        private static final CallbackManager INSTANCE = new CallbackManager();
    }
}
