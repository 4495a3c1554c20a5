// Stand-in endpoints of the manager tab: book an after-sales service and list the member's bookings
// (kept in FakeServer.Member.bookings).
package com.welnovo.fxhealth.server;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * AddReservation runs under the server's lock: it checks the code sent to contactno, finds the
 * member whose Userid1 equals userid, removes the code, and appends a booking dated now.
 * GetReservationList returns the bookings of the useraccount member as a JSON array, or the bare
 * text null when there are none.
 */
public class ManagerRoutes {

    static void register(final FakeServer s) {
        // 预约: 验证码须与发到 contactno 的一致, 会员由 userid (GetUserBaseInfo 的 Userid1) 找到
        s.on("/api/healthmgr/Reservation/AddReservation", new FakeServer.Route() {
            public FakeServer.Reply handle(FakeServer.Request req) {
                JsonObject o = req.json().getAsJsonObject("addReseJson");
                String phone = FakeServer.str(o, "contactno");
                synchronized (s) {
                    if (!s.checkCode(phone, FakeServer.str(o, "checkcode"))) {
                        return FakeServer.status("responseAddRese", "0", "验证码错误");
                    }
                    FakeServer.Member m = null;
                    for (FakeServer.Member x : s.members.values()) {
                        String id = x.info.get("Userid1");
                        if (id != null && id.equals(FakeServer.str(o, "userid"))) {
                            m = x;
                        }
                    }
                    if (m == null) {
                        return FakeServer.status("responseAddRese", "3", "会员信息不存在");
                    }
                    s.codes.remove(phone);
                    Map<String, String> b = new LinkedHashMap<String, String>();
                    b.put("Type", FakeServer.str(o, "type"));
                    b.put("DisposeStatus", "未处理");
                    b.put("OrderTime", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()));
                    b.put("Content", FakeServer.str(o, "content"));
                    m.bookings.add(b);
                    return FakeServer.status("responseAddRese", "1", "预约成功");
                }
            }
        });
        // 我的预约: 没有预约时回 null
        s.on("/api/healthmgr/Reservation/GetReservationList", new FakeServer.Route() {
            public FakeServer.Reply handle(FakeServer.Request req) {
                JsonObject o = req.json().getAsJsonObject("selReseJson");
                FakeServer.Member m = s.member(FakeServer.str(o, "useraccount"));
                if (m == null || m.bookings.isEmpty()) {
                    return new FakeServer.Reply(200, "null");
                }
                return new FakeServer.Reply(200, new Gson().toJson(m.bookings));
            }
        });
    }
}
