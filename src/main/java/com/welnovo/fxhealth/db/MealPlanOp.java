/*
 * Reads and writes meal plans in the meal_plan table through the shared DBHelper database. Plans
 * are added with a generated plan_id, fetched by id or by plan time, and deleted by id. They can
 * also be listed by type or reduced to the distinct types in use. Each method works only on an
 * open database and runs its SQL through NBSSQLiteInstrumentation. Exceptions caught in its try
 * block are printed, leaving false, -1, an empty plan or an empty list.
 */
package com.welnovo.fxhealth.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welnovo.fxhealth.bean.MealPlan;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.ArrayList;
import java.util.List;

/**
 * 用餐DAO
 */
public class MealPlanOp {
	private DBHelper dbHelper;
	private static final String TABLE_NAME="meal_plan";
	private static final String ID="plan_id";
	private static final String USER_NAME="user_name";
	private static final String PLAN_TITLE="plan_title";
	private static final String PLAN_DESC="plan_desc";
	private static final String PLAN_TIME="plan_time";
	private static final String PLAN_TYPE="plan_type";
	
	public MealPlanOp(Context context){
		this.dbHelper=DBHelper.getInstance(context);
	}
	
	/**
	 * 增加计划
	 */
	
	public boolean addMealPlan(MealPlan plan){
		
		boolean result = false;
		SQLiteDatabase sqliteDB = this.dbHelper.getWritableDatabase();
		if (sqliteDB.isOpen()){
			try{
				// No plan_id is put, so SQLite assigns the next row id to it.
				ContentValues cv = new ContentValues();
				cv.put(USER_NAME,plan.getUserName());
				cv.put(PLAN_TIME,plan.getPlanTime());
				cv.put(PLAN_TYPE,plan.getPlanType());
				cv.put(PLAN_TITLE,plan.getPlanTitle());
				cv.put(PLAN_DESC,plan.getPlanDesc());
				// The result comes from the row id that insert returns, which is -1 when the
				// insert fails, giving false.
				if (!(sqliteDB instanceof SQLiteDatabase)) {
					result = sqliteDB.insert(TABLE_NAME, null, cv) != -1;
				} else {
					result = NBSSQLiteInstrumentation.insert(sqliteDB, TABLE_NAME, null, cv) != -1;
				}
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
		return result;
	}
	/**
	 * 根据计划ID查询
	 */
	
	public MealPlan queryMealPlan(int planId){
		SQLiteDatabase sqliteDB = this.dbHelper.getWritableDatabase();
		// Returned with default fields when the database is closed or no row has this id.
		MealPlan plan=new MealPlan();
		if (sqliteDB.isOpen()){
			
			// planId becomes a quoted literal, e.g. 7 gives plan_id='7'; the INTEGER column's
			// affinity makes SQLite compare it as the number 7.
			String sqlStr=String.format("SELECT * FROM %s WHERE %s='%s'",
					TABLE_NAME,ID,planId
					);
			
			Cursor c;
			if (!(sqliteDB instanceof SQLiteDatabase)) {
				c = sqliteDB.rawQuery(sqlStr, null);
			} else {
			c = NBSSQLiteInstrumentation.rawQuery(sqliteDB, sqlStr, null);
			}
			try{
				// plan_id is the primary key, so at most one row comes back.
				while (c.moveToNext()) {
				plan.setId(c.getInt(c.getColumnIndex(ID)));
				// The row's user_name column is not read; the plan always carries an empty user
				// name.
				plan.setUserName("");
				plan.setPlanType(c.getInt(c.getColumnIndex(PLAN_TYPE)));
				plan.setPlanTitle(c.getString(c.getColumnIndex(PLAN_TITLE)));
				plan.setPlanDesc(c.getString(c.getColumnIndex(PLAN_DESC)));
				plan.setPlanTime(c.getString(c.getColumnIndex(PLAN_TIME)));
				}
			}catch(Exception ex){
				ex.printStackTrace();
			}
			if (c!=null)
				c.close();
		}
		return plan;
	}
	
	
	/**
	 * 根据时间查询计划ID
	 */
	public int queryMealPlan(String time){
		// Stays -1 when no plan has this time.
		int id=-1;
		SQLiteDatabase sqliteDB = this.dbHelper.getWritableDatabase();
		
		if (sqliteDB.isOpen()){
			
			String sqlStr=String.format("SELECT * FROM %s WHERE %s=?",
					TABLE_NAME,PLAN_TIME
					);
			String[] selectionArgs={time};
			
			Cursor c;
			if (!(sqliteDB instanceof SQLiteDatabase)) {
				c = sqliteDB.rawQuery(sqlStr, selectionArgs);
			} else {
				c = NBSSQLiteInstrumentation.rawQuery(sqliteDB, sqlStr, selectionArgs);
			}
			try{
				// plan_time is not unique; with several matches the loop keeps the id of the last
				// row returned, and no ORDER BY fixes which row that is.
				while (c.moveToNext()) {
				id=c.getInt(c.getColumnIndex(ID));
				}
			}catch(Exception ex){
				ex.printStackTrace();
			}
			if (c!=null)
				c.close();
		}
		return id;
	}
	/**
	 * 根据计划ID删除
	 */
	public boolean delMealPlan(int planId){
		boolean result = false;
		SQLiteDatabase sqliteDB = this.dbHelper.getWritableDatabase();
		if (sqliteDB.isOpen()){
			try{
				String whereClause=ID+"=?";
				String[] whereArgs={planId+""};
				if (!(sqliteDB instanceof SQLiteDatabase)) {
					sqliteDB.delete(TABLE_NAME, whereClause, whereArgs);
				} else {
					NBSSQLiteInstrumentation.delete(sqliteDB, TABLE_NAME,whereClause,whereArgs);
				}

				// True once delete returns without throwing, even when no row had this id.
				result = true;
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 根据类型得到计划列表
	 */
	public List<MealPlan> getMealPlans(String userName,int planType){
		List<MealPlan> planList=new ArrayList<MealPlan>();
		SQLiteDatabase sqliteDB = this.dbHelper.getWritableDatabase();
		
		if (sqliteDB.isOpen()){
			// Only plan_type filters rows, so plans of every user with that type are listed and
			// userName is just copied onto each model; plan_time is text, so DESC sorts by string
			// order.
			String sqlStr=String.format("SELECT * FROM %s WHERE %s=%d ORDER BY %s DESC ",
					TABLE_NAME,PLAN_TYPE,planType,PLAN_TIME);
			
			Cursor c;
			if (!(sqliteDB instanceof SQLiteDatabase)) {
				c = sqliteDB.rawQuery(sqlStr, null);
			} else {
				c = NBSSQLiteInstrumentation.rawQuery(sqliteDB, sqlStr, null);
			}
			try{
				while (c.moveToNext()) {
					MealPlan model=new MealPlan();
					model.setId(c.getInt(c.getColumnIndex(ID)));
					model.setUserName(userName);
					model.setPlanType(planType);
					model.setPlanTitle(c.getString(c.getColumnIndex(PLAN_TITLE)));
					model.setPlanDesc(c.getString(c.getColumnIndex(PLAN_DESC)));
					model.setPlanTime(c.getString(c.getColumnIndex(PLAN_TIME)));
					planList.add(model);
				}
			}catch(Exception ex){
				ex.printStackTrace();
			}
			if (c!=null)
				c.close();
		}
		return planList;
	}
	/**
	 * 得到所有用过的计划类型
	 */
	public List<Integer> getPlanTypes(String userName){
		
		List<Integer> typeList=new ArrayList<Integer>();
		SQLiteDatabase sqliteDB = this.dbHelper.getWritableDatabase();
		
		if (sqliteDB.isOpen()){
			
			String sqlStr=String.format("SELECT DISTINCT %s FROM %s ORDER BY %s ASC ",
					PLAN_TYPE,TABLE_NAME,PLAN_TYPE);
			Cursor c;
			if (!(sqliteDB instanceof SQLiteDatabase)) {
				c = sqliteDB.rawQuery(sqlStr, null);
			} else {
				c = NBSSQLiteInstrumentation.rawQuery(sqliteDB, sqlStr, null);
			}
			try{
				while (c.moveToNext()) {
					// Column 0 is the only selected column, plan_type; userName does not restrict
					// which distinct types are returned.
					typeList.add(c.getInt(0));
				}
			}catch(Exception ex){
				ex.printStackTrace();
			}
			if (c!=null)
				c.close();
		}
		return typeList;
	};
}
