package com.briroza.platform.common.utils.storage;

public class AttachmentStore {
}
