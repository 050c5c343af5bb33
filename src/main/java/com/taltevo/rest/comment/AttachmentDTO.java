package com.taltevo.rest.comment;

/**
 * An attachment (e.g. a picture) of a comment; callers only test whether a comment has any.
 */
public class AttachmentDTO {
}
