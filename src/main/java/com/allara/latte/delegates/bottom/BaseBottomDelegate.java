/*
 * Bottom-tab container page: onCreate reads the tab items and their pages from buildTabs in order
 * and registers with EventBus, and onBindView inflates one tab view per item into bottom_bar and
 * adds every page as a child, hiding all but the current one. switchTab hides the current child,
 * shows the chosen one and recolors the tabs; tab clicks and SwitchTabEvent both go through it.
 */
package com.allara.latte.delegates.bottom;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allara.latte.R;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.event.SwitchTabEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 底部导航容器：每个标签一个子页面，点击标签或收到SwitchTabEvent时切换
 */
public abstract class BaseBottomDelegate extends LatteDelegate {

    /**
     * Two parallel lists in the map's insertion order: index i of TAB_ITEMS is the tab for page i
     * of ITEM_DELEGATES.
     */
    private final ArrayList<BottomTabItem> TAB_ITEMS = new ArrayList<>();
    private final ArrayList<BottomDelegate> ITEM_DELEGATES = new ArrayList<>();
    private LinearLayoutCompat mBottomBar = null;
    private int mCurrentDelegate = 0;
    private int mTabColor = 0;
    private int mTabSelectedColor = 0;

    public abstract LinkedHashMap<BottomTabItem, BottomDelegate> buildTabs(BottomBarBuilder builder);

    // {未选中颜色, 选中颜色}
    public abstract int[] getTabColors();

    public abstract int getDefaultTabIndex();

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_bottom;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCurrentDelegate = getDefaultTabIndex();
        for (Map.Entry<BottomTabItem, BottomDelegate> item : buildTabs(new BottomBarBuilder()).entrySet()) {
            TAB_ITEMS.add(item.getKey());
            ITEM_DELEGATES.add(item.getValue());
        }
        // Registered here and unregistered in onDestroy; the two must stay paired, or EventBus
        // keeps a reference to a destroyed page.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // Needs at least two entries: index 0 is the normal title color and index 1 the selected
        // one.
        final int[] colors = getTabColors();
        mTabColor = colors[0];
        mTabSelectedColor = colors[1];
        mBottomBar = rootView.findViewById(R.id.bottom_bar);
        for (int i = 0; i < TAB_ITEMS.size(); i++) {
            // Inflated with attachToRoot false so the bar's layout params apply; the view is
            // attached by addView below.
            final View tab = getLayoutInflater().inflate(R.layout.bottom_item_icon_text_layout, mBottomBar, false);
            final int index = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchTab(index);
                }
            });
            mBottomBar.addView(tab);
        }
        // On restore the child manager brings the pages back itself; adding them again would
        // duplicate them.
        if (savedInstanceState == null) {
            final FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            for (int i = 0; i < ITEM_DELEGATES.size(); i++) {
                transaction.add(R.id.bottom_bar_delegate_container, ITEM_DELEGATES.get(i));
                if (i != mCurrentDelegate) {
                    transaction.hide(ITEM_DELEGATES.get(i));
                }
            }
            transaction.commit();
        }
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < mBottomBar.getChildCount(); i++) {
            final View tab = mBottomBar.getChildAt(i);
            final BottomTabItem item = TAB_ITEMS.get(i);
            // Tab views and TAB_ITEMS share indexes, so the bar must hold exactly the tabs added
            // in onBindView.
            final boolean selected = i == mCurrentDelegate;
            final ImageView icon = tab.findViewById(R.id.icon_bottom_item);
            final TextView title = tab.findViewById(R.id.tv_bottom_item);
            icon.setImageResource(selected ? item.getSelectedIcon() : item.getIcon());
            title.setText(item.getTitle());
            title.setTextColor(selected ? mTabSelectedColor : mTabColor);
        }
    }

    public void switchTab(int index) {
        // Ignores the current tab and out-of-range indexes; e.g. with three tabs and tab 0 shown,
        // switchTab(2) hides page 0 and shows page 2, while switchTab(3) does nothing.
        if (index == mCurrentDelegate || index < 0 || index >= ITEM_DELEGATES.size()) {
            return;
        }
        getChildFragmentManager().beginTransaction()
                .hide(ITEM_DELEGATES.get(mCurrentDelegate))
                .show(ITEM_DELEGATES.get(index))
                .commit();
        mCurrentDelegate = index;
        updateTabs();
    }

    /**
     * Delivered on the main thread, as fragment transactions and view updates require.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchTabEvent(SwitchTabEvent event) {
        switchTab(event.index);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
