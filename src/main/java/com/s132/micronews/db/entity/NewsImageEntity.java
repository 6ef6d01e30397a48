/*
 * Holds one image of a news item and loads the owning news lazily through an attached DAO session.
 * NewsId is the link: getNewsInfo loads the news with that key and caches it together with the key
 * it was loaded for. setNewsInfo writes the object, NewsId and that key at once. delete, update
 * and refresh forward to the image DAO and throw DaoException until __setDaoSession attaches a
 * session.
 */
package com.s132.micronews.db.entity;

import com.s132.micronews.db.dao.DaoSession;
import com.s132.micronews.db.dao.NewsInfoImagesDao;

import org.greenrobot.greendao.DaoException;

public class NewsImageEntity {

    private Long ID;
    private Long NewsId;
    private String thumbnail;
    private String bmiddle;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient NewsInfoImagesDao myDao;

    private NewsEntity newsInfo;
    /**
     * Key that the cached newsInfo belongs to; when it differs from NewsId, the cache is stale.
     */
    private Long newsInfo__resolvedKey;

    public NewsImageEntity() {
    }

    public NewsImageEntity(Long ID) {
        this.ID = ID;
    }

    public NewsImageEntity(Long ID, Long NewsId, String thumbnail, String bmiddle) {
        this.ID = ID;
        this.NewsId = NewsId;
        this.thumbnail = thumbnail;
        this.bmiddle = bmiddle;
    }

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
    public NewsEntity getNewsInfo() {
        Long __key = this.NewsId;
        // Reloads whenever NewsId has changed since the last load: resolved for 7, then
        // setNewsId(9), so 7 differs from 9 and news 9 is loaded. A null NewsId leaves the
        // resolved key null, so every call loads again.
        if (newsInfo__resolvedKey == null || !newsInfo__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The load runs outside the lock; the lock only keeps the object and its key paired.
            NewsEntity newsInfoNew = daoSession.getNewsInfoDao().load(__key);
            synchronized (this) {
                newsInfo = newsInfoNew;
            newsInfo__resolvedKey = __key;
            }
        }
        return newsInfo;
    }

    public void setNewsInfo(NewsEntity newsInfo) {
        synchronized (this) {
            this.newsInfo = newsInfo;
            // Passing null clears NewsId too, and the resolved key then stays null.
            NewsId = newsInfo == null ? null : newsInfo.getId();
            newsInfo__resolvedKey = NewsId;
        }
    }

    /** Deletes this entity through its DAO. Entity must be attached to a DAO context. */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.delete(this);
    }

    /** Updates this entity through its DAO. Entity must be attached to a DAO context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.update(this);
    }

    /** Refreshes this entity through its DAO. Entity must be attached to a DAO context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.refresh(this);
    }

}
