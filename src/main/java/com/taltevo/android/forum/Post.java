package com.taltevo.android.forum;

import com.taltevo.customsp.rest.forum.PostDTO;

/**
 * A forum post as the app shows it: the server's PostDTO with what the screens derive from it.
 */
public class Post {

    private PostDTO postDTO;

    public Post() {
    }

    public Post(PostDTO postDTO) {
        this.postDTO = postDTO;
    }

    public static Post wrap(PostDTO postDTO) {
        return new Post(postDTO);
    }

    public PostDTO getPostDTO() {
        return postDTO;
    }

    public void setPostDTO(PostDTO postDTO) {
        this.postDTO = postDTO;
    }

    /**
     * Code of the embedded content ({@link PostEmbedViewType}): the id of the embedding app, or
     * null for a plain post.
     */
    public Long getEmbedViewType() {
        return postDTO == null ? null : postDTO.getEmbeddedAppId();
    }
}
