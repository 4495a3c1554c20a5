/*
 * Shows one image as a pager page and opens a web view when it is tapped. initView reads imageUrl
 * and link from the fragment arguments, downloads the image through AsyncImageLoader with a file
 * cache under the activity's cache directory, and installs a click handler that builds a
 * Collection and passes it to ViewHelper.showWebView.
 */
package com.welnovo.fxhealth.index;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.InjectView;

import com.welnovo.cache.AsyncImageLoader;
import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.base.BaseFragmentV4;
import com.welnovo.fxhealth.bean.Collection;
import com.welnovo.fxhealth.bean.SpecialService;
import com.welnovo.fxhealth.utils.ViewHelper;
import com.welnovo.fxhealth.utils.XmlDB;

import net.tsz.afinal.FinalBitmap;

public class ViewPagerFragment extends BaseFragmentV4{
	
	@InjectView(R.id.view_pager_image_view)  ImageView mImageView;
	
	private String	imageUrl;
	private String  link;
	
	private FinalBitmap fb;
	
	/**
	 * The CCType of this SpecialService decides how the click URL is built; nothing in this class
	 * assigns mData afterwards.
	 */
	private SpecialService mData = new SpecialService();
	
	@Override
	public View setContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_index_viewpager, container, false);
	}

	@Override
	public void initView(View view) {
		// Requires arguments carrying "imageUrl" and "link"; with no arguments bundle the
		// getString calls throw.
		Bundle bundle = getArguments();
		imageUrl =	bundle.getString("imageUrl");
		link =	bundle.getString("link");
		
		AsyncImageLoader asyncImageLoader = new AsyncImageLoader(fatherActivity);
		asyncImageLoader.setCache2File(true);
		asyncImageLoader.setCachedDir(fatherActivity.getCacheDir().getAbsolutePath());
		// The callback ignores a null bitmap, so a failed download leaves mImageView as inflated.
		asyncImageLoader.downloadImage(imageUrl,true, new AsyncImageLoader.ImageCallback() {
												@Override
												public void onImageLoaded(Bitmap bitmap, String imageUrl) {
														if(bitmap!=null){
															mImageView.setImageBitmap(bitmap);
														}
													}
									});
		mImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The stored "loign" flag, default false, becomes the canShare argument of
				// showWebView.
				boolean canShare = XmlDB.getInstance(fatherActivity).getKeyBooleanValue("loign", false);
				String userAccount = XmlDB.getInstance(fatherActivity).getKeyString("userName", null);
				Collection collItem = new Collection();
				collItem.setUserName(userAccount);
				collItem.setActType(0);
				collItem.setCollType(2);
				// With CCType null or anything but "1" the link is used as is; with "1" the user
				// must be flagged as logged in, and for link ".../a" and userName "u1" the URL
				// becomes ".../a?phone=u1".
				if(mData.CCType==null){
					collItem.setUrl(link);
				}else{
					if(mData.CCType.equals("1")){
						boolean isLogin = XmlDB.getInstance(fatherActivity).getKeyBooleanValue("loign", false);
						if(!isLogin){
							ViewHelper.showToast(fatherActivity, "用户尚未登录,请先登录");
							return;
						}else{
							collItem.setUrl(link+"?phone="+userAccount);
						}
					}else{
						collItem.setUrl(link);
					}
				}
				// Title and icon are fixed for every image, whatever the link.
				collItem.setTitle("示例保险");
				collItem.setIcon("about_dynamic");
				ViewHelper.showWebView(fatherActivity, canShare, collItem);
			}
		});
	}

	@Override
	public void initData() {
				
	}

	@Override
	public void initListener() {
		
	}



}
