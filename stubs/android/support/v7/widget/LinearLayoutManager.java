/* Stand-in for the shrunk support library's LinearLayoutManager: one column, or one row when HORIZONTAL. */
package android.support.v7.widget;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;

    public LinearLayoutManager(int orientation) {
        super(orientation == HORIZONTAL ? 0 : 1);
    }
}
