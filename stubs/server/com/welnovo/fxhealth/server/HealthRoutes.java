// Stand-in endpoints of the health area: check results entered in the nine forms (PutHealthData),
// report photos (HealthFileUpload) and the VIP card levels (GetRefenjoyList). The stored checks
// and files are public so the records endpoints (GetExamHistory, GetExamDetail, GetExamSummary,
// GetHealthFileByUser, deletehistory) can read them: HealthRoutes.of(server).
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

public class HealthRoutes {

    /** One detail row of a check: DetailNo (S-code, as sent) and its Value ("" when left empty). */
    public static class Detail {
        public String detailNo;
        public String value;
    }

    /** One check submitted by PutHealthData. */
    public static class Check {
        /** server id, 1, 2, ... (the history's "Id", used by deletehistory) */
        public int id;
        /** "Phone" = the member's userName */
        public String phone;
        /** "SubjectNo" = the check type's B-code */
        public String subjectNo;
        /** "CheckTime" as sent, "yyyy-MM-dd" */
        public String checkTime;
        /** "Summary" (小结) as sent, "" when empty */
        public String summary;
        /** time the server received it, "yyyy-MM-dd HH:mm" (the history's "SubmitDate") */
        public String submitDate;
        /** "detail" rows in the order sent; empty for 其他检查 (B…052), which sends none */
        public final List<Detail> detail = new ArrayList<Detail>();
    }

    /** One report photo stored by HealthFileUpload. */
    public static class HealthFile {
        public int id;
        /** "Name" as sent (the app sends the member's userName) */
        public String name;
        /** the member's customer number (GetHealthFileByUser's customerno = the member's Id) */
        public String customerNo;
        public String subjectNo;
        /** upload date "yyyy-MM-dd" (the request has no check time) */
        public String checkTime;
        /** the image's path for GetHealthFileByUser, e.g. "/files/health/1.jpg" */
        public String path;
        public byte[] data;
    }

    /** One card level for GetRefenjoyList; info rows are {ServiceName, ViewUrl}. */
    public static class Level {
        public String levelId;
        public String levelName;
        public String id;
        public String picUrl;
        public final List<String[]> info = new ArrayList<String[]>();
    }

    public final List<Check> checks = new CopyOnWriteArrayList<Check>();
    public final List<HealthFile> files = new CopyOnWriteArrayList<HealthFile>();
    /** card levels; empty by default (the app then shows its four built-in cards) */
    public final List<Level> levels = new CopyOnWriteArrayList<Level>();
    private int nextId = 1;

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

    /** The checks of one member, in the order submitted. */
    public List<Check> checksOf(String phone) {
        List<Check> list = new ArrayList<Check>();
        for (Check c : checks) {
            if (c.phone.equals(phone)) {
                list.add(c);
            }
        }
        return list;
    }

    static void register(final FakeServer s) {
        final HealthRoutes h = of(s);
        s.on("/Api/HealthMgr/Health/PutHealthData", new FakeServer.Route() {
            @Override
            public FakeServer.Reply handle(FakeServer.Request req) {
                JsonObject o = req.json();
                Check c = new Check();
                c.phone = FakeServer.str(o, "Phone");
                c.subjectNo = FakeServer.str(o, "SubjectNo");
                c.checkTime = FakeServer.str(o, "CheckTime");
                c.summary = FakeServer.str(o, "Summary");
                if (c.phone == null || s.member(c.phone) == null || FakeServer.empty(c.subjectNo)
                        || FakeServer.empty(c.checkTime)) {
                    return FakeServer.result(false);
                }
                c.summary = FakeServer.nz(c.summary);
                if (o.has("detail") && o.get("detail").isJsonArray()) {
                    for (JsonElement e : o.getAsJsonArray("detail")) {
                        Detail d = new Detail();
                        d.detailNo = FakeServer.str(e.getAsJsonObject(), "DetailNo");
                        d.value = FakeServer.nz(FakeServer.str(e.getAsJsonObject(), "Value"));
                        c.detail.add(d);
                    }
                }
                synchronized (h) {
                    c.id = h.nextId++;
                }
                c.submitDate = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
                h.checks.add(c);
                // 历史、报告由 RecordRoutes 提供
                RecordRoutes.Record r = RecordRoutes.addRecord(c.phone, c.subjectNo, c.checkTime, c.summary);
                for (Detail d : c.detail) {
                    r.detail.add(new String[] { d.detailNo, d.value });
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
                for (byte[] bytes : pics) {
                    HealthFile f = new HealthFile();
                    synchronized (h) {
                        f.id = h.nextId++;
                    }
                    f.name = name;
                    f.customerNo = m.info.containsKey("Id") ? m.info.get("Id") : String.valueOf(m.id);
                    f.subjectNo = subjectNo;
                    f.checkTime = today;
                    f.path = "/files/health/" + f.id + ".jpg";
                    f.data = bytes;
                    h.files.add(f);
                    RecordRoutes.addPhoto(f.customerNo, f.subjectNo, f.checkTime, f.data);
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
