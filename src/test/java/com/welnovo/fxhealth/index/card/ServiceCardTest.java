/*
 * Tests the service-card path: choosing between oneself and another person, activating a card, the
 * result screen, and the rows of the gift list. CardRoutes.issueServiceCard seeds a card number,
 * password and type, and every activation is read back from CardRoutes.serviceCards. The
 * activation screen's index extra selects the branch: 1 (another person) starts with an empty form
 * and sends what is typed, while the self path pre-fills from the profile and sends the stored
 * address. text, set and row are local helpers for reading fields and building gift rows.
 */
package com.welnovo.fxhealth.index.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.model.LiBaoBean;
import com.welnovo.fxhealth.server.CardRoutes;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.Test;

/** Choosing whose card, activating a service card, its result, and the gift list. */
public class ServiceCardTest extends CardTestBase {

    @Test
    public void fromTheCardServicesChooseMyselfActivateAndSeeTheResult() throws Exception {
        login();
        CardRoutes.addTile("7", CONSULT, "健康咨询", "", "");
        // Type "2" shows the all-day consultation title on the activation screen.
        CardRoutes.issueServiceCard("A001", "pw1", "2");
        CardInfoActivity info = cardInfo();
        final AdapterView<?> grid = (AdapterView<?>) info.findViewById(R.id.grid_check_type);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getAdapter() != null && grid.getAdapter().getCount() == 1;
            }
        });
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        SelectPersonActivity select = followTo(info, SelectPersonActivity.class);
        // Oneself is checked by default.
        assertTrue(((CheckedTextView) select.findViewById(R.id.card_tv1)).isChecked());
        select.findViewById(R.id.sure_button).performClick();
        GetActivateCardActivity a = followTo(select, GetActivateCardActivity.class);
        assertEquals("全天候健康咨询服务卡激活", text(a, R.id.jihuoTitle));
        // pre-filled from the profile
        assertEquals("张三", text(a, R.id.get_card_name));
        assertEquals("110101199003051234", text(a, R.id.get_card_idnum));
        assertEquals("1990-03-05", text(a, R.id.get_other_brithred));
        assertEquals(PHONE, text(a, R.id.get_other_phone));
        // The sex and ID-type spinners are preset from the stored profile too.
        assertEquals("男", ((Spinner) a.findViewById(R.id.card_sex_spinner)).getSelectedItem());
        assertEquals("身份证", ((Spinner) a.findViewById(R.id.card_idtype_spinner)).getSelectedItem());
        // for oneself the stored profile is sent, as the 7x24 card's view shows it
        set(a, R.id.get_card_address, "上海市浦东新区2号");
        set(a, R.id.get_card_num, "A001");
        set(a, R.id.get_card_password, "pw1");
        // The typed address differs from the profile's; the server receives the stored address and
        // PHONE as customerno.
        a.findViewById(R.id.get_card_button).performClick();
        GetActivateCardActivity2 res = followTo(a, GetActivateCardActivity2.class);
        assertTrue(a.isFinishing());
        assertEquals("北京市东城区1号", CardRoutes.serviceCards.get("A001").activation.get("address").getAsString());
        assertEquals(PHONE, CardRoutes.serviceCards.get("A001").activation.get("customerno").getAsString());

        String t = texts(res);
        // The period starts at the first 10 characters of activationTime and ends on the same
        // month and day a year later, so a start in year Y ends in Y+1.
        String day = res.getIntent().getStringExtra("activationTime").substring(0, 10);
        int year = Integer.parseInt(day.substring(0, 4));
        assertTrue(t, t.contains("恭喜 " + PHONE + "，成功获得全天候健康咨询服务"));
        assertTrue(t, t.contains("服务期限：" + day + " 至 " + (year + 1) + day.substring(4)));
        assertTrue(t, t.contains("使用人姓名：张三"));
        // The ID is masked to its first 3 and last 4 characters with 11 stars between them.
        assertTrue(t, t.contains("身份证号码：110***********1234"));
        assertTrue(t, t.contains("查询地址：    北京市东城区1号"));
    }

    @Test
    public void choosingAnotherPersonAndTheServiceTitles() {
        // servicetype "1" gives the doctor service title, where "2" gives the consultation one.
        SelectPersonActivity a = start(SelectPersonActivity.class, extras("servicetype", "1", "fullName", "张三"));
        assertEquals("全球名医服务", ((TextView) a.findViewById(R.id.title)).getText().toString());
        CheckedTextView self = (CheckedTextView) a.findViewById(R.id.card_tv1);
        CheckedTextView other = (CheckedTextView) a.findViewById(R.id.card_tv2);
        other.performClick();
        assertTrue(other.isChecked());
        // The two options exclude each other.
        assertFalse(self.isChecked());
        a.findViewById(R.id.sure_button).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals("GetActivateCardActivity", cls(i));
        assertEquals("1", i.getStringExtra("servicetype"));
        // Choosing the other person passes index 1 and the same servicetype on.
        assertEquals(1, i.getIntExtra("index", 0));
        a.findViewById(R.id.back_button).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void activateForAnotherPersonAndTheStatuses() throws Exception {
        login();
        CardRoutes.issueServiceCard("B002", "pw2", "2");
        GetActivateCardActivity a = start(GetActivateCardActivity.class,
                extras("servicetype", "2").putExtra("index", 1));
        assertEquals("全天候健康咨询服务卡激活", text(a, R.id.jihuoTitle));
        // index 1 leaves the name blank instead of pre-filling it.
        assertEquals("", text(a, R.id.get_card_name));
        // 3: wrong password
        set(a, R.id.get_card_num, "B002");
        set(a, R.id.get_card_password, "bad");
        a.findViewById(R.id.get_card_button).performClick();
        // Status 3, a wrong password, shows the wrong-card-number toast.
        waitForToast("激活失败，卡号错误。");
        // other statuses show statusDesc: the holder's ID is needed
        set(a, R.id.get_card_password, "pw2");
        a.findViewById(R.id.get_card_button).performClick();
        // With the right password but no holder name or ID, the reply's statusDesc is shown as the
        // toast.
        waitForToast("请填写使用人姓名和18位证件号码");
        // the form typed after the screen opened is sent
        set(a, R.id.get_card_name, "李四");
        set(a, R.id.get_card_idnum, "310101198001011111");
        set(a, R.id.get_other_phone, "13900002222");
        ((Spinner) a.findViewById(R.id.card_sex_spinner)).setSelection(0);
        a.findViewById(R.id.get_card_button).performClick();
        Intent r = next(a);
        assertEquals("全天候健康咨询服务", r.getStringExtra("title"));
        assertEquals("李四", r.getStringExtra("customerName"));
        assertEquals("13900002222", r.getStringExtra("userAccount"));
        assertEquals("女", CardRoutes.serviceCards.get("B002").activation.get("sex").getAsString());
        // 2: the card was activated before
        GetActivateCardActivity b = start(GetActivateCardActivity.class,
                extras("servicetype", "2", "fullName", "张三").putExtra("index", 0));
        set(b, R.id.get_card_num, "B002");
        set(b, R.id.get_card_password, "pw2");
        // Activating the same card again gives status 2: a toast, and the screen stays open.
        b.findViewById(R.id.get_card_button).performClick();
        waitForToast("激活失败，该卡号已经被激活。");
        assertFalse(b.isFinishing());
        // a reply without the activation block closes the loading
        answer("/api/healthmgr/Card/AddActivation", 200, "{}");
        // A "{}" reply without the activation block leads to a toast and a closed loading dialog.
        b.findViewById(R.id.get_card_button).performClick();
        waitForToast("数据异常!");
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void giftListRows() {
        ArrayList<LiBaoBean> rows = new ArrayList<LiBaoBean>();
        rows.add(row("服务项目", "服务期限", ""));
        rows.add(row("健康咨询", "2015-09-07T00:00:00", "2016-09-07T00:00:00"));
        rows.add(row("名医直通", "2000-01-01T00:00:00", "2000-01-01T00:00:00"));
        ShowSpreeActivity a = start(ShowSpreeActivity.class, new Intent().putExtra("mDataList", rows));
        ListView list = (ListView) a.findViewById(R.id.list_show_spree);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("服务项目\n服务期限\n", texts(list.getAdapter().getView(0, null, list)));
        // The header row's name is 18sp, converted to pixels by scaledDensity.
        assertEquals(18f * a.getResources().getDisplayMetrics().scaledDensity,
                ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.text_name)).getTextSize(), 0.01);
        // Each date-time is cut to its first 10 characters, and the two are joined with 至.
        assertEquals("健康咨询\n2015-09-07至2016-09-07\n", texts(list.getAdapter().getView(1, null, list)));
        // When start and end are equal, the row shows the policy-term text instead of dates.
        assertEquals("名医直通\n保单有效期内\n", texts(list.getAdapter().getView(2, null, list)));
    }

    static LiBaoBean row(String name, String b, String e) {
        // The row builder fills only the three fields the list adapter reads.
        LiBaoBean l = new LiBaoBean();
        l.serviceName = name;
        l.serviceBtime = b;
        l.serviceEtime = e;
        return l;
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void set(android.app.Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }
}
