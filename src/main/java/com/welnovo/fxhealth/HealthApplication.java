/*
 * Process-wide Application that starts the Baidu map SDK and JPush when the process is created.
 * onCreate stores this instance in statics, so getInstance returns null until onCreate has run. It
 * also caches the notification manager. The public executeTime and currentDate fields are shared
 * mutable state for any code holding the instance.
 */
package com.welnovo.fxhealth;

import android.annotation.SuppressLint;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;

/**
 * 应用程序全局对象
 */
public class HealthApplication extends Application {

    //获取Application对象
    private static HealthApplication mApplication;
    private static Context mAppContext;

    public NotificationManager mNotificationManager;
    private String SDPath;

    public String executeTime;
    public String currentDate;


    /**
     * Only returns what onCreate stored; synchronized guards this read alone.
     */
    public static synchronized HealthApplication getInstance() {
        return mApplication;
    }

    @Override
    public void onTerminate() {
        // 程序终止的时候执行
        super.onTerminate();
    }

    @Override
    public void onCreate() {
        // 程序创建的时候执行
        //在使用 SDK 各组件之前初始化 context 信息，传入 ApplicationContext 注意该方法务必放在所有 SDK 接口之前
        SDKInitializer.initialize(this);

        // init is empty here, so it does nothing unless a subclass overrides it.
        init();

        JPushInterface.setDebugMode(true); 	// 设置开启日志,发布时请关闭日志
        JPushInterface.init(this);     		// 初始化 JPush

        //Application对象
        mApplication = this;
        // Set together with mApplication and never changed afterwards.
        mAppContext = this;

        // Looked up once and kept in a public field for other code to reuse.
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    public void init() {

    }

    @Override
    @SuppressLint("NewApi")
    public void onTrimMemory(int level) {
        // 程序在内存清理的时候执行
        super.onTrimMemory(level);
    }

}
