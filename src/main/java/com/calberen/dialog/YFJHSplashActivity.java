/*
 * First launch step. When the channel config's need_splash_activity is true, it shows a
 * full-screen splash image fading in over a gray background, then moves to the activity configured
 * under permission_activity. Otherwise it moves on at once. The image resource name depends on
 * screen orientation, and the length of the fade comes from splash_duration.
 */
package com.calberen.dialog;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ky.com.usdk.tool.Util;

public class YFJHSplashActivity extends  BaseActivyt{
	
	private static final String NEXT_ACTIVITY="permission_activity";
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// parseBoolean returns false for a missing value or any text other than true in any case,
		// so the splash is skipped unless the config explicitly enables it.
		boolean need_splash_activity = Boolean.parseBoolean(Util.channelConfigMap.get("need_splash_activity"));
        
        if (!need_splash_activity) {
        	toNextActivity(NEXT_ACTIVITY);
            finish();
        }else{
        	
        	// Window features must be requested before setContentView further down, which is why
        	// this call comes first in this branch.
        	requestWindowFeature(Window.FEATURE_NO_TITLE);
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
        	WindowManager.LayoutParams.FLAG_FULLSCREEN);
        	
        	ImageView imageView=new ImageView(this);
        	imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        	
        	FrameLayout frameLayout=new FrameLayout(this);
        	frameLayout.setBackgroundColor(Color.GRAY);
        	FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        	frameLayout.addView(imageView, params);
        	setContentView(frameLayout);
        	
        	appendAnimation(imageView);
        }
        
        
	}
	
	private void appendAnimation(ImageView imageView) {
		
		// The landscape image is the default, and portrait orientation swaps in the portrait image
		// name. getIdentifier returns 0 when no drawable has the given name.
		int imageRes=getResources().getIdentifier(Util.channelConfigMap.get("splash_image_landscape"), "drawable",getPackageName());
		 if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){
			 imageRes=getResources().getIdentifier(Util.channelConfigMap.get("splash_image_portrait"), "drawable",getPackageName());
        }
		 if(imageRes==0){
			 //图片资源不存在
			 toNextActivity(NEXT_ACTIVITY);
		 }else{
			 AlphaAnimation animation = new AlphaAnimation(0,1);  
			 // splash_duration must parse as an integer number of milliseconds. For example, 2000
			 // gives a two-second fade from fully transparent to opaque.
			 animation.setDuration(Integer.parseInt(Util.channelConfigMap.get("splash_duration")));//动画时长  
			 animation.setRepeatCount(0);//动画重复次数，这里没有动画重复;  
			 animation.setRepeatMode(Animation.REVERSE );//重复模式为反向   
		
			 //加载图片到imageview 
			imageView.setImageResource(imageRes);
			 
			 imageView.setAnimation(animation);  
			 animation.setAnimationListener(new Animation.AnimationListener() {  
			      @Override  
			      public void onAnimationRepeat(Animation arg0) {}  
			      @Override  
			      public void onAnimationEnd(Animation arg0) {
			    	  
			    	  // Navigation waits for the end of the fade, so the splash stays visible for
			    	  // the configured duration.
			    	  toNextActivity(NEXT_ACTIVITY);         
			    	  	       
			      }  
			      @Override  
			      public void onAnimationStart(Animation arg0) {    }  
			 });
		 }
	}
}
