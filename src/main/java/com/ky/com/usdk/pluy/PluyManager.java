/*
 * Finds plugin configs among the app's assets under usdk. It builds a BasePluy for each file whose
 * name ends in pluy-in.json and links them into a chain that starts at defaultPlug, in the order
 * the asset listing returns. The static run methods then walk that chain, sending one call by name
 * to every plugin's main, activity or application class. loadPluy must run before the run methods
 * or initPluy, because until then the chain and list are empty and the calls do nothing.
 */
package com.ky.com.usdk.pluy;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;

import com.ky.com.usdk.tool.Logger;
import com.ky.com.usdk.tool.Util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class PluyManager {
    /**
     * Head of the nextPlug chain; once set, it also marks that loading has already produced a
     * plugin.
     */
    static BasePluy defaultPlug = null;
    /**
     * Holds the same plugins as the chain, in the same order; initPluy iterates over this list
     * instead of the chain.
     */
    static List<BasePluy> pluyList = new ArrayList<>();

    public static  HashMap<String,Method> pluyMap = new HashMap<>();
    Activity activity;

    /**
     * Only reports configs that lack mainclass or version and rejects nothing; BasePluy.pareJson
     * repeats the check when loading. A file that isn't valid JSON throws, and the catch ends the
     * whole scan.
     */
    public static void checkPluyConfig(Application application){
        try {
            String[] files = application.getAssets().list("usdk/");
            // When the listing with the trailing slash yields nothing, the name without it is
            // tried.
            if (files.length == 0) {
                files = application.getAssets().list("usdk");
            }

            for (String item : files) {
                if (item.endsWith("pluy-in.json")) {
                    String strJson = getPlugConfig(application,"usdk/"+item);
                    JSONObject jsonObject = new JSONObject(strJson);
                    String[] mustKey = new  String[]{"mainclass","version"};
                    for(String key : mustKey ){
                        if(!jsonObject.has(key)){
                            System.out.println("load plug fail : no must key "+key);
                        }
                    }
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Loading runs only while defaultPlug is null, so a second call after any plugin has loaded
     * does nothing, while a later call after a run that loaded none scans again.
     */
    public static void loadPluy(Application application){
        checkPluyConfig(application);
        if(defaultPlug == null){
            try {
                String[] files = application.getAssets().list("usdk/");
                if (files.length == 0) {
                    files = application.getAssets().list("usdk");
                }
                BasePluy preplug = null;
                for( String item : files){
                    if(item.endsWith("pluy-in.json")){
                        String strJson = getPlugConfig(application,"usdk/"+item);
                        BasePluy plug =  BasePluy.pareJson(strJson);

                        if( plug != null){
                            pluyList.add(plug);
                            // Each loaded plugin is linked after the previous one; failed configs
                            // never become preplug, so the chain skips them without gaps.
                            if(preplug != null ){
                                preplug.nextPlug = plug;
                            }
                            preplug = plug;
                            if(defaultPlug == null) defaultPlug = plug;
                            Logger.msg("load plug success: "+plug.toString());
                        }else {
                            Logger.msg("load plug fail: usdk/"+item);
                            Logger.msg("load plug fail: "+strJson);
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the same params array to every plugin in chain order, and a plugin without an activity
     * class skips the call.
     */
    public static void runActivityMethod(String methodName,Object ...params){
        BasePluy plug = defaultPlug;
        while (plug != null){
            plug.runActivityMethod(methodName,params);
            plug = plug.nextPlug;
        }
    }

    public static void runAppcationMethod(String methodName,Object ...params){
        BasePluy plug = defaultPlug;
        while (plug != null){
            plug.runApplicationMetod(methodName,params);
            plug = plug.nextPlug;
        }
    }

    /**
     * For initBefore, the passed params are ignored, and each plugin gets game_id and channel_id
     * from Util.channelConfigMap. For any other name, every plugin is called and the last non-null
     * result wins; e.g. if the first plugin returns "a" and the second returns null, "a" is
     * returned.
     */
    public static Object runMethod(String methodName,Object ...params){
        BasePluy plug = defaultPlug;
        Object retobj = null;
        if(methodName.equals("initBefore")){
            while (plug != null){
                String gameid = Util.channelConfigMap.get("game_id");
                String channelid = Util.channelConfigMap.get("channel_id");
                plug.initBefore(gameid,channelid);
                plug = plug.nextPlug;
            }
        }else {
            while (plug != null){
                Object tempObject  =  plug.runMetod(methodName,params);
                if(tempObject != null ){
                    retobj = tempObject;
                }
                plug = plug.nextPlug;
            }
        }
        return retobj;
    }

    /**
     * Reads an asset as UTF-8, drops lines whose trimmed text begins with ";;" or "#", and joins
     * the remaining lines with CRLF. On an I/O error, the text collected so far is discarded and
     * the initial content value is returned.
     */
    private static String getPlugConfig(Context context,String name){
        AssetManager am = context.getAssets();
        InputStream inputStream;
        String content = "";
        BufferedReader mReader = null;
        try {
            inputStream = am.open(name);
            mReader = new BufferedReader(new InputStreamReader(inputStream,"utf-8"));
            String tempStr = null;
            StringBuffer sbf = new StringBuffer();
            while( (tempStr=mReader.readLine()) != null){
                // skip comment lines
                if(tempStr.trim().startsWith(";;") || tempStr.trim().startsWith("#")) continue;
                sbf.append(tempStr+"\r\n");
            }
            // The finally block closes the reader as well, which covers the path where reading
            // throws before this line.
            mReader.close();
            content = sbf.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            if(mReader != null){
                try {
                    mReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return content;
    }


    /**
     * Calls each plugin's init with the test flag and the config JSON, in load order; runMethod
     * skips any plugin whose main class has no init method.
     */
    public static  void   initPluy(boolean istest , JSONObject client_channel_game){
        for(BasePluy plug : pluyList){
            System.out.println("initPluy  class:"+plug.mainClass+" methodName:init" );
            plug.runMetod("init",istest,client_channel_game);
        }
    }

}
