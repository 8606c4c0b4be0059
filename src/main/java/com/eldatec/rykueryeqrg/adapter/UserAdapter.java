/*
 * A RecyclerView adapter that always shows 15 rows of recycler_item_layout. Each UserHolder looks
 * up the name, age and photo views once at creation. bindUser has an empty body, so every row
 * keeps its layout defaults.
 */
package com.eldatec.rykueryeqrg.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.resources.R;

/**
 * Rows are created through createUserHolder and bound through bindUser.
 */
public class UserAdapter extends RecyclerView.Adapter<UserAdapter.UserHolder> {

    private Context context;

    public UserAdapter(Context context) {
        this.context = context;
    }

    @Override
    public UserHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createUserHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(final UserHolder holder, final int position) {
        bindUser(holder, position);
    }

    public UserHolder createUserHolder(ViewGroup parent, int viewType){
        // Inflating with the parent and false picks up the parent's layout params without
        // attaching the view, which RecyclerView needs.
        View v = LayoutInflater.from(context).inflate(R.layout.recycler_item_layout, parent, false);
        return new UserHolder(v);
    }

    /**
     * Looks up the three child views once so that binding can reuse them.
     */
    class UserHolder extends RecyclerView.ViewHolder {
        ImageView photo;
        TextView name;
        TextView age;

        public UserHolder(View view) {
            super(view);
            name = view.findViewById(R.id.user_name);
            age = view.findViewById(R.id.user_age);
            photo = view.findViewById(R.id.user_photo);
        }
    }

    /**
     * Called for each of the 15 positions; it currently leaves the holder's views unchanged.
     */
    public void bindUser(final UserHolder holder, final int position) {
    }

    @Override
    public int getItemCount() {
        // The count is fixed at 15 and does not depend on any list.
        return 15;
    }

}
