// Stand-in endpoints of the home area: the campaign flag (ChectTime) and the common link lists
// (GetAppCommon / getappcommon) in the ListSpecial shape. The state of each server lives in a
// HomeRoutes object reached with HomeRoutes.of(server); tests and the start example fill it.
package com.welnovo.fxhealth.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class HomeRoutes {

    /** One common link (an ad, a news item, a product...), fields as the app's SpecialService. */
    public static class Item {
        public String FType;
        public String CType = "";
        public String Id;
        public String ReleaseTime;
        public String CCType = "";
        public String Title;
        public String Link;
        public String SmallPic;
        public String NumClick = "0";
    }

    private static final Map<FakeServer, HomeRoutes> STATE = new WeakHashMap<FakeServer, HomeRoutes>();

    /** ChectTime's "result": 1 = 客服节 (service festival), anything else = guard card. */
    public volatile int checkTime = 0;
    /** the kept items, in the order added */
    public final List<Item> items = new ArrayList<Item>();

    public static synchronized HomeRoutes of(FakeServer s) {
        HomeRoutes r = STATE.get(s);
        if (r == null) {
            r = new HomeRoutes();
            STATE.put(s, r);
        }
        return r;
    }

    /** Keeps an item under FType/CType (CType "" when the list has no sub-type); returns it (set Id if needed). */
    public synchronized Item add(String fType, String cType, String title, String link, String smallPic,
            String ccType, String releaseTime) {
        Item it = new Item();
        it.FType = fType;
        it.CType = FakeServer.nz(cType);
        it.Id = java.util.UUID.randomUUID().toString();
        it.Title = title;
        it.Link = link;
        it.SmallPic = smallPic;
        it.CCType = FakeServer.nz(ccType);
        it.ReleaseTime = releaseTime;
        items.add(it);
        return it;
    }

    synchronized String list(String fType, String cType, String ccType, String pageSize) {
        int max = Integer.MAX_VALUE;
        if (pageSize != null && pageSize.length() > 0) {
            max = Integer.parseInt(pageSize);
        }
        JsonArray data = new JsonArray();
        for (Item it : items) {
            if (data.size() >= max) {
                break;
            }
            if (!it.FType.equals(fType)) {
                continue;
            }
            if (cType != null && cType.length() > 0 && !cType.equals(it.CType)) {
                continue;
            }
            if (ccType != null && ccType.length() > 0 && !ccType.equals(it.CCType)) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("Id", it.Id);
            o.addProperty("ReleaseTime", it.ReleaseTime);
            o.addProperty("CCType", it.CCType);
            o.addProperty("Title", it.Title);
            o.addProperty("Link", it.Link);
            o.addProperty("SmallPic", it.SmallPic);
            o.addProperty("NumClick", it.NumClick);
            o.addProperty("num", String.valueOf(data.size() + 1));
            data.add(o);
        }
        return listSpecial(data);
    }

    /** The ListSpecial reply around these rows. */
    static String listSpecial(JsonArray data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("SubjectName", "");
        reply.addProperty("num", String.valueOf(data.size()));
        reply.add("data", data);
        return reply.toString();
    }

    static void register(final FakeServer s) {
        final HomeRoutes state = of(s);
        s.on("/api/healthmgr/card/ChectTime", new FakeServer.Route() {
            @Override
            public FakeServer.Reply handle(FakeServer.Request req) {
                return FakeServer.result(String.valueOf(state.checkTime));
            }
        });
        // GetAppCommon and getappcommon are the same path once lower-cased: this route answers every FType
        s.on("/api/healthmgr/appcommon/getappcommon", new FakeServer.Route() {
            @Override
            public FakeServer.Reply handle(FakeServer.Request req) {
                String fType = req.q("FType");
                if (fType == null || fType.length() == 0) {
                    return new FakeServer.Reply(400, "{\"Message\":\"FType missing\"}");
                }
                // the card service (7) and festival (8) tiles are kept by CardRoutes
                if (CardRoutes.tiles.containsKey(fType)) {
                    return new FakeServer.Reply(200, CardRoutes.listSpecial(fType, req.q("pageSize")));
                }
                return new FakeServer.Reply(200, state.list(fType, req.q("CType"), req.q("CCType"), req.q("pageSize")));
            }
        });
    }
}
