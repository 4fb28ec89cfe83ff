/*
 * Hosts the app's four bottom tabs and reacts to two app-wide events on the main thread. buildTabs
 * fixes the tab order, icons and labels, and getDefaultTabIndex selects the first tab. The event
 * handlers push the message center or the login page on top of the tab container. onResume and
 * onPause report this page's visibility to the analytics agent.
 */
package com.meltavan.benefit.ui.fragment;

import android.support.v4.content.ContextCompat;
import com.blankj.utilcode.util.ToastUtils;

import com.meltavan.benefit.R;
import com.meltavan.benefit.event.NumberHolder;
import com.meltavan.benefit.ui.fragment.PersonalCenter.PersonalDelegate;
import com.meltavan.benefit.ui.fragment.course.CurriculumListDelegate;
import com.meltavan.benefit.ui.fragment.forum.ForumDelegate;
import com.meltavan.benefit.ui.fragment.home.MessageCenterDelegate;
import com.meltavan.benefit.ui.fragment.login.LoginSelectionDelegate;
import com.allara.latte.account.LoginManager;
import com.allara.latte.event.LoginEvent;
import com.allara.latte.delegates.bottom.BaseBottomDelegate;
import com.allara.latte.delegates.bottom.BottomBarBuilder;
import com.allara.latte.delegates.bottom.BottomDelegate;
import com.allara.latte.delegates.bottom.BottomTabItem;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description 主tab容器界面
 */

public class MainTabDelegate extends BaseBottomDelegate {
    @Override
    public LinkedHashMap<BottomTabItem, BottomDelegate> buildTabs(BottomBarBuilder builder) {
        // A LinkedHashMap keeps insertion order, so the tabs appear as home, course, forum,
        // personal, and index 0 from getDefaultTabIndex is the home tab.
        final LinkedHashMap<BottomTabItem, BottomDelegate> items = new LinkedHashMap<>();
        items.put(new BottomTabItem(
                R.drawable.ic_home_tab,
                R.drawable.ic_home_tab_selected, getString(R.string.main_bottom_tab_index)), new IndexDelegate());
        items.put(new BottomTabItem(R.drawable.ic_course_tab, R.drawable.ic_course_tab_selected, getString(R.string.main_bottom_tab_course)), new CurriculumListDelegate());
        items.put(new BottomTabItem(R.drawable.ic_forum_tab, R.drawable.ic_forum_tab_selected, getString(R.string.main_bottom_tab_forum)), new ForumDelegate());
        items.put(new BottomTabItem(R.drawable.ic_personal_tab, R.drawable.ic_personal_tab_selected, getString(R.string.main_bottom_tab_personal)), new PersonalDelegate());
        return builder.addItems(items).build();
    }

    @Override
    public int[] getTabColors() {
        // Two resolved colors, grey then blue, are handed to the base class for the tab states.
        return new int[]{ContextCompat.getColor(getContext(), R.color.primary_grey), ContextCompat.getColor(getContext(), R.color.primary_blue)};
    }

    @Override
    public int getDefaultTabIndex() {
        return 0;
    }

    /**
     * Only an event whose number is 1 does anything; any other value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NumberHolder event) {
        //跳转到消息中心页面
        if (event.number == 1) {
            MessageCenterDelegate delegate = MessageCenterDelegate.newInstance();
            getSupportDelegate().start(delegate);
        }
    }

    /**
     * 接收EventBus消息，需要重新登录时跳转到登录页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginEvent event) {
        if (event.needLogin) {
            ToastUtils.showShort("请登陆");
            // The login flag is cleared before the login page starts, so code that checks
            // LoginManager sees the user as logged out from then on.
            LoginManager.setLoggedIn(false);
            getSupportDelegate().start(new LoginSelectionDelegate());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each onResume report is paired with the onPause report below, so the analytics session
        // for this page opens and closes with its visibility.
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getContext());
    }

}
