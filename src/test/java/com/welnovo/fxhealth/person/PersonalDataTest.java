/*
 * Tests viewing and editing the personal profile. setUp logs a member in and fills that member's
 * server-side info map, which the server reports back on refresh. The view test shows the cached
 * name first, waits for the refresh to overwrite the XmlDB keys, then checks a freshly built
 * screen. The edit test goes from the profile screen to the edit screen, drives the sex, birthday
 * and region wheels, and checks both the member's server record and the stored keys after saving.
 * The last test saves for an account the server does not know.
 */
package com.welnovo.fxhealth.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.server.FakeServer;
import com.welnovo.fxhealth.person.wheel.WheelView;
import com.welnovo.fxhealth.utils.XmlDB;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** J2/J3: view the profile (ShowPersonalDataActivity, GetUserBaseInfo) and edit it (AlterPersonalDataActivity, MakeUser). */
public class PersonalDataTest extends PersonTestBase {

    private FakeServer.Member member;

    @Before
    public void setUp() {
        member = login("13800000004");
        // Flat key/value pairs, read two at a time below, so the array must keep an even length or
        // kv[i + 1] runs past the end.
        String[] kv = {"Id", "7", "Userid1", "U7", "Userid2", "C7", "Name", "张三", "Sex", "男", "Birthday", "1980-02-03",
                "IdType", "身份证", "IdNo", "110101198002030011", "Address", "长安街1号", "Tel", "010-1234", "ZipNo", "100000",
                "Province", "北京市", "City", "北京市", "Area", "东城区", "AuthState", "1", "Referrer", "R01"};
        for (int i = 0; i < kv.length; i += 2) {
            member.info.put(kv[i], kv[i + 1]);
        }
    }

    @Test
    public void showsTheStoredProfileAndRefreshesItFromTheServer() throws Exception {
        // A stale stored name is seeded so the first assert proves the screen shows the stored
        // value before the server's answer arrives.
        XmlDB.getInstance(RuntimeEnvironment.getApplication()).saveKey("fillName", "旧名");
        ShowPersonalDataActivity show = fromTab(R.id.person_me_relativelayout, ShowPersonalDataActivity.class);
        assertEquals("旧名", ((TextView) show.findViewById(R.id.person_my_name)).getText().toString());
        // Polls until the background refresh has rewritten fillName from the member's Name;
        // idNumber and userID are checked after because the same refresh stores them.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "张三".equals(db("fillName"));
            }
        });
        assertEquals("110101198002030011", db("idNumber"));
        assertEquals("U7", db("userID"));

        // A new instance reads the refreshed keys. texts() ends each text with a newline, so each
        // value must end a line; the address line is the region names followed by Address.
        show = Robolectric.buildActivity(ShowPersonalDataActivity.class).setup().get();
        String shown = texts(show);
        for (String v : new String[]{"13800000004", "张三", "身份证", "110101198002030011", "男", "1980-02-03", "R01",
                "北京市东城区长安街1号", "100000"}) {
            assertTrue(v, shown.contains(v + "\n"));
        }
    }

    /**
     * Collects every WheelView under v depth-first in child order, so index 0 is the first wheel
     * in layout order; a WheelView's own children are not searched.
     */
    private static List<WheelView> wheels(View v) {
        List<WheelView> out = new ArrayList<WheelView>();
        if (v instanceof WheelView) {
            out.add((WheelView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(wheels(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    @Test
    public void editWithThePickersSendsMakeUserAndStoresTheProfile() throws Exception {
        // The region is changed on the server before the screen opens, so the edit wheels must
        // start on the refreshed region, not the one seeded in setUp.
        member.info.put("Province", "上海市");
        member.info.put("City", "上海市");
        member.info.put("Area", "徐汇区");
        // from the person tab: the profile (refreshed from the server), then its edit button
        ShowPersonalDataActivity show = fromTab(R.id.person_me_relativelayout, ShowPersonalDataActivity.class);
        // Opening the edit screen before the refresh stored the new area would show the old
        // region.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "徐汇区".equals(db("area"));
            }
        });
        show.findViewById(R.id.personal_data_button).performClick();
        // The profile screen finishes itself when it hands over to the edit screen.
        assertTrue(show.isFinishing());
        AlterPersonalDataActivity alter = followTo(AlterPersonalDataActivity.class);
        WheelView province = (WheelView) alter.findViewById(R.id.id_province);
        WheelView city = (WheelView) alter.findViewById(R.id.id_city);
        WheelView district = (WheelView) alter.findViewById(R.id.id_district);
        // Child 2 of a wheel is the row these tests read as its current choice, so the wheels must
        // start on the stored province and district.
        assertEquals("上海市\n", texts(province.getChildAt(2)));
        assertEquals("徐汇区\n", texts(district.getChildAt(2)));

        // sex: one wheel, 女 above the stored 男
        alter.findViewById(R.id.person_my_sex2).performClick();
        AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's single wheel is set by index, then the positive button confirms; idling the
        // main looper lets the posted label update land before it is read.
        wheels(dlg.getWindow().getDecorView()).get(0).setCurrentItem(0);
        dlg.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("女", ((TextView) alter.findViewById(R.id.person_my_sex2)).getText().toString());

        // birthday: year, month, then the day wheel follows the month (February 2000 has 29 days)
        alter.findViewById(R.id.person_brithday).performClick();
        dlg = ShadowAlertDialog.getLatestAlertDialog();
        List<WheelView> ymd = wheels(dlg.getWindow().getDecorView());
        // Years start at 1920, so index 80 is 2000. The day is set to index 30 (day 31) before the
        // month; moving the month to index 1 must clamp the day to 29, read back as index 28 + 1.
        ymd.get(0).setCurrentItem(2000 - 1920);
        ymd.get(2).setCurrentItem(30);
        ymd.get(1).setCurrentItem(1);
        assertEquals(29, ymd.get(2).getCurrentItem() + 1);
        dlg.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("2000-02-29", ((TextView) alter.findViewById(R.id.person_brithday)).getText().toString());

        // region: another province resets the city and district wheels
        province.setCurrentItem(0);
        // A new province makes the city wheel follow on its own, without touching the city wheel.
        assertEquals("北京市\n", texts(city.getChildAt(2)));
        // District index 7 under the new province is the area the server record must hold, as the
        // Area assert below shows.
        district.setCurrentItem(7);
        ((EditText) alter.findViewById(R.id.person_my_name)).setText("李四");
        ((EditText) alter.findViewById(R.id.person_zipCode)).setText("100001");
        alter.findViewById(R.id.personal_data_button).performClick();
        // Waits for the save's success toast; only after it is the activity finishing and the
        // member's record updated.
        waitForToast("修改成功");
        assertTrue(alter.isFinishing());
        assertEquals("李四", member.info.get("Name"));
        assertEquals("女", member.info.get("Sex"));
        assertEquals("房山区", member.info.get("Area"));
        // One joined string checks all seven stored keys at once, so a failure message shows every
        // field together.
        assertEquals("李四|女|2000-02-29|北京市|北京市|房山区|100001", db("fillName") + "|" + db("gender") + "|"
                + db("birthDate") + "|" + db("province") + "|" + db("city") + "|" + db("area") + "|" + db("zipCode"));
    }

    @Test
    public void anUnknownAccountShowsTheServersStatusDesc() throws Exception {
        // A user name the server has no member for; the edit screen is built directly, without
        // logging in, and saving shows the server's status text as a toast.
        XmlDB.getInstance(RuntimeEnvironment.getApplication()).saveKey("userName", "13900000000");
        AlterPersonalDataActivity alter = Robolectric.buildActivity(AlterPersonalDataActivity.class).setup().get();
        alter.findViewById(R.id.personal_data_button).performClick();
        waitForToast("用户不存在");
        // A refused save stores nothing, so fillName still reads as empty.
        assertEquals("", db("fillName"));
    }
}
