/*
 * Shows one watch face and installs its files into another app's external storage folders.
 * onCreate loads the face image with Glide, takes the face's name from the intent, and checks
 * whether a folder with that name already exists under watch_skin_file/58. If it does, the
 * download button is greyed out and the ad is shown. Otherwise, pressing the button copies each
 * asset in "Files" whose name contains the face name, plus infos.xml, into both the 58 and 59
 * folders through copyFile. The other button opens that app.
 */
package com.welleno.mband4watchfacessportcar;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class SpacePhotoActivity extends AppCompatActivity {

    /**
     * Request codes passed to requestPermissions, one for each storage permission, so the two
     * requests carry different codes.
     */
    static final Integer WRITE_EXST = 0x3;
    static final Integer READ_EXST = 0x4;

    /**
     * Intent key under which a Parcelable SpacePhoto is read at the start of onCreate.
     */
    public static final String EXTRA_SPACE_PHOTO = "SpacePhotoActivity.SPACE_PHOTO";
    private ImageView mImageView;

    private ArrayList<String> fileList = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_detail);

        ActionBar actionBar = getSupportActionBar();
        ColorDrawable colorDrawable
                = new ColorDrawable(Color.parseColor("#e5335c"));
        actionBar.setBackgroundDrawable(colorDrawable);

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The ad is requested at once but stays hidden until the face is found already installed
        // or a copy succeeds.
        mAdView.setVisibility(View.INVISIBLE);

        mImageView = findViewById(R.id.image);
        // Opened from the gallery, the face comes as a SpacePhoto and gives "resId" and "realname".
        SpacePhoto spacePhoto = getIntent().getParcelableExtra(EXTRA_SPACE_PHOTO);
        if (spacePhoto != null) {
            // Copying the SpacePhoto's values into the plain extras lets the lookups below read a
            // single source, whichever way the activity was started.
            getIntent().putExtra("resId", spacePhoto.getResId()).putExtra("realname", spacePhoto.getName());
        }
        // The fallback 1 is also passed to Glide when "resId" is absent, so callers are expected
        // to always supply a drawable resource id, directly or through the SpacePhoto.
        int resId = getIntent().getIntExtra("resId", 1);
        String realname = getIntent().getStringExtra("realname");
        Log.e("tag", String.valueOf(resId));
        // realname is used in every path below; an intent with neither "realname" nor a SpacePhoto
        // makes this call and the path building fail.
        Log.e("tagRealName", realname);

        ImageView imageViewGif = findViewById(R.id.iv_gif7);

        // Glide takes the int as a drawable resource id and shows it in the gif view.
        Glide.with(this).load(resId).into(imageViewGif);

        Button bmifit = findViewById(R.id.bmifit);

        Button bdownload = findViewById(R.id.b300);
        String root = Environment.getExternalStorageDirectory().toString();
        // For realname "Car1" this gives the storage root followed by
        // /Android/data/com.xiaomi.hm.health/files/watch_skin_file/58/Car1/, ending in a slash.
        String directory58 = root+"/Android/data/com.xiaomi.hm.health/files/watch_skin_file/58/"+realname+"/";
        String directory59 = root+"/Android/data/com.xiaomi.hm.health/files/watch_skin_file/59/"+realname+"/";


        try {
            Log.e("directory58", directory58);
            File testDirectory58 = new File(directory58);

            // isDirectory() is only true for an existing path, so this amounts to exists(). Any
            // file or folder at the path counts as already installed.
            if (testDirectory58.exists() || testDirectory58.isDirectory()) {

                Log.e("tag58", "created before!");

                bdownload.setBackgroundColor(Color.GRAY);
                bdownload.setText("Downloaded Before!");
                bdownload.setEnabled(false);
                bdownload.setClickable(false);
                mAdView.setVisibility(View.VISIBLE);

            } else {
                Log.e("tag58if", "not created yet");
            }
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
        }

        bmifit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String packageName = "com.xiaomi.hm.health";
                Intent launchIntent = getPackageManager().getLaunchIntentForPackage(packageName);
                if (launchIntent != null) {
                    startActivity(launchIntent);//null pointer check in case package name was not found
                }
            }
        });
        bdownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AssetManager assetManager = getAssets();
                // This local variable shadows the field of the same name and holds the names found
                // directly under the asset folder "Files".
                String[] fileList = null;

                try {
                    // AssetManager.list returns bare names relative to "Files", which is why each
                    // one is opened below as "Files/" + name.
                    fileList = assetManager.list("Files");
                } catch (IOException e) {
                    Log.e("tag1", e.getMessage());
                }
                askForPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, WRITE_EXST);
                askForPermission(Manifest.permission.READ_EXTERNAL_STORAGE, READ_EXST);

                String root = Environment.getExternalStorageDirectory().toString();
                String filename58 = root+"/Android/data/com.xiaomi.hm.health/files/watch_skin_file/58/"+realname+"/";
                String filename59 = root+"/Android/data/com.xiaomi.hm.health/files/watch_skin_file/59/"+realname+"/";
                for(String file:fileList)
                {
                    Log.e("File name", realname+"---"+file);
                    // This is a case-insensitive substring match. With realname "Car1", both
                    // "car1.bin" and "CAR10_bg.png" are selected.
                    if (file.toLowerCase().contains(realname.toLowerCase()))
                    {

                        try {
                            String filename58c= Environment.getExternalStorageDirectory().toString()+"/Android/data/com.xiaomi.hm.health/files/watch_skin_file/58/"+realname+"/"+file;
                            String filename59c = Environment.getExternalStorageDirectory().toString()+"/Android/data/com.xiaomi.hm.health/files/watch_skin_file/59/"+realname+"/"+file;
                            File testDirectory58 = new File(filename58);
                            File testDirectory59 = new File(filename59);

                            // The face folders are created only when folder 58 is missing, and
                            // folder 59 is created alongside it. mkdirs also creates missing
                            // parents and returns false instead of throwing when the folder
                            // already exists.
                            if (!(testDirectory58.exists() || testDirectory58.isDirectory())) {

                                try {

                                    testDirectory58.mkdirs();
                                }
                                catch (Exception e)
                                {
                                    Log.e("exc1", e.toString());
                                }
                                testDirectory59.mkdirs();
                                }
                            else
                            {
                                Log.i("CreateDir","App dir already exists");
                            }


                            // The asset is written to folder 58 first. The input is closed before
                            // the output is flushed and closed.
                            InputStream in = assetManager.open("Files/"+file);
                            OutputStream out = new FileOutputStream(filename58c);

                            copyFile(in, out);
                            in.close();
                            out.flush();
                            out.close();

                            //XML
                            String sampleXMLPath = Environment.getExternalStorageDirectory().toString()+"/Android/data/com.xiaomi.hm.health/files/watch_skin_file/58/"+realname+"/";

                            Log.e("1taggg", sampleXMLPath);

                            // infos.xml is copied into both folders once for every matching asset,
                            // so when several assets match, the same file is written again each
                            // time.
                            InputStream inxml = assetManager.open("Files/infos.xml");

                            OutputStream outxml = new FileOutputStream(sampleXMLPath+"infos.xml");
                            copyFile(inxml, outxml);
                            inxml.close();
                            outxml.flush();
                            outxml.close();

                            //XML59

                            String sampleXMLPath59 = Environment.getExternalStorageDirectory().toString()+"/Android/data/com.xiaomi.hm.health/files/watch_skin_file/59/"+realname+"/";
                            InputStream inxml59 = assetManager.open("Files/infos.xml");

                            OutputStream outxml59 = new FileOutputStream(sampleXMLPath59+"infos.xml");
                            copyFile(inxml59, outxml59);
                            inxml59.close();
                            outxml59.flush();
                            outxml59.close();

                            in = assetManager.open("Files/"+file);
                            out = new FileOutputStream(filename59c);

                            copyFile(in, out);
                            in.close();
                            out.flush();
                            out.close();


                            // These updates run after each file that copies without error. If a
                            // file fails, its exception skips them, but the loop still tries the
                            // later matches.
                            bdownload.setText("Success!");
                            bdownload.setEnabled(false);
                            bdownload.setClickable(false);
                            bmifit.setVisibility(View.VISIBLE);
                            mAdView.setVisibility(View.VISIBLE);
                        } catch(Exception e) {
                            Log.e("Exception1", e.toString());
                        }
                    }
                }

            }
        });
    }



    /**
     * Copies in 1 KB chunks until read returns -1, writing only the count actually read so the
     * last chunk is not padded. A 2500-byte asset is written as 1024, 1024 and 452 bytes. The
     * streams are left open, and the caller closes them.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while((read = in.read(buffer)) != -1){
            out.write(buffer, 0, read);
        }
    }


    /**
     * A request is made only when the permission is not yet granted, and both branches of the
     * rationale check make the same request. requestPermissions returns before the user answers,
     * so the caller carries on right away.
     */
    private void askForPermission(String permission, Integer requestCode) {
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);

            }
        }
    }

}
