/*
 * Holds an announcement in two language variants, url, content and imgUrl with their vi
 * counterparts, plus an int type and three long times; nothing here fills it.
 */
package com.vallalia.network.model;

public final class PushAnnouncementInfo {
    public String url;
    public String content;
    public String imgUrl;
    public String urlvi;
    public String contentvi;
    public String imgUrlvi;
    public int type;
    public long time;
    public long expireTime;
    public long createTime;

    /**
     * The constructor leaves all strings null and all numbers 0.
     */
    public PushAnnouncementInfo() {
    }

    /**
     * The text lists every field except expireTime and createTime.
     */
    @Override
    public final String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("PushAnnouncementInfo [url=");
        builder.append(this.url);
        builder.append(", content=");
        builder.append(this.content);
        builder.append(", imgUrl=");
        builder.append(this.imgUrl);
        builder.append(", urlvi=");
        builder.append(this.urlvi);
        builder.append(", contentvi=");
        builder.append(this.contentvi);
        builder.append(", imgUrlvi=");
        builder.append(this.imgUrlvi);
        builder.append(", type=");
        builder.append(this.type);
        builder.append(", time=");
        builder.append(this.time);
        builder.append("]");
        return builder.toString();
    }
}
