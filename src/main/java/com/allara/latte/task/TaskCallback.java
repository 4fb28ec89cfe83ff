/*
 * A single-method hook that CallbackTask invokes when its timer fires.
 */
package com.allara.latte.task;

/**
 * 任务回调接口
 */
public interface TaskCallback {
    void onRun();
}
