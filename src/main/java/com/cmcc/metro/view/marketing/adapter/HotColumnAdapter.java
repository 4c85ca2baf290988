package com.cmcc.metro.view.marketing.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.net.AsyncImageLoader;
import com.android.net.AsyncImageLoader.ImageCallback;
import com.cmcc.metro.R;

import java.util.List;
import java.util.Map;

/**
 * Banner images of the marketing page's gallery; each map holds the image "url", and an empty url
 * (not loaded yet) shows the default banner.
 */
public class HotColumnAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private List<Map<String, String>> list;

	/**
	 * One loader per adapter, shared by every banner it binds.
	 */
	private AsyncImageLoader asyncImageLoader = new AsyncImageLoader();

	public HotColumnAdapter(Context context, List<Map<String, String>> list) {
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ImageView imageView;
		if (convertView == null) {
			// Inflated against the gallery so the item keeps the size its layout gives it.
			imageView = (ImageView) inflater.inflate(R.layout.marketing_hot_column_item, parent, false);
		} else {
			imageView = (ImageView) convertView;
		}
		// The default is set first, so a recycled view does not keep the previous banner while
		// this url loads.
		imageView.setImageResource(R.drawable.hot_column_default_bg);
		String url = list.get(position).get("url");
		// An empty url skips loading and the row keeps the default banner.
		if (!"".equals(url)) {
			Drawable cacheImage = asyncImageLoader.loadDrawable(url, new ImageCallback() {
				public void imageLoaded(Drawable imageDrawable) {
					imageView.setImageDrawable(imageDrawable);
				}
			});
			// A non-null return is shown at once; otherwise the callback sets the drawable when it
			// arrives.
			if (cacheImage != null) {
				imageView.setImageDrawable(cacheImage);
			}
		}
		return imageView;
	}

}
