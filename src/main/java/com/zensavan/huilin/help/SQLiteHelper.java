/*
 * Wraps one app database file that holds a single recharge-history table. Besides the
 * SQLiteOpenHelper lifecycle, the constructor opens DBNAME directly through Context. The insert,
 * update, delete and query wrappers all use that handle, and close releases it before the parent's
 * own connection. onCreate and onUpgrade both create tables only if missing, so they can be called
 * repeatedly.
 */
package com.zensavan.huilin.help;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.DefaultDatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class SQLiteHelper extends SQLiteOpenHelper {
    public static final String NAME_HISTORY_TELPHONE_RECHARGE="HISTORY_TELPHONE_RECHARGE";
	public static final String DBNAME="htd_huizhanggui.db";
	/**
	 * Opened in the constructor, always on DBNAME, whatever name was passed.
	 */
	private SQLiteDatabase db;
	public SQLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version, DatabaseErrorHandler errorHandler) {
		super(context, name, factory, version, errorHandler);
		db = context.openOrCreateDatabase(DBNAME, Context.MODE_PRIVATE, null);
	}

	public SQLiteHelper(Context context, String name, int version){
		this(context, name, null, version, new DefaultDatabaseErrorHandler());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
		// An upgrade only adds missing tables; existing tables and columns are left as they are.
		onCreate(db);
	}

	private void dropTable(SQLiteDatabase db, String table_name){
		db.execSQL("DROP TABLE IF EXISTS " + table_name);
	}

	// 所有的表都在这一方法创建
	@Override
	public void onCreate(SQLiteDatabase database) {
        createTable(database,NAME_HISTORY_TELPHONE_RECHARGE);
    }
	// 创建表的SQL
	public void createTable(SQLiteDatabase db, String name) {
		// name must be the history table name, since any other value leaves sql null when it
		// reaches execSQL.
		String sql = null;
        switch (name) {
            case NAME_HISTORY_TELPHONE_RECHARGE:
                // PHONE_NUMBER is the primary key, so each number has at most one row.
                sql = "create table if not exists " + NAME_HISTORY_TELPHONE_RECHARGE + "(PHONE_NUMBER varchar primary key,PROVINCE_NAME varchar,CITY_NAME varchar,OPERATOR_NAME varchar)";
                break;
        }

		db.execSQL(sql);
		Log.d("Create Table ", name);
	}

	@Override
	public void close(){
		// Closes the direct handle first, then the parent's connection.
		db.close();
		super.close();
	}

	/**
	 * Returns the new row id, or -1 on error, as SQLiteDatabase.insert does.
	 */
	public long insert(String table, String nullColumnHack, ContentValues values){
		return db.insert(table, nullColumnHack, values);
	}

	public long update(String table, ContentValues values, String whereClause, String[] whereArgs){
		return db.update(table, values, whereClause, whereArgs);
	}

	public long delete(String table, String whereClause, String[] whereArgs){
		return db.delete(table, whereClause, whereArgs);
	}

	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy){
		return db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
	}
}
