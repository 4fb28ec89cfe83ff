/*
 * Wraps a top-anchored, full-width dialog built from a fixed layout with left and right text
 * buttons, a back icon and a container for caller views. The constructor builds the dialog at
 * once, so the config must be complete before construction. Button clicks go to
 * SellDialogCallback, left to onLeftClick and right to onRightClick, while the back icon only
 * dismisses. With callbackOnDismiss set, each dismissal also calls onLeftClick.
 */
package com.allara.latte.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.allara.latte.ui.R;

public class SellDialog implements View.OnClickListener {

    private Context context;
    private SellDialogCallback callback;
    private Dialog dialog;
    private TextView leftButton, rightButton;
    private ImageView backButton;
    private FrameLayout container;
    private SellDialogConfig config;
    public String title;
    public boolean canceled;

    public SellDialog(Context context, SellDialogCallback callback) {
        this(context, callback, new SellDialogConfig());
    }

    public SellDialog(Context context, SellDialogCallback callback, SellDialogConfig config) {
        this.context = context;
        this.callback = callback;
        this.config = config;
        this.dialog = buildDialog();
    }

    /**
     * TextUtils.isEmpty treats null and an empty string alike, so clearing either config text
     * makes construction throw NullPointerException.
     */
    private Dialog buildDialog(){
        ViewGroup rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.dialog_sell_common, null);
        leftButton = rootView.findViewById(R.id.left_btn);
        rightButton = rootView.findViewById(R.id.right_btn);
        backButton = rootView.findViewById(R.id.go_back_iv);
        container = rootView.findViewById(R.id.container);
        backButton.setOnClickListener(this);

        if(TextUtils.isEmpty(config.leftText)){
            throw new NullPointerException("text of leftbtn can not null!");
        }
        leftButton.setText(config.leftText);
        leftButton.setOnClickListener(this);

        if(TextUtils.isEmpty(config.rightText)){
            throw new NullPointerException("text of rightBtn can not null!");
        }
        rightButton.setText(config.rightText);
        rightButton.setOnClickListener(this);

        Dialog sellDialog = new Dialog(context, R.style.CommonSellDialogStyle);
        sellDialog.setContentView(rootView);
        // Outside-touch and back-key cancelling come from the config; both default to true.
        sellDialog.setCanceledOnTouchOutside(config.canceledOnTouchOutside);
        sellDialog.setCancelable(config.cancelable);

        // Runs on any dismissal, including the back icon, an outside touch and dismiss(); hide()
        // does not trigger it.
        if(config.callbackOnDismiss){
            sellDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    callback.onLeftClick();
                }
            });
        }

        // Copies the current attributes so only width, height and gravity change: the dialog spans
        // the screen width, sizes its height to content and sits at the top.
        final WindowManager.LayoutParams attributes = new WindowManager.LayoutParams();
        attributes.copyFrom(sellDialog.getWindow().getAttributes());
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.TOP;
        sellDialog.getWindow().setAttributes(attributes);
        return sellDialog;
    }

    @Override
    public void onClick(View v) {
        // Not chained with the button checks: after the back icon dismisses, the callback checks
        // still run but match neither button.
        if(v.getId() == R.id.go_back_iv){
            dismiss();
        }
        if(callback != null){
            if(v.getId() == R.id.left_btn){
                canceled =false;
                callback.onLeftClick();
            }else if(v.getId() == R.id.right_btn){
                callback.onRightClick();
            }
        }
    }

    public Dialog getDialog() {
        return dialog;
    }

    /**
     * Views go into the layout's FrameLayout container, stacking over each other in the order
     * added unless the caller sets gravity or margins.
     */
    public void addView(View view) {
        container.addView(view);
    };

    public FrameLayout getContainer() {
        return container;
    }

    public void setLeftButtonBackground(int drawable){
        leftButton.setBackgroundResource(drawable);
    }

    public void show(){
        this.dialog.show();
    }

    /**
     * Stores the title in the public field before showing; the dialog itself is not given the
     * title here.
     */
    public void showWithTitle(String title){
        this.title = title;
        this.dialog.show();
    }

    /**
     * hide() keeps the dialog for a later show() and, unlike dismiss(), doesn't fire the dismiss
     * listener, so onLeftClick isn't called.
     */
    public void hide(){
        this.dialog.hide();
    }

    public void dismiss(){
        this.dialog.dismiss();
    }

    /**
     * Defaults give both buttons text, allow cancelling both ways and skip the dismiss callback;
     * change fields before passing the config in, since the constructor reads them once.
     */
    public static class SellDialogConfig{

        public String leftText = "取消";
        public String rightText = "确定";
        public boolean cancelable = true;
        public boolean canceledOnTouchOutside = true;
        public boolean callbackOnDismiss;
    }

    public interface SellDialogCallback{
        void onLeftClick();
        void onRightClick();
    }
}
