/*
 * Lists MealPlan entries with their time, title and description, and passes taps on each row's
 * delete button to a DelListener as a position. The icon comes from a single adapter-wide type set
 * with setType, not from the plan, so every row shows the same icon. Data can arrive through the
 * two-argument constructor or setList, and the listener is optional.
 */
package com.welnovo.fxhealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.bean.MealPlan;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.List;

public class MealPlanListAdapter extends BaseAdapter
{
	static class ItemViewHolder
	{
		public ImageView icon;
        public TextView  time;
		public TextView  desc;
		public TextView  title;
		public Button    delBtn;
		public View      divider;
	}


	private LayoutInflater 	mInflater = null;
    private Context	   	 	mContext  = null;
    private List<MealPlan> 	mList = null;
    private DelListener		mDelListener = null;
    /**
     * Defaults to 0 when setType is never called, so rows get the water icon; a value outside 0 to
     * 3 sets no icon, leaving a recycled row's old one.
     */
    private int type;


	public MealPlanListAdapter(Context context)
	{
		mInflater = LayoutInflater.from(context);

		mContext = context;
	}

    public MealPlanListAdapter(Context context, List<MealPlan> list)
    {
        mInflater = LayoutInflater.from(context);

        mContext = context;
        mList = list;
    }

    public void setList(List<MealPlan> list)
    {
        mList = list;
    }
    /**
     * A replaced listener takes effect on the next tap without a rebind, because the click handler
     * reads the field when it fires.
     */
    public void setListener(DelListener listener){this.mDelListener = listener;}
    public void setType(int type){this.type = type;}

	@Override
	public int getCount() {
        return (mList == null)?0:mList.size();
	}

	@Override
	public MealPlan getItem(int position) {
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
        if (null != mList)
        {
            ItemViewHolder holder;
            if (convertView == null)
            {
                holder = new ItemViewHolder();
                convertView = mInflater.inflate(R.layout.item_meal_plan_list, null);

                holder.icon  = (ImageView) convertView.findViewById(R.id.plan_icon);
                holder.time = (TextView) convertView.findViewById(R.id.plan_time);
                holder.desc = (TextView) convertView.findViewById(R.id.plan_desc);
                holder.title= (TextView) convertView.findViewById(R.id.plan_title);
                holder.divider = convertView.findViewById(R.id.divider);
                holder.delBtn = (Button)convertView.findViewById(R.id.btn_delete);

                convertView.setTag(holder);
            }
            else
            {
                holder = (ItemViewHolder)convertView.getTag();
            }

            MealPlan plan = getItem(position);

            // These three are set on every bind, so recycled rows never keep stale text; a null
            // plan in the list would throw here.
            holder.time.setText(plan.getPlanTime());
            holder.desc.setText(plan.getPlanDesc());
            holder.title.setText(plan.getPlanTitle());
            // plan types: 0 water, 1 fruit, 2 dinner, 3 sleep
            switch (type)
            {
                // Since type is shared by all rows, changing it needs a notifyDataSetChanged
                // before visible rows show the new icon.
                case 0:
                {
                    holder.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.meal_water_normal));
                    break;
                }
                case 1:
                {
                    holder.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.meal_fruit_normal));
                    break;
                }
                case 2:
                {
                    holder.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.meal_dinner_normal));
                    break;
                }
                case 3:
                {
                    holder.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.meal_sleep_normal));
                    break;
                }
                default:
                    break;
            }

			// A fresh listener is attached on every bind so the captured position matches the
			// row's current item; the adapter never removes the plan itself, so the listener must
			// update the list and refresh.
			holder.delBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSEventTrace.onClickEvent(v);

					// Without a listener the tap is ignored.
					if (mDelListener != null) mDelListener.onDelete(position);
				}
			});
            view = convertView;
        }

		return view;
	}

	/**
	 * Callback for the delete button; pos is the adapter position at bind time, an index into the
	 * current list.
	 */
	public interface DelListener
	{
		void onDelete(int pos);
	}
}
