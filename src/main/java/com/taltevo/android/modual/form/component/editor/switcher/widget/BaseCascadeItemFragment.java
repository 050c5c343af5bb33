package com.taltevo.android.modual.form.component.editor.switcher.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.taltevo.android.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One page (level) of the cascade selection panel: the options of that level as a list. Tapping
 * one makes it the page's choice and tells the panel, which opens the next level.
 *
 * @param <Item> the option type
 */
public abstract class BaseCascadeItemFragment<Item> extends BaseFragment implements CascadeConstant {

    /**
     * Told when the user chose an option on a page.
     */
    public interface Callback<Item> {
        /**
         * @param position       the page's level
         * @param cleanTailPages true when deeper pages must be dropped
         */
        void onSelected(int position, Item dto, boolean cleanTailPages);
    }

    private int mPosition;
    private final List<Item> mOptions = new ArrayList<>();
    private Item mSelected;
    private Callback<Item> mCallback;
    private ArrayAdapter<String> mAdapter;
    private ListView mListView;

    /**
     * Gives the page its level, options and current choice. The arguments bundle is made here,
     * so the panel can store the choice in it.
     */
    public void setData(int position, List<Item> options, Item selected) {
        mPosition = position;
        mOptions.clear();
        if (options != null) {
            mOptions.addAll(options);
        }
        mSelected = selected;
        if (getArguments() == null) {
            setArguments(new Bundle());
        }
        refresh();
    }

    public void setCallback(Callback<Item> callback) {
        this.mCallback = callback;
    }

    /** The page's chosen option, or null. */
    public Item getSelected() {
        return mSelected;
    }

    /** The text shown for an option. */
    protected abstract String getItemName(Item item);

    /** True when the two options are the same. */
    protected abstract boolean isSameItem(Item a, Item b);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mListView = new ListView(inflater.getContext());
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mAdapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_single_choice, new ArrayList<>());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            if (position < 0 || position >= mOptions.size()) {
                return;
            }
            mSelected = mOptions.get(position);
            if (mCallback != null) {
                mCallback.onSelected(mPosition, mSelected, true);
            }
        });
        refresh();
        return mListView;
    }

    private void refresh() {
        if (mAdapter == null) {
            return;
        }
        List<String> names = new ArrayList<>();
        int checked = -1;
        for (int i = 0; i < mOptions.size(); i++) {
            Item option = mOptions.get(i);
            names.add(getItemName(option));
            if (mSelected != null && isSameItem(mSelected, option)) {
                checked = i;
            }
        }
        mAdapter.clear();
        mAdapter.addAll(names);
        mAdapter.notifyDataSetChanged();
        if (checked >= 0) {
            mListView.setItemChecked(checked, true);
        }
    }
}
