/*
 * Shows the privacy screen full screen with a back arrow that acts like the system Back key. The
 * top bar and the arrow are sized as fractions of the display, scaled from a 1080 by 1920 design.
 */
package com.alvonex.xxvideoplayer2019hdvideoplayer2019;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class PLATROOT_PrivacyActivity extends Activity {
    ImageView back;
    RelativeLayout top;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.platroot_activity_privacy);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        top = (RelativeLayout) findViewById(R.id.top);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setLay();
    }

    void setLay() {
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        // The arithmetic is integer: on a 1280-pixel-tall display the bar is 1280*160/1920 = 106
        // px, with the fraction dropped.
        RelativeLayout.LayoutParams LL = new RelativeLayout.LayoutParams(width, height * 160 / 1920);

        top.setLayoutParams(LL);
        // On a 720 by 1280 display the arrow is 1080/1080-scaled to 720*75/1080 = 50 by
        // 1280*75/1920 = 50 px.
        LinearLayout.LayoutParams LP = new LinearLayout.LayoutParams(width * 75 / 1080, height * 75 / 1920);
        back.setLayoutParams(LP);
    }
}
