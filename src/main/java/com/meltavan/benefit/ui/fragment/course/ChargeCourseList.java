/*
 * Shows a paged list of courses filtered by a course-type argument. onBindView sets the title,
 * resets paging to page 1 of size 10 and calls requestCourseList. That request's success callback
 * builds the list, a new adapter and the item-click listener, then records the total and loaded
 * counts in paging. When the adapter asks for more, onLoadMoreRequested advances the page and
 * loadMoreCourses fetches it after a one-second delay, appending rows or rolling the page back on
 * any failure. Load-more is registered only in the first request's success path, so that request
 * must succeed before any later page loads.
 */
package com.meltavan.benefit.ui.fragment.course;

import android.os.Bundle;
import com.blankj.utilcode.util.LogUtils;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.benefit.R;
import com.meltavan.benefit.adapter.CourseListAdapter;
import com.meltavan.benefit.adapter2.CurriculumConverter;
import com.meltavan.benefit.ui.fragment.home.MessageCenterDelegate;
import com.meltavan.benefit.utils.SignUtils;
import com.meltavan.benefit.utils.UiUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.allara.latte.app.Latte;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.net.RestClientBuilder;
import com.allara.latte.net.callback.SuccessCallback;
import com.allara.latte.ui.loader.LoaderStyle;
import com.allara.latte.ui.paging.PagingBean;
import com.allara.latte.ui.recycler.DividerDecoration;
import com.allara.latte.ui.recycler.MultipleItemEntity;
import com.allara.latte.prefs.PrefsStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChargeCourseList extends LatteDelegate implements BaseQuickAdapter.RequestLoadMoreListener {

    public static final String TAG = "ChargeCourseList";

    /**
     * These five views are filled by ChargeCourseList_ViewBinding and set back to null by its
     * unbind, so they are usable only while the view is bound.
     */
    @BindView(R.id.charge_course_list_rw)
    RecyclerView chargeCourseListRw;
    @BindView(R.id.charge_swipe_layout)
    SwipeRefreshLayout chargeSwipeLayout;
    @BindView(R.id.common_back_btn)
    Button commonBackBtn;
    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.common_message_btn)
    Button commonMessageBtn;
    /**
     * Null until the first page succeeds, and replaced by a new instance on every later success;
     * loadMoreCourses only runs after it exists, because load-more is registered on it.
     */
    private CourseListAdapter adapter;
    /**
     * Holds page index, page size, server total and loaded count; both the first-page request and
     * load-more read and update it.
     */
    private PagingBean paging;
    /**
     * Holds only the latest appended page; the adapter keeps the full list.
     */
    private List<MultipleItemEntity> courseList;
    /**
     * Kept between calls because UiUtils.showToast takes the previous Toast and returns the one to
     * keep.
     */
    private Toast toast;
    /**
     * Empty rather than null when no token is stored, and only passed on to the item click
     * listener.
     */
    private String token;
    /**
     * Stays empty only if the fragment has no arguments; otherwise onCreate sets it from the
     * courseType argument, and every request sends it as courseIsfree.
     */
    private String courseType = "";
    private String courseUrl = "";

    /**
     * courseType "1" selects the free-course title, "0" the paid-course title, and
     * any other value the featured title.
     */
    public static ChargeCourseList newInstance(String courseType) {
        Bundle args = new Bundle();
        // Passing the type through arguments instead of a field lets it survive fragment
        // recreation; onCreate reads it back under the same key.
        args.putString("courseType",courseType);
        ChargeCourseList fragment = new ChargeCourseList();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the empty default matches neither "1" nor "0", so onBindView shows the
        // featured title.
        if (getArguments() != null) {
            courseType = getArguments().getString("courseType");
        }
    }

    /**
     * 返回布局
     * @return 布局资源id
     */
    @Override
    public Object getLayoutId() {
        return R.layout.delegate_charge_course_list;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        //标题
        if ("1".equals(courseType)){
            commonTitleText.setText("免费课程");
        }else if ("0".equals(courseType)){
            commonTitleText.setText("收费课程");
        }else{
            commonTitleText.setText("精选好课");
        }
        token = getUserToken();
        chargeSwipeLayout.setEnabled(false);//禁止下拉刷新
        //数组
        courseList = new ArrayList<>();
        //分页参数
        paging = new PagingBean();
        // Page 1 with size 10 is reset on every bind; the same size 10 is the threshold that
        // loadMoreCourses compares the loaded row count against.
        paging.setPageIndex(1);//设置当前页面
        paging.setPageSize(10);//设置初始加载数量
        //课程列表
        courseUrl ="course/getCourseList";
        requestCourseList(courseUrl,courseType);
    }

    /***
     * 返回上一级页面
     */
    @OnClick(R.id.common_back_btn)
    public void back(){
        getHostActivity().onBackPressed();
    }


    /***
     * 跳转到消息列表
     */
    @OnClick(R.id.common_message_btn)
    public void toMessage(){
        MessageCenterDelegate delegate = MessageCenterDelegate.newInstance();
        getSupportDelegate().start(delegate);
    }

    /***
     * 加载课程列表
     * @param urlStr
     * @param infoFree
     */
    public void requestCourseList(String urlStr, String infoFree) {
        //请求参数
        HashMap<String, String> params = buildParams(paging.getPageIndex(), paging.getPageSize(), "", courseType);
        //拼装请求+加密串
        String sign = SignUtils.encrypt(SignUtils.joinParams(params)).toUpperCase();
        // The sign is built from the same map passed to params: pageNo (1 here), pageSize, an
        // always-empty courseName and courseIsfree from courseType. loader and attachView tie a
        // loading indicator to the list; the load-more request sets neither.
        RestClientBuilder.create()
                .url(urlStr)
                .loader(chargeCourseListRw.getContext(), LoaderStyle.BallBeatIndicator)
                .attachView(chargeCourseListRw)
                .param("sign",sign)
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            // Any status other than "1" shows the error toast and leaves any list
                            // already shown as it was.
                            if ("1".equals(object.optString("status"))){
                                JSONObject dataObject = object.optJSONObject("data");
                                String dataStr = dataObject.toString();//数据
                                // optInt yields 0 when count is absent, which makes currentCount <
                                // total false, so the first load-more attempt ends the list.
                                int count = dataObject.optInt("count");//总数

                                //设置布局管理器
                                initRecyclerView();
                                //设置适配器
                                ArrayList<MultipleItemEntity> data = new CurriculumConverter("3").setJsonData(dataStr).convert();//课程列表
                                // A new adapter replaces any earlier one, so a repeated first-page
                                // load drops rows appended by load-more.
                                adapter = new CourseListAdapter(data);
                                chargeCourseListRw.setAdapter(adapter);
                                if (chargeCourseListRw.getAdapter() == null){
                                    chargeCourseListRw.setAdapter(adapter);
                                }
                                //分页参数
                                paging.setTotal(count);
                                // Example: 10 rows of a total of 25 stores currentCount 10, which
                                // lets load-more fetch page 2.
                                paging.setCurrentCount(adapter.getData().size());
                                //上拉加载更多，启动加载更多
                                adapter.setOnLoadMoreListener(ChargeCourseList.this, chargeCourseListRw);
                                //touch到子项,实现点击显示详情
                                chargeCourseListRw.addOnItemTouchListener(new CourseItemClickListener(getContext(),
                                        ChargeCourseList.this,
                                        chargeCourseListRw,
                                        "100",
                                        token));
                            }else {
                                // The returned Toast is saved so the next call gets it back.
                                toast = UiUtils.showToast(R.string.pay_course_list_charge_error, toast, getContext());
                            }
                        } catch (JSONException e) {
                            // A body that is not valid JSON is only logged; no toast, retry or
                            // list change follows.
                            LogUtils.d(TAG, "数据格式错误");
                        }
                    }
                })
                .delegate(this)
                .build()
                .execute();
    }


    /***
     * 上拉加载
     * @param urlStr
     */
    private void loadMoreCourses(String urlStr) {
        int pagesize = paging.getPageSize();
        int currentCount = paging.getCurrentCount();
        int total = paging.getTotal();

        //拼装请求
        HashMap<String, String> params = buildParams(paging.getPageIndex(), pagesize, "", courseType);
        //拼装签名串
        String sign = SignUtils.encrypt(SignUtils.joinParams(params)).toUpperCase();
        //判断加载多一页
        if (adapter.getData().size() >= pagesize && currentCount < total) {
                    // Fetches only while the adapter holds at least one full page and fewer rows
                    // than the server total. Example with size 10 and total 25: 10 rows fetch page
                    // 2, 20 rows fetch page 3, and 25 rows take the else branch. A first page of 7
                    // rows ends load-more at once.
                    Latte.getHandler().postDelayed(new Runnable() {//设置定时延时运行
                        @Override
                        public void run() {
                            // params and sign were captured before the delay, so the request sends
                            // the page that was current when load-more was triggered.
                            RestClientBuilder.create()
                                    .url(urlStr)
                                    .param("sign", sign)
                                    .params(params)
                                    .success(new SuccessCallback() {
                                        @Override
                                        public void onSuccess(String response) {
                                            try {
                                                JSONObject object = new JSONObject(response);
                                                if ("1".equals(object.optString("status"))) {
                                                    JSONObject dataObject = object.optJSONObject("data");
                                                    String dataStr = dataObject.toString();//数据

                                                    courseList = new CurriculumConverter("3").setJsonData(dataStr).convert();//课程列表
                                                    adapter.addData(courseList);
                                                    // loadMoreComplete resets the adapter's loading
                                                    // state, so reaching the bottom again calls
                                                    // onLoadMoreRequested.
                                                    adapter.loadMoreComplete();
                                                    //分页参数
                                                    paging.setCurrentCount(adapter.getData().size());
                                                } else {
                                                    // A status other than "1" is handled like an error
                                                    // or failure callback, so every failed path rolls
                                                    // the page back.
                                                    loadMoreFailed();
                                                }
                                            } catch (JSONException e) {
                                                LogUtils.d(TAG, "数据格式错误");
                                                loadMoreFailed();
                                            }
                                        }
                                    })
                                    .error((code, msg) -> loadMoreFailed())
                                    .failure(() -> loadMoreFailed())
                                    .build()
                                    .execute();
                        }
                    }, 1000);//延时一秒运行http请求
        } else {//已无更多数据
            // loadMoreEnd(true) stops further load-more calls and hides the footer instead of
            // showing an end message.
            adapter.loadMoreEnd(true);
        }
    }

    /**
     * 加载更多失败：页码退回这一页，加载结束，再滑到底时重新请求这一页
     */
    private void loadMoreFailed() {
        // Example: a failed page 3 drops the index to 2, and the next onLoadMoreRequested raises
        // it back to 3 before requesting.
        paging.setPageIndex(paging.getPageIndex() - 1);
        adapter.loadMoreFail();
    }

    /***
     * 设置布局管理器
     */
    private void initRecyclerView() {
        final LinearLayoutManager manager = new LinearLayoutManager(getContext());
        chargeCourseListRw.setLayoutManager(manager);
        //设置分隔线
        chargeCourseListRw.addItemDecoration(DividerDecoration.create(
                ContextCompat.getColor(getContext(), R.color.mall_list_divider), 2));
    }

    /***
     * 上拉加载方法实现
     */
    @Override
    public void onLoadMoreRequested() {
        // The index must rise before loadMoreCourses builds its params; after page 1 this makes it
        // 2.
        paging.addIndex();
        loadMoreCourses(courseUrl);
    }

    /***
     * 请求参数封装
     * @param pageNo
     * @param pageSize
     * @param courseName
     * @param courseIsfree
     * @return
     */
    private HashMap<String, String> buildParams(int pageNo, int pageSize, String courseName, String courseIsfree) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("courseName", courseName);
        params.put("courseIsfree", courseIsfree);

        return params;
    }

    /***
     * 获取缓存的用户令牌
     * @return
     */
    private String getUserToken() {
        // Maps a missing token to an empty string, so callers never receive null.
        return PrefsStore.getToken() == null ? "" : PrefsStore.getToken();
    }


}
