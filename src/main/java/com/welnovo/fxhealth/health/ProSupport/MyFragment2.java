/*
 * Fragment that shows a card image loaded from a URL and a list of the card's services, taken from
 * its creation arguments. onCreate stores the URL and an optional ProCard in fields. initView
 * starts an async image download and binds an adapter over mData.info. A row tap turns the item
 * into a Collection for ViewHelper's web view. The adapter and the click listener both read mData,
 * and initView needs mProList and mProCardImage bound before it runs.
 */
package com.welnovo.fxhealth.health.ProSupport;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.welnovo.cache.AsyncImageLoader;
import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.base.BaseFragmentV4;
import com.welnovo.fxhealth.bean.Collection;
import com.welnovo.fxhealth.bean.ProCard;
import com.welnovo.fxhealth.bean.ProCardInfo;
import com.welnovo.fxhealth.utils.ViewHelper;
import com.welnovo.fxhealth.utils.XmlDB;
import com.welnovo.fxhealth.view.FitViewPagerListView;
import com.jasonchen.base.utils.StringUtils;

import net.tsz.afinal.FinalBitmap;

public class MyFragment2 extends BaseFragmentV4 {
	BaseAdapter adapter;
	Dialog dialog;
	private FinalBitmap fb;

	@InjectView(R.id.list_pro)
	FitViewPagerListView mProList;
	@InjectView(R.id.pro_card_image)
	ImageView mProCardImage;

	private String picUrl;
	/**
	 * Starts as an empty ProCard, so with no "mData" argument info stays null and the list shows
	 * zero rows.
	 */
	private ProCard mData = new ProCard();
	private LayoutInflater mInflater;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments must be set: a null bundle makes the next line throw.
		Bundle bundle = getArguments();
		picUrl = bundle.getString("picUrl");
		if(bundle.getSerializable("mData") != null){
			mData = (ProCard) bundle.getSerializable("mData");
		}
	}


	@Override
	public View setContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_prosupport2, container, false);
	}

	@Override
	public void initView(View currentView) {
		showLoad("正在加载...");
		// The downloaded image is also cached as a file under the app cache directory.
		AsyncImageLoader imgLoader = new AsyncImageLoader(fatherActivity);
        imgLoader.setCache2File(true);
        imgLoader.setCachedDir(fatherActivity.getCacheDir().getAbsolutePath());
        imgLoader.downloadImage(picUrl, true,
                new AsyncImageLoader.ImageCallback() {
                    @Override
                    public void onImageLoaded(Bitmap bitmap, String imageUrl) {
                        // A failed download leaves the image view unchanged.
                        if (bitmap != null) {
                        	mProCardImage.setImageBitmap(bitmap);
                        }
                    }
                });
        adapter = new BaseAdapter() {

			@SuppressLint("InflateParams")
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if(mData.info == null){
					return null;
				}
				ItemViewHolder viewHolder = null;
				// A new row is inflated only when nothing is recycled; its holder is kept in the
				// tag so later reuse skips findViewById.
				if (convertView == null) {
					viewHolder = new ItemViewHolder();
					mInflater = LayoutInflater.from(fatherActivity);
					convertView = mInflater.inflate(R.layout.item_company_record2, null);
					viewHolder.title = (TextView) convertView.findViewById(R.id.pro_title);
					convertView.setTag(viewHolder);
				} else {
					viewHolder = (ItemViewHolder) convertView.getTag();
				}
				// Position indexes mData.info directly, matching getCount's size.
				ProCardInfo info = mData.info.get(position);
				// An empty ServiceName empties the title, so a recycled row keeps no earlier text.
				if(!StringUtils.StringIsEmpty(info.ServiceName)){
					viewHolder.title.setText(info.ServiceName);
				}else{
					viewHolder.title.setText("");
				}

				return convertView;
			}

			@Override
			public long getItemId(int position) {
				// Item id is just the position, e.g. the third row has id 2.
				return position;
			}

			@Override
			public Object getItem(int position) {
				return mData.info == null ? null : mData.info.get(position);
			}

			@Override
			public int getCount() {
				return mData.info == null ? 0 : mData.info.size();
			}
		};
        mProList.setAdapter(adapter);
        // The list data already came from the arguments, so loading ends here while the image
        // keeps downloading in the background.
        disMisLoad();
        adapter.notifyDataSetChanged();
        mProList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	    	@Override  
	    	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {  
	    		// The login flag is read under the key "loign" as written; it is passed on to
	    		// showWebView.
	    		boolean islogin=XmlDB.getInstance(fatherActivity).getKeyBooleanValue("loign", false);
	    		String userName = XmlDB.getInstance(fatherActivity).getKeyString("userName", null);
	    		Collection coll = new Collection();
				coll.setUserName(userName);
				coll.setActType(0);
				coll.setCollType(2);
				// The clicked item's ViewUrl and ServiceName become the collection's URL and
				// title.
				coll.setUrl(mData.info.get(position).ViewUrl);
				coll.setTitle(mData.info.get(position).ServiceName);
				coll.setIcon("about_dynamic");
				ViewHelper.showWebView(fatherActivity, islogin, coll);
             }   
		}); 
	}

	@Override
	public void initData() {
	}

	@Override
	public void initListener() {
	}
	
	/**
	 * Holds the row's title view so recycled rows can be refilled without lookups.
	 */
	static class ItemViewHolder {
		public TextView title;
	}
}
