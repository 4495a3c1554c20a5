/*
 * Fetches the attachment images for the stored user id, the record date and the subject number,
 * and shows them as a grid of square thumbnails. initView sends the request, and addHandle turns
 * the JSON reply into a list of full URLs for ImagesInnerGridViewAdapter. Tapping a thumbnail
 * opens SpaceImageDetailActivity with the whole URL list, the tapped position, and that
 * thumbnail's screen position and size. The subject number comes from RecordDetailActivity's
 * static field rather than from this fragment's arguments.
 */
package com.welnovo.fxhealth.health.document;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.base.BaseFragmentV4;
import com.welnovo.fxhealth.utils.ApiUtil;
import com.welnovo.fxhealth.utils.ViewHelper;
import com.welnovo.fxhealth.utils.XmlDB;
import com.jasonchen.base.utils.StringUtils;
import com.jasonchen.base.view.SpaceImageDetailActivity;
import com.jasonchen.base.view.SquareCenterImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

public class RecordAttachFrag extends BaseFragmentV4 {

	private GridView multi_photo_grid;
	private JSONArray array;
	/**
	 * Process-wide singleton; it is configured inside getView before each display.
	 */
	public ImageLoader imageLoader = ImageLoader.getInstance();// 直接实例化不加载配制文件

	@Override
	public View setContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater
				.inflate(R.layout.fragment_record_attach, container, false);
	}

	@Override
	public void initView(View currentView) {
		multi_photo_grid = (GridView) currentView
				.findViewById(R.id.multi_photo_grid);
		// The user id is stored under key "ID", and an empty string is used when nothing is
		// stored.
		String phone = XmlDB.getInstance(getActivity()).getKeyStringValue(
				"ID", "");
		// Expects the hosting activity's intent to carry extras with a "date" entry; getExtras()
		// returning null would throw here.
		String strDate = getActivity().getIntent().getExtras().getString("date");
		// Reads the static subject number, so RecordDetailActivity.initView must run first. The
		// result comes back on addHandle as DATA_OK with the body, or DATA_ERR.
		ApiUtil.getPicShow(getActivity(), phone,
				RecordDetailActivity.subjectNo,strDate, addHandle);

	}

	@Override
	public void initData() {

	}

	@Override
	public void initListener() {
	}

	/**
	 * Adapter over the image URLs. getItem and getItemId both return the position, not the URL.
	 */
	private class ImagesInnerGridViewAdapter extends BaseAdapter {

		private List<String> datas;

		public ImagesInnerGridViewAdapter(List<String> datas) {
			super();
			this.datas = datas;
		}

		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A new square view is built on every call and convertView is not used, so every row
			// gets its own click listener bound to its own position.
			final SquareCenterImageView imageView = new SquareCenterImageView(
					getActivity());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Applies the default configuration to the shared loader before the display call that
			// follows.
			imageLoader.init(ImageLoaderConfiguration
					.createDefault(getActivity()));
			// 显示图片
			imageLoader.displayImage(datas.get(position), imageView);

			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),
							SpaceImageDetailActivity.class);
					// The cast holds because the handler always builds this list as an ArrayList.
					intent.putExtra("images", (ArrayList<String>) datas);
					intent.putExtra("position", position);

					// The viewer receives the thumbnail's on-screen x and y and its width and
					// height, so it knows where the tapped image sits.
					int[] location = new int[2];
					imageView.getLocationOnScreen(location);
					intent.putExtra("locationX", location[0]);
					intent.putExtra("locationY", location[1]);

					intent.putExtra("width", imageView.getWidth());
					intent.putExtra("height", imageView.getHeight());

					startActivity(intent);

					// Passing 0 for both animations suppresses the default activity transition.
					getActivity().overridePendingTransition(0, 0);
				}
			});
			return imageView;
		}

	}

	private Handler addHandle = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {

			// A reply that arrives after the activity is gone or finishing is dropped, so no view
			// or toast is touched.
			if (getActivity() == null || getActivity().isFinishing()) {
				return true;
			}
			switch (msg.what) {

			case ApiUtil.DATA_OK:
				String retStr = (String) msg.obj;
				// An empty body or the literal text "null" leaves the grid as it was.
				if (!StringUtils.isEmpty(retStr) && !"null".equals(retStr)) {
					// The body is parsed, re-serialised, then parsed again as an array whose
					// entries are objects with a "Path" field. For example, [{"Path":"/a.jpg"}]
					// gives one URL: the fixed host followed by "/a.jpg".
					String json = JSONObject.parse(retStr).toString();
					array = (JSONArray) JSON.parse(json);
					List<String> datas = new ArrayList<String>();
					for (int i = 0; i < array.size(); i++) {
						JSONObject obj = array
								.getJSONObject(i);
						datas.add("http://records.example"
								+ obj.getString("Path"));
					}
					// A fresh adapter replaces any earlier one, so a repeated reply redraws the
					// grid rather than appending to it.
					multi_photo_grid
							.setAdapter(new ImagesInnerGridViewAdapter(datas));
				}

				break;

			case ApiUtil.DATA_ERR:

				ViewHelper.showToast(getActivity(), "获取历史记录失败");
				break;

			}

			return true;

		}
	});
}
