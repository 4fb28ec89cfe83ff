/*
 * Keeps one shared time picker and one shared options picker from the Bigkoo picker library, and
 * passes their selections on to whichever listener was set last. Callers first run init (or the
 * create methods) with a Context, then set data and listeners, then show the picker that the
 * getters return. Each library callback reads the stored listener field when the selection
 * happens, so listeners can be set or swapped after the pickers are built. The helper is a single
 * shared instance, so a later listener replaces the earlier one for every picker.
 */
package com.meltavan.benefit.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.meltavan.benefit.R;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 弹出选择器帮助类
 */
public class PickerHelper {

    /**
     * The single instance is created when the class loads, and calling init again replaces both
     * stored pickers with ones built for the new Context.
     */
    private static final PickerHelper INSTANCE = new PickerHelper();

    private TimePickerView timePicker;

    private OptionsPickerView optionsPicker;

    private OnOptionsSelectListener optionsListener;

    private OnTimeSelectListener timeListener;


    public static PickerHelper getInstance() {
        return INSTANCE;
    }

    private PickerHelper() {

    }


    /**
     * 初始化
     */
    public void init(Context context) {
        // 时间选择器初始化
        createTimePicker(context);
        // 选项选择器初始化
        createOptionsPicker(context);
    }

    /**
     * 创建时间选择器
     */
    public TimePickerView createTimePicker(Context context) {

        // Rebuilds and stores the shared picker; if timeListener is null when a date is chosen,
        // the choice is dropped.
        timePicker = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (timeListener != null) {
                    timeListener.onTimeSelect(date, v);
                }
            }
        })
                .setType(new boolean[]{true, true, true, true, true, false}).setSubCalSize(18)//年月日时分秒 的显示与否
                .setSubmitColor(-14437897)
                .setCancelColor(-14437897)
                .build();
        // 设置时间
        timePicker.setDate(Calendar.getInstance());

        // The initial date is the moment the picker is built, not the moment it is shown.
        return timePicker;

    }

    /**
     * 创建时间选择器
     *
     * @param type                年月日时分秒 的显示与否
     */
    public TimePickerView createTimePickerWithType(Context context, boolean[] type) {

        // Unlike createTimePicker, this picker is not stored in timePicker, so getTimePicker does
        // not return it, yet its selections still go to the shared timeListener.
        TimePickerView picker = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (timeListener != null) {
                    timeListener.onTimeSelect(date, v);
                }
            }
        })
                .setType(type)
                .build();
        // 设置初始时间
        picker.setDate(Calendar.getInstance());

        return picker;
    }

    /**
     * 创建条目选择器
     */
    public OptionsPickerView createOptionsPicker(Context context) {

        // The custom layout replaces the library's default buttons, so confirm and cancel are
        // wired by hand in customLayout below.
        optionsPicker = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (optionsListener != null) {
                    optionsListener.onOptionsSelect(options1, options2, options3, v);
                }
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options,
                        new CustomListener() {
                            @Override
                            public void customLayout(View v) {
                                // Both ids must exist in pickerview_custom_options, otherwise
                                // setting the click listeners below fails on a null view.
                                final TextView tvFinish = v.findViewById(R.id.tv_finish);
                                final TextView ivCancel = v.findViewById(R.id.iv_cancel);
                                //确认选择
                                tvFinish.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // returnData reports the current wheel positions through
                                        // the builder's select listener, which forwards them to
                                        // optionsListener; cancel only dismisses without
                                        // reporting.
                                        optionsPicker.returnData();
                                        optionsPicker.dismiss();
                                    }
                                });
                                //取消选择
                                ivCancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        optionsPicker.dismiss();
                                    }
                                });
                            }
                        })
                .build();


        return optionsPicker;

    }


    /**
     * 设置条目数据
     *
     * @param options
     */
    public void setOptionsData(List options) {
        // Requires init or createOptionsPicker to have run first, since optionsPicker is null
        // until then.
        optionsPicker.setPicker(options);
    }


    public TimePickerView getTimePicker() {
        return timePicker;
    }

    public OptionsPickerView getOptionsPicker() {
        return optionsPicker;
    }

    /**
     * 请重写方法
     */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    /**
     * 请重写方法
     */
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }


    /**
     * Replaces any earlier listener; passing null makes option selections do nothing.
     */
    public void setOptionsListener(OnOptionsSelectListener optionsListener) {
        this.optionsListener = optionsListener;
    }

    public void setTimeListener(OnTimeSelectListener timeListener) {
        this.timeListener = timeListener;
    }
}
