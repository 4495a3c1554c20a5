/*
 * Creates and opens the SQLite file that stores step records; on first creation it builds one
 * step_record table keyed by an autoincrementing _id, with every measurement column typed as text.
 */
package com.welnovo.fxhealth.share.step;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

/**
 * 步数记录数据库辅助类
 */
public class MyOpenHelper extends SQLiteOpenHelper {

    public MyOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version){
        super(context, name, factory, version);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.v("TAG", "onCreate  ---> 数据库被创建");
        String sql = "create table step_record(_id integer primary key autoincrement,time text,distance text,calories text,velocity text,step text,date text)";
        // A non-null db is always an SQLiteDatabase, so the statement is run through
        // NBSSQLiteInstrumentation.execSQL.
        if(!(db instanceof SQLiteDatabase))
            db.execSQL(sql);
        else
            NBSSQLiteInstrumentation.execSQL(db,sql);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only logs, so the table and its rows are left unchanged when the version number rises.
        Log.v("TAG", "onUpgrade ---> 数据库升级");
    }
}
