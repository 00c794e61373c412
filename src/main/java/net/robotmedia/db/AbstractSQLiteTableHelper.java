/*
 * Runs four per-table statements (insert, update, delete and an existence count) that
 * compileStatements builds from the subclass's name, columns and primary key. Each operation
 * clears old bindings and lets the entity bind its own values, so the column order of getColumns
 * must match what the entity binds. compileStatements has to run before any operation or close,
 * since the statement fields start null.
 */
package net.robotmedia.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

public abstract class AbstractSQLiteTableHelper {
	protected SQLiteStatement sInsert;
	protected SQLiteStatement sUpdate;
	protected SQLiteStatement sExists;
	protected SQLiteStatement sDelete;

	public void close() {
		sInsert.close();
		sUpdate.close();
		sExists.close();
		sDelete.close();
	}

	public long insert(SQLiteEntity entity) {
		sInsert.clearBindings();
		entity.bindAll(sInsert);
		return sInsert.executeInsert();
	}

	/**
	 * bindAll returns the next free index, which is where the WHERE key placeholders start.
	 * Example: with three SET columns, values go to indexes 1 to 3 and the key goes to 4.
	 */
	public void update(SQLiteEntity entity) {
		sUpdate.clearBindings();
		int nextIndex = entity.bindAll(sUpdate);
		entity.bindPrimaryKey(sUpdate, nextIndex);
		sUpdate.execute();
	}

	public void delete(SQLiteEntity entity) {
		sDelete.clearBindings();
		entity.bindPrimaryKey(sDelete, 1);
		sDelete.execute();
	}

	/**
	 * Any count above zero counts as present, so matching several rows still returns true.
	 */
	public boolean exists(SQLiteEntity entity) {
		sExists.clearBindings();
		entity.bindPrimaryKey(sExists, 1);
		return sExists.simpleQueryForLong() > 0;
	}

	/**
	 * The check and the write are two statements; AbstractSQLiteHelper's list insertOrUpdate wraps
	 * them in a transaction, and its single-entity call does not.
	 */
	public void insertOrUpdate(SQLiteEntity entity) {
		if (exists(entity)) {
			update(entity);
		} else {
			insert(entity);
		}
	}

	/**
	 * Example: key {a, b} with " AND " gives "a = ? AND b = ?"; an empty key gives an empty
	 * string.
	 */
	public String pkToString(String separator) {
		String[] pk = getPrimaryKey();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < pk.length; i++) {
			sb.append(pk[i]);
			sb.append(" = ?");
			if (i < pk.length - 1) {
				sb.append(separator);
			}
		}
		return sb.toString();
	}

	/**
	 * Example: table t with columns {a, b} gives "INSERT INTO t (a, b) VALUES (?, ?);".
	 */
	private SQLiteStatement compileInsert(SQLiteDatabase db, String table,
			String[] columns) {
		StringBuilder sb = new StringBuilder().append("INSERT INTO ")
				.append(table).append(" (");
		for (int i = 0; i < columns.length; i++) {
			sb.append(columns[i]);
			if (i < columns.length - 1) {
				sb.append(", ");
			}
		}
		sb.append(") VALUES (");
		for (int i = 0; i < columns.length - 1; i++) {
			sb.append("?, ");
		}
		sb.append("?);");
		return db.compileStatement(sb.toString());
	}

	/**
	 * For autoincrement tables, insert and update use getColumnsWithoutPK, which by default
	 * returns every column, so the key is left out only if a subclass overrides it.
	 */
	private void compileInsert(SQLiteDatabase db) {
		this.sInsert = compileInsert(db, getName(),
				isAutoIncrement() ? getColumnsWithoutPK() : getColumns());
	}

	private void compileUpdate(SQLiteDatabase db) {
		this.sUpdate = AbstractSQLiteHelper.compileUpdate(db, getName(),
				isAutoIncrement() ? getColumnsWithoutPK() : getColumns(),
				getPrimaryKey());
	}

	private void compileDelete(SQLiteDatabase db) {
		this.sDelete = db.compileStatement("DELETE FROM " + getName()
				+ " WHERE " + pkToString(" AND "));
	}

	private void compileExists(SQLiteDatabase db) {
		this.sExists = db.compileStatement("SELECT COUNT(*) FROM " + getName()
				+ " WHERE " + pkToString(" AND "));
	}

	public void compileStatements(SQLiteDatabase db) {
		compileInsert(db);
		compileUpdate(db);
		compileDelete(db);
		compileExists(db);
	}

	public String[] getColumnsWithoutPK() {
		return getColumns();
	}

	public String getDefaultOrder() {
		return null;
	}
	
	public boolean isAutoIncrement() {
		return false;
	}
	
	/**
	 * null means selectCursor adds no extra condition; otherwise the filter is ANDed into every
	 * select that goes through selectCursor.
	 */
	public String getFilter() {
		return null;
	}

	public abstract String[] getColumns();

	public abstract String[] getPrimaryKey();

	public abstract String getName();

	public abstract SQLiteEntity newEntity();
}
