/*
 * Builds a three-column grid of pictures in code and requests the user's posts with pictures
 * whenever the view is created. Each post's attachments are flattened in order into photos, while
 * the posts themselves are kept in albums. The grid's adapter reads photos, and a tap hands
 * albums, the uid and the tapped index to the photo viewer. canScrollVertically reports the grid's
 * scroll state to the scrollable page around it.
 */
package com.pelmevex.app89845.fragment.person;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmevex.app89845.activity.photo.PhotoSeeAndSaveActivity;
import com.pelmevex.app89845.api.UserRequest;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.AttachesEntity;
import com.pelmevex.app89845.entity.pai.UserAlbumEntity;

import java.util.ArrayList;
import java.util.List;

import ru.noties.scrollable.CanScrollVerticallyDelegate;

/**
 * The album tab of a user's page: the pictures of the user's posts (user/gallery) in a grid; a tap
 * opens them in the photo viewer at that picture.
 */
public class AlbumFragment extends Fragment implements CanScrollVerticallyDelegate {

    /** The album of uid; who may see it (the privacy rules and the follow relation) is the server's to apply. */
    public static AlbumFragment newInstance(int uid, int userListWho, int userListHowLong, int isFollow, int isBeFollowed) {
        AlbumFragment fragment = new AlbumFragment();
        Bundle args = new Bundle();
        // uid is stored as text and parsed back by uid().
        args.putString("uid", String.valueOf(uid));
        fragment.setArguments(args);
        return fragment;
    }

    private GridView grid;
    private final List<UserAlbumEntity.DataEntity> albums = new ArrayList<>();
    private final List<AttachesEntity> photos = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        grid = new GridView(getActivity());
        grid.setNumColumns(3);
        grid.setAdapter(new ArrayAdapter<AttachesEntity>(getActivity(), 0, photos) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell is reused only when it is already a picture view; otherwise a
                // new one is made.
                SimpleDraweeView image = convertView instanceof SimpleDraweeView ? (SimpleDraweeView) convertView : new SimpleDraweeView(getContext());
                // Cells are squares a third of the grid's width; 1080 px gives 360 by 360.
                int side = parent.getWidth() / 3;
                // a reused cell keeps the grid's layout params: the cell it measured first is marked to be added (attached, so its picture loads)
                ViewGroup.LayoutParams params = convertView == null ? new GridView.LayoutParams(side, side) : convertView.getLayoutParams();
                params.width = params.height = side;
                image.setLayoutParams(params);
                image.setImageURI(Uri.parse("" + getItem(position).getUrl()));
                return image;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), PhotoSeeAndSaveActivity.class);
                // A copy of the posts list is sent. The position indexes the flattened photos, not
                // albums.
                intent.putExtra(PhotoSeeAndSaveActivity.ALBUM_LIST, new ArrayList<>(albums));
                intent.putExtra(PhotoSeeAndSaveActivity.UID, uid());
                intent.putExtra(PhotoSeeAndSaveActivity.POSITION, position);
                startActivity(intent);
            }
        });
        // A non-zero ret or null data leaves the grid as it was.
        new UserRequest<UserAlbumEntity>().loadMessagesAfter(uid(), 0, new BaseResultCallback<UserAlbumEntity>() {
            @Override
            public void onSuccess(UserAlbumEntity response) {
                super.onSuccess(response);
                if (response.getRet() == 0 && response.getData() != null) {
                    // Both lists are cleared first, so a repeated answer replaces the grid instead
                    // of appending to it.
                    albums.clear();
                    photos.clear();
                    for (UserAlbumEntity.DataEntity album : response.getData()) {
                        albums.add(album);
                        // Attachments are appended post by post: posts with 2 and 3 pictures give
                        // photos 0 to 1 and 2 to 4.
                        photos.addAll(album.getAttaches());
                    }
                    ((ArrayAdapter<?>) grid.getAdapter()).notifyDataSetChanged();
                }
            }
        });
        return grid;
    }

    private int uid() {
        try {
            // Missing arguments, a missing uid or non-numeric text all yield 0.
            return Integer.parseInt(getArguments().getString("uid"));
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Returns false before the view exists, so the page treats the tab as unable to scroll.
        return grid != null && grid.canScrollVertically(direction);
    }
}
