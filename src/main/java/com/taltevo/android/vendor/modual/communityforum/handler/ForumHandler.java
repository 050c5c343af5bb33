/*
 * Builds, sends and tracks the forum's REST requests and applies the result that every page shares
 * before handing it to subclass hooks. Each sending method passes an id, a command, an endpoint, a
 * response class and an optional target object. The target is kept in mTargets until the request
 * reaches QUIT or DONE. onRestComplete updates the target's counts and flags, notifies listeners,
 * posts events and toasts, then calls onComplete; a follow change then posts a TopicUpdateEvent.
 * onRestStateChanged shows or hides the activity's progress dialog for write requests, then
 * forgets the target and calls onRestCallbackStateChange.
 */
package com.taltevo.android.vendor.modual.communityforum.handler;

import android.app.Activity;
import android.widget.Toast;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.modual.communityforum.activity.DynamicEditActivity;
import com.taltevo.android.vendor.modual.communityforum.event.PostUpdateEvent;
import com.taltevo.android.vendor.modual.communityforum.event.TopicUpdateEvent;
import com.taltevo.android.vendor.modual.communityforum.rest.ForumApi;
import com.taltevo.android.vendor.modual.communityforum.rest.ForumIdCommand;
import com.taltevo.android.vendor.modual.communityforum.rest.ForumPostsListRestResponse;
import com.taltevo.android.vendor.modual.communityforum.rest.ForumPostsRestResponse;
import com.taltevo.android.vendor.modual.communityforum.rest.ForumRequest;
import com.taltevo.android.vendor.modual.communityforum.rest.ForumTopicListRestResponse;
import com.taltevo.android.vendor.modual.communityforum.rest.ForumTopicRestResponse;
import com.taltevo.android.vendor.modual.communityforum.rest.ListForumTopicsCommand;
import com.taltevo.android.vendor.modual.communityforum.rest.VotePollCommand;
import com.taltevo.android.vendor.modual.communityforum.utils.GenericDataHelper;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.customsp.rest.customsp.forum.ForumVoteGetRestResponse;
import com.taltevo.customsp.rest.forum.dto.AddOrUpdateDynamicDTO;
import com.taltevo.customsp.rest.forum.dto.AddOrUpdateVoteDTO;
import com.taltevo.customsp.rest.forum.dto.SearchPostsDTO;
import com.taltevo.customsp.rest.forum.vo.PostsVO;
import com.taltevo.customsp.rest.forum.vo.TopicVO;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.TrueOrFalseFlag;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends the requests of the community forum pages and applies their common results: a like, a
 * favourite or a follow updates the post or topic object it was sent for (and tells the
 * {@link OnPostChangedListener}s), and publishing or deleting a post posts a
 * {@link PostUpdateEvent}. Subclasses override {@link #onComplete}, {@link #onError} and
 * {@link #onRestCallbackStateChange} to update their page; every request carries one of the REST_* ids.
 */
public abstract class ForumHandler implements RestCallback {

    /**
     * onRestComplete, onRestError, onRestStateChanged and the subclasses all switch on these ids,
     * so each must stay distinct.
     */
    public static final int REST_GET_DYNAMIC = 1001;
    public static final int REST_GET_ARTICLE = 1002;
    public static final int REST_GET_VOTE = 1003;
    public static final int REST_POSTS_LIKE = 1004;
    public static final int REST_POSTS_CANCEL_LIKE = 1005;
    public static final int REST_ADD_FAVOURITE = 1006;
    public static final int REST_DELETE_FAVOURITE = 1007;
    public static final int REST_DYNAMIC_DELETE = 1008;
    public static final int REST_VOTE_DELETE = 1009;
    public static final int REST_ADD_OR_UPDATE_DYNAMIC = 1010;
    public static final int REST_ADD_OR_UPDATE_VOTE = 1011;
    public static final int REST_GET_TOPIC = 1012;
    /** The vote itself; the vote view checks this id. */
    public static final int REST_VOTE_POLL = 1013;
    public static final int REST_POSTS_LIST = 1014;
    public static final int REST_FOLLOW_TOPIC = 1015;
    public static final int REST_UN_FOLLOW_TOPIC = 1016;
    public static final int REST_TOPIC_LIST = 1017;

    /**
     * Sent as the page size of topic lists; TopicListHandler treats a shorter page as the last
     * one.
     */
    public static final int PAGE_SIZE = 20;

    /**
     * Hears a post whose like or favourite state the handler changed.
     */
    public interface OnPostChangedListener {
        void onPostChanged(PostsVO post);
    }

    /**
     * The activity gives the requests their context, decides how requests are sent, and receives
     * the progress dialog and toasts; the DynamicEditActivity special cases check it.
     */
    protected final Activity mActivity;
    /** The post or topic each running request acts on. */
    private final Map<RestRequestBase, Object> mTargets = new HashMap<>();
    /**
     * Listeners keep their order of addition, and each is held at most once.
     */
    private final List<OnPostChangedListener> mPostChangedListeners = new ArrayList<>();

    public ForumHandler(Activity activity) {
        mActivity = activity;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public void addOnPostChangedListener(OnPostChangedListener listener) {
        // A null or already added listener is ignored, so each listener hears a change once.
        if (listener != null && !mPostChangedListeners.contains(listener)) {
            mPostChangedListeners.add(listener);
        }
    }

    public void removeOnPostChangedListener(OnPostChangedListener listener) {
        mPostChangedListeners.remove(listener);
    }

    // ---- sending ----

    /**
     * Sends a request; it is cancelled with the page when the page is a
     * {@link BaseFragmentActivity}.
     */
    public void call(Request<?> request) {
        if (request == null) {
            return;
        }
        // A BaseFragmentActivity runs the request itself; any other activity sends it through
        // RestRequestManager, with this handler as the second argument.
        if (mActivity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) mActivity).executeRequest(request);
        } else {
            RestRequestManager.addRequest(request, this);
        }
    }

    public void cancel(Request<?> request) {
        if (request != null) {
            RestRequestManager.cancelRequest(request);
        }
    }

    public void progressShow() {
        // Showing is skipped while the activity finishes, but hiding is not guarded, so a shown
        // dialog can still be closed.
        if (mActivity instanceof BaseFragmentActivity && !mActivity.isFinishing()) {
            ((BaseFragmentActivity) mActivity).showProgress();
        }
    }

    public void progressHide() {
        if (mActivity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) mActivity).hideProgress();
        }
    }

    private RestRequestBase newRequest(int id, Object command, String api, Class<?> responseClazz, Object target) {
        // Setting the id and this handler as callback is what routes the results back into
        // onRestComplete, onRestError and onRestStateChanged.
        ForumRequest request = new ForumRequest(mActivity, command, api, responseClazz);
        request.setId(id);
        request.setRestCallback(this);
        // Requests without a target have no entry, so getTarget returns null for them.
        if (target != null) {
            mTargets.put(request, target);
        }
        return request;
    }

    private Request<?> send(int id, Object command, String api, Class<?> responseClazz, Object target) {
        // call() on the built request yields the Request object that is sent and returned, so a
        // caller can cancel it later.
        Request<?> request = newRequest(id, command, api, responseClazz, target).call();
        call(request);
        return request;
    }

    /**
     * Namespace, community and app id are read on every call, so a community switch applies to the
     * next request.
     */
    private static ForumIdCommand idCommand(Long id) {
        return new ForumIdCommand(id, TaltevoApp.getBaseConfig().getNamespace(),
                GenericDataHelper.getCurrentCommunityId(), GenericDataHelper.getAppId());
    }

    // ---- posts ----

    public void getDynamic(Long postId) {
        // Articles and dynamics use the same endpoint and response class; only the id tells the
        // callback which page asked.
        send(REST_GET_DYNAMIC, idCommand(postId), ForumApi.POSTS_GET, ForumPostsRestResponse.class, null);
    }

    public void getArticle(Long postId) {
        send(REST_GET_ARTICLE, idCommand(postId), ForumApi.POSTS_GET, ForumPostsRestResponse.class, null);
    }

    public void getVote(Long postId) {
        send(REST_GET_VOTE, idCommand(postId), ForumApi.VOTE_GET, ForumVoteGetRestResponse.class, null);
    }

    public void postsLike(PostsVO post) {
        // post must be non-null. It becomes the target whose like flag and count onRestComplete
        // changes.
        send(REST_POSTS_LIKE, idCommand(post.getId()), ForumApi.POSTS_LIKE, RestResponseBase.class, post);
    }

    public void postsCancelLike(PostsVO post) {
        send(REST_POSTS_CANCEL_LIKE, idCommand(post.getId()), ForumApi.POSTS_CANCEL_LIKE, RestResponseBase.class, post);
    }

    public void addFavourite(PostsVO post) {
        // The post becomes the target whose favourite flag and count onRestComplete changes on
        // success.
        send(REST_ADD_FAVOURITE, idCommand(post.getId()), ForumApi.FAVOURITE_ADD, RestResponseBase.class, post);
    }

    public void deleteFavourite(PostsVO post) {
        send(REST_DELETE_FAVOURITE, idCommand(post.getId()), ForumApi.FAVOURITE_DELETE, RestResponseBase.class, post);
    }

    public void dynamicDelete(Long postId) {
        // Deletes carry no target; their success only posts PostUpdateEvent and a toast.
        send(REST_DYNAMIC_DELETE, idCommand(postId), ForumApi.POSTS_DELETE, RestResponseBase.class, null);
    }

    public void voteDelete(Long postId) {
        send(REST_VOTE_DELETE, idCommand(postId), ForumApi.VOTE_DELETE, RestResponseBase.class, null);
    }

    public void addOrUpdateDynamic(AddOrUpdateDynamicDTO dto) {
        // The DTO is sent as the command itself; success posts PostUpdateEvent and may close the
        // editor.
        send(REST_ADD_OR_UPDATE_DYNAMIC, dto, ForumApi.DYNAMIC_ADD_OR_UPDATE, ForumPostsRestResponse.class, null);
    }

    public void addOrUpdateVote(AddOrUpdateVoteDTO dto) {
        send(REST_ADD_OR_UPDATE_VOTE, dto, ForumApi.VOTE_ADD_OR_UPDATE, ForumVoteGetRestResponse.class, null);
    }

    /**
     * One page of posts; the returned request can be passed to {@link #cancel}.
     */
    @SuppressWarnings("unchecked")
    public GsonRequest<Object> forumPostsList(SearchPostsDTO dto) {
        // The DTO is both the command and the target, so getTarget returns the search DTO for this
        // request.
        Request<?> request = send(REST_POSTS_LIST, dto, ForumApi.POSTS_LIST, ForumPostsListRestResponse.class, dto);
        // Returns null when the sent request is not a GsonRequest, so callers must check before
        // cancelling.
        return request instanceof GsonRequest ? (GsonRequest<Object>) request : null;
    }

    /**
     * The request of a vote on the given options, with id {@link #REST_VOTE_POLL}; the caller sets
     * its callback and sends it. Its reply is the updated vote.
     */
    public RestRequestBase getVotePollRequest(Long voteId, List<Long> itemIds) {
        VotePollCommand command = new VotePollCommand();
        command.setVoteId(voteId);
        // The id list is copied, so the caller's later changes do not reach the command; null
        // stays null.
        command.setItemIds(itemIds == null ? null : new ArrayList<>(itemIds));
        // This request gets no target and no callback here, and it is not sent.
        ForumRequest request = new ForumRequest(mActivity, command, ForumApi.VOTE_POLL, ForumVoteGetRestResponse.class);
        request.setId(REST_VOTE_POLL);
        return request;
    }

    // ---- topics ----

    public void getTopic(Long topicId) {
        send(REST_GET_TOPIC, idCommand(topicId), ForumApi.TOPIC_GET, ForumTopicRestResponse.class, null);
    }

    public void followTopic(TopicVO topic) {
        // topic must be non-null. onRestComplete changes its follow flag and count on success.
        send(REST_FOLLOW_TOPIC, idCommand(topic.getId()), ForumApi.TOPIC_FOLLOW, RestResponseBase.class, topic);
    }

    public void unFollowTopic(TopicVO topic) {
        send(REST_UN_FOLLOW_TOPIC, idCommand(topic.getId()), ForumApi.TOPIC_UN_FOLLOW, RestResponseBase.class, topic);
    }

    /**
     * One page ({@link #PAGE_SIZE} topics) of the topics of a type; pages count from 0.
     */
    public void forumTopicList(int pageNo, int type) {
        ListForumTopicsCommand command = new ListForumTopicsCommand();
        // The list command sets namespace, community and app id one by one instead of using
        // idCommand.
        command.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        command.setCommunityId(GenericDataHelper.getCurrentCommunityId());
        command.setAppId(GenericDataHelper.getAppId());
        command.setType(type);
        command.setPageNo(pageNo);
        command.setPageSize(PAGE_SIZE);
        // The command is stored as the target so that TopicListHandler can read pageNo back when
        // the page arrives.
        send(REST_TOPIC_LIST, command, ForumApi.TOPIC_LIST, ForumTopicListRestResponse.class, command);
    }

    /**
     * The post or topic a request was sent for, or the command of a list request; null for the
     * other requests.
     */
    protected Object getTarget(RestRequestBase request) {
        // After the request reaches QUIT or DONE its entry is removed and this returns null.
        return mTargets.get(request);
    }

    // ---- results ----

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The target is read before the switch, and each branch checks its type, so a missing
        // target skips the update and listeners.
        Object target = mTargets.get(request);
        switch (request.getId()) {
            case REST_POSTS_LIKE:
            case REST_POSTS_CANCEL_LIKE:
                if (target instanceof PostsVO) {
                    PostsVO post = (PostsVO) target;
                    boolean like = request.getId() == REST_POSTS_LIKE;
                    // The count changes locally, not from the response. A null count with a like
                    // gives 1, and a count of 0 with a cancel stays 0 through Math.max.
                    int count = post.getLikeCount() == null ? 0 : post.getLikeCount();
                    post.setIsLike(like ? 1 : 0);
                    post.setLikeCount(Math.max(0, count + (like ? 1 : -1)));
                    notifyPostChanged(post);
                }
                break;
            case REST_ADD_FAVOURITE:
            case REST_DELETE_FAVOURITE:
                if (target instanceof PostsVO) {
                    PostsVO post = (PostsVO) target;
                    boolean add = request.getId() == REST_ADD_FAVOURITE;
                    int count = post.getFavoriteCount() == null ? 0 : post.getFavoriteCount();
                    // The favourite flag takes the codes of TrueOrFalseFlag, while isLike above
                    // takes 1 or 0.
                    post.setFavoriteFlag(add ? TrueOrFalseFlag.TRUE.getCode() : TrueOrFalseFlag.FALSE.getCode());
                    post.setFavoriteCount(Math.max(0, count + (add ? 1 : -1)));
                    notifyPostChanged(post);
                }
                break;
            case REST_FOLLOW_TOPIC:
            case REST_UN_FOLLOW_TOPIC:
                // Topics have no listener call; the TopicUpdateEvent posted after onComplete
                // reports the change.
                if (target instanceof TopicVO) {
                    TopicVO topic = (TopicVO) target;
                    boolean follow = request.getId() == REST_FOLLOW_TOPIC;
                    int count = topic.getFollowCount() == null ? 0 : topic.getFollowCount();
                    topic.setIsFollow(follow ? 1 : 0);
                    topic.setFollowCount(Math.max(0, count + (follow ? 1 : -1)));
                }
                break;
            case REST_DYNAMIC_DELETE:
            case REST_VOTE_DELETE:
                EventBus.getDefault().post(new PostUpdateEvent());
                toast(R.string.forum_post_deleted);
                break;
            case REST_ADD_OR_UPDATE_DYNAMIC:
                EventBus.getDefault().post(new PostUpdateEvent());
                // The toast says "submitted for review" or "published" depending on
                // isNeedReviewDynamic.
                toast(GenericDataHelper.isNeedReviewDynamic() ? R.string.forum_post_submitted_for_review : R.string.forum_post_published);
                if (mActivity instanceof DynamicEditActivity && !mActivity.isFinishing()) {
                    mActivity.finish();
                }
                break;
            case REST_GET_DYNAMIC:
            case REST_GET_VOTE:
                // The dynamic editor opens an existing post for editing.
                if (mActivity instanceof DynamicEditActivity) {
                    // A dynamic load yields a posts response and a vote load a vote response; any
                    // other type leaves the post null.
                    PostsVO post = response instanceof ForumPostsRestResponse
                            ? ((ForumPostsRestResponse) response).getResponse()
                            : response instanceof ForumVoteGetRestResponse ? ((ForumVoteGetRestResponse) response).getResponse() : null;
                    DynamicEditActivity activity = (DynamicEditActivity) mActivity;
                    // The post is stored before the progress is cleared and initOldPost runs.
                    activity.setMPostsVO(post);
                    activity.getMProgress().loadingSuccess();
                    activity.initOldPost();
                }
                break;
            default:
                break;
        }
        // The subclass runs after the common update, so it sees the changed objects; its return
        // value is ignored and this method always returns true.
        onComplete(request, response);
        if (request.getId() == REST_FOLLOW_TOPIC || request.getId() == REST_UN_FOLLOW_TOPIC) {
            // getTopicListType is null unless a subclass overrides it, as TopicListHandler does.
            EventBus.getDefault().post(new TopicUpdateEvent(getTopicListType()));
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
        // The subclass decides first; a load failure in the dynamic editor falls back to the
        // editor's error state only when the subclass left it unhandled.
        boolean handled = onError(request, errCode, errDesc);
        if (!handled && mActivity instanceof DynamicEditActivity
                && (request.getId() == REST_GET_DYNAMIC || request.getId() == REST_GET_VOTE)) {
            ((DynamicEditActivity) mActivity).getMProgress().error();
            handled = true;
        }
        return handled;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // For deletes and add-or-update calls, RUNNING shows the dialog and every other state
        // hides it.
        if (isWriteRequest(request.getId())) {
            if (state == RestRequestBase.RestState.RUNNING) {
                progressShow();
            } else {
                progressHide();
            }
        }
        if (state == RestRequestBase.RestState.QUIT || state == RestRequestBase.RestState.DONE) {
            // The results above have been delivered by now.
            mTargets.remove(request);
        }
        // The hook runs after the target is gone, so getTarget returns null here for QUIT and
        // DONE.
        onRestCallbackStateChange(request, state);
    }

    /**
     * The topic list type follow changes are reported for; null outside a topic list.
     */
    protected Integer getTopicListType() {
        return null;
    }

    /**
     * A request succeeded; the common result has been applied already. Subclasses update their
     * page here.
     */
    @Override
    public boolean onComplete(RestRequestBase request, RestResponseBase response) {
        // onRestComplete ignores this return value.
        return true;
    }

    /**
     * A request failed; return true when the error was handled (otherwise the request shows the
     * error description).
     */
    @Override
    public boolean onError(RestRequestBase request, int errCode, String errDesc) {
        // Returning false here still lets onRestError's dynamic-editor fallback handle load
        // errors.
        return false;
    }

    /**
     * State of a request: RUNNING, then DONE after its result, or QUIT when no answer came.
     */
    @Override
    public void onRestCallbackStateChange(RestRequestBase request, RestRequestBase.RestState state) {
    }

    protected void notifyPostChanged(PostsVO post) {
        // Iterating over a copy lets a listener add or remove listeners during the callback
        // without a ConcurrentModificationException.
        for (OnPostChangedListener listener : new ArrayList<>(mPostChangedListeners)) {
            listener.onPostChanged(post);
        }
    }

    protected void toast(int resId) {
        // No toast appears for a null or finishing activity.
        if (mActivity != null && !mActivity.isFinishing()) {
            Toast.makeText(mActivity, resId, Toast.LENGTH_SHORT).show();
        }
    }

    private static boolean isWriteRequest(int id) {
        // Likes, favourites and follows are not write requests, so they never show the blocking
        // progress dialog.
        return id == REST_DYNAMIC_DELETE || id == REST_VOTE_DELETE
                || id == REST_ADD_OR_UPDATE_DYNAMIC || id == REST_ADD_OR_UPDATE_VOTE;
    }
}
