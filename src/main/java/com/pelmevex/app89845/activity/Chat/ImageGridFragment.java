/*
 * Shows device videos as a thumbnail grid in which the first tile opens a recorder and every later
 * tile returns that video to the hosting activity. onCreate reads all videos from the MediaStore
 * into videoItems before the adapter is built, so the adapter indexes that list with an offset of
 * one for the record tile. A layout listener computes the column size once the grid has a width
 * and pushes it into the adapter. Picking a file and finishing a recording both end the activity
 * with RESULT_OK and the "path" and "dur" extras put on its own launch intent.
 */
package com.pelmevex.app89845.activity.Chat;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.app.Activity;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.easemob.video.ImageLoadHelper;
import com.pelmevex.app89845.easemob.video.MediaLoader;
import com.pelmevex.app89845.easemob.video.cache.ThumbnailConfig;
import com.pelmevex.app89845.easemob.domain.VideoItem;
import com.pelmevex.app89845.util.DateUtil;
import com.pelmevex.app89845.util.ImageUtils2;
import com.pelmevex.app89845.util.LogUtils;
import com.pelmevex.app89845.util.PermissionChecker;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.util.EMLog;
import com.hyphenate.util.TextFormater;

import java.util.ArrayList;
import java.util.List;

public class ImageGridFragment extends Fragment implements AdapterView.OnItemClickListener{

    /**
     * Tile size and gap in pixels, read from dimension resources in onCreate and used to work out
     * the column count in onCreateView.
     */
    private int thumbnailSize;
    private int thumbnailSpacing;
    private ImageGridAdapter gridAdapter;

    /**
     * Filled once by loadVideos in onCreate; adapter position p maps to index p - 1.
     */
    List<VideoItem> videoItems;
    private MediaLoader mediaLoader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        thumbnailSize = getResources().getDimensionPixelSize(R.dimen.image_thumbnail_size);
        thumbnailSpacing = getResources().getDimensionPixelSize(R.dimen.image_thumbnail_spacing);
        videoItems = new ArrayList<>();
        // Runs before the adapter is created, so the first getCount already sees every video.
        loadVideos();
        gridAdapter = new ImageGridAdapter(getActivity());

        // 0.25F is passed as the memory-cache fraction of the cache that addImageCache attaches
        // below.
        ThumbnailConfig cache = new ThumbnailConfig();
        cache.setMemoryCachePercent(0.25F);

        this.mediaLoader = new MediaLoader(getActivity(),thumbnailSize);
        mediaLoader.setLoadingImage(R.mipmap.preview_default);
        mediaLoader.addImageCache(getActivity().getSupportFragmentManager(),cache);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.image_grid_fragment,container,false);
        final GridView gridView = (GridView) view.findViewById(R.id.gridView);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(this);
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loader work is paused only during a fling, and only when hasHoneycomb is false;
                // any other scroll state resumes it.
                if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                    if(!ImageLoadHelper.hasHoneycomb()) {
                        mediaLoader.setPauseWork(true);
                    }
                } else {
                    mediaLoader.setPauseWork(false);
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // The grid has no width until it is laid out, so the columns are computed in a global
        // layout callback.
        gridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            @TargetApi(16)
            public void onGlobalLayout() {
                // The division inside the cast is integer, so the floor changes nothing; e.g.
                // width 1080, size 200 and spacing 10 give 1080 / 210 = 5 columns.
                int numColumns = (int) Math.floor((double) (gridView.getWidth() / (thumbnailSize + thumbnailSpacing)));
                // Zero columns means the width is still too small; the listener stays registered
                // and tries again on the next layout pass.
                if(numColumns > 0) {
                    // Continuing the example, 1080 / 5 - 10 = 206 px, which becomes the tile
                    // height.
                    int columnWidth = gridView.getWidth() / numColumns - thumbnailSpacing;
                    gridAdapter.setColumnHeight(columnWidth);
                    // The listener is removed once a valid size is set; the removal method differs
                    // by API level, which is why the callback carries the TargetApi annotation.
                    if(ImageLoadHelper.hasJellyBean()) {
                        gridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        gridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }

            }
        });
        return view;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Lets the loader run tasks again when the fragment returns, and rebinds the visible
        // tiles.
        this.mediaLoader.setExitTasksEarly(false);
        this.gridAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mediaLoader.flushCache();
        mediaLoader.closeCache();
    }

    /**
     * Grid adapter in which position 0 is the record tile and positions 1..n are videoItems in
     * query order.
     */
    private class ImageGridAdapter extends BaseAdapter {
        private final Context context;
        private RelativeLayout.LayoutParams itemLayoutParams;
        /**
         * Tile height in pixels; it stays 0 until the layout callback sets the computed column
         * size.
         */
        private int columnHeight = 0;


        public ImageGridAdapter(Context context) {
            this.context = context;
            this.itemLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        }

        @Override
        public int getCount() {
            // One extra slot for the record tile, so an empty video list still yields a one-tile
            // grid.
            return videoItems.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            // The record tile has no backing item and returns null.
            return position == 0?null:videoItems.get(position-1);
        }

        @Override
        public long getItemId(int position) {
            return (long)position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageGridFragment.ImageGridAdapter.GridItemHolder holder;
            // New views store their holder as the tag, and recycled views reuse it instead of
            // looking up their children again.
            if(convertView == null) {
                holder = new ImageGridFragment.ImageGridAdapter.GridItemHolder();
                convertView = LayoutInflater.from(this.context).inflate(R.layout.choose_griditem, parent, false);
                holder.thumbnail = (SimpleDraweeView) convertView.findViewById(R.id.imageView);
                holder.videoIcon = (ImageView) convertView.findViewById(R.id.video_icon);
                holder.durationView = (TextView) convertView.findViewById(R.id.chatting_length_iv);
                holder.sizeView = (TextView) convertView.findViewById(R.id.chatting_size_iv);
                holder.thumbnail.setLayoutParams(this.itemLayoutParams);
                convertView.setTag(holder);
            } else {
                holder = (ImageGridFragment.ImageGridAdapter.GridItemHolder) convertView.getTag();
            }

            // A tile may still carry params from before setColumnHeight replaced itemLayoutParams;
            // this swaps in the current ones.
            if(holder.thumbnail.getLayoutParams().height != this.columnHeight) {
                holder.thumbnail.setLayoutParams(this.itemLayoutParams);
            }

            String footageLabel = getResources().getString(R.string.Video_footage);
            if (position == 0) {
                holder.videoIcon.setVisibility(View.GONE);
                holder.durationView.setVisibility(View.GONE);
                holder.sizeView.setText(footageLabel);
                ImageUtils2.loadResizedImage(holder.thumbnail, "res://" + context.getPackageName() + "/2131492864",100,100);
            } else {
                holder.videoIcon.setVisibility(View.VISIBLE);
                VideoItem item = videoItems.get(position-1);
                holder.durationView.setVisibility(View.VISIBLE);
                holder.durationView.setText(DateUtil.formatDuration(item.duration));
                holder.sizeView.setText(TextFormater.getDataSize(item.size));
                ImageUtils2.loadResizedImage(holder.thumbnail,"file://" + item.path,100,100);
            }

            return convertView;
        }

        public void setColumnHeight(int columnHeight) {
            // An unchanged height needs no work, which avoids rebinding the whole grid on repeated
            // layout results.
            if(columnHeight == this.columnHeight) {
                return;
            }


            this.columnHeight = columnHeight;
            // Tiles fill the column width and take the computed height.
            itemLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, this.columnHeight);
            // The loader gets the new size, and the grid is rebound so every tile picks up the new
            // params.
            mediaLoader.setImageSize(columnHeight);
            notifyDataSetChanged();
        }

        /**
         * Caches the four child views of a tile so getView can skip findViewById when it reuses a
         * view.
         */
        class GridItemHolder {
            SimpleDraweeView thumbnail;
            ImageView videoIcon;
            TextView durationView;
            TextView sizeView;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any tap pauses loader work before either branch leaves the screen.
        this.mediaLoader.setPauseWork(true);
        if(position == 0) {

            // && short-circuits, so the camera check runs only after the audio check passes; both
            // must pass before the recorder starts with request code 100, whose result
            // onActivityResult handles.
            if (PermissionChecker.checkRecordAudioPermissionFragment(this.getContext(), this) && PermissionChecker.checkCameraPermissionFragment(this.getContext(), this)) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), RecorderVideoActivity.class);
                this.startActivityForResult(intent,100);
            }
        } else {
            VideoItem item = this.videoItems.get(position-1);
            // videos larger than 10 MB are rejected
            if (item.size>10485760){
                String st = getResources().getString(R.string.temporary_does_not);
                Toast.makeText(getActivity(), st, Toast.LENGTH_SHORT).show();
            }else {
                // The picked path and duration are put on the activity's own launch intent, which
                // is then returned as its result.
                Intent i = this.getActivity().getIntent().putExtra("path",
                        item.path).putExtra("dur", item.duration);
                this.getActivity().setResult(Activity.RESULT_OK, i);
                this.getActivity().finish();
            }




        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each request code, once granted, still needs the other checker to pass before the
        // recorder opens; a denial or an empty grant array shows a toast instead.
        if(requestCode == 126){
            if( grantResults.length > 0&&grantResults[0] == PackageManager.PERMISSION_GRANTED && PermissionChecker.checkCameraPermissionFragment(getContext(), this) ){
                Intent intent = new Intent();
                intent.setClass(getActivity(), RecorderVideoActivity.class);
                startActivityForResult(intent,100);
            } else{
                Toast.makeText(getContext(),"没有权限无法进行操作哦",Toast.LENGTH_SHORT).show();
            }
        }
        if(requestCode == 125){
            if( grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && PermissionChecker.checkRecordAudioPermissionFragment(getContext(), this) ){
                Intent intent = new Intent();
                intent.setClass(getActivity(), RecorderVideoActivity.class);
                startActivityForResult(intent,100);
            } else{
                Toast.makeText(getContext(),"没有权限无法进行操作哦",Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void loadVideos() {
        // Queries every column of external videos, sorted by display name; a null cursor or no
        // rows leaves videoItems empty.
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,null,null, MediaStore.Video.Media.DISPLAY_NAME);

        if (cursor!=null&&cursor.moveToFirst()) {
            do {
                int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                String title = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                LogUtils.logError("title","title==>"+title);
                String url = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                LogUtils.logError("url","url==>"+url);
                int duration = cursor.getInt(cursor
                        .getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                LogUtils.logError("duration","duration==>"+duration);
                // Size is clamped before the int cast so large files don't wrap: a 3 GB file
                // (3221225472 bytes) becomes 2147483647 rather than a negative number.
                int size = (int) Math.min(cursor.getLong(cursor
                        .getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)), Integer.MAX_VALUE);
                LogUtils.logError("size","size==>"+size);
                VideoItem videoItem = new VideoItem();
                videoItem.id = id;
                videoItem.title = title;
                videoItem.path = url;
                videoItem.duration = duration;
                videoItem.size = size;
                videoItems.add(videoItem);
            } while (cursor.moveToNext());
        }else{
            LogUtils.logError("cursor","cursor==null");
            if (cursor!=null){
                LogUtils.logError("cursor","cursor.moveToFirst()"+cursor.moveToFirst());
            }
        }
        // Closed on every path where the query returned a cursor, the empty case included.
        if (cursor!=null){
            cursor.close();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 100 is handled; cancels and other codes are
        // ignored.
        if(resultCode == Activity.RESULT_OK && requestCode == 100) {
            Uri uri = (Uri) data.getParcelableExtra("uri");
            String path = null;
            int duration = 0;
            // Looks up the file path and duration of the recorded video from the uri the recorder
            // returned.
            Cursor cursor = getActivity().getContentResolver().query(uri, new String[]{"_data", "duration"}, (String) null, (String[]) null, (String) null);
            // With no row, path stays null and duration stays 0, and those values are still
            // returned.
            if(cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                duration = cursor.getInt(cursor.getColumnIndexOrThrow("duration"));
                EMLog.d("ImageGridFragment", "duration:" + duration);
            }

            if(cursor != null) {
                cursor.close();
            }

            // These are the same extras as for picking an existing video, so the caller handles
            // both cases alike.
            Intent i = getActivity().getIntent().putExtra("path", path).putExtra("dur", duration);
            getActivity().setResult(Activity.RESULT_OK, i);
            getActivity().finish();
        }

    }
}
