/*
 * A plugin that loads its parameters from the usdk/permission-usdk-pluy.properties asset through
 * the PluyInterface base.
 */
package com.calberen.dialog;

import android.app.Application;

import com.ky.com.usdk.pluy.PluyInterface;

public class PermissMain extends PluyInterface{
	
	public void loadConfig(Application application) {
		this.loadPluyParams(application, "usdk/permission-usdk-pluy.properties");
		
	}
}
