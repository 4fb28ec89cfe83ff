/*
 * Starts the app from its splash screen with no server reachable. The test checks that the main
 * activity opens on the home tab and that each bottom tab label shows its own screen. TestApp
 * helpers start the app, click by visible text and report the shown delegate. idle runs after each
 * test.
 */
package com.meltavan.benefit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.allara.latte.config.AppConfig;
import com.meltavan.benefit.ui.activity.MainActivity;
import com.meltavan.benefit.ui.fragment.IndexDelegate;
import com.meltavan.benefit.ui.fragment.PersonalCenter.PersonalDelegate;
import com.meltavan.benefit.ui.fragment.course.CurriculumListDelegate;
import com.meltavan.benefit.ui.fragment.forum.ForumDelegate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void noBackend() {
        // 没有后台：请求都失败，页面照样显示
        AppConfig.apiUrl = "http://127.0.0.1:9/";
    }

    @After
    public void idle() {
        TestApp.idle();
    }

    @Test
    public void splashOpensMainOnHomeTabAndEachTabShowsItsScreen() {
        // The splash screen must lead to MainActivity, and the home tab's IndexDelegate must be
        // shown first.
        Activity activity = TestApp.startFromSplash();
        assertTrue(activity instanceof MainActivity);
        FragmentActivity main = (FragmentActivity) activity;
        assertEquals(IndexDelegate.class, TestApp.shown(main).getClass());

        TestApp.clickText(main, "课程");
        assertEquals(CurriculumListDelegate.class, TestApp.shown(main).getClass());
        TestApp.clickText(main, "论坛");
        assertEquals(ForumDelegate.class, TestApp.shown(main).getClass());
        TestApp.clickText(main, "我的");
        assertEquals(PersonalDelegate.class, TestApp.shown(main).getClass());
        // Going back to the first tab shows IndexDelegate again after the other tabs were visited.
        TestApp.clickText(main, "首页");
        assertEquals(IndexDelegate.class, TestApp.shown(main).getClass());
    }
}
