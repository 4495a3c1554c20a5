package com.welnovo.fxhealth.person;

import com.jasonchen.base.utils.RestClient;
import com.welnovo.fxhealth.AppTestBase;
import com.welnovo.fxhealth.server.FakeServer;
import com.welnovo.fxhealth.utils.XmlDB;

import org.robolectric.RuntimeEnvironment;

/** A member on the stand-in, logged in on the app as the login screen leaves it. */
public abstract class PersonTestBase extends AppTestBase {

    protected FakeServer.Member member;

    protected FakeServer.Member login(String phone) {
        member = new FakeServer.Member();
        member.id = 7;
        member.userName = phone;
        member.password = "123456";
        member.token = "tok-" + phone;
        server.members.put(phone, member);
        XmlDB db = XmlDB.getInstance(RuntimeEnvironment.getApplication());
        db.saveKey("loign", true);
        db.saveKey("userName", phone);
        db.saveKey("access_token", member.token);
        db.saveKey("ID", "7");
        RestClient.client.addHeader("authorization", "Bearer " + member.token);
        return member;
    }

    /** The stand-in answers this path with a bodiless server error from now on. */
    protected void failing(String path) {
        server.on(path, new FakeServer.Route() {
            public FakeServer.Reply handle(FakeServer.Request req) {
                return new FakeServer.Reply(500, "");
            }
        });
    }

    /** From the app's start: the person tab's row, then the screen it opened. */
    protected static <T extends android.app.Activity> T fromTab(int row, Class<T> screen) {
        startAtTab(4).findViewById(row).performClick();
        return followTo(screen);
    }

    protected static String db(String key) {
        return XmlDB.getInstance(RuntimeEnvironment.getApplication()).getKeyString(key, "");
    }
}
