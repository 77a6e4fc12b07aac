/*
 * Lists every video the media store knows about in a grid, newest first, and opens the player on a
 * tapped one. onCreate fills the two static parallel lists through fn_video before it builds the
 * adapter, so the grid's first layout already has every row. A tap passes the chosen index and the
 * path list to the player through PLATROOT_SUtil's static fields. setLay then sizes the header bar
 * and the back button in proportion to the screen.
 */
package com.alvonex.xxvideoplayer2019hdvideoplayer2019;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class PLATROOT_AllVideosActivity extends Activity {
    /**
     * Paths and display names are parallel lists: index i of each describes the same media row,
     * and the adapter relies on that pairing. Because they are static, they outlive the activity.
     */
    public static ArrayList<String> list_Video = new ArrayList<String>();
    public static ArrayList<String> list_VideoName = new ArrayList<String>();
    ImageView back;
    private AdapterView.OnItemClickListener itemClick = new ItemClick();
    RelativeLayout top;
    GridView videoGrid;

    class ItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The player gets its position and list from shared static fields, not Intent extras,
            // so both must be set before startActivity.
            PLATROOT_SUtil.pos = position;
            // This passes the same list object, not a copy, so a later fn_video clear also empties
            // what videoPath refers to.
            PLATROOT_SUtil.videoPath = list_Video;
            startActivity(new Intent(PLATROOT_AllVideosActivity.this, PLATROOT_PlayerActivity.class));
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.platroot_activity_all_videos);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        fn_video();
        this.videoGrid = (GridView) findViewById(R.id.gridviewlist1);
        this.videoGrid.setAdapter(new PLATROOT_VideoListAdapter(this, list_Video, list_VideoName));
        this.videoGrid.setOnItemClickListener(this.itemClick);
        this.top = (RelativeLayout) findViewById(R.id.top);
        this.back = (ImageView) findViewById(R.id.back);
        this.back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                PLATROOT_AllVideosActivity.this.onBackPressed();
            }
        });
        // setLay needs top and back to be found first, so it runs last.
        setLay();
    }

    public void fn_video() {
        // the lists are static, so drop entries from an earlier visit
        list_Video.clear();
        list_VideoName.clear();
        Uri allvideouri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // Only _data and _display_name are read from the cursor below.
        String[] projection = new String[]{"_data", "_display_name", "bucket_display_name", "_id", "_data", "date_added", "duration"};
        try {
            // Rows come sorted by datetaken, newest first. A null cursor or a missing column
            // throws into the catch, which leaves both lists empty.
            Cursor cursor = getApplicationContext().getContentResolver().query(allvideouri, projection, null, null, "datetaken DESC");
            int column_index_data = cursor.getColumnIndexOrThrow("_data");
            while (cursor.moveToNext()) {
                String absolutePathOfVideo = cursor.getString(column_index_data);
                int column_index_name = cursor.getColumnIndexOrThrow("_display_name");
                list_Video.add(absolutePathOfVideo);
                list_VideoName.add(cursor.getString(column_index_name));
            }
        } catch (Exception e) {
            // without the storage permission the media store refuses, and the grid stays empty
        }
    }

    void setLay() {
        // Sizes scale with the screen. The header is 160/1920 of the height, so a 1280 px tall
        // screen gives 106 px. The back button is 75/1080 of the width by 75/1920 of the height,
        // so a 720x1280 screen gives 50x50, with integer division truncating.
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        RelativeLayout.LayoutParams LL=new RelativeLayout.LayoutParams(width,height*160/1920);

        top.setLayoutParams(LL);
        LinearLayout.LayoutParams LP=new LinearLayout.LayoutParams(width*75/1080,height*75/1920);
        back.setLayoutParams(LP);
    }
}
