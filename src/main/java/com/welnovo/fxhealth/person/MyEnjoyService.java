/*
 * Shows the user's premium service as a single fixed row, using the same layout as the insured
 * list. initView reads the user's details and a type flag from the intent and chooses between the
 * empty-state text and the list. initData sets the title, hides the add button and binds a one-row
 * adapter. Tapping that row opens ShowCardActivity with the same user details.
 */
package com.welnovo.fxhealth.person;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.base.BaseTempleActivity;
import com.welnovo.fxhealth.index.card.ShowCardActivity;

public class MyEnjoyService extends BaseTempleActivity {

    @InjectView(R.id.add_imgview)
    TextView add_imgview;
    @InjectView(R.id.title_name)
    TextView title_name;
    private BaseAdapter adapter;
    @InjectView(R.id.tips)
    TextView mTips;
    @InjectView(R.id.insurant_listView)
    ListView mInsurantListView;
    Handler mHandle;
    String userName,userId,userPhone,name;

    @Override
    public void setContentView() {
        // Reuses the insured-list layout, so the title_name and add_imgview it contains are
        // adjusted in initData.
        setContentView(R.layout.activity_insurant);
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        String type = intent.getStringExtra("type");
        name = intent.getStringExtra("fullName");
        userId = intent.getStringExtra("userId");
        userPhone = intent.getStringExtra("userAccount");
        // "type" has to be in the intent, because equals is called on it directly. "0" shows the
        // "no service" text, "1" shows the list, and any other value keeps the layout's default
        // visibility.
        if(type.equals("0"))
        {
            mTips.setVisibility(View.VISIBLE);
            mTips.setText("暂无服务");
            mInsurantListView.setVisibility(View.GONE);
        }else if(type.equals("1"))
        {
            mTips.setVisibility(View.GONE);
            mInsurantListView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void initData() {
        title_name.setText("我的尊享服务");
        // The layout's add button has no use on this screen, so it is hidden.
        add_imgview.setVisibility(View.GONE);
        // getCount always returns 1 and getView only inflates item_enjoy_service, so the list
        // shows exactly one static row whatever the data.
        adapter = new  BaseAdapter() {
            @SuppressLint("InflateParams")
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // An existing convertView is returned unchanged, because the row has no data bound
                // to it.
                if (convertView == null) {
                    convertView = LayoutInflater.from(
                            MyEnjoyService.this).inflate(R.layout.item_enjoy_service,
                            null);

                }
                return convertView;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public int getCount() {
                return 1;
            }
        };
        mInsurantListView.setAdapter(adapter);
        mInsurantListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
            	// The name, user id and account read in initView are passed on unchanged under the
            	// same extra keys.
            	Intent intent = new Intent();
            	intent.setClass(MyEnjoyService.this, ShowCardActivity.class);
            	intent.putExtra("fullName", name);
        		intent.putExtra("userId", userId);
        		intent.putExtra("userAccount", userPhone);
        		startActivity(intent);
            }
        });
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initIntent() {

    }
}
