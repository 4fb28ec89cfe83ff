/*
 * Robolectric tests of push notifications: openNotification() feeds a received and then an opened
 * notification through JPushInterface and returns the MainActivity intent the receiver starts,
 * checking its push_type extra. That intent is then used for a cold start, which lands on the
 * message centre, or passed as a new intent to a running activity, where only push type 1 switches
 * screens. Further tests cover a notification with no extra and check that logging in bumps the
 * receiver's static alias counter once, however many receiver objects were created.
 */
package com.meltavan.benefit.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.allara.latte.prefs.PrefsStore;
import com.meltavan.benefit.TestApp;
import com.meltavan.benefit.jpush.CustomJPushReceiver;
import com.meltavan.benefit.server.BackendServer;
import com.meltavan.benefit.ui.activity.MainActivity;
import com.meltavan.benefit.ui.fragment.IndexDelegate;
import com.meltavan.benefit.ui.fragment.home.MessageCenterDelegate;

import cn.jpush.android.api.JPushInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private BackendServer server;
    /**
     * One application context is used both to deliver notifications and, through its shadow, to
     * read the activities they start.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        PrefsStore.clearAll();
        server = BackendServer.start().pointApp();
    }

    @After
    public void tearDown() {
        TestApp.settle();
        server.stop();
    }

    /** 推送服务发来一条通知，用户点开：接收器打开 MainActivity 的 intent */
    private Intent openNotification(int pushType) {
        // The extra is a JSON object whose pushType field is the only part the checks read back.
        String extra = "{\"pushType\":" + pushType + ",\"title\":\"新课上线\",\"content\":\"读屏软件使用\"}";
        // Received is delivered before opened, the order a real notification follows.
        JPushInterface.deliverNotification(app, JPushInterface.ACTION_NOTIFICATION_RECEIVED, extra);
        JPushInterface.deliverNotification(app, JPushInterface.ACTION_NOTIFICATION_OPENED, extra);
        TestApp.idle();
        // The receiver starts the activity from the application context, so the intent is read
        // from the application's shadow, not an activity's.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // getIntExtra returns 0 when push_type is absent, so a missing extra fails this check.
        assertEquals(pushType, intent.getIntExtra("push_type", 0));
        return intent;
    }

    @Test
    public void anOpenedNotificationStartsTheAppOnTheMessageCentre() {
        // The activity is built straight from the notification intent, skipping the splash, as
        // when a tap starts the app.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, openNotification(1)).setup().get();
        TestApp.waitFor(() -> TestApp.findText(main.getWindow().getDecorView(), "新课上线：读屏软件使用") != null);
        assertEquals(MessageCenterDelegate.class, TestApp.shown(main).getClass());
    }

    @Test
    public void inTheRunningAppOnlyPushType1OpensTheMessageCentre() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TestApp.idle();
        // Push type 2 arriving in an already running activity leaves the home delegate shown.
        controller.newIntent(openNotification(2));
        TestApp.idle();
        assertEquals(IndexDelegate.class, TestApp.shown(controller.get()).getClass());

        // Type 1 sent to the same controller then switches to the message centre, so the earlier
        // check is not just a missed intent.
        controller.newIntent(openNotification(1));
        TestApp.idle();
        assertEquals(MessageCenterDelegate.class, TestApp.shown(controller.get()).getClass());
    }

    @Test
    public void aNotificationWithoutExtraStillOpensTheApp() {
        // An empty extra must still open the app, and then no push_type extra is set.
        JPushInterface.deliverNotification(app, JPushInterface.ACTION_NOTIFICATION_RECEIVED, "");
        JPushInterface.deliverNotification(app, JPushInterface.ACTION_NOTIFICATION_OPENED, "");
        TestApp.idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertFalse(intent.hasExtra("push_type"));
    }

    @Test
    public void aLoginBindsTheAliasOnceHoweverManyReceiversTheSystemMade() {
        // 系统每来一条广播就新建一个接收器
        for (int i = 0; i < 3; i++) {
            // A new receiver object per broadcast mirrors the system; aliasSequence is static, so
            // all three share one counter.
            new CustomJPushReceiver().onReceive(app, new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED));
        }
        FragmentActivity main = (FragmentActivity) TestApp.startFromSplash();
        TestApp.clickText(main, "我的");
        TestApp.clickText(main, "我的账户");
        // The counter is read just before login, so only increments caused by the login itself are
        // counted.
        int before = CustomJPushReceiver.aliasSequence;
        TestApp.logIn(main, "13800000001", "123456");
        // Exactly one increment proves the alias is bound once, not once per receiver created
        // above.
        assertEquals(before + 1, CustomJPushReceiver.aliasSequence);
    }
}
