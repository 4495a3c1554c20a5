/*
 * Wraps the app's fxhealth SharedPreferences as a process-wide singleton, with typed save and read
 * methods and salted password hashing. Every save calls commit, so the value is written when the
 * call returns, and reads use the same SharedPreferences object.
 */
package com.welnovo.fxhealth.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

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
		// The instance is rebuilt whenever the current application context returns a different
		// SharedPreferences object, so it never keeps a store from an earlier application.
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

	/** 登录密码只存加盐的 PBKDF2 散列 ("盐:散列"), 不存明文 */
	public void savePassword(String pwd) {
		// A new 16-byte random salt on each save means the same password is stored as a different
		// string each time, so only checkPassword can compare them.
		byte[] salt = new byte[16];
		new SecureRandom().nextBytes(salt);
		String s = Base64.encodeToString(salt, Base64.NO_WRAP);
		saveKey("password", s + ":" + hash(pwd, s));
	}

	/** 输入的密码是否就是保存的登录密码 */
	public boolean checkPassword(String pwd) {
		// Base64 without wrapping never contains a colon, so a stored value splits into exactly
		// salt and hash. When nothing is stored the split gives one empty part, and the check
		// fails.
		String[] saved = getKeyString("password", "").split(":");
		return saved.length == 2 && saved[1].equals(hash(pwd, saved[0]));
	}

	private static String hash(String pwd, String salt) {
		try {
			// Uses PBKDF2 with HMAC-SHA1, 10000 iterations and a 256-bit output. Saving and
			// checking share this method, so a change here stops every previously saved password
			// from matching.
			PBEKeySpec spec = new PBEKeySpec(pwd.toCharArray(), Base64.decode(salt, Base64.NO_WRAP), 10000, 256);
			byte[] h = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
			return Base64.encodeToString(h, Base64.NO_WRAP);
		} catch (Exception e) {
			// The exception is wrapped as unchecked so callers need not declare a checked
			// exception.
			throw new IllegalStateException(e);
		}
	}
}
