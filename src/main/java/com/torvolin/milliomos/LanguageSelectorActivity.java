/*
 * Lists the Database's languages by name. A pick opens RegionSelectorActivity, passing on the
 * open_type this screen was started with and the chosen language's id. Unless the list was opened
 * from the leaderboard, the pick is first saved to Settings.
 */
package com.torvolin.milliomos;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.torvolin.milliomos.entities.Language;
import com.torvolin.milliomos.util.Database;
import com.torvolin.milliomos.util.Settings;

import java.util.ArrayList;

public class LanguageSelectorActivity extends BaseActivity {

    private ArrayList<Language> languages;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_selector);

        final String openType = getIntent().getStringExtra("open_type");
        languages = Database.getInstance().getLanguages();
        ArrayList<String> names = new ArrayList<>();
        for (Language language : languages) {
            names.add(language.name);
        }

        ListView languageList = (ListView) findViewById(R.id.languageList);
        // Names are added in the order of languages, so a list position indexes languages directly
        // in the click handler.
        languageList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        languageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                selectLanguage(languages.get(position), openType);
            }
        });
    }

    protected void selectLanguage(Language language, String openType) {
        // the leaderboard only looks at another language's regions, it does not change the settings
        if (!openType.equals(RankListActivity.EXTRA_TYPE)) {
            Settings.getInstance().setLanguage(language);
            Settings.getInstance().save();
        }
        Intent intent = new Intent(getApplicationContext(), RegionSelectorActivity.class);
        intent.putExtra("open_type", openType);
        intent.putExtra("language", language.id);
        // RegionSelectorActivity finishes this screen on its creation.
        MillionaireApplication.pre_activity = activity;
        startActivity(intent);
    }
}
