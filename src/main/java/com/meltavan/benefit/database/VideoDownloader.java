/*
 * Downloads a file over HTTP into the videoDown directory through FileUtil. It resumes from the
 * bytes already on disk and records progress in the database through VideoDownManager. download
 * runs a chain on an io thread. The chain skips a url that already has a recorded call, asks the
 * server for the length and derives a file name, picks or renames the local file and reads its
 * size, then streams the rest with a range request. Each chunk updates the task, writes it to the
 * database and emits it to the observer on the main thread. The map of running calls lets
 * cancelDownload stop a transfer by url.
 */
package com.meltavan.benefit.database;

import android.content.Context;

import com.allara.latte.net.download.CloseUtil;
import com.allara.latte.net.download.DownloadObserver;
import com.allara.latte.net.download.DownloadTask;
import com.allara.latte.util.file.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class VideoDownloader {

    private OkHttpClient httpClient;

    private VideoDownManager videoDownManager;

    private Context context;

    private String dirName = "videoDown";

    /**
     * The first VideoDownloader stored here is returned from then on. Contexts passed on later
     * calls are not used.
     */
    private static final AtomicReference<VideoDownloader> INSTANCE = new AtomicReference<>();
    /**
     * Maps a url to its running call. DownloadSource fills it when the request starts, and it is
     * cleared at the normal end of the stream or by cancelDownload.
     */
    private HashMap<String, Call> downloadTasks = new HashMap<>();

    private VideoDownloader(Context context) {
        this.context = context;
        this.httpClient = new OkHttpClient.Builder().build();
        videoDownManager = new VideoDownManager();
    }

    /**
     * If two threads race here, both may build an instance, but compareAndSet stores only one. The
     * loser loops, rereads and returns the stored one.
     */
    public static VideoDownloader getInstance(Context context) {
        for (; ; ) {
            VideoDownloader instance = INSTANCE.get();
            if (instance != null) return instance;
            instance = new VideoDownloader(context);
            if (INSTANCE.compareAndSet(null, instance)) return instance;
        }
    }

    /**
     * 下载视频
     *
     * @param info     下载任务
     * @param callback 下载回调
     */
    public void download(DownloadTask info, DownloadObserver callback) {
        // subscribeOn moves every step, including the blocking network calls, to an io thread.
        // observeOn delivers onNext, onComplete and onError to the callback on the main thread. A
        // url already in downloadTasks is filtered out, so the callback only sees onComplete.
        Observable.just(info.getUrl())
                .filter(url -> isNotDownloading(url))
                .flatMap(url -> prepareTask(info, url))
                .map(task -> prepareLocalFile(task))
                .flatMap(task -> startDownload(task))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(callback);
    }

    private boolean isNotDownloading(String url) throws Exception {
        return !downloadTasks.containsKey(url);
    }

    private ObservableSource<DownloadTask> prepareTask(DownloadTask info, String url) throws Exception {
        return Observable.just(fillFileInfo(url, info));
    }

    private ObservableSource<DownloadTask> startDownload(DownloadTask info) throws Exception {
        return Observable.create(new DownloadSource(info));
    }

    /**
     * 取消下载
     *
     * @param url 下载链接
     */
    public void cancelDownload(String url) {
        Call call = downloadTasks.get(url);
        if (call !=null) {
            call.cancel();
        }
        // Removing the entry lets a later download of the same url pass the filter in download.
        downloadTasks.remove(url);
    }

    private DownloadTask fillFileInfo(String url, DownloadTask info) {
        long contentLength = fetchContentLength(url);
        info.setTotal(contentLength);
        // The name keeps the leading slash: a url ending in /videos/b.mp4 gives /b.mp4, which
        // prepareLocalFile passes to FileUtil.getFile.
        info.setFileName(url.substring(url.lastIndexOf("/")));
        return info;
    }

    private DownloadTask prepareLocalFile(DownloadTask info) {
        String fileName = info.getFileName();
        long total = info.getTotal();
        long finished = 0;
        // For a file that does not exist yet, finished stays 0, so the range later starts at byte
        // 0.
        File file = FileUtil.getFile(dirName, fileName);
        if (file.exists()) {
            finished = file.length();
        }
        // Renaming happens only when the total is known (positive) and the file already holds at
        // least that many bytes. For example, total 500 with a 500-byte b.mp4 tries b(1).mp4, and
        // if that file has 200 bytes the download resumes it at 200.
        int count = 1;
        // 已下载完的同名文件存在时，依次尝试 name(1)、name(2)… 作为新文件名
        while (total > 0 && finished >= total) {
            int index = fileName.lastIndexOf(".");
            String newName;
            if (index == -1) {
                newName = fileName + "(" + count + ")";
            } else {
                newName = fileName.substring(0, index) + "(" + count + ")" + fileName.substring(index);
            }
            file = FileUtil.getFile(dirName, newName);
            // File.length is 0 for a missing file, so the first unused name ends the loop with
            // finished at 0.
            finished = file.length();
            count++;
        }
        info.setProgress(finished);
        info.setTotal(total);
        // getName keeps only the last path component, for example b(1).mp4, and DownloadSource
        // reopens the file under that name.
        info.setFileName(file.getName());
        info.setCompelete(false);
        // Writes the chosen name, size and progress to the row found by course id and url, so
        // saveVideo must already have stored that row.
        videoDownManager.updateVideo(info);
        return info;
    }

    private long fetchContentLength(String url) {
        Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = httpClient.newCall(request);
        try {
            Response response = call.execute();
            if (response != null && response.isSuccessful()) {
                long contentLength = response.body().contentLength();
                response.close();
                // A zero length is returned as -1, like a failed request, so prepareLocalFile
                // skips renaming. OkHttp also reports -1 when the server sends no length.
                return contentLength == 0 ? -1 : contentLength;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return -1;
    }

    private class DownloadSource implements ObservableOnSubscribe<DownloadTask> {

        private DownloadTask info;

        public DownloadSource(DownloadTask info) {
            this.info = info;
        }

        @Override
        public void subscribe(ObservableEmitter<DownloadTask> emitter) throws Exception {
            String url = info.getUrl();
            long downloadSize = info.getProgress();
            long contentLength = info.getTotal();
            // This first emission reports the starting progress before any bytes arrive.
            emitter.onNext(info);

            Request request = new Request.Builder()
                    .addHeader("RANGE", "bytes=" + downloadSize + "-" + contentLength)
                    .url(url)
                    .build();
            Call call = httpClient.newCall(request);
            // 以下载地址记录正在进行的请求，取消下载时按地址找到它
            downloadTasks.put(url, call);
            // execute blocks this io thread until the headers arrive. A cancel from cancelDownload
            // makes it or the read loop throw IOException, and Observable.create passes that to
            // the observer's onError.
            Response response = call.execute();

            File file = FileUtil.getFile(dirName, info.getFileName());
            InputStream inputStream = null;
            FileOutputStream output = null;
            try {
                inputStream = response.body().byteStream();
                // Append mode keeps the bytes already on disk, so the file grows from the offset
                // where the range starts.
                output = new FileOutputStream(file, true);
                byte[] buffer = new byte[2 * 1024];
                int downloaded;
                while ((downloaded = inputStream.read(buffer)) != -1) {
                    output.write(buffer, 0, downloaded);
                    downloadSize += downloaded;
                    info.setProgress(downloadSize);
                    // Each read of up to 2 KB writes the row and emits the task, so the database
                    // and the observer see progress after every chunk.
                    videoDownManager.updateVideo(info);
                    emitter.onNext(info);
                }
                output.flush();
                // The url is removed only after the stream ends normally, which lets download
                // accept it again.
                downloadTasks.remove(url);
            } finally {
                CloseUtil.close(inputStream, output);
            }
            emitter.onComplete();
        }
    }
}
