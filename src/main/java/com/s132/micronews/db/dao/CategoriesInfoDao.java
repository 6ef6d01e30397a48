/*
 * Maps CategoriesInfo objects to the CATEGORIES_INFO table for greenDAO. createTable and dropTable
 * manage the schema, bindValues writes an entity into a statement in column order, and the
 * readEntity pair rebuilds entities from a cursor starting at a given column offset. Unlike the
 * other DAOs here, the key is a primitive int, so every row is written with an explicit id and
 * never gets a generated one.
 */
package com.s132.micronews.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.s132.micronews.db.entity.CategoriesInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CATEGORIES_INFO". The category id is the row key.
 */
public class CategoriesInfoDao extends AbstractDao<CategoriesInfo, Long> {

    public static final String TABLENAME = "CATEGORIES_INFO";

    /**
     * Properties of entity CategoriesInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals match the column order in createTable: ordinal n is bind index n+1 and cursor
         * column offset+n, e.g. Sort, ordinal 3, binds at 4 and reads at offset+3.
         */
        public final static Property Id = new Property(0, int.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Selected = new Property(2, boolean.class, "selected", false, "SELECTED");
        public final static Property Sort = new Property(3, int.class, "sort", false, "SORT");
    }

    public CategoriesInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CATEGORIES_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"SELECTED\" INTEGER NOT NULL ," + // 2: selected
                "\"SORT\" INTEGER NOT NULL );"); // 3: sort
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CATEGORIES_INFO\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CategoriesInfo entity) {
        stmt.clearBindings();
        // Always bound, so an entity whose id is 0 is stored under key 0 rather than receiving a
        // generated rowid.
        stmt.bindLong(1, entity.getId());
        String name = entity.getName();
        // A null name leaves parameter 2 unbound, which after clearBindings writes SQL NULL.
        if (name != null) {
            stmt.bindString(2, name);
        }
        // Stored as 1 or 0; readEntity maps any nonzero value back to true.
        stmt.bindLong(3, entity.getSelected() ? 1L : 0L);
        stmt.bindLong(4, entity.getSort());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CategoriesInfo entity) {
        // The SQLiteStatement overload wraps the statement and delegates, so both paths share one
        // binding order.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No null check is needed, since _id is NOT NULL in this table.
        return cursor.getLong(offset + 0);
    }

    @Override
    public CategoriesInfo readEntity(Cursor cursor, int offset) {
        return new CategoriesInfo(cursor.getInt(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.getShort(offset + 2) != 0, // selected
                cursor.getInt(offset + 3)); // sort
    }

    @Override
    public void readEntity(Cursor cursor, CategoriesInfo entity, int offset) {
        entity.setId(cursor.getInt(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSelected(cursor.getShort(offset + 2) != 0);
        entity.setSort(cursor.getInt(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(CategoriesInfo entity, long rowId) {
        // _id is the INTEGER PRIMARY KEY, so the rowid equals the int id bound at index 1, and
        // narrowing it back to int restores that value.
        entity.setId((int) rowId);
        return rowId;
    }

    @Override
    public Long getKey(CategoriesInfo entity) {
        // Widened to Long for greenDAO's generic key type; only a null entity yields a null key.
        return entity != null ? (long) entity.getId() : null;
    }

    @Override
    public boolean hasKey(CategoriesInfo entity) {
        // Always true: a primitive int key cannot be absent, so greenDAO treats every
        // CategoriesInfo as already keyed.
        return true;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
