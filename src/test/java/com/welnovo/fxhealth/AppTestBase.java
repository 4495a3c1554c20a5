/*
 * Gives each Robolectric test its own running FakeServer and points the app at it. Before each
 * test the server is started, its address is put in the fxhealth.server system property,
 * RestClient.client is replaced and HTTP to hosts ending in .example is routed to the server.
 * After each test the server is stopped. Helpers add members and fixed routes to the server, write
 * the login and profile keys into XmlDB, and run the main looper, where the app's HTTP replies are
 * delivered. The navigation helpers read the intents Robolectric shadows record and start the
 * named activity with that intent, so a test moves through screens in the order the app starts
 * them.
 */
package com.welnovo.fxhealth;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jasonchen.base.utils.RestClient;
import com.loopj.android.http.AsyncHttpClient;
import com.welnovo.fxhealth.server.FakeServer;
import com.welnovo.fxhealth.utils.XmlDB;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Starts the server stand-in for each test and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Replaced in every startServer, so members and routes added in one test belong to that test's
     * server only.
     */
    protected FakeServer server;

    @Before
    public void startServer() throws Exception {
        server = new FakeServer();
        // Set in @Before, so it is in place before any activity a test builds in its own body, but
        // not before activities built while the test instance is being created.
        System.setProperty("fxhealth.server", server.start(0));
        // a fresh client per test: no headers or pooled connections left from an earlier test
        RestClient.client = new AsyncHttpClient();
        // the hosts the code names (*.example, e.g. the record photos' host) reach the stand-in
        final Proxy toServer = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1",
                URI.create(server.url()).getPort()));
        ProxySelector.setDefault(new ProxySelector() {
            public List<Proxy> select(URI uri) {
                // A URI with no host gets NO_PROXY here, so endsWith is never called on null.
                return Collections.singletonList(uri.getHost() != null && uri.getHost().endsWith(".example")
                        ? toServer : Proxy.NO_PROXY);
            }

            // Nothing is retried or recorded when a proxied connection fails.
            public void connectFailed(URI uri, SocketAddress sa, IOException e) {
            }
        });
    }

    @After
    public void stopServer() {
        // JUnit runs @After even when the test fails, so the server is stopped either way.
        server.stop();
    }

    /** A member of the stand-in: Id 7, this account and password, token "tok-" + account. */
    protected FakeServer.Member member(String account, String password) {
        FakeServer.Member m = new FakeServer.Member();
        m.id = 7;
        m.userName = account;
        m.password = password;
        m.token = "tok-" + account;
        // The member is keyed by account, so a second call with the same account replaces the
        // first member.
        server.members.put(account, m);
        return m;
    }

    /** The stand-in answers this path with this status and body from now on. */
    protected void answer(String path, final int status, final String body) {
        server.on(path, new FakeServer.Route() {
            public FakeServer.Reply handle(FakeServer.Request req) {
                // Every request to this path gets the same status and body, whatever the request
                // contains.
                return new FakeServer.Reply(status, body);
            }
        });
    }

    /**
     * A member (password "123456") logged in on the app as the login screen leaves it: the "loign"
     * flag, userName, password, access_token, ID "7", userID "U7" and the Bearer header.
     */
    protected FakeServer.Member login(String phone) {
        FakeServer.Member m = member(phone, "123456");
        XmlDB db = XmlDB.getInstance(RuntimeEnvironment.getApplication());
        // The key is written as "loign", with that spelling.
        db.saveKey("loign", true);
        db.saveKey("userName", phone);
        db.savePassword(m.password);
        db.saveKey("access_token", m.token);
        db.saveKey("ID", "7");
        db.saveKey("userID", "U7");
        // The header goes on the RestClient.client created in startServer. Calling login from a
        // test body or a subclass @Before is therefore fine, because JUnit runs the base class's
        // @Before first.
        RestClient.client.addHeader("authorization", "Bearer " + m.token);
        return m;
    }

    /**
     * The profile keys the app checks before the health record, a booking or a card (张三, 男,
     * 1990-03-05, 身份证 110101199003051234), filled or blank.
     */
    protected static void profile(boolean filled) {
        String[] keys = {"fillName", "gender", "birthDate", "idType", "idNumber"};
        String[] vals = {"张三", "男", "1990-03-05", "身份证", "110101199003051234"};
        XmlDB db = XmlDB.getInstance(RuntimeEnvironment.getApplication());
        for (int i = 0; i < keys.length; i++) {
            // keys[i] pairs with vals[i]. A blank profile writes empty strings instead of removing
            // the keys, so the keys are present but hold nothing.
            db.saveKey(keys[i], filled ? vals[i] : "");
        }
    }

    /** Runs the main looper until the condition holds (the app's HTTP replies arrive on it). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is ten seconds of wall time. The condition is checked right after each
        // idle, so a condition that is already true returns after one pass, without sleeping.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs the tasks already posted to the main looper, where the reply callbacks land.
            // The 20 ms sleep gives the HTTP threads time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** Runs the main looper for half a second: replies still on their way are handled. */
    public static void settle() throws InterruptedException {
        // 25 passes with a 20 ms sleep each, about half a second, with no condition. Tests use it
        // to let late replies be handled before checking that nothing else changed.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Runs the main looper until the latest toast shows this text. */
    public static void waitForToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Compared as text.equals(...), so a null latest toast (none shown yet) counts as
                // false instead of throwing.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /**
     * The app's start: IndexActivity, then a tap on tab i of its TabWidget (0 home, 1 health,
     * 2 tools, 3 manager, 4 person). Returns the shown tab's view; what the home tab started is dropped.
     */
    public static View startAtTab(int i) {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        View tab = tapIndexTab(index, i);
        // Empties the queue of intents index recorded while it started, so a later followTo sees
        // only the starts the test triggers.
        while (shadowOf(index).getNextStartedActivity() != null) {
            // drop
        }
        return tab;
    }

    /** Follows the intent the app started last: checks its screen, then starts that screen with it. */
    public static <T extends Activity> T followTo(Class<T> screen) {
        // Takes the next recorded start without running the looper, so the start must already have
        // happened synchronously.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Assert.assertNotNull("nothing started", next);
        Assert.assertEquals(screen.getName(), next.getComponent().getClassName());
        // The activity is built with the intent that was recorded, so its extras reach onCreate.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** A condition for waitFor: the activity is finishing. */
    public static Callable<Boolean> finishing(final Activity a) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return a.isFinishing();
            }
        };
    }

    /** Every text shown under a view, one per line. */
    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // A view that is INVISIBLE or GONE is skipped along with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews add no line. A row with a title and a time therefore gives
        // "title\ntime\n", in depth-first child order.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), sb);
            }
        }
    }

    public static String texts(Activity a) {
        // The decor view covers the whole window, title bar included.
        return texts(a.getWindow().getDecorView());
    }

    /** Taps bottom tab i of IndexActivity (0 home, 1 health, 2 tools, 3 manager, 4 person); the shown tab's view. */
    public static View tapIndexTab(FragmentActivity index, int i) {
        ((ViewGroup) index.findViewById(R.id.tab_widget)).getChildAt(i).performClick();
        // Idling lets the fragment change that the tab click posted take effect before the
        // fragments are inspected.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : index.getSupportFragmentManager().getFragments()) {
            // Returns the first fragment in the manager's list that is added, not hidden and has a
            // view.
            if (f != null && f.isAdded() && !f.isHidden() && f.getView() != null) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab shown");
    }

    /** Waits for the next screen started from 'from', checks it is cls and starts it with that intent. */
    public static <T extends Activity> T followTo(final Activity from, Class<T> cls) throws Exception {
        // A one-element array, so the anonymous Callable can hand back the intent it found.
        final Intent[] next = new Intent[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Polls from's own shadow while the looper runs, so a start made inside a reply
                // callback is still caught.
                next[0] = shadowOf(from).getNextStartedActivity();
                return next[0] != null;
            }
        });
        // The failure message names both the class that was started and the one expected.
        if (!cls.getName().equals(next[0].getComponent().getClassName())) {
            throw new AssertionError("started " + next[0].getComponent().getClassName() + ", not " + cls.getName());
        }
        return Robolectric.buildActivity(cls, next[0]).setup().get();
    }
}
