/*
 * Keeps one process-wide greenDAO session over the file gy.db and hands out its DownloadInfoDao.
 * The holder class builds the instance on first access. getInstance().init(context) must run
 * before getDownloadInfoDao, and each later init opens a new helper and replaces the session.
 */
package com.meltavan.benefit.database;

import android.content.Context;

import org.greenrobot.greendao.database.Database;

public class DatabaseManager {
    private VideoDownDaoSession session = null;
    private DownloadInfoDao downloadInfoDao = null;

    private static final class SingletonHolder {
        private static final DatabaseManager INSTANCE = new DatabaseManager();
    }

    /**
     * Runs initDatabase on this instance and returns the singleton. getDownloadInfoDao returns null
     * until this has run.
     */
    public DatabaseManager init(Context context){
        initDatabase(context);
        return SingletonHolder.INSTANCE;
    }

    public static DatabaseManager getInstance(){
        return SingletonHolder.INSTANCE;
    }

    private DatabaseManager() {}

    private void initDatabase(Context context){
        // This helper creates the table on a new file, but unlike SchemaUpgradeHelper it has no
        // drop-and-recreate step on a version change.
        Database database = new DatabaseHelper(context,"gy.db").getWritableDb();
        session = new VideoDownDaoMaster(database).newSession();
        downloadInfoDao = session.getDownloadInfoDao();
    }

    public final DownloadInfoDao getDownloadInfoDao() {
        return downloadInfoDao;
    }
}
