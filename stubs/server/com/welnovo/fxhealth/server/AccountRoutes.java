// Stand-in endpoints of the account area: token (log in), user info, profile change, SMS and email
// codes, register and password reset. Members live in FakeServer.members, codes in FakeServer.codes.
package com.welnovo.fxhealth.server;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import com.google.gson.JsonObject;

public class AccountRoutes {

    /** Profile keys of GetUserBaseInfo, and the MakeUser field that writes each (null: none). */
    private static final String[][] PROFILE = {
        {"Id", null}, {"Userid1", null}, {"Userid2", null}, {"Name", "fullname"}, {"Sex", "gender"},
        {"Birthday", "birthdate"}, {"IdType", "idtype"}, {"IdNo", "idnumber"}, {"Address", "address"},
        {"HandPhone", null}, {"Tel", null}, {"ZipNo", "zipno"}, {"Province", "province"},
        {"City", "city"}, {"Area", "area"}, {"AuthState", null}, {"Referrer", "referrer"}};

    /** the username and password as the last token request sent them */
    public static volatile String lastTokenUser, lastTokenPassword;

    static void register(final FakeServer s) {
        // 登录: 用户名和密码为 DES/CBC (key = IV = "12345678") 加密后的 Base64, 注册后的自动登录发明文
        s.on("/app/oauth20/token", new FakeServer.Route() {
            public FakeServer.Reply handle(FakeServer.Request req) {
                String user = req.form.get("username");
                String pwd = req.form.get("password");
                lastTokenUser = user;
                lastTokenPassword = pwd;
                FakeServer.Member m = s.member(decrypt(user));
                if (m == null) {
                    m = s.member(user);
                }
                if (m == null) {
                    return loginError("用户不存在");
                }
                if (!m.password.equals(pwd) && !m.password.equals(decrypt(pwd))) {
                    return loginError("密码错误");
                }
                m.token = UUID.randomUUID().toString().replace("-", "");
                return new FakeServer.Reply(200, "{\"token_type\":\"bearer\",\"access_token\":" + FakeServer.q(m.token)
                        + ",\"expires_in\":\"86399\",\"refresh_token\":" + FakeServer.q(UUID.randomUUID().toString())
                        + ",\"para\":\"成功\"}");
            }
        });
        s.on("/api/app/Member/GetUserBaseInfo", new FakeServer.Route() {
            public FakeServer.Reply handle(FakeServer.Request req) {
                FakeServer.Member m = s.memberByToken(req.token());
                if (m == null) {
                    return denied();
                }
                JsonObject o = new JsonObject();
                for (Map.Entry<String, String> e : m.info.entrySet()) {
                    o.addProperty(e.getKey(), e.getValue());
                }
                return new FakeServer.Reply(200, o.toString());
            }
        });
        // 修改资料: 按 Bearer token 找会员, 送来为 null 的字段保持不变
        s.on("/api/app/Member/MakeUser", new FakeServer.Route() {
            public FakeServer.Reply handle(FakeServer.Request req) {
                FakeServer.Member m = s.memberByToken(req.token());
                if (m == null) {
                    return denied();
                }
                JsonObject body = req.json();
                if (!body.has("modifyUserJson") || !body.get("modifyUserJson").isJsonObject()) {
                    return FakeServer.status("responseInfo", "4", "查询条件传递不正确");
                }
                JsonObject u = body.getAsJsonObject("modifyUserJson");
                String account = FakeServer.str(u, "useraccount");
                if (account != null && account.length() > 0 && s.member(account) == null) {
                    return FakeServer.status("responseInfo", "4", "用户不存在");
                }
                for (String[] p : PROFILE) {
                    String v = p[1] == null ? null : FakeServer.str(u, p[1]);
                    if (v != null) {
                        m.info.put(p[0], v);
                    }
                }
                return FakeServer.status("responseInfo", "1", "修改成功");
            }
        });
        s.on("/api/app/Member/GetMessage", new FakeServer.Route() {
            public FakeServer.Reply handle(FakeServer.Request req) {
                JsonObject o = req.json().getAsJsonObject("getMessageJson");
                return sendCode(s, o == null ? null : FakeServer.str(o, "mobilephone"));
            }
        });
        s.on("/api/app/member/sendemail", new FakeServer.Route() {
            public FakeServer.Reply handle(FakeServer.Request req) {
                return sendCode(s, req.q("mailaddress"));
            }
        });
        s.on("/api/app/Member/Register", new FakeServer.Route() {
            public FakeServer.Reply handle(FakeServer.Request req) {
                JsonObject o = req.json().getAsJsonObject("registerUserJson");
                String account = FakeServer.str(o, "useraccount");
                synchronized (s) {
                    if (s.member(account) != null) {
                        return FakeServer.status("responseInfo", "4", "该帐号已注册");
                    }
                    if (!s.checkCode(account, FakeServer.str(o, "checkcode"))) {
                        return FakeServer.status("responseInfo", "4", "验证码错误");
                    }
                    s.codes.remove(account);
                    FakeServer.Member m = new FakeServer.Member();
                    m.id = s.members.size() + 1;
                    m.userName = account;
                    m.password = FakeServer.str(o, "password");
                    for (String[] p : PROFILE) {
                        m.info.put(p[0], null);
                    }
                    m.info.put("Id", "C" + m.id);
                    m.info.put("Userid1", "U" + m.id);
                    m.info.put("Userid2", "K" + m.id);
                    m.info.put("HandPhone", "2".equals(FakeServer.str(o, "registertype")) ? account : null);
                    m.info.put("AuthState", "否");
                    m.info.put("Referrer", FakeServer.str(o, "referrer"));
                    s.members.put(account, m);
                    return new FakeServer.Reply(200, "{\"responseInfo\":{\"status\":\"1\",\"statusDesc\":\"注册成功\","
                            + "\"userID\":" + FakeServer.q(m.info.get("Userid1")) + ",\"userCoreID\":"
                            + FakeServer.q(m.info.get("Userid2")) + "}}");
                }
            }
        });
        // 找回/修改密码
        s.on("/api/app/Member/GetUser", new FakeServer.Route() {
            public FakeServer.Reply handle(FakeServer.Request req) {
                JsonObject o = req.json().getAsJsonObject("findPassJson");
                String account = FakeServer.str(o, "useraccount");
                synchronized (s) {
                    FakeServer.Member m = s.member(account);
                    if (m == null) {
                        return FakeServer.status("responseInfo", "3", "会员信息不存在");
                    }
                    if (!s.checkCode(account, FakeServer.str(o, "checkcode"))) {
                        return FakeServer.status("responseInfo", "4", "验证码错误");
                    }
                    s.codes.remove(account);
                    m.password = FakeServer.str(o, "password");
                    return FakeServer.status("responseInfo", "1", "修改成功");
                }
            }
        });
    }

    /** A code for a phone or email; the literal body "0" when there is nothing to send it to. */
    private static FakeServer.Reply sendCode(FakeServer s, String target) {
        if (FakeServer.empty(target)) {
            return new FakeServer.Reply(200, "0");
        }
        s.makeCode(target);
        return FakeServer.status("messResponse", "1", "发送成功");
    }

    private static FakeServer.Reply loginError(String desc) {
        return new FakeServer.Reply(400, "{\"error\":\"invalid_grant\",\"error_description\":" + FakeServer.q(desc) + "}");
    }

    private static FakeServer.Reply denied() {
        return new FakeServer.Reply(401, "{\"Message\":\"Authorization has been denied for this request.\"}");
    }

    /** Base64 (whitespace stripped) then DES/CBC/PKCS5 with key = IV = "12345678"; null if it is no such text. */
    public static String decrypt(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] key = "12345678".getBytes(StandardCharsets.UTF_8);
            Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)),
                    new IvParameterSpec(key));
            return new String(c.doFinal(Base64.getDecoder().decode(text.replaceAll("\\s", ""))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
