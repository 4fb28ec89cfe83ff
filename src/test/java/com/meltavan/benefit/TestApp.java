/*
 * Drives the app in Robolectric tests the way a user would: startFromSplash launches it, and the
 * click, tap and wait helpers find views by their shown text, run the paused main looper and poll
 * until a condition holds. The wait helpers share one pattern: they advance or drain the main
 * looper, then give real time to background threads such as OkHttp's, whose replies arrive off the
 * main thread and post back to it. Every interaction helper ends with idle(), so the work a click
 * posts has run before the caller asserts.
 */
package com.meltavan.benefit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.allara.latte.account.LoginManager;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.net.RestClient;
import com.allara.latte.prefs.PrefsStore;
import com.meltavan.benefit.server.BackendServer;
import com.meltavan.benefit.ui.activity.SplashActivity;
import com.meltavan.benefit.ui.fragment.login.LoginSelectionDelegate;
import com.meltavan.benefit.ui.fragment.login.PhoneLoginDelegate;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Starts the app as a user does and drives it: the shared part of the job tests. */
public final class TestApp {

    private TestApp() {
    }

    /** Launches the splash screen, lets its countdown run out and starts the activity it opens. */
    public static Activity startFromSplash() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the main looper's clock by 4 seconds and runs every task that comes due in that
        // time, so the splash's delayed start fires without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // The started activity is only recorded, not created; it is built below from the same
        // intent so it gets that intent's extras.
        Intent next = shadowOf(splash).getNextStartedActivity();
        try {
            // Class.forName turns the recorded component name into a class; asSubclass fails at
            // once if it is not an Activity.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            // Drains what the new activity posted during setup, such as its first fragment
            // transactions.
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs only the tasks already due on the main looper, without moving its clock, and does not
     * wait for background threads.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (and its clock) until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is wall-clock time, not looper time. Each round moves the looper 100 ms and
        // sleeps 10 ms, so up to about 1000 rounds fit in the 10 s and the app may see about 100 s
        // of its own time pass.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // The real sleep lets network and other worker threads make progress between
                // rounds.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper until no request of the app is on its way and every reply (and what it sent) has landed. */
    public static void waitForReplies() {
        // Reads the OkHttpClient held in RestClient's static CLIENT field, so its dispatcher can
        // be asked how many calls are in flight.
        OkHttpClient client = ReflectionHelpers.getStaticField(RestClient.class, "CLIENT");
        waitFor(() -> {
            // Idling before the check runs replies that have already reached the looper, and
            // anything they post then shows up in isIdle.
            idle();
            // Both counts are needed because queued calls are waiting for a dispatcher slot and
            // are not yet running. The looper must also be idle, since a finished call may still
            // have its callback pending there.
            return client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() == 0
                    && shadowOf(Looper.getMainLooper()).isIdle();
        });
    }

    /** Runs the main looper for a while of real time, so that replies still on their way land. */
    public static void settle() {
        // 500 ms of real time, about 50 rounds. The looper clock stays where it is, so no delayed
        // task becomes due; only what other threads post gets run.
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The delegate the user sees: the visible LatteDelegate deepest in the fragment tree. */
    public static LatteDelegate shown(FragmentActivity activity) {
        LatteDelegate found = null;
        List<Fragment> level = activity.getSupportFragmentManager().getFragments();
        // Each round goes one level deeper, and the loop ends at the first level with no visible
        // delegate, keeping the one found above it. If two delegates are visible on one level, the
        // later one in the list wins and only its children are searched; a visible container with
        // a visible child returns the child.
        while (level != null) {
            List<Fragment> next = null;
            for (Fragment f : level) {
                if (f instanceof LatteDelegate && ((LatteDelegate) f).isSupportVisible()) {
                    found = (LatteDelegate) f;
                    next = f.getChildFragmentManager().getFragments();
                }
            }
            level = next;
        }
        return found;
    }

    /** Clicks the first shown view with this text, or its nearest clickable parent. */
    public static void clickText(Activity activity, String text) {
        View view = findText(activity.getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("no view shows \"" + text + "\"");
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        // Clicks the view reached by the loop above: the text view itself, its nearest clickable
        // ancestor, or the topmost view when none is clickable.
        view.performClick();
        idle();
    }

    /** Taps a list row as a finger does (down and up over it): lists with an item touch listener need this. */
    public static void tapRow(RecyclerView list, int position) {
        // Scrolling and idling first lay the row out, because findViewByPosition finds only
        // attached rows.
        list.scrollToPosition(position);
        idle();
        View row = list.getLayoutManager().findViewByPosition(position);
        // Row bounds are relative to the list, which is also the frame of its touch events, so
        // this is the row's centre: left 0 and width 480 give x 240.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down, so it reads as a tap and not as a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /**
     * Scrolls the list back to its top and down to row 9 again until it holds this many rows: with
     * no cached rows, every row coming back is bound again, so a load-more can be asked again.
     */
    public static void scrollAgainUntil(RecyclerView list, int rows) {
        // With no item view cache, a row scrolled away goes to the recycled pool, so scrolling
        // back binds it again and a load-more started on binding fires again.
        list.setItemViewCacheSize(0);
        waitFor(() -> {
            list.scrollToPosition(0);
            idle();
            list.scrollToPosition(9);
            // The count must reach exactly rows; a count that skips past it never matches, and the
            // wait ends in its timeout.
            return list.getAdapter().getItemCount() == rows;
        });
    }

    /** Whether a view shows the drawable of this resource (as its image or its background). */
    public static boolean isResource(Context context, Drawable shown, int drawable) {
        // Drawables loaded from one resource share a ConstantState, so equal states mean the same
        // resource; a null drawable never matches.
        return shown != null && shown.getConstantState().equals(context.getResources().getDrawable(drawable, null).getConstantState());
    }

    /** The text of the latest toast; utilcode's ToastUtils shows it in a view of its own. */
    public static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        // Looks for an android.R.id.message TextView in the toast's own view. Without that view or
        // that TextView, the text the shadow recorded is used.
        View text = toast == null || toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
        return text instanceof TextView ? ((TextView) text).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** From the login choice screen: phone login with this account, back to where the login was asked for. */
    public static void logIn(FragmentActivity activity, String phone, String password) {
        clickText(activity, "手机号登录");
        View page = shown(activity).getView();
        ((EditText) page.findViewById(R.id.phone_edt)).setText(phone);
        ((EditText) page.findViewById(R.id.pwd_edt)).setText(password);
        clickText(activity, "登录");
        // Waits until the app is logged in and has left both login screens, so the caller goes on
        // from the screen that asked for the login.
        waitFor(() -> LoginManager.isLoggedIn() && !(shown(activity) instanceof LoginSelectionDelegate)
                && !(shown(activity) instanceof PhoneLoginDelegate));
    }

    public static View findText(View root, String text) {
        List<View> found = new ArrayList<>();
        collect(root, text, found);
        // Returns the first match in depth-first order: a parent before its children, and children
        // in index order.
        return found.isEmpty() ? null : found.get(0);
    }

    private static void collect(View v, String text, List<View> found) {
        // isShown is false when the view or any ancestor is not visible, so a hidden subtree is
        // skipped as a whole.
        if (!v.isShown()) return;
        // contentEquals compares characters only, so styled text with the same characters still
        // matches.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) found.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), text, found);
        }
    }

    /** Signs the seed's user 1 in, as a login would: the token on the server and in the app. */
    public static void signInSeedUser(BackendServer server, String token) {
        // Writes the token into the seed user's record and into the app's prefs and sets the login
        // flag, with no network call.
        server.find("users", "memberid", "1").addProperty("token", token);
        PrefsStore.setToken(token);
        LoginManager.setLoggedIn(true);
    }

    /** The view with this text in the topmost shown dialog that has one (its clickable parent), or null. */
    public static View inDialog(String text) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Walks from the latest shown dialog backwards and skips dialogs already dismissed, so the
        // topmost open dialog with the text wins.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View view = dialogs.get(i).isShowing() ? findText(dialogs.get(i).getWindow().getDecorView(), text) : null;
            if (view != null) {
                while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
                return view;
            }
        }
        return null;
    }

    public static void clickInDialog(String text) {
        View button = inDialog(text);
        if (button == null) throw new AssertionError("no dialog shows \"" + text + "\"");
        button.performClick();
        idle();
    }

    /**
     * In the open camera/gallery panel, picks this seed image in the gallery and hands the crop
     * screen's output back: the results the app receives after a user's taps.
     */
    public static void pickFromGallery(Activity main, String image) throws IOException {
        ShadowDialog.getLatestDialog().findViewById(R.id.photodialog_btn_native).performClick();
        idle();
        ShadowActivity activity = shadowOf(main);
        // Copies the seed image from the stub server's files, a path relative to the working
        // directory, into the app cache as a file the app can read through a file Uri.
        File photo = new File(main.getCacheDir(), "photo.png");
        Files.copy(Paths.get("stubs/server/files/img/" + image), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // Answers the first pending for-result start, the gallery pick, with the photo's Uri. The
        // crop screen is started only after this result arrives, so the two answers must come in
        // this order.
        activity.receiveResult(activity.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        Intent crop = activity.getNextStartedActivityForResult().intent;
        // The crop screen's output path comes from UCrop.EXTRA_OUTPUT_URI in its intent. The photo
        // copied there is what the app then reads as the cropped image.
        Uri output = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        Files.copy(photo.toPath(), Paths.get(output.getPath()), StandardCopyOption.REPLACE_EXISTING);
        activity.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        idle();
    }
}
