/*
 * Base activity for the launch chain. toNextActivity looks up the next activity's class name by
 * key, first in the plugin parameters registered under PermissMain's class name in
 * PluyInterface.pluyMap, then in Util.channelConfigMap. It then starts that activity and finishes
 * the current one. The class also exposes the channel and game ids from the same plugin. Its asset
 * reader returns a text file's contents, optionally filtering or rewriting each line through a
 * callback.
 */
package com.calberen.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;

import com.ky.com.usdk.pluy.PluyInterface;
import com.ky.com.usdk.tool.Util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class BaseActivyt extends Activity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
	}
	

	public void toNextActivity(String activityClassKey){
		// pluyMap must already hold an entry for PermissMain, because this lookup runs before the
		// try block.
		PluyInterface pluyInterface=PluyInterface.pluyMap.get(PermissMain.class.getName());
		String nextActivity=pluyInterface.getParam(activityClassKey);

		try {
			if(nextActivity==null){
				nextActivity=Util.channelConfigMap.get(activityClassKey);
			}
			// Any failure from here on, such as a class name that is still null or not found, is
			// caught and printed, and the current activity stays open.
			Class mainClass = Class.forName(nextActivity);
			Intent intent = new Intent(this,mainClass);
			startActivity(intent);
			this.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	 /** 渠道ID **/
    public String getChannelId(Context context) {
    	PluyInterface pluyInterface=PluyInterface.pluyMap.get(PermissMain.class.getName());
        return pluyInterface.getChannel_id();
    }

    /** 游戏ID **/
    public String getGameId(Context context) {
    	PluyInterface pluyInterface=PluyInterface.pluyMap.get(PermissMain.class.getName());
        return pluyInterface.getGame_id();
    }

	public static String getAssetsTxt(Context mContext,String fileName,lineCallback callback){
		BufferedReader reader = null;
		try {
            AssetManager am = mContext.getAssets();
            InputStream is = am.open(fileName);
            reader = new BufferedReader(new InputStreamReader(is,"utf-8"));
            StringBuffer sb = new StringBuffer();
            String line = "";
            while ((line = reader.readLine()) != null) {
            	// With a callback, each line is replaced by the callback's return value with no
            	// line break added, and dropped when it returns null. Without a callback, every
            	// line is kept and ended with \r\n.
            	if(callback!=null){
            		String _line=callback.callback(line);
            		if(_line!=null)
            		sb.append(_line);
            	}else{
            		sb.append(line + "\r\n");
            	}
            	
            	
            }
            reader.close();
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
		// Reached only after an IOException, so callers get an empty string when the asset is
		// missing or unreadable.
		return "";
		
	}

	
	interface lineCallback{
		public String callback(String line);
	}
}
