/*
 * Builds the post editor for a content category: getEditor maps the numeric category to one
 * private builder, and each builder creates a PostEditor subclass, sets its title and content
 * templates, and adds edit views in the order they are shown. The ${edit1} and ${edit2}
 * placeholders in the templates match the keys given to the EditText views, so renaming a key
 * means changing the template with it. Most forum-bound builders add a "visible_scope" sub-menu
 * only when defaultForumId equals ForumHelper.getDefaultForumId() or, failing that, when
 * targetForumId is 0. A category that matches no branch gets the topic editor.
 */
package com.taltevo.android.editor.post;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.editor.EditAttachments;
import com.taltevo.android.editor.EditCheckBox;
import com.taltevo.android.editor.EditDateTimePicker;
import com.taltevo.android.editor.EditGapLine;
import com.taltevo.android.editor.EditLink;
import com.taltevo.android.editor.EditNewImage;
import com.taltevo.android.editor.EditNewTag;
import com.taltevo.android.editor.EditSubMenu;
import com.taltevo.android.editor.EditText;
import com.taltevo.android.editor.EditVerticalDivider;
import com.taltevo.android.editor.EditVote;
import com.taltevo.android.editor.EditVoteState;
import com.taltevo.android.forum.ForumConstant;
import com.taltevo.android.forum.ForumHelper;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.rest.app.AppConstants;
import com.taltevo.rest.category.CategoryConstants;
import com.taltevo.rest.hotTag.HotTagServiceType;

/**
 * Holds no state; every method is static and each call to getEditor builds a fresh editor.
 */
public class PostEditorConfigs implements CategoryConstants, AppConstants, ForumConstant {

    /**
     * Log tag for the ELog.d call in getEditor.
     */
    private static final String TAG = "com.taltevo.android.editor.post.PostEditorConfigs";

    /**
     * Checks the category in a fixed order and returns from the first match, so a value tested
     * earlier cannot be claimed by a later branch; postTag, entryCategoryId and forumModuleType
     * reach only the general and vote builders.
     */
    public static PostEditor getEditor(Context context, long contentCategory, long embedAppId, long targetForumId, long defaultForumId, String postTag, long entryCategoryId, Byte forumModuleType) {
        ELog.d(TAG, "contentCategory = " + contentCategory + ", embedAppId = " + embedAppId + ", targetForumId = " + targetForumId + ", defaultForumId = " + defaultForumId);

        // 1001 gets the same topic editor as the fallback, so for example categories 1001 and 9999
        // produce identical editors.
        if (1001L == contentCategory) {
            return topic(context, targetForumId, defaultForumId);
        }

        // 内置分类
        if (-1L == contentCategory) {
            // Feedback takes only the context, so forum ids have no effect on its layout.
            return feedback(context);
        }

        if (-2L == contentCategory) {
            // -2 builds the short general editor with a single required content field plus image
            // and link views.
            return general(context, targetForumId, defaultForumId, postTag, entryCategoryId, forumModuleType);
        }

        if(1007L == contentCategory) {
            return usedAndRental(context, targetForumId, defaultForumId);
        }

        if(1008L == contentCategory) {
            return freeStuff(context, targetForumId, defaultForumId);
        }

        if(1009L == contentCategory) {
            return lostAndFound(context, targetForumId, defaultForumId);
        }

        // 任务类型
        if (1004L == contentCategory || 1005L == contentCategory || 1006L == contentCategory || 1012L == contentCategory
                || 102021L == contentCategory || 102022L == contentCategory || 102023L == contentCategory) {
            // The ternary chain tests the same seven values the if admits and picks the localized
            // tag for each, e.g. 1005 yields the consult string, which organizationTask puts at
            // the front of the title template.
            return organizationTask(context, targetForumId, defaultForumId,
                    1004L == contentCategory ? context.getString(R.string.forum_editor_tag_repairs) :
                            (1005L == contentCategory ? context.getString(R.string.forum_editor_tag_consult) :
                                    (1006L == contentCategory ? context.getString(R.string.forum_editor_tag_complain) :
                                            (1012L == contentCategory? context.getString(R.string.forum_editor_tag_emergency_help) :
                                                    (102021L == contentCategory? context.getString(R.string.forum_editor_tag_cleaning) :
                                                            (102022L == contentCategory? context.getString(R.string.forum_editor_tag_house_keeping) :
                                                                    (102023L == contentCategory? context.getString(R.string.forum_editor_tag_maintenance) : null)))))));
        }

        if(1011L == contentCategory) {
            // 1011 is the poll editor, the only builder besides general that receives postTag,
            // entryCategoryId and forumModuleType.
            return vote(context, targetForumId, defaultForumId, postTag, entryCategoryId, forumModuleType);
        }

        // 园区公告
        if(1003L == contentCategory) {
            // Bulletin ignores the forum ids and always shows the visible-scope menu.
            return bulletin(context);
        }

        // Fallback for any category not matched above, including unknown values.
        return topic(context, targetForumId, defaultForumId);
    }

    /**
     * Layout is title, divider, content, attachments, then the optional scope and category menus
     * at the bottom.
     */
    private static PostEditor topic(final Context context, long targetForumId, long defaultForumId) {
        PostEditorOfDefault peod = new PostEditorOfDefault(context);
        // Title is the localized general title, " | ", then the typed title; typing "Parking"
        // gives "<general title> | Parking" once edit1 is substituted.
        peod.titleFormat = context.getString(R.string.topic_content_title_general) + " | ${edit1}";
        peod.contentFormat = "${edit2}";
        peod.addEditView(new EditText(1, "edit1", context.getString(R.string.topic_content_title_general), EditText.TextStyle.TITLE));
        peod.addEditView(new EditVerticalDivider(null, true));
        peod.addEditView(new EditText(2, "edit2", context.getString(R.string.forum_editor_describe_content)));
        peod.addEditView(new EditAttachments("attachments"));
        // The default-forum test runs first; the targetForumId check is reached only when the ids
        // differ, and both branches add the same four views.
        if(defaultForumId == ForumHelper.getDefaultForumId()) {
            //支持 选择可见范围 和 内容分类
            peod.addEditView(new EditGapLine(null, StaticUtils.dpToPixel(8), true, true));
            // Both sub-menus share id 3, so the keys "visible_scope" and "category_constant" are
            // what tell them apart.
            peod.addEditView(new EditSubMenu(3, "visible_scope", context, context.getString(R.string.topic_content_title_send_to) , context.getString(R.string.forum_choose_visible_range)));
            peod.addEditView(new EditVerticalDivider(null, true));
            peod.addEditView(new EditSubMenu(3, "category_constant", context, context.getString(R.string.forum_choose_content_category),  context.getString(R.string.forum_choose_topic_type)));
        } else if(0 == targetForumId) {
            //支持 选择可见范围 和 内容分类
            peod.addEditView(new EditGapLine(null, StaticUtils.dpToPixel(8), true, true));
            peod.addEditView(new EditSubMenu(3, "visible_scope", context, context.getString(R.string.topic_content_title_send_to) , context.getString(R.string.forum_choose_visible_range)));
            peod.addEditView(new EditVerticalDivider(null, true));
            peod.addEditView(new EditSubMenu(3, "category_constant", context, context.getString(R.string.forum_choose_content_category),  context.getString(R.string.forum_choose_topic_type)));
        }
        return peod;
    }

    /**
     * Feedback never offers scope or category menus and keeps a title field even though the title
     * template does not use it.
     */
    private static PostEditor feedback(final Context context) {
        PostEditorOfDefault peod = new PostEditorOfDefault(context);
        // Empty title template, so the edit1 text is not placed into the title through the
        // template; the content comes only from edit2.
        peod.titleFormat = "";
        peod.contentFormat = "${edit2}";
        peod.addEditView(new EditText(1, "edit1", context.getString(R.string.forum_editor_feedback_content), EditText.TextStyle.TITLE));
        peod.addEditView(new EditVerticalDivider(null, true));
        peod.addEditView(new EditText(2, "edit2", context.getString(R.string.forum_editor_detail_note)));
        peod.addEditView(new EditAttachments("attachments"));
        //无需直接支持 选择可见范围 和 内容分类
        return peod;
    }

    /**
     * Uses PostEditorOfGeneral and adds no title view, only content, images, a gap and a link.
     */
    private static PostEditor general(final Context context, long targetForumId, long defaultForumId, String tag, long entryCategoryId, Byte forumModuleType) {
        PostEditorOfGeneral general = new PostEditorOfGeneral(context);

        general.titleFormat = "${edit1}";
        general.contentFormat = "${edit2}";
        EditText editText = new EditText(2, "edit2", context.getString(R.string.forum_editor_say_something));
        // Marks the content field as mandatory; it is the only EditText in this file given
        // setRequire(true).
        editText.setRequire(true);
        general.addEditView(editText);
        general.addEditView(new EditNewImage("images"));
        // A 12dp gap, wider than the 8dp gaps used elsewhere, separates the images from the link
        // view.
        general.addEditView(new EditGapLine(null, StaticUtils.dpToPixel(12), false, false));
        general.addEditView(new EditLink("link"));

        return general;
    }

    /**
     * Poll layout: title, description, tag picker, vote options, due date, three checkboxes and
     * the vote state, split by 8dp gaps.
     */
    private static PostEditor vote(final Context context, long targetForumId, long defaultForumId, String tag, long entryCategoryId, Byte forumModuleType) {
        PostEditorOfPoll peop = new PostEditorOfPoll(context);
        peop.titleFormat = "${edit1}";
        peop.contentFormat = "${edit2}";
        peop.addEditView(new EditText(1, "edit1", context.getString(R.string.topic_content_title_general), EditText.TextStyle.TITLE));
        peop.addEditView(new EditVerticalDivider(null, true));
        peop.addEditView(new EditText(2, "edit2", context.getString(R.string.form_description_and_optional)));
        // The tag picker asks for POLL hot tags and is scoped by the caller's entryCategoryId and
        // forumModuleType.
        peop.addEditView(new EditNewTag(context, "new_tag", HotTagServiceType.POLL.getCode(), entryCategoryId, forumModuleType));
        peop.addEditView(new EditGapLine(null, StaticUtils.dpToPixel(8), true, true));
        peop.addEditView(new EditVote("vote", Integer.MAX_VALUE));
        peop.addEditView(new EditGapLine(null, StaticUtils.dpToPixel(8), true, true));
        // The "not set" placeholder is a string literal rather than a resource, so unlike the
        // labels around it it does not follow the device locale.
        peop.addEditView(new EditDateTimePicker(4, "time", context, context.getString(R.string.forum_post_due_date), "未设置", ContextCompat.getDrawable(context, R.drawable.ic_navigation_next), true));
        // Ids 5, 6 and 7 go to the three checkboxes; the multiple-choice and anonymous boxes share
        // the same flag pair while wechat_poll takes the reversed pair.
        peop.addEditView(new EditCheckBox(5, "multiple", context.getString(R.string.forum_post_support_multi_choice), false, true));
        peop.addEditView(new EditCheckBox(6, "anonym", context.getString(R.string.forum_post_as_anonymous_user), false, true));
        peop.addEditView(new EditCheckBox(7, "wechat_poll", context.getString(R.string.form_share_vote_in_wechat), true, false));
        // Vote state gets id 8, after the checkboxes, and is followed by a final 8dp gap.
        peop.addEditView(new EditVoteState(8, "vote_state"));
        peop.addEditView(new EditGapLine(null, StaticUtils.dpToPixel(8), false, false));
        return peop;
    }

    /**
     * Unlike topic, the scope menu is placed above the title field, framed by a gap on each side.
     */
    private static PostEditor organizationTask(Context context, long targetForumId, long defaultForumId, String tag) {
        PostEditorOrganizationTask peod = new PostEditorOrganizationTask(context);
        // The tag is joined to the typed title with no separator, e.g. the repairs tag followed
        // directly by the edit1 text.
        peod.titleFormat = tag + "${edit1}";
        peod.contentFormat = "${edit2}";
        // 支持 选择可见范围
        if(defaultForumId == ForumHelper.getDefaultForumId()) {
            //显示“选择可见范围”
            peod.addEditView(new EditGapLine(null, StaticUtils.dpToPixel(8), true, true));
            // Shown when posting from the default forum or with no target forum; otherwise the
            // editor has no scope menu at all.
            peod.addEditView(new EditSubMenu(3, "visible_scope", context, context.getString(R.string.topic_content_title_send_to) , context.getString(R.string.forum_choose_visible_range)));
            peod.addEditView(new EditGapLine(null, StaticUtils.dpToPixel(8), true, true));
        } else if(0 == targetForumId) {
            //显示“选择可见范围”
            peod.addEditView(new EditGapLine(null, StaticUtils.dpToPixel(8), true, true));
            peod.addEditView(new EditSubMenu(3, "visible_scope", context, context.getString(R.string.topic_content_title_send_to) , context.getString(R.string.forum_choose_visible_range)));
            peod.addEditView(new EditGapLine(null, StaticUtils.dpToPixel(8), true, true));
        }
        // Title, divider, content and attachments follow the optional scope block in the same
        // order for every task category.
        peod.addEditView(new EditText(1, "edit1", context.getString(R.string.topic_content_title_general), EditText.TextStyle.TITLE));
        peod.addEditView(new EditVerticalDivider(null, true));
        peod.addEditView(new EditText(2, "edit2", context.getString(R.string.forum_editor_describe_content)));
        peod.addEditView(new EditAttachments("attachments"));
        return peod;
    }

    /**
     * Same order as the task editor: optional scope block, then title, divider, content and
     * attachments, with an editor class of its own.
     */
    private static PostEditor usedAndRental(Context context, long targetForumId, long defaultForumId) {
        PostEditorUsedAndRental peod = new PostEditorUsedAndRental(context);
        peod.titleFormat = "${edit1}";
        peod.contentFormat = "${edit2}";
        // Same two-step scope test as topic: default forum first, then targetForumId of 0.
        if(defaultForumId == ForumHelper.getDefaultForumId()) {
            //显示“选择可见范围”
            peod.addEditView(new EditGapLine(null, StaticUtils.dpToPixel(8), true, true));
            peod.addEditView(new EditSubMenu(3, "visible_scope", context, context.getString(R.string.topic_content_title_send_to) , context.getString(R.string.forum_choose_visible_range)));
            peod.addEditView(new EditGapLine(null, StaticUtils.dpToPixel(8), true, true));
        } else if(0 == targetForumId) {
            //显示“选择可见范围”
            peod.addEditView(new EditGapLine(null, StaticUtils.dpToPixel(8), true, true));
            peod.addEditView(new EditSubMenu(3, "visible_scope", context, context.getString(R.string.topic_content_title_send_to) , context.getString(R.string.forum_choose_visible_range)));
            peod.addEditView(new EditGapLine(null, StaticUtils.dpToPixel(8), true, true));
        }
        peod.addEditView(new EditText(1, "edit1", context.getString(R.string.topic_content_title_general) , EditText.TextStyle.TITLE));
        peod.addEditView(new EditVerticalDivider(null, true));
        peod.addEditView(new EditText(2, "edit2", context.getString(R.string.forum_editor_describe_content)));
        peod.addEditView(new EditAttachments("attachments"));
        return peod;
    }

    /**
     * Builds a PostEditorUsedAndRental with the same views as usedAndRental, so the two categories
     * give editors of the same class and layout.
     */
    private static PostEditor freeStuff(Context context, long targetForumId, long defaultForumId) {
        PostEditorUsedAndRental peod = new PostEditorUsedAndRental(context);
        peod.titleFormat = "${edit1}";
        peod.contentFormat = "${edit2}";
        // The scope block here follows the same rule as usedAndRental, so a change to one should
        // be mirrored in the other.
        if(defaultForumId == ForumHelper.getDefaultForumId()) {
            //显示“选择可见范围”
            peod.addEditView(new EditGapLine(null, StaticUtils.dpToPixel(8), true, true));
            peod.addEditView(new EditSubMenu(3, "visible_scope", context, context.getString(R.string.topic_content_title_send_to) , context.getString(R.string.forum_choose_visible_range)));
            peod.addEditView(new EditGapLine(null, StaticUtils.dpToPixel(8), true, true));
        } else if(0 == targetForumId) {
            //显示“选择可见范围”
            peod.addEditView(new EditGapLine(null, StaticUtils.dpToPixel(8), true, true));
            peod.addEditView(new EditSubMenu(3, "visible_scope", context, context.getString(R.string.topic_content_title_send_to) , context.getString(R.string.forum_choose_visible_range)));
            peod.addEditView(new EditGapLine(null, StaticUtils.dpToPixel(8), true, true));
        }
        peod.addEditView(new EditText(1, "edit1", context.getString(R.string.topic_content_title_general) , EditText.TextStyle.TITLE));
        peod.addEditView(new EditVerticalDivider(null, true));
        peod.addEditView(new EditText(2, "edit2", context.getString(R.string.forum_editor_describe_content)));
        peod.addEditView(new EditAttachments("attachments"));
        return peod;
    }

    /**
     * Same layout as usedAndRental; only the editor class, PostEditorLostAndFound, differs.
     */
    private static PostEditor lostAndFound(Context context, long targetForumId, long defaultForumId) {
        PostEditorLostAndFound peod = new PostEditorLostAndFound(context);
        peod.titleFormat = "${edit1}";
        peod.contentFormat = "${edit2}";
        // Default forum wins over the targetForumId check, exactly as in the other forum-bound
        // builders.
        if(defaultForumId == ForumHelper.getDefaultForumId()) {
            //显示“选择可见范围”
            peod.addEditView(new EditGapLine(null, StaticUtils.dpToPixel(8), true, true));
            peod.addEditView(new EditSubMenu(3, "visible_scope", context, context.getString(R.string.topic_content_title_send_to) , context.getString(R.string.forum_choose_visible_range)));
            peod.addEditView(new EditGapLine(null, StaticUtils.dpToPixel(8), true, true));
        } else if(0 == targetForumId) {
            //显示“选择可见范围”
            peod.addEditView(new EditGapLine(null, StaticUtils.dpToPixel(8), true, true));
            peod.addEditView(new EditSubMenu(3, "visible_scope", context, context.getString(R.string.topic_content_title_send_to) , context.getString(R.string.forum_choose_visible_range)));
            peod.addEditView(new EditGapLine(null, StaticUtils.dpToPixel(8), true, true));
        }
        peod.addEditView(new EditText(1, "edit1", context.getString(R.string.topic_content_title_general) , EditText.TextStyle.TITLE));
        peod.addEditView(new EditVerticalDivider(null, true));
        peod.addEditView(new EditText(2, "edit2", context.getString(R.string.forum_editor_describe_content)));
        peod.addEditView(new EditAttachments("attachments"));
        return peod;
    }

    /**
     * Always adds the scope menu, with no forum-id check, then title, content and attachments.
     */
    private static PostEditor bulletin(Context context) {
        PostEditorBulletin peod = new PostEditorBulletin(context);
        // Fixed localized title with no ${edit1} placeholder, so the typed title is not placed
        // into the title through the template.
        peod.titleFormat = context.getString(R.string.form_notice_or_other);
        peod.contentFormat = "${edit2}";
        //显示“选择可见范围”
        peod.addEditView(new EditGapLine(null, StaticUtils.dpToPixel(8), true, true));
        // The only sub-menu built with the two extra false arguments; every other builder uses the
        // shorter constructor.
        peod.addEditView(new EditSubMenu(3, "visible_scope", context, context.getString(R.string.topic_content_title_send_to), context.getString(R.string.forum_choose_visible_range), false, false));
        peod.addEditView(new EditGapLine(null, StaticUtils.dpToPixel(8), true, true));
        peod.addEditView(new EditText(1, "edit1", context.getString(R.string.topic_content_title_general) , EditText.TextStyle.TITLE));
        peod.addEditView(new EditVerticalDivider(null, true));
        peod.addEditView(new EditText(2, "edit2", context.getString(R.string.forum_editor_describe_content)));
        peod.addEditView(new EditAttachments("attachments"));
        return peod;
    }
}
