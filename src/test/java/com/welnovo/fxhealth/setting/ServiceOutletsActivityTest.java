/*
 * Tests the service outlets screen. The first test adds two shops for one province on the server
 * and opens the screen from settings. It waits for the list, follows a tap to the route screen and
 * its geo intent, then switches the spinner to a province with no shops. The second test sends the
 * two broadcasts the screen listens for, checks each toast, and then checks that a destroyed
 * screen unregisters its receiver.
 */
package com.welnovo.fxhealth.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.RoutePlanDemo;
import com.welnovo.fxhealth.server.SettingsRoutes;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Service outlets per province, the route screen and the map SDK's broadcasts. */
public class ServiceOutletsActivityTest extends SettingTestBase {

    @Test
    public void outletsPerProvinceAndRoute() throws Exception {
        // Both shops sit under one province key, and the list shows them without touching the
        // spinner, so this must be the screen's default province.
        SettingsRoutes shops = SettingsRoutes.of(server);
        shops.addShop("shanghai", "徐汇网点", "上海市徐汇区漕溪北路1号", "021-11111111", "121.44", "31.19");
        shops.addShop("shanghai", "浦东网点", "上海市浦东新区世纪大道2号", "021-22222222", "121.52", "31.23");
        settingsFromStart().findViewById(R.id.layout_wangdian).performClick();
        final ServiceOutletsActivity a = followTo(ServiceOutletsActivity.class);
        final ListView list = (ListView) a.findViewById(R.id.list_record);
        // The list loads in the background; its adapter is null until the answer arrives.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == 2;
            }
        });
        // getView builds the second row fresh; rows keep the order the shops were added.
        String shown = texts(list.getAdapter().getView(1, null, list));
        assertEquals("浦东网点\n地址：上海市浦东新区世纪大道2号\n电话：021-22222222\n", shown);

        // tap -> route screen with the outlet's address and coordinates
        list.performItemClick(null, 0, 0);
        RoutePlanDemo r = followTo(RoutePlanDemo.class);
        assertTrue(texts(r).contains("上海 上海市徐汇区漕溪北路1号\n经度：121.44  纬度：31.19"));
        r.findViewById(R.id.drive).performClick();
        Intent geo = shadowOf(r).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, geo.getAction());
        // The geo URI puts latitude first, so the stored 121.44 and 31.19 appear as 31.19,121.44;
        // the label after "(" is not checked.
        assertTrue(geo.getData().toString().startsWith("geo:31.19,121.44?q=31.19,121.44("));

        // Beijing has no outlets: the empty note replaces the list
        ((Spinner) a.findViewById(R.id.Spinner)).setSelection(1);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return a.findViewById(R.id.noshu).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, list.getVisibility());
        // The province change sends a new getshopbyprovince request.
        assertTrue(server.log.toString().contains("getshopbyprovince"));
    }

    @Test
    public void mapSdkBroadcastsAreShown() {
        ServiceOutletsActivity a = Robolectric.buildActivity(ServiceOutletsActivity.class).setup().get();
        a.sendBroadcast(new Intent("permission check error"));
        // Idling the main looper delivers the broadcast before the toast is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("key 验证出错! 请在 AndroidManifest.xml 文件中检查 key 设置", ShadowToast.getTextOfLatestToast());
        a.sendBroadcast(new Intent("network error"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("网络出错", ShadowToast.getTextOfLatestToast());
        // leaving the screen unregisters its receiver
        Robolectric.buildActivity(ServiceOutletsActivity.class).setup().destroy();
        // Only the first screen's receiver is left, so the destroyed second screen removed its
        // own.
        assertEquals(1, shadowOf(a.getApplication()).getReceiversForIntent(new Intent("network error")).size());
    }
}
