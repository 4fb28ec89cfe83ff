/*
 * Binds the course download screen, which mixes two kinds of row. Type 80 rows show a finished
 * download with its title, size and cover image, and type 60 rows show a download in progress.
 * Binding a type 60 row builds a DownloadTask from the item's course id, name and file URL. It
 * hands the task to the VideoDownloader instance with a callback that writes progress into that
 * row's bar and texts. On completion the callback stores the record as finished through
 * VideoDownManager, removes the row from the adapter and posts a DownloadCompleteEvent on the
 * default EventBus.
 */
package com.meltavan.benefit.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavan.benefit.R;
import com.meltavan.benefit.database.VideoDownManager;
import com.meltavan.benefit.database.VideoDownloader;
import com.meltavan.benefit.event.DownloadCompleteEvent;
import com.meltavan.benefit.key.CurriculumField;
import com.meltavan.benefit.key.FileSize;
import com.meltavan.benefit.utils.UiUtils;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.net.download.DownloadCallback;
import com.allara.latte.net.download.DownloadTask;
import com.allara.latte.ui.banner.CornerTransform;
import com.allara.latte.ui.recycler.MultipleItemEntity;
import com.allara.latte.ui.recycler.MultipleRecyclerAdapter;
import com.allara.latte.ui.recycler.MultipleViewHolder;
import com.blankj.utilcode.util.SizeUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CourseDownloadAdapter extends MultipleRecyclerAdapter {

    private LatteDelegate delegate;
    private RecyclerView recyclerView;
    /**
     * One VideoDownManager per adapter, which onComplete uses to write the finished record.
     */
    private VideoDownManager downloadDao = new VideoDownManager();
    private Context context;
    private String courseKey;

    /**
     * The context is used for image loading, the success toast and getting the VideoDownloader
     * instance.
     */
    public CourseDownloadAdapter(List<MultipleItemEntity> data, Context context, RecyclerView recyclerView) {
        super(data);
        this.context = context;
        this.recyclerView = recyclerView;
        addItemType(60, R.layout.item_course_down_layout);
        addItemType(80, R.layout.item_course_downed_layout);
    }


    @Override
    protected void convert(MultipleViewHolder holder, MultipleItemEntity item) {
        DownloadTask task;

        switch (holder.getItemViewType()) {
            case 80:
                ImageView imageView = holder.getView(R.id.down_course_list_img);
                holder.setText(R.id.down_course_list_title, item.getField(CurriculumField.COUTSE_NAME).toString());
                // The cast unboxes the field, so COURSE_TOTAL must hold a Long; an Integer or null
                // throws here.
                long total = (long) item.getField(CurriculumField.COURSE_TOTAL);
                holder.setText(R.id.course_downed_size, FileSize.BTrim.format(total));

                UiUtils.
                        loadImage(context,
                                imageView,
                                item.getField(CurriculumField.COURSEIMAGEURL),
                                R.drawable.img_home_course_recommendation_default,
                                SizeUtils.dp2px(5f),
                                CornerTransform.CornerType.ALL);


                break;
            case 60:
                // A new task is built on every bind, so each time a type 60 row is bound,
                // including when a row scrolled off screen is bound again, another download call
                // is made for the same URL.
                task = new DownloadTask();
                if (item != null) {
                    holder.setText(R.id.down_course_title, item.getField(CurriculumField.COUTSE_NAME).toString());
                    task.setCourseId((String) item.getField(CurriculumField.COURSEID));/*主键*/
                    task.setCourseName((String) item.getField(CurriculumField.COUTSE_NAME));/*课程名字*/
                    task.setUrl((String) item.getField(CurriculumField.COURSEAFFIXURL));/*下载地址*/
                    // 每行的回调只写这一行的进度视图
                    TextView totalProgressText = holder.getView(R.id.totalPross);
                    ProgressBar progressBar = holder.getView(R.id.progress);
                    TextView currentProgressText = holder.getView(R.id.currentPross);
                    // The callback captures this bind's views and item, so its progress always
                    // goes to the views that were current when the download started.
                    VideoDownloader.getInstance(context)
                            .download(task, new DownloadCallback() {

                                @Override
                                public void onNext(DownloadTask task) {
                                    // Each onNext value is handled exactly like a progress
                                    // update.
                                    onProgress(task);
                                }

                                @Override
                                public void onProgress(DownloadTask task) {
                                    super.onProgress(task);
                                    // Both values are cast to int for the ProgressBar, and values
                                    // above 2,147,483,647 wrap: a total of 3,000,000,000 becomes
                                    // -1,294,967,296.
                                    progressBar.setMax((int) task.getTotal());
                                    progressBar.setProgress((int) task.getProgress());
                                    entity.setProgress(task.getProgress());
                                    entity.setTotal(task.getTotal());
                                    currentProgressText.setText(FileSize.BTrim.format(task.getProgress()) + "");
                                    totalProgressText.setText(FileSize.BTrim.format(task.getTotal()) + "");
                                }

                                @Override
                                public void onComplete() {
                                    if (entity != null) {
                                        Toast.makeText(context, "下载成功", Toast.LENGTH_SHORT).show();
                                        // Setting progress to the total makes the stored record
                                        // read as fully downloaded, whatever the last onProgress
                                        // value was.
                                        entity.setProgress(task.getTotal());
                                        entity.setCompelete(true);
                                        // 记录标为已下载，已下载列表才查得到它
                                        downloadDao.updateVideo(entity);
                                        // 按这一行的条目找位置：行的视图可能已换给别的条目；
                                        // 同一条目重新绑定后又下了一遍时，它已不在列表里
                                        int position = getData().indexOf(item);
                                        // An index of -1 means the item is already gone from the
                                        // list, so nothing is removed a second time.
                                        if (position != -1) {
                                            CourseDownloadAdapter.this.remove(position);
                                        }

                                        // Posted last, after the entity is updated and stored.
                                        EventBus.getDefault().post(new DownloadCompleteEvent());/*通知视频下载完成*/
                                    }
                                }
                            });
                }
        }


    }


}
