/*
 * Adapts a TaskCallback into a TimerTask, so a Timer can run onRun; a null callback makes it do
 * nothing.
 */
package com.allara.latte.task;

import java.util.TimerTask;

/**
 * 回调任务
 */
public class CallbackTask extends TimerTask {

    private TaskCallback callback = null;

    public CallbackTask(TaskCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback != null) callback.onRun();
    }
}
