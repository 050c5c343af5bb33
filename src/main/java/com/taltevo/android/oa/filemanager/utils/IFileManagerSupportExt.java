package com.taltevo.android.oa.filemanager.utils;

/**
 * File extensions (lowercase, with the leading dot) the file manager knows: which it opens in the
 * app, by kind, and which icon each kind gets.
 */
public interface IFileManagerSupportExt {

    /** Documents shown in the web view. */
    String[] FILE_EXT_TEXT_ARRAY = {".txt", ".pdf", ".doc", ".docx", ".xls", ".xlsx", ".ppt", ".pptx", ".rtf", ".csv", ".log", ".md", ".xml", ".json"};

    /** Web pages shown in the web view. */
    String[] FILE_EXT_WEB_ARRAY = {".html", ".htm", ".xhtml", ".mht", ".mhtml"};

    /** Images shown in the image viewer. */
    String[] FILE_EXT_PICTURE_ARRAY = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp"};

    /** Audio played in the music player. */
    String[] FILE_EXT_AUDIO_ARRAY = {".mp3", ".wav", ".aac", ".m4a", ".amr", ".ogg", ".flac", ".wma"};

    /** Video played in the video player. */
    String[] FILE_EXT_VEDIO_ARRAY = {".mp4", ".3gp", ".avi", ".mkv", ".mov", ".rmvb", ".flv", ".wmv", ".m4v"};

    /** Every kind the app opens itself. */
    String[][] FILE_EXT_CAN_OPEN_ARRAY = {FILE_EXT_TEXT_ARRAY, FILE_EXT_WEB_ARRAY, FILE_EXT_PICTURE_ARRAY,
            FILE_EXT_AUDIO_ARRAY, FILE_EXT_VEDIO_ARRAY};

    String[] FILE_EXT_DOC_ICON_ARRAY = {".doc", ".docx", ".wps", ".rtf", ".txt"};
    String[] FILE_EXT_ELX_ICON_ARRAY = {".xls", ".xlsx", ".csv", ".et"};
    String[] FILE_EXT_PDF_ICON_ARRAY = {".pdf"};
    String[] FILE_EXT_PPT_ICON_ARRAY = {".ppt", ".pptx", ".dps"};
    String[] FILE_EXT_PICTURE_ICON_ARRAY = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp"};
    String[] FILE_EXT_AUDIO_ICON_ARRAY = {".mp3", ".wav", ".aac", ".m4a", ".amr", ".ogg", ".flac", ".wma"};
    String[] FILE_EXT_VIDEO_ICON_ARRAY = {".mp4", ".3gp", ".avi", ".mkv", ".mov", ".rmvb", ".flv", ".wmv", ".m4v"};
    String[] FILE_EXT_COMPRESSED_ICON_ARRAY = {".rar", ".zip", ".7z", ".tar", ".gz"};
}
