/*
 * Robolectric tests of the search screen against a local BackendServer. setUp opens search from
 * the home screen and waits for the first page of the empty-keyword search, ten rows of all kinds.
 * type() sets the keyword and polls for an exact row count, and tapRow() scrolls a position into
 * view before clicking it. The tests check that one keyword finds every kind of item and that each
 * row opens its own detail, that a new keyword after loading more starts again at page one and can
 * still page, and that typing fast leaves taps on the rows actually shown.
 */
package com.meltavan.benefit.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.allara.latte.config.AppConfig;
import com.allara.latte.delegates.web.route.RouteKeys;
import com.allara.latte.prefs.PrefsStore;
import com.meltavan.benefit.R;
import com.meltavan.benefit.TestApp;
import com.meltavan.benefit.server.BackendServer;
import com.meltavan.benefit.ui.activity.MainActivity;
import com.meltavan.benefit.ui.fragment.course.CourseDetailDelegate;
import com.meltavan.benefit.ui.fragment.home.ConsultDetailDelegate;
import com.meltavan.benefit.ui.fragment.home.CrowdFundingDetailDelegate;
import com.meltavan.benefit.ui.fragment.home.DogDetailDelegate;
import com.meltavan.benefit.ui.fragment.home.SearchDelegate;
import com.meltavan.benefit.ui.fragment.home.UsedGoodDetialDelegate;
import com.meltavan.benefit.ui.fragment.mall.GoodsDetailDelegate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private BackendServer server;
    private MainActivity main;
    /**
     * The result list is looked up once in setUp; type() and tapRow() rely on it staying the same
     * view.
     */
    private RecyclerView list;

    @Before
    public void setUp() {
        PrefsStore.clearAll();
        server = BackendServer.start().pointApp();
        main = (MainActivity) TestApp.startFromSplash();
        main.findViewById(R.id.index_search).performClick();
        TestApp.idle();
        assertEquals(SearchDelegate.class, TestApp.shown(main).getClass());
        list = TestApp.shown(main).getView().findViewById(R.id.recyclerview);
        // 空关键字：第一页是全部条目的前十条
        TestApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
    }

    @After
    public void tearDown() {
        TestApp.settle();
        server.stop();
    }

    private void type(String keyword, int expectedRows) {
        ((EditText) TestApp.shown(main).getView().findViewById(R.id.search_keyword)).setText(keyword);
        // Setting the text alone starts the search; polling for an exact count waits out the reply
        // rather than a fixed delay.
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == expectedRows);
    }

    @Test
    public void typingShowsEveryKindAndATapOpensItsDetail() {
        // Nine matches, fewer than a page of ten, so this result has no further page.
        type("导盲", 9);
        // 课程、资讯、帖子、众筹、商品、二手、导盲犬（按犬种搜到）
        String[] titles = {"导盲犬入门课", "与导盲犬一起出行", "导盲犬上岗仪式在京举行", "我和导盲犬的第一年",
                "为导盲犬基地众筹", "导盲犬牵引绳", "二手导盲鞍", "乐乐", "贝贝"};
        for (int i = 0; i < titles.length; i++) {
            // Each row is scrolled into view before its text is searched, because unbound rows
            // hold no views.
            list.scrollToPosition(i);
            TestApp.idle();
            assertNotNull(titles[i], TestApp.findText(list, titles[i]));
        }

        // Row 0 is a course, which opens as an activity, so its intent is read instead of the
        // shown delegate.
        tapRow(0);
        Intent course = shadowOf(main).getNextStartedActivity();
        assertEquals(CourseDetailDelegate.class.getName(), course.getComponent().getClassName());
        assertEquals("C1", course.getStringExtra("courseId"));

        // 行号、打开的页面、页面参数里的条目
        Object[][] details = {
                {2, ConsultDetailDelegate.class, RouteKeys.URL.name(), AppConfig.staticUrl + "/html/article.html?id=A1"},
                {4, CrowdFundingDetailDelegate.class, RouteKeys.URL.name(), AppConfig.staticUrl + "/html/crowd.html?id=CF1"},
                {5, GoodsDetailDelegate.class, "goods_id", "G1"},
                {6, UsedGoodDetialDelegate.class, "used_good_id", "U1"},
                {7, DogDetailDelegate.class, "dog_detail_id", "D1"},
        };
        // Each entry gives the row, the screen it opens, the argument key and the expected value;
        // back is pressed after each so the next tap starts from the list.
        for (Object[] detail : details) {
            tapRow((Integer) detail[0]);
            assertEquals(detail[1], TestApp.shown(main).getClass());
            assertEquals(detail[3], TestApp.shown(main).getArguments().getString((String) detail[2]));
            main.onBackPressed();
            TestApp.idle();
        }
    }

    @Test
    public void aKeywordWithoutMatchesShowsNothing() {
        type("没有这个词", 0);
    }

    @Test
    public void aNewSearchAfterLoadingMoreStartsAtPageOneAndPagesAgain() {
        // 滚到底加载第二页
        list.scrollToPosition(9);
        // Scrolling to the tenth row loads page two of the empty keyword: 10 + 10 = 20 rows.
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 20);
        // A count of 9 rather than 29 shows the new keyword replaced the list and started at page
        // one.
        type("导盲", 9);
        list.scrollToPosition(0);
        TestApp.idle();
        assertNotNull(TestApp.findText(list, "导盲犬入门课"));
        // 不满一页，翻到了底；下一个关键字仍能翻页
        list.scrollToPosition(8);
        TestApp.idle();
        // The empty keyword then gives 10 rows, and reaching 20 again shows the end of the short
        // result did not stop paging for the next keyword.
        type("", 10);
        list.scrollToPosition(9);
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 20);
    }

    @Test
    public void keywordsTypedQuicklyATapOpensTheRowThatIsShown() {
        EditText keyword = TestApp.shown(main).getView().findViewById(R.id.search_keyword);
        // Two keywords set back to back send two searches; waitForReplies lets both replies arrive
        // in whatever order they come.
        keyword.setText("盲");
        keyword.setText("盲文");
        TestApp.waitForReplies();
        // The row is found by its shown text, not a fixed position, so the tap hits whatever row
        // the list really displays.
        for (int i = 0; ; i++) {
            list.scrollToPosition(i);
            TestApp.idle();
            if (TestApp.findText(list.getLayoutManager().findViewByPosition(i), "盲文基础") != null) {
                tapRow(i);
                break;
            }
        }
        // C3 is the course behind the shown row, so the opened detail matches the row tapped, not
        // a row from the earlier keyword's result.
        assertEquals("C3", shadowOf(main).getNextStartedActivity().getStringExtra("courseId"));
    }

    /**
     * Scrolling first ensures findViewByPosition returns a bound row; the second idle lets the
     * click's navigation finish.
     */
    private void tapRow(int position) {
        list.scrollToPosition(position);
        TestApp.idle();
        list.getLayoutManager().findViewByPosition(position).performClick();
        TestApp.idle();
    }
}
