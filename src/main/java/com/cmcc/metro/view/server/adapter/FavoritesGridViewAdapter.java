/*
 * Shows a list of SetmealNumberData items as grid cells, each with the number, the brand and the
 * price. The favourite icon is hidden in every cell. Tapping the other icon copies that item's
 * number, type label, opening price, address text and total price into static fields of
 * ServerAdvanceSaveData. It then starts ServerFirstPage with AdvanceSelectMain as the "value"
 * extra. The adapter keeps the list passed to its constructor rather than a copy.
 */
package com.cmcc.metro.view.server.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.metro.R;
import com.cmcc.metro.domain.business.BusinessData;
import com.cmcc.metro.domain.server.SetmealNumberData;
import com.cmcc.metro.view.server.ServerFirstPage;
import com.cmcc.metro.view.server.advance.AdvanceSelectMain;
import com.cmcc.metro.view.server.advance.data.ServerAdvanceSaveData;

import java.util.ArrayList;
import java.util.List;

/**
 * 延伸服务-选号服务-收藏号码(选定)
 */
public class FavoritesGridViewAdapter extends BaseAdapter {
	/**
	 * This empty list is always replaced by the constructor's argument.
	 */
	private List<SetmealNumberData> list = new ArrayList<SetmealNumberData>();
	private Context context;
	/**
	 * Set on every getView call, so it holds the item bound last. The click handler ignores it and
	 * looks items up by the tag position instead.
	 */
	private SetmealNumberData data;

	public FavoritesGridViewAdapter(Context context, List<SetmealNumberData> list) {
		this.context = context;
		this.list = list;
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
		View view = null;
		LayoutInflater in = LayoutInflater.from(context);

		if (null == convertView) {
			// A new cell is inflated only when there is no recycled view. A reused cell has all
			// its fields overwritten below.
			view = in.inflate(R.layout.server_advance_select_phonenunber_griditem, null);
		} else {
			view = convertView;
		}

		data = list.get(position);

		// No holder is cached, so these lookups run on every bind.
		TextView number = (TextView) view.findViewById(R.id.business_account_select_phonenumber_item_number);
		TextView brand = (TextView) view.findViewById(R.id.business_account_select_phonenumber_item_brand);
		TextView moneyText = (TextView) view.findViewById(R.id.business_account_select_phonenumber_item_textcontext);
		ImageView imageviewshoucan = (ImageView) view.findViewById(R.id.business_account_select_phonenumber_item_imageshoucan);
		ImageView imageviewsetmeal = (ImageView) view.findViewById(R.id.business_account_select_phonenumber_item_imagesetmeal);

		number.setText(data.getNumber());
		brand.setText(data.getBrand());
		// The price string is parsed to a double before display, so "50" shows as "50.0元". A
		// non-numeric price throws NumberFormatException.
		moneyText.setText(Double.valueOf(data.getMonery()) + "元");

		RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.business_account_select_phonenumber_item_RelativeLayout);
		// The background cycles with the position modulo brandBgcolors.length. With a length of 4,
		// position 5 uses index 1.
		relativeLayout.setBackgroundResource((BusinessData.bg_colors[position % BusinessData.brandBgcolors.length]));
		imageviewshoucan.setVisibility(View.GONE);

		// The position is kept in the tag and re-set on every bind. A recycled cell's click
		// therefore reads the position it currently shows.
		imageviewsetmeal.setTag(position);
		imageviewsetmeal.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int position = Integer.parseInt(v.getTag().toString());
				ServerAdvanceSaveData.phoneNum = list.get(position).getNumber();
				// Type codes "1", "2" and "3" each map to a label. Any other code leaves phoneType
				// at its previous value, and a null code throws.
				if (list.get(position).getTypenumber().equals("1")) {
					ServerAdvanceSaveData.phoneType = "普通号码";
				} else if(list.get(position).getTypenumber().equals("2")){
					ServerAdvanceSaveData.phoneType = "抢号";
				} else if(list.get(position).getTypenumber().equals("3")){
					ServerAdvanceSaveData.phoneType = "情侣号码";
				}
				// The price is normalised through Double, so "50" is stored as "50.0".
				ServerAdvanceSaveData.openMoney = String.valueOf(Double.valueOf(list.get(position).getMonery()));

				ServerAdvanceSaveData.phoneAddress = list.get(position).getText();
				
				Intent intent = new Intent();
				intent.setClass(context.getApplicationContext(), ServerFirstPage.class);
				// AdvanceSelectMain's Class object goes in as a Serializable extra under the key
				// "value".
				intent.putExtra("value", AdvanceSelectMain.class);
				// This flag lets startActivity succeed when the adapter's context is not an
				// Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				
				// All ServerAdvanceSaveData fields are assigned before the activity is started.
				ServerAdvanceSaveData.moneyTotal = list.get(position).getEndmoney();
				context.startActivity(intent);
			}
		});

		return view;
	}
}
