/*
 * Single-method callback that receives one result of type T.
 */
package com.allara.latte.util.callback;

public interface ResultCallback<T> {
    void onResult(T result);
}
