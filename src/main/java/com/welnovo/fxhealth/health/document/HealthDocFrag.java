/*
 * Shows a grid of check types, each built from a name string and an icon resource taken from two
 * parallel array resources. initView loads both arrays, and initData, which depends on them, turns
 * the first nine pairs into items for CheckTypeAdapter. initData must therefore run after
 * initView.
 */
package com.welnovo.fxhealth.health.document;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import butterknife.InjectView;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.adapter.CheckTypeAdapter;
import com.welnovo.fxhealth.base.BaseFragmentV4;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HealthDocFrag extends BaseFragmentV4 {

    @InjectView(R.id.grid_check_type) GridView mTypeGrid;

    private CheckTypeAdapter adapter;
    private List<CheckTypeAdapter.CheckTypeItem> mDataList = new ArrayList<CheckTypeAdapter.CheckTypeItem>();
    private String[] typeNames;
    private TypedArray typeIcons;

    public static final String SDCARD_PATH = Environment.getExternalStorageDirectory().toString();
    /**
     * Built from the external storage root, and it ends with a separator so a file name can be
     * appended directly.
     */
    public static final String IMAGES_FOLDER = SDCARD_PATH + File.separator + "demo" + File.separator + "images" + File.separator;
    public static DisplayImageOptions mNormalImageOptions;

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_health_doc, container, false);
    }

    @Override
    public void initView(View currentView) {
        typeNames = getResources().getStringArray(R.array.check_type_names);
        typeIcons = getResources().obtainTypedArray(R.array.check_type_icons);

    }

    @Override
    public void initData() {
        // The count is fixed at nine, so both arrays need at least nine entries. An icon entry
        // that is not a resource yields -1 as its id.
        for (int i = 0; i < 9; i++) {
            mDataList.add(new CheckTypeAdapter.CheckTypeItem(typeNames[i], typeIcons.getResourceId(i, -1)));
        }
        // Recycling releases the typed array, so it cannot be read again after this point.
        typeIcons.recycle();


        adapter = new CheckTypeAdapter(getActivity());
        adapter.setList(mDataList);
        mTypeGrid.setAdapter(adapter);


    }

    @Override
    public void initListener() {

    }
}
