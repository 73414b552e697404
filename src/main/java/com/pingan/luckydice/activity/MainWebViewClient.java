/*
 * Drives MainActivity's page chrome from WebView load events. Page start sets the loading state.
 * Page finish clears it, notifies the activity and the page's JavaScript, and picks the navigation
 * panel or the foot bar by URL. It then syncs the foot-bar highlight. A load error sends the user
 * to ReloadActivity and closes this activity. All state lives on the shared MainActivity.
 */
package com.pingan.luckydice.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pingan.gamecenter.util.DeviceInfoUtil;

class MainWebViewClient extends WebViewClient {
	
	final MainActivity activity; 
	
 public MainWebViewClient(MainActivity activity)
 {
	 this.activity=activity;
 }

 public void onLoadResource(WebView view, String url)
 {
   super.onLoadResource(view, url);
 }

 public void onPageFinished(WebView view, String url)
 {
   super.onPageFinished(view, url);
   activity.gameHallView.setLoading(false);
   activity.onPageFinished();
   activity.gameHallView.callJsFunction("PAG_EVENT_onPageFinished");
   if (!activity.hideBars)
   {
     if (url.contains(activity.showFootBarParam))
     {
       activity.panel.setVisibility(View.VISIBLE);
       activity.footBar.setVisibility(View.GONE);
       // The last panel URL becomes the home button's target. historyDepth counts consecutive
       // panel-page loads and goes back to zero on any foot-bar page.
       activity.homeUrl = url;
       activity.historyDepth++;
       activity.footBarPage = false;
       activity.exitPending = false;
     }
     else
     {
       activity.panel.setVisibility(View.GONE);
       activity.footBar.setVisibility(View.VISIBLE);
       // Any other URL resets the depth and marks a foot-bar page. MainKeyboardStateListener
       // uses that flag to pick the foot bar.
       activity.historyDepth = 0;
       activity.footBarPage = true;
     }
     // Highlight the foot bar items whose redirect keys contain the page's key
     if ((activity.footBarList != null) && (url.contains(activity.footBarKeyParam)))
     {
       // An item is selected when the page's footBarKeyParam value is a key in its
       // redirect_back_key_map, and deselected otherwise. Items without redirect_url keep their
       // current state.
       String key = DeviceInfoUtil.getParamValue(url, activity.footBarKeyParam);
       for (int i = 0; i < activity.footBarList.size(); i++)
       {
         if (activity.footBarList.get(i).redirect_url != null)
         {
           if (activity.footBarList.get(i).redirect_url.getRedirect_back_key_map().containsKey(key))
             activity.selectFootBarItem(i);
           else
             activity.deselectFootBarItem(i);
         }
       }
     }
   }
   else
   {
     // A config that hides the bars hides both whatever the URL.
     activity.panel.setVisibility(View.GONE);
     activity.footBar.setVisibility(View.GONE);
   }
   // Runs after both branches, so the foot-bar panel leaves its loading state whichever bars are
   // shown.
   activity.footBarPanel.onLoadFinished();
 }

 public void onPageStarted(WebView view, String url, Bitmap favicon)
 {
   activity.gameHallView.setLoading(true);
   activity.footBarPanel.onLoadStarted();
   super.onPageStarted(view, url, favicon);
 }

 public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
 {
   super.onReceivedError(view, errorCode, description, failingUrl);
   this.activity.gameHallView.setLoading(false);
   Intent intent = new Intent();
   intent.setClass(this.activity, ReloadActivity.class);
   this.activity.startActivity(intent);
   // Finishing after startActivity takes this activity off the back stack, so back from the reload
   // screen does not return to the failed page.
   this.activity.finish();
 }
}
