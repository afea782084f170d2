// Part of the sectioned list stand-in (see SectionDataManager.java): one section, a header and its
// rows. setHeaderPinned() sets whether the header stays pinned at the top while the section
// scrolls under it.
package com.cruxlab.sectionedrecyclerview.lib;

import android.view.ViewGroup;

public abstract class SectionAdapter<VH extends ItemViewHolder, HVH extends HeaderViewHolder> {

    final boolean headerVisible;
    boolean headerPinned;

    public SectionAdapter(boolean headerVisible, boolean headerPinned) {
        this.headerVisible = headerVisible;
        this.headerPinned = headerPinned;
    }

    public abstract int getItemCount();

    public abstract VH onCreateViewHolder(ViewGroup parent, short viewType);

    public abstract void onBindViewHolder(VH holder, int position);

    public abstract HVH onCreateHeaderViewHolder(ViewGroup parent);

    public abstract void onBindHeaderViewHolder(HVH holder);

    public void setHeaderPinned(boolean pinned) {
        headerPinned = pinned;
    }

    /** Rows the section takes in the list: its header, shown when it has rows, then the rows. */
    int rowCount() {
        return getItemCount() == 0 ? 0 : getItemCount() + (headerVisible ? 1 : 0);
    }
}
