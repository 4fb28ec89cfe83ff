/*
 * Keys for CallbackManager; ON_CROP is the only entry.
 */
package com.allara.latte.util.callback;

public enum CallbackType {
    ON_CROP
}
