// Stand-in for the Umeng share SDK (com.umeng.socialize, not served): what web and image shares have
// in common.
package com.umeng.socialize.media;

public abstract class BaseMediaObject {
    private String title;
    private String description;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** The system share intent has no thumbnail, so the thumb is not kept. */
    public void setThumb(UMImage thumb) {
    }
}
