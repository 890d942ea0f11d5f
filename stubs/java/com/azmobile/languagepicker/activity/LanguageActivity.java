// Stand-in for the language picker's screen (the maker's com.azmobile.languagepicker, not on any
// registry), on the app's own layouts (activity_language, lp_item_language). The user picks a
// language from the list and confirms with the OK button: the choice becomes the app's locale,
// is kept, and the screen closes with RESULT_OK so the splash goes on.

package com.azmobile.languagepicker.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;

import app.ui.binding.ActivityLanguageBinding;
import app.ui.binding.LpItemLanguageBinding;

public class LanguageActivity extends AppCompatActivity {
    /** Preferences of the picker; KEY_LANGUAGE holds the chosen language tag once there is one. */
    public static final String PREFS = "language_picker";
    public static final String KEY_LANGUAGE = "language";

    private static final String[] LANGUAGES = {"en", "es", "fr", "de", "pt", "it", "ru", "hi", "ja", "ko", "vi"};

    private int selected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityLanguageBinding binding = ActivityLanguageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.initializeLayout.setVisibility(View.GONE);
        selected = 0;
        String current = getSharedPreferences(PREFS, MODE_PRIVATE).getString(KEY_LANGUAGE, Locale.getDefault().getLanguage());
        for (int i = 0; i < LANGUAGES.length; i++) {
            if (LANGUAGES[i].equals(current)) selected = i;
        }
        binding.languageList.setLayoutManager(new LinearLayoutManager(this));
        binding.languageList.setAdapter(new RecyclerView.Adapter<ItemHolder>() {
            @NonNull
            @Override
            public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new ItemHolder(LpItemLanguageBinding.inflate(getLayoutInflater(), parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
                Locale locale = Locale.forLanguageTag(LANGUAGES[position]);
                String name = locale.getDisplayName(locale);
                holder.item.name.setText(name.substring(0, 1).toUpperCase(locale) + name.substring(1));
                holder.item.checkbox.setVisibility(position == selected ? View.VISIBLE : View.INVISIBLE);
                holder.item.getRoot().setOnClickListener(v -> {
                    int previous = selected;
                    selected = holder.getBindingAdapterPosition();
                    notifyItemChanged(previous);
                    notifyItemChanged(selected);
                });
            }

            @Override
            public int getItemCount() {
                return LANGUAGES.length;
            }
        });
        binding.okButton.setOnClickListener(v -> {
            binding.initializeLayout.setVisibility(View.VISIBLE);
            getSharedPreferences(PREFS, MODE_PRIVATE).edit().putString(KEY_LANGUAGE, LANGUAGES[selected]).apply();
            setResult(RESULT_OK);
            AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(LANGUAGES[selected]));
            finish();
        });
    }

    private static class ItemHolder extends RecyclerView.ViewHolder {
        final LpItemLanguageBinding item;

        ItemHolder(LpItemLanguageBinding item) {
            super(item.getRoot());
            this.item = item;
        }
    }
}
