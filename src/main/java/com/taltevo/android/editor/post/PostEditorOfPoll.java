package com.taltevo.android.editor.post;

import android.content.Context;

import com.taltevo.android.editor.EditCheckBox;
import com.taltevo.android.editor.EditDateTimePicker;
import com.taltevo.android.editor.EditView;
import com.taltevo.android.editor.EditVote;
import com.taltevo.android.editor.EditVoteState;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Editor of polls: a title, a description, a tag, the options, the end time and the poll's
 * switches. The poll is embedded into the post (app 14) as JSON.
 */
public class PostEditorOfPoll extends PostEditor {

    /** Id of the app that embeds polls. */
    public static final long EMBED_APP_POLL = 14L;

    public PostEditorOfPoll(Context context) {
        super(context);
    }

    /**
     * The poll being edited is already published: its running state can be changed.
     */
    public void initReleaseStatus() {
        EditView editView = findEditViewByTagName("vote_state");
        if (editView instanceof EditVoteState) {
            ((EditVoteState) editView).setReleased(true);
        }
    }

    @Override
    public String getVoteContent() {
        EditView editView = findEditViewByTagName("vote");
        return editView == null ? "" : editView.getString();
    }

    @Override
    public Long getEmbedAppId() {
        return EMBED_APP_POLL;
    }

    /**
     * The poll: subject, description, end time, flags, running state and the options with their
     * pictures (local paths are uploaded by the screen and replaced by their uris).
     */
    @Override
    public String getEmbedJson() {
        Map<String, Object> poll = new LinkedHashMap<>();
        poll.put("subject", getSubject());
        poll.put("description", getContent());
        EditView time = findEditViewByTagName("time");
        if (time instanceof EditDateTimePicker && !time.isEmpty()) {
            poll.put("stopTime", time.getString());
        }
        poll.put("multiChoiceFlag", flag("multiple"));
        poll.put("anonymousFlag", flag("anonym"));
        poll.put("wechatPoll", flag("wechat_poll"));
        EditView state = findEditViewByTagName("vote_state");
        if (state instanceof EditVoteState && ((EditVoteState) state).getProcessStatus() != null) {
            poll.put("processStatus", ((EditVoteState) state).getProcessStatus());
        }

        List<Map<String, Object>> items = new ArrayList<>();
        EditView vote = findEditViewByTagName("vote");
        if (vote instanceof EditVote) {
            long itemId = 1;
            for (EditVote.VoteItem voteItem : ((EditVote) vote).getVoteItems()) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("itemId", itemId++);
                item.put("subject", voteItem.text);
                item.put("coverUrl", voteItem.imagePath);
                items.add(item);
            }
        }
        poll.put("itemList", items);
        return GsonHelper.toJson(poll);
    }

    private byte flag(String tagName) {
        EditView editView = findEditViewByTagName(tagName);
        return (byte) (editView instanceof EditCheckBox && ((EditCheckBox) editView).isChecked() ? 1 : 0);
    }
}
