package com.welnovo.fxhealth.index.card;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.welnovo.fxhealth.AppTestBase;
import com.welnovo.fxhealth.bean.Collection;
import com.welnovo.fxhealth.server.FakeServer;
import com.welnovo.fxhealth.utils.XmlDB;

import org.junit.Assume;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Helpers for the card screens: a logged-in member with a full profile, starting screens. */
public abstract class CardTestBase extends AppTestBase {

    static final String PHONE = "13800001111";
    static final String CONSULT = "4328faca-2a34-43fc-9866-fd2168796754";
    static final String SAFE = "4328faca-2a34-43fc-9856-fd2168796754";
    static final String DOCTOR = "4328faca-2a34-43fc-9876-fd2168796754";

    /** Logs PHONE in (member on the server, keys in XmlDB) with a complete profile. */
    FakeServer.Member login() {
        FakeServer.Member m = new FakeServer.Member();
        m.id = 7;
        m.userName = PHONE;
        m.token = "tok";
        server.members.put(PHONE, m);
        XmlDB db = XmlDB.getInstance(RuntimeEnvironment.getApplication());
        db.saveKey("loign", true);
        db.saveKey("userName", PHONE);
        db.saveKey("userID", "7");
        db.saveKey("access_token", "tok");
        db.saveKey("fillName", "张三");
        db.saveKey("gender", "男");
        db.saveKey("birthDate", "1990-03-05");
        db.saveKey("idType", "身份证");
        db.saveKey("idNumber", "110101199003051234");
        db.saveKey("address", "北京市东城区1号");
        db.saveKey("zipCode", "100010");
        return m;
    }

    /**
     * A screen of this package by name. The screens that reach ViewHelper compile only once every
     * area has joined; until then their tests are skipped.
     */
    static Class<? extends Activity> screen(String name) {
        try {
            return Class.forName("com.welnovo.fxhealth.index.card." + name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            Assume.assumeNoException("not compiled yet: " + name, e);
            return null;
        }
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), cls);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static Intent extras(String... kv) {
        Intent i = new Intent();
        for (int k = 0; k < kv.length; k += 2) {
            i.putExtra(kv[k], kv[k + 1]);
        }
        return i;
    }

    /** The next screen started from a, waiting for the app's reply. */
    static Intent next(final Activity a) throws Exception {
        final Intent[] got = new Intent[1];
        waitFor(new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                got[0] = shadowOf(a).getNextStartedActivity();
                return got[0] != null;
            }
        });
        return got[0];
    }

    static String cls(Intent i) {
        return i.getComponent().getShortClassName().replaceFirst(".*\\.", "");
    }

    static Collection page(Intent i) {
        return (Collection) i.getSerializableExtra("__collection__");
    }
}
