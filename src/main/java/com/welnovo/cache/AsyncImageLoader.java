/*
 * Loads a bitmap from a URL without blocking the caller and returns it through ImageCallback on
 * the main thread. downloadImage first checks a map of soft references that every instance shares.
 * On a miss it starts a new thread that calls load, may store the result in the map, and then
 * posts the callback to the main looper. load reads a file in cachedDir when file caching is on,
 * and otherwise fetches over HTTP and may write the result back as PNG. Set cache2File and
 * cachedDir before calling downloadImage, because the worker thread reads them when it runs.
 */
package com.welnovo.cache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

/**
 * 异步加载网络图片: 内存缓存, 可选文件缓存, 结果在主线程回调
 */
public class AsyncImageLoader {

	public interface ImageCallback {
		void onImageLoaded(Bitmap bitmap, String imageUrl);
	}

	/**
	 * The map is static, so all instances share it. Every read and write locks on the map itself,
	 * because worker threads put into it.
	 */
	private static final Map<String, SoftReference<Bitmap>> memoryCache = new HashMap<String, SoftReference<Bitmap>>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean cache2File;
	private String cachedDir;

	public AsyncImageLoader(Context context) {
		cachedDir = context.getCacheDir().getAbsolutePath();
	}

	public void setCache2File(boolean cache2File) {
		this.cache2File = cache2File;
	}

	public void setCachedDir(String cachedDir) {
		this.cachedDir = cachedDir;
	}

	/**
	 * @param url 图片地址
	 * @param cache2Memory 是否缓存到内存
	 * @param callback 加载完成回调 (失败时bitmap为null)
	 */
	public void downloadImage(final String url, final boolean cache2Memory, final ImageCallback callback) {
		synchronized (memoryCache) {
			SoftReference<Bitmap> ref = memoryCache.get(url);
			// On a hit the callback runs at once on the calling thread, before downloadImage
			// returns, and does not go through the handler.
			if (ref != null && ref.get() != null) {
				callback.onImageLoaded(ref.get(), url);
				return;
			}
		}
		new Thread() {
			@Override
			public void run() {
				final Bitmap bitmap = load(url);
				// A failed load is never stored, so the next call for that URL tries again.
				if (bitmap != null && cache2Memory) {
					synchronized (memoryCache) {
						memoryCache.put(url, new SoftReference<Bitmap>(bitmap));
					}
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.onImageLoaded(bitmap, url);
					}
				});
			}
		}.start();
	}

	private Bitmap load(String url) {
		if (url == null) {
			return null;
		}
		// The file name is the URL's hashCode as decimal text, so the same URL always maps to the
		// same file.
		File file = new File(cachedDir, String.valueOf(url.hashCode()));
		if (cache2File && file.exists()) {
			// A cached file is decoded directly and the network is never contacted.
			return BitmapFactory.decodeFile(file.getAbsolutePath());
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			InputStream in = conn.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			if (bitmap != null && cache2File) {
				FileOutputStream out = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
			}
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}
}
