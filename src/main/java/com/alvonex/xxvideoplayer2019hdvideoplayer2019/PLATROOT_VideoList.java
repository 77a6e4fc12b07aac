/*
 * Shows one grid tile for each media-store video folder, ordered by each folder's most recent
 * video, with the folder name and a thumbnail of its newest video. Tapping a tile opens
 * PLATROOT_VideoActivity for that folder. getVideoFolder runs one grouped query and keeps its
 * cursor open in a field. The adapter and the click listener share that cursor, and both move it
 * to the position they need. The folder name reaches the next screen through the static
 * PLATROOT_SUtil.folName, not the Intent.
 */
package com.alvonex.xxvideoplayer2019hdvideoplayer2019;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

public class PLATROOT_VideoList extends Activity {
    Cursor cursor;
    GridView folderGrid;
    ImageView back;
    RelativeLayout top;
    /**
     * disNum is the bucket-name column index in the folder cursor, reassigned before use by both
     * getView and the click listener. tFolder is the number of folder rows.
     */
    int disNum,tFolder;
    int mCount;

    private AdapterView.OnItemClickListener itemClick = new OnItemClick(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.platroot_video_list);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getVideoFolder();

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

    public class FolderAdapter extends BaseAdapter {
        private Context mContext;
        int width;
        Cursor mCursor;

        public FolderAdapter(Context c) {
            mContext = c;
            width = mContext.getResources().getDisplayMetrics().widthPixels / 2;
        }

        public int getCount() {
            // The count is tFolder, set by getVideoFolder just before this adapter is created.
            return tFolder;
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * For a tile, this moves the shared folder cursor to that row, reads the folder name, then
         * runs a second query for that bucket's videos, newest first; the first row supplies the
         * thumbnail path. Every call to getView therefore runs one extra query.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View gridView = new View(mContext);
            if (convertView == null) {
                gridView = inflater.inflate(R.layout.platroot_icon_album, null);
            }
            gridView = inflater.inflate(R.layout.platroot_icon_album, null);
            disNum = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
            // Moving the shared cursor here changes its position for any other reader, which is
            // why onItemClick repositions it before reading.
            cursor.moveToPosition(position);
            String[] projection = new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATE_ADDED};
            String selection1 = MediaStore.Video.Media.BUCKET_DISPLAY_NAME + "=?";
            String selectedFolder1 = cursor.getString(disNum);
            String[] selectionArgs1 = new String[]{selectedFolder1};

            mCursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, selection1, selectionArgs1, "datetaken DESC");
            mCount = mCursor.getCount();
            mCursor.getColumnNames();
            int indexData=mCursor.getColumnIndex(MediaStore.Video.Media.DATA);
            // Row 0 is the bucket's newest video because of the datetaken DESC order.
            mCursor.moveToPosition(0);
            ImageView picture = (ImageView) gridView.findViewById(R.id.picture);
            TextView name = (TextView) gridView.findViewById(R.id.text);
            name.setText(cursor.getString(disNum));
            // Glide loads a frame from the file path into the ImageView. Using the application
            // context ties the load to the app rather than to this activity.
            Glide.with(getApplicationContext()).load(mCursor.getString(indexData)).into(picture);
            // The cursor can be closed right after this, because Glide already received the path
            // as a string.
            mCursor.close();
            // A tile is 507/1080 of the width by 413/1920 of the height, for example 338x275 on a
            // 720x1280 screen.
            gridView.setLayoutParams(new AbsListView.LayoutParams(mContext.getResources().getDisplayMetrics().widthPixels * 507 / 1080, mContext.getResources().getDisplayMetrics().heightPixels * 413 / 1920));

            return gridView;
        }
    }

    class OnItemClick implements AdapterView.OnItemClickListener {

        /**
         * The listener keeps the activity so that it reads the activity's cursor and starts the
         * next screen through it.
         */
        final PLATROOT_VideoList activity;

        OnItemClick(PLATROOT_VideoList activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Any exception, such as one from an unusable cursor, is swallowed, so a failed tap
            // does nothing.
            try {
                activity.disNum = activity.cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
                activity.cursor.moveToPosition(position);
                String folderName = activity.cursor.getString(activity.disNum);
                Intent folderIntent = new Intent(activity.getApplicationContext(), PLATROOT_VideoActivity.class);
                // This is set before startActivity so that PLATROOT_VideoActivity's onCreate reads
                // this folder's name.
                PLATROOT_SUtil.folName = folderName;
                activity.startActivity(folderIntent);
            } catch (Exception e) {

            }
        }
    }

    private void getVideoFolder() {
        try {
            String[] projection = new String[]{MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DATE_TAKEN, MediaStore.Video.Media.DATA};
            // injected into the WHERE clause to group rows by bucket
            String selection = "1) GROUP BY 1,(2";
            // The selection is wrapped in parentheses when the query is built, so the text becomes
            // WHERE (1) GROUP BY 1,(2). That groups rows by the first two projected columns,
            // bucket id and name. Groups are then ordered by their newest datetaken, so the folder
            // with the latest video comes first.
            String BucketOrderBy = "MAX(datetaken) DESC";
            cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, selection, null, BucketOrderBy);
            // The query returns one row for each folder, and this count sets the grid size.
            tFolder = cursor.getCount();
            folderGrid = (GridView) findViewById(R.id.gridview1);

            folderGrid.setAdapter(new FolderAdapter(getApplicationContext()));
            folderGrid.setOnItemClickListener(itemClick);
        } catch (Exception e) {
        }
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
