package com.taltevo.rest.generalIdiom;

import java.io.Serializable;

/**
 * A user's saved useful expression (idiom); serializable so screens can pass it in intents.
 */
public class IdiomInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String content;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
