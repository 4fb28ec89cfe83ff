/*
 * Drives the course tab of the bottom navigation. onBindView fills the header, reads the saved
 * token and fires two signed requests. course/getCourseList fills recommendRecycleview as a
 * two-column staggered grid, and course/getCourseProList fills recycleview as a vertical list.
 * Each success handler parses the data object and converts it, and only then sets the layout
 * manager and adapter, so a missing or empty result leaves its list untouched. Header buttons and
 * topic taps push screens on the parent delegate's stack, while course taps either start
 * CourseDetailDelegate as an activity or lead to login.
 */
package com.meltavan.benefit.ui.fragment.course;

import android.content.Intent;
import com.blankj.utilcode.util.LogUtils;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.meltavan.benefit.R;
import com.meltavan.benefit.adapter.CourseListAdapter;
import com.meltavan.benefit.adapter2.CurriculumConverter;
import com.meltavan.benefit.key.CurriculumField;
import com.meltavan.benefit.model.DelegateBean;
import com.meltavan.benefit.ui.fragment.home.MessageCenterDelegate;
import com.meltavan.benefit.ui.fragment.login.LoginSelectionDelegate;
import com.meltavan.benefit.utils.SignUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.allara.latte.account.LoginManager;
import com.allara.latte.delegates.bottom.BottomDelegate;
import com.allara.latte.net.RestClient;
import com.allara.latte.net.callback.ErrorCallback;
import com.allara.latte.net.callback.FailureCallback;
import com.allara.latte.net.callback.SuccessCallback;
import com.allara.latte.ui.recycler.MultipleItemEntity;
import com.allara.latte.prefs.PrefsStore;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程页面
 */
public class CurriculumListDelegate extends BottomDelegate {
    /**
     * Log tag used when the course-list response cannot be parsed.
     */
    public static final String TAG = "CurriculumListDelegate";
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.classes_header)
    RelativeLayout classesHeader;
    @BindView(R.id.classes_image)
    TextView classesImage;
    @BindView(R.id.classes_entra)
    TextView classesEntra;
    @BindView(R.id.img_more)
    ImageView imgMore;
    @BindView(R.id.classes_one_header)
    RelativeLayout classesOneHeader;
    @BindView(R.id.classes_one_image)
    TextView classesOneImage;
    @BindView(R.id.classes_two_image)
    TextView classesTwoImage;
    @BindView(R.id.img_two_more)
    ImageView imgTwoMore;
    @BindView(R.id.recommend_recycleview)
    RecyclerView recommendRecycleview;
    @BindView(R.id.part_one)
    LinearLayoutCompat partOne;
    @BindView(R.id.search_box)
    RelativeLayout mSeacrhBox;
    @BindView(R.id.img_search)
    ImageView imgSearch;
    @BindView(R.id.common_search_title_text)
    TextView commonSearchTitleText;
    @BindView(R.id.common_search_title_id)
    RelativeLayout commonSearchTitleId;
    @BindView(R.id.part_three)
    LinearLayoutCompat partThree;
    @BindView(R.id.comment_message_tv)
    Button commentMessageTv;
    @BindView(R.id.index_login_btn)
    Button indexLoginBtn;
    @BindView(R.id.tv_two_more)
    TextView tvTwoMore;
    @BindView(R.id.index_scrollView)
    NestedScrollView indexScrollView;
    @BindView(R.id.left_tab)
    RelativeLayout leftTab;
    @BindView(R.id.right_tab)
    RelativeLayout rightTab;
    @BindView(R.id.left_tab_img)
    ImageView leftTabImg;
    @BindView(R.id.right_tab_img)
    ImageView rightTabImg;
    @BindView(R.id.left_tab_tv)
    TextView leftTabTv;
    @BindView(R.id.right_tab_tv)
    TextView rightTabTv;

    Unbinder unbinder;
    /**
     * Saved token, or an empty string when none is stored; set in onBindView.
     */
    String token;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, so events also arrive while other screens
        // cover this one. EventBus rejects a class with no @Subscribe method, so onDelegateBean is
        // what lets this call succeed.
        EventBus.getDefault().register(this); //订阅消息
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_curriculum_layout;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // The tab reuses the shared search header and hides its login button.
        commonSearchTitleText.setText("课程");
        indexLoginBtn.setVisibility(View.GONE);
        token = getUserToken();
        // The two requests are independent. Each fills its own list whenever its response arrives,
        // in either order.
        requestCourseList();
        requestCourseProList();
    }

    /*
     * 搜索框
     */
    @OnClick(R.id.search_box)
    public void getSearchView() {
        SearchCourseDelegate delegate = new SearchCourseDelegate();
        // Pushed on the parent delegate's stack rather than on this delegate's own stack.
        getParentDelegate().getSupportDelegate().start(delegate);
    }

    @OnClick(R.id.left_tab)
    public void selectLeftTab() {
        // The left tab is styled as selected and the right tab as default before the list opens.
        // The styling stays in place after the user returns.
        leftTab.setBackground(getResources().getDrawable(R.drawable.btn_course_press));
        rightTab.setBackground(getResources().getDrawable(R.drawable.btn_course_default));
        leftTabImg.setImageDrawable(getResources().getDrawable(R.drawable.ich_course_free_book_press));
        rightTabImg.setImageDrawable(getResources().getDrawable(R.drawable.ich_course_pay_book_default));
        leftTabTv.setTextColor(getResources().getColor(R.color.white));
        rightTabTv.setTextColor(getResources().getColor(R.color.header_center));
        // The left tab passes "1", the right tab passes "0", and the two more buttons pass an
        // empty string.
        ChargeCourseList chargeCourseList = ChargeCourseList.newInstance("1");
        getParentDelegate().getSupportDelegate().start(chargeCourseList);

    }

    @OnClick(R.id.right_tab)
    public void selectRightTab() {
        leftTab.setBackground(getResources().getDrawable(R.drawable.btn_course_default));
        rightTab.setBackground(getResources().getDrawable(R.drawable.btn_course_press));
        leftTabImg.setImageDrawable(getResources().getDrawable(R.drawable.ich_course_free_book_default));
        rightTabImg.setImageDrawable(getResources().getDrawable(R.drawable.ich_course_pay_book_press));
        leftTabTv.setTextColor(getResources().getColor(R.color.header_center));
        rightTabTv.setTextColor(getResources().getColor(R.color.white));
        ChargeCourseList chargeCourseList = ChargeCourseList.newInstance("0");


        getParentDelegate().getSupportDelegate().start(chargeCourseList);
    }


    @OnClick(R.id.img_more)
    public void getListMore() {
        // Opens the same list as the tabs but with an empty argument.
        ChargeCourseList chargeCourseList = ChargeCourseList.newInstance(""); //课程列表
        getParentDelegate().getSupportDelegate().start(chargeCourseList);
    }

    @OnClick(R.id.classes_entra)
    public void getListTvMore() {
        // Same action as getListMore, reached from the text link instead of the icon.
        ChargeCourseList chargeCourseList = ChargeCourseList.newInstance("");
        getParentDelegate().getSupportDelegate().start(chargeCourseList);
    }

    @OnClick(R.id.img_two_more)
    public void getSubjectListMore() {
        // The icon and the text link each open a new SubjectCourseList.
        SubjectCourseList subjectCourseList = new SubjectCourseList(); //课程的专题
        getParentDelegate().getSupportDelegate().start(subjectCourseList);
    }

    @OnClick(R.id.tv_two_more)
    public void getSubjectTvMore() {
        SubjectCourseList subjectCourseList = new SubjectCourseList(); //课程的专题
        getParentDelegate().getSupportDelegate().start(subjectCourseList);
    }

    /**
     * 消息列表
     * */
    @OnClick(R.id.comment_message_tv)
    public void toMessage() {
        // Like the other header actions, the message centre is pushed on the parent delegate's
        // stack.
        MessageCenterDelegate messageCenterDelegate = MessageCenterDelegate.newInstance();
        getParentDelegate().getSupportDelegate().start(messageCenterDelegate);
    }

    /**
     * 课程列表请求
     */
    private void requestCourseList() {
        // Asks for page 1 with 4 items and an empty name and courseIsfree, giving the map
        // {pageNo:"1", pageSize:"4", courseName:"", courseIsfree:""}.
        HashMap<String, String> params = buildCourseListParams(1, 4, "", "");
        // The digest covers only these four entries, because sign is computed before it is added
        // and so never signs itself. The digest is upper-cased before it is sent.
        String sign = SignUtils.digest(SignUtils.joinParams(params)).toUpperCase();
        RestClient.builder()
                .url("course/getCourseList")
                .delegate(this)
                .param("sign", sign)
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // optJSONObject returns null when data is absent or is not an object,
                            // so such a response ends here without touching the grid.
                            JSONObject object = jsonObject.optJSONObject("data");
                            if (object == null) {
                                return;
                            }
                            String data = object.toString();
                            // The grid converts with "2", and the topic list converts with "1".
                            List<MultipleItemEntity> itemEntities = new CurriculumConverter("2").setJsonData(data).convert();
                            // An empty result returns early and leaves the grid as it was, with no
                            // layout manager if it never loaded.
                            if (itemEntities.size() == 0) {
                                return;
                            }
                            CourseListAdapter courseAdapter = new CourseListAdapter(itemEntities);
                            // The layout manager is set on every successful load, just before the
                            // adapter, so the grid is set up only once data exists.
                            setupRecommendList();
                            recommendRecycleview.setAdapter(courseAdapter);
                            courseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                // Login state is checked on each tap, not when the list loads, so
                                // logging in after the list loads takes effect on the next tap.
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    //获取课程的ID
                                    if(LoginManager.isLoggedIn()){
                                        MultipleItemEntity entity = (MultipleItemEntity) adapter.getData().get(position);
                                        // The course ID here comes from INFOID, while
                                        // CourseDetailRecom reads COURSERELA for the same extra.
                                        String courseId = (String) entity.getField(CurriculumField.INFOID);  //绑定的课程ID
                                        String courseIsfree = (String) entity.getField(CurriculumField.COURSEISFREE);
                                        Intent intent = new Intent(getContext(), CourseDetailDelegate.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("courseId", courseId);
                                        bundle.putString("courseIsfree",courseIsfree);
                                        intent.putExtras(bundle);
                                        getContext().startActivity(intent);
                                    }else{
                                        // With no parent delegate, the login screen is pushed on
                                        // this delegate's own stack.
                                        if (getParentDelegate() == null) {
                                            getSupportDelegate().start(new LoginSelectionDelegate());
                                        } else {
                                            getParentDelegate().getSupportDelegate().start(new LoginSelectionDelegate());
                                        }
                                    }


                                }
                            });
                        } catch (JSONException e) {
                            // Malformed JSON is only logged, and the grid stays as it was.
                            LogUtils.d(TAG, "数据格式错误");
                        }
                    }
                })
                .failure(new FailureCallback() {
                    // Network failures and server errors are ignored, so the lists stay empty or
                    // unchanged.
                    @Override
                    public void onFailure() {
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                    }
                })
                .build()
                .execute();
    }

    /**
     * 专题课程请求
     */
    private void requestCourseProList() {
        // Asks for page 1 with 3 items and an empty courseProna, signed the same way as the course
        // list.
        HashMap<String, String> params = buildCourseProParams(1, 3, "");
        String sign = SignUtils.digest(SignUtils.joinParams(params)).toUpperCase();
        RestClient.builder()
                .url("course/getCourseProList")
                .delegate(this)
                .param("sign", sign)
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject object = jsonObject.optJSONObject("data");
                            if (object == null) {
                                return;
                            }
                            String data = object.toString();
                            List<MultipleItemEntity> itemEntities = new CurriculumConverter("1").setJsonData(data).convert();
                            if (itemEntities.size() == 0) {
                                return;
                            }

                            CourseListAdapter topicAdapter = new CourseListAdapter(itemEntities);
                            // Sets a vertical linear layout just before the adapter, in the same
                            // order as the course grid.
                            setupCourseList();
                            recycleview.setAdapter(topicAdapter);
                            topicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    MultipleItemEntity entity = (MultipleItemEntity) adapter.getData().get(position);
                                    // The topic's INFOID is the only value passed to
                                    // SubjectChargeCourseList.
                                    String infoId = (String) entity.getField(CurriculumField.INFOID);
                                    SubjectChargeCourseList subjectChargeCourseList = SubjectChargeCourseList.newInstance(infoId);
                                    getParentDelegate().getSupportDelegate().start(subjectChargeCourseList);
                                }
                            });
                        } catch (JSONException e) {
                            // Parse errors here are printed as a stack trace rather than logged
                            // under TAG.
                            e.printStackTrace();
                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                    }
                })
                .attach(this)
                .build()
                .execute();
    }

    private void setupRecommendList() {
        // Two columns in vertical orientation; items of different heights are packed into the
        // columns without aligning rows.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        recommendRecycleview.setLayoutManager(layoutManager);
    }

    private void setupCourseList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recycleview.setLayoutManager(layoutManager);
    }

    /**
     * 筛选条件
     * @param pageNo 当前页
     * @param pageSize 一页显示数量
     * @param courseName 课程名称
     * @param courseIsfree 是否免费
     */
    private HashMap<String, String> buildCourseListParams(int pageNo, int pageSize, String courseName, String courseIsfree) {
        HashMap<String, String> params = new HashMap<>();
        // Numbers become decimal strings (1 becomes "1"), because the map holds only strings and
        // is signed as strings.
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
        // Empty strings are stored rather than left out, so they still take part in the signed
        // parameter set.
        params.put("courseName", courseName);
        params.put("courseIsfree", courseIsfree);
        return params;
    }

    /**
     * 专题课程请求参数
     */
    private HashMap<String, String> buildCourseProParams(int pageNo, int pageSize, String courseProna) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
        // Like courseName above, an empty courseProna is still stored and signed.
        params.put("courseProna", courseProna);
        return params;
    }

    private String getUserToken() {
        // Never returns null: a missing token becomes an empty string.
        return PrefsStore.getToken() == null ? "" : PrefsStore.getToken(); //用户id
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate. Without it EventBus would keep a reference to the
        // destroyed fragment and keep calling onDelegateBean on it.
        EventBus.getDefault().unregister(this); //一定要取消订阅

    }

    /**
     * 接收EventBus消息
     */
    @Subscribe
    public void onDelegateBean(DelegateBean bean) {
    }
}
