/*
 * Binds a list of HomeDataModel items to rows holding a background image, an icon, a title and
 * content text. A holder stored in the view tag lets rows be reused, so getView on a recycled row
 * only rebinds the four views with the item's data.
 */
package com.cmcc.metro.adapter;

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

/**
 * 通用列表：每行背景色、图标、标题和HTML内容
 */
public class GeneralListViewAdapter extends BaseAdapter {

	/**
	 * The list is kept by reference, so changes to it appear once notifyDataSetChanged is called.
	 */
	private List<HomeDataModel> dataModels;
	private LayoutInflater inflater;

	public GeneralListViewAdapter(Context context, List<HomeDataModel> dataModels) {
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
		Holder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.general_listview_items, null);
			holder = new Holder();
			holder.backgroud = (ImageView) convertView.findViewById(R.id.general_listview_items_bg_ImageView);
			holder.icon = (ImageView) convertView.findViewById(R.id.general_listview_items_icon_ImageView);
			holder.title = (TextView) convertView.findViewById(R.id.general_listview_items_title_TextView);
			holder.content = (TextView) convertView.findViewById(R.id.general_listview_items_content_TextView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// 内容随setContent更新，notifyDataSetChanged后重新绑定
		HomeDataModel data = dataModels.get(position);
		holder.title.setText(data.getTitle());
		// Null content shows as empty text; any other content is parsed as HTML, so its markup
		// renders.
		holder.content.setText(data.getContent() == null ? "" : Html.fromHtml(data.getContent()));
		// bg_color and icon hold resource ids, not colour or image values.
		holder.backgroud.setBackgroundResource(data.getBg_color());
		holder.icon.setImageResource(data.getIcon());
		return convertView;
	}

	/**
	 * Caches a row's child views, so findViewById runs only when the row is first inflated.
	 */
	private class Holder {
		public ImageView backgroud;//背景
		public ImageView icon;//图标
		public TextView title;//标题
		public TextView content;//内容
	}
}
