/*
 * Forwards activity lifecycle and input callbacks to two sets of receivers. First it calls each
 * PluyActivity in the static pluyList, in the order they were added. Then it reaches every loaded
 * plugin's activity class through PluyManager.runActivityMethod, which calls a method of the same
 * name by reflection. PluyInterface fills the list when a plugin config names an activity class or
 * when a PluyActivity is set directly, and one shared instance is kept in pluyActivityManager.
 */
package com.ky.com.usdk.pluy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

public class PluyActivityManager extends PluyActivity {

    /**
     * Static and shared by every caller. Nothing here removes entries, and an object added twice
     * is called twice for each callback.
     */
    public static List<PluyActivity> pluyList = new ArrayList<>();
    public static PluyActivityManager pluyActivityManager = new PluyActivityManager();
    /**
     * Reflection targets receive the Activity as their only argument, so a plugin activity class
     * needs a public setContext whose parameter accepts it.
     */
    public void setContext(Activity context){
        for(PluyActivity pluyInterface : pluyList){
            pluyInterface.setContext(context);
        }
        PluyManager.runActivityMethod("setContext",context);
    }
    /**
     * A null bundle is still passed as one argument, so the reflective call takes the one-argument
     * branch with a null value.
     */
    public  void   onCreate(Bundle savedInstanceState){
        for(PluyActivity pluyInterface : pluyList){
            pluyInterface.onCreate(savedInstanceState);
        }
        PluyManager.runActivityMethod("onCreate",savedInstanceState);
    }
    /**
     * The three values reach runMethod's three-argument branch. The int is boxed on the way and
     * unboxed by reflection to match an int parameter.
     */
    public  void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults){
        for(PluyActivity pluyInterface : pluyList){
            pluyInterface.onRequestPermissionsResult(requestCode,permissions,grantResults);
        }
        PluyManager.runActivityMethod("onRequestPermissionsResult",requestCode,permissions,grantResults);
    }
    public  void onRestart(){
        for(PluyActivity pluyInterface : pluyList){
            pluyInterface.onRestart();
        }
        PluyManager.runActivityMethod("onRestart");
    }
    public  void onStart(){
        for(PluyActivity pluyInterface : pluyList){
            pluyInterface.onStart();
        }
        PluyManager.runActivityMethod("onStart");
    }
    public  void onResume(){
        for(PluyActivity pluyInterface : pluyList){
            pluyInterface.onResume();
        }
        PluyManager.runActivityMethod("onResume");
    }
    public  void onStop(){
        for(PluyActivity pluyInterface : pluyList){
            pluyInterface.onStop();
        }
        PluyManager.runActivityMethod("onStop");
    }
    public  void  onPause(){
        for(PluyActivity pluyInterface : pluyList){
            pluyInterface.onPause();
        }
        PluyManager.runActivityMethod("onPause");
    }

    public  void onDestroy(){
        for(PluyActivity pluyInterface : pluyList){
            pluyInterface.onDestroy();
        }
        PluyManager.runActivityMethod("onDestroy");
    }
    /**
     * Unlike the other callbacks, finish reaches only the PluyActivity list and is not forwarded
     * to plugin activity classes.
     */
    public  void finish(){
        for(PluyActivity pluyInterface : pluyList){
            pluyInterface.finish();
        }
    }
    public  void onBackPressed(){
        for(PluyActivity pluyInterface : pluyList){
            pluyInterface.onBackPressed();
        }
        PluyManager.runActivityMethod("onBackPressed");
    }
    public  void   attachBaseContext (Context newBase){
        for(PluyActivity pluyInterface : pluyList){
            pluyInterface.attachBaseContext(newBase);
        }
        PluyManager.runActivityMethod("attachBaseContext",newBase);
    }
    public  void onActivityResult(int requestCode, int resultCode, Intent data){
        for(PluyActivity pluyInterface : pluyList){
            pluyInterface.onActivityResult(requestCode,resultCode,data);
        }
        PluyManager.runActivityMethod("onActivityResult",requestCode,resultCode,data);
    }
    public  void onNewIntent(Intent intent){
        for(PluyActivity pluyInterface : pluyList){
            pluyInterface.onNewIntent(intent);
        }
        PluyManager.runActivityMethod("onNewIntent",intent);
    }
    /**
     * The results of the listeners and reflection targets are dropped and false is always
     * returned, so no receiver can report the key as handled through this manager.
     */
    public   boolean onKeyDown(int keyCode, KeyEvent event){
        for(PluyActivity pluyInterface : pluyList){
            pluyInterface.onKeyDown(keyCode,event);
        }
        PluyManager.runActivityMethod("onKeyDown",keyCode,event);
        return false;
    }
    public   boolean onKeyUp(int keyCode, KeyEvent event){
        for(PluyActivity pluyInterface : pluyList){
            pluyInterface.onKeyUp(keyCode,event);
        }
        PluyManager.runActivityMethod("onKeyUp",keyCode,event);
        return false;
    }
    public   void  onConfigurationChanged(Configuration newConfig){
        for(PluyActivity pluyInterface : pluyList){
            pluyInterface.onConfigurationChanged(newConfig);
        }
        PluyManager.runActivityMethod("onConfigurationChanged",newConfig);
    }

}
