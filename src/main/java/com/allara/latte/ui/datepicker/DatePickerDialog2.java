/*
 * Shows a date picker inside an alert dialog, starting at today's date, and reports each change as
 * a yyyy-MM-dd string to an optional listener. Reporting happens on every change of the picker,
 * not on a button press, so the listener may hear several dates while one dialog is open. The
 * listener field is read at each change, so it can be set before or after showDatePicker.
 */
package com.allara.latte.ui.datepicker;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DatePickerDialog2 {

    private OnDateSelectedListener listener = null;

    public void setListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public void showDatePicker(Context context){
        final LinearLayout linearLayout = new LinearLayout(context);
        final DatePicker datePicker = new DatePicker(context);
        // Lets the picker fill the wrapping layout, which becomes the dialog's view.
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        datePicker.setLayoutParams(params);
        final Calendar calendar = Calendar.getInstance();

        // Calendar months are zero-based, the same base DatePicker.init expects, so today's month
        // is passed through unchanged.
        datePicker.init(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        final Calendar calendar = Calendar.getInstance();
                        // The month stays zero-based here too: a pick in the first month arrives
                        // as 0 and the MM pattern prints it as 01. The time of day from
                        // getInstance is kept but never formatted.
                        calendar.set(year, monthOfYear, dayOfMonth);
                        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        String date = simpleDateFormat.format(calendar.getTime());
                        if (listener != null){
                            listener.onDateSelected(date);
                        }
                    }
                });
        linearLayout.addView(datePicker);
        // Both button handlers do nothing themselves; pressing either only closes the dialog,
        // which AlertDialog buttons do by default.
        new AlertDialog.Builder(context)
                .setTitle("")
                .setView(linearLayout)
                .setPositiveButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setNegativeButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }


    /**
     * Receives each picked date already formatted as yyyy-MM-dd.
     */
    public interface OnDateSelectedListener{
        void onDateSelected(String date);
    }
}
