/*
 * Pushes and pops LatteDelegate pages in the activity's delegate_container through its support
 * FragmentManager. One instance is built per activity or per page, and both kinds resolve to the
 * same activity's manager.
 */
package com.allara.latte.delegates;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.allara.latte.R;

/**
 * 页面栈：新页面盖在当前页面之上并进入回退栈，返回键或pop()回到上一页
 */
public class SupportDelegate {

    private final FragmentActivity ACTIVITY;
    private final LatteDelegate DELEGATE;

    public SupportDelegate(FragmentActivity activity) {
        this.ACTIVITY = activity;
        this.DELEGATE = null;
    }

    public SupportDelegate(LatteDelegate delegate) {
        this.ACTIVITY = null;
        this.DELEGATE = delegate;
    }

    // 页面出栈后仍返回它所在的Activity，连续两次返回键时用到
    public FragmentActivity getActivity() {
        return ACTIVITY != null ? ACTIVITY : (FragmentActivity) DELEGATE._mActivity;
    }

    private FragmentManager getManager() {
        return getActivity().getSupportFragmentManager();
    }

    // 加载根页面
    public void loadRootFragment(int containerId, LatteDelegate root) {
        // The root is added without a back stack entry, so pop never removes it; its tag is the
        // class name.
        getManager().beginTransaction().add(containerId, root, root.getClass().getName()).commit();
    }

    public void start(LatteDelegate to) {
        final FragmentManager manager = getManager();
        // The page most recently added to the container, which is the current top.
        final Fragment top = manager.findFragmentById(R.id.delegate_container);
        final String tag = to.getClass().getName();
        // The add and the hide share one back stack entry, so popping it removes the new page and
        // shows the old one again; with an empty container nothing is recorded to pop.
        if (top != null) {
            manager.beginTransaction().add(R.id.delegate_container, to, tag).hide(top)
                    .addToBackStack(tag).commit();
        } else {
            manager.beginTransaction().add(R.id.delegate_container, to, tag).commit();
        }
    }

    // 关闭当前页面并打开新页面
    public void startWithPop(LatteDelegate to) {
        pop();
        start(to);
    }

    public void pop() {
        getManager().popBackStack();
    }
}
