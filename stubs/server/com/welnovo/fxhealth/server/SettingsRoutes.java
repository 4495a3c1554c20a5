// Stand-in for the app's server, settings area: service outlets per province (getshopbyprovince)
// and feedback (AddCustomMsg). Outlets are filled by a test or the start example with addShop.
package com.welnovo.fxhealth.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class SettingsRoutes {

    private static final Map<FakeServer, SettingsRoutes> ALL =
            Collections.synchronizedMap(new WeakHashMap<FakeServer, SettingsRoutes>());

    /** outlets per province code ("shanghai", "beijing"), in the order added */
    public final Map<String, List<Map<String, String>>> shops =
            new LinkedHashMap<String, List<Map<String, String>>>();
    /** feedback stored, each {mobilePhone, messageContent} */
    public final List<String[]> feedback = new ArrayList<String[]>();
    private int nextId = 1;

    /** The settings state of a running server. */
    public static SettingsRoutes of(FakeServer s) {
        return ALL.get(s);
    }

    /** Adds an outlet to a province; returns its Id. */
    public synchronized String addShop(String province, String name, String address, String tel,
            String lng, String lat) {
        String now = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
        Map<String, String> shop = new LinkedHashMap<String, String>();
        shop.put("Id", String.valueOf(nextId++));
        shop.put("Province", province);
        shop.put("ShopName", name);
        shop.put("ShopAddress", address);
        shop.put("ShopTel", tel);
        shop.put("InsertTime", now);
        shop.put("ModifyTime", now);
        shop.put("Lng", lng);
        shop.put("Lat", lat);
        FakeServer.listOf(shops, province).add(shop);
        return shop.get("Id");
    }

    static void register(final FakeServer s) {
        final SettingsRoutes state = new SettingsRoutes();
        ALL.put(s, state);

        // body {"selShopJson":{"province":"shanghai"}}; no outlets = empty body
        s.on("/api/healthmgr/serviceshop/getshopbyprovince", new FakeServer.Route() {
            @Override
            public FakeServer.Reply handle(FakeServer.Request req) {
                JsonObject sel = req.json().getAsJsonObject("selShopJson");
                String province = sel == null || sel.get("province") == null
                        ? null : sel.get("province").getAsString();
                synchronized (state) {
                    List<Map<String, String>> list = state.shops.get(province);
                    if (list == null || list.isEmpty()) {
                        return new FakeServer.Reply(200, "");
                    }
                    return new FakeServer.Reply(200, new Gson().toJson(list));
                }
            }
        });

        // ?messageContent=&mobilePhone=; only a registered phone may leave feedback
        s.on("/api/healthmgr/custommsg/addcustommsg", new FakeServer.Route() {
            @Override
            public FakeServer.Reply handle(FakeServer.Request req) {
                String content = req.q("messageContent");
                String phone = req.q("mobilePhone");
                if (phone == null || s.member(phone) == null) {
                    return new FakeServer.Reply(400, "{\"Message\":\"not a registered user\"}");
                }
                if (content == null || content.length() == 0) {
                    return FakeServer.result(false);
                }
                synchronized (state) {
                    state.feedback.add(new String[] { phone, content });
                }
                return FakeServer.result(true);
            }
        });
    }
}
