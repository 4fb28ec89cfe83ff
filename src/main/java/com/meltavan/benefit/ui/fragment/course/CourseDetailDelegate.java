/*
 * Shows one course's detail screen: it reads a course id and a free or paid flag from the
 * launching Intent, fetches the course from the server, and fills the header text, the video
 * player, the three tabs and the related-course list from that single response. Fields set in
 * loadCourseDetail's callback (name, price, subscription state, download task, item list) are the
 * shared state that later clicks read. Because of this, ordering, downloading and the intro popup
 * only show real data once that request has returned. Each server call builds a LinkedHashMap of
 * parameters, signs it with SignUtils and sends both through RestClientBuilder, then checks the
 * JSON "status" for "1". The activity registers with EventBus for payment results and posts an
 * event after a comment is sent.
 */
package com.meltavan.benefit.ui.fragment.course;

import com.umeng.analytics.MobclickAgent;
import android.content.Intent;
import com.blankj.utilcode.util.LogUtils;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.meltavan.benefit.R;
import com.meltavan.benefit.adapter.OtherCourseAdapter;
import com.meltavan.benefit.adapter2.CurriculumListConverter;
import com.meltavan.benefit.database.VideoDownManager;
import com.meltavan.benefit.event.CommentSuccessEvent;
import com.meltavan.benefit.event.PayResultEvent;
import com.meltavan.benefit.key.CurriculumField;
import com.meltavan.benefit.model.CurriculumModel;
import com.meltavan.benefit.ui.activity.PaymentActivity;
import com.meltavan.benefit.ui.dialog.PayChooseDialog;
import com.meltavan.benefit.utils.SignUtils;
import com.meltavan.benefit.utils.UiUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.shuyu.gsyvideoplayer.GSYBaseActivityDetail;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.ListGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.allara.latte.net.RestClientBuilder;
import com.allara.latte.net.callback.SuccessCallback;
import com.allara.latte.net.download.DownloadTask;
import com.allara.latte.ui.popup.CustomPopupWindow;
import com.allara.latte.ui.recycler.MultipleItemEntity;
import com.allara.latte.config.AppConfig;
import com.allara.latte.config.StatusBarUtil;
import com.allara.latte.util.DimenUtil;
import com.allara.latte.prefs.PrefsStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程详情页
 */

public class CourseDetailDelegate extends GSYBaseActivityDetail {

    @BindView(R.id.ad_player)
    GSYSampleADVideoPlayer detailPlayer;
    @BindView(R.id.course_detail_rw)
    RecyclerView courseDetailRw;
    @BindView(R.id.dialog_mod_icon_tablayout)
    TabLayout dialogModIconTablayout;
    @BindView(R.id.charge_course_ry)
    RelativeLayout chargeCourseRy;
    @BindView(R.id.course_detail_sw)
    SwipeRefreshLayout courseDetailSw;
    @BindView(R.id.open_course_introdu)
    TextView openCourseIntrodu;
    @BindView(R.id.detail_content)
    TextView mContentTv;
    @BindView(R.id.rw_commnent_contain)
    LinearLayout layoutCommnentContain;
    @BindView(R.id.couse_detail_title_tv)
    TextView courseDetailTitle;
    @BindView(R.id.course_detail_num)
    TextView courseDetailNum;
    @BindView(R.id.detail_course_price)
    TextView detailCoursePrice;
    @BindView(R.id.fix_bottom_sendcomment)
    LinearLayout fixBottomSendcomment;
    @BindView(R.id.course_detail_ed)
    EditText courseDetailEd;
    @BindView(R.id.course_detail_down)
    TextView courseDetailDown;
    @BindView(R.id.course_detail_send)
    Button courseDetailSend;
    @BindView(R.id.activity_detail_player)
    RelativeLayout activityDetailPlayer;
    @BindView(R.id.detail_course_order)
    TextView detailCourseOrder;
    @BindView(R.id.bottom_content)
    LinearLayout bottomContent;
    /**
     * Stays null when the Intent has no extras. It is sent to the server as "courseId" or "infoId"
     * depending on the endpoint.
     */
    private String courseId;//传递过来的课程id
    /**
     * bundle.getString replaces the "" default, and returns null when the key is absent. Only "1"
     * (free) and "0" (paid) select a branch in downBtn and in the pay-panel logic; any other value
     * selects neither.
     */
    private String intentFreeFlag = "";//传递过来的是否收费标识
    private String courseName;//课程title
    private String courseIntro;//课程介绍
    /**
     * Null until a successful detail response. downBtn and the pay panel compare it against "1"
     * and "0".
     */
    private String isSubscribed;//是否订阅
    private String courseFreeFlag;//是否收费
    private String coursePrice;//课程价格
    private String affixUrl;//视频地址
    private String courseLooked;//已观看数
    private CourseDetailRecom recomView;
    private CourseDetailComment detailComment;//评论页，取消选中时释放
    private String isCollection;//是否收藏
    /**
     * Mirrors the collect button's icon. It is set from the detail response and then flipped only
     * by a successful add or cancel request.
     */
    private boolean collected = false;
    /**
     * Replaced by the response's courseRenum, which optString turns into "" when the key is
     * missing.
     */
    private String commentCount = "0";
    private OtherCourseAdapter courseAdapter;
    private String courseImageUrl;
    private String extraText;
    private String defaultText = "";
    /**
     * Filled in fixed order by loadCourseDetail. The index of each title must match the case
     * numbers in initTabs' switch.
     */
    private List<String> tabTitles;
    public Unbinder unbinder;
    /**
     * Built once from relatedCourses and shared by the adapter and by each CourseDetailRecom
     * created on tab 1.
     */
    private List<MultipleItemEntity> courseItems;
    private List<CurriculumModel> relatedCourses;//关联课程的详细信息
    /**
     * Null until a detail response with status "1" creates and fills it, so downBtn saves nothing
     * before that.
     */
    private DownloadTask downloadTask;
    /**
     * One model is appended per successful detail response, and the player is set up from this
     * list starting at index 0.
     */
    private ArrayList<GSYSampleADVideoPlayer.AdVideoModel> videoItems = new ArrayList<>();
    //开启简介界面布局的组件
    private TextView detailTitleTv;
    private ImageView introImgBack;
    private TextView detailContentTv;
    /**
     * Stops a second intro popup from opening. Only the popup's back image resets it to false.
     */
    private boolean introShowing;//介绍是否显示
    /**
     * UiUtils.showToast receives the previous Toast and returns the one to keep, so every call
     * stores its result back here.
     */
    private Toast toast;
    public static final String TAG = "CourseDetailDelegate";
    private VideoDownManager downloadDb;

    /**
     * The base detail activity drives playback and fullscreen through this player, which is the
     * same bound instance getDetailPlayer returns.
     */
    @Override
    public GSYBaseVideoPlayer getGSYVideoPlayer() {
        return getDetailPlayer();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, which is why this comes
        // first.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //透明状态栏
            StatusBarUtil.setTransparentStatusBar(this);
            //布局延伸到状态栏下
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        // Must stay paired with the unregister in onDestroy. EventBus rejects register() on a
        // class without an @Subscribe method, so onPayResult has to remain.
        EventBus.getDefault().register(this);
        setContentView(R.layout.delegate_curriculum_detail_layout);
        // The keyboard starts hidden and pans the window instead of resizing it, so the player
        // area keeps its size when the comment box gets focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        unbinder = ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            courseId = bundle.getString("courseId");
            intentFreeFlag = bundle.getString("courseIsfree");
        }
        // Disabling the SwipeRefreshLayout turns the pull gesture off; this screen has no refresh
        // handler.
        courseDetailSw.setEnabled(false);
        courseDetailRw.setFocusableInTouchMode(false);
        relatedCourses = new ArrayList<>();
        tabTitles = new ArrayList<>();
        downloadDb = new VideoDownManager();
        // The request is asynchronous, so the views set up below are still empty when onCreate
        // returns. Texts, tabs and the list appear in the success callback.
        loadCourseDetail();
        // The view is only logged for a signed-in user; without a token the request is skipped.
        if (!TextUtils.isEmpty(getUserToken())) {
            addSeeLog();
        }
        // Creates orientationUtils before initPlayer installs the lock listener that reads it.
        initVideo();
        initBackButton();
        initCollectButton();
        initPlayer();
        initPlayerViews();
    }

    /**
     * Builds the OrientationUtils in orientationUtils with auto-rotation off. The fullscreen button
     * then calls showFull() and clickForFullScreen(), and clickForFullScreen() is empty in this class.
     */
    @Override
    public void initVideo() {
        //外部辅助的旋转，帮助全屏
        orientationUtils = new OrientationUtils(this, getDetailPlayer());
        //默认不点击旋转
        orientationUtils.setEnable(false);
        // Some player layouts have no fullscreen button, so the listener is only attached when
        // getFullscreenButton returns one.
        if (getDetailPlayer().getFullscreenButton() != null) {
            getDetailPlayer().getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showFull();
                    clickForFullScreen();
                }
            });
        }
    }

    //设置播放器封面
    private void initThumbImage() {
        // This default cover is replaced by the frame thumbnail in loadCourseDetail once the
        // response arrives; initThumbImage is not called from the code shown.
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.drawable.img_course_details_bg);
        detailPlayer.setThumbImageView(imageView);
    }

    //播放器的一些初始化操作
    private void initPlayer() {
        VideoOptionModel option = new VideoOptionModel(4, "framedrop",
                30);
        List<VideoOptionModel> list = new ArrayList<>();
        list.add(option);
        // The option list goes to the shared GSYVideoManager instance rather than this player, so
        // it also applies to any other player that uses the manager.
        GSYVideoManager.instance().setOptionModelList(list);
        //设置触摸移动控制声音、亮度、进度
        detailPlayer.setIsTouchWiget(true);
        //释放资源的时候是否自动返回全屏
        detailPlayer.setRotateViewAuto(false);
        //点击窗口态时是否锁屏，默认关闭
        detailPlayer.setLockLand(false);
        //全屏动画的时候是否有过渡动画，默认有
        detailPlayer.setShowFullAnimation(false);
        //是否支持手势锁屏
        detailPlayer.setNeedLockFull(true);
        //设置播放回调
        detailPlayer.setVideoAllCallBack(this);
        //设置锁屏点击监听
        detailPlayer.setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                // While the screen is locked rotation is disabled; unlocking turns it back on. The
                // null check covers a click before initVideo() has run.
                if (CourseDetailDelegate.this.orientationUtils != null) {
                    CourseDetailDelegate.this.orientationUtils.setEnable(!lock);
                }
            }
        });
    }

    /**
     * The return type is ListGSYVideoPlayer because loadCourseDetail calls setUp with a list of
     * models and a start index.
     */
    public ListGSYVideoPlayer getDetailPlayer() {
        return detailPlayer;
    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {
        // The cast expects the base class to pass the fullscreen player as the second vararg. Its
        // back button is hidden so the player's own back handling takes over in fullscreen.
        super.onEnterFullscreen(url, objects);
        ((GSYVideoPlayer) objects[1]).getBackButton().setVisibility(View.GONE);
    }

    private void initPlayerViews() {
        // Title and back button stay visible in the small window, while the centre play button is
        // hidden.
        detailPlayer.getTitleTextView().setVisibility(View.VISIBLE);//显示标题
        detailPlayer.getBackButton().setVisibility(View.VISIBLE);//显示返回键
        detailPlayer.getPlayBtn().setVisibility(View.GONE);//隐藏播放按钮
    }

    private void initBackButton() {
        //设置返回按键功能
        detailPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this activity; the player's state is released by the base class on
                // destroy.
                finish();
            }
        });
    }

    /**
     * The button toggles using the collected flag, so it has to match the server state loaded in
     * loadCourseDetail.
     */
    private void initCollectButton() {
        //设置收藏按键功能
        detailPlayer.getCollectButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a token only a login toast appears and no request is sent.
                if (!TextUtils.isEmpty(getUserToken())) {
                    if (!collected) {
                        addCollection();
                    } else {
                        cancelCollection();
                    }
                } else {
                    toast = UiUtils.showToast(
                            R.string.please_login_in, toast, CourseDetailDelegate.this);
                }
            }
        });

    }

    /**
     * 收藏课程
     */

    private void addCollection() {
        // A LinkedHashMap keeps insertion order, so joinParams produces the same string that the
        // signature covers. "sign" itself is added after signing and is not part of the signed
        // string.
        HashMap<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("courseId", courseId);
        // The digest of the joined parameters is upper-cased before sending. The server must
        // compute the same value over the same ordered pairs.
        String signMd5 = SignUtils.digest(SignUtils.joinParams(paramsMap))
                .toUpperCase();
        RestClientBuilder.create().url("course/addCourseCollection")
                .params("sign", signMd5)
                .params(paramsMap)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.optString("status");
                            // optString returns "" for a missing status, so a missing or non-"1"
                            // status is handled as a failure.
                            if ("1".equals(status)) {
                                collected = true;
                                toast = UiUtils.showToast("收藏成功", toast, CourseDetailDelegate.this);
                                detailPlayer.getCollectButton().setBackgroundResource(R.drawable.ic_collected);
                            } else {
                                toast = UiUtils.showToast("收藏失败", toast, CourseDetailDelegate.this);
                                // After a failed add the flag stays false, so the next click tries
                                // adding again.
                                collected = false;
                            }
                        } catch (JSONException e) {
                            LogUtils.d(TAG, "数据格式错误");
                        }
                    }
                }).build().request();
    }

    /**
     * 取消收藏课程
     */
    private void cancelCollection() {
        // Same signed request shape as addCollection, aimed at the delete endpoint.
        HashMap<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("courseId", courseId);
        String signMd5 = SignUtils.digest(SignUtils.joinParams(paramsMap))
                .toUpperCase();
        RestClientBuilder.create().url("course/delCourseCollection")
                .params("sign", signMd5)
                .params(paramsMap)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.optString("status");
                            if ("1".equals(status)) {
                                collected = false;
                                toast = UiUtils.showToast("取消收藏成功", toast, CourseDetailDelegate.this);
                                detailPlayer.getCollectButton().setBackgroundResource(R.drawable.ic_collect_default);
                            } else {
                                toast = UiUtils.showToast("取消收藏失败", toast, CourseDetailDelegate.this);
                                // After a failed cancel the flag stays true, so the next click
                                // tries cancelling again.
                                collected = true;
                            }
                        } catch (JSONException e) {
                            LogUtils.d(TAG, "数据格式错误");
                        }
                    }
                }).build().request();
    }

    //获取token,没有时返回空字符串
    private String getUserToken() {
        // Returning "" for null lets every caller test login with TextUtils.isEmpty alone.
        return PrefsStore.getToken() == null ? "" : PrefsStore.getToken();
    }

    @OnClick(R.id.detail_course_order)
    public void orderBtn() {
        //课程支付功能,先登录才能使用
        if (!TextUtils.isEmpty(getUserToken())) {
            // Passes the name, image and price from the detail response. Before that response
            // arrives these extras are null.
            Intent intent = new Intent(this, PaymentActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("courseId", courseId);
            bundle.putString("couse_title", courseName);
            bundle.putString("course_url", courseImageUrl);
            bundle.putString("course_price", coursePrice);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            toast = UiUtils.showToast("请先登录", toast, CourseDetailDelegate.this);
        }
    }

    @OnClick(R.id.course_detail_down)
    public void downBtn() {
        // Traced for a signed-in user: flag "1" saves the task; flag "0" with isSubscribed "1"
        // saves it; flag "0" with isSubscribed "0" opens the pay dialog. Any other combination
        // saves nothing. A save also needs downloadTask, which only exists after a successful
        // detail load.
        if (!TextUtils.isEmpty(getUserToken())) {
            if ("1".equals(intentFreeFlag)) {
                // 免费课程
                if (downloadTask != null) {
                    downloadDb.saveVideo(downloadTask);
                    toast = UiUtils.showToast("添加下载成功", toast, this);
                }
            } else if ("0".equals(intentFreeFlag)) {
                // 收费课程
                // 查看是否支付
                if ("1".equals(isSubscribed)) {
                    // 已订阅,下载
                    if (downloadTask != null) {
                        downloadDb.saveVideo(downloadTask);
                        toast = UiUtils.showToast("添加下载成功", toast, this);
                    }
                } else if ("0".equals(isSubscribed)) {
                    new PayChooseDialog(this).showDialog();
                }
            }
            // The download record request is sent on every signed-in click, including when nothing
            // was saved and when the pay dialog opened.
            addDownloadRecord();
        } else {
            toast = UiUtils.showToast("请先登录", toast, CourseDetailDelegate.this);
        }
    }

    @OnClick(R.id.open_course_introdu)
    public void openIntroduction() {
        // The guard blocks a second popup; the flag goes back to false only when the popup's back
        // image dismisses it.
        if (!introShowing) {
            showIntroduction();
            introShowing = true;
        }
    }

    @OnClick(R.id.course_detail_send)
    public void sendCommentBtn() {
        if (!TextUtils.isEmpty(getUserToken())) {
            // The text is trimmed, so blank or whitespace-only input sends nothing and shows no
            // message.
            String comment = courseDetailEd.getText().toString().trim();
            if (!TextUtils.isEmpty(comment)) {
                sendComment(comment);
            }
        } else {
            toast = UiUtils.showToast("请先登录", toast, CourseDetailDelegate.this);
        }
    }

    /**
     * 显示简介界面
     */
    private void showIntroduction() {
        // Inflates a fresh layout for each popup, so the three view fields always point at the
        // popup currently showing.
        CustomPopupWindow.Builder builder = new CustomPopupWindow.Builder(this);
        View view = LayoutInflater.from(this).inflate(
                R.layout.delegate_course_detail_introdu, null);
        detailTitleTv = view.findViewById(R.id.detail_title);
        introImgBack = view.findViewById(R.id.introd_img_back);
        detailContentTv = view.findViewById(R.id.detail_content);
        builder.setContentView(view);
        // The height is the screen height minus the player's current height. For example, 1920 −
        // 600 gives 1320, leaving the player visible above the popup.
        builder.setSize(ViewGroup.LayoutParams.MATCH_PARENT,
                DimenUtil.getScreenHeight(this) - detailPlayer.getHeight());
        builder.setAnimationStyle(R.style.anim_panel_up_from_bottom);
        // Touches outside do not close the popup; only the back image does, which keeps
        // introShowing accurate.
        builder.setOutsideTouchable(false);
        final CustomPopupWindow popup = builder.build();
        // Anchored at the bottom of the root layout so it slides up over everything below the
        // player.
        popup.showAtLocation((View) findViewById(R.id.activity_detail_player),
                Gravity.BOTTOM, 0, 0);
        if (!TextUtils.isEmpty(courseName)) {
            detailTitleTv.setText(courseName);
        } else {
            detailTitleTv.setText("");
        }
        if (!TextUtils.isEmpty(courseIntro)) {
            detailContentTv.setText(courseIntro);
        } else {
            detailContentTv.setText("");
        }
        introImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popup.isShowing()) {
                    introShowing = false;
                    popup.dismiss();
                }
            }
        });
    }

    private void loadCourseDetail() {
        // createParams uses a plain HashMap, but with its single "infoId" entry the joined order
        // cannot vary.
        HashMap<String, String> paramsMap = createParams(courseId);
        String signMd5 = SignUtils.digest(SignUtils.joinParams(paramsMap))
                .toUpperCase();
        RestClientBuilder.create().url("course/getCourseDetail")
                .params("sign", signMd5)
                .params(paramsMap)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.optString("status");
                            // Any status other than "1" leaves every field and view untouched,
                            // with no message to the user.
                            if ("1".equals(status)) {
                                JSONObject dataObj = jsonObject.optJSONObject("data");
                                //获取课程的一级javabean属性
                                courseName = dataObj.optString("courseName");
                                courseIntro = dataObj.optString("courseIntro");
                                courseFreeFlag = dataObj.optString("courseIsfree");
                                // getString and getJSONArray throw JSONException when the key is
                                // missing, unlike optString. The catch below then skips every
                                // remaining step, including the view setup.
                                isSubscribed = dataObj.getString("courseIsSubscirbe");
                                coursePrice = dataObj.optString("coursePrice");
                                JSONObject affixObj = dataObj.optJSONObject("pwozCourseAffix");
                                // A missing attachment object leaves affixUrl as "", so the video
                                // URL becomes just AppConfig.fileUrl.
                                affixUrl = affixObj == null ? "" : affixObj.optString("courseAffixurl");
                                courseLooked = dataObj.optString("courseLooked");
                                commentCount = dataObj.optString("courseRenum");
                                isCollection = dataObj.optString("courseIsCollection");
                                courseImageUrl = dataObj.getString("courseImgurl");
                                //获取关联课程的javabean集合属性
                                JSONArray relatedJsonArray = dataObj.getJSONArray("pwozCourseRelevances");
                                int relatedArrayLenght = relatedJsonArray.length();
                                // Each related course is copied field by field into a new model
                                // and appended to the list created in onCreate.
                                for (int j = 0; j < relatedArrayLenght; j++) {
                                    CurriculumModel relatedCourse = new CurriculumModel();
                                    JSONObject relatedJsonObj = relatedJsonArray.getJSONObject(j);
                                    relatedCourse.courseId = relatedJsonObj.optString("courseId");
                                    relatedCourse.courseRelateid = relatedJsonObj.optString("courseRelateid");
                                    relatedCourse.courseName = relatedJsonObj.optString("courseName");
                                    relatedCourse.courseImgurl = relatedJsonObj.optString("courseImgurl");
                                    relatedCourse.coursePrice = relatedJsonObj.optString("coursePrice");
                                    relatedCourse.courseIntro = relatedJsonObj.optString("courseIntro");
                                    relatedCourse.courseAffixurl = relatedJsonObj.optString("courseAffixurl");
                                    relatedCourse.courseIsfree = relatedJsonObj.optString("courseIsfree");
                                    // infoId is filled from the same "courseId" key as courseId.
                                    relatedCourse.infoId = relatedJsonObj.optString("courseId");
                                    relatedCourse.courseRenum = relatedJsonObj.optString("courseReNum");
                                    relatedCourse.courseLooked = relatedJsonObj.optString("courseLooked");
                                    relatedCourses.add(relatedCourse);
                                }
                                //把课程实体类数据传递给下载课程实体类
                                downloadTask = new DownloadTask();
                                downloadTask.setCourseId(courseId);//id
                                // Relative paths are prefixed with AppConfig.fileUrl. An affixUrl of
                                // "v/1.mp4" becomes fileUrl + "v/1.mp4", and an empty one leaves
                                // only the base.
                                downloadTask.setUrl(AppConfig.fileUrl + affixUrl);//视频地址
                                downloadTask.setCourseName(courseName);//视频名称
                                // Resetting finished and progress makes a saved task start from
                                // zero.
                                downloadTask.setCompelete(false);
                                downloadTask.setImgUrl(AppConfig.fileUrl + courseImageUrl);//课程图片
                                downloadTask.setProgress(0);
                                //为视图设置值
                                //设置标题
                                if (!TextUtils.isEmpty(courseName)) {
                                    courseDetailTitle.setText(courseName);
                                } else {
                                    courseDetailTitle.setText("");
                                }
                                //设置已观看人数
                                if (!TextUtils.isEmpty(courseLooked)) {
                                    courseDetailNum.setText(courseLooked);
                                } else {
                                    courseDetailNum.setText("");
                                }
                                //设置课程价格
                                if (!TextUtils.isEmpty(coursePrice)) {
                                    detailCoursePrice.setText(String.format(
                                            getString(R.string.goods_price_prefix),
                                            coursePrice));
                                } else {
                                    detailCoursePrice.setText("");
                                }
                                // Traced: flag "1" hides the pay panel; flag "0" with isSubscribed
                                // "1" hides it; flag "0" with isSubscribed "0" shows it. Any other
                                // value leaves the layout's own visibility.
                                if (intentFreeFlag != null && intentFreeFlag.equals("1")) {
                                    //免费课程
                                    chargeCourseRy.setVisibility(View.GONE);
                                } else if (intentFreeFlag != null && "0".equals(intentFreeFlag)) {
                                    //收费课程
                                    if ("1".equals(isSubscribed)) {
                                        chargeCourseRy.setVisibility(View.GONE);
                                    } else if (isSubscribed.equals("0")) {
                                        chargeCourseRy.setVisibility(View.VISIBLE);
                                    }
                                }
                                //根据状态值判断是否收藏
                                if ("1".equals(isCollection)) {
                                    collected = true;
                                    detailPlayer.getCollectButton().setBackgroundResource(R.drawable.ic_collected);
                                } else {
                                    collected = false;
                                    detailPlayer.getCollectButton().setBackgroundResource(R.drawable.ic_collect_default);
                                }
                                //设置简介
                                if (!TextUtils.isEmpty(courseIntro)) {
                                    mContentTv.setText(courseIntro);
                                } else {
                                    mContentTv.setText("");
                                }
                                // A course with courseRenum "12" gets the third title with 12
                                // inside the brackets. The three positions are what initTabs'
                                // switch handles.
                                tabTitles.add(0, "简介");
                                tabTitles.add(1, "推荐");
                                tabTitles.add(2, "评论(" + commentCount + "）");

                                //为播放器设置值
                                videoItems.add(new GSYSampleADVideoPlayer.AdVideoModel(AppConfig.fileUrl +
                                        affixUrl, courseName, GSYSampleADVideoPlayer.AdVideoModel.TYPE_NORMAL));
                                // The player is given the model list and starts at index 0, which
                                // is the entry just added.
                                detailPlayer.setUp(videoItems, true, 0);
                                //手动调节视频播放器的缩略图
                                ImageView imageView = new ImageView(CourseDetailDelegate.this);
                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                // The cover comes from the video URL itself. loadImage asks Glide
                                // for the frame at 1,000,000 microseconds, which is one second in.
                                loadImage(AppConfig.fileUrl + affixUrl, 0, imageView);
                                detailPlayer.setThumbImageView(imageView);
                                // initTabs needs tabTitles filled first. initRecyclerView sets the
                                // layout manager before the adapter is attached below.
                                initTabs();
                                initRecyclerView();
                                //为RecyclerView设置适配器
                                courseItems = new CurriculumListConverter(relatedCourses).convert();
                                courseAdapter = new OtherCourseAdapter(courseItems);
                                courseDetailRw.setAdapter(courseAdapter);
                                /* 为RecyclerView设置Item点击事件 */
                                courseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        //根据item的不同点击加载不同的详情
                                        MultipleItemEntity entity = (MultipleItemEntity) adapter.getData().get(position);
                                        //获取关联课程的id进一步获取关联课程的详情
                                        String courseAffiId = (String) entity.getField(CurriculumField.COURSERELA);
                                        String courseAffiIsfree = (String) entity.getField(CurriculumField.COURSEISFREE);
                                        // Each tap starts another instance of this activity on
                                        // top, so the back stack grows with each related course
                                        // opened.
                                        Intent intent = new Intent(CourseDetailDelegate.this, CourseDetailDelegate.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("courseId", courseAffiId);
                                        bundle.putString("courseIsfree", courseAffiIsfree);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            LogUtils.d(TAG, "数据格式错误");
                        }
                    }
                }).build().request();
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        courseDetailRw.setLayoutManager(linearLayoutManager);
    }

    //配置tablayout的tab
    private void initTabs() {
        for (String string : tabTitles) {
            // One tab with a custom view is created per title, so the tab count follows tabTitles.
            TabLayout.Tab tab = dialogModIconTablayout.newTab();
            View view = LayoutInflater.from(this).inflate(R.layout.delegate_choose_tab, null);
            TextView textView = view.findViewById(R.id.tv_left_tab);
            textView.setText(string);
            tab.setCustomView(view);
            dialogModIconTablayout.addTab(tab);
        }
        dialogModIconTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //选中文本变色
                TextView textView = tab.getCustomView().findViewById(R.id.tv_left_tab);
                textView.setTextColor(ContextCompat.getColor(CourseDetailDelegate.this, R.color.white));
                textView.setBackground(getResources().getDrawable(R.drawable.bg_course_details_introduction));
                // Tab 0 shows the static intro area. Tabs 1 and 2 clear the shared container and
                // build a new page each time they are selected.
                switch (tab.getPosition()) {
                    case 0:
                        bottomContent.setVisibility(View.VISIBLE);
                        layoutCommnentContain.setVisibility(View.GONE);
                        fixBottomSendcomment.setVisibility(View.GONE);
                        break;
                    case 1:
                        bottomContent.setVisibility(View.GONE);
                        layoutCommnentContain.removeAllViews();
                        // Recreated on every selection from the current courseItems, so it never
                        // shows a list other than the one the adapter uses.
                        recomView = new CourseDetailRecom(CourseDetailDelegate.this, courseId, courseItems);
                        layoutCommnentContain.addView(recomView.createView(layoutCommnentContain));
                        layoutCommnentContain.setVisibility(View.VISIBLE);
                        fixBottomSendcomment.setVisibility(View.GONE);
                        break;
                    case 2:
                        bottomContent.setVisibility(View.GONE);
                        layoutCommnentContain.removeAllViews();
                        // A fresh comment page is created each time tab 2 is selected;
                        // onTabUnselected releases it, so at most one exists.
                        detailComment = new CourseDetailComment(CourseDetailDelegate.this, courseId);
                        layoutCommnentContain.addView(detailComment.createView(layoutCommnentContain));
                        layoutCommnentContain.setVisibility(View.VISIBLE);
                        fixBottomSendcomment.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // 离开评论页时释放它（取消EventBus订阅），下次选中时重新创建
                if (tab.getPosition() == 2) {
                    // Releasing it here and nulling the field keeps onDestroy from releasing the
                    // same page again.
                    detailComment.release();
                    detailComment = null;
                }
                //没有选中文本变色
                TextView textView = tab.getCustomView().findViewById(R.id.tv_left_tab);
                textView.setTextColor(getResources().getColor(R.color.course_detail_commment_color));
                textView.setBackground(getResources().getDrawable(R.color.translucence));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        //设置默认第一个选中样式
        TextView textView = dialogModIconTablayout.getTabAt(0).getCustomView()
                .findViewById(R.id.tv_left_tab);
        textView.setTextColor(getResources().getColor(R.color.white));
        textView.setBackground(getResources().getDrawable(R.drawable.bg_course_details_introduction));
    }

    /**
     * 发表评论
     */
    private void sendComment(String commentContent) {
        HashMap<String, String> paramsMap = new LinkedHashMap<>();
        // The comment text and course id are signed in this order, so the server must join them
        // the same way.
        paramsMap.put("memberInfo", commentContent);
        paramsMap.put("courseId", courseId);
        String signMd5 = SignUtils.digest(SignUtils.joinParams(paramsMap))
                .toUpperCase();
        RestClientBuilder.create().url("course/addCourseMsginfo")
                .params("sign", signMd5)
                .params(paramsMap)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.optString("status");
                            // optString gives "" rather than null when status is missing, so this
                            // equals call always has a string to compare.
                            if (status.equals("1")) {
                                courseDetailEd.setText("");//清空内容
                                toast = UiUtils.showToast("发表评论成功", toast, CourseDetailDelegate.this);
                                // Posted on the default bus so any registered subscriber, such as
                                // the current comment page, can react to the new comment.
                                EventBus.getDefault().post(new CommentSuccessEvent());
                            } else {
                                toast = UiUtils.showToast("发表评论失败", toast, CourseDetailDelegate.this);
                            }
                        } catch (JSONException e) {
                            LogUtils.d(TAG, "数据格式错误");
                        }
                    }
                }).build().request();
    }

    /**
     * 构建课程详情的请求参数
     */
    private HashMap<String, String> createParams(String courseId) {
        HashMap<String, String> paramsMap = new HashMap<>();
        // The detail endpoint takes the course id under "infoId", not "courseId".
        paramsMap.put("infoId", courseId);
        return paramsMap;
    }

    /**
     * 记录下载课程
     */
    private void addDownloadRecord() {
        HashMap<String, String> paramsMap = new LinkedHashMap<>();
        // The record is keyed by "infoId" and signed the same way as the other requests.
        paramsMap.put("infoId", courseId);
        String signMd5 = SignUtils.digest(SignUtils.joinParams(paramsMap))
                .toUpperCase();
        RestClientBuilder.create().url("course/addCourseAffixRecord")
                .params("sign", signMd5)
                .params(paramsMap)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.optString("status");
                            // Either result only shows a toast; nothing on the screen changes.
                            if (status.equals("1")) {
                                toast = UiUtils.showToast("获取下载记录成功", toast, CourseDetailDelegate.this);
                            } else {
                                toast = UiUtils.showToast("获取下载记录失败", toast, CourseDetailDelegate.this);
                            }
                        } catch (JSONException e) {
                            LogUtils.d(TAG, "数据格式错误");
                        }
                    }
                }).build().request();
    }

    /**
     * 记录观看次数
     */
    private void addSeeLog() {
        HashMap<String, String> paramsMap = new LinkedHashMap<>();
        // Sent once from onCreate, and only for a signed-in user.
        paramsMap.put("courseId", courseId);
        String signMd5 = SignUtils.digest(SignUtils.joinParams(paramsMap))
                .toUpperCase();
        RestClientBuilder.create().url("course/addCourseSeelog")
                .params("sign", signMd5)
                .params(paramsMap)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.optString("status");
                            // The response is parsed but the status leads to no action, so a
                            // failed log is not shown to the user.
                            if (status.equals("1")) {
                            }
                        } catch (JSONException e) {
                            LogUtils.d(TAG, "数据格式错误");
                        }
                    }
                }).build().request();
    }

    /**
     * EventBus's default thread mode runs this on the posting thread, so the event must be posted
     * from the main thread because it changes a view. A code of 0 hides the pay panel; any other
     * value shows it.
     */
    @Subscribe
    public void onPayResult(PayResultEvent holder) {
        if (holder.code == 0) {
            chargeCourseRy.setVisibility(View.GONE);
        } else {
            chargeCourseRy.setVisibility(View.VISIBLE);
        }
    }

    public void loadImage(String url, int placeholderImage, ImageView imageView) {
        // Glide's frame() takes microseconds, so 1000000L picks the frame one second into the
        // video. The same resource is used as error and placeholder image.
        RequestOptions options = new RequestOptions()
                .frame(1000000L)
                .centerCrop()
                .error(placeholderImage)
                .placeholder(placeholderImage);
        // applyDefaultRequestOptions sets the options on this activity's RequestManager, so later
        // loads through it start from these options too.
        Glide.with(this).applyDefaultRequestOptions(options).load(url).into(imageView);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics session calls must stay paired with the one in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds views, then drops the EventBus registration made in onCreate and the comment
        // page's, if it is still shown.
        unbinder.unbind();
        // After unregistering, onPayResult no longer receives PayResultEvent for this instance.
        EventBus.getDefault().unregister(this);
        // Only non-null while tab 2 is selected, because onTabUnselected releases the page and
        // clears the field.
        if (detailComment != null) {
            detailComment.release();
        }
    }

    /**
     * Called after showFull() by the fullscreen button; intentionally empty here.
     */
    @Override
    public void clickForFullScreen() {

    }

    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        // No option builder is supplied; the player is set up directly in initPlayer and by setUp
        // in loadCourseDetail.
        return null;
    }

    @Override
    public boolean getDetailOrientationRotateAuto() {
        // Reports to the base class that the detail page allows automatic rotation, although
        // initVideo starts orientationUtils disabled.
        return true;
    }
}
