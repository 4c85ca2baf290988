/*
 * Binds HomeDataModel items to list rows with a background image, icon, title and HTML-rendered
 * content. Every call inflates a new row and ignores convertView. A Holder is attached as the
 * row's tag but never read back here. An item with a null title gets an empty title, no icon and
 * no row background.
 */
package com.cmcc.metro.view.server.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcc.metro.R;
import com.cmcc.metro.domain.HomeDataModel;

import java.util.List;

public class ServerVIPListViewAdapter extends BaseAdapter{
	
	private List<HomeDataModel> dataModels;
	private LayoutInflater inflater;
	
	public ServerVIPListViewAdapter(Context context,List<HomeDataModel> dataModels){
		this.dataModels = dataModels;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return dataModels.size();
	}

	@Override
	public Object getItem(int position) {
		return dataModels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is never reused, so no state carries over from recycled rows, at the cost of
		// one inflation per bind.
		Holder holder = new Holder();
		View view = null;
		view = inflater.inflate(R.layout.server_vip_listview_items, null);
		holder.backgroud = (ImageView) view.findViewById(R.id.general_listview_items_bg_ImageView);
		holder.title = (TextView) view.findViewById(R.id.general_listview_items_title_TextView);
		holder.context = (TextView) view.findViewById(R.id.general_listview_items_content_TextView);
		holder.icon = (ImageView) view.findViewById(R.id.general_listview_items_icon_ImageView);		
		view.setTag(holder); 
		
		HomeDataModel data = dataModels.get(position);

		// This branch leaves the content text and the backgroud image as inflated. It clears the
		// row's own background, not the backgroud view.
		if(data != null && data.getTitle() == null){
			holder.title.setText("");
			holder.icon.setImageBitmap(null);
			view.setBackgroundDrawable(null);
		}else{
			holder.title.setText(data.getTitle());
			// Html.fromHtml renders markup, so "<b>x</b>" shows as bold x.
			holder.context.setText(Html.fromHtml(data.getContent().toString())); 
			// getBg_color and getIcon are used as resource ids here.
			holder.backgroud.setBackgroundResource(data.getBg_color());
			holder.icon.setImageResource(data.getIcon());
		}
		return view;
	}
	
	private class Holder {
		public ImageView backgroud;//背景图片
		public ImageView icon;//图标
		public TextView title;//标题
		public TextView context;//内容
	}

}
