/*
 * Routes WeChat SDK responses to payment hooks that subclasses supply. onResp ignores any response
 * whose type is not a WeChat Pay command, then maps the error code to onPayCancel, onPayFail or
 * onPaySuccess. Any other error code falls to the default branch and triggers no hook.
 */
package com.allara.latte.wechat;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * 微信支付结果处理基类
 */
public abstract class WXEntryHandler extends WXEntryBase {
    // 支付成功
    private final static int ERR_OK = BaseResp.ErrCode.ERR_OK;
    // 支付失败
    private final static int ERR_COMM = BaseResp.ErrCode.ERR_COMM;
    // 用户取消支付
    private final static int ERR_USER_CANCEL = BaseResp.ErrCode.ERR_USER_CANCEL;

    @Override
    public void onResp(BaseResp resp) {
        // 非支付结果，不处理
        if (resp.getType() != ConstantsAPI.COMMAND_PAY_BY_WX) return;
        // resp.errCode is read only after the type check, so responses that are not payments never
        // reach these hooks.
        switch (resp.errCode) {
            // 用户取消支付
            case ERR_USER_CANCEL:
                onPayCancel();
                break;
            // 支付失败
            case ERR_COMM:
                onPayFail();
                break;
            // 支付成功
            case ERR_OK:
                onPaySuccess();
                break;
            default:
                break;
        }

    }

    /**
     * 支付成功，处理回调
     */
    protected abstract void onPaySuccess();

    /**
     * 支付失败，处理回调
     */
    protected abstract void onPayFail();

    /**
     * 支付取消，处理回调
     */
    protected abstract void onPayCancel();
}
