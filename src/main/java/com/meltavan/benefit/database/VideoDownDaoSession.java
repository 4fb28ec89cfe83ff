package com.meltavan.benefit.database;

import java.util.Map;

public class VideoDownDaoSession extends org.greenrobot.a.c_2 {
    private final UserProfileDao userProfileDao;
    private final org.greenrobot.a.g.a_2 daoConfig;
    /**
     * Builds the only DAO from the config registered for UserProfileDao.class and ties it to
     * DownloadInfo.
     */
    public VideoDownDaoSession(org.greenrobot.a.d.a_2 db, org.greenrobot.a.f.d_2 identityScopeType,
            Map<Class<? extends org.greenrobot.a.a_2<?, ?>>, org.greenrobot.a.g.a_2> config) {
        super(db);

        daoConfig = config.get(UserProfileDao.class).a();
        daoConfig.a(identityScopeType);

        userProfileDao = new UserProfileDao(daoConfig, this);

        a(DownloadInfo.class, userProfileDao);
    }
    public void clear() {
        daoConfig.c();
    }
    public UserProfileDao getUserProfileDao() { return userProfileDao; }
}
