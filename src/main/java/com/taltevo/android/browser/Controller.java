package com.taltevo.android.browser;

import android.os.Looper;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.support.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hands out web pages and keeps the ones in use: a page is preloaded (with its web view) while
 * the app is idle so the first web screen opens faster, and page events sent by one page
 * (Common.sendEvent) reach the listeners of every page.
 */
public class Controller {

    private static volatile Controller sController;

    private final List<WebPage> pages = new ArrayList<>();
    private final Map<String, Integer> eventListenerCounts = new HashMap<>();
    private WebPage preloadedPage;

    private Controller() {
    }

    public static Controller get() {
        if (sController == null) {
            synchronized (Controller.class) {
                if (sController == null) {
                    sController = new Controller();
                }
            }
        }
        return sController;
    }

    /**
     * Creates a page with a web view ahead of use; call on the main thread. Does nothing when one
     * is waiting already.
     */
    public void preloadWebPage() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return;
        }
        synchronized (pages) {
            if (preloadedPage != null) {
                return;
            }
        }
        WebPage page = new WebPage();
        page.init(new MyWebView(TaltevoApp.getContext()));
        synchronized (pages) {
            if (preloadedPage == null) {
                preloadedPage = page;
                return;
            }
        }
        page.recycle();
    }

    /**
     * A page to use: the preloaded one (getWebView() is then set) or a new one without a web
     * view, which the caller gives one with WebPage.init.
     */
    public WebPage createPage() {
        WebPage page;
        synchronized (pages) {
            page = preloadedPage;
            preloadedPage = null;
            if (page == null) {
                page = new WebPage();
            }
            pages.add(page);
        }
        return page;
    }

    /**
     * Releases a page created by createPage.
     */
    public void recycle(WebPage page) {
        if (page == null) {
            return;
        }
        synchronized (pages) {
            pages.remove(page);
        }
        page.recycle();
    }

    /**
     * Adds delta (negative to remove) to the number of page listeners of the event name.
     */
    public void controlEventListener(String eventName, int delta) {
        if (eventName == null) {
            return;
        }
        synchronized (eventListenerCounts) {
            Integer count = eventListenerCounts.get(eventName);
            int value = (count == null ? 0 : count) + delta;
            if (value > 0) {
                eventListenerCounts.put(eventName, value);
            } else {
                eventListenerCounts.remove(eventName);
            }
        }
    }

    /**
     * Sends the event, {"name": ..., ...}, to every page that listens for its name.
     */
    public void sendEvent(JSONObject event) {
        if (event == null) {
            return;
        }
        String name = event.getString("name", null);
        if (name == null) {
            return;
        }
        synchronized (eventListenerCounts) {
            if (!eventListenerCounts.containsKey(name)) {
                return;
            }
        }
        List<WebPage> targets;
        synchronized (pages) {
            targets = new ArrayList<>(pages);
        }
        for (WebPage page : targets) {
            page.dispatchEvent(event);
        }
    }
}
