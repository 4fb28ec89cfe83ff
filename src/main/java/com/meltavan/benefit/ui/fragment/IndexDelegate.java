/*
 * Builds the home tab page: once its view is bound it shows or hides a login prompt, sets up the
 * post and course lists, and fires four independent requests for banners, top forum posts, a
 * course list and course topics. Each reply is parsed in its success callback and fills a banner
 * or recycler view, and taps open detail pages on the parent delegate's support delegate stack or,
 * for a course, through an Activity intent. The page is registered on EventBus from onCreate to
 * onDestroy: RefreshEvent reloads the posts and DelegateBean toggles the login prompt. Signed
 * requests send the uppercased digest of their parameters as "sign".
 */
package com.meltavan.benefit.ui.fragment;

import android.content.Intent;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.meltavan.benefit.R;
import com.meltavan.benefit.adapter.ForumMultipleAdapter;
import com.meltavan.benefit.adapter.CourseListAdapter;
import com.meltavan.benefit.adapter.HotInformationAdapter;
import com.meltavan.benefit.adapter.CourseRecommendAdapter;
import com.meltavan.benefit.converter.ConsultConverter;
import com.meltavan.benefit.adapter2.CurriculumConverter;
import com.meltavan.benefit.model.BannerBean;
import com.meltavan.benefit.model.ConsultListModel;
import com.meltavan.benefit.model.CouserListModel;
import com.meltavan.benefit.model.DelegateBean;
import com.meltavan.benefit.model.forum.MultipleItem;
import com.meltavan.benefit.model.forum.RecommendBean;
import com.meltavan.benefit.ui.fragment.course.ChargeCourseList;
import com.meltavan.benefit.ui.fragment.course.CourseDetailDelegate;
import com.meltavan.benefit.ui.fragment.course.CourseItemClickListener;
import com.meltavan.benefit.ui.fragment.course.SubjectCourseList;
import com.meltavan.benefit.ui.fragment.forum.AgentWebFragment;
import com.meltavan.benefit.ui.fragment.home.ConsultDetailDelegate;
import com.meltavan.benefit.ui.fragment.home.CrowdfundingDelegate;
import com.meltavan.benefit.ui.fragment.home.MessageCenterDelegate;
import com.meltavan.benefit.ui.fragment.home.SearchDelegate;
import com.meltavan.benefit.ui.fragment.home.UsedGoodCenterDelegate;
import com.meltavan.benefit.ui.fragment.login.LoginSelectionDelegate;
import com.meltavan.benefit.utils.SignUtils;
import com.meltavan.benefit.utils.RsaSignUtil;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.allara.latte.account.LoginManager;
import com.allara.latte.event.RefreshEvent;
import com.allara.latte.config.AppConfig;
import com.allara.latte.event.SwitchTabEvent;
import com.allara.latte.delegates.bottom.BottomDelegate;
import com.allara.latte.net.RestClientBuilder;
import com.allara.latte.net.callback.SuccessCallback;
import com.allara.latte.prefs.PrefsStore;
import com.allara.latte.ui.banner.BannerHelper;
import com.allara.latte.ui.recycler.DividerDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home page delegate. Views are bound by ButterKnife before onBindView runs, and every network
 * reply is handled in callbacks that may arrive in any order.
 */
public class IndexDelegate extends BottomDelegate {

    /**
     * Replaced with a new Bundle on each post click, so it only ever holds the arguments of the
     * most recently opened post page.
     */
    private Bundle agentBundle = null;

    @BindView(R.id.index_consult_more)
    TextView indexConsultMore;
    @BindView(R.id.index_message_center)
    TextView mIndexMessageCenter;
    @BindView(R.id.index_course_recycleview)
    RecyclerView mIndexCourseRecycleview;
    @BindView(R.id.index_information_recycleview)
    RecyclerView mIndexInformationRecycleview;
    @BindView(R.id.index_login)
    TextView mIndexLogin;
    /**
     * Reused by every call of loadCourseList and cleared at its start, so a "sign" left from an
     * earlier call is not folded into the new sign content.
     */
    private HashMap<String, String> courseParams = new HashMap<>();
    /**
     * Image URLs for the banner. Declared as a List but created as an ArrayList, which the cast
     * passed to BannerHelper.setupBanner depends on.
     */
    private List<String> bannerUrls = new ArrayList<>();
    @BindViews({R.id.index_seeing_dog_icon, R.id.index_good_icon, R.id.index_crowdfunding_icon})
    CheckedTextView[] mIndexClassifyIcon;
    @BindViews({R.id.index_seeing_dog_text, R.id.index_good_text, R.id.index_crowdfunding_text})
    CheckedTextView[] mIndexClassifyText;
    @BindViews({R.id.index_seeing_dog_layout, R.id.index_good_layout, R.id.index_crowdfunding_layout})
    LinearLayoutCompat[] mIndexClassityLayout;
    /**
     * Created in onCreate, which runs before onBindView, so it already exists when any request
     * callback converts course or consult data.
     */
    private ConsultConverter dataConverter;
    private FragmentTransaction fragmentTransaction;
    @BindView(R.id.convenienBannerView)
    ConvenientBanner convenienBannerView;

    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.tv_two_more)
    TextView tvTwoMore;
    @BindView(R.id.course_tv_two_more)
    TextView courseTvTwoMore;
    @BindView(R.id.img_two_more)
    ImageView imgTwoMore;
    @BindView(R.id.index_img_two_more)
    ImageView indexImgTwoMore;
    @BindView(R.id.course_img_two_more)
    ImageView courseImgTwoMore;

    // 论坛
    private List<RecommendBean.DataBean.ListBean> recommendList;//推荐
    /**
     * Items handed to postAdapter. Each post reply clears this list and refills it.
     */
    private List<MultipleItem> multipleItems;
    private MultipleItem multipleItem;
    private AgentWebFragment agentWebFragment;
    /**
     * Created in initPostList. Post replies later swap its data through setNewData.
     */
    ForumMultipleAdapter postAdapter;

    /**
     * Read once at bind time. getToken turns a missing token into "", so the course-topic click
     * listener never receives null.
     */
    private String token;

    /**
     * Registration lasts the whole fragment life and is undone by the unregister in onDestroy.
     * Events can therefore arrive whenever the fragment exists.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataConverter = new ConsultConverter();
        EventBus.getDefault().register(this);
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_index;
    }

    /**
     * initPostList must run first, because the post reply writes into multipleItems and
     * postAdapter, which it creates. The token is read before the course-topic request so its
     * callback finds the field set. The four loads are asynchronous, so their replies may land in
     * any order.
     */
    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        initPostList();
        token = getToken();
        loadBanners();
        loadRecommendPosts();
        loadCourseList();
        loadCourseProList();
    }

    private void initPostList() {
        // Sets the login prompt from the stored login state. Later changes come through the
        // DelegateBean subscribers.
        if (LoginManager.isLoggedIn()) {
            mIndexLogin.setVisibility(View.GONE);
        } else {
            mIndexLogin.setVisibility(View.VISIBLE);
        }

        // Vertical scrolling is switched off for the post list. The post request asks for at most
        // three items.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getHostActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        mIndexInformationRecycleview.setLayoutManager(linearLayoutManager);

        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getHostActivity());
        horizontalLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mIndexCourseRecycleview.setLayoutManager(horizontalLayoutManager);

        recommendList = new ArrayList<>();
        multipleItems = new ArrayList<>();
        // Starts with an empty list. Real rows arrive later as MultipleItem objects through
        // setNewData.
        postAdapter = new ForumMultipleAdapter(getActivity(), recommendList);
        mIndexInformationRecycleview.setAdapter(postAdapter);
        // A two-unit divider in the mall list divider colour separates the post rows.
        mIndexInformationRecycleview.addItemDecoration(DividerDecoration.create(getResources().getColor(R.color.mall_list_divider), 2));

        postAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast holds because the adapter's data is set only from multipleItems.
                MultipleItem post = (MultipleItem) adapter.getItem(position);
                agentWebFragment = AgentWebFragment.newInstance(agentBundle = new Bundle());
                // The token is appended with '&', so the post's H5 path must already carry a query
                // string. A path like "post?id=7" becomes staticUrl + "post?id=7&token=<token>".
                agentBundle.putString("url_key", AppConfig.staticUrl + post.getListBean().getPostH5Url() + "&token=" + PrefsStore.getToken());
                agentBundle.putString("title", post.getListBean().getTitle());
                agentBundle.putString("infoid", post.getListBean().getInfoId());
                agentBundle.putString("infoType", "LT");
                agentBundle.putInt("intoType", 3);
                // Every page opened from this delegate is pushed through the parent delegate's
                // support delegate.
                getParentDelegate().getSupportDelegate().start(agentWebFragment);
            }
        });

    }


    /**
     * Runs on the main thread because it ends up touching the adapter. A RefreshEvent whose flag
     * is false is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        if (event.flag) {
            loadRecommendPosts();
        }
    }


    /**
     * A LinkedHashMap keeps the signed values in insertion order: pageNo, pageSize, isSetTop.
     */
    private void loadRecommendPosts() {
        Map<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("pageNo", "1");
        paramsMap.put("pageSize", "3");
        paramsMap.put("isSetTop", "1");

        // The sign covers the same three values that are sent as params below. Changing one side
        // without the other makes sign describe values that differ from the ones actually sent.
        String sign = SignUtils.digest(SignUtils.joinParams(paramsMap)).toUpperCase();
        LogUtils.e(sign);
        RestClientBuilder.create()
                .url("forum/getPostsPage")
                .param("sign", sign)
                .param("pageNo", "1")
                .param("pageSize", "3")
                .param("isSetTop", "1")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // The list is cleared before the checks, but the adapter only receives it
                        // when data and its list are both present. A null data field shows a toast
                        // and leaves the rows on screen untouched.
                        RecommendBean recommendData = new Gson().fromJson(response, RecommendBean.class);
                        multipleItems.clear();
                        if (recommendData.getData() == null) {
                            ToastUtils.showShort("数据异常");
                            return;
                        }
                        if (recommendData.getData().getList() != null) {
                            recommendList = recommendData.getData().getList();
                            for (int i = 0; i < recommendList.size(); i++) {
                                // Each post is wrapped with the INDEX_PAGE item type. Three posts
                                // in the reply become three MultipleItems, in the same order.
                                multipleItem = new MultipleItem(MultipleItem.INDEX_PAGE, recommendList.get(i));
                                multipleItems.add(multipleItem);
                            }
                            recommendList = recommendData.getData().getList();

                            // Replaces the adapter contents with the rebuilt list, so old rows do
                            // not pile up across refreshes.
                            postAdapter.setNewData(multipleItems);
                        }
                    }
                })
                .build()
                .request();

    }

    /**
     * Fetches the information list and installs a new HotInformationAdapter on the same recycler
     * that otherwise holds postAdapter, replacing it.
     */
    private void loadConsultList() {
        RestClientBuilder.create()
                .url("info/getSyInfoList")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        ConsultListModel model = new Gson().fromJson(response, ConsultListModel.class);
                        // The null check covers a reply that arrives after the views have been
                        // unbound.
                        if (model.isSuccess() && mIndexInformationRecycleview != null) {
                            HotInformationAdapter adapter = new HotInformationAdapter(dataConverter.convertConsultList(model.getData()));
                            mIndexInformationRecycleview.setAdapter(adapter);
                            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    // The click position indexes model.getData() directly to build
                                    // the detail URL, title and ids.
                                    ConsultDetailDelegate delegate = ConsultDetailDelegate.newInstance(
                                            AppConfig.staticUrl + model.getData().get(position).getUrl(),
                                            model.getData().get(position).getTitle(),
                                            model.getData().get(position).getInfoId(),
                                            model.getData().get(position).getArtId(), "1");
                                    getParentDelegate().getSupportDelegate().start(delegate);
                                }
                            });
                        } else {
                            ToastUtils.showShort(model.msg);
                        }
                    }
                })
                .build()
                .request();
    }

    /**
     * Fetches banner entries and rebuilds the carousel on every successful reply.
     */
    private void loadBanners() {
        RestClientBuilder.create()
                .url("info/fetchBanerInfo")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        Log.d("---Banner----","====="+response);
                        // Final so that the click listener can read the parsed entries when a
                        // banner is tapped.
                        final BannerBean bannerModel = new Gson().fromJson(response, BannerBean.class);
                        if (bannerModel.isSuccess()) {
                            // Banner positions index straight into bannerModel.getData().
                            // bannerUrls must hold exactly these entries in the same order for a
                            // click to open the matching item, so earlier ones are dropped first.
                            bannerUrls.clear();
                            for (BannerBean.DataBean dataBean : bannerModel.getData()) {
                                // Each image path is prefixed with AppConfig.fileUrl. The detail
                                // links below use AppConfig.staticUrl instead.
                                bannerUrls.add(AppConfig.fileUrl + dataBean.getImgUrl());
                            }
                            BannerHelper.setupBanner(convenienBannerView, (ArrayList<String>) bannerUrls, new OnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    // A tap on banner n opens entry n, with its relate URL, name
                                    // and ids passed to ConsultDetailDelegate.
                                    BannerBean.DataBean dataBean = bannerModel.getData().get(position);
                                    ConsultDetailDelegate delegate = ConsultDetailDelegate.newInstance(
                                            AppConfig.staticUrl + dataBean.getRelateInurl(),
                                            dataBean.getRelateNa(),
                                            dataBean.getInfoId(),
                                            dataBean.getRelateId(),
                                            dataBean.getRelateType());
                                    getParentDelegate().getSupportDelegate().start(delegate);
                                }
                            });
                        } else {
                            // On failure the server's msg is shown, and the previous banner stays
                            // in place.
                            ToastUtils.showShort(bannerModel.msg);
                        }
                    }
                })
                // a reply that lands after the page is gone is dropped: its views are unbound
                .delegate(this)
                .build()
                .request();
    }

    /**
     * Requests page 1 with 8 courses. The three filters are sent as empty strings, and they still
     * take part in the sign content.
     */
    private void loadCourseList() {
        courseParams.clear();
        courseParams.put("pageNo", "1");
        courseParams.put("pageSize", "8");
        courseParams.put("coursename", "");
        courseParams.put("courseprona", "");
        courseParams.put("courseIsfree", "");
        // The sign content is built from the five filter params only. The "sign" entry is added
        // afterwards, so it is never part of its own content.
        String signContent = RsaSignUtil.buildSignContent(courseParams);
        Log.d("2========", "------>" + signContent);
        Log.d("3========", "------>" + SignUtils.digest(signContent).toUpperCase());
        // The digest is computed a second time here, since the logged value is not kept.
        courseParams.put("sign", SignUtils.digest(signContent).toUpperCase());

        RestClientBuilder.create()
                .url("course/getCourseList")
                .params(courseParams)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // Final so that the item click listener can look up the tapped course.
                        final CouserListModel model = new Gson().fromJson(response, CouserListModel.class);
                        // The null check covers a reply that arrives after the views have been
                        // unbound. On failure the server msg is toasted instead.
                        if (model.isSuccess() && mIndexCourseRecycleview != null) {
                            CourseRecommendAdapter adapter = new CourseRecommendAdapter(dataConverter.convertCourseList(model.getData().getList()));
                            mIndexCourseRecycleview.setAdapter(adapter);
                            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    // The course detail is opened with startActivity, not on the
                                    // delegate stack. courseIsfree travels as a string: a free
                                    // course (true) sends "1", anything else sends "0".
                                    Intent  intent=new Intent(getContext(),CourseDetailDelegate.class);
                                    Bundle  bundle=new Bundle();
                                    bundle.putString("courseId",model.getData().getList().get(position).getInfoId());
                                    bundle.putString("courseIsfree",model.getData().getList().get(position).getCourseIsfree()?"1":"0");
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            ToastUtils.showShort(model.msg);
                        }
                    }
                })
                .build()
                .request();
    }

    /**
     * One handler for all header and category clicks, dispatched by view id.
     */
    @OnClick({R.id.index_consult_more, R.id.index_search, R.id.index_good_layout,
            R.id.index_seeing_dog_layout, R.id.index_crowdfunding_layout, R.id.index_login,
            R.id.index_message_center})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.index_consult_more:
                // "More" for consults does not open a page. It posts SwitchTabEvent(2) on the bus.
                EventBus.getDefault().post(new SwitchTabEvent(2));
                break;
            case R.id.index_search: {
                SearchDelegate delegate = SearchDelegate.newInstance("search_all");
                getParentDelegate().getSupportDelegate().start(delegate);
                break;
            }
            case R.id.index_good_layout: {
                // Category tiles are highlighted before their page opens. The indices 1, 0 and 2
                // match the order of the @BindViews arrays.
                selectClassify(1);
                UsedGoodCenterDelegate delegate = UsedGoodCenterDelegate.newInstance();
                getParentDelegate().getSupportDelegate().start(delegate);
                break;
            }
            case R.id.index_seeing_dog_layout: {
                selectClassify(0);
                SeeingEyeDogDelegate delegate = SeeingEyeDogDelegate.newInstance();
                getParentDelegate().getSupportDelegate().start(delegate);
                break;
            }
            case R.id.index_crowdfunding_layout: {
                selectClassify(2);
                CrowdfundingDelegate delegate = CrowdfundingDelegate.newInstance();
                getParentDelegate().getSupportDelegate().start(delegate);
                break;
            }
            case R.id.index_login:
                getParentDelegate().getSupportDelegate().start(new LoginSelectionDelegate());
                break;
            case R.id.index_message_center: {
                MessageCenterDelegate delegate = MessageCenterDelegate.newInstance();
                getParentDelegate().getSupportDelegate().start(delegate);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Resets all three tiles, then checks only the chosen one. For example, selectClassify(1)
     * gives tiles 0 and 2 the normal background and unchecked state, and tile 1 the checked
     * background. The index must be 0 to 2, or the array access throws.
     */
    private void selectClassify(int index) {
        for (int i = 0; i < mIndexClassityLayout.length; i++) {
            mIndexClassityLayout[i].setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.index_classes_normal_bg));
            mIndexClassifyIcon[i].setChecked(false);
            mIndexClassifyText[i].setChecked(false);
        }
        mIndexClassityLayout[index].setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.index_classes_checked_bg));
        mIndexClassifyIcon[index].setChecked(true);
        mIndexClassifyText[index].setChecked(true);
    }

    /**
     * Runs on the main thread. Both DelegateBean subscribers receive every such event, and this
     * one only reacts to a true flag by hiding the prompt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DelegateBean event) {
        if (event.flag) {
            mIndexLogin.setVisibility(View.GONE);
        }
    }

    /**
     * Uses EventBus's default thread mode, so it runs on the posting thread. It hides the prompt
     * for a true flag and shows it for a false one.
     */
    @Subscribe
    public void onDelegateBean(DelegateBean event) {
        if (event.flag) {
            mIndexLogin.setVisibility(View.GONE);
        } else {
            mIndexLogin.setVisibility(View.VISIBLE);
        }
    }

    //课程专题适配器
    private void loadCourseProList(){
        // Asks for page 1 of course topics, three per page, with an empty topic-name filter.
        HashMap<String,String>paramMap=createCourseProParams(1,3,"");
        // The sign covers only paramMap. It is attached separately, so it is not part of the
        // signed content.
        String sign= SignUtils.digest(SignUtils.joinParams(paramMap)).toUpperCase();
        RestClientBuilder
                .create()
                .url("course/getCourseProList")
                .param("sign", sign)
                .params(paramMap)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // Only the "data" object is used. A reply without it is logged and
                            // leaves the list untouched.
                            JSONObject jsonObject=new JSONObject(response).optJSONObject("data");
                            if(jsonObject==null){
                                LogUtils.d("数据结构错误");
                                return ;
                            }
                            String data=jsonObject.toString();
                            List list=new CurriculumConverter("1")
                                    .setJsonData(data)
                                    .convert();
                            // An empty result returns before the layout manager is set, so no
                            // adapter is installed.
                            if(list.size()==0){
                                return ;
                            }
                            CourseListAdapter adapter=new CourseListAdapter(list);
                            // The layout manager is set only on a non-empty reply, just before the
                            // adapter.
                            initCourseProRecycleView();
                            recycleview.setAdapter(adapter);
                            // Every successful reply adds another touch listener. Each one is
                            // given this delegate, the recycler, "300" and the token read at bind
                            // time.
                            recycleview.addOnItemTouchListener(new CourseItemClickListener(getContext(),IndexDelegate.this,recycleview,"300",token));
                        } catch (JSONException e) {
                            // A reply that is not valid JSON is only printed, with no change to
                            // the UI.
                            e.printStackTrace();
                        }
                    }
                }).delegate(this).build().request();
    }
    private void initCourseProRecycleView(){
        LinearLayoutManager manager=new LinearLayoutManager(getContext());
        recycleview.setLayoutManager(manager);
    }
    /**
     * Builds the topic query. For example, (1, 3, "") gives pageNo "1", pageSize "3" and
     * courseProna "".
     */
    private HashMap<String,String> createCourseProParams(int currentPage,int pageSize,String courseProna){
        HashMap<String,String> paramMap=new HashMap<>();
        paramMap.put("pageNo",String.valueOf(currentPage));
        paramMap.put("pageSize",String.valueOf(pageSize));
        paramMap.put("courseProna",courseProna);
        return paramMap;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the destroyed fragment stops receiving
        // RefreshEvent and DelegateBean.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The topic "more" image and the text below it both open the same SubjectCourseList page.
     */
    @OnClick(R.id.img_two_more)
    public void getSubjectListMore(){
        SubjectCourseList list=new SubjectCourseList();
        getParentDelegate().getSupportDelegate().start(list);
    }
    @OnClick(R.id.tv_two_more)
    public void getSubjectTvMore(){
        SubjectCourseList list=new SubjectCourseList();
        getParentDelegate().getSupportDelegate().start(list);
    }
    //收费课程
    @OnClick(R.id.course_img_two_more)
    public void getListMore(){
        ChargeCourseList list=ChargeCourseList.newInstance("");
        getParentDelegate().getSupportDelegate().start(list);
    }
    @OnClick(R.id.course_tv_two_more)
    public void getListTvMore(){
        ChargeCourseList list=ChargeCourseList.newInstance("");
        getParentDelegate().getSupportDelegate().start(list);
    }
    //获取token
    private String getToken(){
        if(PrefsStore.getToken()==null){
            return "";
        }
        return PrefsStore.getToken();
    }
}
