package com.taltevo.android.editor.post;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.taltevo.android.base.OnRequest;
import com.taltevo.android.editor.EditAttachments;
import com.taltevo.android.editor.EditNewImage;
import com.taltevo.android.editor.EditNewTag;
import com.taltevo.android.editor.EditSubMenu;
import com.taltevo.android.editor.EditView;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.customsp.rest.forum.AttachmentDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A post editor: its fields in display order, and the post they make up. The subject and the
 * content are built from {@link #titleFormat} and {@link #contentFormat}, whose ${key}
 * placeholders are replaced by the values of the fields with those keys.
 */
public abstract class PostEditor {

    private static final Pattern PLACEHOLDER = Pattern.compile("\\$\\{([^}]+)\\}");

    /** Format of the subject, such as "${edit1}". */
    public String titleFormat;
    /** Format of the content, such as "${edit2}". */
    public String contentFormat;

    protected final Context context;
    protected final List<EditView> editViews = new ArrayList<>();
    protected PostHandler postHandler;
    protected long targetForum;
    protected long defaultForum;
    protected long contentCategory;
    protected String tag;
    protected long forumEntryId;
    protected Byte forumModuleType;

    public PostEditor(Context context) {
        this.context = context;
    }

    public void addEditView(EditView editView) {
        if (editView != null) {
            editViews.add(editView);
        }
    }

    /**
     * The field with the key, or null.
     */
    public EditView findEditViewByTagName(String tagName) {
        for (EditView editView : editViews) {
            if (TextUtils.equals(editView.getTagName(), tagName)) {
                return editView;
            }
        }
        return null;
    }

    public void setPostHandler(PostHandler postHandler) {
        this.postHandler = postHandler;
    }

    public void setTargetForum(long targetForum) {
        this.targetForum = targetForum;
    }

    public void setDefaultForum(long defaultForum) {
        this.defaultForum = defaultForum;
    }

    public void setContentCategory(long contentCategory) {
        this.contentCategory = contentCategory;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setForumEntryId(long forumEntryId) {
        this.forumEntryId = forumEntryId;
    }

    public void setForumModuleType(Byte forumModuleType) {
        this.forumModuleType = forumModuleType;
    }

    /**
     * Adds the fields to the editor's body; a screen that starts activities for them
     * ({@link OnRequest}) receives their requests.
     */
    public void inflateSubLayout(Activity activity, LayoutInflater inflater, LinearLayout parent) {
        for (EditView editView : editViews) {
            if (activity instanceof OnRequest) {
                editView.setOnEditViewRequest((OnRequest) activity);
            }
            parent.addView(editView.getView(inflater, parent));
        }
    }

    /** Adds views above the body; none by default. */
    public void inflateHeaderLayout(Activity activity, LayoutInflater inflater, LinearLayout parent) {
    }

    /** Adds views below the body; none by default. */
    public void inflateFooterLayout(Activity activity, LayoutInflater inflater, LinearLayout parent) {
    }

    /**
     * Checks the shown fields in order; the first invalid one tells the user.
     */
    public boolean checkValid() {
        for (EditView editView : editViews) {
            if (editView.isVisibility() && !editView.checkValid()) {
                return false;
            }
        }
        return true;
    }

    /** The screen left the foreground; nothing runs in the background by default. */
    public void interrupt() {
    }

    public void destroy() {
        for (EditView editView : editViews) {
            editView.destroy();
        }
    }

    public String getSubject() {
        return format(titleFormat);
    }

    public String getContent() {
        return format(contentFormat);
    }

    /** Text of the poll options; empty for editors without a poll. */
    public String getVoteContent() {
        return "";
    }

    private String format(String format) {
        if (format == null) {
            return "";
        }
        Matcher matcher = PLACEHOLDER.matcher(format);
        StringBuffer buffer = new StringBuffer();
        while (matcher.find()) {
            EditView editView = findEditViewByTagName(matcher.group(1));
            String value = editView == null ? "" : editView.getString();
            matcher.appendReplacement(buffer, Matcher.quoteReplacement(value == null ? "" : value));
        }
        matcher.appendTail(buffer);
        return buffer.toString().trim();
    }

    /**
     * Fills the fields from draft values (as text), keyed as the fields expect.
     */
    public void useDraft(String draftKey, SparseArray<?> values) {
        SparseArray<String> texts = new SparseArray<>();
        for (int i = 0; i < values.size(); i++) {
            Object value = values.valueAt(i);
            if (value != null) {
                texts.put(values.keyAt(i), String.valueOf(value));
            }
        }
        for (EditView editView : editViews) {
            editView.useDraft(draftKey, texts);
        }
    }

    public void saveDraft(String draftKey, SparseArray<String> values) {
        for (EditView editView : editViews) {
            editView.saveDraft(draftKey, values);
        }
    }

    /**
     * The id whose rights are checked before posting: the chosen visible region, else the current
     * community.
     */
    public Long getScopeId() {
        long regionId = getVisibleRegionId();
        return regionId != 0 ? Long.valueOf(regionId) : CommunityHelper.getCommunityId();
    }

    /**
     * The pictures of the "attachments" fields.
     */
    public ArrayList<AttachmentDTO> getAttachments() {
        ArrayList<AttachmentDTO> attachments = new ArrayList<>();
        for (EditView editView : editViews) {
            if (editView instanceof EditAttachments && !(editView instanceof EditNewImage) && editView.isVisibility()) {
                attachments.addAll(((EditAttachments) editView).getAttachments());
            }
        }
        return attachments;
    }

    /**
     * The pictures of a topic's picture field.
     */
    public List<AttachmentDTO> getImages() {
        for (EditView editView : editViews) {
            if (editView instanceof EditNewImage) {
                return ((EditNewImage) editView).getAttachments();
            }
        }
        return new ArrayList<>();
    }

    /**
     * Whether the picture of an attachment of the named field is compressed before upload.
     */
    public boolean isAttachmentsCompress(String tagName, AttachmentDTO attachment) {
        EditView editView = findEditViewByTagName(tagName);
        if (editView instanceof EditAttachments) {
            return ((EditAttachments) editView).isCompress(attachment);
        }
        return true;
    }

    /** Id of the app whose content the post embeds, or null. */
    public Long getEmbedAppId() {
        return null;
    }

    /** The embedded content as JSON, or null. */
    public String getEmbedJson() {
        return null;
    }

    /** The content category: the one chosen in the editor, else the one the editor was opened for. */
    public long getContentCategory() {
        EditView editView = findEditViewByTagName(EditSubMenu.KEY_CATEGORY);
        if (editView instanceof EditSubMenu && ((EditSubMenu) editView).getContentCategory() != 0) {
            return ((EditSubMenu) editView).getContentCategory();
        }
        return contentCategory;
    }

    private EditSubMenu scopeMenu() {
        EditView editView = findEditViewByTagName(EditSubMenu.KEY_VISIBLE_SCOPE);
        return editView instanceof EditSubMenu ? (EditSubMenu) editView : null;
    }

    /** True when "everyone" was chosen as the post's scope. */
    public boolean isSendAllScopeVisible() {
        EditSubMenu menu = scopeMenu();
        return menu != null && menu.isAllScope();
    }

    /** The forum of a post sent to everyone. */
    public Long getAllScopeVisibleForumId() {
        EditSubMenu menu = scopeMenu();
        return menu == null || menu.getForumId() == 0 ? Long.valueOf(defaultForum) : Long.valueOf(menu.getForumId());
    }

    /** The regions chosen as the post's scope. */
    public List<Long> getSelectVisibleRegionIdList() {
        EditSubMenu menu = scopeMenu();
        return menu == null ? new ArrayList<Long>() : menu.getVisibleRegionIds();
    }

    public Byte getVisibleRegionType() {
        EditSubMenu menu = scopeMenu();
        return menu == null ? null : menu.getVisibleRegionType();
    }

    /** The single region chosen as the scope, or 0. */
    public long getVisibleRegionId() {
        List<Long> ids = getSelectVisibleRegionIdList();
        return ids.size() == 1 && ids.get(0) != null ? ids.get(0) : 0L;
    }

    /** The post's tag: the one chosen in the editor, else the one it was opened with. */
    public String getTags() {
        EditView editView = findEditViewByTagName("new_tag");
        if (editView instanceof EditNewTag && !TextUtils.isEmpty(((EditNewTag) editView).getTag())) {
            return ((EditNewTag) editView).getTag();
        }
        return tag;
    }
}
