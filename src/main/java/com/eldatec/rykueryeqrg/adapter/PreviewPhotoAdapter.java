/*
 * Shows a list of photo paths and opens PreviewActivity when one is tapped. The activity is
 * started for a result, so the outcome arrives in the hosting activity's onActivityResult with
 * request code 1. Each bind loads the image through AppUtils.loadImage and attaches a click
 * handler. That handler passes the whole list, the tapped index and look set to false.
 */
package com.eldatec.rykueryeqrg.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.resources.R;
import com.eldatec.rykueryeqrg.activity.PreviewActivity;
import com.eldatec.rykueryeqrg.helper.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class PreviewPhotoAdapter extends RecyclerView.Adapter<PreviewPhotoAdapter.PhotoHolder> {

    private List<String> photos;

    private Activity activity;

    /**
     * The list is kept by reference. The later cast to ArrayList requires that the caller passed
     * an ArrayList, otherwise the click throws ClassCastException.
     */
    public PreviewPhotoAdapter(Activity activity, List<String> photos) {
        this.activity = activity;
        this.photos = photos;
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createPhotoHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(final PhotoHolder photoHolder, final int i) {
        bindPhoto(photoHolder, i);
    }

    public PhotoHolder createPhotoHolder(ViewGroup parent, int viewType){
        View v = LayoutInflater.from(activity).inflate(R.layout.photo_item, parent, false);
        return new PhotoHolder(v);
    }

    class PhotoHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public PhotoHolder(View v) {
            super(v);
            image = v.findViewById(R.id.photo);
        }
    }

    /**
     * The click handler is replaced on every bind, so a recycled holder always opens the preview
     * at the index it was last bound to.
     */
    public void bindPhoto(final PhotoHolder holder, final int position) {
        AppUtils.loadImage(activity, photos.get(position), holder.image);

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, PreviewActivity.class);
                intent.putExtra("list", (ArrayList<String>) photos);
                // The captured bind-time index becomes the preview's starting position.
                intent.putExtra("position", position);
                intent.putExtra("look", false);
                // Request code 1 identifies this launch when the result comes back to the
                // activity.
                activity.startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

}
