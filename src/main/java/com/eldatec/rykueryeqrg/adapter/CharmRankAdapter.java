/*
 * A ListView adapter for a fixed ranking list of 30 rows with two row layouts: a larger top row at
 * position 0 and a standard row for every other position. getItemViewType decides the layout to
 * inflate, the holder class to create or read back, and how the row is bound. Because of this, a
 * recycled view always carries the holder type that the cast expects. Child views are looked up
 * once per inflated view and cached in a holder stored as the view tag. Only the rank badge of
 * standard rows is set here; getItem returns null and getItemId returns 0 for every row.
 */
package com.eldatec.rykueryeqrg.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.resources.R;

public class CharmRankAdapter extends BaseAdapter {
    /**
     * The list recycler keeps one scrap pool per type, so this count must equal the number of
     * distinct values getItemViewType returns. ListView also needs those values to lie in
     * 0..typeCount-1, which firstType and normalType do.
     */
    final int typeCount = 2;
    final int firstType = 0;
    final int normalType = 1;

    private Context context;

    public CharmRankAdapter(Context context) {
        this.context = context;
    }
    @Override
    public int getItemViewType(int position) {
        // Since ListView recycles views only within a type, a convertView passed for position 0
        // was inflated from charm_first_item and its tag is a CharmFirstHolder.
        return position == 0 ? firstType : normalType;
    }

    @Override
    public int getViewTypeCount() {
        return typeCount;
    }

    @Override
    public int getCount() {
        // The row count is fixed and does not depend on any data source.
        return 30;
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
        CharmFirstHolder firstHolder = null;
        CharmItemHolder itemHolder = null;
        // The type is computed once, so inflation, the tag cast and binding all take the same
        // branch for this position.
        int type = getItemViewType(position);

        // A null convertView means nothing can be recycled. The layout is inflated and its
        // children are cached, so later calls skip the findViewById lookups.
        if (convertView == null) {
            View v = null;
            switch (type) {
                case firstType:
                    v = View.inflate(context, R.layout.charm_first_item, null);
                    firstHolder = new CharmFirstHolder();
                    firstHolder.photo = v.findViewById(R.id.photo);
                    firstHolder.userName = v.findViewById(R.id.user_name);
                    firstHolder.userAge = v.findViewById(R.id.user_age);
                    firstHolder.userPosition = v.findViewById(R.id.user_position);
                    firstHolder.price = v.findViewById(R.id.price);
                    firstHolder.time = v.findViewById(R.id.time);

                    firstHolder.startVideo = v.findViewById(R.id.start_video);
                    firstHolder.item = v.findViewById(R.id.item);
                    // The holder is stored on the view so that the else branch can recover it when
                    // the view comes back as convertView.
                    v.setTag(firstHolder);
                    convertView = v;
                    break;
                case normalType:
                    v = View.inflate(context, R.layout.charam_item, null);
                    itemHolder = new CharmItemHolder();
                    itemHolder.photo = v.findViewById(R.id.photo);
                    itemHolder.imageTitle = v.findViewById(R.id.image_title);
                    itemHolder.userName = v.findViewById(R.id.user_name);
                    itemHolder.userAge = v.findViewById(R.id.user_age);
                    itemHolder.userPosition = v.findViewById(R.id.user_position);
                    itemHolder.price = v.findViewById(R.id.price);
                    itemHolder.time = v.findViewById(R.id.time);

                    itemHolder.textTitle = v.findViewById(R.id.text_title);

                    itemHolder.startVideo = v.findViewById(R.id.start_video);
                    itemHolder.item = v.findViewById(R.id.item);
                    v.setTag(itemHolder);
                    convertView = v;
                    break;
            }
        } else {
            // Only one of the two holders is non-null after this, and it is the one that matches
            // the type.
            switch (type) {
                case firstType:
                    firstHolder = (CharmFirstHolder) convertView.getTag();
                    break;
                case normalType:
                    itemHolder = (CharmItemHolder) convertView.getTag();
                    break;
            }
        }


        // Binding runs on both fresh and recycled views, so each visibility has to be set
        // explicitly to undo whatever an earlier position left.
        switch (type) {
            case firstType:
                // The top row only logs its type at error level on each bind; none of its views
                // are changed.
                Log.e("type", String.valueOf(type));

                break;
            case normalType:
                // Positions 1 and 2 show an image badge, second_icon and third_icon, and hide the
                // text. Any later position shows its one-based rank as text; for example, position
                // 5 displays "6".
                if (position == 1) {
                    itemHolder.imageTitle.setVisibility(View.VISIBLE);
                    itemHolder.textTitle.setVisibility(View.GONE);

                    itemHolder.imageTitle.setImageResource(R.drawable.second_icon);

                } else if (position == 2) {
                    itemHolder.imageTitle.setVisibility(View.VISIBLE);
                    itemHolder.textTitle.setVisibility(View.GONE);

                    itemHolder.imageTitle.setImageResource(R.drawable.third_icon);

                } else {
                    itemHolder.imageTitle.setVisibility(View.GONE);
                    itemHolder.textTitle.setVisibility(View.VISIBLE);
                    itemHolder.textTitle.setText(String.valueOf(position + 1));

                }
                break;
        }

        return convertView;
    }

    /**
     * Caches the child views of the top-row layout so binding avoids repeated findViewById calls.
     */
    class CharmFirstHolder {
        ImageView photo;
        TextView userName;
        TextView userAge;
        TextView userPosition;
        TextView price;
        TextView time;
        View startVideo;

        View item;
    }

    /**
     * Caches the child views of a standard row, including both the image badge and the text badge;
     * only one of them is visible at a time.
     */
    class CharmItemHolder {
        ImageView photo;
        ImageView imageTitle;
        TextView userName;
        TextView userAge;
        TextView userPosition;
        TextView price;
        TextView time;

        TextView textTitle;
        View startVideo;

        View item;
    }
}
