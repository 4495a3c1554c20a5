// Server stand-in, guard card / service card / service festival endpoints (index/card): claiming
// guard cards, activating service cards, the gift insurance and gift package checks, and the
// FType 7 (card services) and 8 (festival) tiles. State is kept in the static fields below,
// cleared each time a FakeServer registers these routes; tests and the start example fill it.
package com.welnovo.fxhealth.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class CardRoutes {

    /** A claimed guard card (CheckProCard answers with these fields). */
    public static class GuardCard {
        public String cardNo;
        public String fullName;
        public String mobilePhone;
        public String userId;
    }

    /** An issued service card: number, password and type ("1" 全球名医, "2" 健康咨询). */
    public static class ServiceCard {
        public String cardNo;
        public String password;
        public String cardType;
        /** the addActivationJson sent when it was activated, with "activationTime" added; null before */
        public JsonObject activation;
    }

    /** A customer who is given the festival gift package; info rows are serviceName/Btime/Etime. */
    public static class Spree {
        public String name;
        public String idType;
        public String idNo;
        public final List<String[]> info = new ArrayList<String[]>();
        /** the addSpreeJson sent when it was claimed; null before */
        public JsonObject claim;
    }

    /** FType ("7" card services, "8" festival) to its tiles: Id, Title, Link, SmallPic, ... */
    public static final Map<String, List<JsonObject>> tiles = new HashMap<String, List<JsonObject>>();
    /** claimed guard cards by mobile phone */
    public static final Map<String, GuardCard> guardCards = new LinkedHashMap<String, GuardCard>();
    /** issued service cards by card number */
    public static final Map<String, ServiceCard> serviceCards = new LinkedHashMap<String, ServiceCard>();
    /** gift insurance orders (CheckSafe) by mobile phone: the order serial number */
    public static final Map<String, String> safeOrders = new HashMap<String, String>();
    /** gift packages by ID number */
    public static final Map<String, Spree> sprees = new HashMap<String, Spree>();

    /** Adds a tile of FType 7 or 8. */
    public static JsonObject addTile(String fType, String id, String title, String link, String smallPic) {
        JsonObject o = new JsonObject();
        o.addProperty("Id", id);
        o.addProperty("ReleaseTime", "2016-01-01T10:00:00");
        o.addProperty("CCType", "");
        o.addProperty("Title", title);
        o.addProperty("Link", link);
        o.addProperty("SmallPic", smallPic);
        o.addProperty("NumClick", "0");
        List<JsonObject> list = FakeServer.listOf(tiles, fType);
        o.addProperty("num", String.valueOf(list.size() + 1));
        list.add(o);
        return o;
    }

    public static ServiceCard issueServiceCard(String cardNo, String password, String cardType) {
        ServiceCard c = new ServiceCard();
        c.cardNo = cardNo;
        c.password = password;
        c.cardType = cardType;
        serviceCards.put(cardNo, c);
        return c;
    }

    public static Spree giveSpree(String name, String idType, String idNo) {
        Spree sp = new Spree();
        sp.name = name;
        sp.idType = idType;
        sp.idNo = idNo;
        sprees.put(idNo, sp);
        return sp;
    }

    static void register(final FakeServer s) {
        tiles.clear();
        guardCards.clear();
        serviceCards.clear();
        safeOrders.clear();
        sprees.clear();

        // FType 7/8 tiles: HomeRoutes' getappcommon answers them from tiles (listSpecial).

        // Who claimed a guard card: an array of {MobilePhone, CustomerNo}.
        s.on("/api/healthmgr/hmbuesiness/getprotectcardbylist", new FakeServer.Route() {
            public FakeServer.Reply handle(FakeServer.Request req) {
                JsonArray a = new JsonArray();
                synchronized (s) {
                    for (GuardCard c : guardCards.values()) {
                        JsonObject o = new JsonObject();
                        o.addProperty("MobilePhone", c.mobilePhone);
                        o.addProperty("CustomerNo", c.userId);
                        a.add(o);
                    }
                }
                return FakeServer.ok(a.toString());
            }
        });

        // Claim a guard card: the SMS code must match; one card per phone.
        s.on("/api/healthmgr/hmbuesiness/addprocard", new FakeServer.Route() {
            public FakeServer.Reply handle(FakeServer.Request req) {
                JsonObject b = obj(req.json(), "addProtectCardJson");
                String phone = FakeServer.str(b, "mobilephone");
                String status;
                String desc;
                synchronized (s) {
                    if (phone == null || phone.length() == 0) {
                        status = "0";
                        desc = "手机号码不能为空";
                    } else if (!s.checkCode(phone, FakeServer.str(b, "checkcode"))) {
                        status = "3";
                        desc = "验证码错误";
                    } else if (guardCards.containsKey(phone)) {
                        status = "2";
                        desc = "您已经领取过守护卡";
                    } else {
                        GuardCard c = new GuardCard();
                        c.cardNo = "SH" + (100000 + guardCards.size() + 1);
                        c.fullName = FakeServer.str(b, "username");
                        c.mobilePhone = phone;
                        FakeServer.Member m = s.members.get(phone);
                        c.userId = m == null ? "" : String.valueOf(m.id);
                        guardCards.put(phone, c);
                        s.codes.remove(phone);
                        status = "1";
                        desc = "领取成功";
                    }
                }
                return FakeServer.status("responseAddCardJson", status, desc);
            }
        });

        // Does this phone hold a guard card?
        s.on("/api/healthmgr/hmbuesiness/checkprocard", new FakeServer.Route() {
            public FakeServer.Reply handle(FakeServer.Request req) {
                String phone = FakeServer.str(obj(req.json(), "checkProCardJson"), "mobilephone");
                JsonObject o = new JsonObject();
                synchronized (s) {
                    GuardCard c = phone == null ? null : guardCards.get(phone);
                    o.addProperty("status", c == null ? "0" : "1");
                    o.addProperty("statusdec", c == null ? "未领取守护卡" : "已领取守护卡");
                    if (c != null) {
                        o.addProperty("cardNo", c.cardNo);
                        o.addProperty("fullName", c.fullName);
                        o.addProperty("mobilePhone", c.mobilePhone);
                        o.addProperty("userId", c.userId);
                    }
                }
                return FakeServer.ok("{\"responseCheckProCard\":" + o + "}");
            }
        });

        // Has this phone activated a service card of this type?
        s.on("/api/healthmgr/card/checkactivation", new FakeServer.Route() {
            public FakeServer.Reply handle(FakeServer.Request req) {
                JsonObject b = obj(req.json(), "checkActivationJson");
                String phone = FakeServer.str(b, "phone");
                String type = FakeServer.str(b, "servicetype");
                JsonObject o = new JsonObject();
                synchronized (s) {
                    JsonObject act = null;
                    for (ServiceCard c : serviceCards.values()) {
                        if (c.activation != null && c.cardType.equals(type) && phone != null
                                && phone.equals(FakeServer.str(c.activation, "customerno"))) {
                            act = c.activation;
                        }
                    }
                    o.addProperty("status", act == null ? "0" : "1");
                    o.addProperty("statusDesc", act == null ? "未激活" : "已激活");
                    if (act != null) {
                        activated(o, act, type);
                    }
                }
                return FakeServer.ok("{\"responseCheckActivation\":" + o + "}");
            }
        });

        // Activate a service card: number, password and type must match an issued card; once only.
        s.on("/api/healthmgr/card/addactivation", new FakeServer.Route() {
            public FakeServer.Reply handle(FakeServer.Request req) {
                JsonObject b = obj(req.json(), "addActivationJson");
                JsonObject o = new JsonObject();
                synchronized (s) {
                    ServiceCard c = serviceCards.get(FakeServer.str(b, "cardno"));
                    String idno = FakeServer.str(b, "idno");
                    if (c == null || !c.password.equals(FakeServer.str(b, "cardpass"))
                            || !c.cardType.equals(FakeServer.str(b, "cardtype"))) {
                        o.addProperty("status", "3");
                        o.addProperty("statusDesc", "卡号错误");
                    } else if (c.activation != null) {
                        o.addProperty("status", "2");
                        o.addProperty("statusDesc", "该卡号已经被激活");
                    } else if (FakeServer.str(b, "name") == null || FakeServer.str(b, "name").length() == 0
                            || idno == null || idno.length() != 18) {
                        o.addProperty("status", "0");
                        o.addProperty("statusDesc", "请填写使用人姓名和18位证件号码");
                    } else {
                        c.activation = b;
                        b.addProperty("activationTime",
                                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()));
                        o.addProperty("status", "1");
                        o.addProperty("statusDesc", "激活成功");
                        activated(o, b, c.cardType);
                    }
                }
                return FakeServer.ok("{\"responseAddActivation\":" + o + "}");
            }
        });

        // Gift insurance: is there an order for this phone?
        s.on("/api/healthmgr/hmbuesiness/checksafe", new FakeServer.Route() {
            public FakeServer.Reply handle(FakeServer.Request req) {
                String phone = FakeServer.str(obj(req.json(), "checkSafeJson"), "mobilePhone");
                JsonObject o = new JsonObject();
                synchronized (s) {
                    String order = phone == null ? null : safeOrders.get(phone);
                    o.addProperty("status", order == null ? "0" : "1");
                    o.addProperty("statusDesc", order == null ? "未领取赠险" : "已领取赠险");
                    if (order != null) {
                        o.addProperty("orderSerialNumber", order);
                    }
                }
                return FakeServer.ok("{\"responseInfo\":" + o + "}");
            }
        });

        // Gift package check: 3 none for this person, 0 given but not claimed, 1 claimed (with info).
        s.on("/api/healthmgr/spree/checkspree", new FakeServer.Route() {
            public FakeServer.Reply handle(FakeServer.Request req) {
                JsonObject b = obj(req.json(), "checkSpreeJson");
                JsonObject o;
                synchronized (s) {
                    Spree sp = find(b);
                    if (sp == null) {
                        o = spreeReply("3", "未获得客服节大礼包", null);
                    } else if (sp.claim == null) {
                        o = spreeReply("0", "大礼包尚未激活", null);
                    } else {
                        o = spreeReply("1", "大礼包已激活", sp);
                    }
                }
                return FakeServer.ok("{\"responseCheckSpree\":" + o + "}");
            }
        });

        // Claim the gift package: all fields needed; 3 none for this person, 2 claimed before.
        s.on("/api/healthmgr/spree/addspree", new FakeServer.Route() {
            public FakeServer.Reply handle(FakeServer.Request req) {
                JsonObject b = obj(req.json(), "addSpreeJson");
                JsonObject o;
                synchronized (s) {
                    Spree sp = find(b);
                    boolean complete = true;
                    for (String k : new String[] { "name", "idtype", "idno", "phone", "sex", "birthday" }) {
                        complete &= FakeServer.str(b, k) != null && FakeServer.str(b, k).length() > 0;
                    }
                    if (!complete) {
                        o = spreeReply("0", "个人信息不完整", null);
                    } else if (sp == null) {
                        o = spreeReply("3", "未获得客服节大礼包", null);
                    } else if (sp.claim != null) {
                        o = spreeReply("2", "您已经激活过大礼包", null);
                    } else {
                        sp.claim = b;
                        o = spreeReply("1", "激活成功", sp);
                    }
                }
                return FakeServer.ok("{\"responseAddSpree\":" + o + "}");
            }
        });
    }

    /** The ListSpecial reply for an FType's tiles. */
    static String listSpecial(String fType, String pageSize) {
        List<JsonObject> list = tiles.get(fType);
        int max = pageSize == null || pageSize.length() == 0 ? Integer.MAX_VALUE : Integer.parseInt(pageSize);
        JsonArray data = new JsonArray();
        if (list != null) {
            for (JsonObject o : list) {
                if (data.size() < max) {
                    data.add(o);
                }
            }
        }
        return HomeRoutes.listSpecial(data);
    }

    /** The gift package given to this name, id type and ID number. */
    private static Spree find(JsonObject b) {
        Spree sp = sprees.get(FakeServer.str(b, "idno"));
        if (sp != null && sp.name.equals(FakeServer.str(b, "name")) && sp.idType.equals(FakeServer.str(b, "idtype"))) {
            return sp;
        }
        return null;
    }

    /** The activated card's fields, from the addActivationJson kept. */
    private static void activated(JsonObject o, JsonObject act, String cardType) {
        o.addProperty("customerName", FakeServer.str(act, "name"));
        o.addProperty("idNo", FakeServer.str(act, "idno"));
        o.addProperty("addree", FakeServer.str(act, "address"));
        o.addProperty("activationTime", FakeServer.str(act, "activationTime"));
        o.addProperty("cardType", cardType);
    }

    private static JsonObject spreeReply(String status, String desc, Spree sp) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("statusDesc", desc);
        if (sp != null) {
            JsonArray info = new JsonArray();
            for (String[] row : sp.info) {
                JsonObject r = new JsonObject();
                r.addProperty("serviceName", row[0]);
                r.addProperty("serviceBtime", row[1]);
                r.addProperty("serviceEtime", row[2]);
                info.add(r);
            }
            o.add("info", info);
        }
        return o;
    }

    private static JsonObject obj(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }
}
