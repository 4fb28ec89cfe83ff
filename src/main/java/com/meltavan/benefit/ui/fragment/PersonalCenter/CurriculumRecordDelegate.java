/*
 * Lists the user's course viewing records and opens the course detail screen when a row is tapped.
 * onBindView sets the title, hides the message button, gives the list a linear layout manager and
 * calls loadRecords. loadRecords signs the paging parameters and posts them to
 * course/getCourseSeelog. When the reply's status is 1, it builds a new CurriculumRecordAdapter
 * and sets it on the list, then attaches the row click handler to that adapter. The back button
 * closes the screen.
 */
package com.meltavan.benefit.ui.fragment.PersonalCenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.benefit.R;
import com.meltavan.benefit.adapter.CurriculumRecordAdapter;
import com.meltavan.benefit.converter.CurriculumRecordConverter;
import com.meltavan.benefit.model.CurriculumRecordBean;
import com.meltavan.benefit.model.LoginBean;
import com.meltavan.benefit.ui.fragment.course.CourseDetailDelegate;
import com.meltavan.benefit.utils.RsaSignUtil;
import com.meltavan.benefit.utils.SignUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.net.RestClientBuilder;
import com.allara.latte.net.callback.SuccessCallback;
import com.allara.latte.ui.recycler.MultipleFields;
import com.allara.latte.ui.recycler.MultipleItemEntity;
import com.allara.latte.ui.paging.PagingBean;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 观看记录
 */
public class CurriculumRecordDelegate extends LatteDelegate {
    private CurriculumRecordBean recordBean;

    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.common_message_btn)
    Button commonMessageBtn;
    @BindView(R.id.curriculum_rv)
    RecyclerView curriculumRv;

    /**
     * The pager is only read in this class, so each call to loadRecords asks for the same page.
     */
    private PagingBean pager = new PagingBean();

    /**
     * The adapter is rebuilt on each successful load, so the click listener has to be attached to
     * every new instance.
     */
    private CurriculumRecordAdapter adapter ;


    @Override
    public Object getLayoutId() {
        return R.layout.delegate_curriculum_record;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {

        commonTitleText.setText("观看记录");
        commonMessageBtn.setVisibility(View.GONE);
        // The layout manager is set before loadRecords, so the adapter that arrives in the
        // callback can lay out its rows.
        curriculumRv.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        loadRecords();
    }

    /**
     * 加载观看记录
     */
    public void loadRecords() {
        Map<String, String> params = new LinkedHashMap<>();
        // For example, index 1 and size 20 give pageNo=1 then pageSize=20 in insertion order, and
        // those same strings are sent as parameters below.
        params.put("pageNo", String.valueOf(pager.getPageIndex()));
        params.put("pageSize", String.valueOf(pager.getPageSize()));

        //签名后的字符串
        String sign = RsaSignUtil.buildSignContent(params);
        // The content from buildSignContent is digested and upper-cased, and the result is sent as
        // the sign parameter.
        sign = SignUtils.digest(sign).toUpperCase();
        RestClientBuilder.builder()
                .url("course/getCourseSeelog")
                .context(getContext())
                .param("pageNo", String.valueOf(pager.getPageIndex()))
                .param("pageSize", String.valueOf(pager.getPageSize()))
                .param("sign", sign)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {

                        recordBean = new Gson().fromJson(response, CurriculumRecordBean.class);
                        // The reply is parsed again as LoginBean only for its status; only status
                        // 1 replaces the list, and any other status leaves it unchanged.
                        LoginBean loginBean = new Gson().fromJson(response, LoginBean.class);
                        if (loginBean.getStatus() == 1) {
                            adapter = new CurriculumRecordAdapter(new CurriculumRecordConverter().setJsonData(response).convert());
                            curriculumRv.setAdapter(adapter);
                            // The handler is set on the adapter just created, so a tap before the
                            // first successful load does nothing.
                            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter baseAdapter, View view, int i) {
                                    // The item at position i is cast to MultipleItemEntity, and its ID and
                                    // COURSEISFREE fields are read as strings.
                                    MultipleItemEntity item = (MultipleItemEntity) baseAdapter.getData().get(i);
                                    String courseId = (String) item.getField(MultipleFields.ID);
                                    String courseIsFree = (String) item.getField(MultipleFields.COURSEISFREE);

                                    // The course id and the free flag go to CourseDetailDelegate
                                    // as string extras under courseId and courseIsfree, which are
                                    // the same keys the subscription list uses.
                                    Intent intent = new Intent(getContext(), CourseDetailDelegate.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("courseId", courseId);//将课程id装入意图中
                                    bundle.putString("courseIsfree", courseIsFree);
                                    intent.putExtras(bundle);
                                    getContext().startActivity(intent);
                                }
                            });

                        }

                    }
                })
                .build()
                .execute();
    }

    /**
     * Only the back button is bound here, so this handler takes no view argument.
     */
    @OnClick(R.id.common_back_btn)
    public void onViewClicked() {
        getSupportDelegate().getActivity().onBackPressed();
    }
}
