/*
 * Plain data holder for one download record, created either empty or with every field at once and
 * exposed through getters and setters. Observers receive it in onNext as progress, so total and
 * progress give the fraction done. Example: total 2000 and progress 500 mean 25%. threadId,
 * startPos and endPos are set only by the full constructor and have no setters.
 */
package com.allara.latte.net.download;

/**
 * 下载任务：一条课程视频的下载记录（与数据库 video_down 表的一行对应）
 */
public class DownloadTask {

    // 线程id
    private int threadId;
    // 下载地址
    private String url;
    // 文件总大小
    private long total;
    // 已下载的字节数
    private long progress;
    // 本地文件名
    private String fileName;
    /**
     * Stored as int while total and progress are long, so these positions are limited to the int
     * range.
     */
    private int startPos;
    private int endPos;
    private int compeleteSize;
    // 课程id
    private String courseId;
    // 课程名字
    private String courseName;
    // 是否下载完成
    private boolean isCompelete;
    // 课程图片
    private String imgUrl;

    /**
     * Leaves numbers at 0, booleans false and strings null.
     */
    public DownloadTask() {
    }

    /**
     * Arguments follow the field order, with total coming before progress.
     */
    public DownloadTask(int threadId, String url, long total, long progress, String fileName,
                        int startPos, int endPos, int compeleteSize, String courseId,
                        String courseName, boolean isCompelete, String imgUrl) {
        this.threadId = threadId;
        this.url = url;
        this.total = total;
        this.progress = progress;
        this.fileName = fileName;
        this.startPos = startPos;
        this.endPos = endPos;
        this.compeleteSize = compeleteSize;
        this.courseId = courseId;
        this.courseName = courseName;
        this.isCompelete = isCompelete;
        this.imgUrl = imgUrl;
    }

    public int getThreadId() {
        return threadId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public long getProgress() {
        return progress;
    }

    /**
     * Not compared with total, so any value is accepted.
     */
    public void setProgress(long progress) {
        this.progress = progress;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getStartPos() {
        return startPos;
    }

    public int getEndPos() {
        return endPos;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public boolean isCompelete() {
        return isCompelete;
    }

    /**
     * Independent of progress: reaching total does not set this flag, and setting it does not
     * change progress.
     */
    public void setCompelete(boolean isCompelete) {
        this.isCompelete = isCompelete;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    @Override
    public String toString() {
        // Prints every field, including those without accessors.
        return "DownloadTask{" +
                "threadId=" + threadId +
                ", url='" + url + '\'' +
                ", total=" + total +
                ", progress=" + progress +
                ", fileName='" + fileName + '\'' +
                ", startPos=" + startPos +
                ", endPos=" + endPos +
                ", compeleteSize=" + compeleteSize +
                ", courseId='" + courseId + '\'' +
                ", courseName='" + courseName + '\'' +
                ", isCompelete=" + isCompelete +
                ", imgUrl='" + imgUrl + '\'' +
                '}';
    }
}
