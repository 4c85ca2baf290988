/*
 * Reads and writes java.util.Properties files in two ways. getProperties, getProperty and
 * setProperties address a file by name in the app's private storage through Context, while
 * loadProperties, saveProperties and loadProperty open filePath directly. On failure getProperties
 * returns empty Properties, loadProperties returns null, and loadProperty turns that null into a
 * null result.
 */
package com.android.file;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Properties;

public class PropertiesUtil
{
	private static final String LOG_TAG = "Client - PropertiesUtil";

	public static Properties getProperties(Context context, String file)
	{
		Properties props = new Properties();
		try
		{
			InputStream fis = context.openFileInput(file);
			props.load(fis);
			fis.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			Log.e(LOG_TAG, file + " IO Exception", e);
		}
		// On an IO error this is still an empty, non-null Properties, so getProperty then yields
		// null.
		return props;
	}

	public static String getProperty(Context context, String file, String key)
	{
		return getProperties(context, file).getProperty(key);
	}

	/**
	 * Does read-modify-write: it loads the existing entries, sets key, and rewrites the whole
	 * file. It returns true only after store and close succeed.
	 */
	public static boolean setProperties(Context context, String file, String key, String valued)
	{
		boolean bol = false;
		Properties props = new Properties();
		try
		{
			try
			{
				InputStream fis = context.openFileInput(file);
				props.load(fis);
				fis.close();
			}
			catch (FileNotFoundException e)
			{
				// 文件不存在时由下面的openFileOutput创建
			}
			// Opening for output with MODE_PRIVATE truncates the file, so the load above must come
			// first or the existing entries would be lost.
			OutputStream fos = context.openFileOutput(file, Context.MODE_PRIVATE);
			Enumeration<?> names = props.propertyNames();
			if (names.hasMoreElements())
			{
				while (names.hasMoreElements())
				{
					String s = (String) names.nextElement();
					if (!s.equals(key))
					{
						props.setProperty(s, props.getProperty(s));
					}
				}
			}
			// A null key or valued makes Properties throw NullPointerException, which propagates
			// out of this method.
			props.setProperty(key, valued);
			props.store(fos, null);
			fos.close();
			String value = props.getProperty(key);
			System.out.println(key + " --- " + value);
			bol = true;
		}
		catch (FileNotFoundException e)
		{
			Log.e(LOG_TAG, file + " Not Found Exception", e);
		}
		catch (IOException e)
		{
			Log.e(LOG_TAG, file + " IO Exception", e);
		}
		return bol;
	}



	public static Properties loadProperties(Context context, String filePath) {
		Properties properties = new Properties();
		try {
			FileInputStream inputStream = new FileInputStream(filePath);
			properties.load(inputStream);
			inputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including a missing file, yields null rather than empty Properties, so
			// callers must check for it as loadProperty does.
			properties = null;
		}
		return properties;
	}

	public static boolean saveProperties(Context context, String filePath, Properties properties) {
		boolean sucess = false;
		try {
			File file = new File(filePath);
			if (!file.exists()) {
				file.createNewFile();
				System.out.println("--------配置文件不存在-------");
			}
			FileOutputStream fos = new FileOutputStream(file);
			// store writes a comment line for the empty string and a timestamp line before the
			// entries, and it replaces the whole file.
			properties.store(fos, "");
			fos.close();
			sucess = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sucess;
	}

	public static String loadProperty(Context context, String filePath, String id)
	{
		Properties prop = loadProperties(context, filePath);
		if (prop == null)
		{
			return null;
		}
		// Returns null when id is absent.
		return (String) prop.get(id);
	}
}
