/*
 * Tests buying a paid course and downloading course videos against the in-process BackendServer,
 * whose trades, subscriptions and download records the tests read back. Each test launches the app
 * from the splash and logs in through the UI. It opens course, payment and download screens by
 * building, from the recorded intent, each activity a tap asks for. Downloads are checked through
 * the server's courseAffixRecords, the rows of CourseDownDelegate, VideoDownManager's records and
 * the files under videoDown, which setUp deletes for courses 1 to 6.
 */
package com.meltavan.benefit.course;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.allara.latte.config.AppConfig;
import com.allara.latte.prefs.PrefsStore;
import com.allara.latte.util.file.FileUtil;
import com.google.gson.JsonObject;
import com.meltavan.benefit.R;
import com.meltavan.benefit.TestApp;
import com.meltavan.benefit.database.VideoDownManager;
import com.meltavan.benefit.server.BackendServer;
import com.meltavan.benefit.server.PaymentApi;
import com.meltavan.benefit.ui.activity.MainActivity;
import com.meltavan.benefit.ui.activity.PaymentActivity;
import com.meltavan.benefit.ui.dialog.PayChooseDialog;
import com.meltavan.benefit.ui.fragment.course.CourseDetailDelegate;
import com.meltavan.benefit.ui.fragment.course.CourseDownDelegate;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Buying a paid course (balance, pay types, the billing stand-in) and downloading course videos. */
@RunWith(RobolectricTestRunner.class)
public class CourseBuyDownloadTest {

    private BackendServer server;
    private MainActivity main;
    /**
     * Set by open; each call replaces it with a newly built detail activity, which the tests then
     * read.
     */
    private CourseDetailDelegate detail;

    @Before
    public void setUp() {
        PrefsStore.clearAll();
        server = BackendServer.start().pointApp();
        main = (MainActivity) TestApp.startFromSplash();
        // Deleting the six course files first means a test never finds a video file it did not
        // write.
        for (int i = 1; i <= 6; i++) {
            FileUtil.getFile("videoDown", "course" + i + ".mp4").delete();
        }
    }

    // 课程的交易（种子里另有商城订单的交易）
    private List<JsonObject> courseTrades() {
        // Keeps only trades of kind course, so an empty list means no course order was made.
        return server.items("trades", t -> "course".equals(t.get("kind").getAsString()));
    }

    @After
    public void tearDown() {
        TestApp.settle();
        server.stop();
    }

    @Test
    public void aBoughtCourseStaysLockedUntilItsTradeIsPaid() {
        logIn("13800000001", "123456");
        open("与导盲犬一起出行");
        Activity pay = startPayment();
        // Waits for two replies to load: the balance text and the layout_aliay pay row.
        TestApp.waitFor(() -> TestApp.findText(pay.getWindow().getDecorView(), "20星币") != null
                && pay.findViewById(R.id.layout_aliay).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, pay.findViewById(R.id.layout_wechat).getVisibility());
        // The course's price of 39, before any balance is used.
        assertNotNull(TestApp.findText(pay.getWindow().getDecorView(), "39元"));

        // 不用星币又没选付款方式：不下单
        click(pay, R.id.chose_balance);
        // The tap on chose_balance above stops the balance from being used, and with no pay type
        // picked the order is refused and no trade is created.
        click(pay, R.id.submit_pay);
        assertEquals("请选择一种支付方式", TestApp.latestToast());
        assertTrue(courseTrades().isEmpty());

        // 星币抵 20，微信付 19：计费替身不付款，课程仍锁着，星币没扣
        click(pay, R.id.chose_balance);
        // The earlier tap on chose_balance turns the balance back on, so 20 of the 39 comes from
        // it and 39 − 20 = 19 is left for wechat, shown as 19.0元.
        click(pay, R.id.chose_wechat);
        assertEquals("19.0元", ((TextView) pay.findViewById(R.id.wechat_text)).getText().toString());
        click(pay, R.id.submit_pay);
        // The trade shows up on the server before the pay result comes back, so its count is
        // waited for first.
        TestApp.waitFor(() -> courseTrades().size() == 1);
        // 微信不在：支付页收到未付款的结果（PayResultEvent(1)，详情页也收到）之后再往下
        Fragment payment = ((FragmentActivity) pay).getSupportFragmentManager().getFragments().get(0);
        TestApp.waitFor(() -> Integer.valueOf(1).equals(ReflectionHelpers.getField(payment, "payResult")));
        JsonObject trade = courseTrades().get(0);
        // The trade covers only the 19 left after the balance, and it stays unpaid.
        assertEquals("19", trade.get("amount").getAsString());
        assertFalse(trade.get("paid").getAsBoolean());
        open("与导盲犬一起出行");
        // The course is still locked: the paid-course row is shown, and the player's mUrl is
        // AppConfig.fileUrl alone, with no video path.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.charge_course_ry).getVisibility());
        assertEquals(AppConfig.fileUrl, ReflectionHelpers.getField(detail.findViewById(R.id.ad_player), "mUrl"));
        // The 20 stars are taken only once the trade is paid.
        assertEquals("20", server.find("users", "memberid", "1").get("userSum").getAsString());

        // 测试自己付了这笔：课程打开，星币扣掉
        PaymentApi.markPaid(server, trade.get("tradeNo").getAsString());
        // After markPaid, reopening shows the course unlocked and the balance at 20 − 20 = 0.
        open("与导盲犬一起出行");
        assertEquals(View.GONE, detail.findViewById(R.id.charge_course_ry).getVisibility());
        assertEquals(AppConfig.fileUrl + "/video/course2.mp4", ReflectionHelpers.getField(detail.findViewById(R.id.ad_player), "mUrl"));
        assertEquals("0", server.find("users", "memberid", "1").get("userSum").getAsString());
        // 买下的课可以下载了
        click(detail, R.id.course_detail_down);
        // One download record on the server, plus one unfinished VideoDownManager entry with the
        // course's video URL.
        TestApp.waitFor(() -> server.items("courseAffixRecords", r -> true).size() == 1);
        assertEquals(AppConfig.fileUrl + "/video/course2.mp4", new VideoDownManager().queryByCompelete(false).get(0).getUrl());
    }

    @Test
    public void aBalanceThatCoversThePriceBuysTheCourseAtOnce() {
        logIn("13900000002", "abc888");
        open("盲文速记");
        Activity pay = startPayment();
        // User 2's balance of 100 covers the price, so submitting without a pay type pays at once.
        TestApp.waitFor(() -> TestApp.findText(pay.getWindow().getDecorView(), "100星币") != null);
        click(pay, R.id.submit_pay);
        TestApp.waitFor(() -> "支付成功".equals(TestApp.latestToast()));
        assertTrue(pay.isFinishing());
        assertEquals(View.GONE, detail.findViewById(R.id.charge_course_ry).getVisibility());
        // 100 − 41 = 59 stars are taken. No trade is created, and member 2 is subscribed to course
        // C4.
        assertEquals("41", server.find("users", "memberid", "2").get("userSum").getAsString());
        assertTrue(courseTrades().isEmpty());
        assertEquals("C4", server.items("courseSubscribes", s -> "2".equals(s.get("memberid").getAsString())).get(0).get("courseId").getAsString());
    }

    @Test
    public void downloadAFreeCourseThenPlayAndDeleteIt() throws Exception {
        logIn("13800000001", "123456");
        open("导盲犬入门课");
        // 点两次下载也只下一份
        click(detail, R.id.course_detail_down);
        // Each tap creates a server record, 2 in all, yet the checks below expect only one row and
        // one file.
        click(detail, R.id.course_detail_down);
        TestApp.waitFor(() -> server.items("courseAffixRecords", r -> true).size() == 2);
        CourseDownDelegate downloads = openDownloads();

        // 下完：文件就是服务器上的视频，记录标为下完，已下载列表里显示它和大小
        RecyclerView downed = downloads.findViewById(R.id.rw_downed_list);
        // The download finishes once the downed list holds one row and the downing list none.
        TestApp.waitFor(() -> downed.getAdapter().getItemCount() == 1);
        assertEquals(0, ((RecyclerView) downloads.findViewById(R.id.rw_downing_list)).getAdapter().getItemCount());
        // The file must equal the server's video byte for byte.
        assertArrayEquals(video(1), Files.readAllBytes(FileUtil.getFile("videoDown", "course1.mp4").toPath()));
        assertEquals("导盲犬入门课", text(downed, R.id.down_course_list_title));
        // The finished row's size; in eachDownloadingRowShowsItsOwnProgress the same course shows
        // 5.1KB as its progress.
        assertEquals("5.1KB", text(downed, R.id.course_downed_size));
        assertTrue(new VideoDownManager().queryByCompelete(false).isEmpty());

        // Tapping a finished row starts the course detail with courseId C1.
        TestApp.tapRow(downed, 0);
        Intent play = shadowOf(downloads).getNextStartedActivity();
        assertEquals(CourseDetailDelegate.class.getName(), play.getComponent().getClassName());
        assertEquals("C1", play.getStringExtra("courseId"));

        // A long press followed by the dialog's positive button deletes the row, the record and
        // the file.
        longPress(downed, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        assertEquals(0, downed.getAdapter().getItemCount());
        assertTrue(new VideoDownManager().queryByCompelete(true).isEmpty());
        assertFalse(FileUtil.getFile("videoDown", "course1.mp4").exists());
    }

    @Test
    public void anInterruptedDownloadGoesOnFromItsBytes() throws Exception {
        logIn("13800000001", "123456");
        open("盲文基础");
        click(detail, R.id.course_detail_down);
        // 上次只下到 3000 字节
        Files.write(FileUtil.getFile("videoDown", "course3.mp4").toPath(), Arrays.copyOf(video(3), 3000));
        // A partial file with the first 3000 bytes is there, as an earlier stopped download would
        // leave it, and the finished file must still equal the full video.
        CourseDownDelegate downloads = openDownloads();
        TestApp.waitFor(() -> ((RecyclerView) downloads.findViewById(R.id.rw_downed_list)).getAdapter().getItemCount() == 1);
        assertArrayEquals(video(3), Files.readAllBytes(FileUtil.getFile("videoDown", "course3.mp4").toPath()));
    }

    @Test
    public void deletingAnUnfinishedDownloadRemovesItsPartialFile() throws Exception {
        logIn("13800000001", "123456");
        open("盲文基础");
        click(detail, R.id.course_detail_down);
        TestApp.waitFor(() -> server.items("courseAffixRecords", r -> true).size() == 1);
        // 断网时打开下载页：下不了，只留下 3000 字节
        server.stop();
        Files.write(FileUtil.getFile("videoDown", "course3.mp4").toPath(), Arrays.copyOf(video(3), 3000));
        // One visit to the downloads page stores the file name on the record. The page is closed
        // straight away, and the wait is for that name.
        openDownloads().finish();
        TestApp.waitFor(() -> "course3.mp4".equals(new VideoDownManager().queryByCompelete(false).get(0).getFileName()));

        // A second downloads page lists the unfinished record in its downing list.
        RecyclerView downing = openDownloads().findViewById(R.id.rw_downing_list);
        longPress(downing, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        assertEquals(0, downing.getAdapter().getItemCount());
        assertTrue(new VideoDownManager().queryByCompelete(false).isEmpty());
        // Deleting the unfinished row removes the partial file as well as the record.
        assertFalse(FileUtil.getFile("videoDown", "course3.mp4").exists());
    }

    @Test
    public void eachDownloadingRowShowsItsOwnProgress() {
        queueTwoFreeCourses();
        // 下载页的行一绑定就开始下载：绑定前先记下每个放进列表的行，下完的行会移出列表
        TestApp.clickText(main, "我的");
        TestApp.clickText(main, "我的下载");
        // The activity is only created here, so the listener can be added before start and resume
        // lay out and bind the first rows.
        ActivityController<CourseDownDelegate> controller =
                Robolectric.buildActivity(CourseDownDelegate.class, shadowOf(main).getNextStartedActivity()).create();
        List<View> rows = new ArrayList<>();
        ((RecyclerView) controller.get().findViewById(R.id.rw_downing_list)).addOnChildAttachStateChangeListener(
                new RecyclerView.OnChildAttachStateChangeListener() {
                    @Override
                    public void onChildViewAttachedToWindow(View view) {
                        // Rows are kept after they leave the list, because a finished row moves to
                        // the downed list before the test reads it.
                        if (!rows.contains(view)) rows.add(view);
                    }

                    @Override
                    public void onChildViewDetachedFromWindow(View view) {
                    }
                });
        // The remaining lifecycle steps, split from create above, bind the rows and so start both
        // downloads.
        CourseDownDelegate downloads = controller.start().postCreate(null).resume().visible().get();
        TestApp.waitFor(() -> ((RecyclerView) downloads.findViewById(R.id.rw_downed_list)).getAdapter().getItemCount() == 2);
        List<String> shown = new ArrayList<>();
        for (View row : rows) {
            String course = ((TextView) row.findViewById(R.id.down_course_title)).getText().toString();
            shown.add(course + " " + ((TextView) row.findViewById(R.id.currentPross)).getText());
        }
        // Each recorded row must show its own course's size, 5.1KB for course 1 and 7.29KB for
        // course 3, and not another row's.
        assertTrue(shown.toString(), shown.contains("导盲犬入门课 5.1KB") && shown.contains("盲文基础 7.29KB"));
    }

    @Test
    public void aPaidCourseNotBoughtIsNotDownloaded() {
        logIn("13800000001", "123456");
        open("与导盲犬一起出行");
        click(detail, R.id.course_detail_down);
        // Download on a paid course that was not bought opens the pay choice dialog, and the
        // server refuses the download record.
        assertTrue(ShadowDialog.getLatestDialog() instanceof PayChooseDialog);
        TestApp.waitFor(() -> "获取下载记录失败".equals(TestApp.latestToast()));
        assertTrue(server.items("courseAffixRecords", r -> true).isEmpty());
        assertTrue(new VideoDownManager().queryByCompelete(false).isEmpty());
    }

    @Test
    public void aBalanceThatDidNotLoadTakesNothingOffThePrice() {
        logIn("13800000001", "123456");
        open("与导盲犬一起出行");
        // 登录在服务器上失效了：取不到星币余额
        server.find("users", "memberid", "1").addProperty("token", "");
        Activity pay = startPayment();
        // The changed server token makes the balance request fail, as the toast waited for here
        // shows.
        TestApp.waitFor(() -> "获取余额失败".equals(TestApp.latestToast()));
        // Waits for every request and reply, including the pay types, before picking wechat, so
        // the price shown is final.
        TestApp.waitForReplies();
        click(pay, R.id.chose_wechat);
        // With no balance loaded nothing is deducted, and the full 39 is due.
        assertEquals("39.0元", ((TextView) pay.findViewById(R.id.wechat_text)).getText().toString());
    }

    @Test
    public void withoutThePayTypesAnOrderWithoutBalanceAsksForOne() {
        logIn("13800000001", "123456");
        open("与导盲犬一起出行");
        // 断网：余额和付款方式都取不到
        server.stop();
        Activity pay = startPayment();
        TestApp.waitForReplies();
        // Turning the balance off leaves no way to pay, so the order is refused.
        click(pay, R.id.chose_balance);
        click(pay, R.id.submit_pay);
        assertEquals("请选择一种支付方式", TestApp.latestToast());
    }

    @Test
    public void aFreeCourseWhoseDetailDidNotLoadIsNotDownloaded() {
        logIn("13800000001", "123456");
        // 断网：课程详情取不到
        server.stop();
        TestApp.clickText(main, "导盲犬入门课");
        detail = Robolectric.buildActivity(CourseDetailDelegate.class, shadowOf(main).getNextStartedActivity()).setup().get();
        click(detail, R.id.course_detail_down);
        TestApp.waitForReplies();
        // No success toast and no download entry when the detail did not load.
        assertNotEquals("添加下载成功", TestApp.latestToast());
        assertTrue(new VideoDownManager().queryByCompelete(false).isEmpty());
    }

    @Test
    public void aTapOnOneDownloadingRowLeavesTheOthersAsTheyWere() {
        queueTwoFreeCourses();
        // 断网时打开下载页：两门都下不了，留在正在下载里
        server.stop();
        openDownloads().finish();
        // Waits until both unfinished records have a file name, which the first downloads page
        // sets.
        TestApp.waitFor(() -> new VideoDownManager().queryByCompelete(false).stream().allMatch(t -> t.getFileName() != null));

        // 点第一行（继续下载）后，第二行照样能长按删掉
        RecyclerView downing = openDownloads().findViewById(R.id.rw_downing_list);
        // Tapping row 0 resumes that download; row 1 must still respond to a long press and be
        // deleted.
        TestApp.tapRow(downing, 0);
        longPress(downing, 1);
        TestApp.clickInDialog("确定");
        // Only row 1 and its record are gone.
        assertEquals(1, downing.getAdapter().getItemCount());
        assertEquals(1, new VideoDownManager().queryByCompelete(false).size());
    }

    /** Logged in, taps download on two free courses: both wait in the downing list. */
    private void queueTwoFreeCourses() {
        logIn("13800000001", "123456");
        open("导盲犬入门课");
        click(detail, R.id.course_detail_down);
        open("盲文基础");
        click(detail, R.id.course_detail_down);
        // Each tap makes one server record, so 2 means both taps reached the server.
        TestApp.waitFor(() -> server.items("courseAffixRecords", r -> true).size() == 2);
    }

    private void logIn(String phone, String password) {
        TestApp.clickText(main, "我的");
        TestApp.clickText(main, "我的账户");
        TestApp.logIn(main, phone, password);
        TestApp.clickText(main, "课程");
        // The course tab counts as loaded once a known course title appears on it.
        TestApp.waitFor(() -> TestApp.findText(TestApp.shown(main).getView(), "盲文速记") != null);
    }

    /** Taps the course in the course tab and starts the detail screen it asks for. */
    private void open(String course) {
        TestApp.clickText(main, course);
        detail = Robolectric.buildActivity(CourseDetailDelegate.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Three tabs in the detail's tab layout mark the detail as loaded.
        TestApp.waitFor(() -> ((TabLayout) detail.findViewById(R.id.dialog_mod_icon_tablayout)).getTabCount() == 3);
    }

    private Activity startPayment() {
        click(detail, R.id.detail_course_order);
        Intent intent = shadowOf(detail).getNextStartedActivity();
        // Checks that the order button asked for PaymentActivity before building that activity
        // from the intent.
        assertEquals(PaymentActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
    }

    private CourseDownDelegate openDownloads() {
        TestApp.clickText(main, "我的");
        TestApp.clickText(main, "我的下载");
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(CourseDownDelegate.class, intent).setup().get();
    }

    private static byte[] video(int n) throws Exception {
        // The server's video files, read from the stub folder relative to the working directory.
        return Files.readAllBytes(Paths.get("stubs/server/files/video/course" + n + ".mp4"));
    }

    private static String text(RecyclerView list, int id) {
        // Reads the first attached child, which is row 0 while the list is at its top.
        return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        TestApp.idle();
    }

    /** Holds a finger on the row past the long-press time. */
    private static void longPress(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advancing the looper 1 s passes the long-press timeout while the finger is down, so the
        // long-press handler runs. SystemClock moves with the looper, so the up event comes about
        // 1 s after the down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        TestApp.idle();
    }
}
