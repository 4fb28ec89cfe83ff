package com.meltavan.benefit.database;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class VideoDownDaoSession extends AbstractDaoSession {
    private final UserProfileDao userProfileDao;
    private final DaoConfig daoConfig;
    /**
     * Builds the only DAO from the config registered for UserProfileDao.class and ties it to
     * DownloadInfo.
     */
    public VideoDownDaoSession(Database db, IdentityScopeType identityScopeType,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> config) {
        super(db);

        daoConfig = config.get(UserProfileDao.class).clone();
        daoConfig.initIdentityScope(identityScopeType);

        userProfileDao = new UserProfileDao(daoConfig, this);

        registerDao(DownloadInfo.class, userProfileDao);
    }
    public void clear() {
        daoConfig.clearIdentityScope();
    }
    public UserProfileDao getUserProfileDao() { return userProfileDao; }
}
