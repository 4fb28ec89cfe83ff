/*
 * Gives one session over the database that owns a DownloadInfoDao. The DAO is built from a private
 * copy of the master's config, so its identity cache belongs to this session alone. clear empties
 * that cache and leaves the rows in the database untouched.
 */
package com.meltavan.benefit.database;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class VideoDownDaoSession extends AbstractDaoSession {
    private final DownloadInfoDao downloadInfoDao;
    private final DaoConfig daoConfig;
    /**
     * Builds the only DAO from the config registered for DownloadInfoDao.class and ties it to
     * DownloadInfo.
     */
    public VideoDownDaoSession(Database db, IdentityScopeType identityScopeType,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> config) {
        super(db);

        // The clone keeps this session's identity scope off the master's shared config. If
        // DownloadInfoDao.class was not registered, get returns null and this line throws.
        daoConfig = config.get(DownloadInfoDao.class).clone();
        daoConfig.initIdentityScope(identityScopeType);

        downloadInfoDao = new DownloadInfoDao(daoConfig, this);

        registerDao(DownloadInfo.class, downloadInfoDao);
    }
    public void clear() {
        daoConfig.clearIdentityScope();
    }
    public DownloadInfoDao getDownloadInfoDao() { return downloadInfoDao; }
}
