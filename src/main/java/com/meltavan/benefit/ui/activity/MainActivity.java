/*
 * Hosts the root tab delegate inside a sliding side menu and relays menu and push actions over
 * EventBus. onCreate initialises Latte, posts a NumberHolder when launched with push_type 1,
 * builds the locked menu, and only then registers for events; onDestroy unregisters.
 * ClassifyListHolder events fill the menu, a tap broadcasts its position as an IndexHolder, and
 * other events toggle or lock the menu. Key presses go first to a web fragment on top.
 */
package com.meltavan.benefit.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.meltavan.benefit.R;
import com.meltavan.benefit.adapter.ClassifyMenuAdapter;
import com.meltavan.benefit.event.ClassifyListHolder;
import com.meltavan.benefit.event.FlagHolder;
import com.meltavan.benefit.event.IndexHolder;
import com.meltavan.benefit.event.NumberHolder;
import com.meltavan.benefit.event.ToggleMenuEvent;
import com.meltavan.benefit.model.Classify;
import com.meltavan.benefit.ui.fragment.MainTabDelegate;
import com.meltavan.benefit.ui.fragment.forum.AgentWebFragment;
import com.meltavan.benefit.utils.UiUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.allara.latte.activities.BaseActivity;
import com.allara.latte.app.Latte;
import com.allara.latte.delegates.LatteDelegate;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.yarolegovich.slidingrootnav.SlidingRootNav;
import com.yarolegovich.slidingrootnav.SlidingRootNavBuilder;
import com.yarolegovich.slidingrootnav.SlidingRootNavLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity {
    private SlidingRootNav slidingRootNav;
    private MenuViews menuViews;
    private AgentWebFragment agentWebFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar supportActionBar = getSupportActionBar();
                    if (supportActionBar != null) {
                        supportActionBar.hide();
                    }

        Latte.getInstance().init(this);
        if (getIntent().getExtras() != null) {
            // Only push_type 1 triggers an event; Bundle.getInt returns 0 when the key is absent,
            // so a plain launch posts nothing.
            if (getIntent().getExtras().getInt("push_type") == 1) {
                postPushEvent(getIntent().getExtras().getInt("push_type"));
            }
        }
        initSlidingMenu();
        // Registration comes after the menu is built, so the subscriber methods below can rely on
        // menuViews and slidingRootNav being set.
        EventBus.getDefault().register(this);
    }

    private void postPushEvent(int pushType) {
        if (pushType == 1) {
            // 冷启动时标签页还在待执行的事务里，先让它建好（注册事件）再发
            getSupportFragmentManager().executePendingTransactions();
            EventBus.getDefault().post(new NumberHolder(pushType));
        }
    }

    @Override
    public LatteDelegate getRootDelegate() {
        return new MainTabDelegate();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // onNewIntent covers a push arriving while the activity already exists, so push_type 1
        // still posts its NumberHolder; setIntent is not called, so getIntent keeps returning the
        // launching intent.
        super.onNewIntent(intent);
        if (intent.getExtras() != null) {
            if (intent.getExtras().getInt("push_type") == 1) {
                postPushEvent(intent.getExtras().getInt("push_type"));
            }
        }
    }

    private void initSlidingMenu() {
        // The drag distance is 80% of getScreenSize(this)[0], truncated by the int cast, e.g.
        // 1080 gives 864.
        this.slidingRootNav = new SlidingRootNavBuilder(this).withMenuLocked(true).withDragDistancePx((int) (UiUtils.getScreenSize(this)[0] * 0.8d)).withMenuLayout(R.layout.menu_slide_mall).withRootViewScale(1.0f).withRootViewElevation(1).inject();
        SlidingRootNavLayout layout = this.slidingRootNav.getLayout();
        this.menuViews = new MenuViews();
        this.menuViews.menuRecycler = layout.findViewById(R.id.menu_rv);
        // The adapter starts with no data; ClassifyListHolder events supply the categories later
        // through setMenuDataEvent.
        this.menuViews.adapter = new ClassifyMenuAdapter(null);
        this.menuViews.menuRecycler.setAdapter(this.menuViews.adapter);
        this.menuViews.menuRecycler.setLayoutManager(new LinearLayoutManager(this));
        this.menuViews.adapter.setOnItemChildClickListener((adapter, view, position) -> {
            onMenuItemClick(adapter, view, position);
        });
    }

    private void onMenuItemClick(BaseQuickAdapter adapter, View view, int position) {
        int index = 0;
        // Every Classify is visited, so only the tapped position ends up selected and all the
        // others are cleared; for example, tapping position 2 in a list of four leaves only item 2
        // selected.
        while (index < adapter.getData().size()) {
            ((Classify) adapter.getData().get(index)).isSelected = position == index;
            index++;
        }
        this.menuViews.adapter.notifyDataSetChanged();
        EventBus.getDefault().post(new IndexHolder(position));
    }

    @Subscribe
    public void setMenuDataEvent(ClassifyListHolder holder) {
        this.menuViews.adapter.setClassifies(holder.classifies);
    }

    @Subscribe
    public void toggleMenuEvent(ToggleMenuEvent event) {
        if (this.slidingRootNav != null) {
            if (this.slidingRootNav.isMenuOpened()) {
                this.slidingRootNav.closeMenu();
            } else {
                this.slidingRootNav.openMenu();
            }
        }
    }

    @Subscribe
    public void lockedMenuEvent(FlagHolder flag) {
        // flag.locked is passed straight through, so true locks the menu.
        this.slidingRootNav.setMenuLocked(flag.locked);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here balances the register call in onCreate, so EventBus stops holding and
        // calling this activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 最上面的页面是网页时按键先交给它
        Fragment top = getSupportFragmentManager().findFragmentById(R.id.delegate_container);
        // The field is reassigned on every key press, so it reflects whichever fragment is on top
        // at that moment, or null.
        this.agentWebFragment = top instanceof AgentWebFragment ? (AgentWebFragment) top : null;
        if (this.agentWebFragment != null) {
            return this.agentWebFragment.onKey(keyCode, event) || super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on to the share API so that flows it started from this activity
        // receive their callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Groups the menu's RecyclerView and adapter; the outer activity reads and writes menuRecycler
     * directly even though it is private.
     */
    public class MenuViews {
        public ClassifyMenuAdapter adapter;
        private RecyclerView menuRecycler;
    }
}
