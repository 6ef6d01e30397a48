/*
 * Carries one news row together with its images, and can act on its own row once attached to a DAO
 * session. __setDaoSession stores the session and takes the news DAO from it. getImages then uses
 * the session to query images by this entity's Id, and delete, update and refresh forward to the
 * stored DAO. Until a session is attached, those calls throw DaoException, while the plain getters
 * and setters work on any instance. The image list is cached per instance, so callers must call
 * resetImages to see rows changed after the first load.
 */
package com.s132.micronews.db.entity;

import com.s132.micronews.db.dao.DaoSession;
import com.s132.micronews.db.dao.NewsInfoDao;

import org.greenrobot.greendao.DaoException;

import java.util.List;

public class NewsEntity {

    private Long Id;
    private String Title;
    private String Body;
    private String Link;
    private String Src;
    private Integer Category;
    private Boolean IncludeImage;
    private Integer FavoriteCount;
    private Integer CommentsCount;
    private Integer AttitudesCount;
    private java.util.Date CreateDate;
    private Boolean isSupport;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient NewsInfoDao myDao;

    /**
     * Cached image list; null means not loaded yet, which makes the next getImages call query for
     * it.
     */
    private List<NewsImageEntity> images;

    public NewsEntity() {
    }

    public NewsEntity(Long Id) {
        this.Id = Id;
    }

    /**
     * Takes every column in field order; the image cache and the session are left null, so the
     * instance starts detached.
     */
    public NewsEntity(Long Id, String Title, String Body, String Link, String Src, Integer Category, Boolean IncludeImage, Integer FavoriteCount, Integer CommentsCount, Integer AttitudesCount, java.util.Date CreateDate, Boolean isSupport) {
        this.Id = Id;
        this.Title = Title;
        this.Body = Body;
        this.Link = Link;
        this.Src = Src;
        this.Category = Category;
        this.IncludeImage = IncludeImage;
        this.FavoriteCount = FavoriteCount;
        this.CommentsCount = CommentsCount;
        this.AttitudesCount = AttitudesCount;
        this.CreateDate = CreateDate;
        this.isSupport = isSupport;
    }

    /**
     * Passing null detaches the entity: the session and the DAO both become null, so later
     * relation loads and row operations throw.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getNewsInfoDao() : null;
    }

    public Long getId() {
        return Id;
    }

    public void setId(Long Id) {
        this.Id = Id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getBody() {
        return Body;
    }

    public void setBody(String Body) {
        this.Body = Body;
    }

    public String getLink() {
        return Link;
    }

    public void setLink(String Link) {
        this.Link = Link;
    }

    public String getSrc() {
        return Src;
    }

    public void setSrc(String Src) {
        this.Src = Src;
    }

    public Integer getCategory() {
        return Category;
    }

    public void setCategory(Integer Category) {
        this.Category = Category;
    }

    public Boolean getIncludeImage() {
        return IncludeImage;
    }

    public void setIncludeImage(Boolean IncludeImage) {
        this.IncludeImage = IncludeImage;
    }

    public Integer getFavoriteCount() {
        return FavoriteCount;
    }

    public void setFavoriteCount(Integer FavoriteCount) {
        this.FavoriteCount = FavoriteCount;
    }

    public Integer getCommentsCount() {
        return CommentsCount;
    }

    public void setCommentsCount(Integer CommentsCount) {
        this.CommentsCount = CommentsCount;
    }

    public Integer getAttitudesCount() {
        return AttitudesCount;
    }

    public void setAttitudesCount(Integer AttitudesCount) {
        this.AttitudesCount = AttitudesCount;
    }

    public java.util.Date getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(java.util.Date CreateDate) {
        this.CreateDate = CreateDate;
    }

    public Boolean getIsSupport() {
        return isSupport;
    }

    public void setIsSupport(Boolean isSupport) {
        this.isSupport = isSupport;
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List<NewsImageEntity> getImages() {
        // A list set through setImages is returned as is, even with no session attached; only a
        // missing list needs the session.
        if (images == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock, so two threads may both query; the recheck inside
            // keeps whichever list was stored first and drops the other.
            List<NewsImageEntity> imagesNew = daoSession.getNewsInfoImagesDao()._queryNewsInfo_Images(Id);
            synchronized (this) {
                if(images == null) {
                    images = imagesNew;
                }
            }
        }
        return images;
    }

    /**
     * Replaces the cache directly without touching the database; getImages returns this list until
     * resetImages clears it.
     */
    public void setImages(List<NewsImageEntity> images) {
        this.images = images;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetImages() {
        images = null;
    }

    /** Deletes this entity through its DAO. Entity must be attached to a DAO context. */
    public void delete() {
        // myDao is set only by __setDaoSession, so these row operations need that call first.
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
