// Part of the sectioned list stand-in (see SectionDataManager.java): the holder of a section's
// header view.
package com.cruxlab.sectionedrecyclerview.lib;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

public abstract class HeaderViewHolder extends RecyclerView.ViewHolder {

    public HeaderViewHolder(View itemView) {
        super(itemView);
    }
}
