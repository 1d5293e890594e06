// Stand-in for the BaseRecyclerViewAdapterHelper library (com.chad.library.adapter.base):
// maps an item to its view type and a view type to its layout.
package com.chad.library.adapter.base.util;

import android.util.SparseIntArray;

public abstract class MultiTypeDelegate<T> {

    private final SparseIntArray layouts = new SparseIntArray();

    public MultiTypeDelegate() {
    }

    protected abstract int getItemType(T t);

    public MultiTypeDelegate<T> registerItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
        return this;
    }

    /** View type of an item (used by BaseQuickAdapter). */
    public final int typeOf(T item) {
        return getItemType(item);
    }

    /** Layout registered for a view type, or 0 (used by BaseQuickAdapter). */
    public final int layoutOf(int type) {
        return layouts.get(type, 0);
    }
}
