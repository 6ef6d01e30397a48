/*
 * Stores NewsInfo entities in NEWS_INFO for greenDAO: twelve columns of nullable types, including
 * an optional key that SQLite fills on insert. bindValues writes each non-null field at its column
 * position, 1 to 12, and leaves null fields as SQL NULL. The readEntity pair reads the same
 * positions from a cursor offset, converting dates from epoch milliseconds and booleans from 0/1.
 * Unlike the comment and category DAOs, this DAO keeps the owning DaoSession and hands it to every
 * entity greenDAO attaches, so those entities carry a link back to that session.
 */
package com.s132.micronews.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.s132.micronews.db.entity.NewsInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Date;

/**
 * DAO for table "NEWS_INFO".
 */
public class NewsInfoDao extends AbstractDao<NewsInfo, Long> {

    public static final String TABLENAME = "NEWS_INFO";

    /**
     * Properties of entity NewsInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal fixes the column: CreateDate, ordinal 10, binds at index 11 and reads at
         * cursor column offset+10.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "_id");
        public final static Property Title = new Property(1, String.class, "Title", false, "TITLE");
        public final static Property Body = new Property(2, String.class, "Body", false, "BODY");
        public final static Property Link = new Property(3, String.class, "Link", false, "LINK");
        public final static Property Src = new Property(4, String.class, "Src", false, "SRC");
        public final static Property Category = new Property(5, Integer.class, "Category", false, "CATEGORY");
        public final static Property IncludeImage = new Property(6, Boolean.class, "IncludeImage", false, "INCLUDE_IMAGE");
        public final static Property FavoriteCount = new Property(7, Integer.class, "FavoriteCount", false, "FAVORITE_COUNT");
        public final static Property CommentsCount = new Property(8, Integer.class, "CommentsCount", false, "COMMENTS_COUNT");
        public final static Property AttitudesCount = new Property(9, Integer.class, "AttitudesCount", false, "ATTITUDES_COUNT");
        public final static Property CreateDate = new Property(10, Date.class, "CreateDate", false, "CREATE_DATE");
        public final static Property IsSupport = new Property(11, Boolean.class, "isSupport", false, "IS_SUPPORT");
    }

    /**
     * Kept only to pass to entities in attachEntity; the superclass receives the same session, but
     * this DAO needs a typed reference.
     */
    private DaoSession daoSession;

    public NewsInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is a nullable INTEGER PRIMARY KEY, an alias of the rowid, so a row inserted without
        // an id gets the next rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"NEWS_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: Id
                "\"TITLE\" TEXT," + // 1: Title
                "\"BODY\" TEXT," + // 2: Body
                "\"LINK\" TEXT," + // 3: Link
                "\"SRC\" TEXT," + // 4: Src
                "\"CATEGORY\" INTEGER," + // 5: Category
                "\"INCLUDE_IMAGE\" INTEGER," + // 6: IncludeImage
                "\"FAVORITE_COUNT\" INTEGER," + // 7: FavoriteCount
                "\"COMMENTS_COUNT\" INTEGER," + // 8: CommentsCount
                "\"ATTITUDES_COUNT\" INTEGER," + // 9: AttitudesCount
                "\"CREATE_DATE\" INTEGER," + // 10: CreateDate
                "\"IS_SUPPORT\" INTEGER);"); // 11: isSupport
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEWS_INFO\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NewsInfo entity) {
        // Must come first: the statement may be reused, and a field skipped as null would
        // otherwise keep the previous news item's value.
        stmt.clearBindings();
        Long Id = entity.getId();
        // A null id leaves parameter 1 NULL, which SQLite replaces with a generated rowid on
        // insert.
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
        String Title = entity.getTitle();
        if (Title != null) {
            stmt.bindString(2, Title);
        }
        String Body = entity.getBody();
        if (Body != null) {
            stmt.bindString(3, Body);
        }
        String Link = entity.getLink();
        if (Link != null) {
            stmt.bindString(4, Link);
        }
        String Src = entity.getSrc();
        if (Src != null) {
            stmt.bindString(5, Src);
        }
        Integer Category = entity.getCategory();
        if (Category != null) {
            // Category is stored as a plain integer; this DDL enforces no link to CATEGORIES_INFO.
            stmt.bindLong(6, Category);
        }
        Boolean IncludeImage = entity.getIncludeImage();
        if (IncludeImage != null) {
            // Written as 1 or 0; null stays NULL and reads back as null, not false.
            stmt.bindLong(7, IncludeImage ? 1L : 0L);
        }
        Integer FavoriteCount = entity.getFavoriteCount();
        if (FavoriteCount != null) {
            stmt.bindLong(8, FavoriteCount);
        }
        Integer CommentsCount = entity.getCommentsCount();
        if (CommentsCount != null) {
            stmt.bindLong(9, CommentsCount);
        }
        Integer AttitudesCount = entity.getAttitudesCount();
        if (AttitudesCount != null) {
            stmt.bindLong(10, AttitudesCount);
        }
        Date CreateDate = entity.getCreateDate();
        if (CreateDate != null) {
            // Stored as epoch milliseconds: a Date whose getTime() is 1000 is written as 1000 and
            // read back as new Date(1000).
            stmt.bindLong(11, CreateDate.getTime());
        }
        Boolean isSupport = entity.getIsSupport();
        if (isSupport != null) {
            // Same three-state encoding as IncludeImage: 1, 0 or NULL.
            stmt.bindLong(12, isSupport ? 1L : 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NewsInfo entity) {
        // The SQLiteStatement path delegates to the overload above through a wrapper, so the
        // binding order is defined once.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void attachEntity(NewsInfo entity) {
        super.attachEntity(entity);
        // Runs when greenDAO attaches a loaded or inserted entity; giving the entity this DAO's
        // session lets it reach the other DAOs of the same session.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL key instead of 0, so a row with no id is not taken for id 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NewsInfo readEntity(Cursor cursor, int offset) {
        // Starts from an empty entity and fills it through the overload below, keeping column
        // conversion in one method.
        NewsInfo entity = new NewsInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NewsInfo entity, int offset) {
        // Each column is read at offset plus its ordinal, so the same code can read a row whose
        // entity columns do not start at column 0.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBody(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLink(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSrc(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCategory(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        // A stored 1 reads as true, 0 as false and NULL as null, matching how bindValues wrote it.
        entity.setIncludeImage(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setFavoriteCount(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setCommentsCount(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setAttitudesCount(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        // The long becomes a Date again; a stored 0 gives the epoch Date, and only NULL gives
        // null.
        entity.setCreateDate(cursor.isNull(offset + 10) ? null : new Date(cursor.getLong(offset + 10)));
        entity.setIsSupport(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(NewsInfo entity, long rowId) {
        // Writes the SQLite rowid back, so an entity inserted without an id has one afterwards,
        // equal to the new row's _id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NewsInfo entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(NewsInfo entity) {
        // False exactly when getId() is null, the state in which an insert lets SQLite assign the
        // key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows rows of this table to be updated by key.
        return true;
    }

}
