/*
 * Shows the videos of one media-store folder, the bucket named by PLATROOT_SUtil.folName, newest
 * first in a grid, and opens the player on a tap. onCreate queries by bucket name. getAllMedia
 * turns the cursor into parallel path and name lists with duplicates removed, and the adapter is
 * built from those lists. A tap passes the index and the path list to the player through
 * PLATROOT_SUtil, as the all-videos screen does.
 */
package com.alvonex.xxvideoplayer2019hdvideoplayer2019;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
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
import java.util.HashSet;

public class PLATROOT_VideoActivity extends Activity {
    Cursor cursor;
    public static ArrayList<String> list_Video = new ArrayList<String>();
    public static ArrayList<String> list_VideoName = new ArrayList<String>();
    GridView videoGrid;
    ImageView back;
    RelativeLayout top;
    private AdapterView.OnItemClickListener itemClick = new ItemClick();

    class ItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            cursor.close();
            // The position indexes the de-duplicated list, which matches the grid order because
            // the adapter was given that same list.
            PLATROOT_SUtil.pos = position;
            PLATROOT_SUtil.videoPath=list_Video;
            startActivity(new Intent(PLATROOT_VideoActivity.this, PLATROOT_PlayerActivity.class));

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.platroot_activity_video);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Any failure from the query through the adapter setup is swallowed. The grid then has no
        // adapter and shows nothing, but the header below is still set up.
        try
        {
            String[] projection = new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATE_ADDED};
            // Rows are matched by bucket display name, passed as a bound argument rather than
            // pasted into the SQL.
            String selection1 = MediaStore.Video.Media.BUCKET_DISPLAY_NAME + "=?";
            String selectedFolder1 = PLATROOT_SUtil.folName;
            String[] selectionArgs1 = new String[]{selectedFolder1};
            cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, selection1, selectionArgs1, "datetaken DESC");
            // This must follow the query, since getAllMedia reads from the cursor field just
            // assigned.
            getAllMedia();

            videoGrid = (GridView) findViewById(R.id.gridviewlist1);
            videoGrid.setAdapter(new PLATROOT_VideoListAdapter(this, list_Video, list_VideoName));
            videoGrid.setOnItemClickListener(itemClick);
        }catch (Exception e){}

        top=(RelativeLayout) findViewById(R.id.top);
        back=(ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setLay();
    }

    /**
     * Builds new lists instead of clearing the static ones, then swaps them in at the end. A list
     * reference handed to the player earlier therefore keeps its old contents.
     */
    public void getAllMedia() {
        HashSet<String> videoSet = new HashSet<String>();
        ArrayList<String> videoList = new ArrayList<String>();
        ArrayList<String> videoNameList = new ArrayList<String>();

        try {
            // On an empty cursor moveToFirst returns false and the first getString throws. The
            // catch then leaves the new lists empty, and they still replace the static ones.
            cursor.moveToFirst();
            // A do-while is needed because moveToFirst already sits on row 0; a plain while
            // (moveToNext) loop would skip that row.
            do {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                // keep each path once, with its own name at the same index
                if (videoSet.add(path)) {
                    videoList.add(path);
                    videoNameList.add(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)));
                }

            }
            while (cursor.moveToNext());

            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        list_Video = videoList;
        list_VideoName = videoNameList;
    }

    /**
     * Same proportions as the other list screens: the header is 160/1920 of the height and the
     * back button 75/1080 by 75/1920.
     */
    void setLay() {
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        RelativeLayout.LayoutParams LL=new RelativeLayout.LayoutParams(width,height*160/1920);

        top.setLayoutParams(LL);
        LinearLayout.LayoutParams LP=new LinearLayout.LayoutParams(width*75/1080,height*75/1920);
        back.setLayoutParams(LP);
    }
}
