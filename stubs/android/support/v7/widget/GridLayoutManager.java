/* Stand-in for the shrunk support library's GridLayoutManager: rows in a grid of three columns. */
package android.support.v7.widget;

public class GridLayoutManager extends RecyclerView.LayoutManager {

    public GridLayoutManager() {
        super(3);
    }

    public GridLayoutManager(byte unused) {
        this();
    }
}
