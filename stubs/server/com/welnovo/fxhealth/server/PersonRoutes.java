// Stand-in endpoints of the person tab: each member's insured persons (FamilyInfo/*ProtectPeople)
// and each member's messages (message/getmessagelist, deletemessage). The profile (MakeUser,
// GetUserBaseInfo) is served by AccountRoutes.
package com.welnovo.fxhealth.server;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class PersonRoutes {

    /** insured persons per member (key: the member's userName = usercount) */
    public static final Map<String, List<Map<String, String>>> insured = new LinkedHashMap<String, List<Map<String, String>>>();
    /** messages per customer number (the member's Id) */
    public static final Map<String, List<Map<String, String>>> messages = new LinkedHashMap<String, List<Map<String, String>>>();
    private static int nextId = 1;

    /** Adds a message for a customer (the member's Id) and returns its Id. */
    public static synchronized String addMessage(String customerNo, String title, String content, String insertDate) {
        Map<String, String> m = new LinkedHashMap<String, String>();
        m.put("Id", String.valueOf(nextId++));
        m.put("MessageTitle", title);
        m.put("MessageContent", content);
        m.put("MsInsertDate", insertDate);
        m.put("MsOrderNumber", "");
        m.put("MsUpdateDate", insertDate);
        m.put("Mobilephone", "");
        FakeServer.listOf(messages, customerNo).add(m);
        return m.get("Id");
    }

    private static Map<String, String> byName(List<Map<String, String>> l, String name) {
        for (Map<String, String> p : l) {
            if (p.get("FamilyName").equals(name)) {
                return p;
            }
        }
        return null;
    }

    static void register(final FakeServer s) {
        synchronized (PersonRoutes.class) {
            insured.clear();
            messages.clear();
        }
        final Gson gson = new Gson();

        s.on("/Api/HealthMgr/FamilyInfo/GetProtectPeople", new FakeServer.Route() {
            @Override
            public FakeServer.Reply handle(FakeServer.Request req) {
                synchronized (PersonRoutes.class) {
                    List<Map<String, String>> l = insured.get(req.q("usercount"));
                    // no insured person: the JSON string ""
                    return new FakeServer.Reply(200, l == null || l.isEmpty() ? "\"\"" : gson.toJson(l));
                }
            }
        });
        s.on("/Api/HealthMgr/FamilyInfo/AddProtectPeople", new FakeServer.Route() {
            @Override
            public FakeServer.Reply handle(FakeServer.Request req) {
                String user = req.q("usercount");
                String name = req.q("familyname");
                FakeServer.Member m = s.member(user);
                synchronized (PersonRoutes.class) {
                    // removal goes by name, so a name is kept once per member
                    if (m == null || name == null || name.isEmpty()
                            || byName(FakeServer.listOf(insured, user), name) != null) {
                        return FakeServer.result(false);
                    }
                    Map<String, String> p = new LinkedHashMap<String, String>();
                    p.put("Id", String.valueOf(nextId++));
                    p.put("UserId", String.valueOf(m.id));
                    p.put("FamilyName", name);
                    p.put("Telphone", req.q("telphone"));
                    p.put("Relation", req.q("relation"));
                    p.put("OperatorTime", new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.US).format(new java.util.Date()));
                    p.put("Operator", user);
                    FakeServer.listOf(insured, user).add(p);
                    return FakeServer.result(true);
                }
            }
        });
        s.on("/Api/HealthMgr/FamilyInfo/UpdateProtectPeople", new FakeServer.Route() {
            @Override
            public FakeServer.Reply handle(FakeServer.Request req) {
                synchronized (PersonRoutes.class) {
                    for (List<Map<String, String>> l : insured.values()) {
                        for (Map<String, String> p : l) {
                            if (p.get("Id").equals(req.q("id"))) {
                                p.put("FamilyName", req.q("familyname"));
                                p.put("Telphone", req.q("telphone"));
                                p.put("Relation", req.q("relation"));
                                return FakeServer.result(true);
                            }
                        }
                    }
                    return FakeServer.result(false);
                }
            }
        });
        s.on("/Api/HealthMgr/FamilyInfo/RemoveProtectPeople", new FakeServer.Route() {
            @Override
            public FakeServer.Reply handle(FakeServer.Request req) {
                synchronized (PersonRoutes.class) {
                    List<Map<String, String>> l = insured.get(req.q("usercount"));
                    Map<String, String> p = l == null ? null : byName(l, req.q("familyname"));
                    return FakeServer.result(p != null && l.remove(p));
                }
            }
        });

        s.on("/api/healthmgr/message/getmessagelist", new FakeServer.Route() {
            @Override
            public FakeServer.Reply handle(FakeServer.Request req) {
                JsonObject sel = req.json().getAsJsonObject("selMessageJson");
                synchronized (PersonRoutes.class) {
                    List<Map<String, String>> l = messages.get(sel.get("customerno").getAsString());
                    // no message: an empty body
                    return new FakeServer.Reply(200, l == null || l.isEmpty() ? "" : gson.toJson(l));
                }
            }
        });
        s.on("/api/healthmgr/message/deletemessage", new FakeServer.Route() {
            @Override
            public FakeServer.Reply handle(FakeServer.Request req) {
                String id = req.json().getAsJsonObject("delMessageJson").get("id").getAsString();
                synchronized (PersonRoutes.class) {
                    for (List<Map<String, String>> l : messages.values()) {
                        for (Iterator<Map<String, String>> it = l.iterator(); it.hasNext();) {
                            if (it.next().get("Id").equals(id)) {
                                it.remove();
                                return FakeServer.result(true);
                            }
                        }
                    }
                    return FakeServer.result(false);
                }
            }
        });
    }
}
