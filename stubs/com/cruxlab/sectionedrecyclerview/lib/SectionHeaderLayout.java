// Part of the sectioned list stand-in (see g_2.java): laid over the list, it shows the header of the
// section at the top of the list while that section scrolls, when the section's header is pinned.
package com.cruxlab.sectionedrecyclerview.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.cruxlab.sectionedrecyclerview.lib.a.a_2;

public class SectionHeaderLayout extends FrameLayout {

    private final SparseArray<a_2> headers = new SparseArray<>();

    public SectionHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void g(RecyclerView recyclerView, g_2 manager) {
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
    private void showHeader(RecyclerView recyclerView, g_2 manager) {
        int top = recyclerView.getChildCount() == 0 ? RecyclerView.NO_POSITION
                : recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0));
        e_2 section = top == RecyclerView.NO_POSITION ? null : manager.sections.get(manager.sectionAt(top));
        removeAllViews();
        if (section == null || !section.headerVisible || !section.headerPinned) {
            return;
        }
        int index = manager.sections.indexOf(section);
        a_2 header = headers.get(index);
        if (header == null) {
            header = section.i(this);
            headers.put(index, header);
        }
        section.h(header);
        addView(header.itemView);
    }
}
