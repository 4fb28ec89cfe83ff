/*
 * Turns taps and long presses on course download rows into download control, playback and
 * deletion. Each handler reads the row entity from the adapter data at the tapped position and
 * asks modeOf for the row's mode. rowModes keeps the mode a tap leaves behind, so the next tap on
 * the same URL continues from there. Long presses on rows in "1" or "3" ask for confirmation, then
 * remove the record, the row and the stored file.
 */
package com.meltavan.benefit.ui.fragment.course;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meltavan.benefit.R;
import com.meltavan.benefit.database.VideoDownManager;
import com.meltavan.benefit.database.VideoDownloader;
import com.meltavan.benefit.key.CurriculumField;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.allara.latte.ui.recycler.MultipleItemEntity;
import com.allara.latte.util.file.FileNameUtil;

import java.util.HashMap;

/**
 * Handles taps on course download rows. Each row keeps its own mode, keyed by its download URL:
 * "1" and "2" switch between each other, and "3" plays or deletes.
 */
public class CourseDownloadClickListener extends SimpleClickListener {
    private Context context;

    private RecyclerView recyclerView = null;

    /**
     * The mode of a row not tapped yet, set at construction. "3" never changes.
     */
    private String mode = null;

    /**
     * The modes of rows already tapped, keyed by download URL.
     */
    private HashMap<String, String> rowModes = new HashMap<>();

    /**
     * Holds the last delete confirmation built by onItemLongClick; each long press replaces it.
     */
    private AlertDialog deleteDialog;

    private VideoDownManager courseDb  = new VideoDownManager();

    /**
     * mode is the starting mode for every row of this list until that row is tapped; context both
     * starts screens and builds dialogs.
     */
    public CourseDownloadClickListener(Context context,  RecyclerView recyclerView, String mode) {
        this.recyclerView = recyclerView;
        this.context = context;
        this.mode = mode;
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The row is read from the listener's adapter data, not from the adapter argument; its URL
        // keys both rowModes and the downloader's cancel call.
        MultipleItemEntity entity = (MultipleItemEntity)baseQuickAdapter.getData().get(position);
        String  courseAffixUrl= (String) entity.getField(CurriculumField.COURSEAFFIXURL) ;
        String courseId = (String) entity.getField(CurriculumField.COURSEID);
        // Example: built with mode "1", a first tap on a row with URL u finds no entry for u, gets
        // "1", rebinds and stores "2"; a second tap gets "2", cancels u and stores "1" again.
        String mode = modeOf(entity);
        // In "1" a tap starts the row's download again and switches to "2". The next tap cancels
        // the download by its URL and goes back to "1".
        if("1".equals(mode)){ //点击继续下载
            // 重新绑定这一行：绑定下载中的行时适配器按它的记录开始下载，从已下载的字节处续传
            adapter.notifyItemChanged(position);
            rowModes.put(courseAffixUrl, "2");

        }else if ("2".equals(mode)){ //点击暂停
            VideoDownloader downloader = VideoDownloader.getInstance(context);
            downloader.cancelDownload(courseAffixUrl);
            rowModes.put(courseAffixUrl, "1");
        } else if ("3".equals(mode)) { //点击播放
            String infoId = (String) entity.getField(CurriculumField.INFOID);
            Intent intent = new Intent(context, CourseDetailDelegate.class);
            Bundle bundle = new Bundle();
            // The detail screen gets the row's info id under "courseId", and courseIsfree is
            // always "1" here rather than read from the row.
            bundle.putString("courseId", infoId);
            bundle.putString("courseIsfree", "1");
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    @Override
    public void onItemLongClick(final BaseQuickAdapter adapter, View view, final int position) {
        // Only rows in "3" or "1" offer deletion; a row in "2" does nothing on long press.
        String mode = modeOf((MultipleItemEntity) baseQuickAdapter.getData().get(position));
        if ("3".equals(mode)) {
            final AlertDialog.Builder normalDialog = new AlertDialog.Builder(context);
            normalDialog.setMessage(R.string.course_del_prompt);
            normalDialog.setPositiveButton(R.string.cart_del_sure,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The entity is fetched again when the user confirms, at the position
                            // captured at long press, so the course id and file name come from
                            // whatever row is there by then.
                            MultipleItemEntity entity = (MultipleItemEntity) baseQuickAdapter.getData()
                                    .get(position);
                            String courseId = (String) entity.getField(CurriculumField.COURSEID);
                            String fileName = (String) entity.getField(CurriculumField.FILENAME);
                            // Deletion runs in order: the database record by course id, the
                            // adapter row, a refresh of item 0 with the remaining data as payload,
                            // then the file under "videoDown".
                            new VideoDownManager().deleteByCourseId(courseId);
                            adapter.remove(position); //移除词条
                            adapter.notifyItemChanged(0, adapter.getData());
                            FileNameUtil.deleteFile("videoDown", fileName);
                        }
                    });
            normalDialog.setNegativeButton(R.string.cart_del_cancel, null);
            // 显示
            deleteDialog = normalDialog.create();
            deleteDialog.show();


        }else if (mode.equals("1")){
            // Same confirmation and deletion steps as for "3".
            final AlertDialog.Builder normalDialog = new AlertDialog.Builder(context);
            normalDialog.setMessage(R.string.course_del_prompt);
            normalDialog.setPositiveButton(R.string.cart_del_sure,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            MultipleItemEntity entity = (MultipleItemEntity) baseQuickAdapter.getData()
                                    .get(position);
                            String courseId = (String) entity.getField(CurriculumField.COURSEID);
                            String fileName = (String) entity.getField(CurriculumField.FILENAME);
                            new VideoDownManager().deleteByCourseId(courseId);
                            adapter.remove(position); //移除词条
                            adapter.notifyItemChanged(0, adapter.getData());
                            FileNameUtil.deleteFile("videoDown", fileName);
                        }
                    });
            normalDialog.setNegativeButton(R.string.cart_del_cancel, null);
            // 显示
            deleteDialog = normalDialog.create();
            deleteDialog.show();

        }
    }

    /**
     * Falls back to the constructor mode when the row's URL has no entry, so untapped rows share
     * the starting mode.
     */
    private String modeOf(MultipleItemEntity row) {
        String rowMode = rowModes.get((String) row.getField(CurriculumField.COURSEAFFIXURL));
        return rowMode == null ? mode : rowMode;
    }

    /**
     * Child-view events are ignored; only whole-row taps and long presses act.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
