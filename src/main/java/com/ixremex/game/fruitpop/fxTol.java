/*
 * Full-screen exit screen for the game plus static helpers for ads, store links and web-loaded
 * settings. keydown stores the game context in FangXu.ctx, and on a first Back press
 * showAppsDialog launches this activity and asks for an interstitial. onCreate builds a web page
 * view, a hidden prompt text and Resume, Exit and More buttons. initWeb loads a page whose body
 * comes back through a JavaScript bridge. That body sets FangXu.showapps and the ad unit ids that
 * showBanner, showIAd and initIAd read. FangXu.showExit keeps the screen from opening twice and is
 * cleared in onDestroy.
 */
package com.ixremex.game.fruitpop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.Libraries.CBLogging;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.cocos2dx.lib.Cocos2dMainActivity;

@SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
public class fxTol extends Activity {

	
	// webV1 and webV2 come from initWeb and initWeb2, webV3 from onCreate; Exit stops whichever of
	// them exist.
	public static WebView webV1 = null;
	public static WebView webV2 = null;
	public static WebView webV3 = null;
	// Static so the web view's error callback can reveal it.
	public static TextView tv ;
	
	@Override
	protected void onDestroy()
	{
		// Clears the flag set when the screen opened, so the next Back press can open it again.
		FangXu.showExit = false ;

		super.onDestroy();
	}
	
	
	
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // getWZ and d2p below read FangXu.ctx, so without a game context the activity closes
        // before building any view.
        if (FangXu.ctx == null) {
        	finish();
        	return;
        }
        // Also set here for launches that did not pass through showAppsDialog.
        FangXu.showExit = true ;
    	setTitle("Alert");
    	LinearLayout ll = new LinearLayout(this);
    	ll.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    	ll.setOrientation(LinearLayout.VERTICAL);

    	webV3 = new WebView(this);
    	webV3.setWebViewClient(new WebViewClient(){

    	    @Override
    	    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

    	        // For a failing URL without "market", the page is blanked and hidden and the exit
    	        // prompt is shown instead. A market URL instead reloads the page and is opened
    	        // through the game context with an ACTION_VIEW intent.
    	        if(!failingUrl.contains("market"))
    	        {
    	        	 view.stopLoading();    //停止加载  
    	             view.clearView();        //清空内容  
    	             view.loadUrl("about:blank");  //设置空页  
    	             view.setVisibility(View.GONE);
    	        	 tv.setVisibility(View.VISIBLE);   
    	        }else{
    	        	view.stopLoading();    //停止加载  
    	             view.loadUrl("about:blank");  //设置空页  
    	             view.loadUrl(getWZ(FangXu.ctx));

				     // Market links are handed to the store app
				     Uri uri = Uri.parse(failingUrl);
    	 			
    	         	 Intent it = new Intent(
    	         			Intent.ACTION_VIEW, uri);
    	         	 FangXu.ctx.startActivity(it);  
    	        	
    	        }
    	        
    	        
    	    }

    	});
    
   
    	webV3.loadUrl(getWZ(FangXu.ctx));
    	
    	ll.addView(webV3);

    	LinearLayout ll3 = new LinearLayout(this);
    	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

    	ll3.setLayoutParams(lp);

    	ll3.setBackgroundColor(Color.WHITE);
    	tv = new TextView(this);
    	tv.setText("Do you want to exit game?");
    	tv.setTextColor(Color.BLACK);
    	tv.setTextSize(d2p(FangXu.ctx,12));
    	LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	// Margins are given in dp and converted; at density 2.0, for example, the 8 dp top margin
    	// becomes 16 px.
    	lp2.setMargins(d2p(FangXu.ctx,2), d2p(FangXu.ctx,8), d2p(FangXu.ctx,10), d2p(FangXu.ctx,2));
    	tv.setLayoutParams(lp2);
    	tv.setVisibility(View.GONE);
    	ll3.addView(tv);


    	ll.addView(ll3);

    	LinearLayout ll2 = new LinearLayout(this);
    	ll2.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    	ll2.setOrientation(LinearLayout.HORIZONTAL);
    	ll2.setGravity(Gravity.CENTER);

    	ll.addView(ll2);

    	Button exitButton = new Button(this);
    	// Weight 1 on each button makes the three share the row equally.
    	exitButton.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1));
    	exitButton.setText("Exit");

    	Button resumeButton = new Button(this);
    	resumeButton.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1));
    	resumeButton.setText("Resume");
    	
    	Button moreButton = new Button(this);
    	moreButton.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1));
    	moreButton.setText("More");

    	// Row order is Resume, Exit, More.
    	ll2.addView(resumeButton);
    	ll2.addView(exitButton);
    	ll2.addView(moreButton); 

    	resumeButton.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Resume only closes this screen; onDestroy then clears showExit.
				finish();
				          	
			}

    	});

     	exitButton.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Stops all web views, finishes this screen and the game activity, then ends the
				// process. The casts require FangXu.ctx to be a Cocos2dMainActivity.
				if(webV1 != null)
					webV1.stopLoading();
				
				if(webV2 != null)
					webV2.stopLoading();
				
				if(webV3 != null)
					webV3.stopLoading();
					
				finish();
				((Activity)FangXu.ctx).finish();
				((Cocos2dMainActivity)FangXu.ctx).finish();
				Process.killProcess(Process.myPid());
				System.exit(1);
				  
			}

    	});
     	moreButton.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				 // Builds a market search URI piece by piece and opens it through the game
				 // context.
				 String u="market";
				 u+="://";
				 u+="search";
				 u+="?";
				 u+="";
				 u+="=";
				 u+="";
				 u+="";
				 u+="SampleGames";
				 
				 
				 Uri uri =Uri.parse( u );
				
				 Intent it = new Intent( Intent.ACTION_VIEW, uri);
				 FangXu.ctx.startActivity(it);
				   
			}

    	});
    	
    	setContentView(ll);
              
    }

 @Override
 public boolean onKeyDown(int keyCode, KeyEvent event) 
  {
    // Back is consumed, so the screen closes only through its buttons.
    if (keyCode == KeyEvent.KEYCODE_BACK) 
    {
    	return true;
    }
    else
    {
    	return super.onKeyDown(keyCode, event);
    }
  }
 
 
 
   // Takes the game's key events and stores the context on every call, but reacts only to a Back
   // press that is not a key repeat.
   public static void keydown(Context ct,int keyCode,KeyEvent event) 
   {
	   FangXu.ctx = ct;
	    if (keyCode == KeyEvent.KEYCODE_BACK&& event.getRepeatCount() == 0) {
	    	FangXu.keyevent = event;
	    	showAppsDialog();
	    }
	  }


   public static void showAppsDialog()
   {
	   
	   if(FangXu.ctx == null) return;
	   
	   // Returns while the exit screen is already open, so repeated Back presses do not stack
	   // screens.
	   if(FangXu.showExit) return;
	   
	   FangXu.showExit = true ;
	
       Intent intent = new Intent(FangXu.ctx, fxTol.class);
       FangXu.ctx.startActivity(intent);
		
       // Runs right after the screen is requested, showing a cached interstitial if one is loaded.
       showIAd();
		
   }
   
    // Loads the settings page in an off-screen web view. When a page finishes, the client injects
    // script that passes document.body.innerHTML to MyHandler.show.
    public static void initWeb(Context ct)
    {
 	   FangXu.ctx = ct;
	   webV1 = new WebView(FangXu.ctx); 
	   webV1.loadUrl( getWZ(FangXu.ctx) + "");

	   webV1.getSettings().setJavaScriptEnabled(true);


	   // Receives the page body and reads the ad unit ids from it
	   final class MyHandler {  
	      @JavascriptInterface
	      public void show(String data){
	    	 // The exit sentence turns showapps off; any other body turns it on and, if it splits
	    	 // on "|" into exactly two parts, stores the non-empty parts as ids. For example,
	    	 // "A|B" sets banner A and interstitial B, while "A|B|C" changes neither. split drops
	    	 // trailing empty parts, so "A|" yields one part and is ignored too.
	    	 if(data.equals("Do you want to exit?"))
	    	 {
	    		FangXu.showapps = false;
	    	 }else{
		    	 FangXu.showapps = true;
		    	 
		    	 String[] dataArr = data.split("\\|");
		    	 if(dataArr.length == 2)
		    	 {
		    		if(dataArr[0] !=null && !dataArr[0].equals("")) FangXu.bannerAdUnitId = dataArr[0];
		    		
		    		if(dataArr[1] !=null && !dataArr[1].equals("")) FangXu.interstitialAdUnitId = dataArr[1];
		    	 }
	    	 }
	      }
	    }   
	 
	
	   // The bridge name "handler" matches window.handler in the injected script.
	   webV1.addJavascriptInterface(new MyHandler(), "handler");
	   webV1.setWebViewClient(new WebViewClient(){  
	        public void onPageFinished(WebView view, String url) {  
	            view.loadUrl("javascript:window.handler.show(document.body.innerHTML);");  
	            super.onPageFinished(view, url);  
	        }  
	    }); 
	
    }
    
    
    // Loads the same address into a second web view with no bridge.
    public static void initWeb2(Context ct)
    {
 	   FangXu.ctx = ct;
 	   webV2 = new WebView(FangXu.ctx); 
	   webV2.loadUrl( getWZ(FangXu.ctx));
	
    }
    
    // Appends the package name to the address prefix that jieMi produces.
    public static String getWZ(Context ctx)
    {
 	   String wz = jieMi("","android");
 	
	 	String pkg = ctx.getPackageName();

	 	
		wz = wz +"";
       
       return wz+pkg;
    }
	
	
    // Shifts each character up by the matching key character
    public static String jiaMi(String s, String key) 
    {  
        String str = "";  
          
        if(key.length() == 0) {  
            return s;  
        } else {  
            if(s.equals(null)) {  
                return s;  
            } else {  
                int j = 0;  
                for (int i = 0; i < s.length(); i++) {  
                    if(j > key.length() - 1) {  
                        j %= key.length();  
                    }  
                    int ch = s.codePointAt(i) + key.codePointAt(j);  
                    if(ch > 0xFFFF) {  
                        ch %= 0xFFFF;  
                    }  
                    str += (char)(ch);  
                    j++;  
                }  
                return str;   
            }  
        }  
    }  
     
    // Shifts each character back down by the matching key character
    public static String jieMi(String s, String key) 
    {  
        String str = "";  
          
        if(key.length() == 0) {  
            return s;  
        } else {  
            if(s.equals(key)) {  
                return str;  
            } else {  
                int j = 0;  
                for (int i = 0; i < s.length(); i++) {  
                    if(j > key.length() - 1) {  
                        j %= key.length();  
                    }  
                    int ch = s.codePointAt(i) + 0xFFFF - key.codePointAt(j);  
                    if(ch > 0xFFFF) {  
                        ch %= 0xFFFF;  
                    }  
                    str += (char)(ch);  
                    j++;  
                }  
                return str;   
            }  
        }  
    } 
    
	// Rounds dp times screen density to the nearest pixel; for example, 5 dp at density 1.5 gives
	// 7.5 + 0.5 = 8.
	public static int d2p(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
	
	// Returns without showing anything when the banner id is "exit". Otherwise it uses the
	// web-supplied id or the jieMi-derived one, pins the banner to the top of the activity over
	// its existing content, and loads a new request.
	public static void showBanner(Activity aty)
	{	
		AdView adView = new AdView(aty);      
		adView.setAdSize(AdSize.BANNER);   
		if(FangXu.bannerAdUnitId.equals("exit")) return;
		if(!FangXu.bannerAdUnitId.equals(""))
		{
			adView.setAdUnitId(FangXu.bannerAdUnitId);
		}else{
			 String id = jieMi("","android");
			 adView.setAdUnitId(id);
		}
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP ;
		aty.addContentView(adView, params);  
				 
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest); 
		
	}
	 
	public static void showIAd(Activity act)
	{
		// The "exit" banner id turns interstitials off as well.
		if(FangXu.bannerAdUnitId.equals("exit")) return;
		
		if (FangXu.iad == null) {
			FangXu.iad = new InterstitialAd(act);
		}
		// An existing cached ad keeps its unit id; the id is chosen only for an ad that has none
		// yet.
		if (FangXu.iad.getAdUnitId() == null) {
			if(!FangXu.interstitialAdUnitId.equals(""))
			{
				FangXu.iad.setAdUnitId(FangXu.interstitialAdUnitId);
			}else{
				String id = jieMi("","android");
				FangXu.iad.setAdUnitId(id);
			}
			
		}
		if (FangXu.adRequest == null) {
			FangXu.adRequest = new AdRequest.Builder().build();
		}
		// Replaces the listener so this ad shows as soon as it loads; closing it reloads through
		// initIAd.
		FangXu.iad.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				if (FangXu.iad.isLoaded()) {
					FangXu.iad.show();
				}
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {

			}

			@Override
			public void onAdClosed() {
				initIAd();
			}
		});
		FangXu.iad.loadAd(FangXu.adRequest);
		
	}

	
	  // Shows the cached interstitial if it is loaded; otherwise it starts a new load and shows
	  // nothing now. An ad loaded that way waits for the next call, because FangXu.adl does
	  // nothing on load.
	  public static void showIAd()
	    {
		   if(FangXu.bannerAdUnitId.equals("exit")) return;
		   
			if(FangXu.iad != null)
			{
				if(FangXu.iad.isLoaded())
				{
					FangXu.iad.show();
				}else{
					initIAd();
				}
			}else{
				initIAd();
			}	
	    }
	
	 // Always replaces the cached interstitial with one built on FangXu.ap, so FangXu.onCreate
	 // must have run first. With FangXu.adl attached, each close loads a successor, keeping one ad
	 // ready.
	 public static void initIAd()
	 {

		if(FangXu.iad != null)
		{
			FangXu.iad = null;
		}
		 
		FangXu.iad = new InterstitialAd(FangXu.ap);
		
		if(!FangXu.interstitialAdUnitId.equals(""))
			{
			    FangXu.iad.setAdUnitId(FangXu.interstitialAdUnitId);
			}else{
				String id = jieMi("","android");
				FangXu.iad.setAdUnitId(id);
			}
		
	    FangXu.iad.setAdListener(FangXu.adl);
	
		FangXu.adRequest = new AdRequest.Builder().build();
		
		FangXu.iad.loadAd(FangXu.adRequest);	
		 
	 }

		 // Same as initIAd() but builds the ad on the given activity instead of the application.
		 public static void initIAd(Activity activity)
		 {

			if(FangXu.iad != null)
			{
				FangXu.iad = null;
			}
			FangXu.iad = new InterstitialAd(activity);
		
			if(!FangXu.interstitialAdUnitId.equals(""))
				{
				    FangXu.iad.setAdUnitId(FangXu.interstitialAdUnitId);
				}else{
					String s = jieMi("","android");
					FangXu.iad.setAdUnitId(s);
				}
			
		    FangXu.iad.setAdListener(FangXu.adl);
		
			FangXu.adRequest = new AdRequest.Builder().build();
			FangXu.iad.loadAd(FangXu.adRequest);
			 
		 }

	// Starts Chartboost for the activity and caches an interstitial at the "Leaderboard" location,
	// which cbShow displays.
	public static void cbInit(Activity act) {

		
		Chartboost.startWithAppId(act, "", "");
		Chartboost.setLoggingLevel(CBLogging.Level.ALL);
		Chartboost.onCreate(act);
		Chartboost.onStart(act);
		Chartboost.cacheInterstitial("Leaderboard");

	}

	public static void cbShow() {
		
		Chartboost.showInterstitial("Leaderboard");

	}
	
	// Opens this app's store page from the application context; FLAG_ACTIVITY_NEW_TASK is needed
	// because that context is not an Activity. A failed package lookup is only logged.
	public static void rate()
	{
		PackageInfo info;
		try {
			info = FangXu.ap.getPackageManager().getPackageInfo(FangXu.ap.getPackageName(), 0);

			String pkgname = info.packageName;
			Uri uri = Uri.parse("market://details?id=" + pkgname);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			FangXu.ap.startActivity( it );
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

	}
	
	// Same as rate() but starts the store page from the given context.
	public static void rate(Context ctx)
	{
		PackageInfo info;
		try {
			info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);

			String pkgname = info.packageName;
			Uri uri = Uri.parse("market://details?id=" + pkgname);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ctx.startActivity( it );
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

	}
	
}
