/*
 * Exposes the inherited media id under an image-specific getter and setter.
 */
package com.briroza.platform.common.picker.model;

/**
 * 图片信息bean
 * 
 */

public class PhotoInfo extends MediaInfo {

	public int getImageId() {
		return super.getId();
	}

	public void setImageId(int imageId) {
		super.setId(imageId);
	}
}
