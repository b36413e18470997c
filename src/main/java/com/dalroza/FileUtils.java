/*
 * Reads a text asset as UTF-8 and returns its content, or returns null after printing the stack
 * trace if opening or reading fails.
 */
package com.dalroza;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtils
{
	public static String readJsonFromAssets(Context ctx, String filename)
	{
		try
		{
			InputStream is = ctx.getAssets().open(filename);
			BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			StringBuilder sb = new StringBuilder();
			String line;
			while ((line = br.readLine()) != null)
				sb.append(line);
			br.close();
			is.close();
			return sb.toString();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
}
