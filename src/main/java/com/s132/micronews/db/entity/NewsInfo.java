/*
 * A greenDAO news entity holding scalar fields plus a to-many list of NewsInfoImages that loads
 * lazily. __setDaoSession attaches it by storing the session and deriving a NewsInfoDao from it.
 * The lazy image load needs the session, and delete, update and refresh need the derived DAO;
 * without them these methods throw DaoException. getImages queries images by Id once and caches
 * the list until resetImages clears it.
 */
package com.s132.micronews.db.entity;

import org.greenrobot.greendao.DaoException;

import com.s132.micronews.db.dao.DaoSession;
import com.s132.micronews.db.dao.NewsInfoDao;

import java.util.Date;
import java.util.List;

public class NewsInfo {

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
    private Date CreateDate;
    private Boolean isSupport;
    /**
     * Null means not loaded yet, so the next getImages call queries the database. A list set
     * through setImages is returned as-is with no query.
     */
    private List<NewsInfoImages> images;
    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient NewsInfoDao myDao;


    public NewsInfo() {
    }

    public NewsInfo(Long Id) {
        this.Id = Id;
    }

    /**
     * Leaves images, daoSession and myDao null, so the new object stays detached until
     * __setDaoSession is called.
     */
    public NewsInfo(Long Id, String Title, String Body, String Link, String Src, Integer Category, Boolean IncludeImage, Integer FavoriteCount, Integer CommentsCount, Integer AttitudesCount, Date CreateDate, Boolean isSupport) {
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

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Both fields change together. Passing null detaches the entity, and any later delete,
        // update or refresh throws.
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

    public Date getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(Date CreateDate) {
        this.CreateDate = CreateDate;
    }

    public Boolean getIsSupport() {
        return isSupport;
    }

    public void setIsSupport(Boolean isSupport) {
        this.isSupport = isSupport;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<NewsInfoImages> getImages() {
        // Fast path: a cached list is returned without locking or querying.
        if (images == null) {
            // The attachment check runs only when a load is needed, so a list already cached or
            // set still comes back even when detached.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock, so two threads can both query at the same time.
            List<NewsInfoImages> imagesNew = daoSession.getNewsInfoImagesDao()._queryNewsInfo_Images(Id);
            synchronized (this) {
                // The second check keeps whichever list was stored first, so all callers then
                // share one list instance.
                if(images == null) {
                    images = imagesNew;
                }
            }
        }
        return images;
    }

    public void setImages(List<NewsInfoImages> images) {
        this.images = images;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetImages() {
        // Synchronized on the same monitor as the store in getImages, so a reset cannot interleave
        // with that assignment.
        images = null;
    }

    /** Convenient call for the DAO's delete.
     Entity must be attached to an entity context.
     */
    public void delete() {
        // Null here means __setDaoSession was never called or was given null. The check throws
        // DaoException rather than a NullPointerException.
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
}
