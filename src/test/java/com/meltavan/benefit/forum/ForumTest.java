/*
 * Tests the forum tab and the screens reached from it, against a local BackendServer. setUp opens
 * the forum tab, waits for four boards and fifteen posts, then settles, because the first display
 * loads posts twice. rowTitle scrolls a row into view before reading it, webView takes the WebView
 * out of the web fragment's container, and http calls the server directly to read pages and to
 * post the form a publish page sends. Some tests reroute or hold back server replies to check that
 * the screens survive failed, malformed or late answers.
 */
package com.meltavan.benefit.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.allara.latte.config.AppConfig;
import com.allara.latte.prefs.PrefsStore;
import com.bumptech.glide.request.Request;
import com.google.gson.JsonObject;
import com.meltavan.benefit.R;
import com.meltavan.benefit.TestApp;
import com.meltavan.benefit.server.BackendServer;
import com.meltavan.benefit.ui.activity.MainActivity;
import com.meltavan.benefit.ui.fragment.forum.AgentWebFragment;
import com.meltavan.benefit.ui.fragment.forum.CategoryDetailsFragment;
import com.meltavan.benefit.ui.fragment.forum.ForumDelegate;
import com.meltavan.benefit.ui.fragment.forum.ForumMoreDelegate;
import com.meltavan.benefit.ui.fragment.forum.SearchFormDeleage;
import com.meltavan.benefit.web.JsBridge;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Forum jobs: the forum tab, a board with its paging and publish page, post search, the post web page. */
@RunWith(RobolectricTestRunner.class)
public class ForumTest {

    private BackendServer server;
    private MainActivity main;
    /**
     * The forum tab's root view, taken once in setUp and used to find the board and post lists.
     */
    private View forum;

    @Before
    public void setUp() {
        PrefsStore.clearAll();
        server = BackendServer.start().pointApp();
        main = (MainActivity) TestApp.startFromSplash();
        TestApp.clickText(main, "论坛");
        assertEquals(ForumDelegate.class, TestApp.shown(main).getClass());
        forum = TestApp.shown(main).getView();
        RecyclerView boards = forum.findViewById(R.id.index_course_recycleview);
        // Both counts must hold: four boards and a first page of 15 posts.
        TestApp.waitFor(() -> boards.getAdapter().getItemCount() == 4 && posts().getAdapter().getItemCount() == 15);
        // 论坛页第一次显示时帖子要加载两次：等第二次的回复也到了再点
        TestApp.settle();
    }

    @After
    public void tearDown() {
        TestApp.settle();
        server.stop();
    }

    @Test
    public void forumTabShowsTheBoardsAndTheNewestPageOfPosts() {
        for (String board : new String[]{"经验分享", "交流互助", "公告活动", "求助问答"}) {
            assertNotNull(board, TestApp.findText(forum, board));
        }
        // 21 帖中最新的 15 条
        assertEquals("读屏软件怎么设置语速", rowTitle(posts(), 0));
        assertEquals("带孩子去公园", rowTitle(posts(), 14));

        // 回到这个标签时重新加载：新帖排在最前
        JsonObject post = server.find("posts", "infoId", "P4").deepCopy();
        post.addProperty("title", "新来的帖子");
        post.addProperty("updateDate", String.valueOf(System.currentTimeMillis()));
        server.list("posts").add(post);
        // Leaving for 首页 and returning reloads the posts, which moves the old first post to row 1.
        TestApp.clickText(main, "首页");
        TestApp.clickText(main, "论坛");
        TestApp.waitFor(() -> "新来的帖子".equals(rowTitle(posts(), 0)));
        assertEquals("读屏软件怎么设置语速", rowTitle(posts(), 1));
    }

    @Test
    public void aBoardShowsItsHeaderAndPagesItsPostsToTheEndAndOpensItsPublishPage() {
        // 已登录的用户
        server.find("users", "phone", "13800000001").addProperty("token", "T1");
        PrefsStore.setToken("T1");

        TestApp.clickText(main, "经验分享");
        assertEquals(CategoryDetailsFragment.class, TestApp.shown(main).getClass());
        RecyclerView list = TestApp.shown(main).getView().findViewById(R.id.rv_android);
        // The count includes one header row, so 1 + 15 means the header plus the first page of
        // posts.
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 1 + 15);
        assertEquals("我和导盲犬的第一年", rowTitle(list, 1));
        // This board shows no 发帖 entry.
        assertNull(TestApp.findText(list.getRootView(), "发帖"));
        // 头图是这个版块的图片（board1_top.png 已加载完）
        ImageView header = list.getLayoutManager().findViewByPosition(0).findViewById(R.id.iv_title);
        // Glide keeps its Request in the view tag. The test waits until it completes, then reads
        // its private model field to check which image was loaded.
        TestApp.waitFor(() -> header.getTag() instanceof Request && ((Request) header.getTag()).isComplete());
        assertTrue(ReflectionHelpers.getField(header.getTag(), "model").toString().endsWith("/pwozFile/img/board1_top.png"));

        // 滚到底加载第二页（这个版块共 16 帖），再滚到底不再请求：越过末页的空页会让“发帖”出现
        list.scrollToPosition(15);
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 1 + 16);
        assertEquals("用语音助手记账", rowTitle(list, 16));
        // After a second of waiting the count is unchanged and 发帖 is still absent, so no further
        // page was requested.
        settle();
        assertEquals(1 + 16, list.getAdapter().getItemCount());
        assertNull(TestApp.findText(list.getRootView(), "发帖"));
        main.onBackPressed();
        TestApp.idle();

        // 可以发帖的版块：发帖页带版块编号和 token
        TestApp.clickText(main, "交流互助");
        RecyclerView board = TestApp.shown(main).getView().findViewById(R.id.rv_android);
        TestApp.waitFor(() -> board.getAdapter().getItemCount() == 1 + 2);
        TestApp.clickText(main, "发帖");
        // The publish URL carries the board number and the stored token.
        String url = AppConfig.staticUrl + "/pwoz/html/forumPostPublish.html?typeNo=0000002&token=T1";
        assertEquals(url, shadowOf(webView()).getLastLoadedUrl());
        // Fetching the page directly shows that the server answers with this board's publish page.
        assertTrue(http(url, null).contains("发帖：交流互助"));
        assertNotNull(TestApp.findText(main.getWindow().getDecorView(), "发布"));

        // 页面的 submitPost() 发出的表单；回到版块，新帖在最前
        String reply = http(AppConfig.apiUrl + "forum/savePost", "typeNo=0000002&token=T1&title=周末一起爬山&content=周六早上八点");
        assertTrue(reply, reply.contains("发布成功"));
        main.onBackPressed();
        TestApp.idle();
        // Coming back reloads the board, which brings it to 3 posts with the new one first.
        TestApp.waitFor(() -> board.getAdapter().getItemCount() == 1 + 3);
        assertEquals("周末一起爬山", rowTitle(board, 1));
    }

    @Test
    public void searchShowsPostsWhoseTitleHoldsTheWordsAndSaysWhenThereAreNone() {
        TestApp.clickText(main, "搜索帖子");
        assertEquals(SearchFormDeleage.class, TestApp.shown(main).getClass());
        RecyclerView list = TestApp.shown(main).getView().findViewById(R.id.recyclerview);

        search("读屏");
        // 读屏 appears in the titles of two posts.
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("读屏软件怎么设置语速", rowTitle(list, 0));
        assertEquals("手机读屏的十个小技巧", rowTitle(list, 1));
        TestApp.clickText(main, "手机读屏的十个小技巧");
        assertEquals(AgentWebFragment.class, TestApp.shown(main).getClass());
        // The post page URL is passed in the url_key argument and carries the post id and the
        // stored token.
        assertEquals(AppConfig.staticUrl + "/html/post.html?id=P9&token=" + PrefsStore.getToken(),
                TestApp.shown(main).getArguments().getString("url_key"));
        main.onBackPressed();
        TestApp.idle();

        search("没有这个词");
        // An empty search result shows 暂无数据 and leaves the list empty.
        TestApp.waitFor(() -> "暂无数据".equals(TestApp.latestToast()));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void aPostOpensInTheWebViewWithTheBridgeAndBackGoesBack() {
        // Row 1 is P1.
        TestApp.tapRow(posts(), 1);
        assertEquals(AgentWebFragment.class, TestApp.shown(main).getClass());
        String url = AppConfig.staticUrl + "/html/post.html?id=P1&token=" + PrefsStore.getToken();
        WebView web = webView();
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(http(url, null).contains("<h1>我和导盲犬的第一年</h1>"));

        // 收藏状态的回复先到（未登录：请先登录）；页面调 window.android.callAndroid(text)：提示这段文字
        TestApp.waitFor(() -> "请先登录".equals(TestApp.latestToast()));
        ((JsBridge) shadowOf(web).getJavascriptInterface("android")).callAndroid("谢谢分享");
        TestApp.idle();
        assertEquals("谢谢分享", TestApp.latestToast());

        // 在页面里点开一个链接（Robolectric 的 WebView 不自己记历史）；返回键先让网页后退，退到头再回到论坛
        shadowOf(web).pushEntryToHistory(url);
        shadowOf(web).pushEntryToHistory(AppConfig.staticUrl + "/html/post.html?id=P6");
        // The first back makes the page go back, so the fragment stays shown. The second back has
        // no history left and returns to the forum.
        pressBack();
        assertEquals(url, web.getUrl());
        assertEquals(AgentWebFragment.class, TestApp.shown(main).getClass());
        pressBack();
        assertEquals(ForumDelegate.class, TestApp.shown(main).getClass());
    }

    @Test
    public void aBoardLeftBeforeItsRepliesArriveDropsThem() {
        // 服务器放开之前已经返回论坛：版块的两个回复落在关掉的页面上
        synchronized (server) {
            TestApp.clickText(main, "经验分享");
            main.onBackPressed();
            TestApp.idle();
        }
        TestApp.waitForReplies();
        assertEquals(ForumDelegate.class, TestApp.shown(main).getClass());
    }

    @Test
    public void postsAnsweredWithAnErrorOrNotJsonLeaveTheForumScreensStanding() {
        // Every posts-page request now gets an error reply, which is used for the tab reload, the
        // board and the search alike.
        server.route("forum/getPostsPage", call -> BackendServer.fail("系统繁忙"));
        // 回到论坛标签时重新加载：出错的回复不动已有的帖子
        TestApp.clickText(main, "首页");
        TestApp.clickText(main, "论坛");
        TestApp.waitForReplies();
        // The error reply on reload leaves the posts already shown in place.
        assertEquals("读屏软件怎么设置语速", rowTitle(posts(), 0));
        TestApp.clickText(main, "经验分享");
        TestApp.waitForReplies();
        assertEquals(CategoryDetailsFragment.class, TestApp.shown(main).getClass());
        main.onBackPressed();
        TestApp.idle();
        TestApp.clickText(main, "搜索帖子");
        search("读屏");
        TestApp.waitFor(() -> "暂无数据".equals(TestApp.latestToast()));
        main.onBackPressed();
        TestApp.idle();

        // 另一个论坛首页：出错的回复，再是不是 JSON 对象的回复
        TestApp.shown(main).getSupportDelegate().start(new ForumMoreDelegate());
        TestApp.waitForReplies();
        server.route("forum/getPostsPage", call -> "系统维护中");
        TestApp.shown(main).getSupportDelegate().start(new ForumMoreDelegate());
        TestApp.waitForReplies();
        assertEquals(ForumMoreDelegate.class, TestApp.shown(main).getClass());
    }

    private RecyclerView posts() {
        return forum.findViewById(R.id.recommend_course_recycleview);
    }

    private static String rowTitle(RecyclerView list, int position) {
        list.scrollToPosition(position);
        TestApp.idle();
        // A row that is not laid out after the scroll gives null instead of throwing.
        View row = list.getLayoutManager().findViewByPosition(position);
        return row == null ? null : ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
    }

    private void search(String words) {
        EditText input = TestApp.shown(main).getView().findViewById(R.id.search_keyword);
        input.setText(words);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestApp.idle();
    }

    private WebView webView() {
        // The WebView is the first child of the fragment's linearLayout.
        return (WebView) ((ViewGroup) TestApp.shown(main).getView().findViewById(R.id.linearLayout)).getChildAt(0);
    }

    private void pressBack() {
        // A full press is sent, key down and then key up, through the activity's dispatchKeyEvent.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        TestApp.idle();
    }

    /** Lets replies that may still come in arrive. */
    private static void settle() {
        // This polls until a second of real time has passed, giving late replies time to arrive.
        long end = System.currentTimeMillis() + 1000;
        TestApp.waitFor(() -> System.currentTimeMillis() > end);
    }

    /** A GET, or a form POST when form is given, to the server. */
    private static String http(String url, String form) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Only a POST sets setDoOutput, with the form encoded as UTF-8 and sent url-encoded.
            if (form != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buf = new byte[4096];
                // read returns -1 at end of stream, which ends the loop.
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A failed request is rethrown as an AssertionError, so the test fails with the cause
            // attached.
            throw new AssertionError(e);
        }
    }
}
