package cn.cyvovan.wmlive.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The process-wide handler of uncaught exceptions: it writes the crash (time, app version,
 * device and stack trace) to a file in the crash folder and then hands the exception on to the
 * handler that was the default before, so the platform still ends the process as usual.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";
    private static CrashHandler sInstance;

    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    public static synchronized CrashHandler getInstance() {
        if (sInstance == null) {
            sInstance = new CrashHandler();
        }
        return sInstance;
    }

    /**
     * Installs this handler as the default, keeping the present default to hand crashes on to.
     * A second call keeps the first previous handler, so the chain never points back at this one.
     */
    public void init(Context context) {
        // The application context is kept so that a process-wide handler does not hold on to an
        // Activity. The given context is the fallback when it has none.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // When this is already the default, taking it as the previous handler would make
        // uncaughtException call itself without end.
        if (current != this) {
            mDefaultHandler = current;
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            // The result is null when init was never called or the crash folder cannot be made.
            // The log is then skipped, but the exception is still handed on.
            File file = saveCrashInfo(thread, ex);
            Logger.e(TAG, "crash written to " + (file == null ? "nothing" : file.getAbsolutePath()));
        } catch (Throwable t) {
            // Writing must never hide the original crash.
            t.printStackTrace();
        }
        // When there was no default before init, the exception stops here once it has been
        // written.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    /**
     * Folder of the crash files: "crash" in the app's external files area, or in its internal
     * files area when there is no external storage.
     */
    public File getCrashDir() {
        if (mContext == null) {
            return null;
        }
        File base = mContext.getExternalFilesDir(null);
        if (base == null) {
            base = mContext.getFilesDir();
        }
        return new File(base, "crash");
    }

    private File saveCrashInfo(Thread thread, Throwable ex) throws IOException {
        File dir = getCrashDir();
        // Returns null rather than throwing, so a missing folder only costs the log.
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            return null;
        }
        Date now = new Date();
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(now);
        // The milliseconds in the name keep two crashes within the same second in separate files.
        File file = new File(dir, "crash-" + new SimpleDateFormat("yyyyMMdd-HHmmss-SSS", Locale.US).format(now) + ".log");

        StringBuilder sb = new StringBuilder();
        sb.append("time=").append(time).append('\n');
        try {
            PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            sb.append("versionName=").append(info.versionName).append('\n');
            sb.append("versionCode=").append(info.versionCode).append('\n');
        } catch (Exception e) {
            sb.append("version=unknown\n");
        }
        sb.append("model=").append(Build.MODEL).append('\n');
        sb.append("brand=").append(Build.BRAND).append('\n');
        sb.append("sdk=").append(Build.VERSION.SDK_INT).append('\n');
        sb.append("thread=").append(thread == null ? "" : thread.getName()).append('\n');
        Writer trace = new StringWriter();
        PrintWriter pw = new PrintWriter(trace);
        ex.printStackTrace(pw);
        pw.close();
        sb.append(trace.toString());

        // UTF-8 is named so that thread names and messages keep non-ASCII characters whatever the
        // platform default is.
        Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
        try {
            out.write(sb.toString());
        } finally {
            out.close();
        }
        return file;
    }
}
