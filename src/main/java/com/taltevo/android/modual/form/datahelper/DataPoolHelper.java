package com.taltevo.android.modual.form.datahelper;

import com.taltevo.android.modual.form.component.IFormDataObserver;
import com.taltevo.android.modual.form.component.IFormDataProvider;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps one DataPool per open form (keyed by the form's data pool key) and the fields that
 * recalculate when a value in it changes.
 */
public class DataPoolHelper {

    private static final Map<String, DataPool> sPools = new ConcurrentHashMap<>();
    private static final Map<String, List<IFormDataObserver>> sObservers = new ConcurrentHashMap<>();

    private DataPoolHelper() {
    }

    /**
     * The pool of the form key, made on first use.
     */
    public static DataPool register(String key) {
        String poolKey = key == null ? "" : key;
        DataPool pool = sPools.get(poolKey);
        if (pool == null) {
            pool = new DataPool();
            sPools.put(poolKey, pool);
        }
        return pool;
    }

    /**
     * Drops the form's pool and its observers; called when the form is closed.
     */
    public static void unRegister(String key) {
        String poolKey = key == null ? "" : key;
        sPools.remove(poolKey);
        sObservers.remove(poolKey);
    }

    public static void putData(String key, String name, IFormDataProvider provider) {
        register(key).putData(name, provider);
    }

    /**
     * Removes the entry name and all entries under it ("name.*").
     */
    public static void removeData(String key, String name) {
        register(key).removeData(name);
    }

    public static void registDataObserver(String key, IFormDataObserver observer) {
        if (observer == null) {
            return;
        }
        String poolKey = key == null ? "" : key;
        List<IFormDataObserver> observers = sObservers.get(poolKey);
        if (observers == null) {
            observers = new CopyOnWriteArrayList<>();
            sObservers.put(poolKey, observers);
        }
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    /**
     * Removes all observers of the form key.
     */
    public static void unRegistDataObserver(String key) {
        sObservers.remove(key == null ? "" : key);
    }

    /**
     * Tells every observer of the form that the value tag changed.
     */
    public static void notifyChange(String key, String tag) {
        List<IFormDataObserver> observers = sObservers.get(key == null ? "" : key);
        if (observers == null) {
            return;
        }
        for (IFormDataObserver observer : observers) {
            observer.onDataChanged(tag);
        }
    }
}
