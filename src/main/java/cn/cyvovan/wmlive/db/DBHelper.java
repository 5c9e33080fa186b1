package cn.cyvovan.wmlive.db;

import android.content.Context;

import net.tsz.afinal.FinalDb;

/**
 * The push screens' database (covers, push settings and sources), one FinalDb for the whole
 * process. init opens it early from the main screen; getVzanLiveDb opens it on first use when
 * init has not run.
 */
public class DBHelper {

    /**
     * File name of the push database.
     */
    public static final String DB_NAME = "vzanlive.db";

    private static FinalDb sVzanLiveDb;

    public static synchronized void init(Context context) {
        if (sVzanLiveDb == null) {
            // The application context is held, so the process-wide database never keeps an
            // activity alive.
            sVzanLiveDb = FinalDb.create(context.getApplicationContext(), DB_NAME);
        }
    }

    public static synchronized FinalDb getVzanLiveDb(Context context) {
        // Calling init from here is safe because synchronized is re-entrant on the class, and the
        // database is created once.
        init(context);
        return sVzanLiveDb;
    }
}
