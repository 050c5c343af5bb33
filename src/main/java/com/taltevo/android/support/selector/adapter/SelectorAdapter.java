/*
 * Backs the selector dialog's list: each row view is inflated once and then reused. A row shows
 * the item's name, and a check mark appears only on the item whose id matches the selected id
 * given at construction.
 */
package com.taltevo.android.support.selector.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.support.selector.SelectorDialog;

import java.util.List;

/**
 * The rows of a {@link SelectorDialog}: each item's name, with a check mark on the selected id.
 */
public class SelectorAdapter<T> extends BaseAdapter {

    private final LayoutInflater mInflater;
    private final List<SelectorDialog.Data<T>> mDatas;
    private final long mSelectedId;

    public SelectorAdapter(Context context, List<SelectorDialog.Data<T>> datas, long selectedId) {
        mInflater = LayoutInflater.from(context);
        mDatas = datas;
        mSelectedId = selectedId;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public SelectorDialog.Data<T> getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return mDatas.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row is reused as is; only a null convertView inflates a new one.
        if (view == null) {
            view = mInflater.inflate(R.layout.support_selector_item, parent, false);
        }
        SelectorDialog.Data<T> data = getItem(position);
        TextView tvName = view.findViewById(R.id.tv_selector_name);
        ImageView ivChecked = view.findViewById(R.id.iv_selector_checked);
        tvName.setText(data.name);
        // A selected id of 0 marks no row, even a row whose id is 0; INVISIBLE keeps the icon's
        // space, so every row has the same layout.
        ivChecked.setVisibility(mSelectedId != 0 && data.id == mSelectedId ? View.VISIBLE : View.INVISIBLE);
        return view;
    }
}
