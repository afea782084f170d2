// Part of the sectioned list stand-in (see ../g_2.java): the holder of one row of a section; a is
// its view.
package com.cruxlab.sectionedrecyclerview.lib.a;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

public abstract class b_2 extends RecyclerView.ViewHolder {

    public final View a;

    public b_2(View itemView) {
        super(itemView);
        a = itemView;
    }
}
