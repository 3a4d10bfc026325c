package base.utils;

import java.io.File;

import base.app.BaseApplication;

/**
 * 应用文件存放路径
 */
public class FilePathSelector {
    /** 只用外部存储（SD卡） */
    public static final int SPACE_ONLY_EXTERNAL = 1;

    /**
     * @param fileName 为null时返回目录
     * @return 路径；存储不可用时为null
     */
    public static String getPath(int space, String dir, String fileName) {
        File root = BaseApplication.getBaseContext().getExternalFilesDir(null);
        if (root == null) {
            return null;
        }
        File folder = new File(root, dir);
        folder.mkdirs();
        return fileName == null ? folder.getAbsolutePath() : new File(folder, fileName).getAbsolutePath();
    }
}
