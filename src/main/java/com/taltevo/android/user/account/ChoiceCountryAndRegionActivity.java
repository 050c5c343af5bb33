/*
 * Page that lists a fixed set of countries and regions by localized name and calling code, and
 * returns the picked one to the caller. onCreate walks REGIONS once, building a RegionCodeDTO list
 * and a name list in the same order, so a list position indexes both. A tap puts the DTO as JSON
 * under KEY_REGION_JSON with RESULT_OK and closes the page. Two static starters launch it for a
 * result from an Activity or a Fragment.
 */
package com.taltevo.android.user.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.region.RegionCodeDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Picks the country or region of a phone number; returns the choice as a RegionCodeDTO in JSON
 * under KEY_REGION_JSON ("region_json"), e.g. {"code":852,"regionCode":"+852"}.
 */
public class ChoiceCountryAndRegionActivity extends BaseFragmentActivity {

    public static final String KEY_REGION_JSON = "region_json";

    /** ISO country and calling code of the regions offered, most used first. */
    private static final Object[][] REGIONS = {
            {"CN", 86}, {"HK", 852}, {"MO", 853}, {"TW", 886}, {"SG", 65}, {"MY", 60},
            {"JP", 81}, {"KR", 82}, {"TH", 66}, {"VN", 84}, {"PH", 63}, {"ID", 62},
            {"IN", 91}, {"AU", 61}, {"NZ", 64}, {"US", 1}, {"CA", 1}, {"GB", 44},
            {"DE", 49}, {"FR", 33}, {"IT", 39}, {"ES", 34}, {"NL", 31}, {"RU", 7},
            {"AE", 971}, {"BR", 55},
    };

    public static void actionActivityForResult(Activity activity, int requestCode) {
        if (activity != null) {
            activity.startActivityForResult(new Intent(activity, ChoiceCountryAndRegionActivity.class), requestCode);
        }
    }

    public static void actionActivityForResult(Fragment fragment, int requestCode) {
        // A fragment that is not attached has no context, so nothing starts.
        if (fragment != null && fragment.getContext() != null) {
            fragment.startActivityForResult(new Intent(fragment.getContext(), ChoiceCountryAndRegionActivity.class),
                    requestCode);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.choice_region_title);

        final List<RegionCodeDTO> regions = new ArrayList<>();
        List<String> names = new ArrayList<>();
        // Names are shown in the first locale of the current configuration.
        Locale locale = getResources().getConfiguration().getLocales().get(0);
        for (Object[] region : REGIONS) {
            int code = (Integer) region[1];
            RegionCodeDTO dto = new RegionCodeDTO();
            dto.setCode(code);
            // regionCode is the calling code with a leading plus: 852 gives "+852".
            dto.setRegionCode("+" + code);
            regions.add(dto);
            // An empty language with a country code gives a locale used only for its country name:
            // "HK" in an English locale gives "Hong Kong  +852". US and CA both show code 1, and
            // the returned DTO holds the code, not the country.
            names.add(new Locale("", (String) region[0]).getDisplayCountry(locale) + "  +" + code);
        }

        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent data = new Intent();
            // The DTO at the tapped position is returned, e.g. {"code":852,"regionCode":"+852"}.
            data.putExtra(KEY_REGION_JSON, GsonHelper.toJson(regions.get(position)));
            // Leaving without a tap sets no result, so the caller receives RESULT_CANCELED with no
            // data.
            setResult(RESULT_OK, data);
            finish();
        });
        setContentView(listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
