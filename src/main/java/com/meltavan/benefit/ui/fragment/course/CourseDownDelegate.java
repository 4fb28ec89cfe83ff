/*
 * Shows the user's video downloads in two lists built from VideoDownManager records. Records from
 * queryByCompelete(false) fill the upper list through CourseListConverter, and records from
 * queryByCompelete(true) fill the lower one through CourseConverter. onCreate sets the layout,
 * binds the views and wires the header before it builds both lists. The lower list gets its
 * manager, divider and touch listener before its first adapter. Only the lower list is reloaded
 * later; the upper list is built once, in onCreate.
 */
package com.meltavan.benefit.ui.fragment.course;

import android.app.Activity;
import com.blankj.utilcode.util.SizeUtils;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.meltavan.benefit.R;
import com.meltavan.benefit.adapter.CourseDownloadAdapter;
import com.meltavan.benefit.converter.CourseConverter;
import com.meltavan.benefit.converter.CourseListConverter;
import com.meltavan.benefit.database.VideoDownManager;
import com.meltavan.benefit.event.DownloadCompleteEvent;
import com.meltavan.benefit.model.CurriculumModel;
import com.allara.latte.net.download.DownloadTask;
import com.allara.latte.ui.recycler.DividerDecoration;
import com.allara.latte.ui.recycler.MultipleItemEntity;
import com.allara.latte.config.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Screen listing downloads: unfinished records in the top list and finished ones in the bottom
 * list. The bottom list is reloaded on each DownloadCompleteEvent while the screen is started.
 */
public class CourseDownDelegate extends Activity {
    @BindView(R.id.topRw)
    RelativeLayout topRw;
    @BindView(R.id.bottom)
    RelativeLayout bottom;
    @BindView(R.id.downing_title)
    TextView downingTitle;
    @BindView(R.id.rw_downing_list)
    RecyclerView rwDowningList;
    @BindView(R.id.downed_title)
    TextView downedTitle;
    @BindView(R.id.rw_downed_list)
    RecyclerView rwDownedList;
    private CurriculumModel model;
    /**
     * Created in onCreate and reused by every reload of the lower list.
     */
    private VideoDownManager database;
    public Unbinder unbinder;
    /**
     * These three header views are set by initToolbar from inside the down_layout header, not by
     * ButterKnife.
     */
    Button backButton;
    TextView titleText;
    Button messageButton;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //指定布局
        setContentView(R.layout.deldegate_course_down_layout);
        StatusBarUtil.setTransparentStatusBar(this);//沉浸状态栏
        //设置沉浸式状态栏字体变深色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and up, content is laid out under the transparent status bar and the bar
            // is asked for dark icons. Older versions skip this because the light-status-bar flag
            // does not exist there.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Must follow setContentView, because the binding looks the views up in the window's decor
        // view.
        unbinder = ButterKnife.bind(this);
        initToolbar();
        database = new VideoDownManager();
        // Unfinished records are read only here, so the upper list does not change after onCreate.
        List<DownloadTask> records = database.queryByCompelete(false);
        //正在下载的列表
        initDowningList(records);
        //初始化recycleView
        initDownedList();
        //已下载的列表
        loadDownedCourses();

    }

    /**
     * 初始化toolbar
     */
    private void initToolbar() {
        RelativeLayout headerLayout = findViewById(R.id.down_layout);
        // Lookups are scoped to the header layout, so views with the same IDs elsewhere on the
        // screen are not picked up.
        backButton = headerLayout.findViewById(R.id.common_back_btn);
        titleText = headerLayout.findViewById(R.id.common_title_text);
        messageButton = headerLayout.findViewById(R.id.common_message_btn);
        // initToolbar runs after binding, so this listener replaces any listener the binding set
        // on this same view. Both paths end in finish().
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleText.setText("下载的课程");
        // The shared header's message button has no role on this screen.
        messageButton.setVisibility(View.GONE);
    }

    /**
     * 更新正在下载模块
     */
    private void initDowningList(List<DownloadTask> list) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(CourseDownDelegate.this);
        rwDowningList.setLayoutManager(layoutManager);
        // Adds a 2 dp divider in the app background colour. SizeUtils converts dp to pixels for
        // the device density, so at density 2.0 it is 4 px.
        rwDowningList.addItemDecoration(DividerDecoration.create(ContextCompat.getColor(CourseDownDelegate.this, R.color.app_background), SizeUtils.dp2px(2f)));//添加间隔线
        // 适配器
        ArrayList<MultipleItemEntity> itemEntities = new CourseListConverter(list).convert();
        // The adapter also receives the activity and the list view it serves.
        CourseDownloadAdapter adapter = new CourseDownloadAdapter(itemEntities, this, rwDowningList);
        rwDowningList.setAdapter(adapter);
        // Each list passes its own tag to the shared CourseDownloadClickListener class.
        rwDowningList.addOnItemTouchListener(new CourseDownloadClickListener(this, rwDowningList, "1"));
    }

    /**
     * Only the layout manager, divider and item listener are set here, once. loadDownedCourses sets
     * the adapter, so a reload adds no second divider and no second listener.
     */
    private void initDownedList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(CourseDownDelegate.this);
        rwDownedList.setLayoutManager(layoutManager);
        rwDownedList.addItemDecoration(DividerDecoration.create(ContextCompat.getColor(CourseDownDelegate.this, R.color.app_background), SizeUtils.dp2px(2f)));//添加间隔线
        // 子项点击
        rwDownedList.addOnItemTouchListener(new CourseDownloadClickListener(this, rwDownedList, "3"));
    }


    /**
     * 加载已经下载好的课程列表
     */
    private void loadDownedCourses() {
        // Reads the finished records fresh on each call, so after every reload the list matches
        // the database.
        List<DownloadTask> recordCompeleteList = database.queryByCompelete(true);
        //适配器绑定数据
        ArrayList<MultipleItemEntity> itemEntities = new CourseConverter(recordCompeleteList).convert();
        CourseDownloadAdapter adapter = new CourseDownloadAdapter(itemEntities, this, rwDownedList);
        // A new adapter replaces the old one on each call rather than updating its data.
        rwDownedList.setAdapter(adapter);
    }


    /**
     * The generated binding wires this to common_back_btn. It does the same as the listener set in
     * initToolbar.
     */
    @OnClick(R.id.common_back_btn)
    public void back() {
        finish();//返回上一个
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop, so events posted while the screen is stopped
        // are not delivered. In that case the lower list changes only on a later event or a new
        // onCreate.
        EventBus.getDefault().register(this); //订阅消息
    }

    /**
     * 接收eventbus的消息
     */
    @Subscribe
    public void onCourseDownEvent(DownloadCompleteEvent event) {
        // Runs on the posting thread (the default mode) and rebuilds views, so DownloadCompleteEvent
        // must be posted from the main thread.
        loadDownedCourses();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page tracking needs onResume and onPause to be called in pairs for each activity.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Mirrors the register in onStart. Without it, the next onStart would register an already
        // registered subscriber, which EventBus rejects with an exception.
        EventBus.getDefault().unregister(this); //一定要取消订阅
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound view fields, so none of them may be used after this.
        unbinder.unbind();

    }
}
