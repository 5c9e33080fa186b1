/*
 * Tells whether the running process is the app's main one: it finds this process's name in the
 * ActivityManager's list of running app processes and compares it with the package name.
 */
package com.vellevik.core.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

public class ProcessUtil {

    /**
     * 当前进程是否是应用主进程（进程名等于包名）。推送等服务跑在 ":xxx" 子进程里时返回 false。
     */
    public static boolean isCurMainProcess(Context context) {
        String name = getCurProcessName(context);
        // 读不到进程名时按主进程处理，以免应用什么都不初始化
        return name == null || name.equals(context.getPackageName());
    }

    /**
     * Matches Process.myPid() against each running entry. It gives null when the service, the list
     * or a matching pid is missing.
     */
    private static String getCurProcessName(Context context) {
        int pid = Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }
}
