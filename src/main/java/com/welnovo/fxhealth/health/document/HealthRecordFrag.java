/*
 * Shows a grid of check types, each pairing a name with an icon drawn from two parallel resource
 * arrays. initView loads both arrays and initData reads them, so initView has to run first.
 * initData builds one CheckHistoryItem per type, recycles the icon array and hands the list to a
 * CheckHistoryAdapter on the injected grid.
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
import com.welnovo.fxhealth.adapter.CheckHistoryAdapter;
import com.welnovo.fxhealth.base.BaseFragmentV4;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HealthRecordFrag extends BaseFragmentV4 {

	@InjectView(R.id.grid_check_type)
	GridView mTypeGrid;

	private List<CheckHistoryAdapter.CheckHistoryItem> mDataList = new ArrayList<CheckHistoryAdapter.CheckHistoryItem>();

	private String typeNames[];

	private TypedArray typeIcons;

	private CheckHistoryAdapter adapter;

	@Override
	public View setContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_history_doc, container, false);
	}

	@Override
	public void initView(View currentView) {
		typeNames = getResources().getStringArray(R.array.check_type_names);
		typeIcons = getResources().obtainTypedArray(R.array.check_type_icons);

	}

	@Override
	public void initData() {

		// 体检类型列表
		for (int i = 0; i < 9; i++) {
			// Exactly nine entries are read, so both check_type_names and check_type_icons need at
			// least nine items. An icon that does not resolve comes back as -1.
			mDataList.add(new CheckHistoryAdapter.CheckHistoryItem(typeNames[i], typeIcons
					.getResourceId(i, -1)));
		}
		// Recycled once the loop has copied every resource id, so typeIcons cannot be read again
		// afterwards.
		typeIcons.recycle();
		adapter = new CheckHistoryAdapter(getActivity());
		adapter.setList(mDataList);
		mTypeGrid.setAdapter(adapter);

	}

	@Override
	public void initListener() {
	}

	/**
	 * Built once when the class loads, from the external storage root plus demo/images, and always
	 * ending with a separator.
	 */
	public final static String SDCARD_PATH = Environment
			.getExternalStorageDirectory().toString();
	public final static String IMAGES_FOLDER = SDCARD_PATH + File.separator
			+ "demo" + File.separator + "images" + File.separator;
	public static DisplayImageOptions mNormalImageOptions;
}
