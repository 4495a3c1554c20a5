/*
 * Records completed meal plans in the meal_record table and summarises them. addMealRecord first
 * calls queryMealRecord and inserts only when no row yet has the same date and time, for any user.
 * The count and summary methods then read those rows by plan type or by date. All methods use the
 * shared DBHelper database, proceed only when it is open, and print exceptions caught in their try
 * blocks.
 */
package com.welnovo.fxhealth.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welnovo.fxhealth.bean.MealBranchRecord;
import com.welnovo.fxhealth.bean.MealMainRecord;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.ArrayList;
import java.util.List;

/**
 * 用餐DAO
 */
public class MealRecordOp {
	private DBHelper dbHelper;
	private static final String TABLE_NAME="meal_record";
	private static final String ID="record_id";
	private static final String USER_NAME="user_name";
	private static final String OPERATE_DATE="operate_date";
	private static final String OPERATE_TIME="operate_time";
	private static final String PLAN_TYPE="plan_type";
	
	public MealRecordOp(Context context){
		this.dbHelper=DBHelper.getInstance(context);
	}
	
	/**
	 * 增加记录(同一日期和时间已存在时不插入)
	 */
	public boolean addMealRecord(MealBranchRecord record){
		
		boolean result = false;
		// The duplicate check compares date and time only, so a record by another user at the same
		// date and time is also skipped and yields false.
		boolean isExist=queryMealRecord(record.getDate(),record.getOpTime());
		if (isExist==false){
		    SQLiteDatabase sqliteDB = this.dbHelper.getWritableDatabase();
		    if (sqliteDB.isOpen()){
			    try{
			    	ContentValues cv = new ContentValues();
			    	// record_id is the text primary key, so the record needs an id not already in
			    	// the table for a row to be added.
			    	cv.put(ID,record.getId());
			    	cv.put(USER_NAME,record.getUserName());
			    	cv.put(OPERATE_TIME,record.getOpTime());
			    	cv.put(PLAN_TYPE,record.getPlanType());
			    	cv.put(OPERATE_DATE,record.getDate());

			    	if (!(sqliteDB instanceof SQLiteDatabase)) {
			    		sqliteDB.insert(TABLE_NAME, null, cv);
			    	} else {
			    	NBSSQLiteInstrumentation.insert(sqliteDB, TABLE_NAME, null, cv);
			    	}

				    result = true;
			    }catch(Exception ex){
				    ex.printStackTrace();
			    }
		    }
		}
		
		return result;
	}
	/**
	 * 根据日期和时间查询记录是否存在
	 */
	public boolean queryMealRecord(String date,String time){
		
		boolean result = false;
		SQLiteDatabase sqliteDB = this.dbHelper.getWritableDatabase();
		if (sqliteDB.isOpen()){
			
			String sqlStr=String.format("SELECT * FROM %s WHERE %s=? AND %s=?",
					TABLE_NAME,OPERATE_TIME,OPERATE_DATE
					);
			// Bound values follow placeholder order: time for operate_time first, then date for
			// operate_date.
			String[] selectionArgs={String.valueOf(time),String.valueOf(date)};
			
			Cursor c;
			if (!(sqliteDB instanceof SQLiteDatabase)) {
				c = sqliteDB.rawQuery(sqlStr, selectionArgs);
			} else {
				c = NBSSQLiteInstrumentation.rawQuery(sqliteDB, sqlStr, selectionArgs);
			}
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
	 * 查询某一计划已完成次数
	 */
	public int getFinishPlan(String userName,int planType){
		int count=0;
		SQLiteDatabase sqliteDB = this.dbHelper.getReadableDatabase();
		if (sqliteDB.isOpen()){
			// Counts every row with this plan type; userName is not part of the filter.
			String sqlStr=String.format("SELECT COUNT(1) FROM %s WHERE %s=%d ",
					TABLE_NAME,PLAN_TYPE,planType);
			Cursor c;
			if (!(sqliteDB instanceof SQLiteDatabase)) {
				c = sqliteDB.rawQuery(sqlStr, null);
			} else {
			c = NBSSQLiteInstrumentation.rawQuery(sqliteDB, sqlStr, null);
			}
			try{
				if (c.moveToNext()) {
				     count=c.getInt(0);
				}
			}catch(Exception ex){
				ex.printStackTrace();
			}
			if (c!=null)
				c.close();
		}
		return count;
	}

	public List<MealMainRecord> getMainRecords(String userName,String date){
		
		List<MealMainRecord> recordList=new ArrayList<MealMainRecord>();
		SQLiteDatabase sqliteDB = this.dbHelper.getReadableDatabase();
		
		if (sqliteDB.isOpen()){
			// One row per plan type recorded on the date, holding its count, the type and the
			// largest operate_time by text comparison. For example, rows of types 1, 1, 2 at
			// "08:00", "12:30", "19:00" give (2, 1, "12:30") and (1, 2, "19:00").
			String sqlStr=String.format("SELECT count(1),%s,max(%s) FROM %s WHERE %s=? GROUP BY %s ",
					PLAN_TYPE,OPERATE_TIME,TABLE_NAME,OPERATE_DATE,PLAN_TYPE);
			String[] selectionArgs={String.valueOf(date)};
			
			Cursor c;
			if (!(sqliteDB instanceof SQLiteDatabase)) {
				c = sqliteDB.rawQuery(sqlStr, selectionArgs);
			} else {
			c = NBSSQLiteInstrumentation.rawQuery(sqliteDB, sqlStr, selectionArgs);
			}
			try{
				while (c.moveToNext()) {
					MealMainRecord model=new MealMainRecord();
					// Columns are read by position, matching the SELECT order of count, type and
					// latest time.
					model.setFinishedCount(c.getInt(0));
					model.setPlanType(c.getInt(1));
					model.setLatestTime(c.getString(2));
					model.setUserName(userName);
					recordList.add(model);
				}
			}catch(Exception ex){
				ex.printStackTrace();
			}
			if (c!=null)
				c.close();
		}
		return recordList;
	
	}
	 
	
	
	
}
