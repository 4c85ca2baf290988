/*
 * Renders each HomeDataModel of the list it is given as one grid tile, keeping the caller's list
 * by reference so changes made to it appear after notifyDataSetChanged. Every getView call
 * inflates a new tile from a left or a right layout picked at random, then fills in the title, the
 * HTML content, the icon and a background selector, or leaves the tile blank when the model or its
 * title is null.
 */
package com.cmcc.metro.view.home.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.view.SelecterUtil;
import com.cmcc.metro.R;
import com.cmcc.metro.domain.HomeDataModel;

import java.util.List;
import java.util.Random;

/**
 * @description:<首页表格适配器>
 */
public class GridViewAdapter extends BaseAdapter {
    private List<HomeDataModel> lstDate;

    private Context context;

    public GridViewAdapter(Context mContext, List<HomeDataModel> list) {
        context = mContext;
        lstDate = list;
    }

    @Override
    public int getCount() {
        return lstDate.size();
    }

    @Override
    public Object getItem(int i) {
        return lstDate.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The item id is just the position.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The recycled view passed in is never reused; a new layout is inflated each time.
        Holder holder = new Holder();
        // A coin flip on each call, so the same position can switch between the left and right
        // layouts from one redraw to the next.
        if (new Random().nextInt(2) == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.main_home_items_left, null);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.main_home_items_right, null);
        }
        holder.title = (TextView) view.findViewById(R.id.main_home_items_title_TextView);
        holder.content = (TextView) view.findViewById(R.id.main_home_items_content_TextView);
        holder.icon = (ImageView) view.findViewById(R.id.main_home_items_icon_ImageView);
        view.setTag(holder);
        // 网格模型为空或没有标题时显示为空白项
        HomeDataModel hd = lstDate.get(i);
        // In the blank case the content text keeps whatever the layout holds.
        if (hd == null || hd.getTitle() == null) {
            holder.title.setText("");
            holder.icon.setImageBitmap(null);
            view.setBackgroundDrawable(null);
        } else {
            holder.title.setText(hd.getTitle());
            // The content is parsed as HTML, so markup such as the text built by HomeView is
            // rendered instead of shown literally.
            holder.content.setText(Html.fromHtml(hd.getContent()));
            holder.icon.setImageResource(hd.getIcon());
            // bg_color is the normal colour and confirm_button_selected the colour when selected.
            view.setBackgroundDrawable(SelecterUtil.setSelector(context, hd.getBg_color(), R.color.confirm_button_selected, -1, -1));
        }
        return view;
    }

    private class Holder {
        public TextView title;
        public TextView content;
        public ImageView icon;
    }
}
