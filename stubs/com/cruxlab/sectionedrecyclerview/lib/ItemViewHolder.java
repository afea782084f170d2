// Part of the sectioned list stand-in (see SectionDataManager.java): the holder of one row of a
// section.
package com.cruxlab.sectionedrecyclerview.lib;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemViewHolder extends RecyclerView.ViewHolder {

    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
