/*
 * Works the same way as PhotoAdapter: a list of photo paths followed by an add tile while fewer
 * than limit photos are present. It defaults to 6 slots, uses the photo_item1 layout and the
 * add_report_pic icon, and resizes every tile to a square on each bind. The listener fields and
 * setters use PhotoAdapter's nested interfaces, so callers pass PhotoAdapter listeners. The
 * interfaces declared in this class are not referenced by its own code.
 */
package com.eldatec.rykueryeqrg.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.resources.R;
import com.eldatec.rykueryeqrg.helper.AppUtils;
import com.yalantis.ucrop.c.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class PhotoPickerAdapter extends RecyclerView.Adapter<PhotoPickerAdapter.PhotoHolder> {

    public final int typeAdd = 1;
    public final int typePhoto = 2;

    private List<String> photos = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    /**
     * With 5 photos there are 6 tiles and index 5 is the add tile. With 6 photos there are 6 tiles
     * and no add tile.
     */
    private int limit = 6;

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

    public PhotoPickerAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Counts one extra add tile only while the list is below the limit.
     */
    @Override
    public int getItemCount() {
        // one extra slot for the add tile while below the limit
        return photos.size() < limit ? photos.size() + 1 : photos.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isAddPosition(position) ? typeAdd : typePhoto;
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createPhotoHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(PhotoHolder photoHolder, int i) {
        bindPhoto(photoHolder, i);
    }

    public PhotoHolder createPhotoHolder(ViewGroup parent, int viewType){
        View v = inflater.inflate(R.layout.photo_item1, parent, false);
        final PhotoHolder holder = new PhotoHolder(v);
        // Only holders created after setOnItemClickListener get a click handler.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(holder.getAdapterPosition(), view);
                }
            });
        }
        return holder;
    }

    private boolean isAddPosition(int position) {
        // Both branches yield photos.size(), so the add tile sits right after the last photo.
        return position == (photos.size() == 0 ? 0 : photos.size());
    }

    public void bindPhoto(final PhotoHolder holder, final int position) {
        // Sizing is applied on every bind and before the image is set, so recycled holders get the
        // same square size.
        resizeImage(holder.image);
        if (getItemViewType(position) == typeAdd) {
            holder.image.setImageResource(R.drawable.add_report_pic);
            // The add callback is set on the image view and reports the holder's current adapter
            // position.
            if (onAddClickListener != null)
                holder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onAddClickListener.onAddClick(holder.getAdapterPosition(), view);
                    }
                });
        } else {
            // Here position is below photos.size() because the add tile is the last index.
            AppUtils.loadImage(context, photos.get(position), holder.image);
        }
    }

    /**
     * The field is typed with PhotoAdapter's interface, so listeners are shared with that adapter.
     */
    protected PhotoAdapter.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(PhotoAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    protected PhotoAdapter.OnAddClickListener onAddClickListener;

    public void setOnAddClickListener(PhotoAdapter.OnAddClickListener onAddClickListener) {
        this.onAddClickListener = onAddClickListener;
    }

    /**
     * This interface and OnAddClickListener below are not used by the fields or setters of this
     * class.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    public interface OnAddClickListener {
        void onAddClick(int position, View view);
    }

    public class PhotoHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public PhotoHolder(View v) {
            super(v);
            image = v.findViewById(R.id.photo);
        }
    }

    // square tiles, three per row
    private void resizeImage(ImageView view) {
        // The cast requires the image's parent in photo_item1 to be a RelativeLayout; any other
        // parent throws ClassCastException here.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // The difference of the two ScreenUtils values is divided by 3 and truncated. For example,
        // a difference of 1020 gives 340 for both the height and the width, which keeps the tile
        // square.
        float height = (ScreenUtils.a(context) - ScreenUtils.b(context, 60.0f)) / 3.0f;
        params.height = (int) height;
        params.width = (int) height;
        view.setLayoutParams(params);
    }
}
