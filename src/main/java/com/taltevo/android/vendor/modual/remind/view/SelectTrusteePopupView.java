package com.taltevo.android.vendor.modual.remind.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.vendor.modual.remind.adapter.RemindSelectedTrusteeAdapter;
import com.taltevo.rest.remind.dto.RemindTrusteesDTO;
import com.lxj.xpopup.core.AttachPopupView;

import java.util.List;

/**
 * Drops down below the create screen's title to choose whom the new reminder is for: the user or
 * someone who made the user their trustee. The list is at most {@link #setMaxHeight(int)} high.
 */
public class SelectTrusteePopupView extends AttachPopupView {

    private final RemindSelectedTrusteeAdapter adapter = new RemindSelectedTrusteeAdapter();
    private final MaxHeightRecyclerView recyclerView;

    public SelectTrusteePopupView(@NonNull Context context) {
        super(context);
        recyclerView = new MaxHeightRecyclerView(context);
        recyclerView.setBackgroundColor(ContextCompat.getColor(context, R.color.remind_panel_background));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        if (recyclerView.getParent() == null) {
            addView(recyclerView, getContentLayoutParams());
            recyclerView.setClickable(true);
            mImplView = recyclerView;
        }
    }

    /** The most the list may grow to, in pixels; 0 or less for no limit. */
    public void setMaxHeight(int maxHeight) {
        recyclerView.maxHeight = maxHeight;
        recyclerView.requestLayout();
    }

    public void setOnItemClickListener(RemindSelectedTrusteeAdapter.OnItemClickListener onItemClickListener) {
        adapter.setOnItemClickListener(onItemClickListener);
    }

    public void setTrusteesDTOList(List<RemindTrusteesDTO> trusteesDTOList) {
        adapter.setTrusteesDTOList(trusteesDTOList);
    }

    /** The user chosen now, highlighted in the list. */
    public void setTrusteesDTO(RemindTrusteesDTO trusteesDTO) {
        adapter.setSelected(trusteesDTO);
    }

    /** A list that does not grow higher than maxHeight. */
    private static class MaxHeightRecyclerView extends RecyclerView {
        int maxHeight;

        MaxHeightRecyclerView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthSpec, int heightSpec) {
            if (maxHeight > 0) {
                heightSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST);
            }
            super.onMeasure(widthSpec, heightSpec);
        }
    }
}
