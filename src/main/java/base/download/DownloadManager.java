package base.download;

/**
 * 文件下载管理
 */
public interface DownloadManager {
    int ERROR_UNHANDLED_HTTP_CODE = 1002;
    int ERROR_HTTP_DATA_ERROR = 1004;

    /** 开始下载，返回下载id */
    int add(DownloadRequest request);

    /** 取消全部下载（被取消的下载不再回调） */
    void cancelAll();

    /** 取消并移除一个下载 */
    void finish(DownloadRequest request);
}
