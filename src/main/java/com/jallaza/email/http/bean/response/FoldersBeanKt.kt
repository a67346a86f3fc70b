/*
 * Integer folder type codes and string column keys. @file:JvmName makes Java callers reach them as
 * static members of FoldersBeanKt.
 */
@file:JvmName("FoldersBeanKt")

package com.jallaza.email.http.bean.response

/**
 * FolderType defaults to 0 in FoldersBean, so a missing value reads as TYPE_NONE.
 */
const val TYPE_NONE = 0

/**
 * 收件箱的FolderType
 */
const val TYPE_INBOX = 1

/**
 * 草稿箱的FolderType
 */
const val TYPE_DRAFT = 2

/**
 * 发件箱的FolderType
 */
const val TYPE_SENT = 3

/**
 * 回收站的FolderType
 */
const val TYPE_DELETE = 4

/**
 * 垃圾箱的FolderType
 */
const val TYPE_JUNK = 5

/**
 * 收藏夹的FolderType
 */
const val TYPE_FAVORITE = 6

/**
 * All of these except COLUMN_LEVEL and COLUMN_IDENTIFIER equal a FoldersBean property name.
 */
const val COLUMN_ID = "id"
const val COLUMN_CHILD_FOLDER = "childFolders"
const val COLUMN_WELL_KNOWN = "wellKnownFolderName"
const val COLUMN_FOLDER_TYPE = "folderType"
const val COLUMN_DISPLAY_NAME = "displayName"
const val COLUMN_UNREAD_COUNT = "unreadCount"
const val COLUMN_TOTAL_COUNT = "totalCount"
const val COLUMN_LEVEL = "level"
const val COLUMN_IDENTIFIER = "identifier"
