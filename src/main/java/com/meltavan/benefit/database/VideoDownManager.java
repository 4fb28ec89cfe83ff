/*
 * Maps DownloadTask objects to DownloadInfo rows and back through the DAO of the DatabaseManager
 * singleton, so DatabaseManager must be initialised before any method here runs. In practice rows
 * are keyed by course id plus url: saveVideo refuses a second row for the pair, and updateVideo
 * loads by the pair, so updateVideo needs saveVideo to have run first. The query methods copy each
 * row into a new DownloadTask, so edits to a returned task reach the database only when it is
 * passed back to updateVideo.
 */
package com.meltavan.benefit.database;

import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.allara.latte.net.download.DownloadTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频下载信息
 */
public class VideoDownManager {

    /** 保存视频下载任务，并添加信息到数据库 */
    public void saveVideo(DownloadTask info) {
        DownloadInfoDao downloadInfoDao = DatabaseManager.getInstance().getDownloadInfoDao();
        // 同一课程同一地址已有记录时不再添加，按课程查记录的地方只认一条
        if (downloadInfoDao.queryBuilder().where(DownloadInfoDao.Properties.courseId.eq(info.getCourseId()),
                DownloadInfoDao.Properties.url.eq(info.getUrl())).count() > 0) {
            return;
        }
        // A null id lets the database assign the key on insert. compeleteSize is stored as 0
        // whatever the task holds.
        DownloadInfo downloadInfo = new DownloadInfo(null, info.getThreadId(), info.getUrl(), info.getTotal(), info.getProgress(),
                info.getFileName(), info.getStartPos(), info.getEndPos(),
                0, info.getCourseId(), info.getCourseName(), info.isCompelete(), info.getImgUrl());
        downloadInfoDao.insert(downloadInfo);
    }


    /** 根据URL查询下载任务 */
    public List<DownloadTask> queryByUrl(String url) {
        DownloadInfoDao downloadInfoDao = DatabaseManager.getInstance().getDownloadInfoDao();
        List<DownloadTask> tasks = new ArrayList<>();
        // Returns an empty list when no row matches. One url can match several rows, one for each
        // course saved with it.
        for (DownloadInfo info : downloadInfoDao.queryBuilder().where(DownloadInfoDao.Properties.url.eq(url)).build().list()) {
            DownloadTask task = new DownloadTask(info.getThreadId(), info.getUrl(), info.getTotal(), info.getProgress(), info.getFileName(), info.getStartPos(),
                    info.getEndPos(), info.getCompeleteSize(), info.getCourseId(), info.getCourseName(), info.isCompelete(), info.getImgUrl());
            Log.d("main-----",task.toString());
            tasks.add(task);
        }
        return tasks;
    }

    /** 根据是否下载完成来查询数据 */
    public List<DownloadTask> queryByCompelete(boolean isCompelete) {
        DownloadInfoDao downloadInfoDao = DatabaseManager.getInstance().getDownloadInfoDao();
        List<DownloadTask> tasks = new ArrayList<>();
        // Filters on the stored completion flag and copies each row into a task the same way as
        // queryByUrl.
        for (DownloadInfo info : downloadInfoDao.queryBuilder().where(DownloadInfoDao.Properties.isCompelete.eq(isCompelete)).build().list()) {
            DownloadTask task = new DownloadTask(info.getThreadId(), info.getUrl(), info.getTotal(), info.getProgress(), info.getFileName(), info.getStartPos(),
                    info.getEndPos(), info.getCompeleteSize(), info.getCourseId(), info.getCourseName(), info.isCompelete(), info.getImgUrl());
            Log.d("main-----",task.toString());
            tasks.add(task);
        }
        return tasks;
    }

    /** 更新单个下载任务信息 */
    public void updateVideo(DownloadTask info) {
        DownloadInfoDao downloadInfoDao = DatabaseManager.getInstance().getDownloadInfoDao();
        // unique returns null when no row matches, and then setProgress below throws
        // NullPointerException. More than one match makes unique throw.
        DownloadInfo downInfo = downloadInfoDao.queryBuilder().where(DownloadInfoDao.Properties.courseId.eq(info.getCourseId()),
                DownloadInfoDao.Properties.url.eq(info.getUrl()))
                .build().unique();
        LogUtils.d("-------" + downInfo);
        // Only progress, total, the completion flag and the file name are copied. Thread id,
        // positions and course fields keep their stored values.
        downInfo.setProgress(info.getProgress());
        downInfo.setTotal(info.getTotal());
        downInfo.setCompelete(info.isCompelete());
        downInfo.setFileName(info.getFileName());
        downloadInfoDao.update(downInfo);
    }

    /** 删除所有任务，注意是删除了表里的所有数据 */
    public void deleteAll(String threadId) {
        DownloadInfoDao downloadInfoDao = DatabaseManager.getInstance().getDownloadInfoDao();
        downloadInfoDao.deleteAll();
    }

    /** 根据课程Id来删除指定视频 */
    public void deleteByCourseId(String courseId) {
        DownloadInfoDao downloadInfoDao = DatabaseManager.getInstance().getDownloadInfoDao();
        // unique throws when the course has several rows, for example two urls saved under one
        // course id. With no row it returns null and nothing is deleted.
        DownloadInfo downloadInfo = downloadInfoDao.queryBuilder().where(DownloadInfoDao.Properties.courseId.eq(courseId)).build().unique();
        if (downloadInfo != null)
        downloadInfoDao.delete(downloadInfo);
    }

}
