/*
 * Keeps the reading position in a private SharedPreferences file held in a static field. init must
 * run before any getter or setter; until then preferences is null and every access throws a
 * NullPointerException. Setters write with apply, which writes to disk in the background but is
 * seen at once by later reads.
 */
package br.com.velrerix.data.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Where the reader stopped in the Bible: book, chapter and verse. The splash calls {@link #init(Context)}.
 */
public class BiblePreferences {
    private static final String PREFERENCES = "br.com.velrerix.bible";
    private static SharedPreferences preferences;

    public static void init(Context context) {
        // Taking the application context keeps the static field from holding on to an activity.
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static String getBookAbbrev() {
        // With nothing saved, the position defaults to book "gn", chapter 1, verse 1.
        return preferences.getString("book_abbrev", "gn");
    }

    public static void setBookAbbrev(String abbrev) {
        preferences.edit().putString("book_abbrev", abbrev).apply();
    }

    public static int getChapter() {
        return preferences.getInt("chapter", 1);
    }

    public static void setChapter(int chapter) {
        preferences.edit().putInt("chapter", chapter).apply();
    }

    public static int getVerse() {
        return preferences.getInt("verse", 1);
    }

    public static void setVerse(int verse) {
        preferences.edit().putInt("verse", verse).apply();
    }
}
