package com.taltevo.android.modual.form.datahelper;

import com.taltevo.android.modual.form.component.IFormDataProvider;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The values one form offers to its calculations, by name. A field registers under its field
 * name; a sub-form cell under "subForm.field.row".
 */
public class DataPool {

    private final Map<String, Data> mData = new ConcurrentHashMap<>();

    public void putData(String name, IFormDataProvider provider) {
        if (name == null || provider == null) {
            return;
        }
        mData.put(name, new Data(provider));
    }

    public Data getData(String name) {
        return name == null ? null : mData.get(name);
    }

    /**
     * Number of rows stored under prefix: entries named "prefix.0", "prefix.1", ... counted until
     * the first missing row.
     */
    public int getDataSize(String prefix) {
        int size = 0;
        while (mData.containsKey(prefix + "." + size)) {
            size++;
        }
        return size;
    }

    /**
     * Removes every entry named prefix or starting with "prefix.".
     */
    public void removeData(String prefix) {
        if (prefix == null) {
            return;
        }
        Iterator<String> iterator = mData.keySet().iterator();
        while (iterator.hasNext()) {
            String name = iterator.next();
            if (name.equals(prefix) || name.startsWith(prefix + ".")) {
                iterator.remove();
            }
        }
    }

    public void clear() {
        mData.clear();
    }
}
