/*
 * Shows twelve drawable previews, each loaded with Glide, and pairs each with a button that opens
 * SpacePhotoActivity for that drawable. Each click handler builds an intent with two extras:
 * "realname", the drawable's resource entry name passed through stripExtension, and "resId", its
 * id. The handler then hands the intent to callInstertialAds, which shows the shared interstitial
 * ad first if one is loaded and starts the activity only after the ad closes. The interstitial is
 * loaded once in onCreate and reloaded after each close, so a later click can show another ad. Any
 * options-menu item opens a privacy-policy dialog that can launch a browser.
 */
package com.welleno.mband4watchfacessportcar;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class GifsActivity extends AppCompatActivity {

    /**
     * Shared by all twelve click handlers and by callInstertialAds, which reloads it after each
     * close; it is assigned in onCreate, before any button can be clicked.
     */
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gifs);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00008B")));
        // The Mobile Ads SDK is initialized with the app id from string resources before either ad
        // below builds its request.
        MobileAds.initialize(this, getString(R.string.admob_app_id));
        // The interstitial is built on the application context, given its unit id and asked to
        // load at once; loading is asynchronous, so a click soon after start may find isLoaded()
        // still false and skip the ad.
        mInterstitialAd = new InterstitialAd(getApplicationContext());
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_instertial_id));
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest1);
        // The banner in the layout gets its own request, separate from the interstitial's.
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Glide.with(this) ties the load to this activity's lifecycle and decodes the resource off
        // the main thread before binding it to the view.
        ImageView imageView=findViewById(R.id.iv_gif1_1);
        Glide.with(this)
                .load(R.drawable.mb5_aven_1)
                .into(imageView);
        Button btnGif1_1 = findViewById(R.id.btn1_1);
        btnGif1_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), SpacePhotoActivity.class);
                int ref = R.drawable.mb5_aven_1;
                // The entry name is the bare resource name without type or package, e.g.
                // "mb5_aven_1" for R.drawable.mb5_aven_1; it has no '.', so stripExtension returns
                // it unchanged.
                String realname = getResources().getResourceEntryName(ref);
                intent.putExtra("realname", stripExtension(realname));
                intent.putExtra("resId", ref);
                // The activity start is delegated so an ad, when ready, appears before the detail
                // screen.
                callInstertialAds(intent, mInterstitialAd);

            }
        });

        // Same pattern as the first pair; the drawable in the Glide load and in ref must match, or
        // the preview and the opened image will differ.
        ImageView imageView2=findViewById(R.id.iv_gif1_2);
        Glide.with(this)
                .load(R.drawable.mb5_aven_2)
                .into(imageView2);
        Button btnGif1_2 = findViewById(R.id.btn1_2);
        btnGif1_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), SpacePhotoActivity.class);
                int ref = R.drawable.mb5_aven_2;
                String realname = getResources().getResourceEntryName(ref);
                intent.putExtra("realname", stripExtension(realname));
                intent.putExtra("resId", ref);
                callInstertialAds(intent, mInterstitialAd);

            }
        });

        ImageView imageView3=findViewById(R.id.iv_gif1_3);
        Glide.with(this)
                .load(R.drawable.mb5_gen_1)
                .into(imageView3);
        Button btnGif1_3 = findViewById(R.id.btn1_3);
        btnGif1_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), SpacePhotoActivity.class);
                int ref = R.drawable.mb5_gen_1;
                String realname = getResources().getResourceEntryName(ref);
                intent.putExtra("realname", stripExtension(realname));
                intent.putExtra("resId", ref);
                callInstertialAds(intent, mInterstitialAd);

            }
        });

        ImageView imageView4=findViewById(R.id.iv_gif1_4);
        Glide.with(this)
                .load(R.drawable.mb5_gen_2)
                .into(imageView4);
        Button btnGif1_4 = findViewById(R.id.btn1_4);
        btnGif1_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), SpacePhotoActivity.class);
                int ref = R.drawable.mb5_gen_2;
                String realname = getResources().getResourceEntryName(ref);
                intent.putExtra("realname", stripExtension(realname));
                intent.putExtra("resId", ref);
                callInstertialAds(intent, mInterstitialAd);

            }
        });
        //2. satır

        ImageView imageView5=findViewById(R.id.iv_gif2_1);
        // Second row of previews, built exactly like the first.
        Glide.with(this)
                .load(R.drawable.mb5_gen_3)
                .into(imageView5);
        Button btnGif2_1 = findViewById(R.id.btn2_1);
        btnGif2_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), SpacePhotoActivity.class);
                int ref = R.drawable.mb5_gen_3;
                String realname = getResources().getResourceEntryName(ref);
                intent.putExtra("realname", stripExtension(realname));
                intent.putExtra("resId", ref);
                callInstertialAds(intent, mInterstitialAd);

            }
        });

        ImageView imageView6=findViewById(R.id.iv_gif2_2);
        Glide.with(this)
                .load(R.drawable.mb5_gen_4)
                .into(imageView6);
        Button btnGif2_2 = findViewById(R.id.btn2_2);
        btnGif2_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), SpacePhotoActivity.class);
                int ref = R.drawable.mb5_gen_4;
                String realname = getResources().getResourceEntryName(ref);
                intent.putExtra("realname", stripExtension(realname));
                intent.putExtra("resId", ref);
                callInstertialAds(intent, mInterstitialAd);

            }
        });

        ImageView imageView7=findViewById(R.id.iv_gif2_3);
        Glide.with(this)
                .load(R.drawable.mb5_gen_5)
                .into(imageView7);
        Button btnGif2_3 = findViewById(R.id.btn2_3);
        btnGif2_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), SpacePhotoActivity.class);
                int ref = R.drawable.mb5_gen_5;
                String realname = getResources().getResourceEntryName(ref);
                intent.putExtra("realname", stripExtension(realname));
                intent.putExtra("resId", ref);
                // The intent is final-captured by the listener inside callInstertialAds, so this
                // click's extras reach the started activity even when an ad is shown first.
                callInstertialAds(intent, mInterstitialAd);

            }
        });

        ImageView imageView8=findViewById(R.id.iv_gif2_4);
        Glide.with(this)
                .load(R.drawable.mb5_gen_6)
                .into(imageView8);
        Button btnGif2_4 = findViewById(R.id.btn2_4);
        btnGif2_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), SpacePhotoActivity.class);
                int ref = R.drawable.mb5_gen_6;
                String realname = getResources().getResourceEntryName(ref);
                intent.putExtra("realname", stripExtension(realname));
                intent.putExtra("resId", ref);
                callInstertialAds(intent, mInterstitialAd);

            }
        });

        //3. Satır

        ImageView imageView9=findViewById(R.id.iv_gif3_1);
        // Third row, same pattern; each button id pairs with the image view of the same row and
        // column.
        Glide.with(this)
                .load(R.drawable.mb5_gen_7)
                .into(imageView9);
        Button btnGif3_1 = findViewById(R.id.btn3_1);
        btnGif3_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), SpacePhotoActivity.class);
                int ref = R.drawable.mb5_gen_7;
                String realname = getResources().getResourceEntryName(ref);
                intent.putExtra("realname", stripExtension(realname));
                intent.putExtra("resId", ref);
                callInstertialAds(intent, mInterstitialAd);

            }
        });

        ImageView imageView10=findViewById(R.id.iv_gif3_2);
        Glide.with(this)
                .load(R.drawable.mb5_gen_8)
                .into(imageView10);
        Button btnGif3_2 = findViewById(R.id.btn3_2);
        btnGif3_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), SpacePhotoActivity.class);
                int ref = R.drawable.mb5_gen_8;
                String realname = getResources().getResourceEntryName(ref);
                intent.putExtra("realname", stripExtension(realname));
                intent.putExtra("resId", ref);
                callInstertialAds(intent, mInterstitialAd);

            }
        });

        ImageView imageView11=findViewById(R.id.iv_gif3_3);
        Glide.with(this)
                .load(R.drawable.mb5_gen_9)
                .into(imageView11);
        Button btnGif3_3 = findViewById(R.id.btn3_3);
        btnGif3_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), SpacePhotoActivity.class);
                int ref = R.drawable.mb5_gen_9;
                String realname = getResources().getResourceEntryName(ref);
                intent.putExtra("realname", stripExtension(realname));
                intent.putExtra("resId", ref);
                callInstertialAds(intent, mInterstitialAd);

            }
        });

        ImageView imageView12=findViewById(R.id.iv_gif3_4);
        Glide.with(this)
                .load(R.drawable.mb5_gen_10)
                .into(imageView12);
        Button btnGif3_4 = findViewById(R.id.btn3_4);
        btnGif3_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), SpacePhotoActivity.class);
                int ref = R.drawable.mb5_gen_10;
                String realname = getResources().getResourceEntryName(ref);
                intent.putExtra("realname", stripExtension(realname));
                intent.putExtra("resId", ref);
                // Last of the twelve handlers; adding a preview means repeating the image view,
                // button and handler with a new drawable and new view ids from the layout.
                callInstertialAds(intent, mInterstitialAd);

            }
        });



    }

    /**
     * With a loaded ad, navigation waits for onAdClosed; without one, the intent starts
     * immediately so no click is lost. A loaded interstitial can be shown only once, which is why
     * a fresh request is issued after each close.
     */
    private void callInstertialAds(final Intent intentInside, InterstitialAd ads) {
        if(ads.isLoaded()){
            ads.show();
            // A new listener replaces the previous one on every call, so onAdClosed always starts
            // the intent from the most recent click.
            ads.setAdListener(new AdListener(){
                @Override
                public void onAdClosed() {
                    AdRequest adRequest1 = new AdRequest.Builder().build();
                    // The reload targets the field rather than the ads parameter; both refer to
                    // the same object in every call made here.
                    mInterstitialAd.loadAd(adRequest1);
                    Log.e("ads", "ads closed");
                    startActivity(intentInside);
                }
            });
        }else{
            // Reached while the ad is still loading, after a failed load, or after an ad was shown
            // and the reload has not finished.
            Log.e("ads", "ads not loaded");
            startActivity(intentInside);
        }

    }
    /**
     * Returns null for null, the input unchanged when it has no '.', and otherwise everything
     * before the last '.': "a.b.gif" gives "a.b", ".gif" gives "".
     */
    static String stripExtension (String str) {
        // Handle null case specially.

        if (str == null) return null;

        // Get position of last '.'.

        int pos = str.lastIndexOf(".");

        // If there wasn't any '.' just return the string as is.

        if (pos == -1) return str;

        // Otherwise return the string, up to the dot.

        return str.substring(0, pos);
    }

    /**
     * Returning true makes the inflated menu visible in the action bar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.firstmenu, menu);
        return true;
    }

    /**
     * Every menu item, whatever its id, opens the same privacy-policy prompt.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The dialog is cancelable, so back or an outside tap dismisses it like "No".
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Add the buttons
        builder.setMessage("Do you want to visit our privacy policy?");
        builder.setCancelable(true);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The dialog is dismissed before the browser opens so it is not left over this
                // screen on return.
                dialog.cancel();
                String url = "https://watchfaces-policy.example/2020/09/12/privacy" +
                        "-policy-mi-band-5-watch-faces/";
                goToUrl(url);
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        // Create the AlertDialog
        AlertDialog alertDialog = builder.create();
        alertDialog.show();



        // The dialog is already showing; the return value is whatever the superclass reports for
        // this item.
        return super.onOptionsItemSelected(item);
    }
    /**
     * startActivity throws ActivityNotFoundException if no installed app can handle ACTION_VIEW
     * for the parsed Uri.
     */
    private void goToUrl (String url) {
        Uri uriUrl = Uri.parse(url);
        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
        startActivity(launchBrowser);
    }

}
