/*
 * Front door for background file downloads. init records the application context and configures
 * the handler chosen by a type string. asyncDownload checks the network, reports a file already
 * present locally at once, or hands the work to that handler on a shared static pool. The handler
 * is looked up through FileHandlerFactory on every call, so the same type string must be passed to
 * init and asyncDownload, and results reach the caller only through the OnFileDownloadCallBack
 * methods.
 */
package com.dalnovex.cncotton.upgrade;

import android.content.Context;

import com.dalnovex.cncotton.common.util.NetWorkUtil;

import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 文件处理器.
 * <p>Note：主要用来处理文件的下载及上传，主要目的，屏蔽上层调用者可以通过文件处理器上下传文件，</p>负责调用其他工具
 * <p>1、采用线程池控制并发</p>
 */
public class FileHandler {

    private static Context applicationContext;

    private static BlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
    /**
     * With an unbounded queue the pool never starts its third thread; tasks beyond the two core
     * threads wait in the queue.
     */
    private static ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 3, 20, TimeUnit.SECONDS, queue);

    public static String TYPE_HTTP = "http";

    public interface OnFileUploadCallBack {
        public void onSuccess(String id, File file);
        public void onProgress(int byteCount, int totalSize);
        public void onFailed(Exception e, String id);
    }

    public interface OnFileDownloadCallBack {
        public void onSuccess(String saveName, File file);
        public void onProgress(int downloadSize, int totalSize);
        public void onFailed(Exception e, String id);
    }

    public interface IWebFileHander {
        void upload(String id, File file, OnFileUploadCallBack callBack) throws Exception;
        void download(String saveName, String fid, OnFileDownloadCallBack callBack) throws Exception;
        void init(Context applicationcontext, String endpoint, String bucket_name, String screctKey, String accessKey);
    }

    /**
     * 初始化文件处理器
     * @param applicationcontext 上下文
     * @param ossHostId oss服务器地址hostid地址
     * @param bucket_name bucket name
     * @param screctKey 秘钥
     * @param accessKey 访问id
     */
    public static void init(String filehandlerType,Context applicationcontext, String ossHostId, String bucket_name, String screctKey, String accessKey) {
        applicationContext = applicationcontext;
        // filehandlerType must equal TYPE_HTTP, the only type getFileUploader resolves; for any
        // other value it returns null.
        FileHandlerFactory.getFileUploader(filehandlerType).init(applicationcontext, ossHostId, bucket_name, screctKey, accessKey);
    }

    /**
     * 带线程池的方式下载文件
     *
     * @param saveName    保存名字
     * @param fid         下载目录
     * @param callBack    回调函数
     */
    public static void asyncDownload(final String filehandlerType, final String saveName, final String fid, final OnFileDownloadCallBack callBack) {
        // applicationContext comes from init, so init must run before the first download.
        if (!NetWorkUtil.netWorkAvailable(applicationContext)) {
            callBack.onFailed(new NetWorkDisableException("网络不可用"), saveName);
        } else {
            final File file = new File(fid, saveName);
            if (file.exists()) {//文件已经存在，直接成功回调
                callBack.onSuccess(saveName, file);
                // Reported after onSuccess, with both values equal to the file length, i.e. 100%.
                callBack.onProgress(Long.valueOf(file.length()).intValue(), Long.valueOf(file.length()).intValue());
            } else {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // This thread only prepares the directory and queues the transfer on
                            // the handler's own pool; anything thrown while doing so, including a
                            // null handler or a rejected task, arrives as onFailed.
                            FileHandlerFactory.getFileUploader(filehandlerType).download(saveName, fid, callBack);
                        } catch (Exception e) {
                            if (callBack != null) {
                                callBack.onFailed(e, saveName);
                            }
                        }
                    }
                });
            }
        }
    }

}
