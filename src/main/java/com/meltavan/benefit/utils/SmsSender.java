/*
 * Asks the server to send a verification code by SMS. phone and type are sent as form parameters
 * in a POST to regist/sendCode, and a reply that reports failure is shown as a short toast.
 */
package com.meltavan.benefit.utils;

import com.allara.latte.net.RestClientBuilder;
import com.allara.latte.net.callback.SuccessCallback;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.meltavan.benefit.model.BaseModel;

/**
 * 请求服务器给手机号发短信验证码
 */
public class SmsSender {

    /**
     * @param phone 手机号
     * @param type  验证码用途：sms_reg 注册/绑定手机，sms_findp 找回密码，sms_bindp 更换手机
     */
    public static void sendSms(String phone, String type) {
        RestClientBuilder.create()
                .url("regist/sendCode")
                .params("phone", phone)
                .params("type", type)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // An empty reply makes Gson return null, which is skipped below without a
                        // toast.
                        BaseModel model = new Gson().fromJson(response, BaseModel.class);
                        // 发送失败时提示服务器返回的原因
                        if (model != null && !model.isSuccess()) {
                            ToastUtils.showShort(model.msg);
                        }
                    }
                })
                .build()
                .post();
    }
}
