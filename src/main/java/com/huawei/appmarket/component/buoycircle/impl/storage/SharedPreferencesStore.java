package com.huawei.appmarket.component.buoycircle.impl.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * class for sharedpreferencesStore.
 *
 */
public class SharedPreferencesStore {
    protected SharedPreferences prefs;

    public SharedPreferencesStore(Context context, String store) {
        if (context == null) {
            throw new NullPointerException("context is null!");
        }
        this.prefs = context.getSharedPreferences(store, Context.MODE_PRIVATE);
    }

    /**
     * method for remove key.
     *
     * @param key key.
     * @return remove result.
     */
    public boolean remove(String key) {
        SharedPreferences.Editor editor = this.prefs.edit();
        if (editor != null)
            return editor.remove(key).commit();
        return false;
    }

    /**
     * clear shared preference file.
     *
     * @return clear status.
     */
    public boolean clear() {
        SharedPreferences.Editor editor = this.prefs.edit();
        if (editor != null)
            return editor.clear().commit();
        return false;
    }


    /**
     * save string data.
     *
     * @param key key.
     * @param value value.
     * @return save result.
     */
    public boolean saveString(String key, String value) {
        if (this.prefs == null)
            return false;
        SharedPreferences.Editor editor = this.prefs.edit();
        if (editor != null)
            return editor.putString(key, value).commit();
        return false;
    }

    /**
     * get string data.
     *
     * @param key key.
     * @return stored string, or empty string.
     */
    public String getString(String key) {
        if (this.prefs != null) {
            return this.prefs.getString(key, "");
        }
        return "";
    }
}
