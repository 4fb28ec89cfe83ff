/*
 * Keeps the login flag in PrefsStore and notifies one static listener, onLogin or onLogout, when a
 * write changes the flag.
 */
package com.allara.latte.account;

import com.allara.latte.prefs.PrefsStore;

/**
 * 登录状态，保存在首选项中；状态改变时通知监听者
 */
public final class LoginManager {

    private static final String LOGGED_IN_KEY = "logged_in";
    private static LoginStateListener listener = null;

    public static boolean isLoggedIn() {
        return PrefsStore.getBoolean(LOGGED_IN_KEY);
    }

    public static void setLoggedIn(boolean loggedIn) {
        // Compared before the write, so writing the same value again stores it but stays silent;
        // e.g. setLoggedIn(true) while already logged in fires nothing.
        final boolean changed = loggedIn != isLoggedIn();
        PrefsStore.putBoolean(LOGGED_IN_KEY, loggedIn);
        if (changed && listener != null) {
            if (loggedIn) {
                listener.onLogin();
            } else {
                listener.onLogout();
            }
        }
    }

    public static void setLoginStateListener(LoginStateListener stateListener) {
        listener = stateListener;
    }
}
