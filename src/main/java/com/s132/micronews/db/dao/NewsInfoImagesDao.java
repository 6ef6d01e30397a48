/*
 * Maps NewsInfoImages entities to rows of the NEWS_INFO_IMAGES table through greenDAO's
 * AbstractDao. The four columns share one ordering: Properties indexes 0 to 3, the createTable
 * column list, statement bind positions 1 to 4 in bindValues, and cursor offsets +0 to +3 in
 * readEntity. A change to one of them must be made in all four. The row id and the entity's ID are
 * kept in step by readKey, getKey and updateKeyAfterInsert. A single lazily built query, shared by
 * all threads, lists the images stored for one news id.
 */
package com.s132.micronews.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.s132.micronews.db.entity.NewsInfoImages;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * DAO for table "NEWS_INFO_IMAGES".
 */
public class NewsInfoImagesDao extends AbstractDao<NewsInfoImages, Long> {

    public static final String TABLENAME = "NEWS_INFO_IMAGES";

    /**
     * Properties of entity NewsInfoImages.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Index 0 is the primary key stored in "_id". The Property index plus one is the bind
         * position in bindValues, and it equals the cursor offset used in readEntity.
         */
        public final static Property ID = new Property(0, Long.class, "ID", true, "_id");
        public final static Property NewsId = new Property(1, Long.class, "NewsId", false, "NEWS_ID");
        public final static Property Thumbnail = new Property(2, String.class, "thumbnail", false, "THUMBNAIL");
        public final static Property Bmiddle = new Property(3, String.class, "bmiddle", false, "BMIDDLE");
    }

    /**
     * Kept so that attachEntity can pass it to every entity this DAO loads or saves.
     */
    private DaoSession daoSession;

    /**
     * Built once inside the synchronized block of _queryNewsInfo_Images and then reused, so its
     * parameter is only ever set on per-thread copies.
     */
    private Query<NewsInfoImages> newsInfo_ImagesQuery;

    public NewsInfoImagesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"NEWS_INFO_IMAGES\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: ID
                "\"NEWS_ID\" INTEGER," + // 1: NewsId
                "\"THUMBNAIL\" TEXT," + // 2: thumbnail
                "\"BMIDDLE\" TEXT);"); // 3: bmiddle
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEWS_INFO_IMAGES\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NewsInfoImages entity) {
        // Statements are reused and null fields are skipped below. Without clearing, a value bound
        // for an earlier entity would stay in place; after clearing, each skipped position binds
        // as NULL.
        stmt.clearBindings();
        Long ID = entity.getID();
        if (ID != null) {
            // Bind positions start at 1. When ID is null, _id stays NULL, and because it is an
            // INTEGER PRIMARY KEY, SQLite assigns the rowid on insert.
            stmt.bindLong(1, ID);
        }
        Long NewsId = entity.getNewsId();
        if (NewsId != null) {
            stmt.bindLong(2, NewsId);
        }
        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(3, thumbnail);
        }
        String bmiddle = entity.getBmiddle();
        if (bmiddle != null) {
            stmt.bindString(4, bmiddle);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NewsInfoImages entity) {
        // Wraps the raw Android statement so that both overloads share a single binding path.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void attachEntity(NewsInfoImages entity) {
        super.attachEntity(entity);
        // Runs after greenDAO's own attach bookkeeping and gives the entity this DAO's session.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns start. The key is the first of
        // them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NewsInfoImages readEntity(Cursor cursor, int offset) {
        NewsInfoImages entity = new NewsInfoImages();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NewsInfoImages entity, int offset) {
        // Each column reads as null when it holds SQL NULL, so a missing NEWS_ID comes back as
        // null rather than 0.
        entity.setID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNewsId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setThumbnail(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBmiddle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(NewsInfoImages entity, long rowId) {
        // Writes the id SQLite generated back into the entity, so later updates and deletes find
        // the same row.
        entity.setID(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NewsInfoImages entity) {
        return entity != null ? entity.getID() : null;
    }

    @Override
    public boolean hasKey(NewsInfoImages entity) {
        // Unlike getKey, this requires a non-null entity.
        return entity.getID() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "images" to-many relationship of NewsInfo. */
    public List<NewsInfoImages> _queryNewsInfo_Images(Long NewsId) {
        synchronized (this) {
            if (newsInfo_ImagesQuery == null) {
                QueryBuilder<NewsInfoImages> queryBuilder = queryBuilder();
                // null only holds the place of parameter 0. The real news id is set on every call
                // through setParameter.
                queryBuilder.where(Properties.NewsId.eq(null));
                newsInfo_ImagesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives the calling thread its own query instance, so setParameter does
        // not race with other threads that use the shared query.
        Query<NewsInfoImages> query = newsInfo_ImagesQuery.forCurrentThread();
        query.setParameter(0, NewsId);
        // Returns every row whose NEWS_ID equals the given id, or an empty list when there is
        // none.
        return query.list();
    }

}
