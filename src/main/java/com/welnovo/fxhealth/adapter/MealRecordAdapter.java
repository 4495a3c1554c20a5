/*
 * Draws MealMainRecord entries as a vertical timeline: each row shows the latest time, a
 * type-specific icon and a sentence counting today's occurrence, plus connector lines above and
 * below the icon. setList supplies the records. getView picks the icon and sentence from
 * getPlanType, then trims the connectors at both ends of the list so the line starts at the first
 * row and stops at the last.
 */
package com.welnovo.fxhealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.bean.MealMainRecord;

import java.util.List;

public class MealRecordAdapter extends BaseAdapter
{
	static class ItemViewHolder
	{
		public ImageView icon;
        public TextView time;
		public TextView desc;
		public View     divider;
        public View     linellaeUp;
        public View     linellaeDown;
	}

	private LayoutInflater 	mInflater = null;
    private Context	   	 	mContext  = null;
    private List<MealMainRecord> mList = null;

	public MealRecordAdapter(Context context)
	{
		mInflater = LayoutInflater.from(context);

		mContext = context;
	}

    /**
     * Stored by reference; because the timeline ends depend on getCount, refresh after the list
     * grows or shrinks so the old last row gets its lower line back.
     */
    public void setList(List<MealMainRecord> list)
    {
        mList = list;
    }

	@Override
	public int getCount() {
        return (mList == null)?0:mList.size();
	}

	@Override
	public MealMainRecord getItem(int position) {
        return (mList == null)?null:mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
        View view = null;
        if (null != mList) {
            ItemViewHolder holder;
            if (convertView == null) {
                holder = new ItemViewHolder();
                convertView = mInflater.inflate(R.layout.item_meal_mgr, null);

                holder.linellaeUp = convertView.findViewById(R.id.linellae_up);
                holder.linellaeDown = convertView.findViewById(R.id.linellae_down);
                holder.icon  = (ImageView) convertView.findViewById(R.id.plan_icon);
                holder.time = (TextView) convertView.findViewById(R.id.plan_time);
                holder.desc = (TextView) convertView.findViewById(R.id.plan_desc);
                holder.divider = convertView.findViewById(R.id.divider);

                convertView.setTag(holder);
            }
            else
            {
                holder = (ItemViewHolder)convertView.getTag();
            }

            MealMainRecord plan = getItem(position);

            // A null record in the list would throw here.
            holder.time.setText(plan.getLatestTime());

            // plan types: 0 water, 1 fruit, 2 dinner, 3 sleep
            switch (plan.getPlanType())
            {
                // For type 0 with getFinishedCount 3 the text reads as the third cup of water
                // today; the count is shown as given, without adding one.
                case 0:
                {
                    holder.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.meal_water_selector));
                    holder.desc.setText("这是今天的第" + plan.getFinishedCount() + "杯水");
                    break;
                }
                case 1:
                {
                    holder.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.meal_fruit_selector));
                    holder.desc.setText("这是今天的第" + plan.getFinishedCount() + "个水果");
                    break;
                }
                case 2:
                {
                    holder.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.meal_dinner_selector));
                    holder.desc.setText("这是今天第" + plan.getFinishedCount() + "次用餐");
                    break;
                }
                case 3:
                {
                    holder.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.meal_sleep_selector));
                    holder.desc.setText("这是今天第" + plan.getFinishedCount() + "次休息");
                    break;
                }
                // Other types leave the recycled row's icon and text unchanged.
                default:
                    break;
            }

            // All three are reset to visible first, because a recycled row may have had them
            // hidden when it was the first or last row.
            holder.divider.setVisibility(View.VISIBLE);
            holder.linellaeUp.setVisibility(View.VISIBLE);
            holder.linellaeDown.setVisibility(View.VISIBLE);
            // With 3 records, row 0 hides the upper line, row 2 hides the lower line and the
            // divider, and row 1 shows all three; a single record hides both lines and the
            // divider. INVISIBLE keeps the lines' space in the layout, while GONE drops the
            // divider's space.
            if (position == 0)
                holder.linellaeUp.setVisibility(View.INVISIBLE);
            if (position == getCount() - 1)
            {
                holder.linellaeDown.setVisibility(View.INVISIBLE);
                holder.divider.setVisibility(View.GONE);
            }

            view = convertView;
        }

		return view;
	}
}
