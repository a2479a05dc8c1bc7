package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The watermark page's own values: the text, its size bar, its colours, the chosen image's name
 * and the image's size bar (the page calls the size bars' values "opacity").
 */
public class SettingsService {

    private final SharedPreferences preferences;

    public SettingsService(Context context) {
        preferences = context.getSharedPreferences("pref_watermark", Context.MODE_PRIVATE);
    }

    public String getTextValue() {
        return preferences.getString("text_value", "");
    }

    public void setTextValue(String value) {
        preferences.edit().putString("text_value", value).apply();
    }

    public int getTextOpacity() {
        return preferences.getInt("text_size_progress", 50);
    }

    public void setTextOpacity(int progress) {
        preferences.edit().putInt("text_size_progress", progress).apply();
    }

    public int getTextColor() {
        return preferences.getInt("text_color", 0xFFFFFFFF);
    }

    public void setTextColor(int color) {
        preferences.edit().putInt("text_color", color).apply();
    }

    public int getTextBackgroundColor() {
        return preferences.getInt("text_background_color", 0);
    }

    public void setTextBackgroundColor(int color) {
        preferences.edit().putInt("text_background_color", color).apply();
    }

    /** The user's image's name; null while none is chosen. */
    public String getImageName() {
        return preferences.getString("image_name", null);
    }

    public void setImageName(String name) {
        preferences.edit().putString("image_name", name).apply();
    }

    public int getSavedOpacity() {
        return preferences.getInt("image_size_progress", 50);
    }

    public void setImageOpacity(int progress) {
        preferences.edit().putInt("image_size_progress", progress).apply();
    }
}
