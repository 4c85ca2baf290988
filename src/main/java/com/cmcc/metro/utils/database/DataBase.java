/*
 * Keeps at most ten favourited phone numbers in the SQLite table phoneTable of phoneInfo.db, each
 * row holding the number and five text details. open() must run before addInfo, query, delete or
 * close, since only it creates the helper those methods use. addInfo refuses duplicate numbers and
 * a full list, and reports each outcome as a message string.
 */
package com.cmcc.metro.utils.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBase {
	
	private static final String DB_NAME = "phoneInfo.db";// 数据库名称
	
	/**
	 * The table has no key or unique constraint, so a number stays unique only because addInfo
	 * checks for it first.
	 */
	private static final String CREATE_TBL_PHONETABLE = "create table if not exists phoneTable(phoneNumber text,phoneBrand text,phoneOpenMoney" +
			" text,phoneAllMoney text,phoneAddress text,phoneType text)";// 建表语句
	
	private static final int DB_VERSION = 1;// 版本号
	
	private Context mContext = null;
	
	private SQLiteDatabase db = null;
	
	private DatabaseHelper mDatabaseHelper = null;
	
	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(CREATE_TBL_PHONETABLE);
			System.out.println("---onCreate建表---");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// onCreate is rerun after the drop, and its create-if-not-exists statement leaves an
			// existing phoneTable and its rows in place.
			db.execSQL("DROP TABLE IF EXISTS notes");
			onCreate(db);
		}
	}

	public DataBase() {

	}

	// 构造函数
	public DataBase(Context context) {
		this.mContext = context;
	}

	// 打开数据库
	public void open() throws SQLException {
		// Each call makes a new helper, and getWritableDatabase creates the table through onCreate
		// on first use.
		mDatabaseHelper = new DatabaseHelper(mContext);
		db = mDatabaseHelper.getWritableDatabase();
		System.out.println("---open()---");
	}

	// 关闭数据库
	public void close() {
		mDatabaseHelper.close();
	}

	// 添加收藏夹
		public String addInfo(String phoneNumber,String phoneBrand,String phoneOpenMoney,String phoneAllMoney,String phoneAddress,String phoneType) throws SQLException {
			// The duplicate check runs before the size check, so re-adding a saved number to a
			// full list returns the already-saved message.
			db = mDatabaseHelper.getReadableDatabase();
			// 重复号码
			// String.valueOf turns a null argument into the text "null", so a null number is
			// matched and stored as that text.
			Cursor c = db.rawQuery("select count(*) from phoneTable where phoneNumber = ?", new String[]{String.valueOf(phoneNumber)});
			c.moveToFirst();
			if (0 == c.getInt(0)) {
				System.out.println("是否重复号码" + c.getInt(0));
				c.close();
				// 共几条记录
				Cursor c_allcount = db.rawQuery("select count(*) from phoneTable", null);
				c_allcount.moveToFirst();
				System.out.println("共几条记录" + c_allcount.getInt(0));
				// With 9 rows a new number is added and the list reaches 10; the next new number
				// is refused.
				if (10 <= c_allcount.getInt(0)) {
					c_allcount.close();
					return "您已经收藏10条记录";
				} else {
					c_allcount.close();
					db = mDatabaseHelper.getWritableDatabase();
					// Values go in the table's column order, each passed through String.valueOf as
					// in the lookup above.
					db.execSQL("insert into phoneTable values(?,?,?,?,?,?)", new Object[]{String.valueOf(phoneNumber), String.valueOf(phoneBrand),
							String.valueOf(phoneOpenMoney), String.valueOf(phoneAllMoney),
							String.valueOf(phoneAddress), String.valueOf(phoneType)});
					return "添加收藏夹成功";
				}
			} else {
				c.close();
				return "您已收藏过当前号码";
			}
		}

	// 查询收藏夹
	public Cursor query() throws SQLException {
		db = mDatabaseHelper.getReadableDatabase();
		// The caller owns the returned cursor and must close it.
		return db.rawQuery("select * from phoneTable", null);
	}

	// 删除指定收藏夹
	public void delete(String phoneNumber) throws SQLException{
		db = mDatabaseHelper.getWritableDatabase();
		String table = "phoneTable";
		String whereClause = "phoneNumber=?";
		String[] whereArgs=new String[]{phoneNumber};
		// Only rows whose number matches exactly are removed; an unknown number removes nothing.
		db.delete(table, whereClause, whereArgs);
		
	}
}
