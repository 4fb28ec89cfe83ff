/*
 * Creates a comment list view for one course, signs each request over pageNo, pageSize and infoId,
 * and pages through the results. createView inflates and binds the layout, registers for events
 * and requests page 1. That request's success path builds a new adapter, records the total and
 * loaded counts in paging, and enables load-more. onLoadMoreRequested advances the page, and
 * loadMoreComments fetches and appends it after a one-second delay, rolling the page back on
 * failure. The paging object, adapter and infoId are the state shared across these paths.
 */
package com.meltavan.benefit.ui.fragment.course;

import android.content.Context;
import com.blankj.utilcode.util.LogUtils;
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
import com.meltavan.benefit.adapter.CourseCommentAdapter;
import com.meltavan.benefit.adapter2.CourseCommentConverter;
import com.meltavan.benefit.event.CommentSuccessEvent;
import com.meltavan.benefit.utils.SignUtils;
import com.meltavan.benefit.utils.UiUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.allara.latte.app.Latte;
import com.allara.latte.net.RestClientBuilder;
import com.allara.latte.net.callback.CompleteCallback;
import com.allara.latte.net.callback.ErrorCallback;
import com.allara.latte.net.callback.FailureCallback;
import com.allara.latte.net.callback.SuccessCallback;
import com.allara.latte.ui.loader.LoaderStyle;
import com.allara.latte.ui.paging.PagingBean;
import com.allara.latte.ui.recycler.MultipleItemEntity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Comment list for one course, identified by infoId and built as a view by createView. It loads
 * the first page on creation and again on every CommentSuccessEvent; later pages come through
 * load-more.
 */
public class CourseDetailComment extends TextViewCreator implements BaseQuickAdapter.RequestLoadMoreListener {

    public static final String TAG = "CourseDetailComment";

    /**
     * Filled by ButterKnife.bind in createView, so they are null until that runs.
     */
    @BindView(R.id.course_detail_comment_rw)
    RecyclerView courseDetailCommentRw;
    @BindView(R.id.course_detail_comment_sw)
    SwipeRefreshLayout courseDetailCommentSw;
    private Unbinder unbinder;
    /**
     * Null until the first page succeeds, then replaced on every page-1 reload, including each
     * event-driven one.
     */
    private CourseCommentAdapter adapter;
    private PagingBean paging;
    /**
     * Holds only the latest appended page; the adapter keeps the full list.
     */
    private List<MultipleItemEntity> commentList;
    private Toast toast;

    /**
     * Set once in the constructor and included unchanged in every signed request.
     */
    private String infoId;
    /**
     * Sign of the page-1 parameters, recomputed in createView and in each event reload.
     */
    private String reviewSign = "";
    private String reviewUrl = "";
    View rootView;


    /**
     * courseId is sent as infoId in every request.
     */
    public CourseDetailComment(Context context,String courseId) {
        // The superclass keeps context, which this class reads as the inherited context field for
        // inflation, the layout manager and toasts.
        super(context);
        infoId = courseId;
    }

    @Override
    public View createView(ViewGroup parent) {
        // attachToRoot is false, so parent only supplies layout params and the caller must add the
        // returned view.
        rootView = LayoutInflater.from(context).inflate(R.layout.delegate_course_comment, parent, false);
        unbinder = ButterKnife.bind(this, rootView);

        // createView must run only once per instance, because EventBus throws when the same
        // subscriber registers twice. release() unregisters it.
        EventBus.getDefault().register(this);
        // Pull-down refresh is off; reloads happen through CommentSuccessEvent instead.
        courseDetailCommentSw.setEnabled(false);
        courseDetailCommentRw.setFocusableInTouchMode(false);
        courseDetailCommentRw.requestFocus();
        //数组
        commentList = new ArrayList<>();
        //请求参数
        paging = new PagingBean();
        // Size 10 doubles as the threshold that loadMoreComments compares the loaded row count
        // against.
        paging.setPageIndex(1);//设置当前页面
        paging.setPageSize(10);//设置初始加载数量
        // LinkedHashMap iterates in insertion order, so joinParams receives pageNo, pageSize and
        // infoId in that order, matching the event handler's map.
        Map<String,String> params = new LinkedHashMap<>();
        params.put("pageNo",String.valueOf(paging.getPageIndex()));
        params.put("pageSize",String.valueOf(paging.getPageSize()));
        params.put("infoId",infoId);
        //拼装请求
        reviewSign  = SignUtils.encrypt(SignUtils.joinParams(params)).toUpperCase();
        //课程评论列表
        reviewUrl = "course/getCourseReview";
        // requestComments reads paging again when sending; the values match this sign because
        // nothing changes paging in between.
        requestComments(reviewUrl,reviewSign);

        return rootView;
    }


    /**
     * sign is the precomputed sign. It must be computed from the same pageNo, pageSize and
     * infoId that this method reads from paging and sends.
     */
    public void requestComments(String url, String sign) {
        // The complete, error and failure callbacks are empty, so a failed page-1 request leaves
        // the list unchanged and shows nothing.
        RestClientBuilder.create()
                .url(url)
                .loader(courseDetailCommentRw.getContext(), LoaderStyle.BallBeatIndicator)
                .attachView(courseDetailCommentRw)
                .param("sign",sign)
                .param("pageNo",""+paging.getPageIndex())
                .param("pageSize",""+paging.getPageSize())
                .param("infoId",infoId)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            // Any status other than "1" shows the error toast and keeps the list
                            // already shown.
                            if (object.optString("status").equals("1")){
                                JSONObject dataObject = object.optJSONObject("data");
                                String dataStr = dataObject.toString();

                                // optInt gives 0 when count is absent, which makes currentCount <
                                // total false, so the first load-more attempt ends the list.
                                int count = dataObject.optInt("count");//总数
                                //设置布局管理器
                                initRecyclerView();
                                //设置适配器
                                ArrayList<MultipleItemEntity> data = new CourseCommentConverter("4").setJsonData(dataStr).convert();
                                // A new adapter per load means an event-driven reload discards
                                // pages appended by load-more and shows page 1 again.
                                adapter = new CourseCommentAdapter(data);
                                courseDetailCommentRw.setAdapter(adapter);
                                if (courseDetailCommentRw.getAdapter() == null){
                                    courseDetailCommentRw.setAdapter(adapter);
                                }

                                //设置分页参数
                                paging.setTotal(count);//总数
                                // Example: 10 comments of 23 stores currentCount 10, so load-more
                                // may fetch page 2.
                                paging.setCurrentCount(adapter.getData().size());//加载数量
                                //上拉加载更多，启动加载更多
                                adapter.setOnLoadMoreListener(CourseDetailComment.this,courseDetailCommentRw);
                            }else {
                                // The returned Toast is saved so the next call gets it back.
                                toast = UiUtils.showToast(R.string.pay_course_list_charge_error, toast, context);
                            }
                        } catch (JSONException e) {
                            // Invalid JSON is only logged, with no toast or list change.
                            LogUtils.d(TAG, "数据格式错误");
                        }
                    }
                })
                .complete(new CompleteCallback() {
                    @Override
                    public void onComplete() {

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
     * 上拉请求
     * @param urlStr
     */
    private void loadMoreComments(String urlStr) {
        int pagesize = paging.getPageSize();
        int currentCount = paging.getCurrentCount();
        int total = paging.getTotal();
        // page was already advanced by onLoadMoreRequested, for example to 2 on the first
        // load-more, and it is the value the sign covers.
        int page = paging.getPageIndex();
        //拼装请求
        Map<String,String> params = new LinkedHashMap<>();
        params.put("pageNo",""+page);
        params.put("pageSize",""+pagesize);
        params.put("infoId",infoId);
        //拼装请求+加密串
        String sign = SignUtils.encrypt(SignUtils.joinParams(params)).toUpperCase();
        // Fetches only while the adapter holds at least a full page and fewer rows than the total.
        // Example with size 10 and total 23: 10 rows fetch page 2, 20 rows fetch page 3, and 23
        // rows take the else branch.
        if (adapter.getData().size() >= pagesize && currentCount < total) {
            Latte.getHandler().postDelayed(new Runnable() {//设置定时延时运行
                @Override
                public void run() {
                    // No loader is set here, unlike the page-1 request.
                    RestClientBuilder.create()
                            .url(urlStr)
                            .param("sign", sign)
                            .param("pageNo",""+paging.getPageIndex())
                            .param("pageSize",""+paging.getPageSize())
                            .param("infoId",infoId)
                            .success(new SuccessCallback() {
                                @Override
                                public void onSuccess(String response) {
                                    try {
                                        JSONObject object = new JSONObject(response);
                                        if ("1".equals(object.optString("status"))) {
                                            JSONObject dataObject = object.optJSONObject("data");
                                            String dataStr = dataObject.toString();//数据

                                            commentList = new CourseCommentConverter("4").setJsonData(dataStr).convert();//评论列表
                                            adapter.addData(commentList);
                                            // loadMoreComplete resets the adapter's loading state,
                                            // so the next time the bottom is reached
                                            // onLoadMoreRequested is called again.
                                            adapter.loadMoreComplete();
                                            //分页参数
                                            paging.setCurrentCount(adapter.getData().size());
                                        } else {
                                            // A status other than "1" takes the same rollback as
                                            // the error and failure callbacks.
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
            // loadMoreEnd(true) stops further load-more calls and hides the footer.
            adapter.loadMoreEnd(true);
        }
    }


    /**
     * 加载更多失败：页码退回这一页，加载结束，再滑到底时重新请求这一页
     */
    private void loadMoreFailed() {
        // Example: a failed page 2 drops the index to 1, and the next onLoadMoreRequested raises
        // it back to 2.
        paging.setPageIndex(paging.getPageIndex() - 1);
        adapter.loadMoreFail();
    }

    /***
     * 设置布局管理器
     */
    private void initRecyclerView() {
        // Installs a new vertical layout manager on every successful page-1 load.
        final LinearLayoutManager manager = new LinearLayoutManager(context);
        courseDetailCommentRw.setLayoutManager(manager);
    }


    @Override
    public void onLoadMoreRequested() {
        // The index must rise before loadMoreComments reads it for params and sign.
        paging.addIndex();
        loadMoreComments(reviewUrl);//上拉加载
    }

    /**
     * 不再显示时取消订阅，旧的评论页不再随新评论刷新
     */
    @Override
    public void release() {
        // Pairs with the register call in createView.
        EventBus.getDefault().unregister(this);
    }

    /***
     * 监听通信
     * @param event
     */
    @Subscribe
    public void onCourseCommentEvent(CommentSuccessEvent event){
        // Any CommentSuccessEvent restarts at page 1 with size 10, re-signs those values and
        // reloads. The handler runs on the posting thread (the EventBus default) and touches
        // views, so post the event from the main thread.
        paging.setPageIndex(1);
        paging.setPageSize(10);
        // Same key order as in createView, so the same page-1 values produce the same sign.
        Map<String,String> params = new LinkedHashMap<>();
        params.put("pageNo",""+paging.getPageIndex());
        params.put("pageSize",""+paging.getPageSize());
        params.put("infoId",infoId);
        //拼装请求
        reviewSign  = SignUtils.encrypt(SignUtils.joinParams(params)).toUpperCase();
        //课程评论列表
        reviewUrl = "course/getCourseReview";
        requestComments(reviewUrl,reviewSign);
    }

}
