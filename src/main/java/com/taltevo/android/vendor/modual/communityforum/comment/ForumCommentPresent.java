/*
 * Drives the comment list and comment sending of one forum post for an ICommentView. Listing,
 * adding and deleting all go through send(), which tags each ForumRequest with an id so that
 * onRestComplete, onRestError and onRestStateChanged can tell them apart and update mList,
 * mCommentCount and the view. Comments with pictures or voice first upload each file through
 * startUploads, and onUploadComplete sends the comment only after the last file finishes. A tapped
 * comment becomes the reply target for the next newAddCommand, and a successful add clears it.
 * loadCommentList does nothing until setPostsId has set a positive id.
 */
package com.taltevo.android.vendor.modual.communityforum.comment;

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
import com.taltevo.android.comment.ICommentView;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.vendor.modual.communityforum.rest.ForumAddCommentCommand;
import com.taltevo.android.vendor.modual.communityforum.rest.ForumApi;
import com.taltevo.android.vendor.modual.communityforum.rest.ForumCommentDTO;
import com.taltevo.android.vendor.modual.communityforum.rest.ForumCommentListCommand;
import com.taltevo.android.vendor.modual.communityforum.rest.ForumCommentListResponse;
import com.taltevo.android.vendor.modual.communityforum.rest.ForumCommentListRestResponse;
import com.taltevo.android.vendor.modual.communityforum.rest.ForumCommentRestResponse;
import com.taltevo.android.vendor.modual.communityforum.rest.ForumIdCommand;
import com.taltevo.android.vendor.modual.communityforum.rest.ForumRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.comment.ContentType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads and sends the comments of a forum post for its page ({@link ICommentView}): pages of
 * comments, text comments with pictures, voice comments, replies to a comment (tap it) and copying
 * or deleting one's own comment (long press). Pictures and voice are uploaded first.
 */
public class ForumCommentPresent implements RestCallback, UploadRestCallback {

    /**
     * Comments requested per page; whether more pages exist is decided by the server's next page
     * anchor, not by this size.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Request ids set by send() and read back by the callbacks to route each response; they only
     * need to differ from one another.
     */
    private static final int REST_LIST = 1;
    private static final int REST_ADD = 2;
    private static final int REST_DELETE = 3;
    /**
     * Content types for text-only and picture comments; voice comments use ContentType.AUDIO's
     * code, which the caller passes into upload().
     */
    private static final String CONTENT_TYPE_TEXT = "text";
    private static final String CONTENT_TYPE_IMAGE = "image";

    private final BaseFragmentActivity mActivity;
    private ICommentView mView;
    /**
     * Loaded comments in display order: a first page replaces them, later pages append, a new
     * comment goes in at index 0 and a delete removes the matching object.
     */
    private final List<ForumCommentDTO> mList = new ArrayList<>();
    private long mPostsId;
    /**
     * Anchor of the next page from the last list response; null means the next load is a first
     * page, which clears mList when it returns.
     */
    private Long mPageAnchor;
    /**
     * Blocks a second list request until onRestStateChanged sees the first leave RUNNING.
     */
    private boolean mLoading;
    private long mCommentCount;
    /**
     * Reply target set by a tap; read when an add command is built, cleared after a successful add
     * or by clearParentComment.
     */
    private ForumCommentDTO mParentComment;

    /** Comment being sent while its pictures or voice upload. */
    private ForumAddCommentCommand mPendingCommand;
    /**
     * URIs of finished uploads for mPendingCommand, in completion order; an upload with no
     * response body adds nothing.
     */
    private final List<String> mUploadedUris = new ArrayList<>();
    /**
     * Uploads still outstanding; each completion decrements it and the comment is sent when it
     * reaches zero.
     */
    private int mPendingUploads;

    private final CommentRecycleViewHolder.OnItemClickListener itemClickListener = (comment, position) -> {
        mParentComment = comment;
        // A missing user info or a missing nickname both become an empty name, so the reply hint
        // still formats.
        String name = comment.getCommentUserInfo() == null ? "" : comment.getCommentUserInfo().getNickName();
        mView.focusReplyComment(getActivity().getString(R.string.forum_comment_reply_to, name == null ? "" : name));
    };

    private final CommentRecycleViewHolder.OnItemLongClickListener itemLongClickListener = (view, comment, position) -> {
        showCommentActions(comment);
        return true;
    };

    public ForumCommentPresent(BaseFragmentActivity activity, ICommentView view) {
        mActivity = activity;
        mView = view;
    }

    private Activity getActivity() {
        return mActivity;
    }

    public void setPostsId(long postsId) {
        mPostsId = postsId;
    }

    /**
     * The comments loaded so far, newest first; the same list stays in use.
     */
    public List<ForumCommentDTO> getList() {
        return mList;
    }

    /**
     * The number of comments of the post, as the server last said.
     */
    public long getCommentCount() {
        return mCommentCount;
    }

    /**
     * The comment being replied to, or 0.
     */
    public long getParentCommentId() {
        // Zero stands for no reply target, both when nothing was tapped and when the tapped
        // comment has no id; newAddCommand turns it into a null parent id.
        return mParentComment == null || mParentComment.getId() == null ? 0L : mParentComment.getId();
    }

    public void clearParentComment() {
        mParentComment = null;
    }

    /**
     * The next {@link #loadCommentList()} starts again with the first page.
     */
    public void clearPageAnchor() {
        mPageAnchor = null;
    }

    public CommentRecycleViewHolder.OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public CommentRecycleViewHolder.OnItemLongClickListener getItemLongClickListener() {
        return itemLongClickListener;
    }

    /**
     * Loads the next page (the first one after {@link #clearPageAnchor()}).
     */
    public void loadCommentList() {
        // Skips while a page is still loading, and until a positive post id has been set.
        if (mLoading || mPostsId <= 0) {
            return;
        }
        mLoading = true;
        mView.setLoading(true);
        ForumCommentListCommand command = new ForumCommentListCommand();
        command.setPostsId(mPostsId);
        // A null anchor asks for the first page.
        command.setPageAnchor(mPageAnchor);
        command.setPageSize(PAGE_SIZE);
        send(REST_LIST, command, ForumApi.COMMENT_LIST, ForumCommentListRestResponse.class);
    }

    /**
     * Sends a text comment (a reply when a comment was tapped) with the given pictures.
     */
    public void sendText(String text, List<Image> images) {
        boolean hasImages = images != null && !images.isEmpty();
        // Whitespace-only text counts as empty, but it is rejected only when there are no pictures
        // either, so a picture-only comment still goes out.
        if (TextUtils.isEmpty(text == null ? null : text.trim()) && !hasImages) {
            Toast.makeText(mActivity, R.string.forum_comment_input_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        ForumAddCommentCommand command = newAddCommand();
        command.setContent(text == null ? null : text.trim());
        // Any picture makes the whole comment an image comment; the trimmed text travels with it.
        command.setContentType(hasImages ? CONTENT_TYPE_IMAGE : CONTENT_TYPE_TEXT);
        if (hasImages) {
            List<String> paths = new ArrayList<>();
            for (Image image : images) {
                // Null images and images without a path are dropped; if none remain, startUploads
                // sends the comment at once without image URIs.
                if (image != null && image.urlPath != null) {
                    paths.add(image.urlPath);
                }
            }
            startUploads(command, paths);
        } else {
            addComment(command);
        }
    }

    /**
     * Uploads a file (a voice clip or a picture) and sends it as a comment of that content type.
     *
     * @param duration length of a voice clip in seconds, 0 when not known
     */
    public void upload(String contentType, Image image, int duration) {
        if (image == null || image.urlPath == null) {
            return;
        }
        ForumAddCommentCommand command = newAddCommand();
        command.setContentType(contentType);
        command.setDuration(duration);
        List<String> paths = new ArrayList<>();
        paths.add(image.urlPath);
        startUploads(command, paths);
    }

    /**
     * Picks up pictures chosen for a comment (album or camera) and shows them in the input.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        List<Image> images = new ArrayList<>();
        if (data != null) {
            // An album result with a "files" list wins; otherwise a single "output_path" is used.
            ArrayList<Image> files = data.getParcelableArrayListExtra("files");
            if (files != null) {
                images.addAll(files);
            } else if (data.getStringExtra("output_path") != null) {
                images.add(new Image(data.getStringExtra("output_path")));
            }
        } else {
            // With no result data the picture is taken to be the camera file named by the view,
            // and it is used only if that file exists.
            String cameraPath = mView.getCameraPicturePath();
            if (!TextUtils.isEmpty(cameraPath) && new File(cameraPath).exists()) {
                images.add(new Image(cameraPath));
            }
        }
        if (!images.isEmpty()) {
            mView.showPreviewImg(images);
        }
    }

    private ForumAddCommentCommand newAddCommand() {
        ForumAddCommentCommand command = new ForumAddCommentCommand();
        command.setPostsId(mPostsId);
        long parentId = getParentCommentId();
        // Parent id 0 becomes null, so a plain comment carries no parent.
        command.setParentCommentId(parentId > 0 ? parentId : null);
        return command;
    }

    private void startUploads(ForumAddCommentCommand command, List<String> paths) {
        // With nothing to upload the comment is sent straight away.
        if (paths.isEmpty()) {
            addComment(command);
            return;
        }
        // Each call resets the shared upload state, so the pending command and the counter belong
        // to the latest batch.
        mPendingCommand = command;
        mUploadedUris.clear();
        // Example: three pictures set the counter to 3; the third completion brings it to 0 and
        // triggers the send.
        mPendingUploads = paths.size();
        mView.showProgressMsg(mActivity.getString(R.string.forum_comment_sending));
        for (String path : paths) {
            UploadRequest request = new UploadRequest(mActivity, path, this);
            request.setNeedCompress(true);
            request.call();
        }
    }

    @Override
    public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
        // Null after a failure, so completions of the rest of a failed batch are ignored and the
        // comment is not sent.
        if (mPendingCommand == null) {
            return;
        }
        // A completion without a response body still counts down, so the comment can go out with
        // fewer URIs than files.
        if (response != null && response.getResponse() != null) {
            mUploadedUris.add(response.getResponse().getUri());
        }
        mPendingUploads--;
        if (mPendingUploads <= 0) {
            ForumAddCommentCommand command = mPendingCommand;
            mPendingCommand = null;
            // A voice comment takes only the first URI as its audio; any other type gets all URIs
            // as pictures, copied so that a later clear of mUploadedUris leaves the command
            // unchanged.
            if (ContentType.AUDIO.getCode().equals(command.getContentType())) {
                command.setAudioUri(mUploadedUris.isEmpty() ? null : mUploadedUris.get(0));
            } else {
                command.setImgUris(new ArrayList<>(mUploadedUris));
            }
            addComment(command);
        }
    }

    @Override
    public void onUploadFailed(UploadRequest request, String errDesc) {
        if (mPendingCommand == null) {
            return;
        }
        // The first failure shows the message, and clearing the command silences the later ones of
        // the same batch.
        mPendingCommand = null;
        mView.dismissProgress();
        Toast.makeText(mActivity, TextUtils.isEmpty(errDesc) ? mActivity.getString(R.string.forum_comment_send_failed) : errDesc,
                Toast.LENGTH_SHORT).show();
    }

    private void addComment(ForumAddCommentCommand command) {
        // Shown here too because a comment without uploads reaches this point without
        // startUploads; onRestStateChanged hides it when the add request ends.
        mView.showProgressMsg(mActivity.getString(R.string.forum_comment_sending));
        send(REST_ADD, command, ForumApi.COMMENT_ADD, ForumCommentRestResponse.class);
    }

    private void showCommentActions(ForumCommentDTO comment) {
        // A comment without a creator uid is not treated as one's own, so it gets no Delete item.
        boolean own = comment.getCreatorUid() != null && comment.getCreatorUid() == UserInfoCache.getUid();
        String[] items = own
                ? new String[]{mActivity.getString(R.string.forum_comment_copy), mActivity.getString(R.string.forum_comment_delete)}
                : new String[]{mActivity.getString(R.string.forum_comment_copy)};
        new AlertDialog.Builder(mActivity)
                .setItems(items, (dialog, which) -> {
                    // Item 0 is always Copy; any other index can only be Delete, which is offered
                    // for one's own comments alone.
                    if (which == 0) {
                        ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                        if (clipboard != null) {
                            clipboard.setPrimaryClip(ClipData.newPlainText("comment", comment.getContent() == null ? "" : comment.getContent()));
                        }
                    } else {
                        ForumIdCommand command = new ForumIdCommand();
                        command.setId(comment.getId());
                        // Kept so that the delete response, which carries no comment, knows which
                        // entry to remove.
                        mDeleting = comment;
                        send(REST_DELETE, command, ForumApi.COMMENT_DELETE, RestResponseBase.class);
                    }
                })
                .show();
    }

    /** Comment whose deletion is running. */
    private ForumCommentDTO mDeleting;

    /**
     * The id and the callback route this request's results back to this presenter; the activity
     * runs it.
     */
    private RestRequestBase send(int id, Object command, String api, Class<?> responseClazz) {
        ForumRequest request = new ForumRequest(mActivity, command, api, responseClazz);
        request.setId(id);
        request.setRestCallback(this);
        mActivity.executeRequest(request.call());
        return request;
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REST_LIST: {
                // A response of another type is treated like an empty page.
                ForumCommentListResponse page = response instanceof ForumCommentListRestResponse
                        ? ((ForumCommentListRestResponse) response).getResponse() : null;
                // A null anchor means this was a first page, so the old list is replaced instead
                // of extended.
                if (mPageAnchor == null) {
                    mList.clear();
                }
                if (page != null && page.getList() != null) {
                    mList.addAll(page.getList());
                }
                mPageAnchor = page == null ? null : page.getNextPageAnchor();
                if (page != null && page.getTotal() != null) {
                    mCommentCount = page.getTotal();
                } else {
                    // Without a server total, the count never falls below the number loaded; for
                    // example, a count of 5 with 20 loaded gives 20.
                    mCommentCount = Math.max(mCommentCount, mList.size());
                }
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
                    mList.add(0, comment);
                }
                // The count rises even when the response holds no comment.
                mCommentCount++;
                mParentComment = null;
                mView.inputReset();
                mView.updateCommentCount(mCommentCount);
                mView.showEmptyView(mList.isEmpty());
                mView.notifyDataSetChanged();
                break;
            }
            case REST_DELETE: {
                // The count drops only if the remembered comment was still in the list, and never
                // below zero.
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
        // Only failed adds get a toast here; list and delete errors return false.
        if (request.getId() == REST_ADD) {
            Toast.makeText(mActivity, TextUtils.isEmpty(errDesc) ? mActivity.getString(R.string.forum_comment_send_failed) : errDesc,
                    Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Any state other than RUNNING is taken as the end of a request.
        if (state == RestRequestBase.RestState.RUNNING) {
            return;
        }
        if (request.getId() == REST_LIST) {
            // Clearing mLoading here is what lets the next loadCommentList run.
            mLoading = false;
            mView.setLoading(false);
            mView.setRefreshing(false);
        } else if (request.getId() == REST_ADD) {
            // Hides the sending progress whether the add succeeded or failed.
            mView.dismissProgress();
        }
    }
}
