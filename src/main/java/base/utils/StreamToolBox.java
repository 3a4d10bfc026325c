package base.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 流与文件的读写
 */
public class StreamToolBox {

    /** 写文件的进度回调，返回false时停止写入 */
    public interface OnWriteListener {
        boolean onWrite(long written);
    }

    public static byte[] loadByteArrayFromFile(String path) throws IOException {
        File file = new File(path);
        byte[] bytes = new byte[(int) file.length()];
        InputStream in = new FileInputStream(file);
        try {
            int off = 0;
            int n;
            while (off < bytes.length && (n = in.read(bytes, off, bytes.length - off)) > 0) {
                off += n;
            }
        } finally {
            in.close();
        }
        return bytes;
    }

    /**
     * 把流写入文件
     *
     * @param append   是否接在文件末尾（断点续传）
     * @param listener 可为null
     * @return 是否写完（监听返回false时为false）
     */
    public static boolean writeToFile(InputStream in, String path, boolean append, OnWriteListener listener) throws IOException {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        OutputStream out = new FileOutputStream(file, append);
        try {
            byte[] buf = new byte[8192];
            long written = 0;
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                written += n;
                if (listener != null && !listener.onWrite(written)) {
                    return false;
                }
            }
            return true;
        } finally {
            out.close();
        }
    }
}
