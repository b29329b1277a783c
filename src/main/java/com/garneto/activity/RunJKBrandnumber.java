/*
 * Thread subclass holding a GetPreferences instance; its run does nothing.
 */
package com.garneto.activity;

import com.system.util.GetPreferences;

public class RunJKBrandnumber extends Thread {

	
	GetPreferences p = new GetPreferences();
	
	@Override
	public void run(){
	}
}
