/*
 * Adapts an Android Cursor to DatabaseService.QueryResult by forwarding each call unchanged to the
 * wrapped cursor, so column indices, row movement and null checks follow Cursor's own rules.
 */
package com.adobe.marketing.mobile;

import android.database.Cursor;

class AndroidCursor implements DatabaseService.QueryResult {
	private final Cursor cursor;
	/**
	 * The cursor is stored as given, without a null check.
	 */
	AndroidCursor(final Cursor cursor) {
		this.cursor = cursor;
	}

	@Override
	public int getCount() throws Exception { return cursor.getCount(); }

	@Override
	public int getInt(final int column) throws Exception { return cursor.getInt(column); }

	@Override
	public double getDouble(final int column) throws Exception { return cursor.getDouble(column); }

	@Override
	public float getFloat(final int column) throws Exception { return cursor.getFloat(column); }

	@Override
	public long getLong(final int column) throws Exception { return cursor.getLong(column); }

	@Override
	public String getString(final int column) throws Exception { return cursor.getString(column); }

	@Override
	public boolean isNull(final int column) throws Exception { return cursor.isNull(column); }

	@Override
	public boolean moveToFirst() throws Exception { return cursor.moveToFirst(); }

	@Override
	public boolean moveToLast() throws Exception { return cursor.moveToLast(); }

	@Override
	public boolean moveToNext() throws Exception { return cursor.moveToNext(); }

	/**
	 * Any exception from closing is discarded, so close never throws to its caller.
	 */
	@Override
	public void close() { try { cursor.close(); } catch (Exception e) { } }
}
