/*
 * Stand-in for the shrunk support library's RecyclerView: it shows one row per item of its adapter,
 * made by onCreateViewHolder and bound by onBindViewHolder, placed by its layout manager in a
 * scrolling grid.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

public class RecyclerView extends FrameLayout {
    private LayoutManager layoutManager;
    private Adapter adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        showRows();
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        adapter.recyclerView = this;
        showRows();
    }

    @SuppressWarnings("unchecked")
    void showRows() {
        removeAllViews();
        if (layoutManager == null || adapter == null) return;
        GridLayout rows = new GridLayout(getContext());
        if (layoutManager.columns > 0) rows.setColumnCount(layoutManager.columns);
        for (int position = 0; position < adapter.getItemCount(); position++) {
            ViewHolder holder = adapter.onCreateViewHolder(this, 0);
            adapter.onBindViewHolder(holder, position);
            rows.addView(holder.itemView);
        }
        FrameLayout scroller = layoutManager.columns > 0
                ? new ScrollView(getContext()) : new HorizontalScrollView(getContext());
        scroller.addView(rows);
        addView(scroller);
    }

    /** Places rows in columns; no columns set means one row that scrolls sideways. */
    public abstract static class LayoutManager {
        final int columns;

        LayoutManager(int columns) {
            this.columns = columns;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        /** The row at position was removed; the view shows the rows again. */
        public final void notifyItemRemoved(int position) {
            if (recyclerView != null) recyclerView.showRows();
        }

        /** count rows from position changed; the view shows the rows again. */
        public final void notifyItemRangeChanged(int position, int count) {
            if (recyclerView != null) recyclerView.showRows();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
