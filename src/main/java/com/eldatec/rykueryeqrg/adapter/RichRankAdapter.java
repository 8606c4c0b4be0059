/*
 * A ListView adapter for a fixed ranking list of 40 rows. Position 0 uses the tuhao_first_item
 * layout and every other position uses tuhao_item. getItemViewType picks the layout, the holder
 * class created or recovered from the view tag, and the binding branch, so a recycled view's tag
 * always matches the cast. Only standard rows are bound, and only their rank badge. The top row is
 * returned as inflated, and getItem returns null and getItemId returns 0 for every row.
 */
package com.eldatec.rykueryeqrg.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.resources.R;

public class RichRankAdapter extends BaseAdapter {
    /**
     * Must equal the number of distinct type values (0 and 1). The recycler uses it to size its
     * per-type scrap pools.
     */
    final int typeCount = 2;
    final int firstType = 0;
    final int normalType = 1;

    private Context context;

    public RichRankAdapter(Context context) {
        this.context = context;
    }
    @Override
    public int getItemViewType(int position) {
        // Recycling is per type, so a convertView given for position 0 always came from
        // tuhao_first_item and carries a RichFirstHolder.
        return position == 0 ? firstType : normalType;
    }

    @Override
    public int getViewTypeCount() {
        return typeCount;
    }

    @Override
    public int getCount() {
        // A fixed row count that does not depend on any data.
        return 40;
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
        RichFirstHolder firstHolder = null;
        RichItemHolder itemHolder = null;
        // Computed once so that inflation, the tag cast and binding agree on the branch.
        int type = getItemViewType(position);

        // Without a recycled view, the layout is inflated and its children are cached once in a
        // holder.
        if (convertView == null) {
            View v = null;
            switch (type) {
                case firstType:
                    v = View.inflate(context, R.layout.tuhao_first_item, null);
                    firstHolder = new RichFirstHolder();
                    firstHolder.photo = v.findViewById(R.id.photo);
                    firstHolder.userName = v.findViewById(R.id.user_name);
                    firstHolder.userAge = v.findViewById(R.id.user_age);
                    firstHolder.userPosition = v.findViewById(R.id.user_position);
                    firstHolder.careView = v.findViewById(R.id.care_view);
                    firstHolder.item = v.findViewById(R.id.item);
                    // The holder rides on the view so that it can be recovered when the view is
                    // recycled.
                    v.setTag(firstHolder);
                    convertView = v;
                    break;
                case normalType:
                    v = View.inflate(context, R.layout.tuhao_item, null);
                    itemHolder = new RichItemHolder();
                    itemHolder.photo = v.findViewById(R.id.photo);
                    itemHolder.imageTitle = v.findViewById(R.id.image_title);
                    itemHolder.userName = v.findViewById(R.id.user_name);
                    itemHolder.userAge = v.findViewById(R.id.user_age);
                    itemHolder.userPosition = v.findViewById(R.id.user_position);
                    itemHolder.textTitle = v.findViewById(R.id.text_title);
                    itemHolder.content = v.findViewById(R.id.content);

                    itemHolder.careView = v.findViewById(R.id.care_view);
                    itemHolder.item = v.findViewById(R.id.item);
                    v.setTag(itemHolder);
                    convertView = v;
                    break;
            }
        } else {
            // Only the holder matching the type is recovered; the other stays null.
            switch (type) {
                case firstType:
                    firstHolder = (RichFirstHolder) convertView.getTag();
                    break;
                case normalType:
                    itemHolder = (RichItemHolder) convertView.getTag();
                    break;
            }
        }


        // There is no case for firstType, so the top row's views keep their layout defaults.
        switch (type) {
            case normalType:
                // Positions 1 and 2 show the second_icon and third_icon images. Later positions
                // show the one-based rank as text, for example "10" at position 9. Both
                // visibilities are set every time because the view may be recycled from a row that
                // used the other badge.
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
     * Caches the child views of the top-row layout.
     */
    class RichFirstHolder {
        ImageView photo;
        TextView userName;
        TextView userAge;
        TextView userPosition;
        View careView;

        View item;
    }

    /**
     * Caches a standard row's views, including the image badge and text badge that binding
     * switches between.
     */
    class RichItemHolder {
        ImageView photo;
        ImageView imageTitle;
        TextView userName;
        TextView userAge;
        TextView userPosition;

        TextView textTitle;
        TextView content;
        View careView;

        View item;
    }
}
