/*
 * Checks that two MediaInfo objects with the same absolute path and id are equal and have equal
 * hash codes.
 */
package com.briroza.platform.common.picker.model;

import org.junit.Assert;
import org.junit.Test;

public class MediaInfoTest {

    @Test
    public void testMediaInfo(){
        MediaInfo mediaInfo1 = new MediaInfo();
        MediaInfo mediaInfo2 = new MediaInfo();
        mediaInfo1.setAbsolutePath("file://hehh.png");
        mediaInfo1.setId(2);
        mediaInfo2.setAbsolutePath("file://hehh.png");
        mediaInfo2.setId(2);
        Assert.assertEquals(mediaInfo1,mediaInfo2);
        Assert.assertEquals(mediaInfo1.hashCode(),mediaInfo2.hashCode());
    }

}
