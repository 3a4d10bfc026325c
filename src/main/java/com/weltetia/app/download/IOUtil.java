package com.weltetia.app.download;

import java.io.IOException;
import java.io.InputStream;

import base.utils.StreamToolBox;

public class IOUtil {

    /**
     * 把响应写入文件：start大于0时接在文件末尾（断点续传），在主线程回调进度，请求被中止时停止
     *
     * @return 是否写完
     */
    public static boolean readAsFile(InputStream in, String path, final RequestEntry.RequestListener listener,
                                     final RequestEntry requestEntry, long contentLength) throws IOException {
        final long start = requestEntry.start;
        final long total = start + contentLength;
        return StreamToolBox.writeToFile(in, path, start > 0, new StreamToolBox.OnWriteListener() {
            @Override
            public boolean onWrite(final long written) {
                if (listener != null) {
                    DownHelper.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onProgress(start + written, total);
                        }
                    });
                }
                return !requestEntry.isStop();
            }
        });
    }
}
