/*
 * Renders a poll embedded in a forum post and lets the user vote on it. bindView parses the post's
 * embedded JSON into the poll and its items. updateUi then sets the title, voter count, finished
 * label and submit button from the poll's status flags, and calls layoutItem to fill one row per
 * item. Rows are selectable while the poll is active and the user has not voted; otherwise they
 * are result rows with counts and percentages. Clicks toggle checkedItemIds and redraw the rows;
 * submitting sends a vote, and on success the class fetches the poll result and rebuilds the UI
 * from it.
 */
package com.taltevo.android.forum.display.embed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.forum.PollSucEvent;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.display.PostView;
import com.taltevo.android.forum.widget.PollProgressView;
import com.taltevo.android.gallery.AlbumPreviewActivity;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.modual.poll.PollConstants;
import com.taltevo.android.rest.poll.ShowPollResultRequest;
import com.taltevo.android.rest.poll.VoteRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitMaterialButton;
import com.taltevo.android.sdk.widget.imageview.AutoFitNetworkImageView;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.customsp.rest.customsp.poll.PollShowResultRestResponse;
import com.taltevo.customsp.rest.poll.PollDTO;
import com.taltevo.customsp.rest.poll.PollItemDTO;
import com.taltevo.customsp.rest.poll.PollShowResultResponse;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.poll.PollShowResultCommand;
import com.taltevo.rest.poll.PollVoteCommand;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PollInDetail extends PostView implements RestCallback, PollConstants {

    /**
     * Request ids set on outgoing requests, so the shared RestCallback methods can tell a result
     * reload from a vote submission.
     */
    private final static int REST_POLL_RESULT = 1;
    private final static int REST_VOTE = 2;


    private PollDTO pollDTO;
    /**
     * Stays -1 until bindView or a poll-result response supplies the real id; vote and
     * getPollResult send whatever value is here.
     */
    private long pollId = -1L;
    private long postId = -1L;

    private ArrayList<PollItemDTO> pollItemDTOs = new ArrayList<>();
    /**
     * Ids the user has ticked. The list is kept across rebinds and result reloads, and vote()
     * passes this same list to the command.
     */
    private ArrayList<Long> checkedItemIds = new ArrayList<>();

    private TextView titleView;
    private TextView tvPollFinish;
    private ViewGroup itemLayout;
    private TextView tvPollCount;
    private SubmitMaterialButton submit;
    private View divider;

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            // Row and check-box clicks both carry the item's PollItemDTO as their tag, set in
            // layoutSupportItem, so either one toggles that item.
            if (v.getId() == R.id.topic_editer_vote_item_check || v.getId() == R.id.poll_item_root) {
                PollItemDTO itemDTO = (PollItemDTO) v.getTag();
                // In single-choice mode a second tap on the ticked item clears the selection, and
                // a tap on another item replaces it. For example, with [5] ticked, tapping 7 gives
                // [7] and tapping 5 gives [].
                if (isSingleChoice()) {
                    if (checkedItemIds.contains(itemDTO.getItemId())) {
                        // getItemId() is assumed to be a boxed Long here, which makes this
                        // remove(Object) by value rather than remove by index.
                        checkedItemIds.remove(itemDTO.getItemId());
                    } else {
                        checkedItemIds.clear();
                        checkedItemIds.add(itemDTO.getItemId());
                    }
                } else {
                    if (checkedItemIds.contains(itemDTO.getItemId())) {
                        checkedItemIds.remove(itemDTO.getItemId());
                    } else {
                        checkedItemIds.add(itemDTO.getItemId());
                    }
                }


                // false keeps the existing rows and only rebinds them, so icons refresh without
                // inflating the rows again.
                layoutItem(false);

                submitEnabled(checkedItemIds.size() > 0);
            } else if (v.getId() == R.id.topic_editer_vote_item_image) {
                // Cover images carry their URL as the tag, set when the row is bound.
                String url = (String) v.getTag();

                AlbumPreviewActivity.activeActivity(context, url);
            } else if (v.getId() == R.id.stub_object_data_vote_details_submit) {
                // The vote is sent only if the access check for Access.AUTH passes; the button is
                // put into state 2 before the request goes out.
                if (AccessController.verify(context, Access.AUTH)) {
                    submit.updateState(2);
                    vote();
                }
            }
        }
    };

    public PollInDetail(Activity context, PostHandler handler, byte status) {
        super(context, handler, status);
    }

    @Override
    public View newView() {
        // Only the submit button gets the listener here; item rows are wired up later, when their
        // view holders are created.
        View rootView = View.inflate(context, R.layout.embed_poll_result, null);
        itemLayout = (ViewGroup) rootView.findViewById(R.id.stub_object_data_vote_details_vote_item_layout);
        tvPollFinish = (TextView) rootView.findViewById(R.id.tv_poll_finish);
        tvPollCount = (TextView) rootView.findViewById(R.id.tv_poll_count);
        titleView = (TextView) rootView.findViewById(R.id.stub_object_data_vote_details_title);
        submit = (SubmitMaterialButton) rootView.findViewById(R.id.stub_object_data_vote_details_submit);
        submit.setOnClickListener(mMildClickListener);

        divider = rootView.findViewById(R.id.divider);

        return rootView;
    }

    @Override
    public void bindView() {
        // The poll and its items arrive as JSON inside the post. If parsing yields no response or
        // no poll, nothing is bound and the view keeps its current state.
        PollShowResultResponse pollDTOPollShowResultResponse =
                GsonHelper.fromJson(post.getPostDTO().getEmbeddedJson(), PollShowResultResponse.class);

        if (pollDTOPollShowResultResponse != null && pollDTOPollShowResultResponse.getPoll() != null) {
            List<PollItemDTO> itemDTOs = pollDTOPollShowResultResponse.getItems();
            // A null item list leaves the previously bound items in place instead of clearing
            // them.
            if (itemDTOs != null) {
                pollItemDTOs.clear();
                pollItemDTOs.addAll(itemDTOs);
            }

            this.pollDTO = pollDTOPollShowResultResponse.getPoll();
            this.pollId = pollDTO.getPollId();
            this.postId = post.getPostDTO().getId();

            updateUi();
        }
    }

    /**
     *
     * @param submitEnabled 是否可点
     */
    private void submitEnabled(Boolean submitEnabled) {
        // Pairs each button state with a text colour: state 1 with one colour, state 0 with
        // another. onRestStateChanged and onRestComplete rely on state 1 to re-enable the button.
        if (submitEnabled) {
            submit.updateState(1);
            submit.setTextColor(ContextCompat.getColor(context, R.color.sdk_color_134));
        } else {
            submit.updateState(0);
            submit.setTextColor(ContextCompat.getColor(context, R.color.sdk_color_106));
        }
    }

    private void updateUi() {
        //处理暂停
        if (isPause()) {
            submitEnabled(true);
        } else {
            String tipText = this.pollDTO.getPauseDescription();
            if (Utils.isNullString(tipText)) {
                tipText = this.context.getString(R.string.vote_state_editer_layout_text_0);
            }
            showDialogTip(this.context, tipText);

            submitEnabled(false);
        }

        //处理标题多选单选
        titleView.setText(this.context.getString(R.string.forum_poll_item_list_title,
                isSingleChoice() ? this.context.getString(R.string.single_choice) : this.context.getString(R.string.multiple_choice), ""));

        //数量
        String votesCount = "";
        // A null poll count is shown as "0".
        if (pollDTO.getPollCount() == null) {
            votesCount = "0";
        } else {
            votesCount = String.valueOf(pollDTO.getPollCount());
        }
        this.tvPollCount.setText(this.context.getString(R.string.num_people_vote_format, votesCount));

        // Four layouts follow. Active and not voted: submit shown, enabled only if something is
        // already ticked. Active and voted: submit shown but disabled, with the already-voted
        // text. Finished and not voted: submit and divider hidden. Finished and voted: finished
        // label plus a disabled already-voted button.
        if (isActive()) {
            tvPollFinish.setVisibility(View.GONE);
            if (isNoPoll()) {
                divider.setVisibility(View.VISIBLE);
                submit.setVisibility(View.VISIBLE);
                String idleText = this.context.getString(R.string.poll_vote_format, isAnonymous() ? this.context.getString(R.string.poll_anonymous) : "");
                submit.setIdleText(idleText);
                submit.setDiasbleText(idleText);

                // Ticks survive a rebind, so the button reflects selections made before this
                // refresh.
                if (checkedItemIds.size() > 0) {
                    submitEnabled(true);
                } else {
                    submitEnabled(false);
                }
            } else {
                divider.setVisibility(View.VISIBLE);
                submit.setVisibility(View.VISIBLE);
                submitEnabled(false);
                submit.setDiasbleText(this.context.getString(R.string.you_have_to_vote_format, isAnonymous() ? this.context.getString(R.string.poll_anonymous) : ""));
            }
        } else {
            tvPollFinish.setVisibility(View.VISIBLE);
            submit.setVisibility(View.GONE);

            if (isNoPoll()) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
                submit.setVisibility(View.VISIBLE);
                submitEnabled(false);
                submit.setDiasbleText(this.context.getString(R.string.you_have_to_vote_format, isAnonymous() ? this.context.getString(R.string.poll_anonymous) : ""));
            }
        }

        // true clears all rows first, so a change between selectable and result rows re-inflates
        // every row with the right layout.
        layoutItem(true);
    }

    /**
     * 是否处于可投票状态（未暂停）
     */
    public boolean isPause() {
        // True only when pollDTO and its process status are non-null and the status is not 4.
        return pollDTO != null && pollDTO.getProcessStatus() != null && pollDTO.getProcessStatus() != 4;
    }

    /**
     * 对外公开，另一方面，详情界面状态是否活跃
     */
    public boolean isActive() {
        // True only when the process status is known and is not 3. A null poll or null status
        // counts as inactive, which shows result rows.
        return pollDTO != null && pollDTO.getProcessStatus() != null && pollDTO.getProcessStatus() != 3;
    }

    /**
     * 是否尚未投票
     */
    private boolean isNoPoll() {
        // Voter status 1 selects the not-yet-voted layout; a null status is treated as already
        // voted.
        return pollDTO != null && pollDTO.getPollVoterStatus() != null && pollDTO.getPollVoterStatus() == 1;
    }

    /**
     * 是否匿名投票
     */
    private boolean isAnonymous() {
        return pollDTO != null && pollDTO.getAnonymousFlag() != null && pollDTO.getAnonymousFlag() != 0;
    }

    /**
     * 是否单选
     */
    private boolean isSingleChoice() {
        // A missing poll or missing flag defaults to single choice; only a non-zero flag means
        // multiple choice.
        return (pollDTO == null || pollDTO.getMultiChoiceFlag() == null || (pollDTO.getMultiChoiceFlag() == 0));
    }

    /**
     * 布局item，如果刷新，需要清空子view
     */
    private void layoutItem(boolean isReset) {

        if (isReset) {
            // removeAllViewsInLayout drops the children without requesting a new layout pass; the
            // addView calls below request one.
            itemLayout.removeAllViewsInLayout();
        }

        int expectedItemCount = pollItemDTOs.size();
        int currentItemCount = itemLayout.getChildCount();
        // Row type is chosen once for the whole list. Selectable rows are used only when the poll
        // is active and the user has not yet voted.
        boolean support = isActive() && isNoPoll();
        // New rows are inflated only for the shortfall between items and existing children. For
        // example, 4 items and 1 child inflates 3 rows; existing children are reused as they are.
        if (expectedItemCount >= currentItemCount) {
            final int diff = expectedItemCount - currentItemCount;
            if (diff > 0) {
                for (int i = 0; i < diff; i++) {
                    View itemView;
                    if (support) {
                        itemView = LayoutInflater.from(context).inflate(R.layout.embed_poll_result_support_item, itemLayout, false);
                    } else {
                        itemView = LayoutInflater.from(context).inflate(R.layout.embed_poll_result_finish_item, itemLayout, false);
                    }
                    itemLayout.addView(itemView);
                }
            }
        }

        if (support) {
            layoutSupportItem();
        } else {
            layoutFinishItem();
        }
    }

    /**
     * Sums the vote counts of all items, treating null as 0; an empty list gives 0, which makes
     * every percentage 0.
     */
    private int getTotalPollingCount(ArrayList<PollItemDTO> dtos) {
        int count = 0;
        for (PollItemDTO dto : dtos) {
            if (dto.getVoteCount() != null) {
                count += dto.getVoteCount();
            }
        }

        return count;
    }

    private class FinishPollViewHolder {
        TextView text;
        TextView number;
        PollProgressView progressView;
        ImageView icSelected;
        AutoFitNetworkImageView image;

        /**
         * A holder is built again on every layout pass, so the image listener is set again each
         * time the row is rebound.
         */
        public FinishPollViewHolder(View rootView) {
            text = (TextView) rootView.findViewById(R.id.topic_editer_vote_item_text);
            number = (TextView) rootView.findViewById(R.id.topic_editer_vote_item_number);
            progressView = (PollProgressView) rootView.findViewById(R.id.topic_editer_vote_item_progress);
            icSelected = (ImageView) rootView.findViewById(R.id.topic_editer_vote_item_selected_ic);
            image = (AutoFitNetworkImageView) rootView.findViewById(R.id.topic_editer_vote_item_image);
            image.setOnClickListener(mMildClickListener);
        }
    }

    private void layoutFinishItem() {
        // Rows are matched to items by position, so the i-th child shows the i-th item.
        int totalCount = getTotalPollingCount(pollItemDTOs);

        int index = 0;
        boolean addOne = true;
        for (PollItemDTO itemDTO : pollItemDTOs) {
            View view = itemLayout.getChildAt(index);

            FinishPollViewHolder holder = new FinishPollViewHolder(view);

            holder.text.setText(itemDTO.getSubject());

            if (Utils.isNullString(itemDTO.getCoverUrl())) {
                holder.image.setVisibility(View.GONE);
            } else {
                holder.image.setTag(itemDTO.getCoverUrl());
                RequestManager.applyPortrait(holder.image, itemDTO.getCoverUrl());
                holder.image.setVisibility(View.VISIBLE);
            }

            int progressBarColor = 0;
            // Item voter status 2 marks an item this user voted for. It gets the selected icon and
            // a different bar colour.
            if (itemDTO.getPollVoterStatus() != null && itemDTO.getPollVoterStatus() == 2) {
                holder.icSelected.setVisibility(View.VISIBLE);
                progressBarColor = ContextCompat.getColor(context, R.color.sdk_color_153); //0xFFFF671C;

                holder.progressView.setBgColor(progressBarColor);
            } else {
                holder.icSelected.setVisibility(View.GONE);
                progressBarColor =ContextCompat.getColor(context, R.color.sdk_color_099);  //0xFFF2AA96;
            }


            int itemCount;
            if (itemDTO.getVoteCount() == null) {
                itemCount = 0;
            } else {
                itemCount = itemDTO.getVoteCount();
            }

            long percent = 0;
            // A percentage is computed only when the poll count and both the item and total counts
            // are positive; otherwise it stays 0.
            if (pollDTO.getPollCount() > 0 && itemCount > 0 && totalCount > 0) {
                // itemCount * 1000 * 0.1 / totalCount is itemCount * 100 / totalCount as a double.
                // For example, 1 of 8 votes gives 12.5.
                double temp = itemCount * 1000 * 0.1 / totalCount;
                // alternately nudge exact .5 values up and down so rounded percentages stay balanced
                if (temp > 0 && temp % 1 == 0.5) {

                    // In the 1-of-8 case, the first exact half becomes 12.6 and rounds to 13; the
                    // next item at 12.5 becomes 12.4 and rounds to 12. Alternating like this keeps
                    // the rounded total close to 100.
                    temp += 0.1 * (addOne ? 1 : -1);
                    addOne = !addOne;
                }
                percent = Math.round(temp);
            }

            holder.number.setText(context.getString(R.string.forum_poll_vote_count, itemCount, percent));

            holder.progressView.setBgColor(progressBarColor);
            // The progress view receives a fraction, so 13 percent becomes 0.13.
            holder.progressView.setProgress(percent * 0.01f);

            index++;
        }
    }

    private class SupportPollViewHolder {
        TextView text;
        View divider;
        AutoFitNetworkImageView image;
        ImageButton check;

        public SupportPollViewHolder(View rootView) {
            text = (TextView) rootView.findViewById(R.id.topic_editer_vote_item_text);
            divider = rootView.findViewById(R.id.stub_object_data_vote_details_item_divider);
            image = (AutoFitNetworkImageView) rootView.findViewById(R.id.topic_editer_vote_item_image);
            image.setOnClickListener(mMildClickListener);
            check = (ImageButton) rootView.findViewById(R.id.topic_editer_vote_item_check);

            //处理暂停
            if (isPause()) {
                check.setEnabled(true);
                rootView.setEnabled(false);
                check.setOnClickListener(mMildClickListener);
                rootView.setOnClickListener(mMildClickListener);
            } else {
                rootView.setEnabled(false);
                check.setEnabled(false);
                check.setOnClickListener(null);
                rootView.setOnClickListener(null);
            }
        }
    }

    private void layoutSupportItem() {

        int index = 0;
        for (PollItemDTO itemDTO : pollItemDTOs) {
            View rootView = itemLayout.getChildAt(index);
            // The DTO tag on the row and on the check button is what the click listener casts back
            // to find the item.
            rootView.setTag(itemDTO);

            SupportPollViewHolder holder = new SupportPollViewHolder(rootView);

            holder.text.setText(itemDTO.getSubject());

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.text.getLayoutParams();
            // Without a cover the text is centred vertically; with one the text is left-aligned
            // beside the image, and the URL is stored for the preview click.
            if (Utils.isNullString(itemDTO.getCoverUrl())) {
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                holder.image.setVisibility(View.GONE);
            } else {
                layoutParams.gravity = Gravity.LEFT;
                holder.image.setTag(itemDTO.getCoverUrl());
                RequestManager.applyPortrait(holder.image, itemDTO.getCoverUrl());
                holder.image.setVisibility(View.VISIBLE);
            }
            holder.text.setLayoutParams(layoutParams);


            holder.check.setTag(itemDTO);

            int selectedDrawableId = isSingleChoice() ? R.drawable.forum_vote_opiton_single_selected_icon : R.drawable.forum_vote_option_multiple_selected_ico;
            int idleDrawableId = isSingleChoice() ? R.drawable.forum_vote_opiton_single_icon : R.drawable.forum_vote_option_multiple_icon;
            int pauseDrawableId = isSingleChoice() ? R.drawable.forum_vote_opiton_single_pause_icon : R.drawable.forum_vote_option_multiple_pause_icon;
            //是否选中
            if (checkedItemIds.contains(itemDTO.getItemId())) {
                holder.check.setImageResource(selectedDrawableId);
            } else if (!isPause()){
                holder.check.setImageResource(pauseDrawableId);
            } else {
                holder.check.setImageResource(idleDrawableId);
            }


            // The row divider is hidden only on the last row.
            holder.divider.setVisibility(index != pollItemDTOs.size() - 1 ? View.VISIBLE : View.GONE);
            index++;
        }
    }

    private void vote() {
        PollVoteCommand pollVoteCommand = new PollVoteCommand();
        pollVoteCommand.setPollId(pollId);
        pollVoteCommand.setItemIds(checkedItemIds);

        VoteRequest voteRequest = new VoteRequest(this.context, pollVoteCommand);
        voteRequest.setId(REST_VOTE);
        voteRequest.setRestCallback(this);
        // The request is run through the post handler, and its result comes back to this object's
        // RestCallback methods with id REST_VOTE.
        handler.call(voteRequest.call());
    }

    private void getPollResult() {
        PollShowResultCommand pollShowResultCommand = new PollShowResultCommand();
        pollShowResultCommand.setPollId(pollId);
        ShowPollResultRequest showPollResultRequest = new ShowPollResultRequest(this.context, pollShowResultCommand);
        showPollResultRequest.setId(REST_POLL_RESULT);
        showPollResultRequest.setRestCallback(this);
        handler.call(showPollResultRequest.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {

        switch (request.getId()) {
            case REST_POLL_RESULT:
                // Casts the response without checking its type, so the request with this id must
                // produce a PollShowResultRestResponse.
                PollShowResultRestResponse restResponse = (PollShowResultRestResponse) response;

                List<PollItemDTO> items = restResponse.getResponse().getItems();
                // Unlike bindView, a null item list here leaves the item list empty.
                pollItemDTOs.clear();
                if (items != null) {
                    pollItemDTOs.addAll(items);
                }

                this.pollDTO = restResponse.getResponse().getPoll();
                this.pollId = pollDTO.getPollId();
                // updateUi rebuilds every row, so the rows switch to the result layout once the
                // new voter status shows the user has voted.
                updateUi();
                break;
            case REST_VOTE:
                // After a successful vote the result is reloaded, and other listeners are told
                // through the EventBus that a poll vote succeeded.
                getPollResult();
                // 通知投票成功
                EventBus.getDefault().post(new PollSucEvent());
                submitEnabled(true);
                break;
        }
        // Returns false for every request id.
        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {

        switch (request.getId()) {
            case REST_VOTE:
                // Only vote failures are handled: the button is re-enabled so the user can try
                // again, and the ticks are kept.
                submitEnabled(true);
                break;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

        switch (request.getId()) {
            case REST_VOTE:
                switch (state) {
                    // When the vote request quits or finishes, the button returns to state 1
                    // whatever the outcome.
                    case QUIT:
                    case DONE:
                        submit.updateState(1);
                        break;
                }
                break;
        }
    }

    protected void showDialogTip(Context context, String tip) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The positive button has no listener, so tapping it just dismisses the dialog; a touch
        // outside also closes it.
        AlertDialog alertDialog = builder.setMessage(tip)
                .setPositiveButton(R.string.known, null)
                .create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }
}
