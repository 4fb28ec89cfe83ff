/*
 * Drives the course detail screen against a local BackendServer, checking both what the screen
 * shows and what it stored on the server. Each test clears stored prefs, starts a fresh server
 * that the app is pointed at, and boots MainActivity from the splash. Most tests log in through
 * the My tab, then tap a course so that open can build CourseDetailDelegate from the Intent that
 * tap recorded. Assertions read the views and the server's JSON lists (courses, courseSeelogs,
 * courseCollections, courseComments) to show which requests the screen made. tearDown settles the
 * app before it stops the server.
 */
package com.meltavan.benefit.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.allara.latte.config.AppConfig;
import com.allara.latte.prefs.PrefsStore;
import com.allara.latte.ui.recycler.MultipleItemEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.meltavan.benefit.R;
import com.meltavan.benefit.TestApp;
import com.meltavan.benefit.key.CourseCommentField;
import com.meltavan.benefit.server.BackendServer;
import com.meltavan.benefit.ui.activity.MainActivity;
import com.meltavan.benefit.ui.fragment.course.CourseDetailDelegate;
import com.meltavan.benefit.ui.fragment.course.GSYSampleADVideoPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** Course detail: the course and its video, the intro, related courses, the watch log, collecting, comments. */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailTest {

    /**
     * A new server per test, started in setUp and stopped in tearDown; its lists begin from the
     * same seed data each time.
     */
    private BackendServer server;
    private MainActivity main;
    /**
     * Reassigned by every open call and by the logged-out test, so it always holds the detail
     * screen built most recently.
     */
    private CourseDetailDelegate detail;

    @Before
    public void setUp() {
        // Clearing prefs first keeps a token or setting from an earlier test from carrying over,
        // so each test starts logged out.
        PrefsStore.clearAll();
        // The server is started and the app pointed at it before the splash launches, so the app's
        // first requests already reach it.
        server = BackendServer.start().pointApp();
        main = (MainActivity) TestApp.startFromSplash();
    }

    @After
    public void tearDown() {
        TestApp.settle();
        server.stop();
    }

    @Test
    public void detailShowsTheCourseItsVideoIntroAndRelatedCoursesAndLogsTheWatch() {
        logIn();
        open("导盲犬入门课");
        GSYSampleADVideoPlayer player = detail.findViewById(R.id.ad_player);
        // mUrl is private to the player, so it is read by reflection: the expected URL is the file
        // base plus the course's video path.
        assertEquals(AppConfig.fileUrl + "/video/course1.mp4", ReflectionHelpers.getField(player, "mUrl"));
        assertEquals("导盲犬入门课", player.getTitleTextView().getText().toString());
        // The pay bar stays hidden for C1, which is a free course.
        assertEquals(View.GONE, detail.findViewById(R.id.charge_course_ry).getVisibility());
        // 观看记录：第一次看的人数加一，再看不加
        TestApp.waitFor(() -> "321".equals(server.find("courses", "infoId", "C1").get("courseLooked").getAsString()));
        // Exactly one seelog row is recorded for C1 by this user.
        assertEquals(1, server.items("courseSeelogs", l -> "C1".equals(l.get("courseId").getAsString())).size());

        detail.findViewById(R.id.open_course_introdu).performClick();
        TestApp.idle();
        // The intro opens as a PopupWindow, so it is found through the application shadow's latest
        // popup and not in the activity's views.
        PopupWindow intro = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(intro.isShowing());
        assertEquals("导盲犬入门课", ((TextView) intro.getContentView().findViewById(R.id.detail_title)).getText().toString());
        assertEquals("认识导盲犬，了解它能做什么。", ((TextView) intro.getContentView().findViewById(R.id.detail_content)).getText().toString());

        // 相关课程：打开的是关联的那门课
        RecyclerView related = detail.findViewById(R.id.course_detail_rw);
        // The related list holds two rows, and the one tapped below leads to C2.
        assertEquals(2, related.getAdapter().getItemCount());
        assertNotNull(TestApp.findText(related, "与导盲犬一起出行"));
        related.getLayoutManager().findViewByPosition(0).performClick();
        // The Intent is taken from the detail activity's shadow, not from main, because the detail
        // screen starts the related course itself.
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals("C2", next.getStringExtra("courseId"));
        // The courseIsfree extra is "0" because C2 is paid.
        assertEquals("0", next.getStringExtra("courseIsfree"));

        // Opening C1 a second time must not count the view again. The count stays at 321 once all
        // replies have arrived.
        open("导盲犬入门课");
        TestApp.waitForReplies();
        assertEquals("321", server.find("courses", "infoId", "C1").get("courseLooked").getAsString());
    }

    @Test
    public void aPaidCourseNotBoughtShowsThePayBarWithoutItsVideo() {
        logIn();
        open("与导盲犬一起出行");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.charge_course_ry).getVisibility());
        // C2 carries the ¥39 price that is also shown on the course tab.
        assertEquals("¥39", ((TextView) detail.findViewById(R.id.detail_course_price)).getText().toString());
        // A paid course that has not been bought gets only the bare file base as its URL, with no
        // video path appended.
        assertEquals(AppConfig.fileUrl, ReflectionHelpers.getField(detail.findViewById(R.id.ad_player), "mUrl"));
    }

    @Test
    public void collectAndUncollectACourse() {
        logIn();
        open("盲文基础");
        // The collect button belongs to the video player, not to the activity layout, so it is
        // reached through the player.
        View collect = ((GSYSampleADVideoPlayer) detail.findViewById(R.id.ad_player)).getCollectButton();
        collect.performClick();
        TestApp.waitFor(() -> "收藏成功".equals(TestApp.latestToast()));
        // The shadow drawable's source resource id shows which icon the button now uses.
        assertEquals(R.drawable.ic_collected, shadowOf(collect.getBackground()).getCreatedFromResId());
        assertEquals(1, server.items("courseCollections", c -> "C3".equals(c.get("courseId").getAsString())).size());

        // 再打开时是已收藏的，点一下取消
        open("盲文基础");
        collect = ((GSYSampleADVideoPlayer) detail.findViewById(R.id.ad_player)).getCollectButton();
        assertEquals(R.drawable.ic_collected, shadowOf(collect.getBackground()).getCreatedFromResId());
        // Pending main-looper work runs before the tap, so the tap acts on the collected state
        // that has just loaded.
        TestApp.idle();
        collect.performClick();
        TestApp.waitFor(() -> "取消收藏成功".equals(TestApp.latestToast()));
        assertEquals(R.drawable.ic_collect_default, shadowOf(collect.getBackground()).getCreatedFromResId());
        // Uncollecting removes C3's collection row, which leaves the list empty for C3.
        assertTrue(server.items("courseCollections", c -> "C3".equals(c.get("courseId").getAsString())).isEmpty());
    }

    @Test
    public void withoutLoginNothingIsCollectedCommentedOrLogged() {
        // Counts are taken before anything runs, so the end of the test can show that nothing was
        // added.
        int collections = server.list("courseCollections").size();
        int seelogs = server.list("courseSeelogs").size();
        // 课程条目由搜索打开也要登录，这里直接按详情页的 Intent 打开
        detail = Robolectric.buildActivity(CourseDetailDelegate.class, new Intent(main, CourseDetailDelegate.class)
                .putExtra("courseId", "C1").putExtra("courseIsfree", "1")).setup().get();
        TestApp.waitFor(() -> TestApp.findText(detail.getWindow().getDecorView(), "导盲犬入门课") != null);
        ((GSYSampleADVideoPlayer) detail.findViewById(R.id.ad_player)).getCollectButton().performClick();
        assertEquals("请先登录", TestApp.latestToast());
        // Tapping course_detail_down comes before the send tap, and the send tap answers 请先登录 just
        // as the collect tap did.
        detail.findViewById(R.id.course_detail_down).performClick();
        TestApp.idle();
        detail.findViewById(R.id.course_detail_send).performClick();
        assertEquals("请先登录", TestApp.latestToast());
        TestApp.idle();
        assertEquals(collections, server.list("courseCollections").size());
        assertEquals(seelogs, server.list("courseSeelogs").size());
        // courseLooked stays at its seed value of 320, so a logged-out view is not counted.
        assertEquals("320", server.find("courses", "infoId", "C1").get("courseLooked").getAsString());
    }

    @Test
    public void commentsPageOnHideUnapprovedOnesAndShowANewComment() {
        // 再加 12 条更早的评论，隔一条一条未通过审核：共 15 条，最新的一条也未通过
        for (int i = 1; i <= 12; i++) {
            // Each copy of CM1 keeps CM1's other fields, including its course, and gets a new
            // infoId and text.
            JsonObject comment = server.find("courseComments", "infoId", "CM1").deepCopy();
            comment.addProperty("infoId", "OLD" + i);
            comment.addProperty("memberInfo", "早先的评论" + i);
            // Even i is approved ("1") and odd i is not, so the twelve copies contribute six
            // approved comments.
            comment.addProperty("courseSee", i % 2 == 0 ? "1" : "0");
            // createDate goes down by i, so OLD1 is the newest copy and OLD12 the oldest, which
            // places OLD12 last in the list.
            comment.addProperty("createDate", String.valueOf(1700000000000L - i));
            server.list("courseComments").add(comment);
        }
        logIn();
        open("导盲犬入门课");
        TabLayout tabs = detail.findViewById(R.id.dialog_mod_icon_tablayout);
        // The tab counts approved comments only: six approved copies plus two of the three seeded
        // comments gives 8.
        assertEquals("评论(8）", ((TextView) tabs.getTabAt(2).getCustomView().findViewById(R.id.tv_left_tab)).getText().toString());
        tabs.getTabAt(2).select();
        RecyclerView list = detail.findViewById(R.id.course_detail_comment_rw);
        // The first page holds 10 of the 15 comments, approved or not.
        TestApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        assertNotNull(TestApp.findText(list, "希望多讲讲导盲犬的日常照顾。"));
        // The text of the unapproved seeded comment is not found in the list.
        assertNull(TestApp.findText(list, "广告内容，已屏蔽"));
        // 一行行往下滚，行会复用：通过审核的评论都显示，未通过的隐去；滚到第十条接上第二页
        for (int position = 0; position < 15; position++) {
            int shown = position;
            // Reaching row ten loads the second page, so the loop waits until the adapter holds
            // the position it is about to scroll to.
            TestApp.waitFor(() -> list.getAdapter().getItemCount() > shown);
            list.scrollToPosition(position);
            TestApp.idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                // The row's adapter position maps it back to its data item, whose courseSee field
                // decides whether the author view should show.
                MultipleItemEntity item = (MultipleItemEntity) ((BaseQuickAdapter) list.getAdapter()).getData().get(list.getChildAdapterPosition(row));
                assertEquals("1".equals(item.getField(CourseCommentField.COURSESEE)) ? View.VISIBLE : View.GONE,
                        row.findViewById(R.id.comment_author).getVisibility());
            }
        }
        // OLD12, the oldest comment, is found only once the second page has been joined.
        assertNotNull(TestApp.findText(list, "早先的评论12"));

        // 空评论不发；发一条后列表从头显示它。再次选中评论页后照样能发
        comment("  ");
        comment("讲得真好");
        TestApp.waitFor(() -> "发表评论成功".equals(TestApp.latestToast()));
        // The list view is looked up again and the earlier reference is not reused.
        RecyclerView reloaded = detail.findViewById(R.id.course_detail_comment_rw);
        TestApp.waitFor(() -> TestApp.findText(reloaded, "讲得真好") != null);
        tabs.getTabAt(0).select();
        tabs.getTabAt(2).select();
        // 重新选中时评论页先取一次列表，等它到了再发
        TestApp.waitForReplies();
        comment("还想看下一节");
        RecyclerView again = detail.findViewById(R.id.course_detail_comment_rw);
        TestApp.waitFor(() -> TestApp.findText(again, "还想看下一节") != null);
        JsonObject posted = server.find("courseComments", "memberInfo", "讲得真好");
        // The posted comment records the logged-in user's name in memberNa.
        assertEquals("小明", posted.get("memberNa").getAsString());
        // There were 15 comments for C1 before, and the two non-blank posts bring the total to 17.
        assertEquals(17, server.items("courseComments", c -> "C1".equals(c.get("courseId").getAsString())).size());
    }

    @Test
    public void aCourseWithoutAVideoStillShowsItsDetail() {
        // Without courseAffixurl the detail still loads. The title is set, and the player gets
        // only the bare file base.
        server.find("courses", "infoId", "C1").remove("courseAffixurl");
        logIn();
        open("导盲犬入门课");
        assertEquals("导盲犬入门课", ((TextView) detail.findViewById(R.id.couse_detail_title_tv)).getText().toString());
        assertEquals(AppConfig.fileUrl, ReflectionHelpers.getField(detail.findViewById(R.id.ad_player), "mUrl"));
    }

    @Test
    public void aCommentPageThatFailsToLoadIsAskedAgain() {
        // The copies keep CM1's courseSee, so C1 has 15 comments: 10 on the first page and 5 on
        // the second.
        for (int i = 1; i <= 12; i++) {
            JsonObject comment = server.find("courseComments", "infoId", "CM1").deepCopy();
            comment.addProperty("infoId", "OLD" + i);
            comment.addProperty("createDate", String.valueOf(1700000000000L - i));
            server.list("courseComments").add(comment);
        }
        logIn();
        open("导盲犬入门课");
        TabLayout tabs = detail.findViewById(R.id.dialog_mod_icon_tablayout);
        tabs.getTabAt(2).select();
        RecyclerView list = detail.findViewById(R.id.course_detail_comment_rw);
        TestApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        // 翻页时课程没了（答的不是成功）：列表不变；课程回来后滑回顶再往下滑，接上的是第二页
        JsonObject course = server.find("courses", "infoId", "C1");
        // With C1 removed, the comment page request gets a reply that is not a success.
        server.list("courses").remove(course);
        list.scrollToPosition(9);
        // 加载更多隔一秒才发请求
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestApp.waitForReplies();
        // The failed page leaves the list at its first 10 rows.
        assertEquals(10, list.getAdapter().getItemCount());
        server.list("courses").add(course);
        // The list already sits at row 9, so it is walked down from the top to reach the last row
        // again and start a new load-more.
        for (int position = 0; position <= 9; position++) {
            list.scrollToPosition(position);
            TestApp.idle();
        }
        // The retry asks for the same second page, which brings the total to 15.
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 15);
    }

    /**
     * The login goes through the My tab and the account page, then returns to the course tab. It
     * waits for 盲文速记 so that later taps find the course rows loaded.
     */
    private void logIn() {
        TestApp.clickText(main, "我的");
        TestApp.clickText(main, "我的账户");
        TestApp.logIn(main, "13800000001", "123456");
        TestApp.clickText(main, "课程");
        TestApp.waitFor(() -> TestApp.findText(TestApp.shown(main).getView(), "盲文速记") != null);
    }

    /** Taps the course in the course tab and starts the detail screen it asks for. */
    private void open(String course) {
        TestApp.clickText(main, course);
        // Robolectric records the Intent instead of starting the activity, so the detail screen is
        // built here from exactly what the tap asked for.
        Intent intent = shadowOf(main).getNextStartedActivity();
        detail = Robolectric.buildActivity(CourseDetailDelegate.class, intent).setup().get();
        TabLayout tabs = detail.findViewById(R.id.dialog_mod_icon_tablayout);
        // Three tabs mean the detail has loaded. Tests use index 2 as the comments tab.
        TestApp.waitFor(() -> tabs.getTabCount() == 3);
    }

    private void comment(String text) {
        ((EditText) detail.findViewById(R.id.course_detail_ed)).setText(text);
        detail.findViewById(R.id.course_detail_send).performClick();
        // Idling runs the send click's main-looper work before the caller checks toasts or the
        // server.
        TestApp.idle();
    }
}
