/*
 * Shows a paged list of topic course packages fetched from course/getCourseProList, with an empty
 * courseProna filter. onBindView sets paging to page 1 of size 10 and calls loadCourses, whose
 * success builds the layout, adapter and item clicks and records the server total. Scrolling to
 * the end calls onLoadMoreRequested, which advances the index and calls loadMoreCourses. That
 * method appends the next page after a one-second delay, or ends loading when no pages remain.
 * Requests carry an upper-case digest of their parameters as sign, and a failed page steps the
 * index back so the same page is retried.
 */
package com.meltavan.benefit.ui.fragment.course;

import android.os.Bundle;
import com.blankj.utilcode.util.LogUtils;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.allara.latte.net.callback.ErrorCallback;
import com.allara.latte.net.callback.FailureCallback;
import com.allara.latte.net.callback.RequestCallback;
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

/**
 * 专题包课程列表
 */
public class SubjectCourseList extends LatteDelegate implements BaseQuickAdapter.RequestLoadMoreListener {

    public static final String TAG = "SubjectCourseList";

    @BindView(R.id.charge_course_list_rw)
    RecyclerView subjectCourseListRw;
    @BindView(R.id.charge_swipe_layout)
    SwipeRefreshLayout subjectSwipeLayout;
    @BindView(R.id.common_back_btn)
    Button commonBackBtn;
    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.common_message_btn)
    Button commonMessageBtn;

    /**
     * Paging state shared by both loaders: the page index last asked for, the page size, the
     * server total and the number of items shown.
     */
    private PagingBean paging;

    private String requestUrl = "";
    /**
     * Read once in onBindView and handed to the item click listener.
     */
    private String token;
    /**
     * Holds only the page most recently appended by load-more; the adapter's data is the full
     * list.
     */
    private List<MultipleItemEntity> courseItems;
    private CourseListAdapter adapter;
    /**
     * Passed back into UiUtils.showToast and replaced by its return value on each error toast.
     */
    private Toast toast;

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_charge_course_list;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        commonTitleText.setText("专题课程");
        // Pull-to-refresh is off, so the list only grows through load-more.
        subjectSwipeLayout.setEnabled(false);

        courseItems = new ArrayList<>();
        paging = new PagingBean();
        paging.setPageIndex(1);
        // The first request asks for page 1 of 10 items, and loadMoreCourses compares the shown
        // count with this size.
        paging.setPageSize(10);

        token = getUserToken();
        requestUrl = "course/getCourseProList";

        loadCourses(requestUrl);
    }

    @OnClick(R.id.common_back_btn)
    public void back() {
        getHostActivity().onBackPressed();
    }

    @OnClick(R.id.common_message_btn)
    public void toMessage() {
        MessageCenterDelegate delegate = MessageCenterDelegate.newInstance();
        getSupportDelegate().start(delegate);
    }

    /**
     * 根据URL地址请求课程
     *
     * @param requestUrl 请求的URL
     */
    public void loadCourses(String requestUrl) {
        // courseProna is always sent empty from this list, and the sign covers exactly this params
        // map.
        HashMap<String, String> params = buildParams(paging.getPageIndex(), paging.getPageSize(), "");
        String originalSign = SignUtils.joinParams(params);
        String md5Sign = SignUtils.digest(originalSign);
        String sign = md5Sign.toUpperCase();
        RestClientBuilder
                .create()
                .url(requestUrl)
                .loader(subjectCourseListRw.getContext(), LoaderStyle.BallBeatIndicator)
                .targetView(subjectCourseListRw)
                .param("sign", sign)
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.optString("status");
                            if ("1".equals(status)) {
                                JSONObject jsonData = jsonObject.optJSONObject("data");
                                String data = jsonData.toString();
                                // The server's total number of items, or 0 when the field is
                                // absent. It decides when load-more stops.
                                int count = jsonData.optInt("count");
                                // The layout manager and divider are set only after a successful
                                // first response.
                                setupRecyclerView();
                                // Built with "6" here and again for each appended page, so both
                                // parse the data the same way.
                                ArrayList<MultipleItemEntity> items = new CurriculumConverter("6").setJsonData(data).convert();
                                adapter = new CourseListAdapter(items);
                                subjectCourseListRw.setAdapter(adapter);
                                if (subjectCourseListRw.getAdapter() == null) {
                                    subjectCourseListRw.setAdapter(adapter);
                                }
                                // Example: with count 14 and a first page of 10, total is 14 and
                                // current is 10, so one more page is asked for.
                                paging.setTotal(count);
                                paging.setCurrentCount(adapter.getData().size());
                                // The fragment is registered for load-more only once the adapter
                                // exists, because loadMoreCourses reads adapter.
                                adapter.setOnLoadMoreListener(SubjectCourseList.this, subjectCourseListRw);
                                // The listener gets the token read when the view was bound. A
                                // token stored later is not seen until the view is bound again.
                                subjectCourseListRw.addOnItemTouchListener(new CourseItemClickListener(getContext(), SubjectCourseList.this, subjectCourseListRw, "200", token));
                            } else {
                                // On a status other than "1" no adapter is set, so load-more never
                                // starts.
                                toast = UiUtils.showToast(R.string.pay_course_list_charge_error, toast, getContext());
                            }
                        } catch (JSONException e) {
                            // A malformed body is only logged: no toast is shown and no adapter is
                            // set.
                            LogUtils.d(TAG, "数据格式错误");
                        }
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onRequest() {
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                    }
                })
                .build().execute();
    }

    /**
     * 加载更多课程
     *
     * @param requestUrl 请求地址
     */
    private void loadMoreCourses(String requestUrl) {
        // The guard below needs at least one full page shown and fewer items shown than the total.
        // Example: with size 10 and total 14, it loads page 2 at 10 shown and ends at 14 shown.
        // With total 6, the first page holds 6, under 10, so it ends at once.
        final int pageSize = paging.getPageSize();
        final int nowCount = paging.getCurrentCount();
        final int totalCount = paging.getTotal();
        // Built before the delay, so the delayed request uses the page index as it was at call
        // time.
        final HashMap<String, String> params = buildParams(paging.getPageIndex(), pageSize, "");
        String originalSign = SignUtils.joinParams(params);
        String md5Sign = SignUtils.digest(originalSign);
        final String sign = md5Sign.toUpperCase();
        if (adapter.getData().size() >= pageSize && nowCount < totalCount) {
            // Sends the request after 1000 ms on Latte's shared handler.
            Latte.getHandler().postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            RestClientBuilder
                                    .create()
                                    .url(requestUrl)
                                    .param("sign", sign)
                                    .params(params)
                                    .success(new SuccessCallback() {
                                        @Override
                                        public void onSuccess(String response) {
                                            try {
                                                JSONObject jsonObject = new JSONObject(response);
                                                String status = jsonObject.optString("status");
                                                // Unlike the first load, a status other than "1"
                                                // here shows no toast; the load-more fails.
                                                if ("1".equals(status)) {
                                                    JSONObject jsonData = jsonObject.optJSONObject("data");
                                                    String data = jsonData.toString();
                                                    // Overwrites courseItems with only this page before
                                                    // it is appended.
                                                    courseItems = new CurriculumConverter("6").setJsonData(data).convert();
                                                    adapter.addData(courseItems);
                                                    // Ends this load so that a further scroll to the end
                                                    // can request the next page.
                                                    adapter.loadMoreComplete();
                                                    // Updates the shown count that the next guard check
                                                    // reads.
                                                    paging.setCurrentCount(adapter.getData().size());
                                                } else {
                                                    loadMoreFailed();
                                                }
                                            } catch (JSONException e) {
                                                LogUtils.d(TAG, "数据格式错误");
                                                // A malformed page is logged and then treated like
                                                // any other failed page.
                                                loadMoreFailed();
                                            }
                                        }
                                    })
                                    .error((code, msg) -> loadMoreFailed())
                                    .failure(() -> loadMoreFailed())
                                    .build().execute();
                        }
                    }, 1000
            );
        } else {
            // Passing true makes the adapter hide its end-of-list footer.
            adapter.loadMoreEnd(true);
        }
    }

    /**
     * 加载更多失败：页码退回这一页，加载结束，再滑到底时重新请求这一页
     */
    private void loadMoreFailed() {
        // Example: if page 2 fails, the index drops to 1, and the next scroll's addIndex asks for
        // page 2 again.
        paging.setPageIndex(paging.getPageIndex() - 1);
        adapter.loadMoreFail();
    }

    private void setupRecyclerView() {
        LinearLayoutManager chargeCourseLayoutManager = new LinearLayoutManager(getContext());
        subjectCourseListRw.setLayoutManager(chargeCourseLayoutManager);
        // Vertical list with a divider of 2 in the mall list divider colour, passed without dp
        // conversion.
        subjectCourseListRw.addItemDecoration(DividerDecoration.create(getResources().getColor(R.color.mall_list_divider), 2));
    }

    @Override
    public void onLoadMoreRequested() {
        // The adapter calls this when the list reaches its end. The index is advanced first so
        // that loadMoreCourses asks for the next page.
        paging.addIndex();
        loadMoreCourses(requestUrl);
    }

    /**
     * 构建参数
     *
     * @param pageNo      页码
     * @param pageSize    每页大小
     * @param courseProna courseProna 参数值
     * @return 构造完的参数HashMap
     */
    private HashMap<String, String> buildParams(int pageNo, int pageSize, String courseProna) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNo", "" + pageNo);
        params.put("pageSize", "" + pageSize);
        params.put("courseProna", courseProna);
        return params;
    }

    /**
     * Returns an empty string instead of null when no token is stored.
     */
    private String getUserToken() {
        return PrefsStore.getToken() == null ? "" : PrefsStore.getToken();
    }
}
