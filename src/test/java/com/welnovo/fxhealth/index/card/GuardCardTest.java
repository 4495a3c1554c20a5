/*
 * End-to-end Robolectric tests for the guard card, card services, service festival and exclusive
 * service screens, with all server replies coming from CardRoutes. Each test logs in, seeds tiles,
 * cards, orders or sprees through CardRoutes static members, then starts or taps into a screen and
 * follows the intents it fires with followTo or next. answer() replaces one path's reply to reach
 * the error branches. Replies arrive asynchronously, so the private helpers wait for grids, alerts
 * and dialogs. yes() idles the main looper so that the work posted by the positive button has run
 * before the next intent or finish is checked.
 */
package com.welnovo.fxhealth.index.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welnovo.fxhealth.IndexActivity;
import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.base.WebViewActivity;
import com.welnovo.fxhealth.person.MyEnjoyService;
import com.welnovo.fxhealth.model.LiBaoBean;
import com.welnovo.fxhealth.server.CardRoutes;
import com.welnovo.fxhealth.utils.XmlDB;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Guard card, card services, the service festival and my exclusive service, each from the home
 * tab's second tile or the person tab, then their branches.
 */
public class GuardCardTest extends CardTestBase {

    @Test
    public void seeWhoClaimedAndGoOn() throws Exception {
        login();
        // Another phone's claim fills the scrolling list with one row while PHONE itself still has
        // no card, so the button offers to claim one.
        claimed("13912345678", "王五");
        secondTile(2);
        Activity a = followTo(home, SendActivateCardActivity.class);
        // type "0" means the logged-in phone has no card; after claimed() the same path passes
        // "1", as serviceFestival shows.
        assertEquals("0", a.getIntent().getStringExtra("type"));
        final LinearLayout rows = (LinearLayout) a.findViewById(R.id.auto_scrollview_ll);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The rows appear only after the reply, so the test waits for exactly one child
                // before reading its text.
                return rows.getChildCount() == 1;
            }
        });
        // The other phone is masked to its first 3 and last 4 digits, with its 4 middle digits as
        // stars.
        assertEquals("139****5678\t\n\t\t领取了一张守护卡\n", texts(rows));
        assertTrue(((AutoScrollView) a.findViewById(R.id.auto_scrollview)).isScrolled());
        TextView button = (TextView) a.findViewById(R.id.send_card_button);
        assertEquals("领取守护卡", button.getText().toString());
        button.performClick();
        followTo(a, GetCardActivity.class);

        // once claimed, the tile passes the card holder on and the button enters the card
        claimed(PHONE, "张三");
        // Tapping the tile again on the still-running home screen asks for the card again and now
        // finds PHONE's.
        home.findViewById(R.id.index_grid_view_item_rl1).performClick();
        Activity b = followTo(home, SendActivateCardActivity.class);
        assertEquals("进入守护卡", ((TextView) b.findViewById(R.id.send_card_button)).getText().toString());
        b.findViewById(R.id.send_card_button).performClick();
        CardInfoActivity info = followTo(b, CardInfoActivity.class);
        assertEquals("姓名 | 张三", ((TextView) info.findViewById(R.id.userName)).getText().toString());
        // The card screen receives the account and the userId "7" that claimed() stored.
        assertEquals(PHONE, info.getIntent().getStringExtra("userAccount"));
        assertEquals("7", info.getIntent().getStringExtra("userId"));
    }

    @Test
    public void claimGuardCard() throws Exception {
        login();
        secondTile(2);
        Activity send = followTo(home, SendActivateCardActivity.class);
        send.findViewById(R.id.send_card_button).performClick();
        Activity a = followTo(send, GetCardActivity.class);
        EditText num = (EditText) a.findViewById(R.id.get_card_num);
        final TextView code = (TextView) a.findViewById(R.id.get_card_code_textview);
        // The code button validates the phone field before sending anything: an empty field, a
        // 10-digit number and an 11-digit number the app rejects each set their own field error.
        code.performClick();
        assertEquals("帐号不能为空！", num.getError().toString());
        num.setText("1380000111");
        code.performClick();
        assertEquals("请输入11位手机号码！", num.getError().toString());
        num.setText("12800001111");
        code.performClick();
        assertEquals("手机号码不合法", num.getError().toString());
        num.setText(PHONE);
        code.performClick();
        waitForToast("验证码已经发到手机，请注意查收...");
        // After a successful send, the button counts down from 60 seconds and takes no clicks.
        assertTrue(code.getText().toString().startsWith("请等待60秒("));
        assertFalse(code.isClickable());
        // This is the code the server issued for PHONE; it is read back so the test can type both
        // a wrong code and the right one.
        String sms = server.codes.get(PHONE);

        a.findViewById(R.id.get_card_button).performClick();
        assertEquals("验证码不能为空", ((EditText) a.findViewById(R.id.get_card_code_edittext)).getError().toString());
        set(a, R.id.get_card_code_edittext, "000000".equals(sms) ? "111111" : "000000");
        // The wrong code is picked so it always differs from sms: "111111" if the real code is
        // "000000", otherwise "000000".
        a.findViewById(R.id.get_card_button).performClick();
        waitForToast("验证码错误");
        // A rejected code must leave the card map empty.
        assertTrue(CardRoutes.guardCards.isEmpty());

        set(a, R.id.get_card_code_edittext, sms);
        set(a, R.id.get_card__username_edit_text, "张三");
        a.findViewById(R.id.get_card_button).performClick();
        // Success stores the card in CardRoutes and its number in XmlDB "cardNo" before the dialog
        // is answered.
        AlertDialog d = dialog("恭喜您领取成功，是否使用守护卡？");
        assertEquals("张三", CardRoutes.guardCards.get(PHONE).fullName);
        String cardNo = CardRoutes.guardCards.get(PHONE).cardNo;
        assertEquals(cardNo, XmlDB.getInstance(a).getKeyString("cardNo", null));
        // Answering yes finishes GetCardActivity and opens CardInfoActivity with the account,
        // userId and name.
        yes(d);
        assertTrue(a.isFinishing());
        CardInfoActivity info = followTo(a, CardInfoActivity.class);
        assertEquals(PHONE, info.getIntent().getStringExtra("userAccount"));
        assertEquals("7", info.getIntent().getStringExtra("userId"));
        assertEquals("张三", info.getIntent().getStringExtra("fullName"));

        // a second claim for the same phone: already claimed
        Activity b = start(GetCardActivity.class, new Intent());
        set(b, R.id.get_card_num, PHONE);
        set(b, R.id.get_card_code_edittext, server.makeCode(PHONE));
        // This is a fresh screen with a code from makeCode; the claim hits the existing card and
        // offers to open it instead.
        b.findViewById(R.id.get_card_button).performClick();
        yes(dialog("您已经领取过了，是否使用守护卡？"));
        // The intent can be read directly because yes() has already idled the looper.
        Intent again = shadowOf(b).getNextStartedActivity();
        assertEquals("CardInfoActivity", cls(again));
        assertEquals(PHONE, again.getStringExtra("userAccount"));
        assertEquals("张三", again.getStringExtra("fullName"));
        // Still one card, because the repeat claim added none.
        assertEquals(1, CardRoutes.guardCards.size());
    }

    @Test
    public void cardServices() throws Exception {
        login();
        // The three tiles for userId "7" show in the order added, so positions 0, 1 and 2 are
        // consultation, gift insurance and doctor.
        CardRoutes.addTile("7", CONSULT, "健康咨询", "", "");
        CardRoutes.addTile("7", SAFE, "赠险", "", "");
        CardRoutes.addTile("7", DOCTOR, "全球名医", "", "");
        Activity a = cardInfo();
        AdapterView<?> grid = (AdapterView<?>) a.findViewById(R.id.grid_check_type);
        waitForCount(grid, 3);
        assertEquals("全球名医\n", texts(grid.getAdapter().getView(2, null, grid)));

        // not activated: choose whose card
        tap(grid, 0);
        // With no activated card for the service, the consultation tile leads to choosing whose
        // card it is.
        SelectPersonActivity select = followTo(a, SelectPersonActivity.class);
        assertEquals("全天候健康咨询服务", ((TextView) select.findViewById(R.id.title)).getText().toString());

        // gift insurance, none yet, then with an order
        tap(grid, 1);
        WebViewActivity web = followTo(a, WebViewActivity.class);
        assertTrue(texts(web).contains("收取赠险"));
        String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
        // With no order for PHONE, tile 1 opens a web page that loads quoteAAADDF.do for userID 7.
        assertTrue(url, url.endsWith("/quoteAAADDF.do?userID=7"));
        // An order number for PHONE switches the same tile to an order-detail page whose url
        // carries that number.
        CardRoutes.safeOrders.put(PHONE, "NO123");
        tap(grid, 1);
        Intent i = next(a);
        assertEquals("查看赠险", page(i).getTitle());
        assertTrue(page(i).getUrl().endsWith("findOnlineOrderForDetail.do?orderSerialNumber=NO123"));

        // activated: the dialog leads to the result with the activation's address
        CardRoutes.issueServiceCard("D1", "p", "1");
        activate("D1", "p", "1", "李四", "310101198001011111", "上海市浦东新区2号");
        tap(grid, 2);
        // Once the service is activated, the doctor tile asks whether to view it; yes opens the
        // result with the activation's data.
        yes(dialog("您已经激活过该服务了，是否查看？"));
        String t = texts(followTo(a, GetActivateCardActivity2.class));
        assertTrue(t, t.contains("全球名医咨询服务"));
        assertTrue(t, t.contains("使用人姓名：李四"));
        // The 18-character ID becomes its first 3 characters, 11 stars and its last 4.
        assertTrue(t, t.contains("身份证号码：310***********1111"));
        assertTrue(t, t.contains("查询地址：    上海市浦东新区2号"));

        // a failed request
        server.stop();
        tap(grid, 0);
        waitForToast("数据请求出现异常!");
    }

    @Test
    public void serviceFestival() throws Exception {
        login();
        for (String t : new String[] { "客服节介绍", "送守护卡", "秒杀活动", "大礼包激活" }) {
            // The four titled tiles plus two more for userId "8" make six, and the positions
            // follow the order in which they were added.
            CardRoutes.addTile("8", "id-" + t, t, "", "");
        }
        // This tile's link ends with "userId=", and the page it opens has "U7" appended to it.
        CardRoutes.addTile("8", "id-more", "健康讲座", "http://service.example/talk?userId=", "");
        CardRoutes.addTile("8", "id-none", null, "http://service.example/none", "");
        secondTile(1);
        Activity a = followTo(home, ServiceJieActivity.class);
        AdapterView<?> grid = (AdapterView<?>) a.findViewById(R.id.grid_check_type);
        waitForCount(grid, 6);
        // a tile without a title opens its link
        tap(grid, 5);
        // A tile with a null title opens its own link, with "U7" appended as well.
        assertEquals("http://service.example/noneU7", page(shadowOf(a).getNextStartedActivity()).getUrl());

        tap(grid, 0);
        // Position 0 is the introduction and 2 is the flash sale; both build their urls from the
        // site root, the flash sale one with the phone.
        assertEquals("http://service.example/healthmgr/Shared/Kefujie", page(shadowOf(a).getNextStartedActivity()).getUrl());
        tap(grid, 2);
        assertEquals("http://service.example/HmPlugin/SecKill/Seckill?phone=" + PHONE,
                page(shadowOf(a).getNextStartedActivity()).getUrl());
        tap(grid, 4);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals("http://service.example/talk?userId=U7", page(i).getUrl());
        assertEquals("健康讲座", page(i).getTitle());

        // guard card: none, then claimed
        tap(grid, 1);
        // With no card for PHONE, the guard-card tile opens SendActivateCardActivity with type
        // "0".
        i = next(a);
        assertEquals("SendActivateCardActivity", cls(i));
        assertEquals("0", i.getStringExtra("type"));
        claimed(PHONE, "张三");
        tap(grid, 1);
        // After claimed(), the tile passes type "1" with the holder's name and account.
        i = next(a);
        assertEquals("1", i.getStringExtra("type"));
        assertEquals("张三", i.getStringExtra("fullName"));
        assertEquals(PHONE, i.getStringExtra("userAccount"));
        // an unknown card status closes the loading
        answer("/api/healthmgr/HmBuesiness/CheckProCard", 200, "{\"responseCheckProCard\":{\"status\":\"2\"}}");
        // A CheckProCard status of "2" matches neither branch, so the screen shows a toast and
        // closes its loading dialog.
        tap(grid, 1);
        waitForToast("数据异常!");
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());

        // gift package: not given, given, claimed
        tap(grid, 3);
        // With no spree for the profile's ID number, the screen shows a list dialog whose first
        // item is the apology.
        waitForAlert();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[0].toString().startsWith("非常抱歉，您未获得客服节大礼包"));
        // The spree is given to the profile's ID number and its claim object is set, so the tile
        // opens the list straight away.
        CardRoutes.Spree sp = CardRoutes.giveSpree("张三", "身份证", "110101199003051234");
        sp.info.add(new String[] { "健康咨询", "2015-09-07T00:00:00", "2016-09-07T00:00:00" });
        sp.claim = new com.google.gson.JsonObject();
        tap(grid, 3);
        i = next(a);
        assertEquals("ShowSpreeActivity", cls(i));
        List<?> rows = (List<?>) i.getSerializableExtra("mDataList");
        // The list starts with a header row and then has one row per info entry, so 1 entry gives
        // 2 rows.
        assertEquals(2, rows.size());
        assertEquals("服务项目", ((LiBaoBean) rows.get(0)).serviceName);
        assertEquals("健康咨询", ((LiBaoBean) rows.get(1)).serviceName);
    }

    @Test
    public void repliesThatAreNotTheExpectedJsonCloseTheLoading() throws Exception {
        login();
        // "busy" is not JSON and "{}" lacks the expected block, yet both screens must still close
        // their loading dialog.
        answer("/api/healthmgr/appcommon/getappcommon", 200, "busy");
        answer("/api/healthmgr/hmbuesiness/getprotectcardbylist", 200, "{}");
        for (Class<? extends Activity> screen : java.util.Arrays.asList(ServiceJieActivity.class,
                SendActivateCardActivity.class)) {
            // Both screens get type "0", and the loop waits for each one's latest dialog to close
            // in turn.
            start(screen, extras("type", "0"));
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing();
                }
            });
        }
    }

    @Test
    public void claimGiftPackageFromTheFestival() throws Exception {
        login();
        // The info entry's start and end are equal, which ShowSpreeActivity shows as the
        // policy-term text rather than dates.
        CardRoutes.giveSpree("张三", "身份证", "110101199003051234").info
                .add(new String[] { "名医直通", "2000-01-01T00:00:00", "2000-01-01T00:00:00" });
        CardRoutes.addTile("8", "id-gift", "大礼包激活", "", "");
        secondTile(1);
        Activity jie = followTo(home, ServiceJieActivity.class);
        AdapterView<?> grid = (AdapterView<?>) jie.findViewById(R.id.grid_check_type);
        waitForCount(grid, 1);
        tap(grid, 0);
        Activity a = followTo(jie, ShowCustomeActivity.class);
        assertTrue(texts(a).contains("客服节大礼包"));
        // Confirming claims the package: CardRoutes records PHONE in the spree's claim, and the
        // list opens.
        a.findViewById(R.id.sure_button).performClick();
        ShowSpreeActivity list = followTo(a, ShowSpreeActivity.class);
        assertTrue(texts(list), texts(list).contains("名医直通\n保单有效期内\n"));
        assertEquals(PHONE, CardRoutes.sprees.get("110101199003051234").claim.get("phone").getAsString());
        // claimed before
        a.findViewById(R.id.sure_button).performClick();
        waitForToast("您已经激活过大礼包");
        assertNull(shadowOf(a).getNextStartedActivity());

        // another person, not given: the dialog
        XmlDB.getInstance(a).saveKey("idNumber", "110101199001010000");
        // idNumber now differs from the spree's, so this screen gets the not-given dialog.
        Activity b = start(ShowCustomeActivity.class, new Intent());
        b.findViewById(R.id.sure_button).performClick();
        waitForAlert();

        // an incomplete profile: fill it in first
        XmlDB.getInstance(a).saveKey("birthDate", "");
        // An empty birthDate counts as an incomplete profile, so the confirm shows a toast and
        // opens ShowPersonalDataActivity.
        Activity c = start(ShowCustomeActivity.class, new Intent());
        c.findViewById(R.id.sure_button).performClick();
        assertEquals("请先完善个人信息,然后在继续操作!", ShadowToast.getTextOfLatestToast());
        assertEquals("ShowPersonalDataActivity", cls(shadowOf(c).getNextStartedActivity()));
    }

    @Test
    public void myExclusiveServiceGift() throws Exception {
        login();
        claimed(PHONE, "张三");
        // The home screen is built without secondTile's wait, because only the person tab is used
        // here.
        home = Robolectric.buildActivity(IndexActivity.class).setup().get();
        tapIndexTab(home, 4).findViewById(R.id.service_relativelayout).performClick();
        MyEnjoyService enjoy = followTo(home, MyEnjoyService.class);
        ListView rows = (ListView) enjoy.findViewById(R.id.insurant_listView);
        // Clicking row 0 opens ShowCardActivity for the card claimed above.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        Activity a = followTo(enjoy, ShowCardActivity.class);
        assertTrue(texts(a).contains("张三"));
        a.findViewById(R.id.card_gift_button).performClick();
        WebViewActivity web = followTo(a, WebViewActivity.class);
        assertTrue(texts(web).contains("收取礼品"));
        // Without an order, the gift button loads quoteAAADDF.do for userID 7; once an order
        // exists, it opens the order-detail page titled 查看礼品.
        assertEquals("https://mall.example/online/healthApp/product/quoteAAADDF.do?userID=7",
                shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        CardRoutes.safeOrders.put(PHONE, "NO9");
        a.findViewById(R.id.card_gift_button).performClick();
        Intent i = next(a);
        assertEquals("查看礼品", page(i).getTitle());
        assertEquals("http://mall.example/online/query/findOnlineOrderForDetail.do?orderSerialNumber=NO9", page(i).getUrl());
        a.findViewById(R.id.card_back_button).performClick();
        assertTrue(a.isFinishing());
    }

    /** Activates a card for PHONE through the activation screen. */
    void activate(String no, String pass, String type, String name, String idNo, String address) throws Exception {
        // index 1 takes the other-person branch, which sends the typed name and ID; servicetype
        // selects the service.
        GetActivateCardActivity g = start(GetActivateCardActivity.class,
                extras("servicetype", type).putExtra("index", 1));
        set(g, R.id.get_card_num, no);
        set(g, R.id.get_card_password, pass);
        set(g, R.id.get_card_name, name);
        set(g, R.id.get_card_idnum, idNo);
        set(g, R.id.get_card_address, address);
        g.findViewById(R.id.get_card_button).performClick();
        // Waiting for the result screen's intent ensures the activation is stored before the
        // caller goes on.
        next(g);
    }

    static void tap(AdapterView<?> grid, int pos) {
        // A fresh row view is built for pos and clicked, which runs the grid's item listener
        // without any layout.
        View v = grid.getAdapter().getView(pos, null, grid);
        grid.performItemClick(v, pos, 0);
    }

    /** Waits until the grid's adapter holds n tiles. */
    private static void waitForCount(final AdapterView<?> grid, final int n) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The adapter is set only after the reply, so it is checked for null before
                // counting.
                return grid.getAdapter() != null && grid.getAdapter().getCount() == n;
            }
        });
    }

    /** Waits until an alert dialog is shown. */
    private static void waitForAlert() throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null
                        && ShadowAlertDialog.getLatestAlertDialog().isShowing();
            }
        });
    }

    static AlertDialog dialog(final String message) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Matching the message as well keeps an earlier dialog that is still showing from
                // ending the wait.
                return ShadowAlertDialog.getLatestAlertDialog() != null
                        && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                        && message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
            }
        });
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(d).getMessage().toString());
        return d;
    }

    /** Taps 是 (the dialog hands the click on through the main looper). */
    static void yes(AlertDialog d) {
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // idle() runs what the click posted, so the next started activity or the finish is visible
        // right after.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static void set(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }
}
