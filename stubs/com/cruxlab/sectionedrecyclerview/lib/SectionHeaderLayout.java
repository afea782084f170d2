// Part of the sectioned list stand-in (see SectionDataManager.java): laid over the list, it shows
// the header of the section at the top of the list while that section scrolls, when the section's
// header is pinned.
package com.cruxlab.sectionedrecyclerview.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;

public class SectionHeaderLayout extends FrameLayout {

    private final SparseArray<HeaderViewHolder> headers = new SparseArray<>();

    public SectionHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachTo(RecyclerView recyclerView, SectionDataManager manager) {
        headers.clear();
        removeAllViews();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                showHeader(view, manager);
            }
        });
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void showHeader(RecyclerView recyclerView, SectionDataManager manager) {
        int top = recyclerView.getChildCount() == 0 ? RecyclerView.NO_POSITION
                : recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0));
        SectionAdapter section = top == RecyclerView.NO_POSITION ? null : manager.sections.get(manager.sectionAt(top));
        removeAllViews();
        if (section == null || !section.headerVisible || !section.headerPinned) {
            return;
        }
        int index = manager.sections.indexOf(section);
        HeaderViewHolder header = headers.get(index);
        if (header == null) {
            header = section.onCreateHeaderViewHolder(this);
            headers.put(index, header);
        }
        section.onBindHeaderViewHolder(header);
        addView(header.itemView);
    }
}
