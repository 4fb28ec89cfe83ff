package com.meltavan.benefit.ui.fragment.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meltavan.benefit.key.CurriculumField;
import com.meltavan.benefit.ui.fragment.login.LoginSelectionDelegate;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.allara.latte.account.LoginManager;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ui.recycler.MultipleItemEntity;

/**
 * Routes item taps by courseType. "100" opens course detail for a signed-in user and login
 * selection otherwise; "200" and "300" open the charged course list for the item's INFOID.
 */
public class CourseItemClickListener extends SimpleClickListener {
    private Context context;

    private RecyclerView recyclerView = null;
    private final LatteDelegate delegate;
    //点击事件区分
    private String courseType = null;
    private String tag;
    public CourseItemClickListener(Context context, LatteDelegate delegate, RecyclerView recyclerView, String courseType,String tag) {
        this.delegate = delegate;
        this.recyclerView = recyclerView;
        this.context = context;
        this.courseType = courseType;
        this.tag = tag;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // courseType must be non-null. Any value other than the three codes makes a tap do
        // nothing.
        if (courseType.equals("100")){
            if (LoginManager.isLoggedIn() ) {
                MultipleItemEntity obj = (MultipleItemEntity)baseQuickAdapter.getData().get(position);
                String id = (String) obj.getField(CurriculumField.INFOID);
                String courseIsFree= (String) obj.getField(CurriculumField.COURSEISFREE);
                Intent intent = new Intent(context, CourseDetailDelegate.class);
                Bundle b=new Bundle();
                b.putString("courseId",id);
                // The free flag is passed on as read from the item, as a string.
                b.putString("courseIsfree",courseIsFree);
                intent.putExtras(b);
                context.startActivity(intent);
            }else {
                // Login selection is started from the parent's support delegate when there is one;
                // a delegate without a parent starts it itself.
                if (delegate.getParentDelegate() == null) {
                    delegate.getSupportDelegate().start(new LoginSelectionDelegate());
                }else {
                    delegate.getParentDelegate().getSupportDelegate().start(new LoginSelectionDelegate());
                }
            }
        } else if (courseType.equals("200")){
            MultipleItemEntity obj = (MultipleItemEntity)baseQuickAdapter.getData().get(position);
            String infoType = (String) obj.getField(CurriculumField.INFOID);
            SubjectChargeCourseList  chargeCourseList = SubjectChargeCourseList.newInstance(infoType);
            delegate.getSupportDelegate().start(chargeCourseList);
        } else if (courseType.equals("300")){
            MultipleItemEntity obj = (MultipleItemEntity)baseQuickAdapter.getData().get(position);
            String infoType = (String) obj.getField(CurriculumField.INFOID);
            SubjectChargeCourseList  chargeCourseList = SubjectChargeCourseList.newInstance(infoType);
            // Unlike "100", this path expects a parent delegate to always exist.
            delegate.getParentDelegate().getSupportDelegate().start(chargeCourseList);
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
}
