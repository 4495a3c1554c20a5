// Stand-in for the JPush SDK (plain stand-in of the push service): BasicPushNotificationBuilder, the notification style settings.
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {

    public int statusBarDrawable;
    public int notificationFlags;
    public int notificationDefaults;

    public BasicPushNotificationBuilder(Context context) {
    }
}
