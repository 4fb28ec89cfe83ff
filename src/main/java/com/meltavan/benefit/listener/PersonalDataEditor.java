/*
 * Turns taps on a profile list into edit dialogs and reports each result through
 * Callback.onValueChanged(data, type). onItemClick reads the tapped ListBean's id and opens a text
 * dialog, a gender chooser or a date picker, and each dialog's handler then calls back with a type
 * code. Gender and age are also written to static fields, so they are shared by every instance and
 * stay set after the editor is gone. The date fields start at today and are overwritten by each
 * pick, so the next picker opens on the last chosen date.
 */
package com.meltavan.benefit.listener;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import com.meltavan.benefit.model.ListBean;
import com.meltavan.benefit.ui.fragment.PersonalCenter.PersonalDataDelegate;
import com.meltavan.benefit.utils.PickerHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PersonalDataEditor extends SimpleClickListener {


    /**
     * Set by the gender chooser before its callback fires; the callback passes an empty string, so
     * receivers read this field for the actual value.
     */
    public static String gender = "";

    public  static String selectedValue;

    /**
     * Host screen: supplies the Activity that every dialog is built on and also receives the
     * results as the Callback.
     */
    private final PersonalDataDelegate delegate;


    /**
     * Date a picker opens on; month is zero-based, as in Calendar.
     */
    private int year, month, day;

    /**
     * Difference between the current year and the picked year, ignoring month and day.
     */
    public static int age = 0;

    private PickerHelper helper;


    private String[] genderOptions = {"女", "男", "保密"};


    private Callback callback;

    public PersonalDataEditor(PersonalDataDelegate delegate) {
        this.delegate = delegate;
        // This assignment compiles only because the delegate type implements Callback, so results
        // go back to the same screen that hosts the dialogs.
        this.callback = delegate;

        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Maps list ids to dialogs: id 1 gives type 1 (nickname), 2 the gender chooser, 3 type 3
        // (address), 5 type 4 (baby name), and 6 or 7 the same date picker; any other id does
        // nothing.
        switch (((ListBean) baseQuickAdapter.getData().get(position)).getId()){
            case 1:
                showInputDialog("请输入昵称",1);
                break;
            case 2:
                showGenderDialog();
                break;
            case 3:
                showInputDialog("请输入地址",3);
                break;
            case 5:
                showInputDialog("输入宝宝姓名",4);
                break;
            case 6:
                // Ids 6 and 7 share one listener, so both report age as type 5 and the formatted
                // date as type 6.
                new DatePickerDialog(delegate.getHostActivity(),dateListener,year,month,day).show();
                break;
            case 7:
                new DatePickerDialog(delegate.getHostActivity(),dateListener,year,month,day).show();
                break;
            default:
                break;

        }
    }

    @Override
    public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

    }

    private void showInputDialog(String title,final int type){

        final EditText editText = new EditText(delegate.getHostActivity());
        editText.setFocusable(true);
        // Type 2 switches the keyboard to phone-number input.
        if (type == 2){
            editText.setInputType(InputType.TYPE_CLASS_PHONE);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(delegate.getHostActivity());
        builder.setTitle(title)
                .setView(editText);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {


                // Only the exact empty string is rejected; text made only of spaces is passed on
                // as a value.
                if (!editText.getText().toString().equals("")){
                    callback.onValueChanged(editText.getText().toString(),type);
                    Toast.makeText(delegate.getHostActivity(),editText.getText().toString(),Toast.LENGTH_SHORT).show();
                }
                else {
                    Toast.makeText(delegate.getHostActivity(),"请填写完整",Toast.LENGTH_SHORT).show();
                }

            }
        }).show();
    }

    private void showGenderDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(delegate.getHostActivity());
        builder.setItems(genderOptions, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which==0){
                    gender = "女";
                }
                else if (which==1){
                    gender = "男";
                }
                else {
                    gender = "保密";
                }
                // Index 2, and any index above it, falls to 保密; the data argument is empty because
                // the value travels in the static gender field.
                callback.onValueChanged("",2);
            }
        });
        builder.show();
    }

    /**
     * Stores the picked date back into the fields, builds the text in the form yyyy年MM月dd日, then
     * reports age before the date.
     */
    private DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            PersonalDataEditor.this.year = year;
            PersonalDataEditor.this.month = monthOfYear;
            PersonalDataEditor.this.day = dayOfMonth;

            // month and day are zero-padded to two digits
            StringBuffer sb = null;
            // monthOfYear is zero-based, so 1 is added before padding; for example monthOfYear 2
            // and day 5 give 03月05日, while 11 and 20 give 12月20日.
            if (PersonalDataEditor.this.month + 1 < 10) {
                if (PersonalDataEditor.this.day < 10) {
                    sb = new StringBuffer().append(PersonalDataEditor.this.year).append("年").append("0").append(PersonalDataEditor.this.month + 1).append("月")
                            .append("0").append(PersonalDataEditor.this.day).append("日");
                } else {
                    sb = new StringBuffer().append(PersonalDataEditor.this.year).append("年").append("0").append(PersonalDataEditor.this.month + 1).append("月")
                            .append(PersonalDataEditor.this.day).append("日");
                }
            } else {
                if (PersonalDataEditor.this.day < 10) {
                    sb = new StringBuffer().append(PersonalDataEditor.this.year).append("年").append(PersonalDataEditor.this.month + 1).append("月")
                            .append("0").append(PersonalDataEditor.this.day).append("日");
                } else {
                    sb = new StringBuffer().append(PersonalDataEditor.this.year).append("年").append(PersonalDataEditor.this.month + 1).append("月")
                            .append(PersonalDataEditor.this.day).append("日");
                }
            }

            // The current year is read from the system clock at the moment of the pick.
            SimpleDateFormat sdf =new SimpleDateFormat("yyyy");
            String currentYear = sdf.format(new Date());
            int thisYear = Integer.parseInt(currentYear);


            // Picking a year 30 before the current one gives age 30; a year later than the current
            // one gives a negative age.
            PersonalDataEditor.age = thisYear - PersonalDataEditor.this.year;
            // Age (type 5) is sent before the date string (type 6), so a receiver that handles
            // both sees them in that order.
            callback.onValueChanged(""+PersonalDataEditor.age,5);
            callback.onValueChanged(""+sb,6);
        }
    };

    /**
     * Implemented by the host delegate; the type codes are 1 nickname, 2 gender, 3 address, 4 baby
     * name, 5 age, 6 date.
     */
    public interface Callback{
        void onValueChanged(String data ,int type);
    }
}
