package com.meltavan.benefit.database;

/**
 * Row of table video_down. A null id means the row is not stored yet. DownloadInfoDao sets it from
 * the rowId after insert.
 */
public class DownloadInfo {

    private Long id;

    /**
     * Column THREAD_ID is NOT NULL. The DAO reads it with getInt.
     */
    private int threadId;

    private String url;

    private long total;

    private long progress;

    private String fileName;

    private int startPos;

    private int endPos;

    /**
     * saveVideo always stores 0 here. The downloader tracks bytes written in progress instead.
     */
    private int compeleteSize;

    private String courseId;

    private String courseName;

    /**
     * Two accessor pairs touch this one field. Callers use isCompelete and setCompelete, while
     * DownloadInfoDao uses getIsCompelete and setIsCompelete.
     */
    private boolean isCompelete;

    private String imgUrl;

    public DownloadInfo() {
    }

    /**
     * The argument order follows the video_down column order. DownloadInfoDao and saveVideo pass
     * values by position, so swapping two arguments of the same type compiles but stores them in
     * the wrong columns.
     */
    public DownloadInfo(Long id, int threadId, String url, long total,
            long progress, String fileName, int startPos, int endPos,
            int compeleteSize, String courseId, String courseName,
            boolean isCompelete, String imgUrl) {
        this.id = id;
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


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getThreadId() {
        return threadId;
    }

    public void setThreadId(int threadId) {
        this.threadId = threadId;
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

    public void setStartPos(int startPos) {
        this.startPos = startPos;
    }

    public int getEndPos() {
        return endPos;
    }

    public void setEndPos(int endPos) {
        this.endPos = endPos;
    }

    public int getCompeleteSize() {
        return compeleteSize;
    }

    public void setCompeleteSize(int compeleteSize) {
        this.compeleteSize = compeleteSize;
    }

    public String getCourseId() {
        return this.courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return this.courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public boolean isCompelete() {
        return this.isCompelete;
    }

    public void setCompelete(boolean isCompelete) {
        this.isCompelete = isCompelete;
    }

    public boolean getIsCompelete() {
        return this.isCompelete;
    }

    public void setIsCompelete(boolean isCompelete) {
        this.isCompelete = isCompelete;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
