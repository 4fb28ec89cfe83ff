/*
 * Starts WeChat payment and reports the outcome as a PayResultEvent on the default EventBus. pay
 * is static and sends the request. The result comes back later through the three callbacks of this
 * activity, and each callback posts an event and finishes. A request that cannot be sent is
 * reported as not paid at once.
 */
package com.meltavan.benefit.wxapi;

import com.allara.latte.app.Latte;
import com.allara.latte.wechat.WXEntryHandler;
import com.meltavan.benefit.event.PayResultEvent;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付：发起支付，并接收微信回调的支付结果。
 * 结果以PayResultEvent广播：0表示支付成功，1表示未支付
 */
public class WXPayEntryActivity extends WXEntryHandler {

    private static final int PAY_SUCCESS = 0;
    /**
     * Used for failure and for cancellation alike, so subscribers can't tell the two apart.
     */
    private static final int PAY_FAILED = 1;

    /**
     * @param payParams 按顺序为 appid, partnerid, prepayid, package, noncestr, timestamp, sign
     */
    public static void pay(String[] payParams) {
        // payParams must hold at least seven entries, or the indexing below throws
        // ArrayIndexOutOfBoundsException; entry 0, the app id, is used both to create and to
        // register the API object.
        final IWXAPI api = WXAPIFactory.createWXAPI(Latte.getApplicationContext(), payParams[0], true);
        api.registerApp(payParams[0]);
        final PayReq request = new PayReq();
        request.appId = payParams[0];
        request.partnerId = payParams[1];
        request.prepayId = payParams[2];
        request.packageValue = payParams[3];
        request.nonceStr = payParams[4];
        request.timeStamp = payParams[5];
        request.sign = payParams[6];
        // 没有安装微信时请求发不出去，按未支付处理
        if (!api.sendReq(request)) {
            EventBus.getDefault().post(new PayResultEvent(PAY_FAILED));
        }
    }

    @Override
    protected void onPaySuccess() {
        EventBus.getDefault().post(new PayResultEvent(PAY_SUCCESS));
        // finish closes this callback activity once the result has been posted.
        finish();
    }

    @Override
    protected void onPayFail() {
        EventBus.getDefault().post(new PayResultEvent(PAY_FAILED));
        finish();
    }

    @Override
    protected void onPayCancel() {
        // A cancel by the user is reported the same way as a failure.
        EventBus.getDefault().post(new PayResultEvent(PAY_FAILED));
        finish();
    }
}
