// Part of the sectioned list stand-in (see ../g_2.java): the holder of a section's header view.
package com.cruxlab.sectionedrecyclerview.lib.a;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

public abstract class a_2 extends RecyclerView.ViewHolder {

    public a_2(View itemView) {
        super(itemView);
    }
}
