/*
 * Grid adapter for a list of video files. Each tile shows a Glide thumbnail loaded from the path
 * and the display name at the same index. It keeps references to the caller's path and name lists,
 * so the caller must keep them in step, and the path list's size sets the tile count.
 */
package com.alvonex.xxvideoplayer2019hdvideoplayer2019;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class PLATROOT_VideoListAdapter extends BaseAdapter {

    private Context mContext;

    private ArrayList<String> vListName;
    ArrayList<String> sub_list;
    ArrayList<String> vList;
    int width;

    public PLATROOT_VideoListAdapter(Context c, ArrayList<String> path, ArrayList<String> name) {
        mContext = c;
        vListName = name;
        sub_list = new ArrayList<String>();
        vList = path;
        width = mContext.getResources().getDisplayMetrics().widthPixels / 2;
    }

    @Override
    public int getCount() {
        // Only the path list sets the count, so the name list must be at least as long for every
        // tile to get a name.
        return vList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View gridView = new View(mContext);
        if (convertView == null) {
            gridView = inflater.inflate(R.layout.platroot_video_icon, null);
        }

        gridView = inflater.inflate(R.layout.platroot_video_icon, null);
        // Tile size is 507/1080 of the width by 413/1920 of the height, the same as the folder
        // tiles.
        gridView.setLayoutParams(new AbsListView.LayoutParams(mContext.getResources().getDisplayMetrics().widthPixels * 507 / 1080, mContext.getResources().getDisplayMetrics().heightPixels * 413 / 1920));
        ImageView picture = (ImageView) gridView.findViewById(R.id.picture);
        TextView name = (TextView) gridView.findViewById(R.id.filename);

        // The name is skipped only when the position equals the name list's size. For example,
        // with 3 paths and 2 names, tile 2 shows no name.
        if(position!=vListName.size()){
            name.setText(vListName.get(position));
        }

        // For a plain file path, parsing and then calling getPath returns the same path. A value
        // with a file: scheme loses that prefix.
        Uri videoUri = Uri.parse(vList.get(position));
        Glide.with(mContext).load(videoUri.getPath()).into(picture);

        return gridView;
    }
}
