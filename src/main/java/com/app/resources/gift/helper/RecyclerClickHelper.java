/*
 * Turns single taps on a RecyclerView into item-click callbacks. A GestureDetector sees every
 * touch the RecyclerView passes to this listener. On a tap, it finds the child under the finger
 * and that child's adapter position.
 */
package com.app.resources.gift.helper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * RecyclerView 的单击：点到哪一项就回调它的位置和视图。
 */
public class RecyclerClickHelper extends RecyclerView.SimpleOnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    private final GestureDetector detector;
    private OnItemClickListener listener;

    public RecyclerClickHelper(Context context, final RecyclerView recyclerView) {
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                // Taps on empty space, or on a child with no adapter position, give NO_POSITION
                // and are ignored.
                int position = child == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(child);
                if (position != RecyclerView.NO_POSITION && listener != null) {
                    listener.onItemClick(position, child);
                }
                return true;
            }
        });
        // Constructing the helper attaches it to the RecyclerView, so no separate registration is
        // needed.
        recyclerView.addOnItemTouchListener(this);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        detector.onTouchEvent(e);
        // Returning false only observes the gesture. Events still reach the children, so scrolling
        // and their own clicks keep working.
        return false;
    }
}
