/*
 * The only constructor sets title and picUrl and leaves picResId null, so getPicResId returns null
 * for every item built through it.
 */
package com.solvevex.smartgyro.bean;

/** One carousel page: a title and a picture, from a URL or (picResId) from the app. */
public class PagerItem {
    private String title;
    private String picUrl;
    private Integer picResId;

    public PagerItem(String title, String picUrl) {
        this.title = title;
        this.picUrl = picUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public Integer getPicResId() {
        return picResId;
    }
}
