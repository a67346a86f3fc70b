/*
 * An option builder that also carries the chat Message to an ImVideoView, setting it before the
 * base build applies the other options.
 */
package com.jallaza.im.video;

import com.jallaza.im.data.persistence.Message;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;

public class ImVideoOptionBuilder extends GSYVideoOptionBuilder {
    protected Message message;
    protected String localPath;

    public ImVideoOptionBuilder setMessage(Message message) {
        this.message = message;
        return this;
    }

    public ImVideoOptionBuilder setLocalPath(final String localPath) {
        // The path is passed to setUrl and becomes the playback source.
        super.setUrl(localPath);
        return this;
    }

    public void build(ImVideoView imVideoView) {
        imVideoView.setMessage(message);
        super.build(imVideoView);
    }
}
