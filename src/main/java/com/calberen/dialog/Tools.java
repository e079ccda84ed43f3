/*
 * Static helpers for the privacy and permission screens: the app's display label, and the
 * permission list read from the usdk/permission.txt asset.
 */
package com.calberen.dialog;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class Tools {

	/**
	 * Falls back to the "本APP" label when the package info or the label resource cannot be found.
	 */
	public static String getAppName(Context context) {
		PackageManager pm = context.getPackageManager();
		String appName = "本APP";
		try{
		PackageInfo pi = pm.getPackageInfo(context.getPackageName(),0);
		// labelRes is 0 when the label is not a resource. In that case getString throws
		// Resources.NotFoundException, and the default label is kept.
		int labelRes = pi.applicationInfo.labelRes;
		appName = context.getResources().getString(labelRes);
		}catch (PackageManager.NameNotFoundException | Resources.NotFoundException e) {
			e.printStackTrace();
		}
	    return appName;
	}

	
	public static String[] getPermissionList(Context activity) {
		BufferedReader reader = null;
		try {
			ArrayList<String> permissionList = new ArrayList<String>();
			InputStream permissionStream = activity.getAssets().open("usdk/permission.txt");
			reader = new BufferedReader(new InputStreamReader(permissionStream, "utf-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				// Lines whose trimmed text starts with # are skipped. All other lines, blank ones
				// included, are kept untrimmed. For example, the lines #camera and
				// android.permission.CAMERA yield a one-element array.
				if (!line.trim().startsWith("#")) {
					permissionList.add(line);
				}
			}
			reader.close();
			permissionStream.close();
			String[] temp = new String[permissionList.size()];
			int i = 0;
			for (String s : permissionList) {
				temp[i] = s;
				i++;
			}
			return temp;
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Returned when the asset cannot be opened or read. MainPermissionActivity catches the
		// exception that follows and moves on.
		return null;
	}
}
