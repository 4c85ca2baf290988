/*
 * Binds a list of ContentItemModel entries into list rows, inflating each row once and reusing it
 * through a Holder kept in the row's tag. Each bind resets the picture, starts an image load whose
 * target is checked through the URL in the ImageView tag, splits the notice text into three
 * labels, and puts the item's user value on the button before attaching the shared click listener.
 * Row backgrounds cycle through MarketingData.bg_colors by position.
 */
package com.cmcc.metro.view.marketing.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.net.AsyncImageLoader;
import com.android.net.AsyncImageLoader.ImageCallback;
import com.android.view.SelecterUtil;
import com.bwzy.wap.proxy.model.content.ContentItemModel;
import com.cmcc.metro.R;
import com.cmcc.metro.domain.MarketingData;
import com.cmcc.metro.dao.RequestURL;

import java.util.List;

/**
 * 优惠购机适配器
 */
public class FavorableBuyPhoneAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	
	private List<ContentItemModel> list;
	
	/**
	 * One loader per adapter; the callback given to it decides which view, if any, gets a loaded
	 * drawable.
	 */
	private AsyncImageLoader asyncImageLoader = new AsyncImageLoader();
	
	private OnClickListener clickListener;
	
	private Context context;
	
	public FavorableBuyPhoneAdapter(Context context, List<ContentItemModel> list,OnClickListener clickListener) {
		this.context=context;
		inflater = LayoutInflater.from(context);
		this.list = list;
		this.clickListener = clickListener;
	}

	@Override
	public int getCount() {
		// The list must not be null; the count follows the list passed in, read again on each
		// call.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position as an Integer, not the model, so a caller wanting the item must
		// index the list itself.
		return position;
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
        	convertView = inflater.inflate(R.layout.marketingphone_list_item, null);
        	
        	holder.logo = (ImageView)convertView.findViewById(R.id.marketingphone_list_item_icon_ImageView);
        	holder.title = (TextView)convertView.findViewById(R.id.marketingphone_list_item_title_TextView);
        	holder.title1 = (TextView)convertView.findViewById(R.id.marketingphone_list_item_title1_TextView);
        	holder.title2 = (TextView)convertView.findViewById(R.id.marketingphone_list_item_title2_TextView);
        	holder.title3 = (TextView)convertView.findViewById(R.id.marketingphone_list_item_title3_TextView);
        	holder.gotolook = (Button)convertView.findViewById(R.id.marketingphone_list_item_goto_Button);
        	// The selector is built once per inflated row, not on each bind, because a reused row
        	// keeps its button.
        	holder.gotolook.setBackgroundDrawable(SelecterUtil.setSelector(context, R.color.white, R.color.confirm_button_selected, -1, -1));

        	convertView.setTag(holder);
        }else{
        	holder = (Holder)convertView.getTag();
        }

        ContentItemModel item = list.get(position);
        // A null entry leaves the reused row's views as they were; only the background below is
        // still updated.
        if(item != null){
        	// A reused row shows the default picture, and takes no late picture of its earlier item.
        	holder.logo.setImageResource(R.drawable.marketing_marketingevent_list_item_logo_default);
        	holder.logo.setTag(null);
        	if(item.getDepartment() != null){
        		// Backslashes in the path become slashes, so "img\a.png" is requested as
        		// RequestURL.http + "/wap/img/a.png".
        		loadImage(RequestURL.http + "/wap/" + item.getDepartment().replace("\\", "/"), holder.logo);
        	}
        	
        	holder.title.setText(item.getTitle());
        	
        	// notice format: "title1|title2||title3"
        	String[] notices = (item.getNotice() == null ? "" : item.getNotice()).split("\\|\\|", -1);
        	// The notice has a "||" and a "|" before it. For example, "A|B||C" gives title1 A,
        	// title2 B and title3 C; a part that is missing shows empty.
        	String[] notice1 = notices[0].split("\\|", -1);
        	// Splitting with limit -1 keeps empty parts, and splitting "" gives one empty element,
        	// so notices[0] and notice1[0] always exist; a null notice yields three empty labels.
        	String title1 = notice1[0];
        	String title2 = notice1.length > 1 ? notice1[1] : "";
        	String title3 = notices.length > 1 ? notices[1] : "";   
        	
        	holder.title1.setText(title1);
        	holder.title2.setText(title2);
        	holder.title3.setText(title3);
        	
        	// The tag is replaced on each bind, so a reused button carries the current item's user
        	// value to the listener.
        	holder.gotolook.setTag(item.getUser());
        	holder.gotolook.setOnClickListener(clickListener);
        }
        
        // With three colours, position 4 uses bg_colors[1].
        convertView.setBackgroundResource(MarketingData.bg_colors[position % MarketingData.bg_colors.length]);
        
		return convertView;
	}

	/**
	 * Caches the row's view lookups so findViewById runs only when a row is first inflated.
	 */
	private class Holder{
		public ImageView logo;
		public TextView title;
		public TextView title1;
		public TextView title2;
		public TextView title3;
		public Button gotolook;
	}
	
	/**
	 * 加载图片
	 * @param url
	 * @param imageView
	 */
	private void loadImage(final String url, final ImageView imageView) {
		// A cached drawable is shown at once. Otherwise the callback sets the image later, if the
		// row still shows the item it was asked for.
		imageView.setTag(url);
		// The tag is set before this call, so any callback for this URL finds it in place.
		Drawable cacheImage = asyncImageLoader.loadDrawable(url,
				new ImageCallback() {
					public void imageLoaded(Drawable imageDrawable) {
						// If the row was rebound to another URL or its tag cleared to null, the
						// late drawable is dropped.
						if (url.equals(imageView.getTag())) {
							imageView.setImageDrawable(imageDrawable);
						}
					}
				});
		if (cacheImage != null) {
			imageView.setImageDrawable(cacheImage);
		}
	}
}
