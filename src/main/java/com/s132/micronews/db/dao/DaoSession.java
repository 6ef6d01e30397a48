/*
 * Gives one DAO per entity, each bound to this session's database and to an identity scope chosen
 * at creation. The constructor clones each DAO's config from the DaoMaster map before setting its
 * scope, so the scope set here belongs to this session alone. It then registers each DAO under its
 * entity class so that the generic AbstractDaoSession methods can find it. The getters return the
 * same DAO instance for the whole life of the session.
 */
package com.s132.micronews.db.dao;

import com.s132.micronews.db.entity.CategoriesInfo;
import com.s132.micronews.db.entity.CommentInfo;
import com.s132.micronews.db.entity.NewsInfo;
import com.s132.micronews.db.entity.NewsInfoImages;
import com.s132.micronews.db.entity.UserInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds one DAO per entity, all on the database of the DaoMaster that made this session.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Final and set once in the constructor; NewsInfoDao also keeps a back reference to this
     * session and passes it to its entities.
     */
    private final UserInfoDao userInfoDao;
    private final NewsInfoDao newsInfoDao;
    private final NewsInfoImagesDao newsInfoImagesDao;
    private final CommentInfoDao commentInfoDao;
    private final CategoriesInfoDao categoriesInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);
        // Each DAO gets its config from config() below, which needs an entry in the map for that
        // DAO class or the clone throws NullPointerException.
        userInfoDao = new UserInfoDao(config(daoConfigMap, UserInfoDao.class, type), this);
        newsInfoDao = new NewsInfoDao(config(daoConfigMap, NewsInfoDao.class, type), this);
        newsInfoImagesDao = new NewsInfoImagesDao(config(daoConfigMap, NewsInfoImagesDao.class, type), this);
        commentInfoDao = new CommentInfoDao(config(daoConfigMap, CommentInfoDao.class, type), this);
        categoriesInfoDao = new CategoriesInfoDao(config(daoConfigMap, CategoriesInfoDao.class, type), this);

        // Maps entity class to DAO for AbstractDaoSession's generic calls such as insert(Object);
        // an entity class not registered here cannot go through them.
        registerDao(UserInfo.class, userInfoDao);
        registerDao(NewsInfo.class, newsInfoDao);
        registerDao(NewsInfoImages.class, newsInfoImagesDao);
        registerDao(CommentInfo.class, commentInfoDao);
        registerDao(CategoriesInfo.class, categoriesInfoDao);
    }

    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap,
            Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        // Cloned so that the identity scope set up next belongs to this session, leaving the
        // master's config unchanged for later sessions.
        DaoConfig daoConfig = daoConfigMap.get(daoClass).clone();
        // With IdentityScopeType.None, the default of newSession(), there is no cache, and every
        // load builds a fresh entity.
        daoConfig.initIdentityScope(type);
        return daoConfig;
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

    public NewsInfoDao getNewsInfoDao() {
        return newsInfoDao;
    }

    public NewsInfoImagesDao getNewsInfoImagesDao() {
        return newsInfoImagesDao;
    }

    public CommentInfoDao getCommentInfoDao() {
        return commentInfoDao;
    }

    public CategoriesInfoDao getCategoriesInfoDao() {
        return categoriesInfoDao;
    }
}
