package com.taltevo.android.browser;

/**
 * One target a page namespace (e.g. "app/image.viewer") can open: a native activity by class
 * name or a web page by URL. Read from the web bundle's namespace config with Gson.
 */
public class PathConfig {

    private String namespace;
    /** Shown when a namespace has several targets to choose from. */
    private String name;
    /** Activity class to start; wins over url. */
    private String className;
    private String url;

    public PathConfig() {
    }

    public PathConfig(String namespace, String name, String className, String url) {
        this.namespace = namespace;
        this.name = name;
        this.className = className;
        this.url = url;
    }

    public String getNamespace() {
        return namespace;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return name != null ? name : (className != null ? className : url);
    }
}
