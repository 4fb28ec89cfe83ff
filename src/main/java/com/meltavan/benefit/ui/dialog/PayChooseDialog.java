/*
 * Shows a centered, screen-wide dialog where the user picks one of two payment slots and confirms.
 * showDialog opens it, restores the check mark from selectedIndex and, while no usable payment
 * list is held, requests the server config. handlePayCfg parses that config into payWayModel and
 * shows or hides the slots and icons by list size. Confirm reads payWayModel to post the chosen
 * payType as a TextHolder on the default EventBus, then dismisses; both fields persist across
 * shows of the same instance.
 */
package com.meltavan.benefit.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltavan.benefit.R;
import com.meltavan.benefit.event.TextHolder;
import com.meltavan.benefit.model.PayWay;
import com.meltavan.benefit.model.PayWayModel;
import com.meltavan.benefit.utils.GsonUtils;
import com.allara.latte.net.RestClientBuilder;

import org.greenrobot.eventbus.EventBus;

/**
 * 付款方式选择dialog
 */
public class PayChooseDialog extends Dialog {

    /**
     * In both arrays index 0 is the wechat slot and index 1 the alipay slot, the same order
     * selectedIndex and the payment list use.
     */
    @BindViews({R.id.wechat_check_iv, R.id.alipay_check_iv})
    ImageView[] mCheckIvs;
    @BindViews({R.id.wechat_iv, R.id.alipay_iv})
    ImageView[] mPayIvs;

    /**
     * Starts at 0, so the first slot is checked until the user taps another, and it keeps its
     * value across dismiss and show.
     */
    private int selectedIndex;
    private PayWayModel payWayModel;


    public PayChooseDialog(@NonNull Context context) {
        super(context, R.style.PayDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_choose);
        ButterKnife.bind(this);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = getContext().getResources().getDisplayMetrics().widthPixels; // 设置宽度
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
        }
    }

    /**
     * Marks only the check icon at this index selected and clears the other; an index outside 0..1
     * leaves both unselected.
     */
    private void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        for (int i = 0; i < mCheckIvs.length; i++) {
            mCheckIvs[i].setSelected(i == selectedIndex);
        }
    }

    private Toast toast;

    @OnClick({R.id.wechat_check_iv, R.id.alipay_check_iv, R.id.cancel_btn, R.id.sure_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.wechat_check_iv:
                setSelectedIndex(0);
                break;
            case R.id.alipay_check_iv:
                setSelectedIndex(1);
                break;
            case R.id.cancel_btn:
                dismiss();
                break;
            case R.id.sure_btn:
                // 付款方式还没取到（或一个也没有）时不响应
                if (payWayModel == null || payWayModel.data == null || payWayModel.data.isEmpty()) {
                    return;
                }
                // 只有一个时，selectedIndex = 0
                String realPayType = payWayModel.data.size() == 1 ?
                        payWayModel.data.get(0).payType : payWayModel.data.get(selectedIndex).payType;
                // Example: with one entry whose payType is "2", "2" is posted whatever the stored
                // index is; with two entries and index 1, the second entry's payType is posted.
                // String.valueOf turns a null payType into "null".
                EventBus.getDefault().post(new TextHolder(String.valueOf(realPayType)));
                dismiss();
                break;
            default:
                break;
        }
    }

    public void showDialog() {
        // show() must come first, because on the first show it runs onCreate, which binds
        // mCheckIvs; before that, setSelectedIndex would hit an unbound array.
        show();
        setSelectedIndex(selectedIndex);
        // The config is fetched until one arrives with a payment method; later shows reuse it.
        if (payWayModel == null || payWayModel.data == null || payWayModel.data.isEmpty()) {
            requestPayCfg();
        }
    }

    private void requestPayCfg() {
        // The reply arrives later in handlePayCfg, and until then confirm does nothing because
        // payWayModel is still empty.
        RestClientBuilder.create()
                .url("payment/getPayCfg")
                .success(this::handlePayCfg)
                .context(getOwnerActivity())
                .build().request();
    }

    /**
     * 处理返回的列表：一个也没有：隐藏； 有一个: 图标根据返回来 ，隐藏2； 有2个时：显示，根据返回值
     *
     * @param response response
     */
    private void handlePayCfg(String response) {
        payWayModel = GsonUtils.fromJsonClass(response, PayWayModel.class);
        // The model is stored before this check; one without payment methods (as with a non-1
        // status) is fetched again on the next show.
        if (payWayModel.status == 1) {
            for (int i = 0; i < mCheckIvs.length; i++) {
                if (payWayModel.data == null || payWayModel.data.size() == 0) {
                    mCheckIvs[i].setVisibility(View.GONE);
                    mPayIvs[i].setVisibility(View.GONE);
                } else if (payWayModel.data.size() == 1) {
                    mCheckIvs[i].setVisibility(i == 0 ? View.VISIBLE : View.GONE);
                    mPayIvs[i].setVisibility(i == 0 ? View.VISIBLE : View.GONE);
                    if (i == 0) {
                        PayWay payWay = payWayModel.data.get(0);
                        // A payType of "1" gets the wechat icon and any other value the alipay
                        // icon; slot 1 is hidden, so confirm sends entry 0.
                        mPayIvs[i].setImageResource("1".equals(payWay.payType) ? R.drawable.ic_wechat : R.drawable.ic_alipay);
                    }
                } else {
                    // With two or more entries, slots 0 and 1 take the icons of entries 0 and 1,
                    // and further entries get no slot.
                    PayWay payWay = payWayModel.data.get(i);
                    mPayIvs[i].setImageResource("1".equals(payWay.payType) ? R.drawable.ic_wechat : R.drawable.ic_alipay);
                }
            }
        }
    }
}
