/*
 * Stores, lists and deletes message rows in the my_msg table of the database from
 * DBHelper.getInstance. Rows are written from MyMessageBean fields and read back into new beans,
 * with the newest msg_time first, and a delete matches on msg_id. Each method fetches the writable
 * database itself, so the calls can come in any order. Exceptions raised inside the try blocks are
 * printed, not thrown.
 */
package com.welnovo.fxhealth.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welnovo.fxhealth.model.MyMessageBean;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class MyMsgOp {
    private static final String TABLE_NAME = "my_msg";

    private static final String ID = "msg_id";
    private static final String TITLE = "msg_title";
    private static final String CONTENT = "msg_content";
    private static final String TIME = "msg_time";
    private static final String IMG = "msg_img";

    private DBHelper dbHelper;

    public MyMsgOp(Context context) {
        dbHelper = DBHelper.getInstance(context);
    }

    /**
     * Returns true once the insert call comes back without throwing. It returns false when the
     * database is not open or an exception was caught.
     */
    public boolean addMyMsg(MyMessageBean item) {
        boolean result = false;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        boolean isOpen = db.isOpen();
        try {
            if (isOpen) {
                ContentValues values = new ContentValues();
                values.put(ID, item.Id);// 对象id
                values.put(TITLE, item.MessageTitle);// 消息标题
                values.put(CONTENT, item.MessageContent);// 消息内容
                values.put(TIME, item.MsInsertDate);// 消息时间

                NBSSQLiteInstrumentation.insert(db,TABLE_NAME, null, values);
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public List<MyMessageBean> getMyMsgs() {
        List<MyMessageBean> list = new ArrayList<MyMessageBean>();
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            // Newest first by msg_time; an empty table gives an empty list, and a closed database
            // also gives an empty list rather than null.
            String sqlStr = String.format("SELECT * FROM %s  ORDER BY %s DESC ", TABLE_NAME, TIME);

            Cursor c = NBSSQLiteInstrumentation.rawQuery(db,sqlStr, null);
            try {
                while (c.moveToNext()) {
                    MyMessageBean item = new MyMessageBean();
                    item.Id = c.getString(c.getColumnIndex(ID));
                    item.MessageTitle = c.getString(c.getColumnIndex(TITLE));
                    item.MessageContent = c.getString(c.getColumnIndex(CONTENT));
                    item.MsInsertDate = c.getString(c.getColumnIndex(TIME));
                    list.add(item);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The catch sits inside the read loop, so the cursor is still closed here when reading
            // a row throws.
            if (c != null) {
                c.close();
            }
        }

        return list;
    }

    /**
     * 根据id删除
     */
    public boolean delMsg(String id) {
        boolean result = false;

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        boolean isOpen = db.isOpen();
        try {
            if (isOpen) {
                String[] args = {id};
                // Removes every row whose msg_id equals id. The result stays true even when no row
                // matched, because the delete count is not read.
                NBSSQLiteInstrumentation.delete(db,TABLE_NAME, ID + "=?", args);
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
