package com.taltevo.android.vendor.modual.newsfeed;

import java.sql.Timestamp;

/**
 * A news item of the news flash, as the server sends it and as the news cache stores it.
 */
public class News {

    public String newsToken;
    public String title;
    public Timestamp publishTime;
    public String author;
    public String sourceDesc;
    public String sourceUrl;
    public String contentUrl;
    public String content;
    public String coverUri;
    public String contentAbstract;

    public Long likeCount;
    public Long childCount;
    public Long viewCount;

    public Byte likeFlag;
    public Byte topFlag;
    public Byte commentFlag;
}
