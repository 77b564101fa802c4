/*
 * Holds app start until a network connection exists, fetches an ad configuration from a primary
 * server with one backup, caches it in shared preferences and copies its keys into public static
 * fields. The configured ad type then picks a Facebook or AdMob interstitial, and that ad's first
 * load result moves on to Start_Activity, showing the ad if it loaded. Control runs onCreate,
 * Checkinternet, getdata, loadads, a load callback, then next(). A network failure on both
 * servers, a malformed or empty response or an unknown ad type skips straight to Start_Activity,
 * and the static ad objects and keys persist for the life of the process.
 */
package com.zenvatix.dream11;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {
    /**
     * Facebook interstitial built by loadads when adtype is "facebook"; next() shows it and the
     * dismiss listener reloads it.
     */
    public static InterstitialAd interstitialAd;
    /**
     * ads records whether the interstitial loaded; next makes only the first load callback of each
     * launch call next(). Being static, both keep their values for the life of the process, so
     * loadads() clears next before each launch's load.
     */
    public static Boolean ads=false,next=false;

    /**
     * Preferences file "myadddata" that holds the raw server response under "addetails"; both
     * getdata's response handler and loadads assign it.
     */
    SharedPreferences myadpref = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splace);

        Checkinternet();
    }


    /**
     * Only mobile and Wi-Fi are checked, so any other transport reads as offline. When offline, a
     * non-cancelable dialog's Try Again button re-runs this check, and the user stays in that loop
     * until one of the two is connected.
     */
    public void Checkinternet() {

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getNetworkInfo returns null for a type the device does not support, hence the null
        // checks below.
        NetworkInfo network = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean connected = false;
        if ((network != null && network.getState() == NetworkInfo.State.CONNECTED)
                || (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED)) {
            //we are connected to a network
            connected = true;
        }
        if (connected) {
            getdata(0);
        } else {
            final AlertDialog alertDialog = new AlertDialog.Builder(this).create();


            alertDialog.setTitle("Alert");
            alertDialog.setCancelable(false);
            alertDialog.setMessage("Please Check Your Internet Connection");
            alertDialog.setButton(Dialog.BUTTON_NEUTRAL, "Try Again", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    dialog.dismiss();
                    Checkinternet();
                }
            });
            alertDialog.show();

        }
    }

    /**
     * server 0 posts to the primary server; any other value posts to the backup.
     */
    void getdata(int server) {
        String url = null;
        if (server == 0)
            url = "https://primary.example/ads_admin/api.php";
        else
            url = "https://backup.example/addmob_admin/api.php";
        // A new queue is created on each call and stopped in whichever callback fires, so each
        // queue carries a single request; the worst case is the primary fails, getdata(1) fails
        // too, and Start_Activity opens after two requests.
        RequestQueue queue = Volley.newRequestQueue(SplashActivity.this);
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        queue.stop();
                        try {

                            // The response is stored as received, before any parsing, and loadads
                            // reads it back from this file, so a body that is not valid JSON is
                            // only detected there.
                            myadpref = getSharedPreferences("myadddata", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = myadpref.edit();
                            // Clearing first removes every key in the file, so afterwards only
                            // this response's "addetails" remains.
                            editor.clear().commit();
                            editor.putString("addetails", response);
                            editor.apply();
                            editor.commit();

                            loadads();
                        } catch (Exception e) {
                            // Reached when the preference writes or loadads throw something other
                            // than the JSONException that loadads handles itself; the user moves
                            // on without ads.
                            startActivity(new Intent(SplashActivity.this, Start_Activity.class));
                            finish();

                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        queue.stop();
                        // fall back to the second server once, then give up
                        if (server == 1) {
                            startActivity(new Intent(SplashActivity.this, Start_Activity.class));
                            finish();
                        } else {
                            getdata(1);
                        }
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("package_name", getApplicationContext().getPackageName());

                return params;
            }
        };
        queue.add(postRequest);
    }

    /**
     * Defaults that stay in effect until loadads overwrites them from the cached response.
     */
    public static String gbanner="ca-app-pub-3940256099942544/6300978111";
    public static String ginter="ca-app-pub-3940256099942544/1033173712";
    public static String fbanner="YOUR_PLACEMENT_ID";
    public static String finter="YOUR_PLACEMENT_ID";
    public static String fnative="YOUR_PLACEMENT_ID";
    /**
     * Both start empty; an adtype that is still empty after parsing is treated as "facebook".
     */
    public static String adtype="",tc="";
    public static String gnative="ca-app-pub-3940256099942544/2247696110";

    /**
     * AdMob interstitial built when adtype is "admob"; its close listener requests a new ad.
     */
    public static com.google.android.gms.ads.InterstitialAd admobInterstitialAd;

    private void loadads() {
        myadpref=getSharedPreferences("myadddata",Context.MODE_PRIVATE);
        // The empty-string default covers a missing key, so a missing or empty cached response
        // goes straight to Start_Activity in the final else branch.
        String adDetails=myadpref.getString("addetails","");
        if (adDetails != null && !adDetails.equals("")) {
            JSONObject json= null;
            try {
                json = new JSONObject(adDetails);


                // getString throws JSONException for a missing key, so all seven of these keys are
                // required, and any key read before the missing one keeps its new value; for
                // example, a response without "adtype" has already replaced gbanner, ginter,
                // fbanner, finter and fnative before the catch sends the user to Start_Activity.
                gbanner=json.getString("banner_key");
                ginter=json.getString("interstitial_key");
                fbanner=json.getString("fb_banner");
                finter=json.getString("fb_interstitial");
                fnative=json.getString("fb_native");
                adtype=json.getString("adtype");
                tc=json.getString("tc");
                try {
                    // native_key is optional; when it is absent, gnative is set back to its
                    // default.
                    gnative=json.getString("native_key");
                } catch (JSONException e) {
                    gnative="ca-app-pub-3940256099942544/2247696110";
                }

            } catch (JSONException e) {
                e.printStackTrace();
                startActivity(new Intent(SplashActivity.this, Start_Activity.class));
                finish();
                return;
            }



            // An empty type becomes "facebook" and the spelling "ad mob" becomes "admob", so only
            // those two names select an interstitial network.
            if (adtype.equals("")) {
                adtype="facebook";
            }
            if (adtype.equals("ad mob")) {
                adtype="admob";
            }
            // Without this reset, a second launch in the same process would find next already
            // true, neither load callback would call next(), and the splash would never advance.
            next=false;
            if (adtype.equals("facebook")) {
                // The placement ID comes from fb_interstitial; onAdLoaded and onError are the two
                // callbacks that can end the splash.
                interstitialAd = new InterstitialAd(this, finter);
                interstitialAd.loadAd(
                        interstitialAd.buildLoadAdConfig()
                                .withAdListener(new InterstitialAdListener() {
                                    @Override
                                    public void onInterstitialDisplayed(Ad ad) {
                                        // Interstitial displayed callback
                                    }

                                    // Reloading after dismissal keeps a fresh ad in the static
                                    // instance; by then next is already true, so the reload's
                                    // callbacks do not call next() again.
                                    @Override
                                    public void onInterstitialDismissed(Ad ad) {
                                        // Interstitial dismissed callback
                                        interstitialAd.loadAd();
                                    }

                                    @Override
                                    public void onError(Ad ad, AdError adError) {
                                        // A failed load still advances, because next() with ads
                                        // false opens Start_Activity at once.
                                        ads=false;
                                        if (!next) {
                                            next=true;
                                            next();
                                        }
                                        // Ad error callback
                                    }

                                    @Override
                                    public void onAdLoaded(Ad ad) {
                                        // Interstitial ad is loaded and ready to be displayed
                                        ads=true;
                                        if (!next) {
                                            next=true;
                                            next();
                                        }
                                    }

                                    @Override
                                    public void onAdClicked(Ad ad) {
                                        // Ad clicked callback
                                    }

                                    @Override
                                    public void onLoggingImpression(Ad ad) {
                                        // Ad impression logged callback
                                    }
                                })
                                .build());


            }
            else if (adtype.equals("admob")) {

                // The ad unit comes from interstitial_key; this API's failure callback receives an
                // int error code.
                admobInterstitialAd = new com.google.android.gms.ads.InterstitialAd(SplashActivity.this);
                admobInterstitialAd.setAdUnitId(ginter);
                admobInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Code to be executed when an ad finishes loading.
                        ads=true;
                        if (!next) {
                            next=true;
                            next();
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Code to be executed when an ad request fails.
                        ads=false;
                        // As with Facebook, a failure sets ads false, so next() moves on
                        // immediately.
                        if (!next) {
                            next=true;
                            next();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                        // Code to be executed when the ad is displayed.
                    }

                    @Override
                    public void onAdClicked() {
                        // Code to be executed when the user clicks on an ad.
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Code to be executed when the user has left the app.
                    }

                    // Requesting a new ad on close keeps admobInterstitialAd loaded for a later
                    // show; next is already true, so that reload cannot restart the flow.
                    @Override
                    public void onAdClosed() {
                        // Code to be executed when when the interstitial ad is closed.
                        admobInterstitialAd.loadAd(new AdRequest.Builder().build());
                    }
                });

                admobInterstitialAd.loadAd(new AdRequest.Builder().build());

            } else {
                // Any other ad type has no interstitial to wait for.
                startActivity(new Intent(SplashActivity.this, Start_Activity.class));
                finish();
            }
        } else {
            startActivity(new Intent(SplashActivity.this, Start_Activity.class));
            finish();
        }
    }
    /**
     * Called once per launch from the first load callback. With ads false it moves on at once.
     * With ads true it asks the chosen network whether the ad is loaded, and show() runs only
     * after Start_Activity has been launched and the splash finished.
     */
    public void next() {
        if (!ads) {
            startActivity(new Intent(SplashActivity.this, Start_Activity.class));
            finish();
        } else if (adtype.equals("facebook")) {
            if (interstitialAd.isAdLoaded()) {
                startActivity(new Intent(SplashActivity.this, Start_Activity.class));
                finish();
                interstitialAd.show();
            } else if(ads) {
                // For example, if ads is true but isAdLoaded reports false, next() runs again 500
                // ms later and keeps rescheduling at 500 ms steps while the ad is not reported
                // loaded.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        next();
                    }
                }, 500);
            } else {
                startActivity(new Intent(SplashActivity.this, Start_Activity.class));
                finish();
            }
        } else if (adtype.equals("admob")) {
            // The same sequence for AdMob, using its isLoaded flag.
            if (admobInterstitialAd.isLoaded()) {
                startActivity(new Intent(SplashActivity.this, Start_Activity.class));
                finish();
                admobInterstitialAd.show();
            } else if(ads) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        next();
                    }
                }, 500);
            }  else {
                startActivity(new Intent(SplashActivity.this, Start_Activity.class));
                finish();
            }
        }
    }

}
