package com.meltavan.benefit.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.meltavan.benefit.R;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 弹出选择器帮助类
 */
public class PickerHelper {

    private static final PickerHelper INSTANCE = new PickerHelper();

    private com.bigkoo.pickerview.d_2 timePicker;

    private com.bigkoo.pickerview.b_2 optionsPicker;

    private OnDateSelectListener optionsListener;

    private OnOptionSelectListener timeListener;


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
    public com.bigkoo.pickerview.d_2 createTimePicker(Context context) {

        timePicker = new com.bigkoo.pickerview.d_2.a_2(context, new com.bigkoo.pickerview.d_2.b_2() {
            @Override
            public void a(Date date, View v) {
                if (timeListener != null) {
                    timeListener.onTimeSelect(date, v);
                }
            }
        })
                .a(new boolean[]{true, true, true, true, true, false}).g(18)//年月日时分秒 的显示与否
                .b(-14437897)
                .c(-14437897)
                .a();
        // 设置时间
        timePicker.a(Calendar.getInstance());

        return timePicker;

    }

    /**
     * 创建时间选择器
     *
     * @param type                年月日时分秒 的显示与否
     */
    public com.bigkoo.pickerview.d_2 createTimePickerWithType(Context context, boolean[] type) {

        com.bigkoo.pickerview.d_2 picker = new com.bigkoo.pickerview.d_2.a_2(context, new com.bigkoo.pickerview.d_2.b_2() {
            @Override
            public void a(Date date, View v) {
                if (timeListener != null) {
                    timeListener.onTimeSelect(date, v);
                }
            }
        })
                .a(type)
                .a();
        // 设置初始时间
        picker.a(Calendar.getInstance());

        return picker;
    }

    /**
     * 创建条目选择器
     */
    public com.bigkoo.pickerview.b_2 createOptionsPicker(Context context) {

        optionsPicker = new com.bigkoo.pickerview.b_2.a_2(context, new com.bigkoo.pickerview.b_2.b_3() {
            @Override
            public void a(int options1, int option2, int options3, View v) {
                if (optionsListener != null) {
                    optionsListener.onOptionsSelect(options1, option2, options3, v);
                }
            }
        })
                .a(R.layout.pickerview_custom_options,
                        new com.bigkoo.pickerview.b.a_2() {
                            @Override
                            public void a(View v) {
                                final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                                final TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                                //确认选择
                                tvFinish.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        optionsPicker.a();
                                        optionsPicker.h();
                                    }
                                });
                                //取消选择
                                ivCancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        optionsPicker.h();
                                    }
                                });
                            }
                        })
                .a();


        return optionsPicker;

    }


    /**
     * 设置条目数据
     *
     * @param options
     */
    public void setOptionsData(List options) {
        optionsPicker.a(options);
    }


    public com.bigkoo.pickerview.d_2 getTimePicker() {
        return timePicker;
    }

    public com.bigkoo.pickerview.b_2 getOptionsPicker() {
        return optionsPicker;
    }

    /**
     * 请重写方法
     */
    public interface OnDateSelectListener {
        void onOptionsSelect(int options1, int option2, int options3, View v);
    }

    /**
     * 请重写方法
     */
    public interface OnOptionSelectListener {
        void onTimeSelect(Date date, View v);
    }


    public void setOptionsListener(OnDateSelectListener optionsListener) {
        this.optionsListener = optionsListener;
    }

    public void setTimeListener(OnOptionSelectListener timeListener) {
        this.timeListener = timeListener;
    }
}
