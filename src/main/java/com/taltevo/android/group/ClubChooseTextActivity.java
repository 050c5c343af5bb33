/*
 * Shows one of two string-array resources as a single-choice list, with the caller's earlier
 * choice checked, and returns the tapped text through setResult. actionActivityForResult packs the
 * title, kind and earlier choice into the intent, and onCreate reads them back from it.
 */
package com.taltevo.android.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;

/**
 * Lets the user pick one text of a fixed list for a club application: the registered capital
 * (kind 0) or the industry (kind 1). The choice comes back as "KEY_TEXT".
 */
public class ClubChooseTextActivity extends BaseFragmentActivity {

    /**
     * Extra keys shared by actionActivityForResult and onCreate; the result carries its text under
     * KEY_TEXT.
     */
    private static final String KEY_TITLE = "displayName";
    private static final String KEY_KIND = "kind";
    private static final String KEY_SELECTED = "selected";
    private static final String KEY_TEXT = "KEY_TEXT";

    /**
     * @param kind     0 for the registered capital, 1 for the industry
     * @param selected the text chosen before, shown as chosen
     */
    public static void actionActivityForResult(Activity activity, String title, int kind, String selected, int requestCode) {
        Intent intent = new Intent(activity, ClubChooseTextActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_KIND, kind);
        intent.putExtra(KEY_SELECTED, selected);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(KEY_TITLE));
        // A kind of 1 picks the industry list; any other value, including a missing extra read as
        // 0, picks the registered capital list.
        final String[] texts = getResources().getStringArray(getIntent().getIntExtra(KEY_KIND, 0) == 1
                ? R.array.club_industry_options : R.array.club_registered_capital_options);

        ListView listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, texts));
        String selected = getIntent().getStringExtra(KEY_SELECTED);
        // Checks each entry equal to the earlier choice; a null or unknown earlier choice checks
        // nothing, so the list opens with no selection.
        for (int i = 0; i < texts.length; i++) {
            if (texts[i].equals(selected)) {
                listView.setItemChecked(i, true);
            }
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap ends the screen at once with RESULT_OK and the tapped text; leaving with
                // back sets no result, so the caller gets RESULT_CANCELED and no data.
                Intent data = new Intent();
                data.putExtra(KEY_TEXT, texts[position]);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        setContentView(listView);
    }
}
