/*
 * Opens a database file by name at schema version VERSION and, when the file is new, creates the
 * download table through VideoDownDaoMaster; it adds no upgrade handling of its own.
 */
package com.meltavan.benefit.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;

public class DatabaseHelper extends VideoDownDaoMaster.CreateTablesOpenHelper{
    public DatabaseHelper(Context context, String name) {
        super(context, name);
    }

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onCreate(Database db) {
        super.onCreate(db);
    }
}
