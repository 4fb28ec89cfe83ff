/*
 * Robolectric tests that drive the personal-centre screens end to end. Each test signs a seed user
 * in against a local BackendServer, starts the app from the splash screen and opens the personal
 * tab. It then taps through pages and checks both what the screen shows and what the server's JSON
 * records hold afterwards. The server and the main activity are the only shared state; signIn
 * creates them fresh and stop tears them down. The helpers at the bottom find views of the shown
 * delegate, list rows and pager pages, and build finger input from MotionEvents while advancing
 * the main looper's clock, so taps, long presses and pulls reach the app as gestures.
 */
package com.meltavan.benefit.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.allara.latte.account.LoginManager;
import com.allara.latte.config.AppConfig;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.prefs.PrefsStore;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meltavan.benefit.R;
import com.meltavan.benefit.TestApp;
import com.meltavan.benefit.server.BackendServer;
import com.meltavan.benefit.server.PaymentApi;
import com.meltavan.benefit.ui.fragment.PersonalCenter.AboutDelegate;
import com.meltavan.benefit.ui.fragment.PersonalCenter.CooperateChannelDelegate;
import com.meltavan.benefit.ui.fragment.PersonalCenter.CourseSubscriptionDelegate;
import com.meltavan.benefit.ui.fragment.PersonalCenter.CurriculumRecordDelegate;
import com.meltavan.benefit.ui.fragment.PersonalCenter.MessagePageCollectionDelegate;
import com.meltavan.benefit.ui.fragment.PersonalCenter.MyCollectionDelegate;
import com.meltavan.benefit.ui.fragment.PersonalCenter.MyCountDelegate;
import com.meltavan.benefit.ui.fragment.PersonalCenter.MyLeaveMessageDelegate;
import com.meltavan.benefit.ui.fragment.PersonalCenter.MyPostDelegate;
import com.meltavan.benefit.ui.fragment.PersonalCenter.OrderRecordDelegate;
import com.meltavan.benefit.ui.fragment.PersonalCenter.OrderRecordPageCollectionDelegate;
import com.meltavan.benefit.ui.fragment.PersonalCenter.PersonalDataDelegate;
import com.meltavan.benefit.ui.fragment.PersonalCenter.PersonalDelegate;
import com.meltavan.benefit.ui.fragment.PersonalCenter.PurchaseRecordsDelegate;
import com.meltavan.benefit.ui.fragment.PersonalCenter.SettingDelegate;
import com.meltavan.benefit.ui.fragment.PersonalCenter.VolunteerApplicationDelegate;
import com.meltavan.benefit.ui.fragment.PersonalCenter.VolunteerPersonDelegate;
import com.meltavan.benefit.ui.fragment.course.CourseDetailDelegate;
import com.meltavan.benefit.ui.fragment.forum.AgentWebFragment;
import com.meltavan.benefit.ui.fragment.login.LoginSelectionDelegate;
import com.meltavan.benefit.ui.fragment.login.PhoneLoginDelegate;
import com.meltavan.benefit.ui.fragment.mall.EvaluateDelegate;
import com.meltavan.benefit.ui.fragment.mall.ExpressInfoDelegate;
import com.meltavan.benefit.ui.fragment.mall.OrderDetailDelegate;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The personal centre jobs (issue 12): profile, settings, account, posts, collections, courses, orders, forms. */
@RunWith(RobolectricTestRunner.class)
public class PersonalTest {

    /**
     * Fresh for each test; its collections (users, orders, trades, collections and the rest) are
     * the JsonObjects the tests edit before acting and read back afterwards to see what the app
     * sent.
     */
    private BackendServer server;
    /**
     * The activity started from the splash screen in signIn; every view lookup below goes through
     * its window or its support fragment manager, hence the FragmentActivity type.
     */
    private FragmentActivity main;

    @Before
    public void signIn() {
        // Preferences are wiped first so a phone number or login left by an earlier test cannot
        // show through; the sign-in below happens before the activity starts, so the app comes up
        // logged in.
        PrefsStore.clearAll();
        server = BackendServer.start().pointApp();
        // 种子用户登录（登录页面另有人做）
        TestApp.signInSeedUser(server, "personal-token");
        main = (FragmentActivity) TestApp.startFromSplash();
        TestApp.clickText(main, "我的");
        // Waiting for the seed user's name means the profile reply has been shown, so every test
        // starts on a loaded personal page.
        waitText("小明");
    }

    @After
    public void stop() {
        // Pending work is settled while the server still runs; the login flag is reset because it
        // outlives the activity and would leak into the next test.
        TestApp.settle();
        LoginManager.setLoggedIn(false);
        server.stop();
    }

    @Test
    public void personalTabShowsTheUserAndOpensTheLoginChoiceWhenLoggedOut() {
        // The phone kept in preferences at sign-in is checked before logging out.
        assertEquals("13800000001", PrefsStore.getPhone());
        // 头像图片到了再退出（加载开始时头像先清空）
        TestApp.waitFor(() -> ((android.widget.ImageView) view(R.id.header_iv)).getDrawable() != null
                && !shows(R.id.header_iv, R.drawable.icon_default));

        // 退出后：头像和名字复位，每一行都去登录选择
        LoginManager.setLoggedIn(false);
        // Idling lets the logged-out state reach the personal page before its text is checked.
        TestApp.idle();
        waitText("请登录");
        assertTrue(shows(R.id.header_iv, R.drawable.icon_default));
        // Each row is tapped while logged out and must open the login choice; the back press
        // returns to the personal page for the next row.
        for (String row : new String[]{"订单记录", "我的收藏"}) {
            TestApp.clickText(main, row);
            waitShown(LoginSelectionDelegate.class);
            main.onBackPressed();
            TestApp.idle();
        }
    }

    @Test
    public void personalDataEditsFieldsAndAvatarAndSavesOnLeaving() throws Exception {
        // 没有姓名（行里显示“请填写”）、有年龄：都没改，离开时按原样保存
        JsonObject user = server.find("users", "memberid", "1");
        // One empty field and one filled one: saving on leaving must send an empty kidName and
        // keep kidAge at 7, since neither row is edited.
        user.remove("kidName");
        user.addProperty("kidAge", "7");
        TestApp.clickText(main, "小明");
        waitShown(PersonalDataDelegate.class);
        waitText("北京市朝阳区");
        RecyclerView rows = (RecyclerView) view(R.id.personal_rv);

        // Row 0 is the name row: confirming the dialog with an empty field only shows the
        // incomplete toast, and the second try types the new name.
        tapRow(rows, 0);
        TestApp.clickInDialog("确定");
        assertEquals("请填写完整", TestApp.latestToast());
        tapRow(rows, 0);
        ((EditText) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class)).setText("明明");
        TestApp.clickInDialog("确定");
        waitText("明明");
        // Row 1 is the sex row; the female choice later reaches the server as userSex 0.
        tapRow(rows, 1);
        pick("女");
        waitText("女");

        // The photo is uploaded at once, apart from the save on leaving; the server record then
        // holds a path under /upload/.
        pickPhoto(R.id.header_cv);
        TestApp.waitFor(() -> "头像上传成功".equals(TestApp.latestToast()));
        assertTrue(user.get("userPhoto").getAsString().startsWith("/upload/"));

        // 离开时保存
        click(R.id.common_back_btn);
        // The save is sent on leaving, so the server record is polled until nickName changes, and
        // then the untouched fields are checked to have gone through as they were.
        TestApp.waitFor(() -> "明明".equals(user.get("nickName").getAsString()));
        assertEquals("0", user.get("userSex").getAsString());
        assertEquals("北京市朝阳区", user.get("userAddr").getAsString());
        assertEquals("", user.get("kidName").getAsString());
        assertEquals("7", user.get("kidAge").getAsString());
    }

    @Test
    public void settingsShowAboutAndChangeThePhoneWithAnSmsCode() {
        TestApp.clickText(main, "设置");
        waitShown(SettingDelegate.class);
        // The settings page shows the signed-in user's phone.
        assertNotNull(find("13800000001"));
        TestApp.clickText(main, "关于我们");
        waitShown(AboutDelegate.class);
        waitText("        我们是一个为视障朋友提供课程、商城和社区服务的平台。");
        main.onBackPressed();
        TestApp.idle();

        TestApp.clickText(main, "更改手机号");
        type(R.id.phone_edt, "1370000");
        click(R.id.code_tv);
        // A seven-digit number fails the app's own phone check, so the toast is there with no
        // request and no wait.
        assertEquals("请输入正确手机号码", TestApp.latestToast());
        type(R.id.phone_edt, "13900000002");
        click(R.id.code_tv);
        // A number already owned by another user is refused by the server, so this toast arrives
        // only after a reply and is polled for.
        TestApp.waitFor(() -> "该手机号已注册".equals(TestApp.latestToast()));
        type(R.id.phone_edt, "13700000005");
        // 倒计时结束后再取验证码
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        click(R.id.code_tv);
        TestApp.waitFor(() -> server.smsCode("13700000005") != null);
        // Confirming before any code is typed gives the fill-in-everything toast.
        TestApp.clickText(main, "确定");
        assertEquals("请将信息填写完整后再试", TestApp.latestToast());
        // The code is read back from the server's record, so the test types whatever code was
        // issued.
        type(R.id.code_edt, server.smsCode("13700000005"));
        TestApp.clickText(main, "确定");
        // A successful change clears the token on the server and logs the app out, which is why
        // the phone login page is shown.
        waitShown(PhoneLoginDelegate.class);
        assertEquals("手机号更改成功,请重新登录", TestApp.latestToast());
        JsonObject user = server.find("users", "memberid", "1");
        assertEquals("13700000005", user.get("phone").getAsString());
        assertEquals("", user.get("token").getAsString());
        assertFalse(LoginManager.isLoggedIn());
    }

    @Test
    public void accountShowsBalanceAndRecordsAndARechargeAddsCoinsOnlyOncePaid() {
        TestApp.clickText(main, "我的账户");
        waitShown(MyCountDelegate.class);
        // The seed balance is 20 coins; the purchase records list a course bought for -30 and a
        // 50-coin recharge.
        waitText("20星币");
        TestApp.clickText(main, "购买记录");
        waitShown(PurchaseRecordsDelegate.class);
        waitText("购买课程：按摩技能入门");
        assertNotNull(find("-30星币"));
        assertNotNull(find("充值50星币"));
        main.onBackPressed();
        TestApp.idle();

        // Choosing the 100-coin option and recharging creates a recharge trade of 98.00 on the
        // server.
        waitText("100星币");
        TestApp.clickText(main, "100星币");
        TestApp.clickText(main, "立即充值");
        confirmPay();
        // The trade record is polled for because nothing on screen marks that the order was
        // placed.
        TestApp.waitFor(() -> !server.items("trades", t -> "recharge".equals(t.get("kind").getAsString())).isEmpty());
        JsonObject trade = server.items("trades", t -> "recharge".equals(t.get("kind").getAsString())).get(0);
        assertEquals("98.00", trade.get("amount").getAsString());
        // 计费替身不付款：星币不变
        assertFalse(trade.get("paid").getAsBoolean());
        assertEquals("20", server.find("users", "memberid", "1").get("userSum").getAsString());

        // markPaid settles the trade on the server: only then does the balance move from 20 to
        // 120, that is 20 plus the 100 coins bought, and the records show the recharge at its
        // 98.00 price.
        PaymentApi.markPaid(server, trade.get("tradeNo").getAsString());
        assertEquals("120", server.find("users", "memberid", "1").get("userSum").getAsString());
        TestApp.clickText(main, "购买记录");
        waitShown(PurchaseRecordsDelegate.class);
        waitText("充值100星币");
        assertNotNull(find("￥98.00"));
    }

    @Test
    public void myPostsAndMyRepliesWithTheirAnswersOpenThePost() {
        TestApp.clickText(main, "我的发帖");
        waitShown(MyPostDelegate.class);
        waitText("我和导盲犬的第一年");
        RecyclerView posts = (RecyclerView) view(R.id.rv_post);
        // Three posts belong to the user; a post that only carries the user's reply must not be in
        // this list.
        assertEquals(3, posts.getAdapter().getItemCount());
        assertNull(find("读屏软件怎么设置语速"));
        assertEquals("1", ((TextView) posts.getChildAt(0).findViewById(R.id.tv_talk)).getText().toString());
        tapRow(posts, 0);
        // Tapping a post opens the web page with the post id and the signed-in token in the query.
        assertEquals(AppConfig.staticUrl + "/html/post.html?id=P1&token=personal-token", webUrl());
        main.onBackPressed();
        // Two back presses are needed before the personal page shows again for the next section.
        main.onBackPressed();
        TestApp.idle();

        TestApp.clickText(main, "我的留言");
        waitShown(MyLeaveMessageDelegate.class);
        waitText("在设置里把语速调到百分之三十试试。");
        assertNotNull(find("试了，听得清楚多了！"));
        RecyclerView replies = (RecyclerView) view(R.id.rv_message);
        // Six replies in all; the loop scrolls 60 px at a time, at most 40 times (2400 px), and
        // stops as soon as the answer on the last reply shows.
        assertEquals(6, replies.getAdapter().getItemCount());
        // 往下滑到底：滑出去的没有回复的行被后面有回复的行复用，回复仍要显示
        for (int i = 0; i < 40 && find("谢谢支持！") == null; i++) {
            replies.scrollBy(0, 60);
            TestApp.idle();
        }
        assertNotNull(find("谢谢支持！"));
        // Row 5 is the last reply; its post opens with id P4.
        tapRow(replies, 5);
        assertEquals(AppConfig.staticUrl + "/html/post.html?id=P4&token=personal-token", webUrl());
    }

    @Test
    public void collectionsOpenAndUncollectCoursesAndArticles() {
        TestApp.clickText(main, "我的收藏");
        waitText("按摩技能入门");
        RecyclerView courses = pageList(MyCollectionDelegate.class);
        // The course tab must lay out as a plain list, not a staggered grid.
        assertFalse(courses.getLayoutManager() instanceof StaggeredGridLayoutManager);
        // A paid course shows its price, 99, and a free one shows the free marker.
        assertEquals("99", ((TextView) row(courses, "按摩技能入门").findViewById(R.id.moneys_tv)).getText().toString());
        assertTrue(row(courses, "导盲犬入门课").findViewById(R.id.course_free_view).isShown());
        // Row 0 is course C5; the tap starts CourseDetailDelegate as an activity, which
        // startedCourse checks before returning the courseId.
        tapRow(courses, 0);
        assertEquals("C5", startedCourse());

        // The long press opens a menu; uncollecting removes C1 on the server and its row from the
        // list, while C5 stays collected.
        longPress(row(courses, "导盲犬入门课"));
        pick("取消收藏");
        TestApp.waitFor(() -> server.find("courseCollections", "courseId", "C1") == null);
        assertNull(row(courses, "导盲犬入门课"));
        assertNotNull(server.find("courseCollections", "courseId", "C5"));

        TestApp.clickText(main, "文章");
        waitText("盲文图书角在社区开放");
        // The article tab has its own list, found again through the pager's current page.
        RecyclerView articles = pageList(MyCollectionDelegate.class);
        tapRow(articles, 0);
        assertEquals(AppConfig.staticUrl + "/html/article.html?id=A3&token=personal-token", webUrl());
        main.onBackPressed();
        TestApp.idle();
        longPress(row(articles, "盲文图书角在社区开放"));
        pick("取消收藏");
        TestApp.waitFor(() -> server.list("articleCollections").size() == 0);
        // Removing the article must leave the course collection untouched.
        assertNotNull(server.find("courseCollections", "courseId", "C5"));

        // 商品一页（收藏页眼下只放视频、文章两栏）：长按取消收藏，先第一个，再补上来的那个
        main.onBackPressed();
        TestApp.idle();
        // The goods page is started straight from the shown delegate with argument 2; its list is
        // rv_message of that delegate, not of a pager page.
        TestApp.shown(main).getSupportDelegate().start(MessagePageCollectionDelegate.newInstance(2));
        waitText("语音报时手表");
        RecyclerView goods = (RecyclerView) view(R.id.rv_message);
        // After G1 goes, the watch row is uncollected next and must still carry G2, so a row bound
        // after a removal has to hold its own goods id.
        longPress(row(goods, "导盲犬牵引绳"));
        pick("取消收藏");
        TestApp.waitFor(() -> server.find("goodsCollections", "goodsId", "G1") == null);
        assertNotNull(server.find("goodsCollections", "goodsId", "G2"));
        longPress(row(goods, "语音报时手表"));
        pick("取消收藏");
        TestApp.waitFor(() -> server.list("goodsCollections").size() == 0);
    }

    @Test
    public void subscriptionsAndWatchRecordsOpenTheCourse() {
        TestApp.clickText(main, "课程订阅");
        waitShown(CourseSubscriptionDelegate.class);
        waitText("盲文速记");
        RecyclerView subscribed = (RecyclerView) view(R.id.rv_post);
        // Two subscribed courses.
        assertEquals(2, subscribed.getAdapter().getItemCount());
        assertNotNull(find("按摩技能入门"));
        tapRow(subscribed, 0);
        // The subscription row starts the course activity; its intent carries courseId C4 and
        // courseIsfree 0.
        Intent course = shadowOf(main).getNextStartedActivity();
        assertEquals("C4", course.getStringExtra("courseId"));
        assertEquals("0", course.getStringExtra("courseIsfree"));
        main.onBackPressed();
        TestApp.idle();

        TestApp.clickText(main, "观看记录");
        waitShown(CurriculumRecordDelegate.class);
        waitText("读屏软件使用");
        RecyclerView watched = (RecyclerView) view(R.id.curriculum_rv);
        assertNotNull(find("盲文基础"));
        // The second watched row is clicked directly, not touched, and opens C3.
        watched.getChildAt(1).performClick();
        assertEquals("C3", startedCourse());
    }

    @Test
    public void orderRecordsByStateConfirmPayReviewAndExpress() {
        // 再有几笔早先的订单：往下滑时滑出去的行被后面的行复用，按钮要按各自的状态显示
        int[] states = {0, 30, 0, 40, 0};
        for (int i = 0; i < states.length; i++) {
            // deepCopy leaves the seed order untouched; each copy only changes its id, state and
            // date.
            JsonObject old = order("5003").deepCopy();
            old.addProperty("infoId", "590" + i);
            old.addProperty("orderState", states[i]);
            old.addProperty("createDate", String.valueOf(1700000000000L - i * 86400000L));
            server.list("orders").add(old);
        }
        TestApp.clickText(main, "订单记录");
        TestApp.waitFor(() -> orderRow("已完成") != null);
        RecyclerView all = pageList(OrderRecordDelegate.class);
        assertEquals(10, all.getAdapter().getItemCount());
        // Scrolls 100 px at a time to the end and checks every shown row: btn_tv shows only for
        // awaiting receipt, btns_tv for awaiting payment, receipt or review. The state text is the
        // assertion message, so a failure names the row. contains matches on the joined label
        // string, so an empty state would count as shown.
        while (all.canScrollVertically(1)) {
            all.scrollBy(0, 100);
            TestApp.idle();
            for (int i = 0; i < all.getChildCount(); i++) {
                String state = ((TextView) all.getChildAt(i).findViewById(R.id.state_tv)).getText().toString();
                assertEquals(state, "待收货".equals(state), all.getChildAt(i).findViewById(R.id.btn_tv).isShown());
                assertEquals(state, "待付款待收货待评价".contains(state), all.getChildAt(i).findViewById(R.id.btns_tv).isShown());
            }
        }

        // tap goes through the list's touch path, so the handlers behind these buttons see a real
        // touch and not performClick.
        tap(orderRow("待收货").findViewById(R.id.btn_tv));
        waitShown(ExpressInfoDelegate.class);
        main.onBackPressed();
        TestApp.idle();
        tap(orderRow("待评价").findViewById(R.id.btns_tv));
        waitShown(EvaluateDelegate.class);
        main.onBackPressed();
        TestApp.idle();
        // Confirming receipt on the first awaiting-receipt row, order 5003 from state 30, moves it
        // to 40 on the server.
        tap(orderRow("待收货").findViewById(R.id.btns_tv));
        TestApp.clickInDialog("确定");
        TestApp.waitFor(() -> order("5003").get("orderState").getAsInt() == 40);
        // Paying the pending order 5001 must create exactly one prepay, for that order's trade
        // number, and leave the order at 10 since no payment is made.
        tap(orderRow("待付款").findViewById(R.id.btns_tv));
        confirmPay();
        TestApp.waitFor(() -> !server.items("prepays", p -> true).isEmpty());
        // Replies are drained before counting, so a second prepay still in flight would be caught.
        TestApp.waitForReplies();
        // 只有弹框的这一栏下单，一次；计费替身不付款
        assertEquals(1, server.items("prepays", p -> "T20240301100001".equals(p.get("tradeNo").getAsString())).size());
        assertEquals(1, server.items("prepays", p -> true).size());
        assertEquals(10, order("5001").get("orderState").getAsInt());

        // 待收货一栏的按钮确认收货，待评价一栏的按钮去评价
        TestApp.clickText(main, " 待收货 ");
        // Waiting until no awaiting-payment row shows proves the tab's filtered list replaced the
        // rows of the all tab.
        TestApp.waitFor(() -> orderRow("待收货") != null && orderRow("待付款") == null);
        tap(orderRow("待收货").findViewById(R.id.btns_tv));
        TestApp.clickInDialog("确定");
        TestApp.waitFor(() -> order("5901").get("orderState").getAsInt() == 40);
        TestApp.clickText(main, " 待评价 ");
        TestApp.waitFor(() -> orderRow("待评价") != null && orderRow("待付款") == null);
        tap(orderRow("待评价").findViewById(R.id.btns_tv));
        waitShown(EvaluateDelegate.class);
        main.onBackPressed();
        TestApp.idle();

        // 待付款一栏只有它；在详情里取消后各栏都刷新
        TestApp.clickText(main, " 待付款 ");
        TestApp.waitFor(() -> orderRow("待付款") != null && orderRow("已完成") == null);
        // The rl part of the row opens the detail page; cancelling there sets 5001 to 0, after
        // which the detail offers deletion.
        tap(orderRow("待付款").findViewById(R.id.rl));
        waitShown(OrderDetailDelegate.class);
        waitText("取消订单");
        TestApp.clickText(main, "取消订单");
        TestApp.waitFor(() -> order("5001").get("orderState").getAsInt() == 0);
        waitText("删除订单");
        main.onBackPressed();
        TestApp.idle();
        TestApp.waitFor(() -> orderRow("待付款") == null);
        TestApp.clickText(main, "  全部  ");
        // Every tab reloads after the cancel: the pending tab loses 5001, and the first closed row
        // must be row 0 of the all tab.
        TestApp.waitFor(() -> orderRow("已关闭") == all.getLayoutManager().findViewByPosition(0));
    }

    @Test
    public void orderTabsRemovedBeforeTheirListsArriveDropThem() {
        // 服务器放开之前已翻到待评价：全部、待付款两栏已被移除
        synchronized (server) {
            // Inside the lock, the order page opens, 100 ms of looper time passes and the pager
            // jumps to page 4 without animation; the replies for the dropped pages then arrive
            // after the block and must be ignored while the review page still fills.
            TestApp.clickText(main, "订单记录");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            ((ViewPager) main.findViewById(R.id.vp)).setCurrentItem(4, false);
            TestApp.idle();
        }
        TestApp.waitForReplies();
        TestApp.waitFor(() -> orderRow("待评价") != null);
    }

    @Test
    public void volunteerAndCooperationPagesAndTheirForms() {
        TestApp.clickText(main, "志愿者申请");
        waitShown(VolunteerApplicationDelegate.class);
        waitText("志愿者招募");
        assertNotNull(find("陪读、陪同出行、活动协助，每月服务不少于四小时。"));
        TestApp.clickText(main, "立即申请");
        waitShown(VolunteerPersonDelegate.class);
        type(R.id.til_username, "张伟");
        // A seven-digit phone is turned down on submit with the contact-phone toast.
        type(R.id.til_phone, "1380000");
        type(R.id.til_professional, "教师");
        // tv_add opens the region picker; only the province is chosen, so the city and district in
        // linkAddr come from the picker as it stood on confirm.
        click(R.id.tv_add);
        // 省一栏是省名
        pick("广东省");
        TestApp.clickInDialog("确定");
        // check02 reaches the server as serviceTo 2.
        click(R.id.check02);
        click(R.id.tv_ok);
        TestApp.waitFor(() -> "请输入正确的联系电话".equals(TestApp.latestToast()));
        type(R.id.til_phone, "13600000006");
        click(R.id.tv_ok);
        // A successful submit returns to the application page.
        waitShown(VolunteerApplicationDelegate.class);
        assertEquals("提交成功", TestApp.latestToast());
        JsonObject volunteer = server.items("volunteers", v -> true).get(0);
        assertEquals("2", volunteer.get("serviceTo").getAsString());
        assertEquals("广东省广州市越秀区", volunteer.get("linkAddr").getAsString());
        main.onBackPressed();
        TestApp.idle();

        TestApp.clickText(main, "合作通道");
        waitShown(CooperateChannelDelegate.class);
        waitText("欢迎企业、学校和公益组织与我们合作，共同开展助残服务。");
        TestApp.clickText(main, "联系我们");
        // Submitting the empty contact form gives the failure toast.
        click(R.id.tv_ok);
        TestApp.waitFor(() -> "提交失败".equals(TestApp.latestToast()));
        type(R.id.til_username, "李经理");
        type(R.id.til_phone, "13500000005");
        type(R.id.til_info, "明途科技");
        type(R.id.til_professional, "捐赠智能盲杖");
        // The filled form returns to the cooperation page, and the server keeps the company field
        // as typed.
        click(R.id.tv_ok);
        waitShown(CooperateChannelDelegate.class);
        assertEquals("明途科技", server.items("cooperations", c -> true).get(0).get("company").getAsString());
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void aStaleTokenOpensNoSectionAndTheOrderListAsksToLogIn() {
        // With the token cleared on the server the app's next request fails: my posts leaves the
        // personal page shown, and the order records go to the login choice with a toast and a
        // logout.
        server.find("users", "memberid", "1").addProperty("token", "");
        TestApp.clickText(main, "我的发帖");
        // Waits until no progress dialog shows, so the check below runs after the failed reply is
        // handled.
        waitLoaders();
        assertEquals(PersonalDelegate.class, TestApp.shown(main).getClass());

        TestApp.clickText(main, "订单记录");
        waitShown(LoginSelectionDelegate.class);
        assertEquals("请先登录", TestApp.latestToast());
        assertFalse(LoginManager.isLoggedIn());
    }

    @Test
    public void settingsOpenBeforeTheProfileHasArrived() {
        // 应用再打开一次，资料还没回来就点设置：显示登录时存下的手机号
        FragmentActivity again;
        // A second activity is started and both taps happen while the server's lock is held, so
        // settings opens before any profile reply and must show the phone kept in preferences.
        synchronized (server) {
            again = (FragmentActivity) TestApp.startFromSplash();
            TestApp.clickText(again, "我的");
            TestApp.clickText(again, "设置");
        }
        assertTrue(TestApp.shown(again) instanceof SettingDelegate);
        assertNotNull(TestApp.findText(again.getWindow().getDecorView(), "13800000001"));
        // The held replies are drained before teardown.
        TestApp.waitForReplies();
    }

    @Test
    public void payWithoutRechargeOptionsStartsNoTrade() {
        // The server's own array is emptied in place, so the account page gets no recharge
        // choices.
        JsonArray options = server.list("xinbOptions");
        while (options.size() > 0) options.remove(0);
        TestApp.clickText(main, "我的账户");
        waitShown(MyCountDelegate.class);
        waitText("20星币");
        // Replies are drained first, so the toast comes from an empty list and not from a request
        // still pending.
        TestApp.waitForReplies();
        TestApp.clickText(main, "立即充值");
        assertEquals("获取充值列表失败", TestApp.latestToast());
        TestApp.waitForReplies();
        // No recharge trade may be created.
        assertTrue(server.items("trades", t -> "recharge".equals(t.get("kind").getAsString())).isEmpty());
    }

    @Test
    public void aFailedRefreshOfMyRepliesKeepsTheShownRowsOpenable() {
        TestApp.clickText(main, "我的留言");
        waitShown(MyLeaveMessageDelegate.class);
        waitText("在设置里把语速调到百分之三十试试。");
        // 登录失效后下拉刷新：刷新失败，原来的行还在
        server.find("users", "memberid", "1").addProperty("token", "");
        // The pull is faked; the refresh fails because the token is gone.
        pullToRefresh(view(R.id.swipe_layout));
        TestApp.waitForReplies();
        // The six rows stay, and the last still opens P4 with the token the page had when it was
        // loaded.
        assertEquals(6, ((RecyclerView) view(R.id.rv_message)).getAdapter().getItemCount());
        tapRow((RecyclerView) view(R.id.rv_message), 5);
        waitShown(AgentWebFragment.class);
        assertEquals(AppConfig.staticUrl + "/html/post.html?id=P4&token=personal-token",
                TestApp.shown(main).getArguments().getString("url_key"));
    }

    @Test
    public void aFailedOrderReloadKeepsTheShownOrdersOpenable() throws InterruptedException {
        TestApp.clickText(main, "订单记录");
        TestApp.waitFor(() -> orderRow("待付款") != null);
        tap(orderRow("待付款").findViewById(R.id.rl));
        waitShown(OrderDetailDelegate.class);
        waitText("取消订单");
        // 取消办完、回复还没处理时登录失效：回复处理后各栏刷新都失败，转去登录
        View cancel = find("取消订单");
        while (!cancel.isClickable()) cancel = (View) cancel.getParent();
        // The text's own view may not take clicks, so the loop above climbs to its first clickable
        // ancestor.
        cancel.performClick();
        // Polls the server record in real time, up to 10 s in 10 ms sleeps, without idling the
        // looper, so the cancel reply is still unhandled when the token is cleared.
        long end = System.currentTimeMillis() + 10_000;
        while (order("5001").get("orderState").getAsInt() != 0) {
            assertTrue(System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
        server.find("users", "memberid", "1").addProperty("token", "");
        TestApp.waitForReplies();
        waitShown(LoginSelectionDelegate.class);
        // 不登录，退回订单记录：原来的行仍能打开
        for (int i = 0; i < 5 && !(TestApp.shown(main) instanceof OrderRecordPageCollectionDelegate); i++) {
            main.onBackPressed();
            TestApp.idle();
        }
        tap(orderRow("待付款").findViewById(R.id.rl));
        waitShown(OrderDetailDelegate.class);
        // The opened detail must be for 5001, so the kept rows still point at their own orders.
        assertEquals("5001", ((OrderDetailDelegate) TestApp.shown(main)).orderId);
    }

    // ------------------------------------------------------------------ helpers

    private View find(String text) {
        // Searches the whole window, so views of every fragment in the activity count, not only
        // the shown one.
        return TestApp.findText(main.getWindow().getDecorView(), text);
    }

    private void waitText(String text) {
        TestApp.waitFor(() -> find(text) != null);
    }

    private void waitShown(Class<? extends LatteDelegate> type) {
        // isInstance, so a subclass of the wanted delegate also counts.
        TestApp.waitFor(() -> type.isInstance(TestApp.shown(main)));
    }

    private void waitLoaders() {
        // Only a showing android.app.ProgressDialog holds the wait; other dialogs are ignored.
        TestApp.waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof android.app.ProgressDialog && d.isShowing()));
    }

    private View view(int id) {
        // Looks only inside the top delegate's view.
        return TestApp.shown(main).getView().findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        TestApp.idle();
    }

    /**
     * Sets the text without idling; the next click or wait idles.
     */
    private void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    private boolean shows(int id, int drawable) {
        return TestApp.isResource(main, ((android.widget.ImageView) view(id)).getDrawable(), drawable);
    }

    private JsonObject order(String id) {
        // Orders are keyed by infoId; null when there is no such order.
        return server.find("orders", "infoId", id);
    }

    /** The shown row of the list that shows this text. */
    private View row(RecyclerView list, String text) {
        // Only attached children are searched, so a row scrolled out gives null, and the first row
        // holding the text wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (TestApp.findText(list.getChildAt(i), text) != null) return list.getChildAt(i);
        }
        return null;
    }

    /** The row of the shown order tab that shows this text, scrolled into view. */
    private View orderRow(String text) {
        // Scrolls to each adapter position and idles so rows out of view are bound before the
        // search; the list is left scrolled to the found or last row. Null while the page or its
        // adapter is not there.
        RecyclerView list = pageList(OrderRecordDelegate.class);
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            TestApp.idle();
            View row = list.getLayoutManager().findViewByPosition(i);
            if (row != null && TestApp.findText(row, text) != null) return row;
        }
        return null;
    }

    /** The list of the pager's current page under this delegate, or null before it is made. */
    private RecyclerView pageList(Class<? extends LatteDelegate> owner) {
        // The delegate is found with its class name as the fragment tag.
        Fragment found = main.getSupportFragmentManager().findFragmentByTag(owner.getName());
        if (found == null || found.getView() == null) return null;
        ViewPager pager = found.getView().findViewById(R.id.vp);
        // Asks the pager's adapter for the page at the current item, which gives the page's
        // fragment.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        // Every tab page keeps its list under rv_message.
        return page.getView() == null ? null : (RecyclerView) page.getView().findViewById(R.id.rv_message);
    }

    /** The url the post or article page was opened with. */
    private String webUrl() {
        TestApp.waitFor(() -> TestApp.shown(main) instanceof AgentWebFragment);
        View collect = view(R.id.consult_collect);
        // 收藏状态回来后再离开页面
        if (collect.getVisibility() == View.VISIBLE) {
            // The collect button's mBackgroundResource stays 0 until a background is set, so the
            // page is left only after the collect state has been applied.
            TestApp.waitFor(() -> (int) ReflectionHelpers.getField(collect, "mBackgroundResource") != 0);
        }
        // The url is the fragment's url_key argument.
        return TestApp.shown(main).getArguments().getString("url_key");
    }

    private String startedCourse() {
        // Takes the next started activity from the shadow, so each start is read once; it must
        // name CourseDetailDelegate.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CourseDetailDelegate.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("courseId");
    }

    /** A tap on a list row, a moment after the last one (two quick taps count as a double tap). */
    private void tapRow(RecyclerView list, int position) {
        // 400 ms of looper time between taps keeps two taps from being read as a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        TestApp.tapRow(list, position);
    }

    /** A finger tap on the view: the list's touch listener sees it as the view's click does. */
    private void tap(View v) {
        // A 50 ms hold is under the long-press timeout, so it reads as a tap.
        touch(v, 50);
    }

    /** A finger held on the view until it counts as a long press. */
    private void longPress(View v) {
        // The timeout plus 100 ms, so the long press fires while the finger is still down.
        touch(v, ViewConfiguration.getLongPressTimeout() + 100);
    }

    private void touch(View v, long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // The events go to the nearest RecyclerView above v, so the list's touch listeners see
        // them.
        View list = v;
        while (!(list instanceof RecyclerView)) list = (View) list.getParent();
        // The view's bounds are mapped into the list's coordinates and the touch lands on their
        // centre; a 100 by 40 row at top 200 is touched at (50, 220).
        Rect at = new Rect(0, 0, v.getWidth(), v.getHeight());
        ((RecyclerView) list).offsetDescendantRectToMyCoords(v, at);
        // Both events share the down time; the up is stamped after the looper has advanced by
        // millis, so the gesture lasts that long.
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at.exactCenterX(), at.exactCenterY(), 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at.exactCenterX(), at.exactCenterY(), 0));
        TestApp.idle();
    }

    /** A finger pulls the page down from its top, as a refresh is asked for. */
    private void pullToRefresh(View layout) {
        long down = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        // Down at y 10, then 12 moves in 50 px steps from 60 to 610, 600 px in all, and the lift
        // at 610.
        layout.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 60; y <= 610; y += 50) {
            layout.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, 610, 0));
        // 松手后圈转到位才通知刷新；这段动画要绘制才走，这里没有绘制，直接走到它的结尾
        ((Animation.AnimationListener) ReflectionHelpers.getField(layout, "mRefreshListener")).onAnimationEnd(null);
        TestApp.idle();
    }

    /** Confirms the pay dialog once it has the pay types (a tap before that is ignored). */
    private void confirmPay() {
        // Each poll clicks the confirm button if it is there and keeps polling while it is found;
        // it ends once the button is gone, which means the dialog took a click and closed.
        TestApp.waitFor(() -> {
            View sure = TestApp.inDialog("确定");
            if (sure != null) sure.performClick();
            return sure == null;
        });
    }

    /** Picks the item with this text from a shown list window: a dialog's choices or a context menu. */
    private void pick(String text) {
        TestApp.idle();
        // Window roots come from WindowManagerGlobal's mViews by reflection, so dialogs and
        // context menus are searched as well as the activity window.
        List<View> roots = ReflectionHelpers.getField(ReflectionHelpers.callStaticMethod(
                ReflectionHelpers.loadClass(getClass().getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance"), "mViews");
        // Goes from the last added root back to the first, skipping roots not shown, and takes the
        // first ListView in each.
        for (int r = roots.size() - 1; r >= 0; r--) {
            ListView list = roots.get(r).isShown() ? (ListView) find(roots.get(r), ListView.class) : null;
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                if (TestApp.findText(list.getChildAt(i), text) != null) {
                    // The child index is passed as the position, which holds while the list shows
                    // from its first item.
                    list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
                    TestApp.idle();
                    return;
                }
            }
        }
        // Fails the test when no shown list has the text.
        throw new AssertionError("no list shows \"" + text + "\"");
    }

    private static View find(View root, Class<? extends View> type) {
        // Depth-first over children in order; the root itself when it matches, otherwise the first
        // match below it.
        if (type.isInstance(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The camera/gallery panel, the gallery's pick and the crop screen's output, as the app receives them. */
    private void pickPhoto(int id) throws Exception {
        // Clicking the avatar opens the camera and gallery panel, and TestApp then feeds the
        // gallery pick of avatar.png.
        click(id);
        TestApp.pickFromGallery(main, "avatar.png");
    }
}
