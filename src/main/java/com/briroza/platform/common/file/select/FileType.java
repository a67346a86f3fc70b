/*
 * Three plain constants, WE_CHAT, SD and THUNMBU, with no fields or behavior.
 */
package com.briroza.platform.common.file.select;

public enum  FileType {
    WE_CHAT,
    SD,
    THUNMBU,
}
