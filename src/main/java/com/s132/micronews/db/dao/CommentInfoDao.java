/*
 * Persists CommentInfo entities in COMMENT_INFO through greenDAO. Every column, the key included,
 * is nullable: bindValues skips a null field so that its parameter stays NULL, and readEntity
 * checks isNull on each column so a NULL comes back as null rather than 0 or false. A comment with
 * no id gets a rowid from SQLite on insert, and updateKeyAfterInsert copies that rowid back into
 * the entity. The two-argument readEntity creates an empty entity and fills it through the
 * three-argument one, so column handling lives in one place.
 */
package com.s132.micronews.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.s132.micronews.db.entity.CommentInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Date;

/**
 * DAO for table "COMMENT_INFO".
 */
public class CommentInfoDao extends AbstractDao<CommentInfo, Long> {

    public static final String TABLENAME = "COMMENT_INFO";

    /**
     * Properties of entity CommentInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Boxed types throughout let a missing field be stored as NULL; the ordinal is the column
         * position used by bindValues (ordinal+1) and readEntity (offset+ordinal).
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "_id");
        public final static Property AddTime = new Property(1, Date.class, "AddTime", false, "ADD_TIME");
        public final static Property NewsId = new Property(2, Integer.class, "NewsId", false, "NEWS_ID");
        public final static Property UserId = new Property(3, Integer.class, "UserId", false, "USER_ID");
        public final static Property NickName = new Property(4, String.class, "NickName", false, "NICK_NAME");
        public final static Property HeadImage = new Property(5, String.class, "HeadImage", false, "HEAD_IMAGE");
        public final static Property Comment = new Property(6, String.class, "Comment", false, "COMMENT");
        public final static Property AttitudesCount = new Property(7, Integer.class, "AttitudesCount", false, "ATTITUDES_COUNT");
        public final static Property IsSupport = new Property(8, Boolean.class, "isSupport", false, "IS_SUPPORT");
    }

    public CommentInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id as INTEGER PRIMARY KEY without NOT NULL is an alias of the rowid, so inserting NULL
        // there makes SQLite choose the next id.
        db.execSQL("CREATE TABLE " + constraint + "\"COMMENT_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: Id
                "\"ADD_TIME\" INTEGER," + // 1: AddTime
                "\"NEWS_ID\" INTEGER," + // 2: NewsId
                "\"USER_ID\" INTEGER," + // 3: UserId
                "\"NICK_NAME\" TEXT," + // 4: NickName
                "\"HEAD_IMAGE\" TEXT," + // 5: HeadImage
                "\"COMMENT\" TEXT," + // 6: Comment
                "\"ATTITUDES_COUNT\" INTEGER," + // 7: AttitudesCount
                "\"IS_SUPPORT\" INTEGER);"); // 8: isSupport
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMMENT_INFO\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CommentInfo entity) {
        // Clears the values of the previous entity; without it, a field skipped as null would keep
        // the last comment's value in a reused statement.
        stmt.clearBindings();
        Long Id = entity.getId();
        // A null id leaves parameter 1 NULL, so the insert receives a key generated by SQLite.
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
        Date AddTime = entity.getAddTime();
        // Dates are stored as epoch milliseconds from getTime(); readEntity wraps the same long in
        // a new Date.
        if (AddTime != null) {
            stmt.bindLong(2, AddTime.getTime());
        }
        Integer NewsId = entity.getNewsId();
        if (NewsId != null) {
            stmt.bindLong(3, NewsId);
        }
        Integer UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindLong(4, UserId);
        }
        String NickName = entity.getNickName();
        if (NickName != null) {
            stmt.bindString(5, NickName);
        }
        String HeadImage = entity.getHeadImage();
        if (HeadImage != null) {
            stmt.bindString(6, HeadImage);
        }
        String Comment = entity.getComment();
        if (Comment != null) {
            stmt.bindString(7, Comment);
        }
        Integer AttitudesCount = entity.getAttitudesCount();
        if (AttitudesCount != null) {
            stmt.bindLong(8, AttitudesCount);
        }
        // Written as 1 or 0, and null stays NULL, so three states survive a round trip.
        Boolean isSupport = entity.getIsSupport();
        if (isSupport != null) {
            stmt.bindLong(9, isSupport ? 1L : 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CommentInfo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Null-checked because this key column may hold NULL, unlike CategoriesInfoDao where every
        // row has an int key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CommentInfo readEntity(Cursor cursor, int offset) {
        // Filled through the overload below, so a new entity and a reused one are read the same
        // way.
        CommentInfo entity = new CommentInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CommentInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // A stored 0 becomes the epoch Date, not null; only SQL NULL maps back to null.
        entity.setAddTime(cursor.isNull(offset + 1) ? null : new Date(cursor.getLong(offset + 1)));
        entity.setNewsId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setUserId(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setNickName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHeadImage(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setComment(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAttitudesCount(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        // getShort(...) != 0 turns 1 into true and 0 into false, while NULL stays null.
        entity.setIsSupport(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(CommentInfo entity, long rowId) {
        // Copies the SQLite rowid into the entity so that a later update or delete by key finds
        // the same row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CommentInfo entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(CommentInfo entity) {
        // False exactly when getId() is null, the state in which an insert lets SQLite assign the
        // key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
