/*
 * Callbacks that LoginManager fires only when the stored login flag actually changes.
 */
package com.allara.latte.account;

public interface LoginStateListener {

    void onLogin();

    void onLogout();
}
