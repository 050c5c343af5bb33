/*
 * Lets the user type a tag or tap one of the tags passed in, and returns it as the activity's
 * result. The launcher passes earlier tags as a JSON list of TagDTO. onCreate parses that list,
 * drops entries without a name and lists the rest with a leading '#'. Both the typed path and a
 * list tap end in returnTag, which wraps the bare name in a new TagDTO, serializes it to JSON and
 * finishes with RESULT_OK.
 */
package com.taltevo.android.forum.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.hotTag.TagDTO;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the tag of a post or activity: type a new one or take one used before. The tag comes
 * back as TagDTO JSON under {@link #KEY_TAG}; {@link #KEY_IS_CUSTOM} tells a typed tag.
 */
public class AddActivityTagActivity extends BaseFragmentActivity {

    /**
     * Result extra holding the chosen tag as TagDTO JSON.
     */
    public static final String KEY_TAG = "KEY_TAG";
    /**
     * Result extra that is true for a chosen tag; both paths through returnTag pass true.
     */
    public static final String KEY_IS_CUSTOM = "KEY_IS_CUSTOM";

    private static final String KEY_CUSTOM_TAGS = "custom_tags";
    private static final String KEY_SERVICE_TYPE = "service_type";
    private static final String KEY_ENTITY_ID = "entity_id";
    private static final String KEY_MODULE_TYPE = "module_type";
    /**
     * Longest accepted typed tag, in Java chars after trimming.
     */
    private static final int MAX_LENGTH = 20;

    /**
     * @param customTagsJson tags used before, as a TagDTO JSON list
     * @param serviceType    hot tag service the tag belongs to
     * @param entityId       forum entry or category the tag belongs to, or null
     * @param moduleType     forum module type, or null
     */
    public static Intent buildIntent(Context context, String customTagsJson, String serviceType, Long entityId, Byte moduleType) {
        Intent intent = new Intent(context, AddActivityTagActivity.class);
        intent.putExtra(KEY_CUSTOM_TAGS, customTagsJson);
        intent.putExtra(KEY_SERVICE_TYPE, serviceType);
        // The boxed Long and Byte go through the Serializable overload of putExtra, so a null is
        // stored instead of being unboxed.
        intent.putExtra(KEY_ENTITY_ID, entityId);
        intent.putExtra(KEY_MODULE_TYPE, moduleType);
        return intent;
    }

    public static void actionActivityForResult(Activity activity, String customTagsJson, String serviceType, Long entityId,
                                               Byte moduleType, int requestCode) {
        // The caller's requestCode comes back with the result, so it can tell this picker's answer
        // apart.
        activity.startActivityForResult(buildIntent(activity, customTagsJson, serviceType, entityId, moduleType), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.forum_tag_title);
        int padding = DensityUtils.dp2px(this, 16);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        LinearLayout inputRow = new LinearLayout(this);
        final EditText etTag = new EditText(this);
        etTag.setSingleLine(true);
        etTag.setHint(R.string.forum_tag_input_hint);
        // Width 0 with weight 1 lets the field take all the width the button leaves.
        inputRow.addView(etTag, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button use = new Button(this);
        use.setText(R.string.confirm);
        use.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Trimmed first, so blank input counts as empty and the length check ignores outer
                // spaces.
                String name = etTag.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastManager.showToastShort(AddActivityTagActivity.this, R.string.forum_tag_input_hint);
                    return;
                }
                // A 21-char tag is refused with a toast; 20 is accepted.
                if (name.length() > MAX_LENGTH) {
                    ToastManager.showToastShort(AddActivityTagActivity.this,
                            getString(R.string.form_most_input_num_format, MAX_LENGTH));
                    return;
                }
                returnTag(name, true);
            }
        });
        inputRow.addView(use);
        root.addView(inputRow);

        final List<TagDTO> customTags = new ArrayList<>();
        // A missing or unparseable list leaves parsed null, and then no list is shown.
        List<TagDTO> parsed = GsonHelper.fromJson(getIntent().getStringExtra(KEY_CUSTOM_TAGS),
                new TypeToken<List<TagDTO>>() {
                }.getType());
        if (parsed != null) {
            for (TagDTO tag : parsed) {
                // Tags without a name are skipped, so list positions match customTags one to one.
                if (tag != null && !TextUtils.isEmpty(tag.getName())) {
                    customTags.add(tag);
                }
            }
        }
        if (!customTags.isEmpty()) {
            TextView recent = new TextView(this);
            recent.setText(R.string.forum_tag_recent);
            recent.setPadding(0, padding, 0, padding / 2);
            root.addView(recent);
            List<String> names = new ArrayList<>();
            for (TagDTO tag : customTags) {
                // The '#' is added only for display; a tap returns the bare name.
                names.add("#" + tag.getName());
            }
            ListView listView = new ListView(this);
            listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes customTags directly, because names was built from it in the
                    // same order.
                    returnTag(customTags.get(position).getName(), true);
                }
            });
            // Height 0 with weight 1 gives the list the rest of the screen under the input row.
            root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        setContentView(root);
    }

    private void returnTag(String name, boolean custom) {
        // Only the name is set, so any other fields of a listed tag are not returned.
        TagDTO tag = new TagDTO();
        tag.setName(name);
        Intent data = new Intent();
        data.putExtra(KEY_TAG, GsonHelper.toJson(tag));
        data.putExtra(KEY_IS_CUSTOM, custom);
        setResult(RESULT_OK, data);
        finish();
    }
}
