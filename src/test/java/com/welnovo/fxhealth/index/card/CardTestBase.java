/*
 * Shared setup for the card-screen tests. login() signs the fixed phone in, stores a complete
 * profile, and writes an address and zip code into XmlDB. secondTile() starts IndexActivity and
 * taps the second home tile only after the server's checkTime has been saved. cardInfo() chains
 * claimed, secondTile and followTo to reach CardInfoActivity. claimed() writes straight into the
 * static CardRoutes.guardCards map, so it has to run before the screen that asks for the card. The
 * small static helpers build intents and read back what a screen started.
 */
package com.welnovo.fxhealth.index.card;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.welnovo.fxhealth.AppTestBase;
import com.welnovo.fxhealth.IndexActivity;
import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.bean.Collection;
import com.welnovo.fxhealth.server.CardRoutes;
import com.welnovo.fxhealth.server.FakeServer;
import com.welnovo.fxhealth.server.HomeRoutes;
import com.welnovo.fxhealth.utils.XmlDB;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Helpers for the card screens: a logged-in member with a full profile, the home tab's second tile. */
public abstract class CardTestBase extends AppTestBase {

    static final String PHONE = "13800001111";
    static final String CONSULT = "4328faca-2a34-43fc-9866-fd2168796754";
    static final String SAFE = "4328faca-2a34-43fc-9856-fd2168796754";
    static final String DOCTOR = "4328faca-2a34-43fc-9876-fd2168796754";

    /** Logs PHONE in (AppTestBase.login) with a complete profile. */
    FakeServer.Member login() {
        // login(PHONE) and profile(true) come from AppTestBase; the address and zip code are saved
        // afterwards so the activation screens can read them from XmlDB.
        FakeServer.Member m = login(PHONE);
        profile(true);
        XmlDB db = XmlDB.getInstance(RuntimeEnvironment.getApplication());
        db.saveKey("address", "北京市东城区1号");
        db.saveKey("zipCode", "100010");
        return m;
    }

    /** IndexActivity as the app starts it. */
    IndexActivity home;

    /** Starts IndexActivity and taps the home tab's second tile once the stand-in's campaign flag has come. */
    void secondTile(final int checkTime) throws Exception {
        // Setting checkTime before the activity is built means the first home reply already
        // carries it; the tests show 2 leading to SendActivateCardActivity and 1 to
        // ServiceJieActivity.
        HomeRoutes.of(server).checkTime = checkTime;
        home = Robolectric.buildActivity(IndexActivity.class).setup().get();
        waitFor(new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                // The wait ends only once IndexActivity has copied the reply's value into
                // "checktime"; -1 is the default when the key is absent, so an unset key never
                // matches the 1 or 2 the tests pass.
                return XmlDB.getInstance(home).getKeyIntValue("checktime", -1) == checkTime;
            }
        });
        home.findViewById(R.id.index_grid_view_item_rl1).performClick();
    }

    /** Home tab -> second tile -> 进入守护卡 -> the card's services, for PHONE's claimed card. */
    CardInfoActivity cardInfo() throws Exception {
        claimed(PHONE, "张三");
        secondTile(2);
        SendActivateCardActivity send = followTo(home, SendActivateCardActivity.class);
        send.findViewById(R.id.send_card_button).performClick();
        return followTo(send, CardInfoActivity.class);
    }

    /** A guard card claimed through the stand-in, as GetCardActivity does. */
    static void claimed(String phone, String name) {
        CardRoutes.GuardCard c = new CardRoutes.GuardCard();
        // The card number is "SH" followed by the phone; userId "7" is what the tests later expect
        // in userId extras and in the quoteAAADDF.do url.
        c.cardNo = "SH" + phone;
        c.fullName = name;
        c.mobilePhone = phone;
        c.userId = "7";
        // The map is keyed by phone, so a second call for the same phone replaces the earlier card
        // instead of adding one.
        CardRoutes.guardCards.put(phone, c);
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // The intent passed in is changed in place; setting its class fills the component, which
        // cls() later reads back.
        intent.setClass(RuntimeEnvironment.getApplication(), cls);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static Intent extras(String... kv) {
        Intent i = new Intent();
        // Arguments are read as key then value, so extras("a", "1", "b", "2") gives two string
        // extras; an odd count throws on the missing last value.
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
                // getNextStartedActivity takes the intent off the shadow's queue, so a later call
                // returns the one after it, or null.
                got[0] = shadowOf(a).getNextStartedActivity();
                return got[0] != null;
            }
        });
        return got[0];
    }

    static String cls(Intent i) {
        // The greedy pattern strips everything up to the last dot, so
        // ".index.card.CardInfoActivity" becomes "CardInfoActivity".
        return i.getComponent().getShortClassName().replaceFirst(".*\\.", "");
    }

    static Collection page(Intent i) {
        // This returns null when the intent has no "__collection__" extra; callers read the page
        // title and url from it.
        return (Collection) i.getSerializableExtra("__collection__");
    }
}
