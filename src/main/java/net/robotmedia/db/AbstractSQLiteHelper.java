/*
 * Owns one writable SQLiteDatabase and a map from table names to AbstractSQLiteTableHelper
 * objects, and routes inserts, updates, deletes and selects by name to the matching table helper.
 * The constructor calls getOpenHelper, opens the database, then calls defineTables, where
 * subclasses call addTable. addTable compiles the table's statements against db, so it only works
 * once db is open. Selects build entities with the table's newEntity and fill them from each
 * cursor row. Every public method is synchronized on this object, so the table helpers' compiled
 * statements are not bound by two threads at once.
 */
package net.robotmedia.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class AbstractSQLiteHelper {
	protected SQLiteOpenHelper helper;
	protected SQLiteDatabase db;
	/**
	 * Keyed by the name callers pass as from; an unregistered name gives null here, and the
	 * calling method then throws NullPointerException.
	 */
	private HashMap<String, AbstractSQLiteTableHelper> tables = new HashMap<String, AbstractSQLiteTableHelper>();

	/**
	 * A second table under the same name replaces the first in the map.
	 */
	protected void addTable(String name, AbstractSQLiteTableHelper table) {
		table.compileStatements(db);
		tables.put(name, table);
	}

	/**
	 * getOpenHelper runs from this constructor before the subclass's own field initializers, so it
	 * can rely only on the context and static state.
	 */
	public AbstractSQLiteHelper(Context context) {
		this.helper = getOpenHelper(context);
		this.db = helper.getWritableDatabase();
		defineTables();
	}

	protected AbstractSQLiteTableHelper getTable(String key) {
		return tables.get(key);
	}

	/**
	 * Returns the row id from executeInsert, which is -1 if the insert failed.
	 */
	public synchronized long insert(String from, SQLiteEntity entity) {
		AbstractSQLiteTableHelper table = tables.get(from);
		return table.insert(entity);
	}

	public synchronized void insertOrUpdate(String from,
			ArrayList<? extends SQLiteEntity> entities) {
		AbstractSQLiteTableHelper table = tables.get(from);
		// All entities are written inside one transaction, which ends at endTransaction and is
		// rolled back if a write throws.
		db.beginTransaction();
		try {
			for (SQLiteEntity entity : entities) {
				table.insertOrUpdate(entity);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public synchronized void update(String from, SQLiteEntity entity) {
		AbstractSQLiteTableHelper table = tables.get(from);
		table.update(entity);
	}

	public synchronized void delete(String from, SQLiteEntity entity) {
		AbstractSQLiteTableHelper table = tables.get(from);
		table.delete(entity);
	}

	public synchronized boolean exists(String from, SQLiteEntity entity) {
		AbstractSQLiteTableHelper table = tables.get(from);
		return table.exists(entity);
	}

	/**
	 * Unlike the list version, this opens no transaction, so the exists check and the write run as
	 * separate statements.
	 */
	public synchronized void insertOrUpdate(String from, SQLiteEntity entity) {
		AbstractSQLiteTableHelper table = tables.get(from);
		table.insertOrUpdate(entity);
	}

	public synchronized SQLiteEntity selectOne(String from, String selection,
			String[] selectionArgs) {
		return selectOne(from, selection, selectionArgs, null);
	}

	/**
	 * Returns only the first row, in the given order or in the table's default order when orderBy
	 * is null; returns null when no row matches.
	 */
	public synchronized SQLiteEntity selectOne(String from, String selection,
			String[] selectionArgs, String orderBy) {
		AbstractSQLiteTableHelper table = tables.get(from);
		Cursor cursor = selectCursor(from, selection, selectionArgs, orderBy);
		SQLiteEntity entity = null;
		if (cursor.moveToFirst()) {
			entity = table.newEntity();
			entity.fill(cursor);
		}
		cursor.close();
		return entity;
	}

	/**
	 * The table's filter is always ANDed in. Example: "a = ? OR b = ?" with filter "x = 0"
	 * becomes "(a = ? OR b = ?) AND (x = 0)".
	 */
	private Cursor selectCursor(String from, String selection,
			String[] selectionArgs, String orderBy) {
		AbstractSQLiteTableHelper table = tables.get(from);
		String filter = table.getFilter();
		if (filter != null) {
			if (selection == null) {
				selection = filter;
			} else {
				selection = "(" + selection + ") AND (" + filter + ")";
			}
		}
		String order = orderBy == null ? table.getDefaultOrder() : orderBy;
		return db.query(table.getName(), table.getColumns(),
				selection, selectionArgs, null, null, order);
	}

	public synchronized ArrayList<? extends SQLiteEntity> select(String from,
			String selection, String[] selectionArgs) {
		return select(from, selection, selectionArgs, null);
	}

	/**
	 * Always returns a list, empty when nothing matches; each row gets a fresh entity from
	 * newEntity.
	 */
	public synchronized ArrayList<? extends SQLiteEntity> select(String from,
			String selection, String[] selectionArgs, String orderBy) {
		AbstractSQLiteTableHelper table = tables.get(from);
		Cursor cursor = selectCursor(from, selection, selectionArgs, orderBy);
		ArrayList<SQLiteEntity> result = new ArrayList<SQLiteEntity>();
		if (cursor.moveToFirst()) {
			do {
				SQLiteEntity entity = table.newEntity();
				entity.fill(cursor);
				result.add(entity);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return result;
	}

	/**
	 * Returns all rows passing the table's filter, in the table's default order.
	 */
	public synchronized ArrayList<? extends SQLiteEntity> select(String from) {
		AbstractSQLiteTableHelper table = tables.get(from);
		return select(from, null, null, table.getDefaultOrder());
	}

	/**
	 * Looks up by primary key only, binding entity.getPrimaryKey() as the single argument; unlike
	 * the other selects, it skips the table filter and the default order.
	 */
	public synchronized SQLiteEntity select(String from, SQLiteEntity entity) {
		AbstractSQLiteTableHelper table = tables.get(from);
		Cursor cursor = db.query(table.getName(), table.getColumns(),
				table.pkToString(" AND "), new String[] { entity
						.getPrimaryKey() }, null, null, null);
		SQLiteEntity result = null;
		if (cursor.moveToFirst()) {
			result = table.newEntity();
			result.fill(cursor);
		}
		cursor.close();
		return result;
	}

	/**
	 * Closes every table's compiled statements before the open helper, which closes the database
	 * they were compiled on.
	 */
	public synchronized void close() {
		for (AbstractSQLiteTableHelper table : tables.values()) {
			table.close();
		}
		helper.close();
	}

	/**
	 * Puts the SET placeholders first and the WHERE placeholders after. Example: columns {a, b}
	 * and key {id} give "UPDATE t SET a = ?, b = ? WHERE id = ?", so values bind at 1 and 2 and
	 * the key at 3.
	 */
	protected static SQLiteStatement compileUpdate(SQLiteDatabase db,
			String table, String[] columns, String[] key) {
		StringBuilder sb = new StringBuilder().append("UPDATE ").append(table)
				.append(" SET ");
		for (int i = 0; i < columns.length; i++) {
			sb.append(columns[i]).append(" = ?");
			if (i < columns.length - 1) {
				sb.append(", ");
			}
		}
		sb.append(" WHERE ");
		for (int i = 0; i < key.length; i++) {
			sb.append(key[i]).append(" = ?");
			if (i < key.length - 1) {
				sb.append(" AND ");
			}
		}
		return db.compileStatement(sb.toString());
	}

	protected abstract void defineTables();

	protected abstract SQLiteOpenHelper getOpenHelper(Context context);
}
