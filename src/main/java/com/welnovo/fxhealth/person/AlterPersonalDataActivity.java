/*
 * Edits the user's profile. initData fills the fields from values saved in XmlDB and loads the
 * province list from an asset JSON file. It then positions three cascading wheels (province, city,
 * district) on the saved names. Gender, id type and birthday are chosen in dialog pickers built by
 * pickOne and pickBirthday on top of showPicker. save collects the fields and wheel selections
 * into a UserInfoBean and posts it as JSON. Only a reply status of "1" writes the same values back
 * to XmlDB and closes the screen; status "4" shows the server's message.
 */
package com.welnovo.fxhealth.person;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.base.BaseTempleActivity;
import com.welnovo.fxhealth.constant.HealthApi;
import com.welnovo.fxhealth.model.ResponseBean;
import com.welnovo.fxhealth.model.UserInfoBean;
import com.welnovo.fxhealth.model.UserInfoRequestBean;
import com.welnovo.fxhealth.person.wheel.OnWheelChangedListener;
import com.welnovo.fxhealth.person.wheel.WheelView;
import com.welnovo.fxhealth.person.wheel.adapters.ArrayWheelAdapter;
import com.welnovo.fxhealth.utils.String2HealthModel;
import com.welnovo.fxhealth.utils.XmlDB;
import com.jasonchen.base.utils.BaseAsyncHttpResponseHandler;
import com.jasonchen.base.utils.RestClient;
import com.jasonchen.base.view.UIHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Scanner;

/**
 * 修改个人资料: 性别、证件类型、生日用滚轮选择, 所在地区用省/市/区三个滚轮, 保存时提交 MakeUser,
 * 成功后把资料存入 XmlDB.
 */
public class AlterPersonalDataActivity extends BaseTempleActivity {

    private TextView mAccount, mIdType, mSex, mBirthday;
    private EditText mName, mIdNo, mReferees, mAddress, mZipCode;
    private WheelView mProvince, mCity, mDistrict;
    private Button mSave;
    /** 省市区数据 (assets/province_data.json) */
    private JSONArray provinces;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_personal_data_alter);
    }

    @Override
    public void initIntent() {
    }

    @Override
    public void initView() {
        mAccount = (TextView) findViewById(R.id.person_my_account);
        mName = (EditText) findViewById(R.id.person_my_name);
        mIdType = (TextView) findViewById(R.id.person_my_IdType2);
        mIdNo = (EditText) findViewById(R.id.person_IdNo);
        mSex = (TextView) findViewById(R.id.person_my_sex2);
        mReferees = (EditText) findViewById(R.id.person_referees);
        mBirthday = (TextView) findViewById(R.id.person_brithday);
        mProvince = (WheelView) findViewById(R.id.id_province);
        mCity = (WheelView) findViewById(R.id.id_city);
        mDistrict = (WheelView) findViewById(R.id.id_district);
        mAddress = (EditText) findViewById(R.id.person_address);
        mZipCode = (EditText) findViewById(R.id.person_zipCode);
        mSave = (Button) findViewById(R.id.personal_data_button);
    }

    @Override
    public void initData() {
        XmlDB db = XmlDB.getInstance(this);
        mAccount.setText(db.getKeyString("userName", ""));
        mName.setText(db.getKeyString("fillName", ""));
        mIdType.setText(db.getKeyString("idType", ""));
        mIdNo.setText(db.getKeyString("idNumber", ""));
        mSex.setText(db.getKeyString("gender", ""));
        mBirthday.setText(db.getKeyString("birthDate", ""));
        mReferees.setText(db.getKeyString("referrer", ""));
        mAddress.setText(db.getKeyString("address", ""));
        mZipCode.setText(db.getKeyString("zipCode", ""));
        try {
            InputStream in = getAssets().open("province_data.json");
            // The \A delimiter makes Scanner return the whole stream as one token; any read or
            // parse error, including an empty file, leaves an empty array so the wheels simply
            // show nothing.
            provinces = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            in.close();
        } catch (Exception e) {
            provinces = new JSONArray();
        }
        // Order matters: cities() reads the province wheel's current item and areas() reads the
        // city wheel's, so each level is positioned before the next one is built.
        mProvince.setViewAdapter(new ArrayWheelAdapter(this, names(provinces, null)));
        // indexOf returns 0 for a name it cannot find, so a missing or unknown saved province
        // selects the first entry.
        mProvince.setCurrentItem(indexOf(names(provinces, null), db.getKeyString("province", "")));
        // setViewAdapter resets the city wheel to item 0, so the saved city can only be applied
        // after this call.
        updateCities();
        mCity.setCurrentItem(indexOf(names(cities(), null), db.getKeyString("city", "")));
        updateAreas();
        mDistrict.setCurrentItem(indexOf(areas(), db.getKeyString("area", "")));
    }

    @Override
    public void initListener() {
        // Picking a new province rebuilds the city list and, through updateCities, the district
        // list; both wheels return to their first item because setViewAdapter resets the index.
        mProvince.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateCities();
            }
        });
        mCity.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateAreas();
            }
        });
        mSex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickOne("性别", R.array.sex, mSex);
            }
        });
        mIdType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickOne("证件类型", R.array.type, mIdType);
            }
        });
        mBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickBirthday();
            }
        });
        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /** 单个滚轮的选择框, 确定后把选中项写入 target */
    private void pickOne(String title, int arrayId, final TextView target) {
        final String[] items = getResources().getStringArray(arrayId);
        final WheelView wheel = new WheelView(this);
        wheel.setViewAdapter(new ArrayWheelAdapter(this, items));
        // The wheel opens on the field's current text, or on item 0 when that text is not in the
        // array.
        wheel.setCurrentItem(indexOf(items, target.getText().toString()));
        showPicker(title, new WheelView[]{wheel}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                target.setText(items[wheel.getCurrentItem()]);
            }
        });
    }

    /** 年/月/日三个滚轮, 日的个数随年月变化 (day28..day31) */
    private void pickBirthday() {
        final String[] years = getResources().getStringArray(R.array.year);
        final String[] months = getResources().getStringArray(R.array.mouth);
        final WheelView year = new WheelView(this);
        final WheelView month = new WheelView(this);
        final WheelView day = new WheelView(this);
        year.setViewAdapter(new ArrayWheelAdapter(this, years));
        month.setViewAdapter(new ArrayWheelAdapter(this, months));
        String[] old = mBirthday.getText().toString().split("-");
        // The birthday text is expected as year-month-day; text that does not split into three
        // parts opens on the middle year, the first month and the first day.
        year.setCurrentItem(old.length == 3 ? indexOf(years, old[0]) : years.length / 2);
        month.setCurrentItem(old.length == 3 ? indexOf(months, old[1]) : 0);
        // The day list depends on the chosen year and month, so it is built only after both of
        // those wheels are positioned.
        day.setViewAdapter(new ArrayWheelAdapter(this, days(years[year.getCurrentItem()], month.getCurrentItem())));
        day.setCurrentItem(old.length == 3 ? indexOf(days(years[year.getCurrentItem()], month.getCurrentItem()), old[2]) : 0);
        OnWheelChangedListener dayUpdate = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                String[] ds = days(years[year.getCurrentItem()], month.getCurrentItem());
                // Keeps the chosen day but clamps it to the new list; for example, index 30
                // becomes index 29 when the new month's list has 30 entries.
                int cur = Math.min(day.getCurrentItem(), ds.length - 1);
                day.setViewAdapter(new ArrayWheelAdapter(AlterPersonalDataActivity.this, ds));
                day.setCurrentItem(cur);
            }
        };
        year.addChangingListener(dayUpdate);
        month.addChangingListener(dayUpdate);
        showPicker("出生日期", new WheelView[]{year, month, day}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The day list is recomputed here so the chosen index is read against the list for
                // the final year and month; joining with "-" produces the format that the opening
                // split reads back.
                String[] ds = days(years[year.getCurrentItem()], month.getCurrentItem());
                mBirthday.setText(years[year.getCurrentItem()] + "-" + months[month.getCurrentItem()] + "-" + ds[day.getCurrentItem()]);
            }
        });
    }

    private void showPicker(String title, WheelView[] wheels, DialogInterface.OnClickListener ok) {
        LinearLayout box = new LinearLayout(this);
        // 200 dp converted to pixels; with weight 1 the wheels share the width equally.
        int height = (int) (200 * getResources().getDisplayMetrics().density);
        for (WheelView w : wheels) {
            box.addView(w, new LinearLayout.LayoutParams(0, height, 1));
        }
        new AlertDialog.Builder(this).setTitle(title).setView(box)
                .setPositiveButton("确定", ok).setNegativeButton("取消", null).show();
    }

    /**
     * monthIndex is zero-based, so 1 is February and 3, 5, 8, 10 are the 30-day months. The leap
     * rule is divisible by 4 but not by 100, or divisible by 400: 2000 gives day29 and 1900 gives
     * day28. The year text must be numeric, or parseInt throws.
     */
    private String[] days(String year, int monthIndex) {
        int y = Integer.parseInt(year);
        int id;
        if (monthIndex == 1) {
            id = (y % 4 == 0 && y % 100 != 0) || y % 400 == 0 ? R.array.day29 : R.array.day28;
        } else if (monthIndex == 3 || monthIndex == 5 || monthIndex == 8 || monthIndex == 10) {
            id = R.array.day30;
        } else {
            id = R.array.day31;
        }
        return getResources().getStringArray(id);
    }

    private void updateCities() {
        mCity.setViewAdapter(new ArrayWheelAdapter(this, names(cities(), null)));
        updateAreas();
    }

    private void updateAreas() {
        mDistrict.setViewAdapter(new ArrayWheelAdapter(this, areas()));
    }

    private JSONArray cities() {
        // An index with no object behind it gives an empty city array.
        JSONObject p = provinces.optJSONObject(mProvince.getCurrentItem());
        return p == null ? new JSONArray() : p.optJSONArray("city");
    }

    private String[] areas() {
        JSONObject c = cities().optJSONObject(mCity.getCurrentItem());
        // District entries are plain strings, so names is called with a non-null key to take each
        // entry as it is.
        return c == null ? new String[0] : names(c.optJSONArray("area"), "");
    }

    /** 对象数组取 name, 或字符串数组 (key 为 "") 本身 */
    private static String[] names(JSONArray array, String key) {
        // The output has the same length and order as the JSON array, so a wheel index is also the
        // JSON index used by cities() and areas().
        String[] out = new String[array.length()];
        for (int i = 0; i < out.length; i++) {
            out[i] = key == null ? array.optJSONObject(i).optString("name") : array.optString(i);
        }
        return out;
    }

    private static int indexOf(String[] items, String value) {
        // List.indexOf gives -1 for a missing value, and max turns that into 0.
        return Math.max(0, Arrays.asList(items).indexOf(value));
    }

    private static String selected(String[] items, WheelView wheel) {
        // An empty list gives "" so save never indexes into an empty array.
        return items.length == 0 ? "" : items[wheel.getCurrentItem()];
    }

    /** 提交 MakeUser, status "1" 保存资料, "4" 显示 statusDesc */
    private void save() {
        final XmlDB db = XmlDB.getInstance(this);
        final UserInfoBean info = new UserInfoBean();
        info.useraccount = db.getKeyString("userName", "");
        info.userid1 = db.getKeyString("userID", "");
        info.userid2 = db.getKeyString("userCoreID", "");
        info.fullname = mName.getText().toString().trim();
        info.gender = mSex.getText().toString();
        info.idtype = mIdType.getText().toString();
        info.idnumber = mIdNo.getText().toString().trim();
        info.birthdate = mBirthday.getText().toString();
        info.province = selected(names(provinces, null), mProvince);
        info.city = selected(names(cities(), null), mCity);
        info.area = selected(areas(), mDistrict);
        info.address = mAddress.getText().toString().trim();
        info.zipno = mZipCode.getText().toString().trim();
        info.referrer = mReferees.getText().toString().trim();
        UserInfoRequestBean request = new UserInfoRequestBean();
        request.modifyUserJson = info;
        showLoad("提交中...");
        // The header is set on the shared client before the JSON body is posted.
        RestClient.client.addHeader("Content-Type", "application/json");
        RestClient.postJson(context, HealthApi.changeUserInfoURL(), String2HealthModel.String2UserInfoRequestBean(request),
                new BaseAsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        disMisLoad();
                        ResponseBean bean = String2HealthModel.string2ResponseBean(content);
                        // An unparsable reply or one without responseInfo only closes the loading
                        // dialog; the screen stays open with no message.
                        if (bean == null || bean.responseInfo == null) {
                            return;
                        }
                        if ("1".equals(bean.responseInfo.status)) {
                            // Saved under the same keys initData reads, so reopening the screen
                            // shows what was just sent.
                            db.saveKey("fillName", info.fullname);
                            db.saveKey("gender", info.gender);
                            db.saveKey("idType", info.idtype);
                            db.saveKey("idNumber", info.idnumber);
                            db.saveKey("birthDate", info.birthdate);
                            db.saveKey("province", info.province);
                            db.saveKey("city", info.city);
                            db.saveKey("area", info.area);
                            db.saveKey("address", info.address);
                            db.saveKey("zipCode", info.zipno);
                            db.saveKey("referrer", info.referrer);
                            UIHelper.showToast(context, "修改成功");
                            finish();
                        } else if ("4".equals(bean.responseInfo.status)) {
                            // Any status other than "1" or "4" gives no feedback beyond closing
                            // the loading dialog.
                            UIHelper.showToast(context, bean.responseInfo.statusDesc);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Throwable error, String content) {
                        disMisLoad();
                        UIHelper.showToast(context, "网络异常，请先检查网络!");
                    }
                });
    }
}
