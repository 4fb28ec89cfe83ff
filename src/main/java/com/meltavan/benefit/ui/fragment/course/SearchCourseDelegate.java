/*
 * Runs a paged course search by name and lists the results with endless scrolling. The keyboard's
 * search action stores the trimmed keyword, resets to page 1 and sends a signed request. The reply
 * becomes a fresh CourseListAdapter. Reaching the end of the list calls onLoadMoreRequested, which
 * advances the page and, after a one-second delay, fetches and appends the next page while more
 * remain. A PagingBean holds the page index, a page size of 10, the server total and the number of
 * items loaded. A tap on an item opens course details when logged in, or the login screen
 * otherwise.
 */
package com.meltavan.benefit.ui.fragment.course;

import android.content.Context;
import com.blankj.utilcode.util.LogUtils;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.benefit.R;
import com.meltavan.benefit.adapter.CourseListAdapter;
import com.meltavan.benefit.adapter2.CurriculumConverter;
import com.meltavan.benefit.key.CurriculumField;
import com.meltavan.benefit.ui.fragment.login.LoginSelectionDelegate;
import com.meltavan.benefit.utils.SignUtils;
import com.meltavan.benefit.utils.UiUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.allara.latte.app.Latte;
import com.allara.latte.account.LoginManager;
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

public class SearchCourseDelegate extends LatteDelegate implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.search_keyword)
    AppCompatEditText mSearchKeyword;
    @BindView(R.id.cancel)
    TextView mCancel;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    private String searchText = "";
    private String requestUrl = "";
    /**
     * The last submitted keyword. Load-more reuses it, so later pages match the first page's
     * search.
     */
    private String keyword = "";

    private String token;
    /**
     * Passed to UiUtils.showToast and replaced by its return value each time.
     */
    private Toast toast;
    private PagingBean pagingHelper;
    /**
     * Replaced on every page-1 reply and appended to by load-more. Load-more can only start after
     * it exists, because the load-more listener is registered on it.
     */
    private CourseListAdapter courseAdapter;
    /**
     * Holds only the most recent page fetched by load-more.
     */
    private List<MultipleItemEntity> courseItems;

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_course_search;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        //初始化集合
        courseItems = new ArrayList<>();
        // The paging state is set up before any request, because both request paths read index and
        // size from it.
        pagingHelper = new PagingBean();
        //初始化分页功能帮助类
        pagingHelper.setPageIndex(1);
        pagingHelper.setPageSize(10);
        initRecycler();
        token = getUserToken();
        requestUrl = "course/getCourseList";
    }

    private void initRecycler() {

        LinearLayoutManager manager = new LinearLayoutManager(getHostActivity());
        mRecyclerview.setLayoutManager(manager);
        mRecyclerview.addItemDecoration(DividerDecoration.create(getResources().getColor(R.color.mall_list_divider), 2));
        mSearchKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions are ignored. Returning false leaves the editor's default
                // handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = mSearchKeyword.getText().toString().trim();
                    //新的搜索从第一页开始
                    pagingHelper.setPageIndex(1);
                    requestCourses(requestUrl);
                }
                return false;
            }
        });
    }


    /**
     * 根据网络请求获取课程信息
     */
    public void requestCourses(final String url) {
        // courseIsfree is sent empty, and the signature covers the same four params that are sent.
        HashMap<String, String> params = buildParams(pagingHelper.getPageIndex(), pagingHelper.getPageSize(), keyword, "");
        String signData = SignUtils.hash(SignUtils.joinParams(params)).toUpperCase();
        RestClientBuilder
                .create()
                .url(url)
                .loader(mRecyclerview.getContext(), LoaderStyle.BallBeatIndicator)
                .targetView(mRecyclerview)
                .params("sign", signData)
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {

                        //解析数据
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.optString("status").equals("1")) {
                                //构造成功获取列表
                                JSONObject dataObject = object.optJSONObject("data");
                                String rowsData = dataObject.toString();
                                //获取总条数
                                int total = dataObject.optInt("count");
                                // A total of 0 only adds a toast; an empty adapter is still
                                // installed, which clears earlier results.
                                if (total == 0) {
                                    toast = UiUtils.showToast(R.string.course_no_data, toast, getContext());
                                }

                                final ArrayList<MultipleItemEntity> data = new CurriculumConverter("3").setJsonData(rowsData).convert();
                                courseAdapter = new CourseListAdapter(data);
                                mRecyclerview.setAdapter(courseAdapter);
                                //分别设置总条目数量
                                pagingHelper.setTotal(total);
                                //适配器设置数据并累加当前条目数量总和
                                pagingHelper.setCurrentCount(courseAdapter.getData().size());
                                //使用适配器加载更多
                                courseAdapter.setOnLoadMoreListener(SearchCourseDelegate.this, mRecyclerview);

                                courseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        // The id and free flag of the tapped item go to
                                        // CourseDetailDelegate as intent extras.
                                        if (LoginManager.isLoggedIn()) {
                                            MultipleItemEntity bean = (MultipleItemEntity) adapter.getData().get(position);
                                            String courseId = (String) bean.getField(CurriculumField.INFOID);
                                            String courseIsfree = (String) bean.getField(CurriculumField.COURSEISFREE);
                                            Intent intent = new Intent(getContext(), CourseDetailDelegate.class);
                                            Bundle args = new Bundle();
                                            args.putString("courseId", courseId);
                                            args.putString("courseIsfree", courseIsfree);
                                            intent.putExtras(args);
                                            getContext().startActivity(intent);

                                        } else {
                                            getSupportDelegate().start(new LoginSelectionDelegate());
                                        }
                                    }
                                });


                            } else {
                                // Any status other than "1" keeps the current list and shows an
                                // error toast.
                                toast = UiUtils.showToast(R.string.pay_course_list_charge_error, toast, getContext());
                            }
                        } catch (JSONException e) {
                            LogUtils.d("数据格式错误");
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
                .build()
                .execute();
    }

    /**
     * This expects onLoadMoreRequested to have already advanced the page index. With page size 10
     * and total 25, pages 2 and 3 are fetched, since loaded counts 10 and 20 are below 25; the
     * next trigger sees 25 and ends.
     */
    private void loadMoreCourses(final String url) {

        final int pageSize = pagingHelper.getPageSize();
        final int currentCount = pagingHelper.getCurrentCount();
        final int total = pagingHelper.getTotal();
        HashMap<String, String> params = buildParams(pagingHelper.getPageIndex(), pageSize, keyword, "");
        String signData = SignUtils.hash(SignUtils.joinParams(params)).toUpperCase();
        //适配器条目数不少于每页条数，且已加载数量小于总条目数量

        if (courseAdapter.getData().size() >= pageSize && currentCount < total) {
            // The request starts after a one-second delay on Latte's handler, using the params and
            // signature built before the delay.
            Latte.getHandler().postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            RestClientBuilder
                                    .create()
                                    .url(url)
                                    .params("sign", signData)
                                    .params(params)
                                    .success(new SuccessCallback() {
                                        @Override
                                        public void onSuccess(String response) {
                                            //解析数据
                                            try {
                                                JSONObject object = new JSONObject(response);
                                                if (object.optString("status").equals("1")) {
                                                    //构造成功获取列表
                                                    JSONObject dataObject = object.optJSONObject("data");
                                                    String rowsData = dataObject.toString();
                                                    courseItems = new CurriculumConverter("3").setJsonData(rowsData).convert();
                                                    // loadMoreComplete lets the adapter trigger
                                                    // load-more again, and the loaded count is then
                                                    // taken from the adapter's full size.
                                                    courseAdapter.addData(courseItems);
                                                    courseAdapter.loadMoreComplete();
                                                    //适配器设置数据并累加当前条目数量总和
                                                    pagingHelper.setCurrentCount(courseAdapter.getData().size());
                                                } else {
                                                    loadMoreFailed();
                                                }
                                            } catch (JSONException e) {
                                                LogUtils.d("数据格式错误");
                                                loadMoreFailed();
                                            }

                                        }
                                    })
                                    .error((code, msg) -> loadMoreFailed())
                                    .failure(() -> loadMoreFailed())
                                    .build().execute();

                        }
                    }
                    , 1000);
        } else {
            // loadMoreEnd(true) stops further load-more and hides the end-of-list footer.
            courseAdapter.loadMoreEnd(true);
        }
    }

    /**
     * 加载更多失败：页码退回这一页，加载结束，再滑到底时重新请求这一页
     */
    private void loadMoreFailed() {
        pagingHelper.setPageIndex(pagingHelper.getPageIndex() - 1);
        courseAdapter.loadMoreFail();
    }

    @Override
    public void onLoadMoreRequested() {
        // The index is advanced before the request, and loadMoreFailed moves it back if the page
        // cannot be loaded.
        pagingHelper.addIndex();
        loadMoreCourses(requestUrl);
    }

    @OnClick(R.id.cancel)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                InputMethodManager manager = (InputMethodManager) getHostActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                //隐藏软键盘
                if (getHostActivity().getCurrentFocus() != null && getHostActivity().getCurrentFocus().getWindowToken() != null) {
                    manager.hideSoftInputFromWindow(getHostActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                getHostActivity().onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Numbers are sent as decimal strings, so page 2 becomes "2". A HashMap has no fixed iteration
     * order.
     */
    private HashMap<String, String> buildParams(int pageNo, int pageSize, String courseName, String courseIsfree) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNo", pageNo + "");//页码 int类型
        params.put("pageSize", pageSize + "");//每页显示条数 int类型
        params.put("courseName", courseName);//搜索名称
        params.put("courseIsfree", courseIsfree);
        return params;
    }


    private String getUserToken() {
        // A null token is turned into "".
        String token = PrefsStore.getToken() == null ? "" : PrefsStore.getToken();
        return token;
    }
}
