package base.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import base.utils.StreamToolBox;

/**
 * 下载管理：每个下载一个线程，HttpURLConnection读取并写入目标文件，在主线程回调进度和结果。
 */
public class ThinDownloadManager implements DownloadManager {
    private static ThinDownloadManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AtomicInteger idGenerator = new AtomicInteger();
    private final Set<DownloadRequest> requests = new HashSet<>();

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new ThinDownloadManager();
        }
        return instance;
    }

    @Override
    public int add(final DownloadRequest request) {
        request.setDownloadId(idGenerator.incrementAndGet());
        synchronized (requests) {
            requests.add(request);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(request);
            }
        }, "download-" + request.getDownloadId()).start();
        return request.getDownloadId();
    }

    @Override
    public void cancelAll() {
        synchronized (requests) {
            for (DownloadRequest request : requests) {
                request.cancel();
            }
            requests.clear();
        }
    }

    @Override
    public void finish(DownloadRequest request) {
        if (request == null) {
            return;
        }
        request.cancel();
        synchronized (requests) {
            requests.remove(request);
        }
    }

    private void download(final DownloadRequest request) {
        File file = new File(request.getDestinationURI().getPath());
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(request.getUri().toString()).openConnection();
            conn.setConnectTimeout(15 * 1000);
            conn.setReadTimeout(30 * 1000);
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                fail(request, ERROR_UNHANDLED_HTTP_CODE, "Unhandled HTTP response:" + code);
                return;
            }
            final long total = conn.getContentLength();
            InputStream in = conn.getInputStream();
            boolean done;
            try {
                done = StreamToolBox.writeToFile(in, file.getPath(), false, new StreamToolBox.OnWriteListener() {
                    private int lastProgress = -1;

                    @Override
                    public boolean onWrite(long written) {
                        int progress = total > 0 ? (int) (written * 100 / total) : 0;
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            progress(request, total, written, progress);
                        }
                        return !request.isCancelled();
                    }
                });
            } finally {
                in.close();
            }
            if (done) {
                complete(request);
            } else {
                file.delete();
            }
        } catch (IOException e) {
            file.delete();
            fail(request, ERROR_HTTP_DATA_ERROR, e.toString());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void progress(final DownloadRequest request, final long total, final long written, final int progress) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!request.isCancelled()) {
                    request.getDownloadListener().onProgress(request.getDownloadId(), total, written, progress);
                }
            }
        });
    }

    private void complete(final DownloadRequest request) {
        finishOnMain(request, new Runnable() {
            @Override
            public void run() {
                request.getDownloadListener().onDownloadComplete(request.getDownloadId());
            }
        });
    }

    private void fail(final DownloadRequest request, final int errorCode, final String errorMessage) {
        finishOnMain(request, new Runnable() {
            @Override
            public void run() {
                request.getDownloadListener().onDownloadFailed(request.getDownloadId(), errorCode, errorMessage);
            }
        });
    }

    /** 未被取消时在主线程回调结果并移除该下载 */
    private void finishOnMain(final DownloadRequest request, final Runnable callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!request.isCancelled()) {
                    finish(request);
                    callback.run();
                }
            }
        });
    }
}
