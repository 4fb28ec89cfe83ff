/*
 * Robolectric tests of the home screen against a local BackendServer, run fresh for each test
 * after stored prefs are cleared. start() launches MainActivity through the splash and polls until
 * all four home requests (topics, course strip, pinned posts, banners) have filled the window. The
 * tests then check what the server data puts on screen, that an activity torn down before its
 * replies arrive does not fail the run, and that each home entry opens the expected delegate or
 * activity. back() returns to the home screen between entries, and tearDown settles the app before
 * stopping the server.
 */
package com.meltavan.benefit.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.allara.latte.config.AppConfig;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.delegates.web.route.RouteKeys;
import com.allara.latte.prefs.PrefsStore;
import com.bigkoo.convenientbanner.adapter.CBPageAdapter;
import com.meltavan.benefit.R;
import com.meltavan.benefit.TestApp;
import com.meltavan.benefit.server.BackendServer;
import com.meltavan.benefit.ui.activity.MainActivity;
import com.meltavan.benefit.ui.fragment.SeeingEyeDogDelegate;
import com.meltavan.benefit.ui.fragment.course.ChargeCourseList;
import com.meltavan.benefit.ui.fragment.course.CourseDetailDelegate;
import com.meltavan.benefit.ui.fragment.course.SubjectChargeCourseList;
import com.meltavan.benefit.ui.fragment.course.SubjectCourseList;
import com.meltavan.benefit.ui.fragment.forum.AgentWebFragment;
import com.meltavan.benefit.ui.fragment.forum.ForumDelegate;
import com.meltavan.benefit.ui.fragment.home.ConsultDetailDelegate;
import com.meltavan.benefit.ui.fragment.home.CrowdfundingDelegate;
import com.meltavan.benefit.ui.fragment.home.DogCenterDelegate;
import com.meltavan.benefit.ui.fragment.home.MessageCenterDelegate;
import com.meltavan.benefit.ui.fragment.home.SearchDelegate;
import com.meltavan.benefit.ui.fragment.home.UsedGoodCenterDelegate;
import com.meltavan.benefit.ui.fragment.login.LoginSelectionDelegate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * A new server per test, so data changed by one test, such as an unpinned post, does not carry
     * into the next.
     */
    private BackendServer server;
    /**
     * main and root are only set by start(), so tests that use them must call start() first.
     */
    private MainActivity main;
    private View root;

    @Before
    public void setUp() {
        // Clears stored prefs so a login or token saved by an earlier test in the same process
        // does not change what the home screen requests or shows.
        PrefsStore.clearAll();
        server = BackendServer.start().pointApp();
    }

    @After
    public void tearDown() {
        TestApp.settle();
        server.stop();
    }

    private void start() {
        // The decor view is used as root so findText searches the whole window, not only one
        // delegate's view.
        main = (MainActivity) TestApp.startFromSplash();
        root = main.getWindow().getDecorView();
        // 四个请求都回来了：专题、课程条、置顶帖子、轮播图
        RecyclerView posts = main.findViewById(R.id.index_information_recycleview);
        // Replies arrive asynchronously, so this polls: one topic title, one course's learner
        // count, exactly three pinned-post rows and a banner adapter must all be present.
        TestApp.waitFor(() -> TestApp.findText(root, "就业技能") != null && TestApp.findText(root, "320人学过") != null
                && posts.getAdapter().getItemCount() == 3 && bannerAdapter() != null);
    }

    @Test
    public void startShowsBannersPinnedPostsCoursesAndTopicsFromTheServer() {
        // 取消最新一条置顶帖的置顶：首页换成其余置顶帖里最新的三条
        server.find("posts", "infoId", "P1").addProperty("isSetTop", "0");
        // The server data is changed before start() because start() sends the home requests; a
        // later change would not reach the first screen.
        start();

        // getRealCount counts the server's three banners, not the repeated pages a looping banner
        // pager may hold.
        assertEquals(3, bannerAdapter().getRealCount());
        for (String shown : new String[]{"论坛使用须知", "志愿者招募：周末陪读", "旧帖：春节活动回顾",
                "导盲犬入门课", "320人学过", "导盲犬知识", "盲文学习", "就业技能"}) {
            // The first argument is the failure message, so a missing text names itself.
            assertNotNull(shown, TestApp.findText(root, shown));
        }
        for (String hidden : new String[]{"我和导盲犬的第一年", "读屏软件怎么设置语速", "心理健康"}) {
            assertNull(hidden, TestApp.findText(root, hidden));
        }
        RecyclerView courses = main.findViewById(R.id.index_course_recycleview);
        // The course strip shows all six course rows from the server.
        assertEquals(6, courses.getAdapter().getItemCount());
    }

    @Test
    public void homeClosedBeforeItsRepliesArriveDropsThem() {
        // 服务器放开之前已经退出：首页的回复落在关掉的页面上
        synchronized (server) {
            // The activity is built directly and taken through pause, stop and destroy while the
            // server object's lock is held, so it is gone before its replies can be handled.
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        }
        // No assertion follows: the test passes if replies landing on the destroyed screen raise
        // nothing.
        TestApp.waitForReplies();
    }

    @Test
    public void homeEntriesOpenTheirScreens() {
        start();
        // The home delegate is kept now, because later steps open other screens and still need its
        // view to reach the topic list and entry buttons.
        LatteDelegate home = TestApp.shown(main);

        // 轮播图：当前一页打开它关联的文章
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.convenienBannerView)).getChildAt(0);
        // 自动翻页的平滑滚动只在绘制时的 computeScroll 里走（Robolectric 不绘制）：推到它停在一页上再点
        TestApp.waitFor(() -> {
            // Robolectric never draws, so computeScroll is called by hand to advance the
            // auto-scroll animation.
            pager.computeScroll();
            // mScrollState is read by reflection because ViewPager has no public getter for it;
            // the loop ends once the pager rests on a page.
            return (int) ReflectionHelpers.getField(pager, "mScrollState") == ViewPager.SCROLL_STATE_IDLE;
        });
        // Pager positions can run past the banner count for looping, so toRealPosition maps the
        // current item to its index in the server's banners list, which picks the expected link
        // below.
        int banner = bannerAdapter().toRealPosition(pager.getCurrentItem());
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Only the child whose left edge equals scrollX is the page on screen; clicking a
            // neighbouring child would open a different banner.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) pager.getChildAt(i).performClick();
        }
        TestApp.idle();
        assertEquals(ConsultDetailDelegate.class, TestApp.shown(main).getClass());
        // The opened page's URL is staticUrl followed by the banner's relative relateInurl.
        assertEquals(AppConfig.staticUrl + server.list("banners").get(banner).getAsJsonObject().get("relateInurl").getAsString(),
                TestApp.shown(main).getArguments().getString(RouteKeys.URL.name()));
        back();

        // 置顶帖子：帖子页面地址后接 &token=
        TestApp.clickText(main, "论坛使用须知");
        assertEquals(AgentWebFragment.class, TestApp.shown(main).getClass());
        // The pinned post shown first is P2, since P1 is pinned in the server data only for this
        // test and the ordering keeps the newest first; the stored token is appended as it is.
        assertEquals(AppConfig.staticUrl + "/html/post.html?id=P2&token=" + PrefsStore.getToken(),
                TestApp.shown(main).getArguments().getString("url_key"));
        // 帖子页问收藏状态：未登录
        TestApp.waitFor(() -> "请先登录".equals(TestApp.latestToast()));
        back();

        // 课程条：课程详情是一个 Activity
        TestApp.clickText(main, "与导盲犬一起出行");
        // Course detail starts as a separate activity, so it is read from the started intents
        // instead of the shown delegate, and no back() is needed.
        Intent course = shadowOf(main).getNextStartedActivity();
        assertEquals(CourseDetailDelegate.class.getName(), course.getComponent().getClassName());
        assertEquals("C2", course.getStringExtra("courseId"));
        assertEquals("0", course.getStringExtra("courseIsfree"));

        // 专题：打开这个专题下的课程
        TestApp.tapRow(home.getView().findViewById(R.id.recycleview), 1);
        assertEquals(SubjectChargeCourseList.class, TestApp.shown(main).getClass());
        TestApp.waitFor(() -> TestApp.findText(root, "盲文速记") != null);
        assertNotNull(TestApp.findText(root, "盲文基础"));
        assertNull(TestApp.findText(root, "导盲犬入门课"));
        back();

        // 快捷入口和“更多”
        Object[][] entries = {
                {R.id.index_search, SearchDelegate.class},
                {R.id.index_message_center, MessageCenterDelegate.class},
                {R.id.index_login, LoginSelectionDelegate.class},
                {R.id.index_seeing_dog_layout, SeeingEyeDogDelegate.class},
                {R.id.index_good_layout, UsedGoodCenterDelegate.class},
                {R.id.index_crowdfunding_layout, CrowdfundingDelegate.class},
                {R.id.tv_two_more, SubjectCourseList.class},
                {R.id.img_two_more, SubjectCourseList.class},
                {R.id.course_tv_two_more, ChargeCourseList.class},
                {R.id.course_img_two_more, ChargeCourseList.class},
        };
        // Each entry is clicked, the main looper drained, the shown screen compared and back()
        // called, so every click starts from the home screen.
        for (Object[] entry : entries) {
            home.getView().findViewById((Integer) entry[0]).performClick();
            TestApp.idle();
            LatteDelegate shown = TestApp.shown(main);
            // 导盲犬中心的犬种页回来以后，看到的是它的子页面
            assertEquals(entry[1], shown instanceof DogCenterDelegate ? shown.getParentFragment().getClass() : shown.getClass());
            back();
        }

        // 热门帖子的“更多”切到第三个标签（论坛）
        home.getView().findViewById(R.id.index_consult_more).performClick();
        TestApp.idle();
        assertEquals(ForumDelegate.class, TestApp.shown(main).getClass());
    }

    /**
     * The banner view's first child is its ViewPager; the cast adapter is null until banner data
     * has arrived, which start() polls for.
     */
    private CBPageAdapter bannerAdapter() {
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.convenienBannerView)).getChildAt(0);
        return (CBPageAdapter) pager.getAdapter();
    }

    /**
     * Draining the looper after the back press lets the fragment pop finish before the next
     * lookup.
     */
    private void back() {
        main.onBackPressed();
        TestApp.idle();
    }
}
