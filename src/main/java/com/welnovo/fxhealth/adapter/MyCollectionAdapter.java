/*
 * Lists a user's saved Collection entries with icon, title and subtitle, and gives each row two
 * actions. Tapping the row body opens the saved page through ViewHelper.showWebView_sc_fx, and
 * tapping delete removes the entry from the CollectionOp store. After a delete the list is not
 * edited in place; MyCollectActivity is started again with the user name from XmlDB, so the screen
 * reloads from the store.
 */
package com.welnovo.fxhealth.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.bean.Collection;
import com.welnovo.fxhealth.db.CollectionOp;
import com.welnovo.fxhealth.person.MyCollectActivity;
import com.welnovo.fxhealth.utils.ViewHelper;
import com.welnovo.fxhealth.utils.XmlDB;
import com.jasonchen.base.utils.ImageUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.lang.reflect.Method;
import java.util.List;

public class MyCollectionAdapter extends BaseAdapter {
	private Context				   mContext		= null;
	private List<Collection>	   mList		= null;
	private LayoutInflater		   mInflater	= null;

	static class ItemViewHolder
	{
		public TextView	  	 text;
		public TextView      title;
		public ImageView 	 img;
		public LinearLayout  ll;
		public Button	     delete;
	}

	public MyCollectionAdapter(Context context)
	{
		mInflater = LayoutInflater.from(context);
		mContext = context;
	}

    /**
     * Both constructors and setList store the list by reference without notifying the view.
     */
    public MyCollectionAdapter(Context context, List<Collection> list)
    {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mList = list;
    }

	public void setList(List<Collection> list)
	{
		mList = list;
	}

	@Override
	public int getCount()
	{
		return (mList == null) ? 0 : mList.size();
	}

	@Override
	public Collection getItem(int position)
	{
		return (mList == null) ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		View view = null;
		if (null != mList)
		{
			ItemViewHolder holder;
			if (convertView == null)
			{
				holder = new ItemViewHolder();
				convertView = mInflater.inflate(R.layout.item_collect_health_tool2, null);

				holder.img = (ImageView) convertView.findViewById(R.id.item_image);
				holder.text = (TextView) convertView.findViewById(R.id.item_text);
				holder.title = (TextView) convertView.findViewById(R.id.item_title);
				holder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
				holder.delete = (Button) convertView.findViewById(R.id.btn_delete3);

				convertView.setTag(holder);
			}
			else
			{
				holder = (ItemViewHolder) convertView.getTag();
			}

			Collection coll = getItem(position);
			holder.text.setText(coll.getTitle());
			holder.title.setText(coll.getTitle2());
			// The icon is stored as a resource name string and turned into a drawable ID through
			// ImageUtils at bind time.
			holder.img.setImageResource(ImageUtils.getResIDByName(mContext, coll.getIcon()));

			// Listeners are rebound every time so a recycled row acts on its current position; the
			// item is looked up again on click, from whatever list the adapter holds then.
			holder.ll.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					NBSEventTrace.onClickEvent(v);

					Collection coll = getItem(position);
					// Passes true as the second argument whatever the stored login state is.
					ViewHelper.showWebView_sc_fx(mContext, true, coll);
				}
			});

			holder.delete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					NBSEventTrace.onClickEvent(v);

					Collection coll = getItem(position);
					CollectionOp op = new CollectionOp(mContext);
					// The entry to remove is identified by user name, act type and URL; title and
					// icon play no part.
					op.delCollection(coll.getUserName(), coll.getActType(), coll.getUrl());
					ViewHelper.showToast(mContext, "删除收藏成功！");
					// The user name falls back to an empty string and is handed to the new
					// activity as the userName extra.
					String userName = XmlDB.getInstance(mContext).getKeyString("userName", "");
					Intent intent = new Intent(mContext, MyCollectActivity.class);
					intent.putExtra("userName", userName);
					mContext.startActivity(intent);

				}
			});
			view = convertView;
		}

		return view;
	}

	// Looks up WebView's zoom buttons controller via reflection
	private void getControls()
	{
		try
		{
			Class webViewClass = Class.forName("android.webkit.WebView");

			Method method = webViewClass.getMethod("getZoomButtonsController");

			ZoomButtonsController zoomController = (ZoomButtonsController) method.invoke(this, true);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

}
