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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.model.LiBaoBean;
import com.welnovo.fxhealth.server.CardRoutes;
import com.welnovo.fxhealth.utils.XmlDB;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Guard card, card services, the service festival and my exclusive service. These screens reach
 * ViewHelper, so they run once every area has joined (see CardTestBase.screen).
 */
public class GuardCardTest extends CardTestBase {

    @Test
    public void seeWhoClaimedAndGoOn() throws Exception {
        Class<? extends Activity> send = screen("SendActivateCardActivity");
        claimed("13912345678", "王五");
        Activity a = start(send, extras("type", "0", "userAccount", "", "userId", "", "fullName", ""));
        LinearLayout rows = (LinearLayout) a.findViewById(R.id.auto_scrollview_ll);
        waitFor(() -> rows.getChildCount() == 1);
        assertEquals("139****5678\t\n\t\t领取了一张守护卡\n", texts(rows));
        assertTrue(((AutoScrollView) a.findViewById(R.id.auto_scrollview)).isScrolled());
        TextView button = (TextView) a.findViewById(R.id.send_card_button);
        assertEquals("领取守护卡", button.getText().toString());
        button.performClick();
        assertEquals("GetCardActivity", cls(shadowOf(a).getNextStartedActivity()));

        Activity b = start(send, extras("type", "1", "userAccount", PHONE, "userId", "7", "fullName", "张三"));
        assertEquals("进入守护卡", ((TextView) b.findViewById(R.id.send_card_button)).getText().toString());
        b.findViewById(R.id.send_card_button).performClick();
        Intent i = shadowOf(b).getNextStartedActivity();
        assertEquals("CardInfoActivity", cls(i));
        assertEquals("张三", i.getStringExtra("fullName"));
        assertEquals(PHONE, i.getStringExtra("userAccount"));
        assertEquals("7", i.getStringExtra("userId"));
    }

    @Test
    public void claimGuardCard() throws Exception {
        Class<? extends Activity> get = screen("GetCardActivity");
        login();
        Activity a = start(get, new Intent());
        EditText num = (EditText) a.findViewById(R.id.get_card_num);
        TextView code = (TextView) a.findViewById(R.id.get_card_code_textview);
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
        waitFor(() -> code.getText().toString().startsWith("请等待60秒("));
        assertFalse(code.isClickable());
        String sms = server.makeCode(PHONE);

        a.findViewById(R.id.get_card_button).performClick();
        assertEquals("验证码不能为空", ((EditText) a.findViewById(R.id.get_card_code_edittext)).getError().toString());
        set(a, R.id.get_card_code_edittext, "000000".equals(sms) ? "111111" : "000000");
        a.findViewById(R.id.get_card_button).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(CardRoutes.guardCards.isEmpty());

        set(a, R.id.get_card_code_edittext, sms);
        set(a, R.id.get_card__username_edit_text, "张三");
        a.findViewById(R.id.get_card_button).performClick();
        AlertDialog d = dialog("恭喜您领取成功，是否使用守护卡？");
        assertEquals("张三", CardRoutes.guardCards.get(PHONE).fullName);
        String cardNo = CardRoutes.guardCards.get(PHONE).cardNo;
        assertEquals(cardNo, XmlDB.getInstance(a).getKeyString("cardNo", null));
        yes(d);
        assertTrue(a.isFinishing());
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals("CardInfoActivity", cls(i));
        assertEquals(PHONE, i.getStringExtra("userAccount"));
        assertEquals("7", i.getStringExtra("userId"));

        // a second claim for the same phone: already claimed
        Activity b = start(get, new Intent());
        set(b, R.id.get_card_num, PHONE);
        set(b, R.id.get_card_code_edittext, server.makeCode(PHONE));
        b.findViewById(R.id.get_card_button).performClick();
        yes(dialog("您已经领取过了，是否使用守护卡？"));
        assertEquals("CardInfoActivity", cls(shadowOf(b).getNextStartedActivity()));
        assertEquals(1, CardRoutes.guardCards.size());
    }

    @Test
    public void cardServices() throws Exception {
        Class<? extends Activity> info = screen("CardInfoActivity");
        login();
        CardRoutes.addTile("7", CONSULT, "健康咨询", "", "");
        CardRoutes.addTile("7", SAFE, "赠险", "", "");
        CardRoutes.addTile("7", DOCTOR, "全球名医", "", "");
        Activity a = start(info, extras("fullName", "张三", "userAccount", PHONE, "userId", "7"));
        assertEquals("姓名 | 张三", ((TextView) a.findViewById(R.id.userName)).getText().toString());
        AdapterView<?> grid = (AdapterView<?>) a.findViewById(R.id.grid_check_type);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        assertEquals("全球名医\n", texts(grid.getAdapter().getView(2, null, grid)));

        // not activated: choose whose card
        tap(grid, 0);
        Intent i = next(a);
        assertEquals("SelectPersonActivity", cls(i));
        assertEquals("2", i.getStringExtra("servicetype"));
        assertEquals("张三", i.getStringExtra("fullName"));

        // gift insurance, none yet, then with an order
        tap(grid, 1);
        i = next(a);
        assertEquals("WebViewActivity", cls(i));
        assertEquals("收取赠险", page(i).getTitle());
        assertTrue(page(i).getUrl().endsWith("/quoteAAADDF.do?userID=7"));
        CardRoutes.safeOrders.put(PHONE, "NO123");
        tap(grid, 1);
        i = next(a);
        assertEquals("查看赠险", page(i).getTitle());
        assertTrue(page(i).getUrl().endsWith("findOnlineOrderForDetail.do?orderSerialNumber=NO123"));

        // activated: the dialog leads to the result with the activation's address
        CardRoutes.issueServiceCard("D1", "p", "1");
        activate("D1", "p", "1", "李四", "310101198001011111", "上海市浦东新区2号");
        tap(grid, 2);
        yes(dialog("您已经激活过该服务了，是否查看？"));
        i = shadowOf(a).getNextStartedActivity();
        assertEquals("GetActivateCardActivity2", cls(i));
        assertEquals("全球名医咨询服务", i.getStringExtra("title"));
        assertEquals("李四", i.getStringExtra("customerName"));
        assertEquals("310101198001011111", i.getStringExtra("idNo"));
        assertEquals("上海市浦东新区2号", i.getStringExtra("address"));
        String t = texts(start(GetActivateCardActivity2.class, i));
        assertTrue(t, t.contains("查询地址：    上海市浦东新区2号"));

        // a failed request
        server.stop();
        tap(grid, 0);
        waitFor(() -> "数据请求出现异常!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void serviceFestival() throws Exception {
        Class<? extends Activity> jie = screen("ServiceJieActivity");
        login();
        for (String t : new String[] { "客服节介绍", "送守护卡", "秒杀活动", "大礼包激活" }) {
            CardRoutes.addTile("8", "id-" + t, t, "", "");
        }
        CardRoutes.addTile("8", "id-more", "健康讲座", "http://service.example/talk?userId=", "");
        Activity a = start(jie, new Intent());
        AdapterView<?> grid = (AdapterView<?>) a.findViewById(R.id.grid_check_type);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 5);

        tap(grid, 0);
        assertEquals("http://service.example/healthmgr/Shared/Kefujie", page(shadowOf(a).getNextStartedActivity()).getUrl());
        tap(grid, 2);
        assertEquals("http://service.example/HmPlugin/SecKill/Seckill?phone=" + PHONE,
                page(shadowOf(a).getNextStartedActivity()).getUrl());
        tap(grid, 4);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals("http://service.example/talk?userId=7", page(i).getUrl());
        assertEquals("健康讲座", page(i).getTitle());

        // guard card: none, then claimed
        tap(grid, 1);
        i = next(a);
        assertEquals("SendActivateCardActivity", cls(i));
        assertEquals("0", i.getStringExtra("type"));
        claimed(PHONE, "张三");
        tap(grid, 1);
        i = next(a);
        assertEquals("1", i.getStringExtra("type"));
        assertEquals("张三", i.getStringExtra("fullName"));
        assertEquals(PHONE, i.getStringExtra("userAccount"));

        // gift package: not given, given, claimed
        tap(grid, 3);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[0].toString().startsWith("非常抱歉，您未获得客服节大礼包"));
        CardRoutes.Spree sp = CardRoutes.giveSpree("张三", "身份证", "110101199003051234");
        sp.info.add(new String[] { "健康咨询", "2015-09-07T00:00:00", "2016-09-07T00:00:00" });
        tap(grid, 3);
        assertEquals("ShowCustomeActivity", cls(next(a)));
        sp.claim = new com.google.gson.JsonObject();
        tap(grid, 3);
        i = next(a);
        assertEquals("ShowSpreeActivity", cls(i));
        List<?> rows = (List<?>) i.getSerializableExtra("mDataList");
        assertEquals(2, rows.size());
        assertEquals("服务项目", ((LiBaoBean) rows.get(0)).serviceName);
        assertEquals("健康咨询", ((LiBaoBean) rows.get(1)).serviceName);
    }

    @Test
    public void claimGiftPackage() throws Exception {
        Class<? extends Activity> custome = screen("ShowCustomeActivity");
        login();
        CardRoutes.giveSpree("张三", "身份证", "110101199003051234").info
                .add(new String[] { "名医直通", "2000-01-01T00:00:00", "2000-01-01T00:00:00" });
        Activity a = start(custome, new Intent());
        assertTrue(texts(a).contains("客服节大礼包"));
        a.findViewById(R.id.sure_button).performClick();
        Intent i = next(a);
        assertEquals("ShowSpreeActivity", cls(i));
        assertEquals("名医直通", ((LiBaoBean) ((List<?>) i.getSerializableExtra("mDataList")).get(0)).serviceName);
        assertEquals(PHONE, CardRoutes.sprees.get("110101199003051234").claim.get("phone").getAsString());
        // claimed before
        a.findViewById(R.id.sure_button).performClick();
        waitFor(() -> "您已经激活过大礼包".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(a).getNextStartedActivity());

        // another person, not given: the dialog
        XmlDB.getInstance(a).saveKey("idNumber", "110101199001010000");
        Activity b = start(custome, new Intent());
        b.findViewById(R.id.sure_button).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // an incomplete profile: fill it in first
        XmlDB.getInstance(a).saveKey("birthDate", "");
        Activity c = start(custome, new Intent());
        c.findViewById(R.id.sure_button).performClick();
        assertEquals("请先完善个人信息,然后在继续操作!", ShadowToast.getTextOfLatestToast());
        assertEquals("ShowPersonalDataActivity", cls(shadowOf(c).getNextStartedActivity()));
    }

    @Test
    public void myExclusiveServiceGift() throws Exception {
        Class<? extends Activity> show = screen("ShowCardActivity");
        login();
        Activity a = start(show, extras("fullName", "张三", "userAccount", PHONE, "userId", "7"));
        assertTrue(texts(a).contains("张三"));
        a.findViewById(R.id.card_gift_button).performClick();
        Intent i = next(a);
        assertEquals("收取礼品", page(i).getTitle());
        assertEquals("http://mall.example/online/healthApp/product/quoteAAADDF.do?userID=7", page(i).getUrl());
        CardRoutes.safeOrders.put(PHONE, "NO9");
        a.findViewById(R.id.card_gift_button).performClick();
        i = next(a);
        assertEquals("查看礼品", page(i).getTitle());
        assertEquals("http://mall.example/online/query/findOnlineOrderForDetail.do?orderSerialNumber=NO9", page(i).getUrl());
        a.findViewById(R.id.card_back_button).performClick();
        assertTrue(a.isFinishing());
    }

    /** A guard card claimed through the stand-in, as GetCardActivity does. */
    void claimed(String phone, String name) {
        CardRoutes.GuardCard c = new CardRoutes.GuardCard();
        c.cardNo = "SH" + phone;
        c.fullName = name;
        c.mobilePhone = phone;
        c.userId = "7";
        CardRoutes.guardCards.put(phone, c);
    }

    /** Activates a card for PHONE through the activation screen. */
    void activate(String no, String pass, String type, String name, String idNo, String address) throws Exception {
        GetActivateCardActivity g = start(GetActivateCardActivity.class,
                extras("servicetype", type).putExtra("index", 1));
        set(g, R.id.get_card_num, no);
        set(g, R.id.get_card_password, pass);
        set(g, R.id.get_card_name, name);
        set(g, R.id.get_card_idnum, idNo);
        set(g, R.id.get_card_address, address);
        g.findViewById(R.id.get_card_button).performClick();
        next(g);
    }

    static void tap(AdapterView<?> grid, int pos) {
        View v = grid.getAdapter().getView(pos, null, grid);
        grid.performItemClick(v, pos, 0);
    }

    static AlertDialog dialog(String message) throws Exception {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(d).getMessage().toString());
        return d;
    }

    /** Taps 是 (the dialog hands the click on through the main looper). */
    static void yes(AlertDialog d) {
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static void set(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }
}
