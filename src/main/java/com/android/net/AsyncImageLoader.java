/*
 * Downloads Drawables from URLs on background threads and caches them in a map of soft references
 * keyed by URL. A repeat request returns the cached image at once, while the garbage collector may
 * still reclaim it. On a miss the method returns null, and the image arrives later through a
 * Handler on the caller's thread.
 */
package com.android.net;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;

/**
 * 异步加载网络图片，已加载的图片缓存在内存中
 */
public class AsyncImageLoader {
	private HashMap<String, SoftReference<Drawable>> imageCache = new HashMap<String, SoftReference<Drawable>>();

	/**
	 * 返回缓存中的图片；没有缓存时返回null，在后台下载完成后通过回调(主线程)返回图片，下载失败时不回调
	 */
	public Drawable loadDrawable(final String imageUrl, final ImageCallback imageCallback) {
		synchronized (imageCache) {
			SoftReference<Drawable> softReference = imageCache.get(imageUrl);
			if (softReference != null && softReference.get() != null) {
				return softReference.get();
			}
		}
		// The no-argument Handler binds to the calling thread's Looper, so loadDrawable must be
		// called on a thread that has one, normally the main thread.
		final Handler handler = new Handler() {
			public void handleMessage(Message message) {
				imageCallback.imageLoaded((Drawable) message.obj);
			}
		};
		new Thread() {
			public void run() {
				Drawable drawable = loadImageFromUrl(imageUrl);
				if (drawable != null) {
					synchronized (imageCache) {
						imageCache.put(imageUrl, new SoftReference<Drawable>(drawable));
					}
					handler.sendMessage(handler.obtainMessage(0, drawable));
				}
			}
		}.start();
		return null;
	}

	private static Drawable loadImageFromUrl(String url) {
		try {
			InputStream is = new URL(url).openStream();
			try {
				return Drawable.createFromStream(is, "src");
			} finally {
				is.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public interface ImageCallback {
		public void imageLoaded(Drawable imageDrawable);
	}
}
