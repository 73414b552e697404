/*
 * Handles a tap on one foot-bar item, fixed by the position given at construction. Each tap first
 * sends an analytics event named after that item. It then either switches the web view to the
 * item's page or reloads the current page, reading and updating shared state on MainActivity.
 */
package com.pingan.luckydice.activity;

import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.pingan.luckydice.CrazyApplication;

public class FootBarClickListener implements View.OnClickListener {
	
	final MainActivity activity;
	
	/**
	 * Index into activity.footBarList, compared with activity.currentIndex to tell a new item from
	 * the current one.
	 */
	private int position;
	
	public FootBarClickListener(MainActivity activity,int position){
		this.activity = activity;
		this.position = position;
	}
	
	@Override
	public void onClick(View view) {
		CrazyApplication.tracker.send(new HitBuilders.EventBuilder().setCategory("event").setAction(activity.footBarList.get(position).getName())
                .build());
    	// A new item resolves its URL, stores it in currentUrl and moves the highlight. Tapping
    	// the current item reloads currentUrl, or defaultUrl if none is stored yet.
    	if(activity.currentIndex != position){
    		String url = activity.footBarList.get(position).getUrl();
    		activity.currentUrl = activity.resolveRedirectUrl(url);
    		activity.gameHallView.loadUrl(activity.appendQueryParams(activity.currentUrl, activity.commonParams));
    		// Deselect before currentIndex is overwritten below; in the other order the old index
    		// would be lost and its highlight left on.
    		activity.deselectFootBarItem(activity.currentIndex);
    		activity.selectFootBarItem(position);
            activity.currentIndex = position;
    	}else{
    		if(activity.currentUrl==null){
    			activity.gameHallView.loadUrl(activity.appendQueryParams(activity.defaultUrl, activity.commonParams));
    		}else{
    			activity.gameHallView.loadUrl(activity.appendQueryParams(activity.currentUrl, activity.commonParams));
    		}
    	}
	}

}
