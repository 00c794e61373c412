package net.robotmedia.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/**
 * A row of a table handled by an AbstractSQLiteTableHelper.
 */
public interface SQLiteEntity {

	/**
	 * Binds the values of the table's columns, in order, from index 1. Returns the next free
	 * index, where the update statement takes the primary key.
	 */
	public int bindAll(SQLiteStatement statement);

	/**
	 * Binds the primary key from the given index.
	 */
	public void bindPrimaryKey(SQLiteStatement statement, int index);

	/**
	 * Reads the values from the cursor's current row.
	 */
	public void fill(Cursor cursor);

	public String getPrimaryKey();
}
