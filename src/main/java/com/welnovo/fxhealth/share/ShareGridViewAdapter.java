/*
 * Adapter that renders each IndexToolsBean as a grid cell with an icon and a label. getView
 * inflates a cell only when no recycled view is given. It caches the cell's two child views in an
 * IndexGridViewHolder stored as the view's tag, then fills them from the entry at that position.
 */
package com.welnovo.fxhealth.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.index.IndexToolsBean;
import com.jasonchen.base.utils.ImageUtils;

import java.util.ArrayList;

public class ShareGridViewAdapter extends BaseAdapter{
    /**
     * The caller's list itself, not a copy; getCount reads its size on each call.
     */
    private ArrayList<IndexToolsBean> indexToolsBeans;
    private Context context;

    public ShareGridViewAdapter(Context context, ArrayList<IndexToolsBean> indexToolsBeans){
        this.context = context;
        this.indexToolsBeans = indexToolsBeans;
    }

    @Override
    public int getCount() {
        return indexToolsBeans.size();
    }

    /**
     * Cells are addressed by position only: every item is null and every id is 0.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IndexGridViewHolder indexGridViewHolder = null;
        if(convertView == null){
            indexGridViewHolder = new IndexGridViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.share_grid_view_item, null, false);
            indexGridViewHolder.imageView = (ImageView)convertView.findViewById(R.id.index_grid_view_item_image_view);
            indexGridViewHolder.textView = (TextView)convertView.findViewById(R.id.index_grid_view_item_text_view);
            convertView.setTag(indexGridViewHolder);
        }else{
            indexGridViewHolder = (IndexGridViewHolder)convertView.getTag();
        }

        IndexToolsBean indexToolsBean = indexToolsBeans.get(position);
        String imageName = indexToolsBean.IconName;
        String toolsName = indexToolsBean.ToolsName;
        // Converts the stored icon name to a drawable id by name, so "share_2" becomes that
        // drawable's id.
        indexGridViewHolder.imageView.setImageResource(ImageUtils.getResIDByName(context, imageName));
        indexGridViewHolder.textView.setText(toolsName);
        return convertView;
    }

    public class IndexGridViewHolder{
        public ImageView imageView;
        public TextView textView;
    }
}
