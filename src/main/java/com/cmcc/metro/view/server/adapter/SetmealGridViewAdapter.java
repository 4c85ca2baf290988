/*
 * Shows SetmealNumberData items in the same grid cell layout as the favourites grid, with two
 * active icons per cell. The favourite icon saves the item's fields through DataBase.addInfo and
 * toasts the string that call returns. The other icon copies the number, type label, opening price
 * and total price into static ServerAdvanceSaveData fields, then starts ServerFirstPage with
 * AdvanceSelectMain as the "value" extra. Both handlers find their item through the position kept
 * in the icon's tag.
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
import android.widget.Toast;

import com.cmcc.metro.R;
import com.cmcc.metro.domain.business.BusinessData;
import com.cmcc.metro.domain.server.SetmealNumberData;
import com.cmcc.metro.utils.database.DataBase;
import com.cmcc.metro.view.server.ServerFirstPage;
import com.cmcc.metro.view.server.advance.AdvanceSelectMain;
import com.cmcc.metro.view.server.advance.data.ServerAdvanceSaveData;

import java.util.ArrayList;
import java.util.List;

public class SetmealGridViewAdapter extends BaseAdapter {
	/**
	 * The constructor always replaces this list with the caller's list, which is kept rather than
	 * copied.
	 */
	private List<SetmealNumberData> list = new ArrayList<SetmealNumberData>();
	private Context context;
	/**
	 * Reassigned on every bind. Neither click handler reads it.
	 */
	private SetmealNumberData data;

	public SetmealGridViewAdapter(Context context, List<SetmealNumberData> list) {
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

		// A recycled cell is reused, and every field and both tags are set again below.
		if (null == convertView) {
			view = in.inflate(R.layout.server_advance_select_phonenunber_griditem, null);
		} else {
			view = convertView;
		}

		data = list.get(position);

		TextView number = (TextView) view.findViewById(R.id.business_account_select_phonenumber_item_number);
		TextView brand = (TextView) view.findViewById(R.id.business_account_select_phonenumber_item_brand);
		TextView moneyText = (TextView) view.findViewById(R.id.business_account_select_phonenumber_item_textcontext);
		
		ImageView imageviewshoucan = (ImageView) view.findViewById(R.id.business_account_select_phonenumber_item_imageshoucan);
		ImageView imageviewsetmeal = (ImageView) view.findViewById(R.id.business_account_select_phonenumber_item_imagesetmeal);

		number.setText(data.getNumber());
		brand.setText(data.getBrand());
		// The price is parsed to a double before display, so "50" shows as "50.0元". A non-numeric
		// price throws NumberFormatException.
		moneyText.setText(Double.valueOf(data.getMonery()) + "元");

		RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.business_account_select_phonenumber_item_RelativeLayout);
		// The background index is the position modulo brandBgcolors.length. With a length of 4,
		// position 6 uses index 2.
		relativeLayout.setBackgroundResource((BusinessData.bg_colors[position % BusinessData.brandBgcolors.length]));

		// The position is re-tagged on every bind so that a recycled cell saves the item it
		// currently shows.
		imageviewshoucan.setTag(position);
		imageviewshoucan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int position = Integer.parseInt(v.getTag().toString());
				SetmealNumberData sData = list.get(position);
				String phoneNumber = sData.getNumber();
				String phoneBrand = sData.getBrand();
				String phoneOpenMoney = sData.getMonery();
				String phoneAllMoney = sData.getEndmoney();
				// The address comes from the static ServerAdvanceSaveData field, which holds
				// whatever an earlier selection stored, not a value from this item.
				String phoneAddress = ServerAdvanceSaveData.phoneAddress;
				// The raw type code is saved, not the label that the selection handler builds.
				String phoneType = sData.getTypenumber();
				
				// A connection is opened and closed for each tap. addInfo runs only between open
				// and close.
				DataBase database =  new DataBase(context.getApplicationContext());
				database.open();
				String text = database.addInfo(phoneNumber, phoneBrand, phoneOpenMoney, phoneAllMoney, phoneAddress,phoneType);
				database.close();
				Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
			}
		});

		imageviewsetmeal.setTag(position);
		imageviewsetmeal.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int position = Integer.parseInt(v.getTag().toString());
				ServerAdvanceSaveData.phoneNum = list.get(position).getNumber();

				// Codes "1", "2" and "3" map to labels. Any other code keeps the earlier
				// phoneType, and a null code throws.
				if (list.get(position).getTypenumber().equals("1")) {
					ServerAdvanceSaveData.phoneType = "普通号码";
				} else if(list.get(position).getTypenumber().equals("2")){
					ServerAdvanceSaveData.phoneType = "抢号";
				} else if(list.get(position).getTypenumber().equals("3")){
					ServerAdvanceSaveData.phoneType = "情侣号码";
				}
				// The price is stored normalised through Double, so "50" becomes "50.0".
				ServerAdvanceSaveData.openMoney = String.valueOf(Double.valueOf(list.get(position).getMonery()));

				Intent intent = new Intent();
				intent.setClass(context.getApplicationContext(), ServerFirstPage.class);
				intent.putExtra("value", AdvanceSelectMain.class);
				// This flag lets startActivity succeed when the adapter's context is not an
				// Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				
				// This handler never sets phoneAddress, so it keeps its earlier value. All fields
				// are assigned before the activity starts.
				ServerAdvanceSaveData.moneyTotal = list.get(position).getEndmoney();
				context.startActivity(intent);
			}
		});

		return view;
	}
}
