/*
 * Builds the body view of a dynamic once and fills it for each post. The text row is hidden when
 * the content is empty. Picture urls taken from the post's attachments go into a grid whose column
 * count and cell width depend on how many pictures there are. With no pictures the grid is hidden.
 */
package com.taltevo.android.vendor.modual.communityforum.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.forum.adapter.ImagesAdapter;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.communityforum.adapter.decoration.GridItemDecoration;
import com.taltevo.android.vendor.modual.communityforum.utils.ForumUtils;
import com.taltevo.customsp.rest.forum.vo.PostsVO;

import java.util.List;

/**
 * The body of a dynamic on its detail page: the text and a grid of its pictures (two columns for two
 * or four pictures, three otherwise).
 */
public class DynamicDetailView extends PostBaseView {

    private View mView;
    private TextView mTvContent;
    private RecyclerView mRecyclerView;
    private GridLayoutManager mLayoutManager;

    public DynamicDetailView(Activity context) {
        super(context);
    }

    @Override
    public View getView() {
        // Built once; every later call returns the same view, so the fields below exist after any
        // call.
        if (mView == null) {
            mView = LayoutInflater.from(context).inflate(R.layout.view_forum_dynamic_detail, null);
            mTvContent = mView.findViewById(R.id.tv_dynamic_content);
            mRecyclerView = mView.findViewById(R.id.recycler_dynamic_images);
            // Three columns only as a start; bindData sets the span count again for each post.
            mLayoutManager = new GridLayoutManager(context, 3);
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setNestedScrollingEnabled(false);
            // The decoration is added here, once, so repeated binds do not stack gaps; 4dp is
            // converted to pixels first.
            mRecyclerView.addItemDecoration(new GridItemDecoration(StaticUtils.dpToPixel(4), false));
        }
        return mView;
    }

    @Override
    public void bindData(PostsVO post) {
        // Makes sure the views exist even when bindData runs before anything asked for the view.
        getView();
        // A null post leaves whatever the last bind showed.
        if (post == null) {
            return;
        }
        String content = post.getContent();
        mTvContent.setText(content);
        mTvContent.setVisibility(Utils.isNullString(content) ? View.GONE : View.VISIBLE);

        List<String> urls = ForumUtils.getImageUrlByAttachmentVO(post.getAttachmentList());
        if (urls.isEmpty()) {
            mRecyclerView.setVisibility(View.GONE);
            return;
        }
        // Traced: 1 picture gives 1 column, 2 or 4 give 2 (four form a 2x2 grid), 3, 5 or more
        // give 3.
        int columns = urls.size() == 1 ? 1 : (urls.size() == 2 || urls.size() == 4 ? 2 : 3);
        // The same width is passed for both size arguments of ImagesAdapter, so it follows the
        // column count.
        int width = ForumUtils.INSTANCE.getImageViewWidth(context, columns);
        mLayoutManager.setSpanCount(columns);
        // A new adapter on each bind replaces the previous post's pictures.
        mRecyclerView.setAdapter(new ImagesAdapter(context, urls, width, width));
        mRecyclerView.setVisibility(View.VISIBLE);
    }
}
