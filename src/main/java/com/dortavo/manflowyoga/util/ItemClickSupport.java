/*
 * Installs a child-attach listener that gives every row view one shared click listener as it
 * attaches; that listener reads the row's adapter position at tap time and passes it to the
 * OnItemClickListener set last.
 */
package com.dortavo.manflowyoga.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Reports taps on a RecyclerView's rows with their adapter position. Each row gets the click
 * listener when it is attached, so a later addTo on the same list takes over the rows it attaches.
 */
public class ItemClickSupport {
    private final RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;

    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Read on each tap, so positions stay right after inserts and moves;
            // RecyclerView.NO_POSITION (-1) comes back while the row's position is not known.
            onItemClickListener.onItemClicked(recyclerView, recyclerView.getChildAdapterPosition(v), v);
        }
    };

    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // RecyclerView calls the newest attach listener first, so an earlier one would win.
        recyclerView.clearOnChildAttachStateChangeListeners();
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Rows already attached before addTo keep any click listener they had until they
                // attach again.
                view.setOnClickListener(onClickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    public static ItemClickSupport addTo(RecyclerView recyclerView) {
        return new ItemClickSupport(recyclerView);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }
}
