/*
 * Supplies grid cells from a list of IndexToolsBean, each showing the bean's icon, looked up by
 * resource name, and its tool name. getView reuses recycled cells through a holder kept in the
 * view's tag, so views are looked up only when a cell is first inflated.
 */
package com.welnovo.fxhealth.index;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnovo.fxhealth.R;
import com.jasonchen.base.utils.ImageUtils;

import java.util.ArrayList;

/**
 * 网格适配器
 *
 */
public class IndexGridViewAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<IndexToolsBean> indexToolsBeans;

	public IndexGridViewAdapter(Context context, ArrayList<IndexToolsBean> indexToolsBeans) {
		this.context = context;
		this.indexToolsBeans = indexToolsBeans;
	}

	@Override
	public int getCount() {
		// Count follows the list passed in, which is kept by reference, so changes to it appear
		// after notifyDataSetChanged.
		return indexToolsBeans.size();
	}

	@Override
	public Object getItem(int i) {
		// Always null, and item ids are always 0; item data is reachable only through the list
		// itself.
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		IndexGridViewHolder indexGridViewHolder;
		if (view == null) {
			indexGridViewHolder = new IndexGridViewHolder();
			// Inflated with a null parent, so the item root's layout params are not resolved
			// against the grid.
			view = LayoutInflater.from(context).inflate(R.layout.index_grid_view_item, null, false);
			indexGridViewHolder.imageView = (ImageView) view.findViewById(R.id.index_grid_view_item_image_view);
			indexGridViewHolder.textView = (TextView) view.findViewById(R.id.index_grid_view_item_text_view);
			view.setTag(indexGridViewHolder);
		} else {
			indexGridViewHolder = (IndexGridViewHolder) view.getTag();
		}

		IndexToolsBean indexToolsBean = indexToolsBeans.get(i);
		String imageName = indexToolsBean.IconName;
		String toolsName = indexToolsBean.ToolsName;

		// The icon name is turned into a drawable id on each bind; what an unknown name maps to is
		// up to ImageUtils.
		indexGridViewHolder.imageView.setImageResource(ImageUtils.getResIDByName(context, imageName));
		indexGridViewHolder.textView.setText(toolsName);

		return view;
	}

	public class IndexGridViewHolder {
		public ImageView imageView;
		public TextView textView;
	}
}
