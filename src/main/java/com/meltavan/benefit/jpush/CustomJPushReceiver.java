package com.meltavan.benefit.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.meltavan.benefit.model.DelegateBean;
import com.meltavan.benefit.ui.activity.MainActivity;
import com.google.gson.Gson;
import com.allara.latte.account.LoginManager;
import com.allara.latte.prefs.PrefsStore;
import com.util.log.LogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 自定义极光推送接收器
 */

public class CustomJPushReceiver extends BroadcastReceiver {
    /**
     * Static, so each setAlias call gets its own sequence number no matter which receiver instance
     * makes it.
     */
    public static int aliasSequence = 1;
    private static final String logTag = CustomJPushReceiver.class.getSimpleName();
    private Bundle pushBundle = new Bundle();
    /**
     * Static, so the extra parsed on a received broadcast is still there when a later open
     * broadcast arrives. Only the most recent notification's extra is kept.
     */
    private static NotificationExtra notificationExtra;
    /**
     * Set on every onReceive; onMessageEvent gets no Context and binds with the one stored last.
     */
    private Context context;
    /**
     * The one instance registered on the EventBus: the system makes a new receiver for each
     * broadcast, and only the newest stays registered.
     */
    private static CustomJPushReceiver registered;

    /**
     * Registers with the default EventBus so DelegateBean events reach onMessageEvent, in place of
     * the instance registered before.
     */
    public CustomJPushReceiver() {
        if (registered != null) {
            EventBus.getDefault().unregister(registered);
        }
        registered = this;
        EventBus.getDefault().register(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception raised while handling a broadcast is only logged with its message.
        try {
            this.context = context;

            Bundle bundle = intent.getExtras();

            /*********************************1.注册行为***************************************/
            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                /*************************1.1用户登录后需要bind用户和设备***************************/
                bindAlias(context);
            }

            /*********************************2.消息接收行为*************************************/
            else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {

            }

            /*********************************3.通知接收行为*************************************/
            else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                // Falls back to an empty string when the notification carries no extra.
                String extraJson = bundle.getString(JPushInterface.EXTRA_EXTRA, "");
                //将json字符串解析成实体类
                notificationExtra = new Gson().fromJson(extraJson, NotificationExtra.class);
            }

            /*********************************4.通知打开行为*************************************/
            else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                Intent openIntent = new Intent(context, MainActivity.class);
                // push_type comes from the last received notification's extra; without one (none
                // received since the process started, or it had no extra) from the opened intent's,
                // and without that the main screen opens with no push_type.
                if (notificationExtra == null) {
                    notificationExtra = new Gson().fromJson(bundle.getString(JPushInterface.EXTRA_EXTRA, ""), NotificationExtra.class);
                }
                if (notificationExtra != null) {
                    pushBundle.putInt("push_type", notificationExtra.getPushType());
                }
                openIntent.putExtras(pushBundle);
                // NEW_TASK is required to start an activity from a receiver context. CLEAR_TOP
                // reuses an existing MainActivity and finishes the activities above it.
                openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(openIntent);
            }

            /****************************5.长连接建立成功后***********************************/
            else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
                /*************************5.1用户登录后需要bind用户和设备***************************/
                bindAlias(context);
            }
            //其他行为,略
        } catch (Exception e) {
            LogUtil.log(logTag, "-->>" + e.getMessage());
        }
    }


    /**
     * 1.1 用户登录后需要bind用户和设备
     */
    private void bindAlias(Context context) {
        // Only a logged-in user is bound. The alias is the stored phone number.
        if (LoginManager.isLoggedIn()) {
            /*
             * 在app端绑定一个唯一标识当前用户的别名，
             * 服务器即可根据该别名直接向该用户发送推送
             */
            JPushInterface.setAlias(context, aliasSequence++, PrefsStore.getPhone());
        }
    }

    /**
     * Delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DelegateBean delegateBean) {
        // Only events whose flag is true trigger a new alias bind.
        if (delegateBean.isFlag()) {
            bindAlias(context);
        }
    }
}
