/*
 * Base activity that gives subclasses a light status bar in white, plus a LoadingHandler created
 * on first use for showing, updating and hiding a loading indicator.
 */
package com.ld.xhbstu;

import android.app.Activity;
import android.os.Bundle;

import com.ld.xhbstu.utils.StatusBarUtils;
import com.ld.xhbstu.view.LoadingHandler;

public class MyActivity extends Activity {

	private LoadingHandler _loadingHandler;
	
	public void showLoading() {
    	if(_loadingHandler == null) {
    		_loadingHandler = new LoadingHandler(this);
    	}
		
		_loadingHandler.showLoading();
	}
	
	public void showLoading(String strText) {
		if(_loadingHandler == null) {
			_loadingHandler = new LoadingHandler(this);
		}
		_loadingHandler.showLoading(strText);
	}
	
	/**
	 * Needs an earlier showLoading call, because the handler field stays null until then.
	 */
	public void updateLoading(String strText) {
		_loadingHandler.updateLoading(strText);
	}
	
	/**
	 * Does nothing if loading was never shown.
	 */
	public void hideLoading() {
		if(_loadingHandler != null) {
			_loadingHandler.hideLoading();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        StatusBarUtils.transparencyBar(this);
		StatusBarUtils.StatusBarLightMode(this);
		StatusBarUtils.setStatusBarColor(this, R.color.white);
	}
}
