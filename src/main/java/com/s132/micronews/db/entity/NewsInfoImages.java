package com.s132.micronews.db.entity;

import org.greenrobot.greendao.DaoException;

import com.s132.micronews.db.dao.DaoSession;
import com.s132.micronews.db.dao.NewsInfoImagesDao;

/**
 * Image row pointing at its news item through NewsId. The resolved NewsInfo is cached together
 * with the key it was loaded for.
 */
public class NewsInfoImages {

    private Long ID;
    private Long NewsId;
    private String thumbnail;
    private String bmiddle;
    private Long newsInfo__resolvedKey;


    public NewsInfoImages() {
    }

    public NewsInfoImages(Long ID) {
        this.ID = ID;
    }

    public NewsInfoImages(Long ID, Long NewsId, String thumbnail, String bmiddle) {
        this.ID = ID;
        this.NewsId = NewsId;
        this.thumbnail = thumbnail;
        this.bmiddle = bmiddle;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getNewsInfoImagesDao() : null;
    }

    public Long getID() {
        return ID;
    }

    public void setID(Long ID) {
        this.ID = ID;
    }

    public Long getNewsId() {
        return NewsId;
    }

    public void setNewsId(Long NewsId) {
        this.NewsId = NewsId;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getBmiddle() {
        return bmiddle;
    }

    public void setBmiddle(String bmiddle) {
        this.bmiddle = bmiddle;
    }

    /** To-one relationship, resolved on first access. */
    public NewsInfo getNewsInfo() {
        Long __key = this.NewsId;
        // Reloads whenever NewsId differs from the key last resolved, so calling setNewsId alone
        // makes the next call query again. With NewsId null the check is always true.
        if (newsInfo__resolvedKey == null || !newsInfo__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            NewsInfo newsInfoNew = daoSession.getNewsInfoDao().load(__key);
            synchronized (this) {
                newsInfo = newsInfoNew;
            	newsInfo__resolvedKey = __key;
            }
        }
        return newsInfo;
    }

    public void setNewsInfo(NewsInfo newsInfo) {
        synchronized (this) {
            this.newsInfo = newsInfo;
            // Keeps the key and the cache in step, so getNewsInfo returns this object without a
            // query. A null argument leaves the key null, so the next get queries again.
            NewsId = newsInfo == null ? null : newsInfo.getId();
            newsInfo__resolvedKey = NewsId;
        }
    }

    /** Convenient call for the DAO's delete.
     Entity must be attached to an entity context.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for the DAO's update.
     Entity must be attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Convenient call for the DAO's refresh.
     Entity must be attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }
    /**
     * Declared after the methods that use it. Being transient, it stays out of any serialized
     * form.
     */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient NewsInfoImagesDao myDao;
    private NewsInfo newsInfo;

}
