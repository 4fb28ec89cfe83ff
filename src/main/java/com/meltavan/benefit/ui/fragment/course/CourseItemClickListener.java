/*
 * Opens a screen when a course list row is tapped, choosing the branch by the courseType given at
 * construction. For "100", a logged-in user goes to the course detail screen with the row's info
 * id and free flag, and a logged-out user is sent to login selection. "200" and "300" open the
 * charge course list for the row's info id, from this delegate or from its parent. Any other type
 * does nothing, and so do long presses and child-view taps.
 */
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

public class CourseItemClickListener extends SimpleClickListener {
    private Context context;

    private RecyclerView recyclerView = null;
    /**
     * Delegate whose navigation stack receives new screens, or whose parent's stack does where a
     * branch asks for it.
     */
    private final LatteDelegate delegate;
    //点击事件区分
    private String courseType = null;
    private String token;
    /**
     * courseType is compared with equals in onItemClick, so it must not be null.
     */
    public CourseItemClickListener(Context context, LatteDelegate delegate, RecyclerView recyclerView, String courseType,String token) {
        this.delegate = delegate;
        this.recyclerView = recyclerView;
        this.context = context;
        this.courseType = courseType;
        this.token = token;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (courseType.equals("100")){
            if (LoginManager.isLoggedIn() ) {
                MultipleItemEntity entity = (MultipleItemEntity)baseQuickAdapter.getData().get(position);
                String id = (String) entity.getField(CurriculumField.INFOID);
                String courseIsFree= (String) entity.getField(CurriculumField.COURSEISFREE);
                Intent intent = new Intent(context, CourseDetailDelegate.class);
                Bundle bundle=new Bundle();
                bundle.putString("courseId",id);
                bundle.putString("courseIsfree",courseIsFree);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }else {
                // With no parent delegate the login selection is started by this delegate itself;
                // otherwise the parent's support delegate starts it.
                if (delegate.getParentDelegate() == null) {
                    delegate.getSupportDelegate().start(new LoginSelectionDelegate());
                }else {
                    delegate.getParentDelegate().getSupportDelegate().start(new LoginSelectionDelegate());
                }
            }
        } else if (courseType.equals("200")){
            // The row's info id is the only value passed on; newInstance builds the list screen
            // from it.
            MultipleItemEntity entity = (MultipleItemEntity)baseQuickAdapter.getData().get(position);
            String infoId = (String) entity.getField(CurriculumField.INFOID);
            SubjectChargeCourseList  chargeCourseList = SubjectChargeCourseList.newInstance(infoId);
            delegate.getSupportDelegate().start(chargeCourseList);
        } else if (courseType.equals("300")){
            MultipleItemEntity entity = (MultipleItemEntity)baseQuickAdapter.getData().get(position);
            String infoId = (String) entity.getField(CurriculumField.INFOID);
            SubjectChargeCourseList  chargeCourseList = SubjectChargeCourseList.newInstance(infoId);
            // "300" differs from "200" only in starting the list from the parent delegate's stack.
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
