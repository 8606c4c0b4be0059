/*
 * A RecyclerView adapter for a list of photo paths followed by one "add" tile while fewer than
 * limit photos are present. getItemCount and isAddPosition together put the add tile at index
 * photos.size(), and getItemViewType reports it as typeAdd. bindPhoto then shows the add icon
 * there, or loads the path at that index through AppUtils.loadImage for every other index. The
 * item-click listener is attached when holders are created and the add-click listener when they
 * are bound, so both must be set before the list is displayed.
 */
package com.eldatec.rykueryeqrg.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.resources.R;
import com.eldatec.rykueryeqrg.helper.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoHolder> {

    public final int typeAdd = 1;
    public final int typePhoto = 2;

    private List<String> photos = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    /**
     * Once photos.size() reaches this value the add tile is no longer counted.
     */
    private int limit = 50;

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

    public PhotoAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Example: 3 photos with limit 50 gives 4 items, where index 3 is the add tile. 50 photos
     * gives 50 items and no add tile.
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
        View v = inflater.inflate(R.layout.photo_item, parent, false);
        final PhotoHolder holder = new PhotoHolder(v);
        // The listener is read only when a holder is created, so holders made before
        // setOnItemClickListener was called have no click handler. getAdapterPosition gives the
        // holder's current index instead of the index it was created for.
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
        // Both branches of the ternary yield photos.size(), so the add tile is always the index
        // just past the last photo. When the limit is reached that index equals getItemCount and
        // is never bound.
        return position == (photos.size() == 0 ? 0 : photos.size());
    }

    public void bindPhoto(final PhotoHolder holder, final int position) {
        if (getItemViewType(position) == typeAdd) {
            holder.image.setImageResource(R.drawable.add_picture_icon);
            // The add callback is attached to the image view rather than itemView, and
            // getAdapterPosition reports the tile's current index.
            if (onAddClickListener != null)
                holder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onAddClickListener.onAddClick(holder.getAdapterPosition(), view);
                    }
                });
        } else {
            // Here position is below photos.size(), so get() stays in range.
            AppUtils.loadImage(context, photos.get(position), holder.image);
        }
    }

    protected OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    protected OnAddClickListener onAddClickListener;

    public void setOnAddClickListener(OnAddClickListener onAddClickListener) {
        this.onAddClickListener = onAddClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    public interface OnAddClickListener {
        void onAddClick(int position, View view);
    }

    /**
     * Holds the single ImageView used for both photo tiles and the add tile.
     */
    public class PhotoHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public PhotoHolder(View v) {
            super(v);
            image = v.findViewById(R.id.photo);
        }
    }
}
