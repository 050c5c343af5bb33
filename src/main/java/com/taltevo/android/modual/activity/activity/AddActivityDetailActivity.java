/*
 * Edits the detail text of an activity. The attachment JSON is carried through untouched and only
 * parsed to count the images, which adds a line showing that number when it is above zero. The
 * confirm menu item is added in onInitZlNavigation, and onMenuClick returns the text and the
 * attachments. Leaving with back sets no result data.
 */
package com.taltevo.android.modual.activity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.navigation.ZlNavigationBar;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.customsp.rest.forum.AttachmentDTO;

import java.util.List;

/**
 * Editor for the detail text of an activity. Started with the text as "content" and the detail
 * images as JSON "attaches"; on confirm it returns the edited text and the same attachments
 * under the same keys (see ActivityUtils.addDetail).
 */
public class AddActivityDetailActivity extends BaseFragmentActivity {

    /**
     * The id of the confirm text menu item, matched in onMenuClick.
     */
    private static final int MENU_CONFIRM = 0;

    private EditText mEtContent;
    /**
     * The raw JSON as received, returned unchanged on confirm.
     */
    private String mAttaches;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.activity_detail_edit_title);

        String content = getIntent().getStringExtra("content");
        mAttaches = getIntent().getStringExtra("attaches");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        root.setPadding(padding, padding, padding, padding);

        mEtContent = new EditText(this);
        mEtContent.setGravity(Gravity.TOP | Gravity.START);
        mEtContent.setHint(R.string.activity_detail_edit_hint);
        mEtContent.setMinLines(8);
        if (content != null) {
            mEtContent.setText(content);
            // Puts the cursor after the existing text.
            mEtContent.setSelection(content.length());
        }
        // Height 0 with weight 1 lets the editor fill whatever space the image line leaves.
        root.addView(mEtContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        // A JSON list of two attachments gives 2 and shows the image line. Missing or unreadable
        // JSON gives 0 and shows nothing.
        int imageCount = countAttachments(mAttaches);
        if (imageCount > 0) {
            TextView tvImages = new TextView(this);
            tvImages.setText(getString(R.string.activity_detail_edit_images_format, imageCount));
            root.addView(tvImages);
        }
        setContentView(root);
    }

    /**
     * Never throws: null or empty input, unparsable JSON and a JSON null all give 0.
     */
    private static int countAttachments(String json) {
        if (TextUtils.isEmpty(json)) {
            return 0;
        }
        try {
            List<AttachmentDTO> list = GsonHelper.fromJson(json, new TypeToken<List<AttachmentDTO>>() {
            }.getType());
            return list == null ? 0 : list.size();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    protected void onInitZlNavigation(ZlNavigationBar zlNavigationBar) {
        super.onInitZlNavigation(zlNavigationBar);
        zlNavigationBar.addTextMenuView(MENU_CONFIRM, R.string.activity_detail_edit_done);
    }

    @Override
    public boolean onMenuClick(int id) {
        if (id == MENU_CONFIRM) {
            Intent data = new Intent();
            data.putExtra("content", mEtContent.getText().toString());
            // Missing or empty attachments go back as "[]", so the caller always receives a JSON
            // list.
            data.putExtra("attaches", TextUtils.isEmpty(mAttaches) ? "[]" : mAttaches);
            setResult(RESULT_OK, data);
            finish();
            return true;
        }
        // Other menu ids go to the base class.
        return super.onMenuClick(id);
    }
}
