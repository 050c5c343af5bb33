package com.taltevo.android.vendor.modual.property.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.modual.property.model.ContractItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A titled list of contract details, e.g. the charging periods of a settlement: each row a name
 * and its value.
 */
public class ContractListActivity extends BaseFragmentActivity {

    private static final String KEY_TITLE = "title";
    private static final String KEY_ITEMS = "items";

    public static void actionActivity(Context context, String title, List<ContractItem> items) {
        Intent intent = new Intent(context, ContractListActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_ITEMS, items == null ? new ArrayList<ContractItem>() : new ArrayList<>(items));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(KEY_TITLE);
        if (title != null) {
            setTitle(title);
        }
        ContractRows rows = new ContractRows(this);
        Serializable extra = getIntent().getSerializableExtra(KEY_ITEMS);
        if (extra instanceof List) {
            for (Object item : (List<?>) extra) {
                if (item instanceof ContractItem) {
                    rows.addRow(((ContractItem) item).getName(), ((ContractItem) item).getValue());
                }
            }
        }
        setContentView(rows.getRoot());
    }
}
