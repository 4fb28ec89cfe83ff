/*
 * Lists the user's course subscriptions in a RecyclerView and opens the course detail screen when
 * a row is tapped. onBindView sets the title and the layout manager, starts loadSubscriptions and
 * registers an item touch listener on the list. loadSubscriptions signs the paging parameters,
 * posts them to course/getCourserSubscribeList and, when the reply's status is 1, puts a new
 * CourseSubscriptionAdapter on the list. The back button closes the screen, and the message button
 * opens the message center through the support delegate.
 */
package com.meltavan.benefit.ui.fragment.PersonalCenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.benefit.R;
import com.meltavan.benefit.adapter.CourseSubscriptionAdapter;
import com.meltavan.benefit.converter.SubscribedCourseConverter;
import com.meltavan.benefit.model.CourseSubscriptionBean;
import com.meltavan.benefit.model.LoginBean;
import com.meltavan.benefit.ui.fragment.course.CourseDetailDelegate;
import com.meltavan.benefit.ui.fragment.home.MessageCenterDelegate;
import com.meltavan.benefit.utils.RsaSignUtil;
import com.meltavan.benefit.utils.SignUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.google.gson.Gson;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.net.RestClientBuilder;
import com.allara.latte.net.callback.SuccessCallback;
import com.allara.latte.ui.recycler.MultipleFields;
import com.allara.latte.ui.recycler.MultipleItemEntity;
import com.allara.latte.ui.paging.PagingBean;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * 课程订阅
 */
public class
CourseSubscriptionDelegate extends LatteDelegate {
    /**
     * A new adapter replaces this one on every load whose status is 1.
     */
    private CourseSubscriptionAdapter adapter ;
    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.rv_post)
    RecyclerView postRv;

    /**
     * The pager is only read in this class, so every load asks for the same page index and page
     * size.
     */
    private PagingBean pager = new PagingBean();

    @Override
    public Object getLayoutId() {return R.layout.deldegate_course_subscription;}

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        commonTitleText.setText("课程订阅记录");
        postRv.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        loadSubscriptions();
        // The listener is added to the RecyclerView once, before any adapter exists, and it reads
        // the tapped row through the adapter that it is given.
        postRv.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int i) {
                // The item at position i is cast to MultipleItemEntity. Its ID and COURSEISFREE fields are
                // read as strings.
                MultipleItemEntity item = (MultipleItemEntity) baseAdapter.getData().get(i);
                String courseId = (String) item.getField(MultipleFields.ID);
                String courseIsFree = (String) item.getField(MultipleFields.COURSEISFREE);

                // The Intent targets CourseDetailDelegate.class. The id and the free flag go in as
                // string extras under the keys courseId and courseIsfree, which the detail screen
                // has to read with exactly that spelling.
                Intent intent = new Intent(getContext(), CourseDetailDelegate.class);
                Bundle bundle = new Bundle();
                bundle.putString("courseId", courseId);//将课程id装入意图中
                bundle.putString("courseIsfree", courseIsFree);
                intent.putExtras(bundle);
                // requireNonNull throws a NullPointerException if the delegate has no context when
                // the tap arrives.
                Objects.requireNonNull(getContext()).startActivity(intent);
            }

            // The long-click and child-click callbacks do nothing.
            @Override
            public void onItemLongClick(BaseQuickAdapter baseAdapter, View view, int i) {}

            @Override
            public void onItemChildClick(BaseQuickAdapter baseAdapter, View view, int i) {}

            @Override
            public void onItemChildLongClick(BaseQuickAdapter baseAdapter, View view, int i) {}
        });

    }

    /**
     * 加载课程订阅记录
     */
    public void loadSubscriptions() {

        Map<String, String> params = new LinkedHashMap<>();
        // For example, if the pager gives index 1 and size 10, the map is pageNo=1 then
        // pageSize=10, and the same two strings are sent below together with the sign.
        params.put("pageNo", String.valueOf(pager.getPageIndex()));
        params.put("pageSize", String.valueOf(pager.getPageSize()));

        //签名后的字符串
        String sign = RsaSignUtil.buildSignContent(params);
        // The content from buildSignContent is digested and upper-cased to form the sign
        // parameter.
        sign = SignUtils.digest(sign).toUpperCase();


        RestClientBuilder.builder()
                .url("course/getCourserSubscribeList")
                .context(getContext())
                .param("pageNo", String.valueOf(pager.getPageIndex()))
                .param("pageSize", String.valueOf(pager.getPageSize()))
                .param("sign", sign)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {

                        CourseSubscriptionBean subscriptionBean = new Gson().fromJson(response, CourseSubscriptionBean.class);
                        // The same reply is parsed a second time as LoginBean, only to read its
                        // status field.
                        LoginBean loginBean = new Gson().fromJson(response, LoginBean.class);
                        // Only status 1 fills the list; any other status leaves the current
                        // adapter, if there is one, as it was.
                        if (loginBean.getStatus() == 1) {

                            // SubscribedCourseConverter turns the raw JSON into the item entities
                            // that the row click later reads its ID and COURSEISFREE fields from.
                            adapter = new CourseSubscriptionAdapter(new SubscribedCourseConverter().setJsonData(response).convert());
                            postRv.setAdapter(adapter);

                        }
                    }
                })
                .build()
                .execute();
    }


    @OnClick({R.id.common_back_btn, R.id.common_message_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_back_btn:
                getSupportDelegate().getActivity().onBackPressed();
                break;
            case R.id.common_message_btn:
                // A fresh MessageCenterDelegate is created and pushed on top of this one by the
                // support delegate, so back returns here.
                MessageCenterDelegate messageCenterDelegate = MessageCenterDelegate.newInstance();
                getSupportDelegate().start(messageCenterDelegate);
                break;
        }
    }
}
