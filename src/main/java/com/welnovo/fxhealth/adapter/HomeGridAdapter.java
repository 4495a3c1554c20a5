/*
 * Backs the home screen grid: each HomeGridItem supplies a label and an icon resource, but where a
 * cell leads is chosen by its position, not by the item. The caller hands over the list with
 * setList, and the grid then calls getCount, getItem and getView, recycling rows through an
 * ItemViewHolder kept in the view's tag. A click reads login state, user name and user ID from
 * XmlDB at that moment. It then either opens a page through ViewHelper.showWebView with a filled
 * Collection, or starts an activity; position 1 sends a user who is not logged in to
 * LoginActivity.
 */
package com.welnovo.fxhealth.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnovo.fxhealth.LoginActivity;
import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.WebList.CompanyDynamicAvtivity;
import com.welnovo.fxhealth.bean.Collection;
import com.welnovo.fxhealth.manager.ManagerServiceActivity;
import com.welnovo.fxhealth.share.step.StepActivity;
import com.welnovo.fxhealth.utils.ViewHelper;
import com.welnovo.fxhealth.utils.XmlDB;
import com.jasonchen.base.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.List;

public class HomeGridAdapter extends BaseAdapter {
	private Context					mContext		= null;
	private List<HomeGridItem>		mList			= null;
	private LayoutInflater			mInflater		= null;

	static class ItemViewHolder
	{
		public TextView text;
		public ImageView img;
	}

	public HomeGridAdapter(Context context)
	{
		mInflater = LayoutInflater.from(context);
		mContext = context;
	}

	/**
	 * Keeps the caller's list by reference with no notifyDataSetChanged, so the caller must
	 * refresh the grid after replacing or changing it.
	 */
	public void setList(List<HomeGridItem> list)
	{
		mList = list;
	}

	@Override
	public int getCount()
	{
		return (mList == null) ? 0 : mList.size();
	}

	@Override
	public HomeGridItem getItem(int position)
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
		// With no list getCount is 0, so the grid does not ask for rows and the null return below
		// is not reached in normal use.
		if (null != mList)
		{
			ItemViewHolder holder;
			if (convertView == null)
			{
				holder = new ItemViewHolder();
				convertView = mInflater.inflate(R.layout.item_home_grid, null);
				holder.text = (TextView) convertView.findViewById(R.id.home_grid_name);
				holder.img = (ImageView) convertView.findViewById(R.id.home_grid_icon);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ItemViewHolder) convertView.getTag();
			}

			HomeGridItem item = getItem(position);
			// An item with an empty name leaves both text and icon untouched, so a recycled cell
			// keeps the previous cell's label and icon.
			if (!StringUtils.StringIsEmpty(item.getName()))
			{
				holder.text.setText(item.getName());
				holder.img.setImageResource(item.getIcon());
			}

			// The listener is replaced on every bind so a recycled view acts for its new position;
			// because the action depends only on position, reordering the list changes labels but
			// not where each cell leads.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					NBSEventTrace.onClickEvent(v);

					// Read on each click rather than at bind time, so a login made after the grid
					// was drawn is picked up.
					boolean loign = XmlDB.getInstance(mContext).getKeyBooleanValue("loign", false);
					String userName = XmlDB.getInstance(mContext).getKeyString("userName", null);
					Collection coll = new Collection();
					coll.setUserName(userName);
					switch (position) {
					case 0: {
						// Defaults to an empty string; a non-empty ID is appended as a query
						// parameter to the login page, otherwise the plain mall page opens.
						String userID = XmlDB.getInstance(mContext).getKeyString("userID", "");

						if (userID != null && !userID.equals("")) {
							coll.setUrl("https://mall.example/online/persoalPassword/healthLogin.do?userID=" + userID);

						} else {
							coll.setUrl("http://mall.example/online/mall/index.jsp");
						}

						coll.setCollType(2);
						coll.setActType(0);
						coll.setIcon("index_shop_car");
						coll.setTitle("在线商城");

						ViewHelper.showWebView(mContext, loign, coll);
					}

					break;
					case 1:
						// Re-reads the same key with the same default as loign above, so it gives
						// the same value; without login a toast saying the user is not logged in
						// is shown and LoginActivity is started instead of the service screen.
						if (XmlDB.getInstance(mContext).getKeyBooleanValue("loign", false)) {
							Intent intent = new Intent(mContext, ManagerServiceActivity.class);
							mContext.startActivity(intent);
						} else {
							ViewHelper.showToast(mContext, "用户尚未登录，请先登录");
							Intent intent = new Intent();
							intent.setClass(mContext, LoginActivity.class);
							mContext.startActivity(intent);
						}
						break;
					case 2:
						coll.setCollType(2);
						coll.setActType(0);
						coll.setIcon("index_feature");
						coll.setUrl("http://mall.example/online/business/partnerManage/findCooperativePartner.do");
						coll.setTitle("星盟计划");
						ViewHelper.showWebView(mContext, loign, coll);
						break;
					case 3: {
						// Positions 3 and 5 start their activities without checking login; any
						// position above 5 does nothing.
						Intent intent = new Intent();
						intent.setClass(mContext, StepActivity.class);
						mContext.startActivity(intent);
					}

					break;
					case 4:
						coll.setCollType(2);
						coll.setActType(0);
						coll.setIcon("index_feature");
						coll.setUrl("http://mall.example/online/wechat/pfu/fbbIndex.jsp");
						coll.setTitle("复保宝");
						ViewHelper.showWebView(mContext, loign, coll);
						break;
					case 5: {
						Intent intent = new Intent(mContext, CompanyDynamicAvtivity.class);
						mContext.startActivity(intent);
					}
					break;
					default:
						break;
					}
				}
			});
			view = convertView;
		}

		return view;
	}

	/**
	 * Plain holder of a display name and an icon drawable resource ID, both changeable after
	 * construction.
	 */
	public static class HomeGridItem
	{
		private String name;
		private int	   icon;

		public HomeGridItem(String name, int icon) {
			this.name = name;
			this.icon = icon;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getIcon() {
			return icon;
		}

		public void setIcon(int icon) {
			this.icon = icon;
		}
	}
}
