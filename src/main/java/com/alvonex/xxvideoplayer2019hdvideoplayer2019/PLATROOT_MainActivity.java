/*
 * Home screen. It asks for storage read and write permission, sends the user to the system screen
 * for writing settings when that grant is missing, and offers two buttons that open the all-videos
 * grid or the folder grid. A menu icon opens a popup with share, more, rate and privacy entries,
 * and each entry dismisses the popup before it acts. Request code 100 links the request in
 * onCreate to the retry in onRequestPermissionsResult. setLay and dialogParam size views as
 * fractions of the screen.
 */
package com.alvonex.xxvideoplayer2019hdvideoplayer2019;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

public class PLATROOT_MainActivity extends Activity implements View.OnClickListener {
    ImageView allVideoBtn, folderBtn,menu;
    PopupWindow pwindow;
    LinearLayout menuPop;
    /**
     * Both permissions are requested together, but the retry's rationale check looks only at the
     * first one, read.
     */
    String[] permissionsRequired = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.platroot_activity_main);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // This runs on every onCreate, so a user who denied the request is asked again each time
        // the screen is recreated.
        if (!hasPermissions(this, permissionsRequired)) {
            ActivityCompat.requestPermissions(this, permissionsRequired, 100);
        }

        folderBtn = (ImageView) findViewById(R.id.folderBtn);
        folderBtn.setOnClickListener(this);

        allVideoBtn = (ImageView) findViewById(R.id.allVideoBtn);
        allVideoBtn.setOnClickListener(this);

        // Settings.System.canWrite exists only from API 23 (M), hence the version guard; sysPer
        // carries the matching TargetApi.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(this)) {
                sysPer();
            }
        }

        menu=(ImageView) findViewById(R.id.menu);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menu();
            }
        });

        setLay();
    }

    /**
     * Returns false at the first permission that is not granted, and true otherwise. A null
     * context, a null array or an empty list skips the loop and also returns true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {

        if (context != null && permissions != null) {

            for (String permission : permissions) {

                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {

                    return false;
                }
            }
        }

        return true;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 100) {
            // after "don't ask again" the system answers at once and shows no rationale: asking again would never end
            if (!hasPermissions(this, permissionsRequired) && ActivityCompat.shouldShowRequestPermissionRationale(this, permissionsRequired[0])) {
                ActivityCompat.requestPermissions(this, permissionsRequired, 100);
            }
        }
    }


    @Override
    public void onClick(View v) {

        // Ids other than the two buttons do nothing here; the menu icon has its own listener.
        switch (v.getId()) {
            case R.id.allVideoBtn:
                startActivity(new Intent(PLATROOT_MainActivity.this, PLATROOT_AllVideosActivity.class));
                break;

            case R.id.folderBtn:
                startActivity(new Intent(PLATROOT_MainActivity.this, PLATROOT_VideoList.class));
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    void sysPer() {
        Toast.makeText(this, "Allow Permission", Toast.LENGTH_SHORT).show();
        // Opens the system page where the user lets this package modify system settings. The
        // package: URI selects this app's entry, and this activity stays underneath.
        Intent myIntent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        myIntent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(myIntent);
    }

    void menu() {
        // Each tap builds a new popup and overwrites pwindow, so the entry listeners dismiss only
        // the latest one.
        pwindow = new PopupWindow(this);
        // Giving the popup a background lets outside touches and back dismiss it, which is what
        // setOutsideTouchable works with.
        pwindow.setBackgroundDrawable(new BitmapDrawable());
        View layout = getLayoutInflater().inflate(R.layout.platroot_menu, null);
        pwindow.setContentView(layout);

        menuPop=(LinearLayout) layout.findViewById(R.id.menuPop);
        LinearLayout share = (LinearLayout) layout.findViewById(R.id.share);
        LinearLayout more = (LinearLayout) layout.findViewById(R.id.more);
        LinearLayout rate = (LinearLayout) layout.findViewById(R.id.rate);
        LinearLayout privacy = (LinearLayout) layout.findViewById(R.id.privacy);

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed first so it does not stay over the next screen.
                pwindow.dismiss();
                shareApp();
            }
        });
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pwindow.dismiss();
                moreApp();
            }
        });
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pwindow.dismiss();
                rateApp();
            }
        });
        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pwindow.dismiss();
                startActivity(new Intent(PLATROOT_MainActivity.this, PLATROOT_PrivacyActivity.class));
            }
        });

        pwindow.setFocusable(true);
        pwindow.setWindowLayoutMode(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        pwindow.setOutsideTouchable(true);
        // The popup is anchored below the menu icon and shifted 20 px down.
        pwindow.showAsDropDown(menu, 0, 20);
        pwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        // dialogParam uses menuPop, which is assigned only after the layout is inflated above, so
        // calling it earlier would throw.
        dialogParam();
    }

    void dialogParam() {
        // The popup is 406/1080 of the width by 441/1920 of the height, which is 406x441 on a
        // 1080x1920 screen and 270x294 on 720x1280.
        LinearLayout.LayoutParams LL=new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels*406/1080,getResources().getDisplayMetrics().heightPixels*441/1920);
        menuPop.setLayoutParams(LL);
    }

    public void moreApp() {
        // The address comes from the string resource R.string.more, not from code.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.more)));
        startActivity(browserIntent);
    }

    public void shareApp() {
        // The shared link is built from the running package name, so it follows the installed
        // package.
        String link = "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "(Open it in Google Play Store to Download the Application)");
        shareIntent.putExtra(Intent.EXTRA_TEXT, link);
        startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    public void rateApp() {
        // This tries the market: scheme first, which an installed store app handles. The flags
        // open it as a separate task that is not kept in history.
        Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
        }
    }

    void setLay() {
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        // One params object is shared by both big buttons: 618/1080 of the width by 141/1920 of
        // the height, for example 412x94 on a 720x1280 screen.
        LinearLayout.LayoutParams LP = new LinearLayout.LayoutParams( width*618/1080,height*141/1920);
        folderBtn.setLayoutParams(LP);
        allVideoBtn.setLayoutParams(LP);
        // The menu icon is 50/1080 by 70/1920, which gives 33x46 on a 720x1280 screen.
        LinearLayout.LayoutParams LP1 = new LinearLayout.LayoutParams( width*50/1080,height*70/1920);
        menu.setLayoutParams(LP1);
    }
}
