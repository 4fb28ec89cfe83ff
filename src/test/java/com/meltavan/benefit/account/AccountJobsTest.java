/*
 * Runs the login and account screens end to end against the in-process BackendServer. Each test
 * starts from a cleared prefs store and a freshly started server, launches the app through the
 * splash and reaches the login screens by tapping as a user would. Helpers type into the fields of
 * whichever delegate is shown, read toasts, and wait either on server state, such as the SMS codes
 * it records, or on the screen the app lands on. After each test, settle lets late replies land
 * before the server stops.
 */
package com.meltavan.benefit.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.allara.latte.account.LoginManager;
import com.allara.latte.prefs.PrefsStore;
import com.google.gson.JsonObject;
import com.meltavan.benefit.R;
import com.meltavan.benefit.TestApp;
import com.meltavan.benefit.server.BackendServer;
import com.meltavan.benefit.ui.fragment.IndexDelegate;
import com.meltavan.benefit.ui.fragment.PersonalCenter.PersonalDelegate;
import com.meltavan.benefit.ui.fragment.login.BindPhoneDelegate;
import com.meltavan.benefit.ui.fragment.login.CompleteRegisterDelegate;
import com.meltavan.benefit.ui.fragment.login.LoginSelectionDelegate;
import com.meltavan.benefit.ui.fragment.login.PhoneLoginDelegate;
import com.meltavan.benefit.ui.fragment.login.ResetPasswordDelegate;
import com.meltavan.benefit.ui.fragment.login.UserTermsDelegate;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Login and account jobs: login choice, phone login, register, bind phone, forgot and reset password. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private BackendServer server;
    private FragmentActivity main;

    @Before
    public void start() {
        // Cleared before launch, so the app starts logged out with no token or phone; the
        // assertNull on the token depends on this.
        PrefsStore.clearAll();
        // Started before the app launches, so the server is already up when the splash and home
        // screen run.
        server = BackendServer.start().pointApp();
        main = (FragmentActivity) TestApp.startFromSplash();
    }

    @After
    public void stop() {
        // Without this, late replies could reach a stopped server or land during the next test.
        TestApp.settle();
        server.stop();
    }

    @Test
    public void loginChoiceFromHomeAndPersonalTabAndThirdPartyLogsNobodyIn() {
        TestApp.clickText(main, "登录");
        assertEquals(LoginSelectionDelegate.class, TestApp.shown(main).getClass());
        for (String platform : new String[]{"微信", "QQ", "微博"}) {
            // Reset for each platform, so toast() reads the toast of this tap and not the previous
            // one.
            ShadowToast.reset();
            TestApp.clickText(main, platform);
            // Asserted without waiting, so the refusal must appear within the click and the idle
            // that follows it.
            assertEquals("请检查是否已安装该应用", toast());
            assertEquals(LoginSelectionDelegate.class, TestApp.shown(main).getClass());
        }
        assertFalse(LoginManager.isLoggedIn());
        assertNull(PrefsStore.getToken());

        // Back from the login choice must land on the home delegate; the personal tab then gives a
        // second way into the same screen.
        main.onBackPressed();
        TestApp.idle();
        assertEquals(IndexDelegate.class, TestApp.shown(main).getClass());
        openLoginFromPersonalTab();
        assertEquals(LoginSelectionDelegate.class, TestApp.shown(main).getClass());
    }

    @Test
    public void phoneLoginKeepsTokenAndShowsUserOnPersonalTab() {
        openLoginFromPersonalTab();
        TestApp.clickText(main, "手机号登录");
        TestApp.clickText(main, "登录");
        // Empty fields are refused before any request, so this toast is checked at once; the
        // server's refusals below are waited for.
        assertEquals("请将手机号或验证码填写完整", toast());
        login("13800000009", "123456");
        waitForToast("该手机号未注册");
        login("13800000001", "654321");
        waitForToast("密码错误");
        assertFalse(LoginManager.isLoggedIn());

        login("13800000001", "123456");
        waitForName("小明");
        assertTrue(LoginManager.isLoggedIn());
        // The token kept in prefs must be the one the server holds for this phone, not just any
        // non-null value.
        assertEquals(server.find("users", "phone", "13800000001").get("token").getAsString(), PrefsStore.getToken());
        assertEquals("13800000001", PrefsStore.getPhone());
    }

    @Test
    public void registerWithCodeNicknameAndAvatarThenLogIn() throws Exception {
        openLoginFromPersonalTab();
        TestApp.clickText(main, "注册");
        // A seven-digit phone is refused on the device, so no code is sent.
        type(R.id.phone_edt, "1380000");
        TestApp.clickText(main, "获取验证码");
        assertEquals("请输入正确手机号码", toast());
        String code = sendCode("13700000007");
        TextView codeTv = TestApp.shown(main).getView().findViewById(R.id.code_tv);
        // During the countdown the code button shows the remaining seconds and is disabled; after
        // 61 s of looper time it shows its reset text again.
        assertTrue(codeTv.getText().toString().matches("\\d+秒后重新获取"));
        assertFalse(codeTv.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取验证码", codeTv.getText().toString());
        type(R.id.code_edt, code);
        type(R.id.pwd_edt, "pw7777");
        TestApp.clickText(main, "下一步");
        // Waited for, because the next page comes only after the server accepts the code.
        TestApp.waitFor(() -> TestApp.shown(main) instanceof CompleteRegisterDelegate);

        TestApp.clickText(main, "完成");
        assertEquals("请输入昵称", toast());
        type(R.id.name_edt, "小张");
        TestApp.clickText(main, "完成");
        // The nickname is checked before the avatar: each refusal shows only once the earlier
        // field is filled.
        assertEquals("请上传头像", toast());
        TestApp.clickText(main, "《用户条款》");
        TestApp.waitFor(() -> TestApp.findText(main.getWindow().getDecorView(), "2024-01-01") != null);
        assertTrue(((TextView) TestApp.shown(main).getView().findViewById(R.id.content_tv)).getText().toString()
                .startsWith("一、用户注册"));
        // The terms page opens from the form and closes with its back button, returning to the
        // form, which is then completed without retyping.
        assertEquals(UserTermsDelegate.class, TestApp.shown(main).getClass());
        click(R.id.common_back_btn);
        pickAvatar();
        TestApp.clickText(main, "完成");
        waitForName("小张");
        JsonObject user = server.find("users", "phone", "13700000007");
        // The uploaded avatar is stored under /upload/ on the server.
        assertTrue(user.get("userPhoto").getAsString().startsWith("/upload/"));
        assertEquals(user.get("token").getAsString(), PrefsStore.getToken());
        // 密码和登录凭证都不写进系统日志
        for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
            // Every log message is checked for both the password and the new token; log.msg is
            // passed as the failure message so the matching line is shown.
            for (String secret : new String[]{"pw7777", PrefsStore.getToken()}) {
                assertFalse(log.msg, log.msg.contains(secret));
            }
        }

        // 退出后用新账号登录
        LoginManager.setLoggedIn(false);
        // Only the local flag was cleared; the login that follows checks the new password against
        // the server.
        openLoginFromPersonalTab();
        TestApp.clickText(main, "手机号登录");
        login("13700000007", "pw7777");
        waitForName("小张");
    }

    @Test
    public void bindPhoneLogsInThirdPartyAccount() {
        openLoginFromPersonalTab();
        // 第三方登录的替身报告没有安装应用；未绑定手机的账号（seed 里 memberid 3）由此页绑定
        TestApp.shown(main).getSupportDelegate().start(BindPhoneDelegate.newInstance("3"));
        TestApp.idle();
        // The bind page was opened directly for member id 3, on top of the shown delegate through
        // its support delegate.
        String code = sendCode("13600000006");
        // Appending a digit gives a code that differs from the one sent, so the server must refuse
        // it.
        type(R.id.code_edt, code + "0");
        TestApp.clickText(main, "绑定");
        waitForToast("验证码错误");
        type(R.id.code_edt, code);
        TestApp.clickText(main, "绑定");
        waitForName("微信用户阿强");
        // Binding writes the phone onto user 3's record and logs that user in with the server's
        // token.
        assertEquals("13600000006", server.find("users", "memberid", "3").get("phone").getAsString());
        assertEquals(server.find("users", "memberid", "3").get("token").getAsString(), PrefsStore.getToken());
    }

    @Test
    public void forgotAndResetPasswordThenOnlyNewPasswordLogsIn() {
        openLoginFromPersonalTab();
        TestApp.clickText(main, "手机号登录");
        TestApp.clickText(main, "忘记密码");
        type(R.id.phone_edt, "13900000002");
        TestApp.clickText(main, "下一步");
        // Next with a phone but no code is refused on the device.
        assertEquals("请将信息填写完整后再试", toast());
        type(R.id.code_edt, sendCode("13900000002"));
        TestApp.clickText(main, "下一步");
        TestApp.waitFor(() -> TestApp.shown(main) instanceof ResetPasswordDelegate);
        type(R.id.pwd_edt, "new111");
        type(R.id.again_edt, "new222");
        TestApp.clickText(main, "确定");
        assertEquals("俩次密码输入不一致", toast());
        type(R.id.again_edt, "new111");
        TestApp.clickText(main, "确定");
        TestApp.waitFor(() -> TestApp.shown(main) instanceof PhoneLoginDelegate);
        // Checked after returning to the phone login page, so the success toast must still be the
        // latest after the page change.
        assertEquals("修改成功", toast());

        // The seed password abc888 must stop working after the reset.
        login("13900000002", "abc888");
        waitForToast("密码错误");
        login("13900000002", "new111");
        // Waits until the app holds the server's token for this phone, which only a successful
        // login stores.
        TestApp.waitFor(() -> server.find("users", "phone", "13900000002").get("token").getAsString().equals(PrefsStore.getToken()));
        assertTrue(LoginManager.isLoggedIn());
    }

    @Test
    public void codesAreRefusedForTakenOrUnknownPhonesAndWrongCodes() {
        openLoginFromPersonalTab();
        TestApp.clickText(main, "注册");
        type(R.id.phone_edt, "13800000001");
        TestApp.clickText(main, "获取验证码");
        waitForToast("该手机号已注册");
        // No SMS code is recorded for a phone that is already registered.
        assertNull(server.smsCode("13800000001"));
        // Moves the looper clock past the code button's countdown, so that countdown cannot block
        // the next code request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        String code = sendCode("13700000008");
        type(R.id.code_edt, code + "0");
        type(R.id.pwd_edt, "pw8888");
        TestApp.clickText(main, "下一步");
        waitForToast("验证码错误");
        // A wrong code creates no registration record.
        assertNull(server.find("registrations", "phone", "13700000008"));

        // Goes back to the login choice and then to the forgot-password page, which must refuse an
        // unregistered phone.
        main.onBackPressed();
        TestApp.clickText(main, "手机号登录");
        TestApp.clickText(main, "忘记密码");
        type(R.id.phone_edt, "13700000009");
        TestApp.clickText(main, "获取验证码");
        waitForToast("该手机号未注册");
    }

    // ------------------------------------------------------------------ steps

    private void openLoginFromPersonalTab() {
        TestApp.clickText(main, "我的");
        // The tab is asserted first, so a failed tab switch is reported here and not later as a
        // missing text.
        assertEquals(PersonalDelegate.class, TestApp.shown(main).getClass());
        TestApp.clickText(main, "我的账户");
    }

    private void login(String phone, String password) {
        type(R.id.phone_edt, phone);
        type(R.id.pwd_edt, password);
        // Reset before the click, so waitForToast cannot match an earlier toast with the same
        // text.
        ShadowToast.reset();
        TestApp.clickText(main, "登录");
    }

    /** Types the phone, taps the code button and returns the code the SMS stand-in sent. */
    private String sendCode(String phone) {
        type(R.id.phone_edt, phone);
        click(R.id.code_tv);
        // The server records each code it sends, and the test polls it for that code.
        TestApp.waitFor(() -> server.smsCode(phone) != null);
        return server.smsCode(phone);
    }

    /** The camera/gallery panel, the gallery's pick and the crop screen's output, as the app receives them. */
    private void pickAvatar() throws Exception {
        click(R.id.header_iv);
        TestApp.pickFromGallery(main, "avatar.png");
    }

    /**
     * Looks the field up in the shown delegate's view, so ids resolve on the current screen even
     * while older pages with the same ids stay in the back stack.
     */
    private void type(int id, String text) {
        ((EditText) TestApp.shown(main).getView().findViewById(id)).setText(text);
    }

    private void click(int id) {
        TestApp.shown(main).getView().findViewById(id).performClick();
        TestApp.idle();
    }

    /** The latest toast's text, also of utilcode's ToastUtils, which shows it in a view of its own. */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) return ShadowToast.getTextOfLatestToast();
        // Works as a stack: children are pushed in index order and popped in reverse, so the last
        // child is searched first. The first TextView popped gives the text, or null when there is
        // none.
        ArrayDeque<View> views = new ArrayDeque<>(Collections.singleton(toast.getView()));
        while (!views.isEmpty()) {
            View v = views.pop();
            if (v instanceof TextView) return ((TextView) v).getText().toString();
            if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views.push(((ViewGroup) v).getChildAt(i));
        }
        return null;
    }

    private void waitForToast(String text) {
        TestApp.waitFor(() -> text.equals(toast()));
    }

    /** The personal tab is shown again with this user's name. */
    private void waitForName(String name) {
        // The name alone could match elsewhere in the window; the tab check ties the match to the
        // personal page.
        TestApp.waitFor(() -> TestApp.shown(main) instanceof PersonalDelegate
                && TestApp.findText(main.getWindow().getDecorView(), name) != null);
    }
}
