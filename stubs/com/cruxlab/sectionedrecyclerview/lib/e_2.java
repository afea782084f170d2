// Part of the sectioned list stand-in (see g_2.java): one section, a header and its rows.
// a() counts the rows, d() and c() create and bind a row, i() and h() create and bind the header;
// j() sets whether the header stays pinned at the top while the section scrolls under it.
package com.cruxlab.sectionedrecyclerview.lib;

import android.view.ViewGroup;
import com.cruxlab.sectionedrecyclerview.lib.a.a_2;
import com.cruxlab.sectionedrecyclerview.lib.a.b_2;

public abstract class e_2<VH extends b_2, HVH extends a_2> {

    final boolean headerVisible;
    boolean headerPinned;

    public e_2(boolean headerVisible, boolean headerPinned) {
        this.headerVisible = headerVisible;
        this.headerPinned = headerPinned;
    }

    public abstract int a();

    public abstract VH d(ViewGroup parent, short viewType);

    public abstract void c(VH holder, int position);

    public abstract HVH i(ViewGroup parent);

    public abstract void h(HVH holder);

    public void j(boolean pinned) {
        headerPinned = pinned;
    }

    /** Rows the section takes in the list: its header, shown when it has rows, then the rows. */
    int rowCount() {
        return a() == 0 ? 0 : a() + (headerVisible ? 1 : 0);
    }
}
