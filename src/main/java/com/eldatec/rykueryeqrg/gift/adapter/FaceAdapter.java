/*
 * Shows a list of GiftFace items as RecyclerView rows, each with a Glide-loaded image, a name and
 * a price, and tracks one selected row by its position. Clicks arrive through a
 * RecyclerClickHelper attached to the same RecyclerView in the constructor. When a listener is
 * set, a click reports the face, records the position and calls notifyDataSetChanged, so
 * onBindViewHolder repaints every row in either the selected or the plain colours. The context is
 * used for inflation, Glide and colour lookups, so after clearContext those paths have no context
 * left to use.
 */
package com.eldatec.rykueryeqrg.gift.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.resources.R;
import com.app.resources.gift.helper.RecyclerClickHelper;
import com.app.resources.gift.widget.GiftFace;
import com.bumptech.glide.Glide;

import java.util.List;

public class FaceAdapter extends RecyclerView.Adapter<FaceAdapter.FaceViewHolder> {
        private Context context;
        private RecyclerView recyclerView;
        private boolean selectable;
        private List<GiftFace> faces;
        private RecyclerClickHelper clickHelper;
        /**
         * Holder last bound at selectedPosition, kept so clearSelection can repaint it without a
         * rebind.
         */
        private FaceViewHolder selectedHolder;
        /**
         * -1 means no row is selected; adapter positions start at 0, so no bound row matches it.
         */
        private int selectedPosition = -1;
        public OnFaceClickListener listener;

          /**
           * Only stores the value; rows show it after their next bind, for example after
           * notifyDataSetChanged.
           */
          public void setSelectedPosition (int selectedPosition) {
              this.selectedPosition = selectedPosition;
          }

          public int getSelectedPosition () {
              return selectedPosition;
          }

        public FaceAdapter (RecyclerView recyclerView, List<GiftFace> faces, Context context, boolean selectable) {

          this.recyclerView = recyclerView;
          this.faces = faces;
          this.context = context;
          this.selectable = selectable;

          // initClickHelper reads the recyclerView field, so that field has to be assigned before
          // this call.
          initClickHelper(faces, context);
      }

          private void initClickHelper(final List<GiftFace> faces,final Context context) {

          clickHelper = new RecyclerClickHelper(context, recyclerView);

          clickHelper.setOnItemClickListener(new RecyclerClickHelper.OnItemClickListener() {

              // Filled from the first clicked row and reused on later clicks without a new lookup.
              private RelativeLayout selectedRoot;

              @Override
              public void onItemClick(int position, View view) {
                  // Without a listener a click changes nothing, not even the selection.
                  if (listener != null) {

                      GiftFace face = faces.get(position);

                      listener.onFaceClick(view, face, position);

                      if (selectedRoot == null) {
                          selectedRoot = view.findViewById(R.id.ll_gift_root);
                      }

                      // Highlights the row at once, before the rebind below repaints the list.
                      selectedRoot.setBackgroundColor(context.getResources().getColor(R.color.select));

                      selectedPosition = position;


                      // Rebinds every row, so the old selected row goes back to transparent and
                      // the new one gets the selected colours; for example, clicking position 3
                      // after position 1 repaints both rows.
                      notifyDataSetChanged();

                  }
              }
          });
      }

	  public void clearContext(){
	  context = null;
	  }

          @Override
          public FaceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
          View view = LayoutInflater.from(context).inflate(R.layout.face_image, parent, false);

          return  new FaceViewHolder(view);
      }

          @Override
          public void onBindViewHolder(FaceViewHolder holder, final int position) {
          GiftFace face = faces.get(position);

          Glide.with(context).load(face.getImageRes()).placeholder(R.drawable.loading).into(holder.faceImage);
          holder.nameText.setText(face.getName());
          holder.priceText.setText(face.getPrice());

          // Both branches set colours because holders are recycled, and a reused holder would
          // otherwise keep the colours of an earlier selected row.
          if(selectedPosition==position){
              holder.root.setBackgroundColor(context.getResources().getColor(R.color.select));
              holder.priceText.setTextColor(context.getResources().getColor(R.color.mitao_white));
              selectedHolder = holder;
          }else{
              holder.root.setBackgroundColor(context.getResources().getColor(R.color.transparent));
              holder.priceText.setTextColor(context.getResources().getColor(R.color.mitao_text_color));
          }
      }

          @Override
          public int getItemCount() {
          return faces.size();
      }

          public void clearSelection () {
          // Does not notify the adapter; only the remembered holder is repainted here.
          selectedPosition = -1;
          if (selectedHolder != null) {
              selectedHolder.root.setBackgroundColor(context.getResources().getColor(R.color.transparent));
              selectedHolder.priceText.setTextColor(context.getResources().getColor(R.color.mitao_text_color));
              selectedHolder = null;
          }
      }

          class FaceViewHolder extends RecyclerView.ViewHolder {
          RelativeLayout root;
          ImageView faceImage;
          TextView nameText;
          TextView priceText;

          public FaceViewHolder (View v) {
          super(v);

          root = v.findViewById(R.id.ll_gift_root);
          faceImage = v.findViewById(R.id.face_img);
          nameText = v.findViewById(R.id.face_name);
          priceText = v.findViewById(R.id.face_price);

      }
      }

          public void setOnFaceClickListener(OnFaceClickListener listener) {
          this.listener = listener;
      }

          public interface OnFaceClickListener{
        void onFaceClick(View view, GiftFace face, int position);
    }


  }
