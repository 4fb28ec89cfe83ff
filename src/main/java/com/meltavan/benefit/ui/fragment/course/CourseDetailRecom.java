/*
 * Builds the recommended-courses view for a course detail page. createView inflates the layout and
 * binds its list and refresh views through ButterKnife. setupRecyclerView then hands the list
 * given to the constructor to an OtherCourseAdapter. Tapping a row opens CourseDetailDelegate for
 * the course that row points to, so the list leads into another detail screen. setupRecyclerView
 * dereferences the bound views, so it is called only from createView, after binding.
 */
package com.meltavan.benefit.ui.fragment.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.meltavan.benefit.R;
import com.meltavan.benefit.adapter.OtherCourseAdapter;
import com.meltavan.benefit.key.CurriculumField;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.allara.latte.ui.recycler.MultipleItemEntity;

import java.util.List;

public class CourseDetailRecom extends TextViewCreator {
    public static final String TAG = "CourseDetailRecom";
    /**
     * Holds the inflated layout once createView has run; it is null before that.
     */
    View rootView;
    private String emptyText = "";
    private String placeholderText = "";
    @BindView(R.id.course_detail_recommend_rw)
    RecyclerView courseDetailRecommendRw;
    @BindView(R.id.course_detail_recommend_sw)
    SwipeRefreshLayout courseDetailRecommendSw;
    private Unbinder unbinder;
    private List<MultipleItemEntity> dataList;
    private Toast toast;
    private OtherCourseAdapter recommendAdapter;//推荐课程
    private List<MultipleItemEntity> courses;
    private String courseId;

    /**
     * itemEntities is stored as given, with no copy made here. courseId is stored but not read
     * by this class.
     */
    public CourseDetailRecom(Context context, String courseId, List<MultipleItemEntity> itemEntities) {
        super(context);
        this.courseId = courseId;
        courses = itemEntities;
    }

    @Override
    public View createView(ViewGroup container) {
        // attachToRoot is false, so the caller gets the view back and decides where to add it.
        rootView = LayoutInflater.from(context).inflate(R.layout.delegate_course_recommond, container, false);
        // Fills the two @BindView fields through the generated binding; every step below uses
        // them, so this must come first.
        unbinder = ButterKnife.bind(this, rootView);
        // Pull-to-refresh is switched off, and no refresh listener is set, so the layout only
        // hosts the list.
        courseDetailRecommendSw.setEnabled(false);
        courseDetailRecommendSw.setFocusableInTouchMode(false);
        courseDetailRecommendRw.requestFocus();
        setupRecyclerView();
        return rootView;
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        courseDetailRecommendRw.setLayoutManager(layoutManager);
        // The adapter is built on the same list reference the constructor stored, so the rows are
        // whatever that list holds now.
        recommendAdapter = new OtherCourseAdapter(courses);
        courseDetailRecommendRw.setAdapter(recommendAdapter);
        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MultipleItemEntity entity = (MultipleItemEntity) adapter.getData().get(position);
                // This local courseId shadows the field: the target course comes from the tapped
                // row's COURSERELA field, not from the course this view was built for. The cast
                // throws ClassCastException if the stored value is not a String.
                String courseId = (String) entity.getField(CurriculumField.COURSERELA);  //绑定的课程ID
                String courseIsfree = (String) entity.getField(CurriculumField.COURSEISFREE);
                Intent intent = new Intent(context, CourseDetailDelegate.class);
                Bundle bundle = new Bundle();
                // These extra keys are the same ones CurriculumListDelegate uses to open
                // CourseDetailDelegate.
                bundle.putString("courseId", courseId);
                bundle.putString("courseIsfree", courseIsfree);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }
}
