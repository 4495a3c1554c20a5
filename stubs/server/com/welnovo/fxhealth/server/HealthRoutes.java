// Stand-in endpoints of the health area: check results entered in the nine forms (PutHealthData),
// report photos (HealthFileUpload) and the VIP card levels (GetRefenjoyList). Checks and photos are
// stored in RecordRoutes, whose endpoints (history, report, photos, delete) answer from them.
package com.welnovo.fxhealth.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Keeps one health state per server, made by of() and held in a WeakHashMap keyed by the server,
 * and registers three routes. PutHealthData needs a known Phone member and a non-blank SubjectNo
 * and CheckTime, then stores a record with its DetailNo/Value rows through RecordRoutes.
 * HealthFileUpload decodes every picContent as MIME Base64 and refuses the whole upload if any is
 * malformed or empty, all before storing any; it then files each photo under the member's info Id,
 * or else its numeric id, with today's date. GetRefenjoyList writes out the levels as
 * refenjoyDetail.
 */
public class HealthRoutes {

    /** One card level for GetRefenjoyList; info rows are {ServiceName, ViewUrl}. */
    public static class Level {
        public String levelId;
        public String levelName;
        public String id;
        public String picUrl;
        public final List<String[]> info = new ArrayList<String[]>();
    }

    /** card levels; empty by default (the app then shows its four built-in cards) */
    public final List<Level> levels = new CopyOnWriteArrayList<Level>();

    private static final Map<FakeServer, HealthRoutes> STATE = new WeakHashMap<FakeServer, HealthRoutes>();

    /** The health state of a server. */
    public static synchronized HealthRoutes of(FakeServer s) {
        HealthRoutes h = STATE.get(s);
        if (h == null) {
            h = new HealthRoutes();
            STATE.put(s, h);
        }
        return h;
    }

    static void register(final FakeServer s) {
        final HealthRoutes h = of(s);
        s.on("/Api/HealthMgr/Health/PutHealthData", new FakeServer.Route() {
            @Override
            public FakeServer.Reply handle(FakeServer.Request req) {
                JsonObject o = req.json();
                String phone = FakeServer.str(o, "Phone");
                String subjectNo = FakeServer.str(o, "SubjectNo");
                String checkTime = FakeServer.str(o, "CheckTime");
                if (phone == null || s.member(phone) == null || FakeServer.empty(subjectNo) || FakeServer.empty(checkTime)) {
                    return FakeServer.result(false);
                }
                // 历史、报告由 RecordRoutes 提供
                RecordRoutes.Record r = RecordRoutes.addRecord(phone, subjectNo, checkTime,
                        FakeServer.nz(FakeServer.str(o, "Summary")));
                if (o.has("detail") && o.get("detail").isJsonArray()) {
                    for (JsonElement e : o.getAsJsonArray("detail")) {
                        r.detail.add(new String[] { FakeServer.str(e.getAsJsonObject(), "DetailNo"),
                                FakeServer.nz(FakeServer.str(e.getAsJsonObject(), "Value")) });
                    }
                }
                return FakeServer.result(true);
            }
        });
        s.on("/Api/HealthMgr/Health/HealthFileUpload", new FakeServer.Route() {
            @Override
            public FakeServer.Reply handle(FakeServer.Request req) {
                JsonObject o = req.json();
                String name = FakeServer.str(o, "Name");
                String subjectNo = FakeServer.str(o, "SubjectNo");
                FakeServer.Member m = name == null ? null : s.member(name);
                if (m == null || FakeServer.empty(subjectNo) || !o.has("data") || !o.get("data").isJsonArray()
                        || o.getAsJsonArray("data").size() == 0) {
                    return FakeServer.result(false);
                }
                List<byte[]> pics = new ArrayList<byte[]>();
                for (JsonElement e : o.getAsJsonArray("data")) {
                    String content = FakeServer.str(e.getAsJsonObject(), "picContent");
                    byte[] bytes;
                    try {
                        bytes = java.util.Base64.getMimeDecoder().decode(FakeServer.nz(content));
                    } catch (IllegalArgumentException ex) {
                        return FakeServer.result(false);
                    }
                    if (bytes.length == 0) {
                        return FakeServer.result(false);
                    }
                    pics.add(bytes);
                }
                String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
                String member = m.info.containsKey("Id") ? m.info.get("Id") : String.valueOf(m.id);
                for (byte[] bytes : pics) {
                    RecordRoutes.addPhoto(member, subjectNo, today, bytes);
                }
                return FakeServer.result(true);
            }
        });
        s.on("/api/healthmgr/Refenjoy/GetRefenjoyList", new FakeServer.Route() {
            @Override
            public FakeServer.Reply handle(FakeServer.Request req) {
                JsonArray list = new JsonArray();
                for (Level l : h.levels) {
                    JsonObject o = new JsonObject();
                    o.addProperty("LevelId", l.levelId);
                    o.addProperty("LevelName", l.levelName);
                    o.addProperty("Id", l.id);
                    o.addProperty("PicUrl", l.picUrl);
                    JsonArray info = new JsonArray();
                    for (String[] row : l.info) {
                        JsonObject i = new JsonObject();
                        i.addProperty("ServiceName", row[0]);
                        i.addProperty("ViewUrl", row[1]);
                        info.add(i);
                    }
                    o.add("info", info);
                    list.add(o);
                }
                JsonObject reply = new JsonObject();
                reply.add("refenjoyDetail", list);
                return new FakeServer.Reply(200, reply.toString());
            }
        });
    }
}
