/*
 * Shows the saved favorite numbers in a grid and lets the user delete one by long-press.
 * initCenterView reads every row returned by DataBase.query into SetmealNumberData items, taking
 * columns 0 to 5 by index, and hands that list to FavoritesGridViewAdapter. Confirming the delete
 * dialog removes the row from the database by phone number. It then removes the item at the
 * pressed position from list and refreshes the grid.
 */
package com.cmcc.metro.view.server.advance;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.metro.R;
import com.cmcc.metro.domain.server.SetmealNumberData;
import com.cmcc.metro.utils.database.DataBase;
import com.cmcc.metro.view.groups.MainView;
import com.cmcc.metro.view.server.adapter.FavoritesGridViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class ServerAdvanceFavorites extends MainView {
	/**
	 * 收藏页面
	 */
	private GridView server_advance_favorites_Gridview;
	private FavoritesGridViewAdapter adapter;
	private List<SetmealNumberData> list ;
	@Override
	protected void initTitle(TextView textView, TextView textView2) {
		super.initTitle(textView, textView2);
		textView2.setText("选号入网");
	}

	@Override
	protected void initCenterView(LayoutInflater inflater, GeneralView view) {
		super.initCenterView(inflater, view);
		View flavorListView = inflater.inflate(
				R.layout.server_advance_favorites, null);
		DataBase dataBase = new DataBase(getApplicationContext());
		dataBase.open();
		Cursor cursor = dataBase.query();
		cursor.move(0);
		dataBase.close();
		list = new ArrayList<SetmealNumberData>(); 
		// Columns are read by index, so the column order returned by query must stay number,
		// brand, monthly fee, total, text, type.
		while (cursor.moveToNext()) {
			SetmealNumberData number = new SetmealNumberData();
			number.setNumber(cursor.getString(0));
			number.setBrand(cursor.getString(1));
			number.setMonery(cursor.getString(2));
			number.setEndmoney(cursor.getString(3));
			number.setText(cursor.getString(4));
			number.setTypenumber(cursor.getString(5));
			list.add(number);
		}
		cursor.close();
		server_advance_favorites_Gridview = (GridView) flavorListView
				.findViewById(R.id.server_advance_favorites_Gridview);
		adapter = new FavoritesGridViewAdapter(this, list);
		server_advance_favorites_Gridview.setAdapter(adapter);
		server_advance_favorites_Gridview.setOnItemLongClickListener(onItemLongClickListener);
		view.RefreshView(true, flavorListView);
	}
	/**
	 * Long-press asks for confirmation; only the positive button changes anything.
	 */
	AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
			AlertDialog.Builder builder = new AlertDialog.Builder(ServerAdvanceFavorites.this);
			builder.setMessage("您确认删除当前收藏的号码么?")
					.setTitle("友情提示")
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							// The item is looked up when the user confirms, using the position
							// captured at the long-press.
							SetmealNumberData number = (SetmealNumberData) server_advance_favorites_Gridview.getAdapter().getItem(position);
							String phoneNumber = number.getNumber();
							DataBase dataBase = new DataBase(getApplicationContext());
							dataBase.open();
							dataBase.delete(phoneNumber);
							dataBase.close();
							// Removing from list at the same position keeps the grid in step with
							// the deleted database row once the adapter is notified.
							list.remove(position);
							adapter.notifyDataSetChanged();
							Toast.makeText(ServerAdvanceFavorites.this,"您已删除成功", Toast.LENGTH_LONG).show();
						}
			});
			builder.create().show();
			// Returning true marks the long-press as consumed.
			return true;
		}
	};
}
