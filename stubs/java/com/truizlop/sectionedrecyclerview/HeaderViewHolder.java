// Replacement for the SectionedRecyclerView library, written from the app's calls: a header row
// holder that shows its text in the TextView with the given id.
package com.truizlop.sectionedrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class HeaderViewHolder extends RecyclerView.ViewHolder {
    private final TextView textView;

    public HeaderViewHolder(View itemView, int textId) {
        super(itemView);
        textView = (TextView) itemView.findViewById(textId);
    }

    public void render(String text) {
        textView.setText(text);
    }
}
