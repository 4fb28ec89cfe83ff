/*
 * Converts between DownloadInfo objects and rows for greenDAO's AbstractDao. Writes go through one
 * of two bindValues overloads, which fill thirteen statement parameters field by field. Reads go
 * through readKey and the two readEntity methods, which take the same thirteen columns from a
 * cursor starting at a given offset. After an insert, updateKeyAfterInsert copies the new rowid
 * into the entity, and getKey and hasKey then report it. createTable and dropTable are static and
 * act on the database directly, so the table must exist before any instance reads or writes.
 */
package com.meltavan.benefit.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps DownloadInfo to table video_down, keyed by a Long in column _id. The column order must
 * match across createTable, both bind methods, both cursor readers and Properties. A bind index is
 * the column ordinal plus one.
 */
public class DownloadInfoDao extends AbstractDao<DownloadInfo, Long> {

    /**
     * The same name is also written out literally in createTable and dropTable, and all three must
     * agree.
     */
    public static final String TABLENAME = "video_down";

    /**
     * Fills the statement with the same indexes as the SQLiteStatement overload below. Keep the
     * two in step when a column is added.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DownloadInfo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive fields are always bound because their columns are NOT NULL. Null strings and a
        // null id are skipped instead.
        stmt.bindLong(2, entity.getThreadId());

        // An empty url string is bound as '' and reads back as '', not null; only a Java null
        // becomes NULL.
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
        // total and progress are long fields and are bound unchanged. threadId, startPos, endPos
        // and compeleteSize are ints that widen to long here and come back through getInt, so
        // those four columns must hold int-range values.
        stmt.bindLong(4, entity.getTotal());
        stmt.bindLong(5, entity.getProgress());

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(6, fileName);
        }
        stmt.bindLong(7, entity.getStartPos());
        stmt.bindLong(8, entity.getEndPos());
        stmt.bindLong(9, entity.getCompeleteSize());

        String courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindString(10, courseId);
        }

        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(11, courseName);
        }
        // Stored as 1 or 0. The readers treat any non-zero value as true.
        stmt.bindLong(12, entity.getIsCompelete() ? 1L : 0L);

        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(13, imgUrl);
        }
    }

    public DownloadInfoDao(DaoConfig config) {
        super(config);
    }

    public DownloadInfoDao(DaoConfig config, VideoDownDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing false makes the statement fail when the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The IF NOT EXISTS form lets this run against a file that already holds the table without
        // failing.
        db.execSQL("CREATE TABLE " + constraint + "\"video_down\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"THREAD_ID\" INTEGER NOT NULL ," + // 1: threadId
                "\"URL\" TEXT," + // 2: url
                "\"TOTAL\" INTEGER NOT NULL ," + // 3: total
                "\"PROGRESS\" INTEGER NOT NULL ," + // 4: progress
                "\"FILE_NAME\" TEXT," + // 5: fileName
                "\"START_POS\" INTEGER NOT NULL ," + // 6: startPos
                "\"END_POS\" INTEGER NOT NULL ," + // 7: endPos
                "\"COMPELETE_SIZE\" INTEGER NOT NULL ," + // 8: compeleteSize
                "\"COURSE_ID\" TEXT," + // 9: courseId
                "\"COURSE_NAME\" TEXT," + // 10: courseName
                "\"IS_COMPELETE\" INTEGER NOT NULL ," + // 11: isCompelete
                "\"IMG_URL\" TEXT);"); // 12: imgUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table throws; with true it does nothing. Either
        // way, every stored download row is lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"video_down\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DownloadInfo entity) {
        // Bindings are cleared first so a skipped null field stays NULL and does not carry over
        // the previous row's value.
        stmt.clearBindings();

        // A null id leaves the INTEGER PRIMARY KEY parameter NULL, so SQLite assigns the next
        // rowid on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getThreadId());

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
        stmt.bindLong(4, entity.getTotal());
        stmt.bindLong(5, entity.getProgress());

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(6, fileName);
        }
        stmt.bindLong(7, entity.getStartPos());
        stmt.bindLong(8, entity.getEndPos());
        stmt.bindLong(9, entity.getCompeleteSize());

        String courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindString(10, courseId);
        }

        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(11, courseName);
        }
        stmt.bindLong(12, entity.getIsCompelete() ? 1L : 0L);

        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(13, imgUrl);
        }
    }

    /**
     * Key from column offset+0, or null when that column is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets this read a row whose video_down columns start after other columns; with
        // offset 4, the key comes from cursor column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new entity from the row starting at offset. The argument order must follow the
     * DownloadInfo constructor. threadId, startPos, endPos and compeleteSize are int fields, so
     * they are read with getInt, while total and progress use getLong.
     */
    @Override
    public DownloadInfo readEntity(Cursor cursor, int offset) {
        DownloadInfo entity = new DownloadInfo(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // threadId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // url
                cursor.getLong(offset + 3), // total
                cursor.getLong(offset + 4), // progress
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // fileName
                cursor.getInt(offset + 6), // startPos
                cursor.getInt(offset + 7), // endPos
                cursor.getInt(offset + 8), // compeleteSize
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // courseId
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // courseName
                cursor.getShort(offset + 11) != 0, // isCompelete
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // imgUrl
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DownloadInfo entity, int offset) {
        // Overwrites every field of an existing entity in place, nulls included, so nothing from
        // its earlier state survives. With offset 3, id comes from column 3 and imgUrl from column
        // 15.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setThreadId(cursor.getInt(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTotal(cursor.getLong(offset + 3));
        entity.setProgress(cursor.getLong(offset + 4));
        entity.setFileName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStartPos(cursor.getInt(offset + 6));
        entity.setEndPos(cursor.getInt(offset + 7));
        entity.setCompeleteSize(cursor.getInt(offset + 8));
        entity.setCourseId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCourseName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // IS_COMPELETE is declared NOT NULL, so no isNull check is made before getShort.
        entity.setIsCompelete(cursor.getShort(offset + 11) != 0);
        entity.setImgUrl(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DownloadInfo entity, long rowId) {
        // Writes the rowid that SQLite assigned back into the entity and returns it as the key, so
        // later updates and deletes of this object can find its row.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(DownloadInfo entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DownloadInfo entity) {
        // True once the caller has set an id, or an insert has filled it through
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Each ordinal equals the cursor offset used above, and each column name matches createTable.
     * Only id is flagged true, in line with the primary key.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag mark id as the primary key, stored in column _id rather than
         * ID.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property threadId = new Property(1, int.class, "threadId", false, "THREAD_ID");
        public final static Property url = new Property(2, String.class, "url", false, "URL");
        public final static Property total = new Property(3, long.class, "total", false, "TOTAL");
        public final static Property progress = new Property(4, long.class, "progress", false, "PROGRESS");
        public final static Property fileName = new Property(5, String.class, "fileName", false, "FILE_NAME");
        public final static Property startPos = new Property(6, int.class, "startPos", false, "START_POS");
        public final static Property endPos = new Property(7, int.class, "endPos", false, "END_POS");
        /**
         * The property and column keep the spellings compeleteSize and COMPELETE_SIZE, and queries
         * must use these exact names.
         */
        public final static Property compeleteSize = new Property(8, int.class, "compeleteSize", false, "COMPELETE_SIZE");
        public final static Property courseId = new Property(9, String.class, "courseId", false, "COURSE_ID");
        public final static Property courseName = new Property(10, String.class, "courseName", false, "COURSE_NAME");
        /**
         * Declared boolean although the column type is INTEGER; the conversion happens only in the
         * bind and read methods.
         */
        public final static Property isCompelete = new Property(11, boolean.class, "isCompelete", false, "IS_COMPELETE");
        public final static Property imgUrl = new Property(12, String.class, "imgUrl", false, "IMG_URL");
    }

}
