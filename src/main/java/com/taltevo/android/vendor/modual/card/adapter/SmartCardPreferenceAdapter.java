/*
 * Shows a list of card models in a RecyclerView, with at most one header view before the data rows
 * and one footer view after them. When a header is set it takes position 0, and when a footer is
 * set it takes the last position. Data rows read the list with the index moved down by one when a
 * header exists. Each row shows its card's standalone handler title, or else the smart card name
 * captured when the adapter is built. A long press on a row's drag handle is passed on to the
 * listener. Under a GridLayoutManager, the header and footer span the whole row.
 */
package com.taltevo.android.vendor.modual.card.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.sdk.widget.SimpleRcvViewHolder;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.card.CardModel;
import com.taltevo.android.vendor.modual.card.SmartCardUtils;

import java.util.List;

public class SmartCardPreferenceAdapter extends RecyclerView.Adapter<SimpleRcvViewHolder> {
    private RecyclerView recyclerView;
    private List<CardModel> list;
    /**
     * View-type ids kept distinct so onCreateViewHolder can tell header, footer and data rows
     * apart.
     */
    private int TYPE_NORMAL = 1000;
    private int TYPE_HEADER = 1001;
    private int TYPE_FOOTER = 1002;
    /**
     * Null means no header or footer, which is the test haveHeaderView and haveFooterView use;
     * these exact View objects are wrapped in holders.
     */
    private View VIEW_HEADER;
    private View VIEW_FOOTER;
    /**
     * Read once by the field initializer, so every row bound later shows the name as it was at
     * construction.
     */
    private String smartCardName = SmartCardUtils.getSmartCardName();

    private com.taltevo.android.vendor.modual.card.adapter.SmartCardPreferenceAdapter.OnLongClickListener onLongClickListener;
    /**
     * This recyclerView is the one whose layout manager ifGridLayoutManager inspects, not the one
     * passed to onAttachedToRecyclerView.
     */
    public SmartCardPreferenceAdapter(RecyclerView recyclerView, List<CardModel> list){
        this.list = list;
        this.recyclerView = recyclerView;
    }

    /**
     * Receives the holder whose drag handle was long-pressed; its return value is handed back to
     * the view's long-click handling, so true consumes the press.
     */
    public interface OnLongClickListener{
        boolean onLongClick(RecyclerView.ViewHolder viewHolder);
    }

    /**
     * 重写RecyclerView.Adapter的onCreateViewHolder方法，创建一个ViewHolder并返回，ViewHolder必须有一个带有View的构造函数，
     * 这个View就是我们Item的根布局，我们可以通过inflate的方式将布局转换成View。
     * 头部和底部通过viewType来区分
     */
    @Override
    public SimpleRcvViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer holders wrap the stored View itself rather than inflating a new one.
        if (viewType == TYPE_HEADER) {
            return new SimpleRcvViewHolder(VIEW_HEADER);
        }
        if (viewType == TYPE_FOOTER) {
            return new SimpleRcvViewHolder(VIEW_FOOTER);
        }
        SimpleRcvViewHolder viewHolder = new SimpleRcvViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_settings_smart_card, parent, false));
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderView(position)) {
            return TYPE_HEADER;
        }

        if (isFooterView(position)) {
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;

    }

    /**
     * 重写RecyclerView.Adapter的onBindViewHolder方法，现在我们获取到了holder和当前的子项position了，
     * 我们可以通过holder获取到我们已经在onCreateViewHolder方法里面设置的view对象，我们已经在构造函数
     * 把list传进来了，所以现在可以直接通过这个list结合position获取当前子项的数据，进行一些我们想要的逻辑，比如判断、赋值等操作。
     */
    @Override
    public void onBindViewHolder(final SimpleRcvViewHolder holder, int position) {
        if (isHeaderView(position) || isFooterView(position))
            return;
        // Maps an adapter position to a list index, e.g. with a header, position 3 reads list
        // index 2.
        int newPosition = haveHeaderView() ? position - 1 : position;
        TextView tvCardName = (TextView) holder.getView(R.id.tv_card_name);
        View dragView = holder.getView(R.id.ic_drag);
        CardModel cardModel = list.get(newPosition);
        // Cards with a standalone handler show its title; every other card shows the shared smart
        // card name, or the string resource when Utils.isNullString reports that name empty.
        if (cardModel.getStandaloneHandler() != null) {
            tvCardName.setText(cardModel.getStandaloneHandler().getTitle());
        } else {
            if (Utils.isNullString(smartCardName)) {
                tvCardName.setText(TaltevoApp.getContext().getString(R.string.smart_card_mine));
            } else {
                tvCardName.setText(smartCardName);
            }
        }

        // Set again on every bind, so a recycled view's listener captures the holder it is bound
        // to now; onLongClickListener is read at press time, so a listener set after binding still
        // applies.
        dragView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (null != onLongClickListener) {
                    return onLongClickListener.onLongClick(holder);
                }
                return false;
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // Ids follow position, not the card, so a row's id changes when it moves.
        return position;
    }
    /**
     * 获取数据源的数据个数，加上头部和底部
     */
    @Override
    public int getItemCount() {
        // A null list counts as zero rows; e.g. 3 cards plus header and footer gives 5.
        int begin = list == null?0:list.size();
        if (haveHeaderView()) {
            begin++;
        }
        if (haveFooterView()) {
            begin++;
        }
        return begin;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Any failure while setting spans is printed and swallowed, so attaching still completes.
        try {
            ifGridLayoutManager();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void ifGridLayoutManager() {
        if(recyclerView == null)
            return;

        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup originalSpanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

                @Override
                public int getSpanSize(int position) {
                    // Header and footer take every span and data rows take one; e.g. with 4 spans
                    // the header fills a row and the cards sit four to a row.
                    return isHeaderView(position) || isFooterView(position) ? ((GridLayoutManager) layoutManager)
                            .getSpanCount() : 1;

                }
            });
        }
    }

    /**
     * Only one header is allowed; a second call throws IllegalStateException, and the new header
     * is announced at position 0 because it moves every data row down.
     */
    public void addHeaderView(View v) {
        if (haveHeaderView()) {
            throw new IllegalStateException("hearview has already exists!");
        } else {
            VIEW_HEADER = v;
            ifGridLayoutManager();
            notifyItemInserted(0);
        }
    }


    public void addFooterView(View v) {
        if (haveFooterView()) {
            throw new IllegalStateException("footerView has already exists!");
        } else {
            VIEW_FOOTER = v;
            ifGridLayoutManager();
            // getItemCount already counts the new footer, so count minus one is its position; e.g.
            // header plus 3 cards gives count 5 and an insert at 4.
            notifyItemInserted(getItemCount() - 1);
        }
    }

    public boolean haveHeaderView() {
        return VIEW_HEADER != null;
    }

    public boolean haveFooterView() {
        return VIEW_FOOTER != null;
    }

    /**
     * 判断是不是头部
     */
    private boolean isHeaderView(int position) {
        return haveHeaderView() && position == 0;
    }

    // 判断是不是底部
    private boolean isFooterView(int position) {
        // Depends on the current item count, so the footer position moves as the list grows or
        // shrinks.
        return haveFooterView() && position == getItemCount() - 1;
    }

    public int getRealStartPosition(){
        int pos = 0;
        if(haveHeaderView()){
            pos = 1;
        }
        return pos;
    }
    /**
     * Last data row position; e.g. header, 3 cards and footer give 5 - 2 = 3. With no rows at all
     * it returns -1.
     */
    public int getRealEndIPosition(){
        int pos = 0;
        if (haveFooterView()){
            pos = getItemCount() - 1 - 1;
        }else{
            pos = getItemCount() - 1;
        }
        return pos;
    }

    /**
     * Returns the adapter's own list field, not a copy.
     */
    public List<CardModel> getList() {
        return list;
    }

    public void setOnLongClickListener(com.taltevo.android.vendor.modual.card.adapter.SmartCardPreferenceAdapter.OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }
}
