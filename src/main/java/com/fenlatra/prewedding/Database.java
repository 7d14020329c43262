/*
 * Keeps a set of favourite image names in a one-column SQLite table named "fav", created through
 * the nested SQLiteOpenHelper. Callers must call open() before isExist, insert, delete or getall,
 * because those use the db field that open() sets, and they should call close() when done.
 */
package com.fenlatra.prewedding;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import sweetedge.extra.PLog;

public class Database {
	

	SQLiteDatabase db;
	
	public Database(Context ctx){	
		
		context=ctx;
		// The field initializers below run before this body, so DBNAME and CREATETAB are already
		// set when the helper is built.
		dbhelper=new DBHelper(context);
		
	}
	
	public Database open(){		
		
		db=dbhelper.getWritableDatabase();		
		
		return this;
		
	}
	

	
	public void close(){
		
		dbhelper.close();	
		
	}
	
	public class DBHelper extends SQLiteOpenHelper{

		public DBHelper(Context context) {
			super(context, DBNAME, null, 1);
		
		}
		
		@Override
		public void onCreate(SQLiteDatabase db) {
			
			db.execSQL(CREATETAB);
			
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			
			// Upgrading drops the table and builds it again empty, so stored favourites are lost.
			db.execSQL("drop table if exists "+TABLENM);
			onCreate(db);
			
		}
		
	}
	
	public String DBNAME="PREWED";
	public String TABLENM="fav";
	public String NM="fav";
	
	/**
	 * Built from TABLENM and NM, which are declared above it. The column has no unique constraint,
	 * so a repeated insert adds a second row.
	 */
	public String CREATETAB="create table "+TABLENM+" ("			
			+NM+" TEXT );";
	
	private Context context;
	
	DBHelper dbhelper;

	/**
	 * Returns the open cursor, and the caller must close it. A row count of zero means the name is
	 * not stored.
	 */
	public Cursor isExist(String favnm) {	
	
		String isExistQuery="select * from "+TABLENM+" where "+NM+" = ?";
		
		Cursor curall=db.rawQuery(isExistQuery, new String[]{String.valueOf(favnm)});
		
		return curall;	
		
	}
	
	public void delete(String favnm) {
		
		// Removes every row that matches the name, duplicates included.
		db.execSQL("delete from "+TABLENM+" where "+NM+" = ?;", new Object[]{String.valueOf(favnm)});
		
		PLog.print("Delete "+favnm);
		
	}
	
	public void insert(String favnm) {
		
		db.execSQL("insert into "+TABLENM+" values(?);", new Object[]{String.valueOf(favnm)});
		
		PLog.print("Insert "+favnm);
		
	}


	public Cursor getall() {
		

			String selectenquery="select * from "+TABLENM+" ;";
			
			Cursor curall=db.rawQuery(selectenquery, null);
			
			return curall;
	
	}

}
