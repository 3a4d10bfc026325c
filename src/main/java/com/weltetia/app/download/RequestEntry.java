package com.weltetia.app.download;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * ClientEngine的一次下载请求及其结果
 */
public class RequestEntry {
    private static final AtomicInteger ids = new AtomicInteger();

    /** 下载进度，在主线程回调 */
    public interface RequestListener {
        void onProgress(long downloaded, long total);
    }

    public String _url;
    public String _logId;
    /** 保存的文件路径 */
    public String _path;
    /** 0 下载到文件 */
    public int _type;
    /** 0 成功，1 网络异常，2 HTTP错误，5 304未修改 */
    public int _statusCode;
    /** 断点续传的起点 */
    public long start;
    public boolean isSuccess;
    public AdsCotroll _netController;
    public RequestListener _requestListener;

    public static String creatId() {
        return String.valueOf(ids.incrementAndGet());
    }

    public boolean isStop() {
        return _netController != null && _netController.isStop();
    }
}
