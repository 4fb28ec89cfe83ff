/*
 * A full-screen dialog assembled by a builder from one layout and two optional button ids. The
 * builder inflates the layout, hands the inflated view to an optional callback, then wires the
 * close and confirm buttons so each reports to a DialogActionListener and dismisses the dialog.
 * create() sets the content and then stretches the window to the display size; setLayoutIds must
 * be called before create().
 */
package com.allara.latte.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.allara.latte.ui.R;

public class CommonDialog extends Dialog {
    /**
     * Assigned only by the two-argument constructor, the one the builder uses; fillScreen reads it
     * for the display metrics.
     */
    private Context context;

    public CommonDialog(@NonNull Context context) {
        super(context);
    }

    public CommonDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * Sizes the window to the display's full pixel width and height and centers it; on a 1080x1920
     * display the attributes become width 1080 and height 1920.
     */
    private void fillScreen(){
        final Window window = this.getWindow();
        if(window != null){
            final WindowManager.LayoutParams params = window.getAttributes();
            final DisplayMetrics dm = context.getResources().getDisplayMetrics();
            params.height = dm.heightPixels;
            params.width = dm.widthPixels;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }

    }

    public static class CommonDialogBuilder {
        private Context context;
        /**
         * Holds the layout id, close id and confirm id at indexes 0, 1 and 2.
         */
        private int[] layoutIds;
        private CommonDialog dialog;
        private DialogActionListener buttonListener;
        private OnViewInflatedListener viewListener;

        public CommonDialogBuilder(Context context) {
            this.context = context;
        }

        public CommonDialogBuilder setViewListener(final OnViewInflatedListener viewListener){
            this.viewListener = viewListener;
            return this;
        }

        public CommonDialogBuilder setButtonListener(final DialogActionListener buttonListener){
            this.buttonListener = buttonListener;
            return this;
        }

        public CommonDialogBuilder setLayoutIds(@LayoutRes int layoutId, @IdRes int closeId, @IdRes int confirmId){
            this.layoutIds = new int[]{layoutId, closeId, confirmId};
            return this;
        }

        /**
         * Each call builds a new dialog and replaces the dialog field.
         */
        public CommonDialog create(){
            dialog = new CommonDialog(context, R.style.CommomDialog);
            final View contentView = LayoutInflater.from(context).inflate(layoutIds[0], null, false);
            // Runs before the buttons are looked up, so the caller can fill views, but any click
            // listener it puts on the close or confirm id is replaced below when a buttonListener
            // is set.
            if (viewListener != null) {
                viewListener.onViewInflated(contentView);
            }
            final View closeButton = contentView.findViewById(layoutIds[1]);
            final View confirmButton = contentView.findViewById(layoutIds[2]);
            // A button gets a handler only if its id is found in the layout and a buttonListener
            // was set; otherwise clicking it does nothing here and the dialog stays open.
            if(closeButton != null && buttonListener != null){
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener runs before dismissal, so the dialog is still showing when
                        // it is called.
                        buttonListener.onCancel();
                        dialog.dismiss();
                    }
                });
            }
            if(confirmButton != null && buttonListener != null){
                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        buttonListener.onConfirm();
                        dialog.dismiss();
                    }
                });
            }

            dialog.setContentView(contentView);
            dialog.fillScreen();
            return dialog;
        }
    }

    /**
     * Called once per click on the confirm or close button, before the dialog dismisses.
     */
    public interface DialogActionListener{
        void onConfirm();
        void onCancel();
    }

    public interface OnViewInflatedListener{
        void onViewInflated(View view);
    }
}
