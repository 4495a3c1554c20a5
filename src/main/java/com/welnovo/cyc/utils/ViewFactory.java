/*
 * Inflates view_banner, whose root must be an ImageView, and has Universal Image Loader fill it
 * from the URL. The ImageLoader must already be initialized with a configuration.
 */
package com.welnovo.cyc.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.welnovo.fxhealth.R;

/**
 * 轮播图片的ImageView工厂 (图片由Universal Image Loader加载)
 */
public class ViewFactory {

	public static ImageView getImageView(Context context, String url) {
		ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.view_banner, null);
		ImageLoader.getInstance().displayImage(url, imageView);
		return imageView;
	}
}
