/*
 * Single-activity host: it builds a FrameLayout with id delegate_container as its whole content
 * and puts the page from getRootDelegate into it through its SupportDelegate, on top of which
 * later pages are pushed.
 */
package com.allara.latte.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import com.allara.latte.R;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.delegates.SupportDelegate;

/**
 * 单Activity容器，加载根页面，页面之间由SupportDelegate切换
 */
public abstract class BaseActivity extends AppCompatActivity {

    private final SupportDelegate DELEGATE = new SupportDelegate(this);
    private boolean personalHidden = true;

    public abstract LatteDelegate getRootDelegate();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final FrameLayout container = new FrameLayout(this);
        // SupportDelegate looks up the top page by this id, so the container must carry it.
        container.setId(R.id.delegate_container);
        setContentView(container);
        // On recreation the fragment manager restores the pages itself; adding the root again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            DELEGATE.loadRootFragment(R.id.delegate_container, getRootDelegate());
        }
    }

    public SupportDelegate getSupportDelegate() {
        return DELEGATE;
    }

    // 个人中心页面是否隐藏
    public void setPersonalHidden(boolean hidden) {
        this.personalHidden = hidden;
    }
}
