/*
 * Stores, checks, removes and lists a user's saved items in the my_coll table that DBHelper
 * creates. Each method takes the shared DBHelper database and proceeds only when it is open.
 * Because that database is a SQLiteDatabase, each SQL call goes through NBSSQLiteInstrumentation.
 * Lookup and removal match an item by user name, act type and URL, while listing selects by user
 * name and collection type. Exceptions caught in the try blocks are printed and leave false or an
 * empty list.
 */
package com.welnovo.fxhealth.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welnovo.fxhealth.bean.Collection;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户收藏DAO
 */
public class CollectionOp {
	/**
	 * Shared singleton from DBHelper.getInstance, so every DAO here works on the same fxhealth.db.
	 */
	private DBHelper dbHelper;
	/**
	 * These table and column names must match the my_coll schema in DBHelper.CreateTables and
	 * onUpgrade.
	 */
	private static final String TABLE_NAME="my_coll";
	private static final String USER_NAME="user_name";
	private static final String COLL_TITLE="coll_title";
	private static final String COLL_TITLE2="coll_title2";
	private static final String COLL_ICON="coll_icon";
	private static final String COLL_URL="coll_url";
	private static final String COLL_TYPE="coll_type";
	private static final String ACT_TYPE="act_type";
	
	public CollectionOp(Context context){
		this.dbHelper=DBHelper.getInstance(context);
	}
	
	/**
	 * 增加收藏
	 */
	
	public boolean addCollection(Collection coll){
		
		boolean result = false;
		SQLiteDatabase sqliteDB = this.dbHelper.getWritableDatabase();
		if (sqliteDB.isOpen()){
			try{
				ContentValues cv = new ContentValues();
				cv.put(USER_NAME,coll.getUserName());
				cv.put(COLL_TITLE,coll.getTitle());
				cv.put(COLL_TITLE2,coll.getTitle2());
				cv.put(COLL_ICON,coll.getIcon());
				cv.put(COLL_URL,coll.getUrl());
				cv.put(COLL_TYPE,coll.getCollType());
				cv.put(ACT_TYPE,coll.getActType());
				
				// A database returned by getWritableDatabase is a SQLiteDatabase, so the
				// instanceof test holds and the insert runs through NBSSQLiteInstrumentation.
				if (!(sqliteDB instanceof SQLiteDatabase)) {
					sqliteDB.insert(TABLE_NAME, null, cv);
				} else {
				NBSSQLiteInstrumentation.insert(sqliteDB, TABLE_NAME, null, cv);
				}

				// Set once the insert call returns without throwing; the row id it returns is not
				// compared with -1 here, as MealPlanOp.addMealPlan does.
				result = true;
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
		return result;
	}

	public boolean delCollection(String userName,int actType,String url){
		
		boolean result = false;
		SQLiteDatabase sqliteDB = this.dbHelper.getWritableDatabase();
		if (sqliteDB.isOpen()){
			try{
				String whereClause=USER_NAME+"=? AND "+ACT_TYPE+"=? AND "+COLL_URL+"=?";
				// actType is turned into text for binding, e.g. 3 becomes "3"; the result is true
				// even when no row matched all three values.
				String[] whereArgs={userName,actType+"",url};
				if (!(sqliteDB instanceof SQLiteDatabase)) {
				sqliteDB.delete(TABLE_NAME, whereClause, whereArgs);
				}
				else
				NBSSQLiteInstrumentation.delete(sqliteDB,TABLE_NAME,whereClause,whereArgs);
				result = true;
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
		return result;
	}
	/**
	 * 是否收藏
	 */
	public boolean isCollected(String userName,int actType,String url){
		boolean result = false;
		
		SQLiteDatabase sqliteDB = this.dbHelper.getWritableDatabase();
		if (sqliteDB.isOpen()){
			
			// actType is written into the SQL text while user name and URL are bound, e.g. actType
			// 2 gives "... act_type=2 AND coll_url=?".
			String sqlStr=String.format("SELECT * FROM %s WHERE %s=? AND %s=%s AND %s=?",
					TABLE_NAME,USER_NAME,
					ACT_TYPE,actType,
					COLL_URL
					);
			// String.valueOf turns a null name or URL into the text "null", which is then matched
			// literally.
			String[] selectionArgs={String.valueOf(userName),String.valueOf(url)};
			
			Cursor c;
			if (!(sqliteDB instanceof SQLiteDatabase)) {
				c = sqliteDB.rawQuery(sqlStr, selectionArgs);
			} else {
				c = NBSSQLiteInstrumentation.rawQuery(sqliteDB, sqlStr, selectionArgs);
			}
			// Any row means the item is collected; an exception from rawQuery itself is outside
			// this try and reaches the caller.
			try{
				if (c.moveToNext()) {
					result=true;
				}
			}catch(Exception ex){
				ex.printStackTrace();
			}
			if (c!=null)
				c.close();
		}
		return result;
	}
	/**
	 * 根据类型得到收藏列表
	 */
	
	public List<Collection> getCollections(String userName,int collType){
		// Returned empty when the database is not open or no row matches.
		List<Collection> collList=new ArrayList<Collection>();
		SQLiteDatabase sqliteDB = this.dbHelper.getWritableDatabase();
		
		if (sqliteDB.isOpen()){
			
			String sqlStr=String.format("SELECT * FROM %s WHERE %s=? AND  %s=%d ",
					TABLE_NAME,USER_NAME,
					COLL_TYPE,collType
					);
			String[] selectionArgs={String.valueOf(userName)};
			
			Cursor c;
			if (!(sqliteDB instanceof SQLiteDatabase)) {
				c = sqliteDB.rawQuery(sqlStr, selectionArgs);
			} else {
				c = NBSSQLiteInstrumentation.rawQuery(sqliteDB, sqlStr, selectionArgs);
			}
			try{
				while (c.moveToNext()) {
					Collection model=new Collection();
					// User name and type come from the arguments, which the WHERE clause
					// guarantees equal the row's values.
					model.setUserName(userName);
					model.setCollType(collType);
					
					model.setActType(c.getInt(c.getColumnIndex(ACT_TYPE)));
					model.setIcon(c.getString(c.getColumnIndex(COLL_ICON)));
					model.setTitle(c.getString(c.getColumnIndex(COLL_TITLE)));
					model.setTitle2(c.getString(c.getColumnIndex(COLL_TITLE2)));
					model.setUrl(c.getString(c.getColumnIndex(COLL_URL)));
					
					collList.add(model);
				}
			}catch(Exception ex){
				ex.printStackTrace();
			}
			if (c!=null)
				c.close();
		}
		return collList;
		
	}
}
