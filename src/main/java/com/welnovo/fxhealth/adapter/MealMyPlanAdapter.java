/*
 * Shows one row per plan type taken from an Integer list, each row tinted and labelled by its type
 * and showing a completion value fetched from MealRecordOp. setList supplies the types. getView
 * inflates or reuses a row through the holder, queries the store for that type, and then applies
 * the type's drawable, text colour, colour strip and description. The store is queried again on
 * every bind, so the number is current whenever the list is redrawn.
 */
package com.welnovo.fxhealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.db.MealRecordOp;

import java.util.List;

public class MealMyPlanAdapter extends BaseAdapter
{
	static class ItemViewHolder
	{
	    public View  color;
		public TextView  time;
		public TextView  desc;
		public TextView  status;
		public View      divider;
	}

	private LayoutInflater 	mInflater = null;
    private Context	   	 	mContext  = null;
    private List<Integer> 	mList = null;

	public MealMyPlanAdapter(Context context)
	{
		mInflater = LayoutInflater.from(context);

		mContext = context;
	}

    /**
     * Keeps the caller's list by reference; call notifyDataSetChanged after setting it so visible
     * rows rebind.
     */
    public void setList(List<Integer> list)
    {
        mList = list;
    }

	@Override
	public int getCount() {
        return (mList == null)?0:mList.size();
	}

	@Override
	public Integer getItem(int position) {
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
                convertView = mInflater.inflate(R.layout.item_meal_my_plan, null);

                // divider and time are looked up but never written in this adapter, so they keep
                // whatever the layout defines.
                holder.color = convertView.findViewById(R.id.color_area);
                holder.time = (TextView) convertView.findViewById(R.id.plan_time);
                holder.desc = (TextView) convertView.findViewById(R.id.plan_desc);
                holder.status= (TextView) convertView.findViewById(R.id.plan_status);
                holder.divider = convertView.findViewById(R.id.divider);

                convertView.setTag(holder);
            }
            else
            {
                holder = (ItemViewHolder)convertView.getTag();
            }

            // Unboxes the Integer; a null entry would throw here, so the list must hold only
            // non-null types.
            int planType = mList.get(position);

            // A new MealRecordOp is built for every row that is bound.
            MealRecordOp op = new MealRecordOp(mContext);

            // Every row passes the same literal as the first argument and differs only by plan
            // type; concatenating with an empty string makes the text a string, whereas
            // TextView.setText with an int would take the int as a resource ID.
            holder.status.setText(""+op.getFinishPlan("10000000000",planType));

            // plan types: 0 water, 1 fruit, 2 dinner, 3 sleep
            switch (planType)
            {
                // Each case takes the status text colour and the strip colour from the same colour
                // resource so they match, and pairs them with that type's finish drawable.
                case 0:
                {
                    holder.status.setBackgroundResource(R.drawable.water_finish);
                    holder.status.setTextColor(mContext.getResources().getColor(R.color.meal_water));
                    holder.color.setBackgroundColor(mContext.getResources().getColor(R.color.meal_water));
                    holder.desc.setText("多喝水");
                    break;
                }
                case 1:
                {
                    holder.status.setBackgroundResource(R.drawable.fruit_finish);
                    holder.status.setTextColor(mContext.getResources().getColor(R.color.meal_fruit));
                    holder.color.setBackgroundColor(mContext.getResources().getColor(R.color.meal_fruit));
                    holder.desc.setText("多吃水果");
                    break;
                }
                case 2:
                {
                    holder.status.setBackgroundResource(R.drawable.dinner_finish);
                    holder.status.setTextColor(mContext.getResources().getColor(R.color.meal_dinner));
                    holder.color.setBackgroundColor(mContext.getResources().getColor(R.color.meal_dinner));
                    holder.desc.setText("按时吃饭");
                    break;
                }
                case 3:
                {
                    holder.status.setBackgroundResource(R.drawable.sleep_finish);
                    holder.status.setTextColor(mContext.getResources().getColor(R.color.meal_sleep));
                    holder.color.setBackgroundColor(mContext.getResources().getColor(R.color.meal_sleep));
                    holder.desc.setText("按时睡觉");
                    break;
                }
                // Any other type leaves the recycled row's previous drawable, colours and
                // description in place; only the status value is refreshed.
                default:
                    break;
            }

            view = convertView;
        }

		return view;
	}
}
