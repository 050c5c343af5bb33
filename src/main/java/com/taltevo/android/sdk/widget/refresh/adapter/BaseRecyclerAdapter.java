package com.taltevo.android.sdk.widget.refresh.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * List adapter for the pull-to-refresh pages: holds the rows' models, replaces them on
 * {@link #refresh(Collection)} and appends on {@link #loadMore(Collection)}. Subclasses create the
 * row holders and bind one model to one row. Rows slide in the first time they are shown unless the
 * open animation is turned off. It is also a {@link ListAdapter}, so the same adapter can feed a
 * ListView.
 *
 * @param <T> the row model
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<SmartViewHolder> implements ListAdapter {

    private final List<T> mList;
    private final DataSetObservable mDataSetObservable = new DataSetObservable();
    private OnMildItemClickListener mListener;
    private boolean mOpenAnimationEnable = true;
    /** Highest position that has played its open animation. */
    private int mLastPosition = -1;

    public BaseRecyclerAdapter() {
        mList = new ArrayList<>();
    }

    public BaseRecyclerAdapter(Collection<T> collection) {
        mList = new ArrayList<>(collection);
    }

    /**
     * Creates the holder of a row of this view type; the listener must be handed to the holder so
     * row taps reach the adapter's item click listener.
     */
    protected abstract SmartViewHolder onCreateViewHolder(ViewGroup parent, int viewType, OnMildItemClickListener listener);

    /**
     * Fills the row at this position with its model.
     */
    protected abstract void onBindViewHolder(SmartViewHolder holder, T model, int position, int viewType);

    @NonNull
    @Override
    public SmartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateViewHolder(parent, viewType, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull SmartViewHolder holder, int position) {
        onBindViewHolder(holder, position < mList.size() ? mList.get(position) : null, position, getItemViewType(position));
    }

    @Override
    public void onViewAttachedToWindow(@NonNull SmartViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (mOpenAnimationEnable) {
            addAnimate(holder, holder.getLayoutPosition());
        }
    }

    private void addAnimate(SmartViewHolder holder, int position) {
        // Only rows further down than any shown before slide in, so scrolling back up is still.
        if (position > mLastPosition) {
            mLastPosition = position;
            View view = holder.itemView;
            Animator animator = ObjectAnimator.ofFloat(view, "translationY", view.getRootView().getHeight() / 2f, 0f);
            animator.setDuration(500);
            animator.start();
        }
    }

    public void setOpenAnimationEnable(boolean enabled) {
        mOpenAnimationEnable = enabled;
    }

    public BaseRecyclerAdapter<T> setOnItemClickListener(OnMildItemClickListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Replaces all rows with these models; the open animation plays again from the top.
     */
    public BaseRecyclerAdapter<T> refresh(Collection<T> collection) {
        mList.clear();
        if (collection != null) {
            mList.addAll(collection);
        }
        notifyDataSetChanged();
        notifyListDataSetChanged();
        mLastPosition = -1;
        return this;
    }

    /**
     * Appends these models after the current rows.
     */
    public BaseRecyclerAdapter<T> loadMore(Collection<T> collection) {
        if (collection != null) {
            mList.addAll(collection);
        }
        notifyDataSetChanged();
        notifyListDataSetChanged();
        return this;
    }

    /**
     * The model of the row at this position.
     */
    public T get(int position) {
        return mList.get(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    // ListAdapter

    private void notifyListDataSetChanged() {
        mDataSetObservable.notifyChanged();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.unregisterObserver(observer);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SmartViewHolder holder;
        if (convertView != null && convertView.getTag() instanceof SmartViewHolder) {
            holder = (SmartViewHolder) convertView.getTag();
        } else {
            holder = onCreateViewHolder(parent, getItemViewType(position));
            holder.itemView.setTag(holder);
        }
        onBindViewHolder(holder, position);
        return holder.itemView;
    }

    /**
     * Number of row types {@link #getItemViewType(int)} can return; subclasses with more than one
     * row type must return their count.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return mList.isEmpty();
    }
}
