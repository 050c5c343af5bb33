/*
 * Shows a centred list dialog for picking one item from organizations, families, group-family
 * entries or prebuilt Data records. The constructor builds the views and wires listeners. It then
 * converts each input into a Data record of id, name and object, and caps the list at five visible
 * rows. Picking a row reports the object to OnItemSelectListener and dismisses the dialog. The
 * cancel text and the back key report to OnCancelSelectListener, but back doesn't dismiss.
 */
package com.taltevo.android.support.selector;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.support.selector.adapter.SelectorAdapter;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.rest.family.FamilyDTO;
import com.taltevo.rest.family.GroupMembersAndFamilyInfoDTO;
import com.taltevo.rest.organization.OrganizationDTO;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 列表选择对话框，支持 OrganizationDTO、FamilyDTO、GroupMembersAndFamilyInfoDTO 和 Data 类型的数据
 */
public class SelectorDialog<T> extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String TAG = SelectorDialog.class.getSimpleName();

    /**
     * The backing list is shared with the adapter. onItemClick finds the chosen object by its
     * position in this list.
     */
    private final List<Data<T>> mDatas = new ArrayList<>();

    private final String mTitle;
    /**
     * Handed to SelectorAdapter. The shorter constructors pass 0.
     */
    private final long mSelectedId;
    private SelectorAdapter<T> mAdapter;
    private TextView mTvTitle;
    private View mRoot;
    private ListView mListView;
    private final OnItemSelectListener<T> mOnItemSelectListener;
    /**
     * Starts as half the display height in initViews. addData replaces it with the fixed height
     * plus five rows whenever there is data.
     */
    private int mMaxHeight;
    /**
     * Natural height of the inflated layout measured while the list is still empty.
     */
    private int mHeightWithOutList;
    private final OnCancelSelectListener mOnCancelListener;

    /**
     * mTitle and mSelectedId must be set before initViews, which reads them. initViews must run
     * before addData, which uses mAdapter, mListView and mHeightWithOutList. data must not be
     * null, since parseData iterates it.
     */
    public SelectorDialog(Context context, String title, List<T> data, long selectedId,  OnItemSelectListener<T> onItemSelectListener,OnCancelSelectListener cancelListener) {
        super(context);
        mTitle = title;
        mSelectedId = selectedId;
        initViews();
        initListener();
        List<Data<T>> mData = parseData(data);
        addData(mData);
        mOnItemSelectListener = onItemSelectListener;
        mOnCancelListener = cancelListener;
    }

    public SelectorDialog(Context context, String title, List<T> data, OnItemSelectListener<T> onItemSelectListener) {
        this(context,title,data,0,onItemSelectListener,null);
    }

    public SelectorDialog(Context context, String title, List<T> data, OnItemSelectListener<T> onItemSelectListener, OnCancelSelectListener cancelListener) {
        this(context,title,data,0,onItemSelectListener,cancelListener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes back without dismissing and leaves the next step to the cancel listener. With
        // no listener, back does nothing.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (mOnCancelListener != null) {
                mOnCancelListener.onCancel();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    private void initViews() {
        Window window = getWindow();
        // requestFeature must run before setContentView, so it is done first.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        setCanceledOnTouchOutside(false);

        mMaxHeight = StaticUtils.getDisplayHeight() / 2;
        mRoot = LayoutInflater.from(getContext()).inflate(R.layout.dialog_company_selector, null);
        setContentView(mRoot, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText(mTitle);
        mListView = (ListView) findViewById(R.id.list_company);
        mAdapter = new SelectorAdapter<>(getContext(), mDatas, mSelectedId);
        mListView.setAdapter(mAdapter);

        // measure(0,0) is UNSPECIFIED on both axes, giving the layout's natural height without
        // list rows.
        mRoot.measure(0, 0);
        mHeightWithOutList = mRoot.getMeasuredHeight();
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();

        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        // Applied after super.show(). The window becomes 80% of the display width, for example 864
        // px on a 1080 px display.
        attributes.width = StaticUtils.getDisplayWidth() * 4 / 5;
        onWindowAttributesChanged(attributes);
    }


    private void initListener() {
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        mListView.setOnItemClickListener(this);
    }

    private List<Data<T>> parseData(List<T> datas) {
        List<Data<T>> result = new ArrayList<>();
        for (T item : datas) {
            Data<T> tData = new Data<>();
            if (item instanceof OrganizationDTO) {
                OrganizationDTO organization = (OrganizationDTO) item;
                // A null id becomes 0.
                tData.id = organization.getId() == null ? 0L : organization.getId();
                tData.name = organization.getName();
                tData.dataObject = item;
            } else if (item instanceof FamilyDTO){
                FamilyDTO familyDTO = (FamilyDTO) item;
                tData.id = familyDTO.getId() == null ? 0L : familyDTO.getId();
                tData.name = familyDTO.getName();
                tData.dataObject = item;
            }else if (item instanceof Data){
                // A Data input keeps its id and name, but dataObject becomes that Data item
                // itself, not its inner dataObject.
                Data<T> tmp = (Data<T>) item;
                tData.id = tmp.id;
                tData.name = tmp.name;
                tData.dataObject = item;
            }else if (item instanceof GroupMembersAndFamilyInfoDTO){
                GroupMembersAndFamilyInfoDTO organization = (GroupMembersAndFamilyInfoDTO) item;
                tData.id = organization.getFamilyId() == null ? 0L : organization.getFamilyId();
                tData.name = organization.getFamilyName();
                tData.dataObject = item;
            }else {
                // Unsupported types are logged and dropped, so list positions refer to the
                // filtered list, not to the input list.
                ELog.e(TAG,"不支持的数据类型");
                continue;
            }
            result.add(tData);
        }
        return result;
    }

    public static class Data<T> {
        public long id;
        public String name;
        public T dataObject;
    }

    private void addData(List<Data<T>> datas) {
        mDatas.addAll(datas);
        mAdapter.notifyDataSetChanged();
        // With no rows, the list keeps its layout params and mMaxHeight keeps the half-display
        // value.
        if(CollectionUtils.isEmpty(mDatas)){
            return;
        }
        // Measures only the first row and assumes every row has its height.
        View item = mAdapter.getView(0, null, mListView);
        item.measure(0,0);
        int itemHeight = item.getMeasuredHeight() * mAdapter.getCount();
        // Caps the list at five rows. With 200 px of fixed height and 100 px rows, mMaxHeight is
        // 700. Seven rows (200 + 700 > 700) give the list 500 px and it scrolls. Five rows
        // (exactly 700) keep WRAP_CONTENT.
        mMaxHeight = mHeightWithOutList + item.getMeasuredHeight() * 5;
        LinearLayout.LayoutParams params = (mHeightWithOutList + itemHeight > mMaxHeight) ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mMaxHeight - mHeightWithOutList) : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mListView.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            if(this.mOnCancelListener !=null){
                this.mOnCancelListener.onCancel();
            }
            this.dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mOnItemSelectListener != null) {
            // position indexes mDatas directly, matching the adapter built on the same list.
            mOnItemSelectListener.onItemSelect(position, mDatas.get(position).dataObject);
        }
        this.dismiss();
    }

    public interface OnItemSelectListener<T> {
        void onItemSelect(int position, T object);
    }

    public interface OnCancelSelectListener{
        void onCancel();
    }
}
