/*
 * Maps UserInfo entities to rows of the USER_INFO table through greenDAO's AbstractDao. bindValues
 * writes fields into statement positions 1 to 8, and readEntity reads them back from cursor
 * offsets +0 to +7 in the order of Properties. Dates are stored as epoch milliseconds in INTEGER
 * columns. type is a NOT NULL integer that is always bound and read without a null check. The
 * token field is neither bound nor read, so every UserInfo this DAO loads has a null token until
 * it is set elsewhere.
 */
package com.s132.micronews.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.s132.micronews.db.entity.UserInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Date;

/**
 * DAO for table "USER_INFO". The token is not a column.
 */
public class UserInfoDao extends AbstractDao<UserInfo, Long> {

    public static final String TABLENAME = "USER_INFO";

    /**
     * Properties of entity UserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The primary key lives in "_id". A null id lets SQLite assign the row id on insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property NickName = new Property(1, String.class, "nickName", false, "NICK_NAME");
        /**
         * type is a primitive int, so the column is NOT NULL and an unset type is stored as 0.
         */
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        /**
         * Stored as the Date's epoch milliseconds in an INTEGER column. UpdateTime below works the
         * same way.
         */
        public final static Property ExpiresTime = new Property(3, Date.class, "expiresTime", false, "EXPIRES_TIME");
        public final static Property ProfileImage = new Property(4, String.class, "profileImage", false, "PROFILE_IMAGE");
        public final static Property Url = new Property(5, String.class, "url", false, "URL");
        public final static Property Uid = new Property(6, String.class, "uid", false, "UID");
        public final static Property UpdateTime = new Property(7, Date.class, "updateTime", false, "UPDATE_TIME");
    }

    public UserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NICK_NAME\" TEXT," + // 1: nickName
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"EXPIRES_TIME\" INTEGER," + // 3: expiresTime
                "\"PROFILE_IMAGE\" TEXT," + // 4: profileImage
                "\"URL\" TEXT," + // 5: url
                "\"UID\" TEXT," + // 6: uid
                "\"UPDATE_TIME\" INTEGER);"); // 7: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfo entity) {
        // Clearing is needed because null fields are skipped. Otherwise a previous entity's value
        // would stay bound at that position instead of NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(2, nickName);
        }
        // Bound unconditionally because the getter returns a primitive that can never be null.
        stmt.bindLong(3, entity.getType());
        Date expiresTime = entity.getExpiresTime();
        if (expiresTime != null) {
            // A Date whose getTime() is 86400000 is stored as 86400000 and read back by readEntity
            // as the same instant.
            stmt.bindLong(4, expiresTime.getTime());
        }
        String profileImage = entity.getProfileImage();
        if (profileImage != null) {
            stmt.bindString(5, profileImage);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(6, url);
        }
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(7, uid);
        }
        Date updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(8, updateTime.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfo entity) {
        // Wraps the raw Android statement so that both overloads share a single binding path.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns start. The key is the first of
        // them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        UserInfo entity = new UserInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        // Nullable columns read as null when they hold SQL NULL. The token is not touched here, so
        // it stays null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNickName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // No isNull check is made, matching the NOT NULL TYPE column.
        entity.setType(cursor.getInt(offset + 2));
        // Turns the stored milliseconds back into a Date. A NULL column gives a null Date, not the
        // epoch.
        entity.setExpiresTime(cursor.isNull(offset + 3) ? null : new Date(cursor.getLong(offset + 3)));
        entity.setProfileImage(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUid(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUpdateTime(cursor.isNull(offset + 7) ? null : new Date(cursor.getLong(offset + 7)));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserInfo entity, long rowId) {
        // Writes the generated row id back, so later updates and deletes reach the same row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserInfo entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(UserInfo entity) {
        // Unlike getKey, this requires a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
