package com.cmcc.metro.view.marketing.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.net.AsyncImageLoader;
import com.android.net.AsyncImageLoader.ImageCallback;
import com.bwzy.wap.proxy.model.content.AttachmentModel;
import com.cmcc.metro.R;
import com.cmcc.metro.domain.MarketingData;
import com.cmcc.metro.dao.RequestURL;

import java.util.List;
import java.util.Random;

public class MarketingEventAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	
	private List<AttachmentModel> list;
	
	private int[] layout = {
			R.layout.marketing_marketingevent_list_item1,
			R.layout.marketing_marketingevent_list_item2
	};
	
	private AsyncImageLoader asyncImageLoader = new AsyncImageLoader();
	
	public MarketingEventAdapter(Context context, List<AttachmentModel> list) {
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

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
        if(convertView == null){
        	holder = new Holder();
        	// pick one of the two item layouts at random
        	int id = new Random().nextInt(2);
        	convertView = inflater.inflate(layout[id], null);
        	
        	holder.logo = (ImageView)convertView.findViewById(R.id.marketing_marketingevent_list_item_logo_ImageView);
        	holder.title = (TextView)convertView.findViewById(R.id.marketing_marketingevent_list_item_title_TextView);
        	convertView.setTag(holder);
        }else{
        	holder = (Holder)convertView.getTag();
        }
        
        // Set on every bind, so a recycled cell takes the colour of its current position.
        convertView.setBackgroundResource(MarketingData.bg_colors[position % MarketingData.bg_colors.length]);
        AttachmentModel item = list.get(position);
        // The URL is built the same way as in the phone list, with backslashes turned into
        // slashes. Unlike that list, item and getBakstr_d are used here without a null check.
        loadImage(RequestURL.http + "/wap/" + item.getBakstr_d().replace("\\", "/"), holder.logo);
        holder.title.setText(item.getBakstr_c());

		return convertView;
	}

	private class Holder{
		public ImageView logo;
		public TextView title;
	}
	
	/**
	 * 加载图片
	 * @param url
	 * @param imageView
	 */
	private void loadImage(final String url, final ImageView imageView) {
		// The image goes into the background, not the image source, so it fills the whole view and
		// matches the default set below. A late image is set only if the cell still shows its item.
		imageView.setTag(url);
		Drawable cacheImage = asyncImageLoader.loadDrawable(url,
				new ImageCallback() { 
					public void imageLoaded(Drawable imageDrawable) {
						if (url.equals(imageView.getTag())) {
							imageView.setBackgroundDrawable(imageDrawable);
						}
					}
				});
		if (cacheImage != null) {
			imageView.setBackgroundDrawable(cacheImage);
		}else{
			// The default shows while the download runs. The callback later replaces it with the
			// loaded drawable.
			imageView.setBackgroundResource(R.drawable.marketing_marketingevent_list_item_logo_default);
		}
	}
}
