/*
 * Ties the video download table to greenDAO by registering DownloadInfoDao's config, creating and
 * dropping that table, and building sessions over a database. The open helpers pass VERSION to the
 * platform helper, which calls onCreate for a new file and onUpgrade when the stored version is
 * older. CreateTablesOpenHelper only creates tables. SchemaUpgradeHelper drops and recreates them
 * on upgrade, which loses every stored row. openSession runs helper, writable database, master and
 * session in one call.
 */
package com.meltavan.benefit.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * 主类，入口。
 * 主要相应数据库的创建、升级以及提供了{@link VideoDownDaoSession}的管理。
 */
public class VideoDownDaoMaster extends AbstractDaoMaster {

    /** 当前数据库版本 */
    public static final int VERSION = 1;

    /**
     * 简单帮助类，方便使用
     */
    public static abstract class CreateTablesOpenHelper extends DatabaseOpenHelper {
        public CreateTablesOpenHelper(Context context, String name) {
            // Passing VERSION here lets the platform helper compare it with the version stored in
            // the file and decide between onCreate and onUpgrade.
            super(context, name, VERSION);
        }

        public CreateTablesOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // ifNotExists is false because onCreate runs only when the file has no schema yet.
            Log.i("greenDAO", "Creating tables for schema version " + VERSION);
            //创建表
            createAllTables(db, false);
        }
    }

    /**
     * 定制升级
     */
    public static class SchemaUpgradeHelper extends CreateTablesOpenHelper{

        public SchemaUpgradeHelper(Context context, String name) {
            super(context, name);
        }

        public SchemaUpgradeHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // ifExists true on the drop keeps the upgrade from failing when the table was never
            // created.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion
                    + " by dropping all tables");
            //升级时，删除老表，重新创建
            dropAllTables(db, true);
            // Recreates the empty table after the drop, so the upgraded database starts with no
            // rows.
            onCreate(db);
        }
    }

    /** 创建所有表 */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each DAO registered in the constructor needs a matching create here and a drop in
        // dropAllTables. The schema has the one table.
        DownloadInfoDao.createTable(db, ifNotExists);
    }

    /** 删除所有表 */
    public static void dropAllTables(Database db, boolean ifExists) {
        DownloadInfoDao.dropTable(db, ifExists);
    }

    /**
     * Uses SchemaUpgradeHelper, so a later change of VERSION wipes the stored download rows when a
     * session is opened this way.
     */
    public static VideoDownDaoSession openSession(Context context, String name) {
        SchemaUpgradeHelper helper = new SchemaUpgradeHelper(context, name);
        Database db = helper.getWritableDb();
        VideoDownDaoMaster master = new VideoDownDaoMaster(db);
        return master.newSession();
    }

    public VideoDownDaoMaster(Database db) {
        super(db, VERSION);
        // VideoDownDaoSession looks its config up by DownloadInfoDao.class, so this class must be
        // passed here.
        registerDaoClass(DownloadInfoDao.class);
    }

    public VideoDownDaoMaster(SQLiteDatabase db) {
        // Wraps a raw platform database in greenDAO's Database interface and then registers the
        // DAO the same way.
        this(new StandardDatabase(db));
    }

    public VideoDownDaoSession newSession() {
        // The Session identity scope caches loaded entities by key, so repeated loads in one
        // session return the same object until the session's clear.
        return new VideoDownDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public VideoDownDaoSession newSession(IdentityScopeType type) {
        return new VideoDownDaoSession(db, type, daoConfigMap);
    }
}
