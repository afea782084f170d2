// Stand-in for the sectioned recycler view library, which no registry serves here; its classes are
// named by what they do. SectionDataManager keeps the sections added with addSection() in order and
// getAdapter() is the RecyclerView adapter that lays them one after another.
package com.cruxlab.sectionedrecyclerview.lib;

import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;

public class SectionDataManager {

    final List<SectionAdapter<?, ?>> sections = new ArrayList<>();
    private final List<Short> viewTypes = new ArrayList<>();

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter =
            new RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        @Override
        public int getItemCount() {
            int count = 0;
            for (SectionAdapter<?, ?> section : sections) {
                count += section.rowCount();
            }
            return count;
        }

        /** Even types are the header of section type / 2, odd ones its rows. */
        @Override
        public int getItemViewType(int position) {
            int section = sectionAt(position);
            return 2 * section + (rowInSection(section, position) < 0 ? 0 : 1);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            SectionAdapter<?, ?> section = sections.get(viewType / 2);
            return viewType % 2 == 0 ? section.onCreateHeaderViewHolder(parent) : section.onCreateViewHolder(parent, viewTypes.get(viewType / 2));
        }

        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int section = sectionAt(position);
            int row = rowInSection(section, position);
            SectionAdapter adapter = sections.get(section);
            if (row < 0) {
                adapter.onBindHeaderViewHolder((HeaderViewHolder) holder);
            } else {
                adapter.onBindViewHolder((ItemViewHolder) holder, row);
            }
        }
    };

    public void addSection(SectionAdapter<?, ?> section, short viewType) {
        sections.add(section);
        viewTypes.add(viewType);
        adapter.notifyDataSetChanged();
    }

    public RecyclerView.Adapter<RecyclerView.ViewHolder> getAdapter() {
        return adapter;
    }

    /** Index of the section that shows the given list position. */
    int sectionAt(int position) {
        int start = 0;
        for (int index = 0; index < sections.size(); index++) {
            start += sections.get(index).rowCount();
            if (position < start) {
                return index;
            }
        }
        throw new IndexOutOfBoundsException("No section at " + position);
    }

    /** Row of the position within its section, -1 for the section's header. */
    private int rowInSection(int section, int position) {
        int start = 0;
        for (int index = 0; index < section; index++) {
            start += sections.get(index).rowCount();
        }
        return position - start - (sections.get(section).headerVisible ? 1 : 0);
    }
}
