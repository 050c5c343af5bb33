/*
 * Runs the comment section of one owner for an ICommentView: paged loading, posting text, picture
 * or voice comments, replying, and the copy, delete or report dialog. Every server call goes
 * through send(), which tags the request with a REST_* id. onRestComplete, onRestError and
 * onRestStateChanged branch on that id to update mList, mCommentCount and the view. Attached files
 * are uploaded first, and the add request is sent only when the last upload answers.
 * loadCommentList does nothing until setOwnToken gives a non-empty token.
 */
package com.taltevo.android.comment;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.modual.report.ReportActivity;
import com.taltevo.android.modual.report.ReportConstant;
import com.taltevo.android.vendor.modual.communityforum.comment.CommentRecycleViewHolder;
import com.taltevo.android.vendor.modual.communityforum.rest.ForumCommentDTO;
import com.taltevo.android.vendor.modual.communityforum.rest.ForumCommentListResponse;
import com.taltevo.android.vendor.modual.communityforum.rest.ForumCommentListRestResponse;
import com.taltevo.android.vendor.modual.communityforum.rest.ForumCommentRestResponse;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.comment.ContentType;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Comments of one object, named by its owner token: pages of comments, text comments with pictures,
 * voice comments, replies (tap a comment), and copying, deleting one's own or reporting another's
 * comment (long press). Pictures and voice are uploaded first.
 */
public class CommentPresent implements ICommentPresent, RestCallback, UploadRestCallback {

    private static final String API_LIST = "/evh/comment/listComments";
    private static final String API_ADD = "/evh/comment/addComment";
    private static final String API_DELETE = "/evh/comment/deleteComment";

    private static final int PAGE_SIZE = 20;
    /**
     * Request ids that send() stores on each request, so the callbacks can tell list, add and
     * delete replies apart.
     */
    private static final int REST_LIST = 1;
    private static final int REST_ADD = 2;
    private static final int REST_DELETE = 3;
    private static final String CONTENT_TYPE_TEXT = "text";
    private static final String CONTENT_TYPE_IMAGE = "image";

    private final BaseFragmentActivity mActivity;
    private final ICommentView mView;
    private final List<ForumCommentDTO> mList = new ArrayList<>();
    private String mOwnToken;
    /**
     * Handed to ReportActivity; 0 hides the report action.
     */
    private byte mTargetType;
    /**
     * Null means the next load fetches the first page, and its reply replaces mList instead of
     * appending to it.
     */
    private Long mPageAnchor;
    /**
     * Blocks overlapping list loads; onRestStateChanged clears it once the list request leaves
     * RUNNING.
     */
    private boolean mLoading;
    /**
     * The server total when a page reports one; otherwise it is kept up locally by adds and
     * deletes.
     */
    private long mCommentCount;
    /**
     * Set by tapping a comment. Its id is sent as parentCommentId, and a successful add clears it.
     */
    private ForumCommentDTO mParentComment;
    /**
     * The comment whose delete request is in flight, removed from mList when the server confirms.
     */
    private ForumCommentDTO mDeleting;

    /** Comment waiting for its pictures or voice to upload. */
    private Map<String, Object> mPendingCommand;
    private final List<String> mUploadedUris = new ArrayList<>();
    /**
     * Counts down once per finished upload, with or without a uri; the comment is sent when it
     * reaches zero.
     */
    private int mPendingUploads;

    /**
     * Tapping makes the comment the reply target and focuses input with a reply hint; a missing
     * nickname gives an empty name.
     */
    private final CommentRecycleViewHolder.OnItemClickListener itemClickListener = (comment, position) -> {
        mParentComment = comment;
        String name = comment.getCommentUserInfo() == null ? null : comment.getCommentUserInfo().getNickName();
        getView().focusReplyComment(getActivity().getString(R.string.forum_comment_reply_to, name == null ? "" : name));
    };

    private final CommentRecycleViewHolder.OnItemLongClickListener itemLongClickListener = (view, comment, position) -> {
        showCommentActions(comment);
        // Returning true consumes the long press.
        return true;
    };

    public CommentPresent(BaseFragmentActivity activity, ICommentView view) {
        mActivity = activity;
        mView = view;
    }

    private Activity getActivity() {
        return mActivity;
    }

    private ICommentView getView() {
        return mView;
    }

    @Override
    public void setOwnToken(String ownToken) {
        mOwnToken = ownToken;
    }

    @Override
    public void setTargetType(byte targetType) {
        mTargetType = targetType;
    }

    @Override
    public List<ForumCommentDTO> getList() {
        return mList;
    }

    @Override
    public void clearPageAnchor() {
        mPageAnchor = null;
    }

    @Override
    public Long getParentCommentId() {
        return mParentComment == null ? null : mParentComment.getId();
    }

    @Override
    public void clearParentComment() {
        mParentComment = null;
    }

    @Override
    public CommentRecycleViewHolder.OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    @Override
    public CommentRecycleViewHolder.OnItemLongClickListener getItemLongClickListener() {
        return itemLongClickListener;
    }

    @Override
    public void loadCommentList() {
        if (mLoading || TextUtils.isEmpty(mOwnToken)) {
            return;
        }
        mLoading = true;
        mView.setLoading(true);
        Map<String, Object> command = new LinkedHashMap<>();
        command.put("ownerToken", mOwnToken);
        // Null on the first page, and afterwards the anchor from the previous reply.
        command.put("pageAnchor", mPageAnchor);
        command.put("pageSize", PAGE_SIZE);
        send(REST_LIST, command, API_LIST, ForumCommentListRestResponse.class);
    }

    @Override
    public void sendText(String text, List<Image> images) {
        String content = text == null ? null : text.trim();
        boolean hasImages = images != null && !images.isEmpty();
        // Checked after trimming: text of only spaces with no pictures shows a toast and sends
        // nothing.
        if (TextUtils.isEmpty(content) && !hasImages) {
            Toast.makeText(mActivity, R.string.forum_comment_input_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // Any picture makes it an image comment. For example, "hi" with two pictures starts two
        // uploads, then sends content "hi" with both uris as imgUris.
        Map<String, Object> command = newAddCommand(hasImages ? CONTENT_TYPE_IMAGE : CONTENT_TYPE_TEXT);
        command.put("content", content);
        List<String> paths = new ArrayList<>();
        if (hasImages) {
            for (Image image : images) {
                // Pictures without a path are dropped; if none remain, the comment is sent at once
                // with no imgUris.
                if (image != null && image.urlPath != null) {
                    paths.add(image.urlPath);
                }
            }
        }
        startUploads(command, paths);
    }

    @Override
    public void upload(String contentType, Image image, int duration) {
        if (image == null || image.urlPath == null) {
            return;
        }
        // Handles a single file such as voice; duration goes in only when positive, so 0 leaves it
        // out.
        Map<String, Object> command = newAddCommand(contentType);
        if (duration > 0) {
            command.put("duration", duration);
        }
        List<String> paths = new ArrayList<>();
        paths.add(image.urlPath);
        startUploads(command, paths);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        List<Image> images = new ArrayList<>();
        // Picker results come as a files list or a single output_path. With no intent, the camera
        // file named by the view is used, but only if it exists. requestCode is not checked.
        if (data != null) {
            ArrayList<Image> files = data.getParcelableArrayListExtra("files");
            if (files != null) {
                images.addAll(files);
            } else if (data.getStringExtra("output_path") != null) {
                images.add(new Image(data.getStringExtra("output_path")));
            }
        } else {
            String cameraPath = mView.getCameraPicturePath();
            if (!TextUtils.isEmpty(cameraPath) && new File(cameraPath).exists()) {
                images.add(new Image(cameraPath));
            }
        }
        if (!images.isEmpty()) {
            mView.showPreviewImg(images);
        }
    }

    private Map<String, Object> newAddCommand(String contentType) {
        Map<String, Object> command = new LinkedHashMap<>();
        command.put("ownerToken", mOwnToken);
        // Read when the command is built, so a reply target chosen before uploading still applies
        // when the comment is sent.
        command.put("parentCommentId", getParentCommentId());
        command.put("contentType", contentType);
        return command;
    }

    private void startUploads(Map<String, Object> command, List<String> paths) {
        // With nothing to upload, the comment is sent right away.
        if (paths.isEmpty()) {
            addComment(command);
            return;
        }
        mPendingCommand = command;
        // Upload state is reset for this batch, and every upload reports back to this object.
        mUploadedUris.clear();
        mPendingUploads = paths.size();
        mView.showProgressMsg(mActivity.getString(R.string.forum_comment_sending));
        for (String path : paths) {
            UploadRequest request = new UploadRequest(mActivity, path, this);
            // Each file gets its own compressed upload request, all started in this loop.
            request.setNeedCompress(true);
            request.call();
        }
    }

    @Override
    public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
        // After a failure, or once the comment is sent, later upload callbacks are ignored.
        if (mPendingCommand == null) {
            return;
        }
        if (response != null && response.getResponse() != null) {
            mUploadedUris.add(response.getResponse().getUri());
        }
        mPendingUploads--;
        if (mPendingUploads <= 0) {
            Map<String, Object> command = mPendingCommand;
            mPendingCommand = null;
            // contentType must equal ContentType.AUDIO's code for a voice comment, which takes
            // only the first uri as audioUri. Any other type sends every collected uri as imgUris;
            // for example, three pictures where one reply has no uri send two imgUris.
            if (ContentType.AUDIO.getCode().equals(command.get("contentType"))) {
                command.put("audioUri", mUploadedUris.isEmpty() ? null : mUploadedUris.get(0));
            } else {
                command.put("imgUris", new ArrayList<>(mUploadedUris));
            }
            addComment(command);
        }
    }

    @Override
    public void onUploadFailed(UploadRequest request, String errDesc) {
        if (mPendingCommand == null) {
            return;
        }
        // One failed upload abandons the whole comment; callbacks from uploads still running are
        // ignored by the check above.
        mPendingCommand = null;
        mView.dismissProgress();
        Toast.makeText(mActivity, TextUtils.isEmpty(errDesc) ? mActivity.getString(R.string.forum_comment_send_failed) : errDesc,
                Toast.LENGTH_SHORT).show();
    }

    private void addComment(Map<String, Object> command) {
        // Progress is shown here too because the no-upload path skips the progress in
        // startUploads.
        mView.showProgressMsg(mActivity.getString(R.string.forum_comment_sending));
        send(REST_ADD, command, API_ADD, ForumCommentRestResponse.class);
    }

    private void showCommentActions(final ForumCommentDTO comment) {
        // Own when the creator uid equals the signed-in user's uid.
        final boolean own = comment.getCreatorUid() != null && comment.getCreatorUid() == UserInfoCache.getUid();
        final boolean reportable = !own && mTargetType != 0 && comment.getId() != null;
        List<String> items = new ArrayList<>();
        items.add(mActivity.getString(R.string.forum_comment_copy));
        if (own) {
            items.add(mActivity.getString(R.string.forum_comment_delete));
        } else if (reportable) {
            items.add(mActivity.getString(R.string.comment_report));
        }
        // Item 0 is always copy. Item 1 is delete for one's own comment and report otherwise, and
        // it is absent when neither applies, so the else branches run only with two items.
        new AlertDialog.Builder(mActivity)
                .setItems(items.toArray(new String[0]), (dialog, which) -> {
                    if (which == 0) {
                        ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                        if (clipboard != null) {
                            clipboard.setPrimaryClip(ClipData.newPlainText("comment",
                                    comment.getContent() == null ? "" : comment.getContent()));
                        }
                    } else if (own) {
                        Map<String, Object> command = new LinkedHashMap<>();
                        command.put("ownerToken", mOwnToken);
                        command.put("id", comment.getId());
                        // Kept so the delete reply knows which entry to drop.
                        mDeleting = comment;
                        send(REST_DELETE, command, API_DELETE, RestResponseBase.class);
                    } else {
                        ReportActivity.actionActivity(mActivity, ReportConstant.FEEDBACK_TYPE_REPORT, mTargetType, comment.getId());
                    }
                })
                .show();
    }

    private void send(int id, Object command, String api, Class<?> responseClazz) {
        RestRequestBase request = new RestRequestBase(mActivity, command);
        request.setApi(api);
        request.setResponseClazz(responseClazz);
        request.setId(id);
        request.setRestCallback(this);
        // The activity runs the request, and replies come back to this object's callbacks, sorted
        // by the id set above.
        mActivity.executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REST_LIST: {
                ForumCommentListResponse page = response instanceof ForumCommentListRestResponse
                        ? ((ForumCommentListRestResponse) response).getResponse() : null;
                // A null anchor marks a first-page load, so the list is replaced. For example, a
                // first reply with 20 comments and anchor 123 sets hasMore to true; the next load
                // appends, and a null anchor ends paging.
                if (mPageAnchor == null) {
                    mList.clear();
                }
                if (page != null && page.getList() != null) {
                    mList.addAll(page.getList());
                }
                mPageAnchor = page == null ? null : page.getNextPageAnchor();
                // Uses the server total when given, else the larger of the old count and the list
                // size, so it never drops below what is shown.
                mCommentCount = page != null && page.getTotal() != null ? page.getTotal() : Math.max(mCommentCount, mList.size());
                mView.setHasMore(mPageAnchor != null);
                mView.updateCommentCount(mCommentCount);
                mView.showEmptyView(mList.isEmpty());
                mView.notifyDataSetChanged();
                break;
            }
            case REST_ADD: {
                ForumCommentDTO comment = response instanceof ForumCommentRestResponse
                        ? ((ForumCommentRestResponse) response).getResponse() : null;
                if (comment != null) {
                    // The new comment goes on top; the count rises even when the reply carries no
                    // comment.
                    mList.add(0, comment);
                }
                mCommentCount++;
                mParentComment = null;
                mView.inputReset();
                mView.updateCommentCount(mCommentCount);
                mView.showEmptyView(mList.isEmpty());
                mView.notifyDataSetChanged();
                break;
            }
            case REST_DELETE: {
                // remove relies on ForumCommentDTO equality; the count drops only when the entry
                // was found, and never below zero.
                if (mDeleting != null && mList.remove(mDeleting)) {
                    mCommentCount = Math.max(0, mCommentCount - 1);
                }
                mDeleting = null;
                mView.updateCommentCount(mCommentCount);
                mView.showEmptyView(mList.isEmpty());
                mView.notifyDataSetChanged();
                break;
            }
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
        // Only add failures are shown and marked handled; list and delete errors return false.
        if (request.getId() == REST_ADD) {
            Toast.makeText(mActivity, TextUtils.isEmpty(errDesc) ? mActivity.getString(R.string.forum_comment_send_failed) : errDesc,
                    Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // RUNNING is ignored, and any other state is treated as the end of the request, clearing
        // the list flags or the add progress.
        if (state == RestRequestBase.RestState.RUNNING) {
            return;
        }
        if (request.getId() == REST_LIST) {
            mLoading = false;
            mView.setLoading(false);
            mView.setRefreshing(false);
        } else if (request.getId() == REST_ADD) {
            mView.dismissProgress();
        }
    }
}
