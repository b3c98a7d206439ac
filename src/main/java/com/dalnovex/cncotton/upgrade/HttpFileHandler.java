/*
 * Downloads a file over HTTP from the base URL set by init plus the save name, writing it into a
 * local directory on a fixed pool of three worker threads. The status, total size and bytes read
 * for each download sit in static concurrent maps keyed by save name. The worker writes these
 * maps, and a Handler on the main looper polls them every 100 ms. The poller turns them into
 * onProgress calls and finally one onSuccess, while failures are posted as STATUS_FAILED messages
 * that call onFailed. stop and stopAll only set a flag that the worker checks between reads.
 */
package com.dalnovex.cncotton.upgrade;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dalnovex.cncotton.common.util.FileUtil;
import com.dalnovex.cncotton.upgrade.FileHandler.IWebFileHander;
import com.dalnovex.cncotton.upgrade.FileHandler.OnFileDownloadCallBack;
import com.dalnovex.cncotton.upgrade.FileHandler.OnFileUploadCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * HttpFileHandler.
 * <p>Note:文件下载的线程池处理类,这里主要其实是文件的下载</p>
 */
public class HttpFileHandler implements IWebFileHander {

    private static String BASEURL = "";

    /**
     * These codes serve both as STATUS_MAP values and as Message.what codes; since STATUS_RUNING
     * is 0, a Message with no what set is handled as a progress tick.
     */
    public static final int STATUS_RUNING = 0;
    public static final int STATUS_STOP = 1;
    public static final int STATUS_DONE = 200;
    public static final int STATUS_AWAIT = 3;
    public static final int STATUS_FAILED = 4;

    /**
     * 存放各个下载任务的状态 <br/>
     */
    private static Map<String, Integer> STATUS_MAP = new ConcurrentHashMap<>();

    /**
     * 存放各个下载任务的大小 <br/>
     */
    private static Map<String, Long> FILE_SIZE_MAP = new ConcurrentHashMap<>();

    /**
     * 存放各个下载任务的进度 <br/>
     */
    private static Map<String, Long> PROGRESS_MAP = new ConcurrentHashMap<>();

    private ThreadPoolExecutor downloadExecutor;//下载工厂，主要使用固定大小的线程池

    private DownloadHandler handler = new DownloadHandler();//下载处理

    /**
     * One callback shared by all downloads: each download call replaces it, so every key in flight
     * reports to the latest caller.
     */
    private OnFileDownloadCallBack downloadCallBack;

    private static HttpFileHandler fileDownloader;

    private HttpFileHandler() {
        super();
        downloadExecutor = (ThreadPoolExecutor) Executors.newFixedThreadPool(3);
    }

    /**
     * destroy clears this instance, so the next call builds a new handler with a fresh pool.
     */
    public static synchronized HttpFileHandler getInstance() {
        if (fileDownloader == null) {
            fileDownloader = new HttpFileHandler();
        }
        return fileDownloader;
    }

    public void setOnDownloadCallBack(OnFileDownloadCallBack callBack) {
        downloadCallBack = callBack;
    }



    public void stop(String threadKey) {
        // Only sets the flag; the worker sees it before writing its next 1024-byte chunk, leaves
        // the loop, and the partial file is deleted.
        STATUS_MAP.put(threadKey, STATUS_STOP);
    }

    public void stopAll() {
        for (String threadKey : STATUS_MAP.keySet()) {
            stop(threadKey);
        }

    }

    public void shutdown() {
        // After this, download still accepts calls but the pool rejects the task with
        // RejectedExecutionException, which FileHandler.asyncDownload passes to onFailed.
        downloadExecutor.shutdown();
    }

    public void destroy() {
        stopAll();
        if (downloadExecutor != null) {
            downloadExecutor.shutdown();
            downloadExecutor = null;
        }
        fileDownloader = null;
    }

    class DownloadHandler extends Handler {

        private DownloadHandler() {
            // Bound to the main looper so every callback runs on the UI thread, whichever worker
            // posted the message.
            super(Looper.getMainLooper());// 在主线程处理消息
        }

        @Override
        public void dispatchMessage(Message msg) {
            String threadKey = msg.getData().getString("threadKey");
            String filePath = msg.getData().getString("filePath");
            switch (msg.what) {
                case STATUS_RUNING:
                    if (STATUS_MAP.get(threadKey) == STATUS_RUNING || STATUS_MAP.get(threadKey) == STATUS_DONE) {
                        Message rPM = this.obtainMessage();
                        rPM.getData().putString("threadKey", threadKey);
                        rPM.getData().putString("filePath", filePath);
                        // When bytes read equal the content length, or the worker has already
                        // marked DONE, the next tick becomes STATUS_DONE; e.g. a length of 2048
                        // read as two 1024-byte chunks gives 2048 == 2048. A length of -1, sent
                        // when the server gives none, never matches, so only the DONE status ends
                        // such a download.
                        if (FILE_SIZE_MAP.get(threadKey).equals(PROGRESS_MAP.get(threadKey))
                                || STATUS_MAP.get(threadKey).equals(STATUS_DONE)) {
                            rPM.what = STATUS_DONE;
                        }
                        downloadCallBack.onProgress(PROGRESS_MAP.get(threadKey).intValue(), FILE_SIZE_MAP.get(threadKey).intValue());
                        // Re-posted every 100 ms; obtainMessage gives a message whose what is 0,
                        // i.e. another progress tick, unless it was set to STATUS_DONE above.
                        sendMessageDelayed(rPM, 100);
                    }
                    break;
                case STATUS_DONE:
                    downloadCallBack.onSuccess(threadKey, new File(filePath));
                    PROGRESS_MAP.remove(threadKey);
                    STATUS_MAP.remove(threadKey);
                    FILE_SIZE_MAP.remove(threadKey);
                    break;
                case STATUS_FAILED:
                    downloadCallBack.onFailed(new Exception(), threadKey);
                default:
                    break;
            }

        }
    }

    @Override
    public void upload(String id, File file, OnFileUploadCallBack onFileUploadCallBack) throws Exception {

    }

    @Override
    public void download(String saveName, String fid, final OnFileDownloadCallBack onFileDownloadCallBack) throws Exception {
        setOnDownloadCallBack(onFileDownloadCallBack);//设置回调
        final String threadKey = saveName;
        if (!FileUtil.isFileExist(fid)) {
            FileUtil.createDirFile(fid);//创建文件目录
        }
        final File file = new File(fid, saveName);
        downloadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                STATUS_MAP.put(threadKey, STATUS_RUNING);
                HttpURLConnection conn = null;
                InputStream is = null;
                FileOutputStream fos = null;
                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("threadKey", threadKey);
                bundle.putString("filePath", file.getAbsolutePath());// 把路径发送回去
                msg.setData(bundle);
                try {
                    // No separator is inserted: endpoint "E", bucket "B" and save name "a.apk"
                    // give "EBa.apk".
                    URL fileURL = new URL(BASEURL+ saveName);
                    conn = (HttpURLConnection) fileURL.openConnection();
                    FILE_SIZE_MAP.put(threadKey, Long.valueOf(conn.getContentLength()));
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        is = conn.getInputStream();
                        fos = new FileOutputStream(file);
                        long downloadSize = 0L;
                        // Size and progress are stored before the first tick is posted, so the
                        // poller finds both entries.
                        PROGRESS_MAP.put(threadKey, downloadSize);
                        handler.sendMessageDelayed(msg, 100);
                        byte[] buf = new byte[1024];
                        int numread = 0;
                        while ((numread = is.read(buf)) != -1) {
                            if (STATUS_MAP.get(threadKey) == STATUS_STOP) {
                                Message rPM = new Message();
                                rPM.what = STATUS_STOP;
                                handler.sendMessage(rPM);
                                break;
                            }
                            fos.write(buf, 0, numread);
                            downloadSize += numread;
                            PROGRESS_MAP.put(threadKey, downloadSize);
                        }
                    } else {
                        msg.what = STATUS_FAILED;
                        handler.sendMessage(msg);
                        // 请求失败时不标记为完成
                        return;
                    }
                } catch (Exception e) {
                    // Marking FAILED stops the poller and makes the check below delete the partial
                    // file.
                    STATUS_MAP.put(threadKey, STATUS_FAILED);
                    Message failMsg = new Message();
                    failMsg.what = STATUS_FAILED;
                    failMsg.setData(bundle);
                    // A new Message is used because msg may already be queued for polling, and
                    // Android refuses to enqueue a message that is still in use.
                    handler.sendMessage(failMsg);
                    e.printStackTrace();
                } finally {
                    // Each resource closes in its own try, so one that is null because an earlier
                    // step threw, or one that fails to close, does not skip the rest.
                    try {
                        conn.disconnect();
                    } catch (Exception e) {
                    }
                    try {
                        is.close();
                    } catch (Exception e) {
                    }
                    try {
                        fos.close();
                    } catch (Exception e) {
                    }
                }
                // Only a loop that ran to the end without a stop or an exception leaves RUNNING,
                // which the poller then reports as success.
                if (STATUS_MAP.get(threadKey) == STATUS_RUNING) {
                    STATUS_MAP.put(threadKey, STATUS_DONE);
                } else {
                    // 停止或失败时删除未下载完的文件，下次重新下载
                    file.delete();
                }
            }
        });
    }

    @Override
    public void init(Context applicationcontext, String endpoint, String bucket_name, String screctKey, String accessKey) {
        // Only endpoint and bucket_name are used; the keys are ignored.
        BASEURL = endpoint+bucket_name;
    }
}
