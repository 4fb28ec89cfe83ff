/*
 * Tests the course tab and the lists it opens, all driven through MainActivity's shown fragment
 * against a local BackendServer. setUp opens the course tab and waits for both a featured course
 * and a topic, so every test starts with tab holding a loaded view. Paging tests add copies of
 * seeded courses and topics so that lists run past a first page of ten rows, then scroll to the
 * last row to load the next page. failThenRetry is shared by the load-more failure cases: it
 * breaks the server in one way, checks that the list holds, restores the server and checks that
 * the second page still arrives.
 */
package com.meltavan.benefit.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.allara.latte.prefs.PrefsStore;
import com.google.gson.JsonObject;
import com.meltavan.benefit.R;
import com.meltavan.benefit.TestApp;
import com.meltavan.benefit.server.BackendServer;
import com.meltavan.benefit.ui.activity.MainActivity;
import com.meltavan.benefit.ui.fragment.course.ChargeCourseList;
import com.meltavan.benefit.ui.fragment.course.CourseDetailDelegate;
import com.meltavan.benefit.ui.fragment.course.SearchCourseDelegate;
import com.meltavan.benefit.ui.fragment.course.SubjectChargeCourseList;
import com.meltavan.benefit.ui.fragment.course.SubjectCourseList;
import com.meltavan.benefit.ui.fragment.home.MessageCenterDelegate;
import com.meltavan.benefit.ui.fragment.login.LoginSelectionDelegate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The course tab, the paged course and topic lists, and the course search. */
@RunWith(RobolectricTestRunner.class)
public class CourseListsTest {

    private BackendServer server;
    private MainActivity main;
    /**
     * The course tab's root view, taken once in setUp. Entries are clicked on it again after every
     * back.
     */
    private View tab;

    @Before
    public void setUp() {
        // Clearing prefs leaves every test logged out, which the login redirects below depend on.
        PrefsStore.clearAll();
        server = BackendServer.start().pointApp();
        main = (MainActivity) TestApp.startFromSplash();
        TestApp.clickText(main, "课程");
        tab = TestApp.shown(main).getView();
        // 盲文速记 is a featured course and 就业技能 is a topic, so both sections have loaded once the two
        // are found.
        TestApp.waitFor(() -> TestApp.findText(tab, "盲文速记") != null && TestApp.findText(tab, "就业技能") != null);
    }

    @After
    public void tearDown() {
        TestApp.settle();
        server.stop();
    }

    @Test
    public void courseTabShowsFeaturedCoursesAndTopicsAndOpensItsEntries() {
        // 精选好课是前四门课，专题是前三个
        for (String shown : new String[]{"导盲犬入门课", "与导盲犬一起出行", "盲文基础", "盲文速记", "¥39", "导盲犬知识", "盲文学习"}) {
            assertNotNull(shown, TestApp.findText(tab, shown));
        }
        // The fifth course and the fourth topic are left off the tab.
        assertNull(TestApp.findText(tab, "按摩技能入门"));
        assertNull(TestApp.findText(tab, "心理健康"));

        // 没登录时点课程去登录，登录后打开课程详情
        TestApp.clickText(main, "与导盲犬一起出行");
        assertEquals(LoginSelectionDelegate.class, TestApp.shown(main).getClass());
        TestApp.logIn(main, "13800000001", "123456");
        TestApp.clickText(main, "与导盲犬一起出行");
        // After login the same tap records an Intent for the detail screen, carrying C2 and "0"
        // because C2 is paid.
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(CourseDetailDelegate.class.getName(), detail.getComponent().getClassName());
        assertEquals("C2", detail.getStringExtra("courseId"));
        assertEquals("0", detail.getStringExtra("courseIsfree"));

        // 专题打开它的课程
        TestApp.clickText(main, "盲文学习");
        assertEquals(SubjectChargeCourseList.class, TestApp.shown(main).getClass());
        TestApp.waitFor(() -> TestApp.findText(TestApp.shown(main).getView(), "盲文速记") != null);
        assertNotNull(TestApp.findText(TestApp.shown(main).getView(), "盲文基础"));
        // Going back returns to the course tab, so the entry table below clicks on the same tab
        // view.
        back();

        // 入口：id、打开的页面、页面标题
        Object[][] entries = {
                {R.id.left_tab, ChargeCourseList.class, "免费课程"},
                {R.id.right_tab, ChargeCourseList.class, "收费课程"},
                {R.id.img_more, ChargeCourseList.class, "精选好课"},
                {R.id.classes_entra, ChargeCourseList.class, "精选好课"},
                {R.id.tv_two_more, SubjectCourseList.class, "专题课程"},
                {R.id.img_two_more, SubjectCourseList.class, "专题课程"},
                {R.id.search_box, SearchCourseDelegate.class, null},
                {R.id.comment_message_tv, MessageCenterDelegate.class, null},
        };
        for (Object[] entry : entries) {
            tab.findViewById((Integer) entry[0]).performClick();
            TestApp.idle();
            assertEquals(entry[1], TestApp.shown(main).getClass());
            if (entry[2] != null) {
                assertEquals(entry[2], ((TextView) TestApp.shown(main).getView().findViewById(R.id.common_title_text)).getText().toString());
            }
            // Going back after each entry returns to the course tab, so every click in the table
            // starts from the same screen.
            back();
        }
    }

    @Test
    public void paidAndFreeListsPageOnAndTopicListsOpenTheirCourses() {
        // The seed has three paid courses; with ten copies of C2 added, the paid list holds 13.
        addPaidCourses(10);
        tab.findViewById(R.id.right_tab).performClick();
        TestApp.idle();
        RecyclerView list = TestApp.shown(main).getView().findViewById(R.id.charge_course_list_rw);
        // 收费课程 13 门：第一页 10 门，滚到底接上第二页
        TestApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        assertNotNull(TestApp.findText(list, "与导盲犬一起出行"));
        // No 免费 label appears in the paid list.
        assertNull(TestApp.findText(list, "免费"));
        // Scrolling to the last row of the first page loads the remaining 3 rows, bringing the
        // total to 13.
        list.scrollToPosition(9);
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 13);
        // Row 12 must be bound before 收费课程10, the last added course, can be found.
        list.scrollToPosition(12);
        TestApp.idle();
        assertNotNull(TestApp.findText(list, "收费课程10"));

        // 没登录点一门课：去登录
        TestApp.tapRow(list, 12);
        assertEquals(LoginSelectionDelegate.class, TestApp.shown(main).getClass());
        // The first back leaves the login page and the second leaves the paid list.
        back();
        back();

        tab.findViewById(R.id.left_tab).performClick();
        TestApp.idle();
        RecyclerView free = TestApp.shown(main).getView().findViewById(R.id.charge_course_list_rw);
        // Three free courses fit on one page. The seed's three free and three paid courses plus
        // ten added give the 16 used in search.
        TestApp.waitFor(() -> free.getAdapter() != null && free.getAdapter().getItemCount() == 3);
        assertNull(TestApp.findText(free, "收费"));
        back();

        // 专题列表：四个专题，点“就业技能”是它的两门课
        tab.findViewById(R.id.tv_two_more).performClick();
        TestApp.idle();
        RecyclerView topics = TestApp.shown(main).getView().findViewById(R.id.charge_course_list_rw);
        // The topic list holds the four seeded topics. Row 2 is 就业技能, whose two courses are
        // checked.
        TestApp.waitFor(() -> topics.getAdapter() != null && topics.getAdapter().getItemCount() == 4);
        TestApp.tapRow(topics, 2);
        assertEquals(SubjectChargeCourseList.class, TestApp.shown(main).getClass());
        RecyclerView courses = TestApp.shown(main).getView().findViewById(R.id.charge_course_list_rw);
        TestApp.waitFor(() -> courses.getAdapter() != null && courses.getAdapter().getItemCount() == 2);
        assertNotNull(TestApp.findText(courses, "按摩技能入门"));
        assertNotNull(TestApp.findText(courses, "读屏软件使用"));
    }

    @Test
    public void searchFindsCoursesByNameAndANewKeywordStartsAtPageOne() {
        addPaidCourses(10);
        tab.findViewById(R.id.search_box).performClick();
        TestApp.idle();
        RecyclerView list = TestApp.shown(main).getView().findViewById(R.id.recyclerview);

        // 盲文 matches the names of two courses.
        search("盲文");
        TestApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertNotNull(TestApp.findText(list, "盲文基础"));
        assertNotNull(TestApp.findText(list, "盲文速记"));

        search("没有这门课");
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 0);
        // An empty result shows a toast and clears the list.
        assertEquals("没有找到相关课程", TestApp.latestToast());

        // 空关键字是全部 16 门：翻到第二页后再搜新词，从第一页起
        search("");
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 10);
        list.scrollToPosition(9);
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 16);
        // A new keyword starts at page one, so the list shows 2 rows and does not append them to
        // the earlier 16.
        search("盲文");
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void aLoadMoreThatFailsAsksForTheSamePageAgain() {
        addPaidCourses(10);
        // Four seeded topics plus eight copies give 12, so the topic list also pages past ten.
        addTopics(8);
        // 收费课程 13 门、专题 12 个、全部课程 16 门：翻页时断网，网好了再滑到底，接上的是第二页
        tab.findViewById(R.id.right_tab).performClick();
        TestApp.idle();
        failThenRetry(TestApp.shown(main).getView().findViewById(R.id.charge_course_list_rw), this::offline, this::online, 13);
        back();
        tab.findViewById(R.id.tv_two_more).performClick();
        TestApp.idle();
        RecyclerView topics = TestApp.shown(main).getView().findViewById(R.id.charge_course_list_rw);
        failThenRetry(topics, this::offline, this::online, 12);

        // 专题“导盲犬知识”的 12 门课：翻页时专题没了（答的不是成功），专题回来后接上第二页
        TestApp.tapRow(topics, 0);
        JsonObject topic = server.find("courseTopics", "infoId", "T1");
        failThenRetry(TestApp.shown(main).getView().findViewById(R.id.charge_course_list_rw),
                () -> server.list("courseTopics").remove(topic), () -> server.list("courseTopics").add(topic), 12);
        back();
        // The first back leaves the topic's course list and the second leaves the topic list.
        back();

        tab.findViewById(R.id.search_box).performClick();
        TestApp.idle();
        search("");
        // Searching all courses pages the same way, so the same check is run with 16 rows.
        failThenRetry(TestApp.shown(main).getView().findViewById(R.id.recyclerview), this::offline, this::online, 16);
    }

    /** 第一页 10 条后滑到底：加载更多失败，列表不变；恢复后滑回顶再往下滑，列表接上第二页共 all 条 */
    private void failThenRetry(RecyclerView list, Runnable fail, Runnable recover, int all) {
        // The first page of ten must have arrived before the server is broken, or the failure
        // would hit the first page.
        TestApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        fail.run();
        // Scrolling to row 9 reaches the end of page one and starts load-more.
        list.scrollToPosition(9);
        // 加载更多隔一秒才发请求
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestApp.waitForReplies();
        // The failed reply adds no rows and removes none.
        assertEquals(10, list.getAdapter().getItemCount());
        recover.run();
        // 滑回顶，再一行行滑到底
        for (int position = 0; position <= 9; position++) {
            list.scrollToPosition(position);
            TestApp.idle();
        }
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == all);
    }

    private void offline() {
        // Stopping the server makes every request fail until online starts a new one.
        server.stop();
    }

    /** 服务器重新开起来，加上这个测试加过的课程和专题 */
    private void online() {
        // A new server starts from the seed data and the field is replaced, so tearDown stops the
        // new one. The re-added items match what aLoadMoreThatFailsAsksForTheSamePageAgain added
        // at its start.
        server = BackendServer.start().pointApp();
        addPaidCourses(10);
        addTopics(8);
    }

    private void addTopics(int n) {
        for (int i = 1; i <= n; i++) {
            // Topics are copied from T4 under new ids XT1 onward, each named 专题 plus its number.
            JsonObject topic = server.find("courseTopics", "infoId", "T4").deepCopy();
            topic.addProperty("infoId", "XT" + i);
            topic.addProperty("courseProna", "专题" + i);
            server.list("courseTopics").add(topic);
        }
    }

    /** 收费课程1..n，排在种子课程后面 */
    private void addPaidCourses(int n) {
        for (int i = 1; i <= n; i++) {
            // Each copy of paid course C2 keeps its price and other fields, with ids X1 to Xn.
            JsonObject course = server.find("courses", "infoId", "C2").deepCopy();
            course.addProperty("infoId", "X" + i);
            course.addProperty("courseName", "收费课程" + i);
            server.list("courses").add(course);
        }
    }

    private void search(String keyword) {
        EditText box = TestApp.shown(main).getView().findViewById(R.id.search_keyword);
        box.setText(keyword);
        // The keyboard's search action starts the search, just as pressing the search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestApp.idle();
    }

    private void back() {
        // Each back is followed by an idle, so the previous screen is shown again before the next
        // lookup.
        main.onBackPressed();
        TestApp.idle();
    }
}
