/*
 * Hosts the three health tabs as fragments in one container and switches between them from a radio
 * group. initView adds all three up front and shows only the first. The group's listener hides the
 * current fragment, shows the chosen one and keeps currentTabIndex and each button's selected
 * state in step. The tab index is saved with the instance state and restored by checking the
 * matching button.
 */
package com.welnovo.fxhealth.health.document;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.base.BaseFragmentV4;
import com.welnovo.fxhealth.base.BaseTempleActivity;

public class HealthDocActivity extends BaseTempleActivity {

    private RadioGroup mRadioGroup;

    private RadioButton docBtn;
    private RadioButton recordBtn;
    private RadioButton authorizeBtn;
    private RadioButton[] mBtns;


    private int currentTabIndex;
    private FragmentManager fragmentManager;

    private HealthDocFrag mHealthDocFrag;
    private HealthRecordFrag mRecordFrag;
    private HealthAuthorizeFrag mAuthorizeFrag;

    /**
     * Same order as mBtns, so currentTabIndex indexes both arrays.
     */
    private BaseFragmentV4[] fragments;


    @Override
    public void setContentView() {
        setContentView(R.layout.activity_health_doc);
    }

    @Override
    public void initView() {
        mRadioGroup = (RadioGroup) findViewById(R.id.health_radiogroup);
        docBtn = (RadioButton) findViewById(R.id.radio_btn_doc);
        recordBtn = (RadioButton) findViewById(R.id.radio_btn_record);
        authorizeBtn = (RadioButton) findViewById(R.id.radio_btn_authorize);
        mBtns = new RadioButton[] {docBtn, recordBtn, authorizeBtn};

        mHealthDocFrag = new HealthDocFrag();
        mRecordFrag = new HealthRecordFrag();
        mAuthorizeFrag = new HealthAuthorizeFrag();
        fragments = new BaseFragmentV4[] {mHealthDocFrag, mRecordFrag, mAuthorizeFrag};

        fragmentManager = getSupportFragmentManager();

        // Adding all three at once keeps each fragment attached while hidden, so switching tabs
        // shows an existing fragment instead of adding a new one.
        fragmentManager.beginTransaction().add(R.id.layout_doc_mgr, mHealthDocFrag)
                .add(R.id.layout_doc_mgr, mRecordFrag)
                .add(R.id.layout_doc_mgr, mAuthorizeFrag)
                .hide(mRecordFrag).hide(mAuthorizeFrag)
                .show(mHealthDocFrag)
                .commit();
        currentTabIndex = 0;
        // Only the selected state is set, not checked, so the group's listener does not fire for
        // the initial tab.
        mBtns[currentTabIndex].setSelected(true);


    }



    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An id outside the three cases leaves index at 0, the documents tab.
                int index = 0;
                switch (checkedId) {
                    case R.id.radio_btn_doc:
                        index = 0;
                        break;
                    case R.id.radio_btn_record:
                        index = 1;
                        break;
                    case R.id.radio_btn_authorize:
                        index = 2;
                        break;
                }
                // Picking the tab already shown does nothing. Moving from 0 to 2 hides fragment 0,
                // shows fragment 2 and moves the selected mark from the first button to the third.
                if (currentTabIndex != index) {
                    FragmentTransaction trx = fragmentManager.beginTransaction();
                    trx.hide(fragments[currentTabIndex]);
                    // All three fragments are added in initView, so this add runs only for a
                    // fragment that is not attached to the manager.
                    if (!fragments[index].isAdded()) {
                        trx.add(R.id.layout_doc_mgr, fragments[index]);
                    }
                    trx.show(fragments[index]).commit();
                    mBtns[currentTabIndex].setSelected(false);
                    currentTabIndex = index;
                    mBtns[currentTabIndex].setSelected(true);
                }
            }
        });
    }

    @Override
    public void initIntent() {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("index", currentTabIndex);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Checking the saved tab's button switches to its fragment through the group's listener.
        mBtns[savedInstanceState.getInt("index")].setChecked(true);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the selected mark on the current tab's button whenever the activity returns to
        // the foreground.
        mBtns[currentTabIndex].setSelected(true);

    }
}
