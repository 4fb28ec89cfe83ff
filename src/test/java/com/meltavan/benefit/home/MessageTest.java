/*
 * Robolectric tests of the message centre against a local BackendServer, starting each test from
 * the splash with cleared prefs. openFrom() clicks a given entry view, checks that the message
 * centre is shown and waits for its first page of ten rows, so every test, from the home screen,
 * the forum tab or the course tab, starts from the same loaded list. The tests cover loading a
 * second page by scrolling, asking again for a page whose request failed, leaving a detail before
 * its reply, and a message deleted on the server after the list was loaded.
 */
package com.meltavan.benefit.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.allara.latte.prefs.PrefsStore;
import com.meltavan.benefit.R;
import com.meltavan.benefit.TestApp;
import com.meltavan.benefit.server.BackendServer;
import com.meltavan.benefit.ui.activity.MainActivity;
import com.meltavan.benefit.ui.fragment.home.MessageCenterDelegate;
import com.meltavan.benefit.ui.fragment.home.MessageDetailDelagate;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    private BackendServer server;
    private MainActivity main;

    @Before
    public void setUp() {
        PrefsStore.clearAll();
        server = BackendServer.start().pointApp();
        // The app is started here rather than per test, so every test begins on the home screen.
        main = (MainActivity) TestApp.startFromSplash();
    }

    @After
    public void tearDown() {
        TestApp.settle();
        server.stop();
    }

    /** 打开消息中心，等第一页（十条，新的在前）显示出来 */
    private RecyclerView openFrom(View entry) {
        // Draining the looper lets the fragment transaction finish before the shown delegate is
        // checked.
        entry.performClick();
        TestApp.idle();
        assertEquals(MessageCenterDelegate.class, TestApp.shown(main).getClass());
        RecyclerView list = TestApp.shown(main).getView().findViewById(R.id.recyclerview);
        // The adapter can be null until the first reply, hence the null check inside the poll.
        TestApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        assertNotNull(TestApp.findText(list, "新课上线：读屏软件使用"));
        return list;
    }

    @Test
    public void messageCentreIsPagedAndATapShowsTheMessage() {
        RecyclerView list = openFrom(main.findViewById(R.id.index_message_center));
        // 滚到底取第二页：剩下最早的两条
        list.scrollToPosition(9);
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 12);
        // Row 11 is scrolled into view so its row is bound before clickText looks for its text.
        list.scrollToPosition(11);
        TestApp.idle();
        TestApp.clickText(main, "系统通知1");

        assertEquals(MessageDetailDelagate.class, TestApp.shown(main).getClass());
        View detail = TestApp.shown(main).getView();
        TestApp.waitFor(() -> TestApp.findText(detail, "这是第1条通知的内容。") != null);
        assertEquals("系统通知1", ((TextView) detail.findViewById(R.id.message_detail_title)).getText().toString());
        // Only the date prefix is checked, since the shown time may carry more after it.
        assertTrue(((TextView) detail.findViewById(R.id.message_detail_time)).getText().toString().startsWith("2024-04-01"));
    }

    @Test
    public void aFailedFurtherPageIsAskedForAgainOnTheNextScroll() {
        RecyclerView list = openFrom(main.findViewById(R.id.index_message_center));
        AtomicBoolean failed = new AtomicBoolean();
        // route returns the handler it replaced; it is kept so the normal page handler can be put
        // back after one failure.
        BackendServer.Api pages = server.route("message/jpushMessage", call -> {
            failed.set(true);
            return BackendServer.fail("系统繁忙");
        });
        list.scrollToPosition(9);
        // The test waits both for the failing handler to be hit and for its reply to be handled,
        // so the retry below cannot meet the failing handler or race the failed reply.
        TestApp.waitFor(failed::get);
        TestApp.waitForReplies();
        server.route("message/jpushMessage", pages);
        // 再滚到底：取的还是第二页
        TestApp.scrollAgainUntil(list, 12);
        list.scrollToPosition(11);
        TestApp.idle();
        assertNotNull(TestApp.findText(list, "系统通知1"));
    }

    @Test
    public void aMessageLeftBeforeItsReplyArrivesDropsIt() {
        openFrom(main.findViewById(R.id.index_message_center));
        // 服务器放开之前已经返回消息中心：详情的回复落在关掉的页面上
        synchronized (server) {
            // The click and the back press happen while the server object's lock is held, so the
            // detail screen is closed before its reply is handled.
            TestApp.clickText(main, "新课上线：读屏软件使用");
            main.onBackPressed();
            TestApp.idle();
        }
        TestApp.waitForReplies();
        // The late detail reply must not push another screen; the message centre stays on top.
        assertEquals(MessageCenterDelegate.class, TestApp.shown(main).getClass());
    }

    @Test
    public void headerIconsOfForumAndCourseTabsOpenTheMessageCentre() {
        TestApp.clickText(main, "论坛");
        // The forum tab's header button is another entry to the same message centre.
        openFrom(TestApp.shown(main).getView().findViewById(R.id.btn_msg));
        main.onBackPressed();
        TestApp.idle();
        TestApp.clickText(main, "课程");
        // The course tab uses a different view id for its message entry, so both are covered.
        openFrom(TestApp.shown(main).getView().findViewById(R.id.comment_message_tv));
    }

    @Test
    public void aMessageGoneFromTheServerShowsItsMessage() {
        openFrom(main.findViewById(R.id.index_message_center));
        // M12 is removed after the list has loaded, so its row is still on screen while the detail
        // request finds nothing.
        server.list("messages").remove(server.find("messages", "infoId", "M12"));
        TestApp.clickText(main, "新课上线：读屏软件使用");

        TestApp.waitFor(() -> "消息不存在".equals(TestApp.latestToast()));
        // The title view stays empty when the detail reply reports no such message.
        assertEquals("", ((TextView) TestApp.shown(main).getView().findViewById(R.id.message_detail_title)).getText().toString());
    }
}
