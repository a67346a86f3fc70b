/*
 * A grid list entry that is either a header holding a text label or an item holding one MediaData.
 */
package com.jallaza.im.preMedia;

import com.chad.library.adapter.base.entity.SectionEntity;

public class MediaSection extends SectionEntity<MediaData> {

    public MediaSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public MediaSection(MediaData data) {
        super(data);
    }
}
