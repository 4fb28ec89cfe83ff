// 替身：Android-PickerView 3.2.x 的 TimePickerView（Maven 上没有这个库），按本项目的调用方写成，只有调用到的成员。
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * 时间选择器：底部弹框里年、月、日、时、分、秒各一列（按 setType 显示），
 * 确定时把选中的时间交给 OnTimeSelectListener。
 */
public class TimePickerView {

    // 列对应的 Calendar 字段，顺序同 setType 的数组
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] UNITS = {"年", "月", "日", "时", "分", "秒"};

    private final Builder builder;

    private final Calendar date = Calendar.getInstance();

    private Dialog dialog;
    private final NumberPicker[] pickers = new NumberPicker[6];

    TimePickerView(Builder builder) {
        this.builder = builder;
    }

    /**
     * 弹出时选中的时间
     */
    public void setDate(Calendar calendar) {
        date.setTimeInMillis(calendar.getTimeInMillis());
    }

    public void show() {
        if (dialog == null) {
            dialog = createDialog();
        }
        for (int i = 0; i < pickers.length; i++) {
            if (pickers[i] != null && i != 2) {
                pickers[i].setValue(shownValue(i));
            }
        }
        // 先定年月，再按当月天数放日
        updateDayRange();
        if (pickers[2] != null) {
            pickers[2].setValue(shownValue(2));
        }
        dialog.show();
    }

    private Dialog createDialog() {
        Context context = builder.context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(createTitleBar(context));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < FIELDS.length; i++) {
            if (i < builder.type.length && builder.type[i]) {
                pickers[i] = createPicker(context, i);
                wheels.addView(pickers[i], new LinearLayout.LayoutParams(0,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        root.addView(wheels);

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    private View createTitleBar(Context context) {
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());

        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setTextColor(builder.cancelColor);
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.subCalSize);
        cancel.setPadding(padding, padding, padding, padding);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        TextView submit = new TextView(context);
        submit.setText("确定");
        submit.setTextColor(builder.submitColor);
        submit.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.subCalSize);
        submit.setPadding(padding, padding, padding, padding);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit(v);
            }
        });

        bar.addView(cancel);
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(submit);
        return bar;
    }

    private NumberPicker createPicker(Context context, final int index) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        switch (index) {
            case 0:
                picker.setMinValue(1900);
                picker.setMaxValue(2100);
                break;
            case 1:
                picker.setMinValue(1);
                picker.setMaxValue(12);
                break;
            case 2:
                picker.setMinValue(1);
                picker.setMaxValue(31);
                break;
            case 3:
                picker.setMinValue(0);
                picker.setMaxValue(23);
                break;
            default:
                picker.setMinValue(0);
                picker.setMaxValue(59);
                break;
        }
        picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return value + UNITS[index];
            }
        });
        if (index < 2) {
            // 年、月变了，日的范围跟着变
            picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    updateDayRange();
                }
            });
        }
        return picker;
    }

    // 列上显示的值：月份从 1 开始
    private int shownValue(int index) {
        int value = date.get(FIELDS[index]);
        return index == 1 ? value + 1 : value;
    }

    private void updateDayRange() {
        if (pickers[2] == null) {
            return;
        }
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(pickers[0] != null ? pickers[0].getValue() : date.get(Calendar.YEAR),
                pickers[1] != null ? pickers[1].getValue() - 1 : date.get(Calendar.MONTH), 1);
        pickers[2].setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    // 没显示的列保留原来的时间
    private void onSubmit(View v) {
        Calendar chosen = (Calendar) date.clone();
        chosen.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < pickers.length; i++) {
            if (pickers[i] != null && i != 2) {
                int value = pickers[i].getValue();
                chosen.set(FIELDS[i], i == 1 ? value - 1 : value);
            }
        }
        int day = pickers[2] != null ? pickers[2].getValue() : date.get(Calendar.DAY_OF_MONTH);
        chosen.set(Calendar.DAY_OF_MONTH, Math.min(day, chosen.getActualMaximum(Calendar.DAY_OF_MONTH)));
        date.setTimeInMillis(chosen.getTimeInMillis());
        if (builder.timeSelectListener != null) {
            builder.timeSelectListener.onTimeSelect(chosen.getTime(), v);
        }
        dialog.dismiss();
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {

        private final Context context;
        private final OnTimeSelectListener timeSelectListener;

        private boolean[] type = {true, true, true, false, false, false};
        private int subCalSize = 17;
        private int submitColor = 0xFF057DFF;
        private int cancelColor = 0xFF057DFF;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.timeSelectListener = listener;
        }

        /**
         * 年月日时分秒各列显示与否
         */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        /**
         * 确定、取消按钮的文字大小
         */
        public Builder setSubCalSize(int subCalSize) {
            this.subCalSize = subCalSize;
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
