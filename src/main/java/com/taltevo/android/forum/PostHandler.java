/*
 * Sends the like, cancel-like, favorite, cancel-favorite and delete requests for a post and routes
 * every answer through one shared callback. Each public action builds a request, then run tags it
 * with the action's id and the shared callback before passing it to call, which the host page
 * implements. The callback reads that id to pick the extra work. Only a finished delete posts a
 * NewPostEvent and drives the host's progress indicator. Every answer still goes to onComplete or
 * onError.
 */
package com.taltevo.android.forum;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.events.forum.NewPostEvent;
import com.taltevo.android.rest.forum.CancelLikeTopicRequest;
import com.taltevo.android.rest.forum.LikeTopicRequest;
import com.taltevo.android.rest.user.CancelFavoriteRequest;
import com.taltevo.android.rest.user.FavoriteRequest;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.customsp.rest.forum.PostDTO;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.AddUserFavoriteCommand;
import com.taltevo.rest.user.CancelUserFavoriteCommand;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Runs the actions on a post (like, delete, favorite) through the page that hosts it. Each
 * request carries a fixed id, and the answers reach {@link #onComplete} and {@link #onError}:
 * 1 like, 2 cancel like, 3 delete, 5 favorite, 6 cancel favorite.
 */
public abstract class PostHandler extends RequestHandler {

    /**
     * The callback compares request.getId() with these values to route answers, so each action
     * needs a value of its own.
     */
    public static final int ID_LIKE = 1;
    public static final int ID_CANCEL_LIKE = 2;
    public static final int ID_DELETE = 3;
    public static final int ID_FAVORITE = 5;
    public static final int ID_CANCEL_FAVORITE = 6;

    /**
     * Both favorite commands send this as the target type, paired with the post's id.
     */
    private static final String FAVORITE_TARGET_TYPE = "topic";

    public PostHandler(Context context) {
        super(context);
    }

    public void like(Post post) {
        run(new LikeTopicRequest(getContext(), post), ID_LIKE);
    }

    public void cancelLike(Post post) {
        run(new CancelLikeTopicRequest(getContext(), post), ID_CANCEL_LIKE);
    }

    public void favorite(Post post) {
        AddUserFavoriteCommand command = new AddUserFavoriteCommand();
        // idOf yields null when the post or its DTO is missing.
        command.setTargetId(idOf(post));
        command.setTargetType(FAVORITE_TARGET_TYPE);
        run(new FavoriteRequest(getContext(), command, post), ID_FAVORITE);
    }

    public void cancelFavorite(Post post) {
        CancelUserFavoriteCommand command = new CancelUserFavoriteCommand();
        command.setTargetId(idOf(post));
        command.setTargetType(FAVORITE_TARGET_TYPE);
        run(new CancelFavoriteRequest(getContext(), command, post), ID_CANCEL_FAVORITE);
    }

    /**
     * Asks the user, then deletes the post; post lists are told to reload.
     */
    public void delete(final Post post) {
        // Without a post DTO there is no topic id to delete, so no dialog is shown at all.
        if (post == null || post.getPostDTO() == null) {
            return;
        }
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.forum_post_delete_confirm)
                .setNegativeButton(R.string.button_cancel, null)
                .setPositiveButton(R.string.button_confirm, (dialog, which) -> {
                    // The DTO is read again when confirm is tapped, so the ids sent are the ones
                    // the post holds at that moment.
                    PostDTO dto = post.getPostDTO();
                    Map<String, Object> command = new HashMap<>();
                    command.put("topicId", dto.getId());
                    command.put("forumId", dto.getForumEntryId());
                    RestRequestBase request = new RestRequestBase(getContext(), command);
                    request.setApi("/evh/forum/deleteTopic");
                    // Goes through run like the other actions, so its answer arrives tagged with
                    // ID_DELETE.
                    run(request, ID_DELETE);
                })
                .show();
    }

    private static Long idOf(Post post) {
        return post == null || post.getPostDTO() == null ? null : post.getPostDTO().getId();
    }

    /**
     * The id and callback must be set before request.call(), because the callback reads the id to
     * decide how to handle the answer.
     */
    private void run(RestRequestBase request, int id) {
        request.setId(id);
        request.setRestCallback(mCallback);
        call(request.call());
    }

    /**
     * Passes the answers of the post actions on to the host's hooks.
     */
    private final RestCallback mCallback = new RestCallback() {
        @Override
        public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
            // The event is posted before the host's hook runs, so subscribers start reloading
            // whatever the hook does.
            if (request.getId() == ID_DELETE) {
                EventBus.getDefault().post(new NewPostEvent());
            }
            PostHandler.this.onComplete(request, response);
            return true;
        }

        @Override
        public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
            // The host's return value is passed through unchanged.
            return PostHandler.this.onError(request, errCode, errDesc);
        }

        @Override
        public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            // Only the delete, which the user confirmed in a dialog, shows progress; the other
            // actions are not tracked here.
            if (request.getId() != ID_DELETE) {
                return;
            }
            // Any state other than RUNNING hides the progress, so both a finish and a failure
            // clear it.
            if (state == RestRequestBase.RestState.RUNNING) {
                PostHandler.this.progressShow();
            } else {
                PostHandler.this.progressHide();
            }
        }
    };
}
