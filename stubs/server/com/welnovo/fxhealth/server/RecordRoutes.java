// Stand-in endpoints of the health records (history, report, evaluation, photos, delete) and the
// health-intervention consent. The stored checks and photos are public lists that tests fill; the
// health forms' PutHealthData / HealthFileUpload store into the same shape (see the fields).
package com.welnovo.fxhealth.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class RecordRoutes {

    /** One stored check: what PutHealthData receives, plus the id and the submit time. */
    public static class Record {
        public String id;
        /** the member's phone (userName) */
        public String phone;
        /** "B…" subject no */
        public String subjectNo;
        /** "yyyy-MM-dd" */
        public String checkTime;
        public String summary;
        /** "yyyy-MM-dd HH:mm", stamped when stored */
        public String submitDate;
        /** detail rows {DetailNo "S…", Value} */
        public final List<String[]> detail = new ArrayList<String[]>();
    }

    /** One stored report photo. */
    public static class Photo {
        /** the member's Id (the app sends it as customerno) */
        public String member;
        public String subjectNo;
        /** "yyyy-MM-dd" */
        public String checkTime;
        /** path under the app's image host, e.g. "/files/1.jpg" */
        public String path;
        public byte[] bytes;
    }

    /** The advisers' evaluation of one check day (the app only reads it). */
    public static class Evaluation {
        public String primalQuestion;
        public String dangerEvaluation;
        public String advise;
        public String evaluationSource;
    }

    // Static so that tests and the other Routes classes reach them; cleared for each new server.
    public static final List<Record> records = new ArrayList<Record>();
    public static final List<Photo> photos = new ArrayList<Photo>();
    /** key phone + "|" + checkTime */
    public static final Map<String, Evaluation> evaluations = new HashMap<String, Evaluation>();
    private static int nextId;

    /** SubjectName as CheckupDataTrans.DetailNo2 gives it. */
    static final Map<String, String> SUBJECT_NAMES = new HashMap<String, String>();
    static {
        SUBJECT_NAMES.put("B0000000000000000076", "一般检查");
        SUBJECT_NAMES.put("B0000000000000000016", "尿常规检查");
        SUBJECT_NAMES.put("B0000000000000000050", "血常规检查");
        SUBJECT_NAMES.put("B0000000000000000051", "血液检查");
        SUBJECT_NAMES.put("B0000000000000000020", "肾功能检查");
        SUBJECT_NAMES.put("B0000000000000000019", "肝功能检查");
        SUBJECT_NAMES.put("B0000000000000000021", "超声检查");
        SUBJECT_NAMES.put("B0000000000000000022", "肿瘤检查");
        SUBJECT_NAMES.put("B0000000000000000052", "其他检查");
    }

    /** Stores a check; detail is DetailNo, Value, DetailNo, Value, ... */
    public static synchronized Record addRecord(String phone, String subjectNo, String checkTime,
            String summary, String... detail) {
        Record r = new Record();
        r.id = String.valueOf(++nextId);
        r.phone = phone;
        r.subjectNo = subjectNo;
        r.checkTime = checkTime;
        r.summary = summary;
        r.submitDate = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
        for (int i = 0; i + 1 < detail.length; i += 2) {
            r.detail.add(new String[] { detail[i], detail[i + 1] });
        }
        records.add(r);
        return r;
    }

    /** Stores a photo under the path "/files/N.jpg". */
    public static synchronized Photo addPhoto(String member, String subjectNo, String checkTime, byte[] bytes) {
        Photo p = new Photo();
        p.member = member;
        p.subjectNo = subjectNo;
        p.checkTime = checkTime;
        p.path = "/files/" + (++nextId) + ".jpg";
        p.bytes = bytes;
        photos.add(p);
        return p;
    }

    /** Name, Sex and Age (from Birthday "yyyy-MM-dd") of the member with this phone. */
    private static void header(FakeServer s, String phone, String checkTime, JsonObject o) {
        FakeServer.Member m = s.member(phone);
        Map<String, String> info = m == null ? new HashMap<String, String>() : m.info;
        o.addProperty("Name", FakeServer.nz(info.get("Name")));
        o.addProperty("CheckTime", FakeServer.nz(checkTime));
        o.addProperty("Sex", FakeServer.nz(info.get("Sex")));
        String age = "";
        String birthday = info.get("Birthday");
        if (birthday != null && birthday.length() >= 4) {
            age = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(birthday.substring(0, 4)));
        }
        o.addProperty("Age", age);
    }

    static void register(final FakeServer s) {
        synchronized (RecordRoutes.class) {
            records.clear();
            photos.clear();
            evaluations.clear();
            nextId = 0;
        }

        // history of one subject: {"SubjectName","data":[{Id,CheckTime,SubjectName,SubmitDate}]}, newest check first
        s.on("/Api/HealthMgr/Health/GetExamHistory", new FakeServer.Route() {
            @Override
            public FakeServer.Reply handle(FakeServer.Request req) {
                String phone = req.q("phone");
                String subjectNo = req.q("subjectno");
                List<Record> found = new ArrayList<Record>();
                synchronized (RecordRoutes.class) {
                    for (Record r : records) {
                        if (r.phone.equals(phone) && r.subjectNo.equals(subjectNo)) {
                            found.add(r);
                        }
                    }
                }
                Collections.sort(found, new Comparator<Record>() {
                    @Override
                    public int compare(Record a, Record b) {
                        return b.checkTime.compareTo(a.checkTime);
                    }
                });
                JsonObject o = new JsonObject();
                o.addProperty("SubjectName", FakeServer.nz(SUBJECT_NAMES.get(subjectNo)));
                JsonArray data = new JsonArray();
                for (Record r : found) {
                    JsonObject item = new JsonObject();
                    item.addProperty("Id", r.id);
                    item.addProperty("CheckTime", r.checkTime);
                    item.addProperty("SubjectName", FakeServer.nz(SUBJECT_NAMES.get(r.subjectNo)));
                    item.addProperty("SubmitDate", r.submitDate);
                    data.add(item);
                }
                o.add("data", data);
                return new FakeServer.Reply(200, o.toString());
            }
        });

        // the report of one subject on one check day: CheckRecord; the summary also as a "Summary" row
        s.on("/Api/HealthMgr/Exam/GetExamDetail", new FakeServer.Route() {
            @Override
            public FakeServer.Reply handle(FakeServer.Request req) {
                String phone = req.q("phone");
                String checkTime = req.q("checkTime");
                String subjectNo = req.q("subjectNo");
                JsonObject o = new JsonObject();
                header(s, phone, checkTime, o);
                JsonArray subject = new JsonArray();
                JsonArray data = new JsonArray();
                synchronized (RecordRoutes.class) {
                    for (Record r : records) {
                        if (!r.phone.equals(phone) || !r.checkTime.equals(checkTime) || !r.subjectNo.equals(subjectNo)) {
                            continue;
                        }
                        JsonObject sub = new JsonObject();
                        sub.addProperty("SubjectNo", r.subjectNo);
                        sub.addProperty("Summary", FakeServer.nz(r.summary));
                        subject.add(sub);
                        JsonObject d = new JsonObject();
                        d.addProperty("SubjectNo", r.subjectNo);
                        d.addProperty("Summary", FakeServer.nz(r.summary));
                        JsonArray rows = new JsonArray();
                        for (String[] row : r.detail) {
                            JsonObject x = new JsonObject();
                            x.addProperty("DetailNo", row[0]);
                            x.addProperty("Value", row[1]);
                            rows.add(x);
                        }
                        if (r.summary != null && r.summary.length() > 0) {
                            JsonObject x = new JsonObject();
                            x.addProperty("DetailNo", "Summary");
                            x.addProperty("Value", r.summary);
                            rows.add(x);
                        }
                        d.add("detail", rows);
                        data.add(d);
                    }
                }
                o.add("subject", subject);
                o.add("data", data);
                return new FakeServer.Reply(200, o.toString());
            }
        });

        // the evaluation and advice of one check day: EvaluationRecord (texts null when none yet)
        s.on("/Api/HealthMgr/Exam/GetExamSummary", new FakeServer.Route() {
            @Override
            public FakeServer.Reply handle(FakeServer.Request req) {
                String phone = req.q("phone");
                String checkTime = req.q("checkTime");
                JsonObject o = new JsonObject();
                header(s, phone, checkTime, o);
                Evaluation e;
                synchronized (RecordRoutes.class) {
                    e = evaluations.get(phone + "|" + checkTime);
                }
                if (e != null) {
                    o.addProperty("PrimalQuestion", e.primalQuestion);
                    o.addProperty("DangerEvaluation", e.dangerEvaluation);
                    o.addProperty("Advise", e.advise);
                    o.addProperty("EvaluationSource", e.evaluationSource);
                }
                return new FakeServer.Reply(200, o.toString());
            }
        });

        // the app's image host: the stored photo's bytes
        s.on("/files/", new FakeServer.Route() {
            public FakeServer.Reply handle(FakeServer.Request req) {
                synchronized (RecordRoutes.class) {
                    for (Photo p : photos) {
                        if (p.path.equals(req.path)) {
                            FakeServer.Reply r = new FakeServer.Reply(200, "");
                            r.file = p.bytes;
                            return r;
                        }
                    }
                }
                return new FakeServer.Reply(404, "{\"Message\":\"no such file\"}");
            }
        });

        // the photos of one member, subject and check day: [{"Path":"/files/N.jpg"}]
        s.on("/Api/HealthMgr/Health/GetHealthFileByUser", new FakeServer.Route() {
            @Override
            public FakeServer.Reply handle(FakeServer.Request req) {
                String member = req.q("customerno");
                String subjectNo = req.q("subjectno");
                String checkTime = req.q("checktime");
                JsonArray a = new JsonArray();
                synchronized (RecordRoutes.class) {
                    for (Photo p : photos) {
                        if (p.member.equals(member) && p.subjectNo.equals(subjectNo) && p.checkTime.equals(checkTime)) {
                            JsonObject x = new JsonObject();
                            x.addProperty("Path", p.path);
                            a.add(x);
                        }
                    }
                }
                return new FakeServer.Reply(200, a.toString());
            }
        });

        // deletes one record by id
        s.on("/api/healthmgr/health/deletehistory", new FakeServer.Route() {
            @Override
            public FakeServer.Reply handle(FakeServer.Request req) {
                String id = req.q("id");
                synchronized (RecordRoutes.class) {
                    for (int i = 0; i < records.size(); i++) {
                        if (records.get(i).id.equals(id)) {
                            records.remove(i);
                            return FakeServer.result(true);
                        }
                    }
                }
                return FakeServer.result(false);
            }
        });

        // consent: state 1 grants, 0 revokes; GetUserBaseInfo reports it as AuthState 是/否
        s.on("/Api/HealthMgr/Health/AuthHealth", new FakeServer.Route() {
            @Override
            public FakeServer.Reply handle(FakeServer.Request req) {
                FakeServer.Member m = s.member(req.q("phone"));
                String state = req.q("state");
                if (m == null || !("1".equals(state) || "0".equals(state))) {
                    return FakeServer.result(false);
                }
                synchronized (s) {
                    m.info.put("AuthState", "1".equals(state) ? "是" : "否");
                }
                return FakeServer.result(true);
            }
        });
    }
}
