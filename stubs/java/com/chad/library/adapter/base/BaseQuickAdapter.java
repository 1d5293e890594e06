// Stand-in for the BaseRecyclerViewAdapterHelper library (com.chad.library.adapter.base):
// a RecyclerView adapter over a list, with view types from a MultiTypeDelegate, one footer row
// after the data and item clicks. The load animation is only remembered, not played.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.util.MultiTypeDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library, which also keeps header, empty and load-more rows, this stub has only data
 * rows and one footer, so an adapter position is the data index itself.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public static final int SCALEIN = 0x00000002;

    private static final int FOOTER_VIEW = 0x00000555;

    private final List<T> data;
    private MultiTypeDelegate<T> multiTypeDelegate;
    private OnItemClickListener onItemClickListener;
    private View footerView;
    private int animationType;

    public BaseQuickAdapter(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    public void setMultiTypeDelegate(MultiTypeDelegate<T> multiTypeDelegate) {
        this.multiTypeDelegate = multiTypeDelegate;
    }

    public MultiTypeDelegate<T> getMultiTypeDelegate() {
        return multiTypeDelegate;
    }

    public void openLoadAnimation(int animationType) {
        this.animationType = animationType;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /** Shows the view as the last row; a later call replaces it. */
    public void setFooterView(View footer) {
        this.footerView = footer;
        notifyDataSetChanged();
    }

    /** Takes the footer row away. */
    public void removeAllFooterView() {
        this.footerView = null;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size() + (footerView == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= data.size()) {
            return FOOTER_VIEW;
        }
        return multiTypeDelegate == null ? 0 : multiTypeDelegate.typeOf(data.get(position));
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == FOOTER_VIEW) {
            FrameLayout holderView = new FrameLayout(parent.getContext());
            holderView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return (K) new BaseViewHolder(holderView);
        }
        int layoutResId = multiTypeDelegate == null ? 0 : multiTypeDelegate.layoutOf(viewType);
        if (layoutResId == 0) {
            throw new IllegalStateException("no layout registered for item type " + viewType);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        final K holder = (K) new BaseViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION
                        && position < data.size()) {
                    onItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() == FOOTER_VIEW) {
            ViewGroup holderView = (ViewGroup) holder.itemView;
            holderView.removeAllViews();
            if (footerView != null) {
                if (footerView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) footerView.getParent()).removeView(footerView);
                }
                holderView.addView(footerView);
            }
            return;
        }
        convert(holder, data.get(position));
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }
}
