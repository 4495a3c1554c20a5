package com.welnovo.fxhealth.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地键值存储 (SharedPreferences)
 */
public class XmlDB {
	private static final String FILE_NAME = "fxhealth";
	private static XmlDB instance;
	private final SharedPreferences sp;

	private XmlDB(Context context) {
		sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public static synchronized XmlDB getInstance(Context context) {
		if (instance == null || instance.sp != context.getApplicationContext()
				.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)) {
			instance = new XmlDB(context);
		}
		return instance;
	}

	public void saveKey(String key, String value) {
		sp.edit().putString(key, value).commit();
	}

	public void saveKey(String key, boolean value) {
		sp.edit().putBoolean(key, value).commit();
	}

	public void saveKey(String key, int value) {
		sp.edit().putInt(key, value).commit();
	}

	public String getKeyString(String key, String defValue) {
		return sp.getString(key, defValue);
	}

	public String getKeyStringValue(String key, String defValue) {
		return sp.getString(key, defValue);
	}

	public boolean getKeyBooleanValue(String key, boolean defValue) {
		return sp.getBoolean(key, defValue);
	}

	public int getKeyIntValue(String key, int defValue) {
		return sp.getInt(key, defValue);
	}
}
