/*
 * Represents one plugin described by a JSON config. pareJson validates the config and registers
 * the plugin's main class, plus its optional activity and application classes, in an
 * AbClassInterface. The other methods forward SDK events to those classes by method name. Plugins
 * are linked through nextPlug into a chain that PluyManager walks, and a forwarded call whose
 * method the target class lacks is skipped and yields null.
 */
package com.ky.com.usdk.pluy;

import android.content.Context;

import org.json.JSONObject;

public class BasePluy {
    private AbClassInterface classInterface;
    private String activityClass;
    private String applicationClass;
    /**
     * Points to the next plugin in load order; PluyManager sets it while building the chain, and
     * it stays null on the last plugin.
     */
    public BasePluy nextPlug = null;
    protected String mainClass;

    /**
     * Requires the keys "mainclass" and "version" and a public setContext method on the main
     * class, and returns null if any of these is missing or the JSON can't be parsed. Example:
     * {"mainclass":"a.B","version":"1"}, where a.B has setContext, yields a plugin with no
     * activity or application class. The version value is only checked for presence.
     */
    public static BasePluy pareJson(String strJson){
        BasePluy pluy = null;
        try {
            JSONObject jsonObject = new JSONObject(strJson);
            String[] mustKey = new  String[]{"mainclass","version"};
            for(String key : mustKey ){
                if(!jsonObject.has(key)){
                    System.out.println("load plug fail : no must key "+key);
                    return null;
                }
            }
            pluy = new BasePluy();
            String mainClass  = jsonObject.optString("mainclass");
            
            // The main class is instantiated here, so its no-argument constructor runs while the
            // config is being loaded.
            AbClassInterface classInterface = AbClassInterface.Build().setClass(mainClass);
            if(classInterface == null){
                System.out.println("load plug fail : "+mainClass+" no exit");
                return null;
            }
            classInterface.setPluy(pluy);

            if(!classInterface.methodIsExist(mainClass,"setContext")){
                System.out.println("load plug fail : no must method : "+mainClass+".setContext");
                return null;
            }
            pluy.classInterface=classInterface;
            pluy.mainClass = mainClass;

            // A missing or empty activityclass leaves activityClass null, so runActivityMethod
            // passes a null class name and runMethod returns without invoking. If setClass fails
            // for a named class, the name is still recorded, and calls to it find no registered
            // instance.
            String activityclass = jsonObject.optString("activityclass");
            if(activityclass != null && !activityclass.isEmpty()) {
                classInterface.setClass(activityclass);
                pluy.activityClass = activityclass;
            }
            String applicationclass = jsonObject.optString("applicationclass");
            if(applicationclass != null && !applicationclass.isEmpty()) {
                classInterface.setClass(applicationclass);
                pluy.applicationClass = applicationclass;
            }
        }catch (Exception e){
            System.out.println("load plug fail : "+e.getMessage());
            e.printStackTrace();
            return null;
        }
        return pluy;
    }
    public void initBefore(String gameid,String channelid ){
        classInterface.runMethod(mainClass,"initBefore",gameid,channelid);
    }
    public void loginBefor(){
        classInterface.runMethod(mainClass,"loginBefor");
    }
    public void uploadRole(String role_info){
        classInterface.runMethod(mainClass,"uploadRole",role_info);
    }

    public void uploadRoleAfter(){

    }
    /**
     * Asks the plugin class for its version. It falls back to "0.0.0" when that method is absent,
     * returns null or throws; this is not the "version" value from the JSON.
     */
    public String getVersion(){
        Object obj = classInterface.runMethod(mainClass,"getVersion");
        if(obj != null){
            return obj.toString();
        }else {
            return "0.0.0";
        }
    }
    public String getPluyName(){
        Object obj = classInterface.runMethod(mainClass,"getPluyName");
        if(obj != null){
            return obj.toString();
        }else {
            return "unknow";
        }
    }

    /**
     * Passes the varargs array straight through to runMethod, so the argument count reaching the
     * target equals params.length.
     */
    public void runApplicationMetod(String methodName,Object ...params){
        classInterface.runMethod(applicationClass,methodName,params);
    }
    public void runActivityMethod(String methodName,Object ...params){
        classInterface.runMethod(activityClass,methodName,params);
    }
    public Object runMetod(String methodName,Object ...params){
        return classInterface.runMethod(mainClass,methodName,params);
    }
    
    public void createPayOrder(Object cp_order_info,Object usdk_order_info){
        classInterface.runMethod(mainClass,"createPayOrder",cp_order_info,usdk_order_info);
    }
    public void paySuccess(Object usdk_order_info){
        classInterface.runMethod(mainClass,"paySuccess",usdk_order_info);
    }
    private Context context;
    /**
     * Keeps the context here and also passes it to the main class's setContext, which pareJson
     * required to exist.
     */
    public void setContext(Context context){
        this.context = context;
        classInterface.runMethod(mainClass,"setContext",context);
    }
    /**
     * Calls getPluyName and getVersion, so each time a plugin is printed, two plugin methods run
     * by reflection.
     */
    @Override
    public String toString(){
        return "pluyname:"+getPluyName()+", mainclass："+mainClass+", version:"+getVersion();
    }


}
