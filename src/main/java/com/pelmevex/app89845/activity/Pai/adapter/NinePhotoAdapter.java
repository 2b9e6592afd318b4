/*
 * Backs a grid of picked photos held as a list of strings: a local file path or http URL renders
 * as a thumbnail, and the string "add" renders as an add tile. addPhotos inserts new paths at the
 * front and ensureAddButton then adjusts the tail. getView binds each cell through a reused
 * holder. Each delete button plays an explosion on the thumbnail and, 490 ms later, removes the
 * path from this list and the entry at the same index from the application's selected-image list,
 * then calls OnEmptyListener once that list is empty.
 */
package com.pelmevex.app89845.activity.Pai.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Forum.explosion.ExplosionField;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.List;

public class NinePhotoAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List<String> photos;
    /**
     * Display width in pixels, read once; getView sizes thumbnail decoding from it.
     */
    private int screenWidth;
    /**
     * A single ExplosionField per adapter, used by every cell's delete button.
     */
    private ExplosionField explosionField;

    /**
     * The list is stored by reference, so addPhotos, clear and deletes change the caller's list as
     * well.
     */
    public NinePhotoAdapter(Context context,List<String> photos){
        this.inflater=LayoutInflater.from(context);
        this.context = context;
        this.photos = photos;
        this.screenWidth=context.getResources().getDisplayMetrics().widthPixels;
        this.explosionField=new ExplosionField(context);
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    /**
     * New paths go in at index 0, ahead of existing photos and the add tile. Example: [a, add]
     * plus [b, c] gives [b, c, a, add]; with four entries ensureAddButton finds the add tile and
     * changes nothing.
     */
    public void addPhotos(List<String> photos){
        this.photos.addAll(0,photos);
        //确保它只有10个，包含
        ensureAddButton();
        notifyDataSetChanged();
    }

    /**
     * When the list holds exactly ten entries, the entry at index 9 is dropped; after a front
     * insert that is the add tile if it was last. At any other size, an "add" entry is appended
     * only if none is present. Example: eight photos plus add, with one photo inserted at the
     * front, gives ten entries, so the add tile is removed and nine photos remain.
     */
    public void ensureAddButton(){
        if(photos.size()==10){
            photos.remove(9);
        }else{
            boolean hasAddTile = false;
            for (int i = 0; i < photos.size(); i++) {
                if(photos.get(i).equals("add")){
                    hasAddTile = true;
                }
            }
            if(hasAddTile==false){
                photos.add("add");
            }
        }
    }

    /**
     * Removes the add tile too, and ensureAddButton is not called here, so the grid stays empty
     * until the next add.
     */
    public void clear(){
        photos.clear();
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoViewHolder holder;
        // Child views are looked up only for a freshly inflated cell; a recycled cell takes its
        // holder back from the tag.
        if(convertView==null){
            convertView=inflater.inflate(R.layout.item_photo_nine,parent,false);
            holder=new PhotoViewHolder();
            holder.photoView=(SimpleDraweeView)convertView.findViewById(R.id.sdv_photo);
            holder.addView = (SimpleDraweeView) convertView.findViewById(R.id.img_add);
            holder.deleteView=(ImageView)convertView.findViewById(R.id.sdv_del);
            convertView.setTag(holder);
        }else{
            holder=(PhotoViewHolder)convertView.getTag();
        }
        try {
            if(photos.get(position).equals("add")){
                holder.addView.setVisibility(View.VISIBLE);
                holder.photoView.setVisibility(View.GONE);
                holder.deleteView.setVisibility(View.GONE);
                holder.addView.setImageURI(Uri.parse("res://" + context.getPackageName() + "/2131493134"));
            }else {
                holder.addView.setVisibility(View.GONE);
                holder.photoView.setVisibility(View.VISIBLE);
                holder.deleteView.setVisibility(View.VISIBLE);

                ImageRequest photoRequest = ImageRequestBuilder.newBuilderWithSource(photos
                        .get(position).startsWith("http") ? Uri
                        .parse(photos.get(position)) : Uri.parse("file://"
                        + photos.get(position)))
                        .setResizeOptions(new ResizeOptions(screenWidth / 4 - 14, screenWidth / 4 - 14)).build();
                // Passing the view's old controller lets Fresco reuse it when a recycled cell is
                // rebound.
                PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder().setOldController(holder.photoView.getController()).setImageRequest(photoRequest).build();

                holder.photoView.setController(controller);
                final PhotoViewHolder photo = holder;
                // The listener removes by this path rather than by position.
                final String path = photos.get(position);

                holder.deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // The delete button is hidden at once while the explosion plays over the
                        // thumbnail.
                        v.setVisibility(View.INVISIBLE);
                        explosionField.explode(photo.photoView);

                        // The 490 ms delay lets the explosion run before the data changes and the
                        // grid redraws; the Handler posts to the looper of the thread running
                        // onClick.
                        new Handler().postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                            try {
                                                // indexOf matches with equals, so if the same path
                                                // appears twice, the first occurrence is removed.
                                                int index = photos.indexOf(path);
                                                MyApplication.getInstance().getmSeletedImg().remove(index);
                                                // Looks up the current index of the path bound to
                                                // this cell, so earlier removals do not shift it.
                                                photos.remove(index);
                                                // Appends an add tile if none is left; if one is
                                                // already present, nothing changes.
                                                ensureAddButton();
                                                // Emptiness is judged by the application-wide
                                                // selection, not by this list, which still holds the
                                                // add tile.
                                                if(MyApplication.getInstance().getmSeletedImg().size()==0){
                                                    if(emptyListener!=null){
                                                        emptyListener.onEmpty();
                                                    }
                                                }
                                                notifyDataSetChanged();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                    }
                                }, 490);

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Cached child views of one cell; getView toggles them by entry type.
     */
    static class PhotoViewHolder{
        SimpleDraweeView photoView;
        ImageView deleteView;
        SimpleDraweeView addView;
    }

    /**
     * Optional callback; while null, nobody is told when the last selected image is deleted.
     */
    private OnEmptyListener emptyListener;

    public void setEmptyListener(OnEmptyListener emptyListener){
        this.emptyListener = emptyListener;
    }

    /**
     * Invoked from the delayed delete on the handler's thread once the application's
     * selected-image list is empty.
     */
    public interface OnEmptyListener{
        void onEmpty();
    }
}
