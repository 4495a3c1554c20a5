/*
 * Opens the app's fxhealth.db SQLite database and defines its schema. A fresh database gets the
 * meal_plan, meal_record, my_msg and my_coll tables, while an upgrade from a version below 2 adds
 * only my_coll. The DAO classes obtain the single process-wide instance through getInstance.
 * SQLiteOpenHelper decides whether onCreate or onUpgrade runs when a database is first requested.
 */
package com.welnovo.fxhealth.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

public class DBHelper extends SQLiteOpenHelper 
{
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade with the stored older number for existing
	 * databases.
	 */
	private static final int DATABASE_VERSION = 2;
	private static DBHelper instance;
	private static final String DATABASE_NAME = "fxhealth.db";
	/**
	 * Synchronized so concurrent first calls create only one instance; it keeps the application
	 * context rather than the context passed in.
	 */
	public synchronized static DBHelper getInstance(Context context) 
	{
		if (instance == null) 
		{
			instance = new DBHelper(context.getApplicationContext());
		}
		return instance;
	}

	public DBHelper(Context context) 
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) 
	{
		CreateTables(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
		// A version-1 database lacks my_coll; IF NOT EXISTS keeps the statement harmless if the
		// table is already present.
		if (oldVersion<2){
			// db is a SQLiteDatabase here, so the NBSSQLiteInstrumentation branch executes.
			if (!(db instanceof SQLiteDatabase)) {
				db.execSQL("CREATE TABLE IF NOT EXISTS my_coll(coll_id integer PRIMARY KEY AUTOINCREMENT, user_name VARCHAR(50) NOT NULL,"+
						"act_type INTEGER NOT NULL,coll_type INTEGER NOT NULL,coll_title VARCHAR(50) NOT NULL,coll_title2 VARCHAR(50) NOT NULL,coll_icon VARCHAR(50) NOT NULL,"+
						"coll_url VARCHAR(100) )");
				} else {
				NBSSQLiteInstrumentation.execSQL(db, "CREATE TABLE IF NOT EXISTS my_coll(coll_id integer PRIMARY KEY AUTOINCREMENT, user_name VARCHAR(50) NOT NULL,"+
						"act_type INTEGER NOT NULL,coll_type INTEGER NOT NULL,coll_title VARCHAR(50) NOT NULL,coll_title2 VARCHAR(50) NOT NULL,coll_icon VARCHAR(50) NOT NULL,"+
						"coll_url VARCHAR(100) )");
				}
		}
	
	}

	/**
	 * Every statement uses IF NOT EXISTS, so running this on a database that already has a table
	 * leaves that table unchanged.
	 */
	private void CreateTables(SQLiteDatabase db) 
	{
		if (!(db instanceof SQLiteDatabase)) {
			// plan_id is an INTEGER PRIMARY KEY, so SQLite fills it with the row id when an insert
			// leaves it out, as MealPlanOp.addMealPlan does.
			db.execSQL("CREATE TABLE IF NOT EXISTS meal_plan(plan_id integer PRIMARY KEY, user_name VARCHAR(50) NOT NULL,"
					+ "plan_time VARCHAR(50) NOT NULL,plan_type INTEGER NOT NULL,plan_title VARCHAR(50) NOT NULL,plan_desc VARCHAR(500) NOT NULL"
					+ ")");
			} 
		else {
			NBSSQLiteInstrumentation.execSQL(db, "CREATE TABLE IF NOT EXISTS meal_plan(plan_id integer PRIMARY KEY, user_name VARCHAR(50) NOT NULL,"
					+ "plan_time VARCHAR(50) NOT NULL,plan_type INTEGER NOT NULL,plan_title VARCHAR(50) NOT NULL,plan_desc VARCHAR(500) NOT NULL"
					+ ")");
			}
		if (!(db instanceof SQLiteDatabase)) {
			// record_id is text supplied by the caller; MealRecordOp.addMealRecord puts it from
			// the record.
			db.execSQL("CREATE TABLE IF NOT EXISTS meal_record(record_id VARCHAR(36) PRIMARY KEY, user_name VARCHAR(50) NOT NULL,"
					+ "operate_date VARCHAR(50) NOT NULL,operate_time VARCHAR(50) NOT NULL,plan_type INTEGER NOT NULL"
					+ ")");
			} 
		else {
			NBSSQLiteInstrumentation.execSQL(db, "CREATE TABLE IF NOT EXISTS meal_record(record_id VARCHAR(36) PRIMARY KEY, user_name VARCHAR(50) NOT NULL,"
					+ "operate_date VARCHAR(50) NOT NULL,operate_time VARCHAR(50) NOT NULL,plan_type INTEGER NOT NULL"
					+ ")");
			}
		if (!(db instanceof SQLiteDatabase)) {
			db.execSQL("CREATE TABLE IF NOT EXISTS my_msg(msg_id integer PRIMARY KEY, msg_title VARCHAR(50) NOT NULL,"
					+ "msg_content VARCHAR(250) NOT NULL,msg_time VARCHAR(20) NOT NULL,msg_img VARCHAR(200) NOT NULL"
					+ ")");
			} 
		else {
			NBSSQLiteInstrumentation.execSQL(db, "CREATE TABLE IF NOT EXISTS my_msg(msg_id integer PRIMARY KEY, msg_title VARCHAR(50) NOT NULL,"
					+ "msg_content VARCHAR(250) NOT NULL,msg_time VARCHAR(20) NOT NULL,msg_img VARCHAR(200) NOT NULL"
					+ ")");
			}
		if (!(db instanceof SQLiteDatabase)) {
			// This statement must stay identical to the one in onUpgrade so new and upgraded
			// databases end up with the same my_coll.
			db.execSQL("CREATE TABLE IF NOT EXISTS my_coll(coll_id integer PRIMARY KEY AUTOINCREMENT, user_name VARCHAR(50) NOT NULL,"+
					"act_type INTEGER NOT NULL,coll_type INTEGER NOT NULL,coll_title VARCHAR(50) NOT NULL,coll_title2 VARCHAR(50) NOT NULL,coll_icon VARCHAR(50) NOT NULL,"+
					"coll_url VARCHAR(100) )");
			} else {
			NBSSQLiteInstrumentation.execSQL(db, "CREATE TABLE IF NOT EXISTS my_coll(coll_id integer PRIMARY KEY AUTOINCREMENT, user_name VARCHAR(50) NOT NULL,"+
					"act_type INTEGER NOT NULL,coll_type INTEGER NOT NULL,coll_title VARCHAR(50) NOT NULL,coll_title2 VARCHAR(50) NOT NULL,coll_icon VARCHAR(50) NOT NULL,"+
					"coll_url VARCHAR(100) )");
			}
	}

}
