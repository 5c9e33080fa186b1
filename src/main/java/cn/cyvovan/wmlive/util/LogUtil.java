/*
 * Builds log paths under external storage and appends messages to a daily text file through
 * FileUtil. LOG_NAME is fixed when the class is first loaded, so the date in the file name is the
 * date of that moment, and later changes to BASE_DIRECTORY do not alter it.
 */
package cn.cyvovan.wmlive.util;

import android.os.Environment;

import com.vellevik.utils.FileUtil;
import com.vellevik.utils.TimeUtil;

import java.io.File;
import java.io.IOException;

public class LogUtil {
    public static String                BASE_DIRECTORY = "VZan";
    private static final String         SDPath         = Environment.getExternalStorageDirectory()
            .getPath();
    public static final String          APP_Path       = SDPath + "/Vzan";// sd卡内app目录
    public static final String          LOG_Path       = APP_Path + "/Log";
    /**
     * Declared before LOG_NAME and LOG_DIRECTORY because static fields initialize in order, and
     * getBaseDir reads it while they are being built.
     */
    public static File                  SD_DIR         = Environment.getExternalStorageDirectory();
    /**
     * Resolves to <external storage>/VZan/log/<yyyyMMdd>_log.txt, with the date formatted when the
     * class loads.
     */
    private static final String         LOG_NAME       = String.format("%s%s%s%s", getLogName(), File.separator,
            TimeUtil.getNowTimeWithFormat("yyyyMMdd"), "_log.txt");
    public static String                LOG_DIRECTORY  = getBaseDir() + File.separator + "Log";

    /**
     * 基础目录地址
     * </br> 该方法 路径是不存在的
     *
     * @return 基础目录地址
     */
    public static String getBaseDir() {
        return SD_DIR + File.separator + BASE_DIRECTORY;
    }

    public static String getLogName() {
        return getBaseDir() + File.separator + "log";
    }

    public static void writeLog(String msg) {
        try {
            // An IOException is printed and swallowed, so callers never see a failed write.
            FileUtil.createAndWrite2Text(msg, LOG_NAME);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
