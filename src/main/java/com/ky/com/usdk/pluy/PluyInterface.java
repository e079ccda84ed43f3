/*
 * Base class for channel plugins. It holds the plugin's config map, the game and channel
 * identifiers and the init results, and it offers empty hooks for SDK events that subclasses may
 * override. loadConfig stores the config and, when the config names them, creates the plugin's
 * PluyActivity and application listener and registers them with PluyActivityManager and
 * UsdkApplicationManager. UsdkInitBefore and UsdkInitSuccess store values that the getters and
 * subclasses read later, and callAgentPay records each order under a derived key.
 */
package com.ky.com.usdk.pluy;

import android.app.Activity;
import android.app.Application;

import com.ky.com.usdk.model.UsdkApplctionListener;
import com.ky.com.usdk.model.UsdkApplicationManager;
import com.ky.com.usdk.tool.Logger;
import com.ky.com.usdk.tool.SDKTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class PluyInterface {

    /**
     * Static registries shared by all plugin subclasses; nothing in this class adds entries to
     * them.
     */
    public static Map<String,PluyInterface>  pluyMap = new HashMap<>();
    public static List<PluyInterface> pluyList = new ArrayList<>();
    /**
     * Created from activity_class in loadConfig or assigned through setPluyActivity; either way it
     * is also appended to PluyActivityManager's list.
     */
    public PluyActivity pluyActivity = null;
    /**
     * 渠道的相关配置参数
     * */
    protected Map<String,String>  paramsMap = new HashMap<>();
    /**  外部参数*/
    protected Activity activity = null;
    protected String game_id;
    protected String channel_id;
    protected boolean isTest;
    protected JSONObject service_other_params;
    protected JSONObject urls;

    /**
     * Holds the orders passed to callAgentPay, keyed by getOrderKey; a second order with the same
     * order_id replaces the first.
     */
    protected Map<String,JSONObject>  orderMap = new HashMap<>();

    public void loadConfig(Map<String,String> configParams){
        // Keeps the caller's map itself rather than a copy, so later changes to that map show up
        // in getParam, getVersion and getPluyName.
        paramsMap = configParams;

        /**
         *  本插件初始化的时候需要创建插件对应的PluyActivity 子类
         *
         * */
        if(configParams.containsKey("activity_class")){
            try{
                // A key mapped to null throws here, and the catch swallows the exception, leaving
                // pluyActivity unset.
                String classStr = configParams.get("activity_class").trim();
                if(!classStr.isEmpty()){
                    Class<?> clazz = Class.forName(classStr);
                    // The class needs a public no-argument constructor and must extend
                    // PluyActivity; otherwise the creation or the cast throws and the exception is
                    // only printed.
                    pluyActivity = (PluyActivity)clazz.newInstance();
                    PluyActivityManager.pluyList.add(pluyActivity);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        /**
         *  本插件需要的自定义的application 初始化的时候需要创建插件对应的
         *  UsdkApplctionListener子类
         * */
        if(configParams.containsKey("application_class")){

            String application_class = configParams.get("application_class");
            if(application_class != null){
                try {
                    if(!application_class.trim().isEmpty()){
                        Class<UsdkApplctionListener> clazz = (Class<UsdkApplctionListener>) Class.forName(application_class.trim());
                        UsdkApplctionListener applicationListener = clazz.newInstance();
                        // The listener gets whatever application UsdkApplicationManager holds at
                        // the moment loadConfig runs.
                        applicationListener.setApplication(UsdkApplicationManager.application);
                        UsdkApplicationManager.listeners.add(applicationListener);
                        Logger.msg("createApplicationListener : "+application_class);
                    }
                }catch (Exception error){
                    System.out.println("createApplicationListener error : "+application_class);
                    error.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads the plugin's own properties asset and loads it as its config.
     */
    public void loadPluyParams(Application application, String assetPath){
        loadConfig(SDKTools.getAssetPropConfig(application, assetPath));
    }

    /**
     * 设置插件的Activity
     * */
    public void setPluyActivity(PluyActivity pluyActivity){
        this.pluyActivity = pluyActivity;
        // Appends without checking for duplicates, so a plugin that also names an activity_class
        // can end up with two activities in the list.
        PluyActivityManager.pluyList.add(pluyActivity);
    }

    public void setContext(Activity activity){
        this.activity = activity;
    }


    public void setUrls(JSONObject jsonUrls){
        this.urls = jsonUrls;
    }

    public void UsdkInitBefore(String gameid,String channelid){
        game_id  = gameid;
        channel_id = channelid;
    }

    public void  UsdkInitSuccess(boolean isTest,JSONObject service_other_params){
        this.isTest = isTest;
        this.service_other_params = service_other_params;
    }

    public void AgentInitSuccess(){

    }
    public void  agentLoginSuccess(JSONObject meminfo){

    }

    public void selectServie(JSONObject roleParams){

    }

    public void createRole(JSONObject roleParams){

    }
    public void intoGame(JSONObject roleParams){
    }

    public void uploadRoleleve(JSONObject roleParams){
        
    }

    public  void  registAccount(JSONObject player_info){

    }
    public void loginGame(JSONObject player_info){

    }

    public void createOrder(JSONObject cp_order_info){

    }

    public boolean callAgentPay(JSONObject cpOrderInfo,JSONObject jusdkOrderJson){
        // Example: an order JSON whose order_id is 42 is stored under "usdk_42". The base version
        // always returns false after recording the order.
        String orderId = getOrderKey(jusdkOrderJson);
        orderMap.put(orderId,jusdkOrderJson);
        return false;
    }
    public void paySuccess(JSONObject cpOrderInfo, JSONObject jusdkOrderJson){

    }
    public void sdkExitGame(){

    }
    public void gameLogoutSdkSuccess(){

    }
    public void  logout(){

    }

    protected String getOrderKey(JSONObject jsonObject){
        return "usdk_"+jsonObject.optString("order_id");
    }

    /**
     * 以下方法都是可以选择性的重现，
     * */
    public String getVersion() {
        // Values are trimmed; without a pluy_version entry, the default "0.0.1" is returned.
        if(paramsMap.containsKey("pluy_version")){
            return paramsMap.get("pluy_version").trim();
        }else {
            return "0.0.1";
        }
    }
    public String getPluyName(){
        if(paramsMap.containsKey("pluy_name")){
            return paramsMap.get("pluy_name").trim();
        }else {
            return "unknow";
        }
    }

    /**
     * 用于获取 渠道配置参数
     * */
    public String getParam(String key){
        // Returns the raw, untrimmed value, and null for a null key or a key that is not in the
        // config.
        if(key != null && paramsMap.containsKey(key) ){
            return paramsMap.get(key);
        }else {
            return null;
        }
    }

    public String getGame_id() {
        return game_id;
    }

    public String getChannel_id() {
        return channel_id;
    }


}
