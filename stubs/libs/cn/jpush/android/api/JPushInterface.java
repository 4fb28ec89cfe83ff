// 替身：极光推送客户端的 JPushInterface（Maven 上没有这个库），按本项目的调用方写成，只有调用到的成员。
// 这里没有推送服务：不连服务器，别名也不上报；通知只在有人调用 deliverNotification 时发出（代替推送服务的那一步，测试调用）。
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

public class JPushInterface {

    // 广播的 action，与推送接收器在清单里登记的一致
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    // 通知附加字段（json）
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    // 绑定别名：没有推送服务，什么也不做
    public static void setAlias(Context context, int sequence, String alias) {
    }

    // 像推送服务那样发一条通知广播（收到或打开），附加字段是 json，发给本应用清单里登记的接收器
    public static void deliverNotification(Context context, String action, String extraJson) {
        Intent intent = new Intent(action);
        intent.addCategory(context.getPackageName());
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_EXTRA, extraJson);
        context.sendBroadcast(intent);
    }
}
