/*
 * Holds MIME type strings keyed by file extension, with a leading underscore so that names such as
 * _3gp are valid identifiers. Values are plain strings with no lookup logic, so callers read a
 * property directly. Several extensions share one type.
 */
package com.jalvivio.yipandian.utils

object MIME {
    /**
     * Wildcard that matches any MIME type, for example to let a picker accept every file.
     */
    val all = "*/*"
    val _3gp = "video/3gpp"
    val _apk = "application/vnd.android.package-archive"
    val _asf = "video/x-ms-asf"
    val _avi = "video/x-msvideo"
    /**
     * _bin, _class and _exe all map to the generic binary type application/octet-stream.
     */
    val _bin = "application/octet-stream"
    val _bmp = "image/bmp"
    /**
     * Source, config and log extensions such as _c, _h, _java and _sh are all treated as plain
     * text.
     */
    val _c = "text/plain"
    val _class = "application/octet-stream"
    val _conf = "text/plain"
    val _cpp = "text/plain"
    val _doc = "application/msword"
    val _docx = "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
    val _xls = "application/vnd.ms-excel"
    val _xlsx = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
    val _exe = "application/octet-stream"
    val _gif = "image/gif"
    val _gtar = "application/x-gtar"
    val _gz = "application/x-gzip"
    val _h = "text/plain"
    val _htm = "text/html"
    val _html = "text/html"
    val _jar = "application/java-archive"
    val _java = "text/plain"
    val _jpeg = "image/jpeg"
    /**
     * _jpeg and _jpg give the same string, as do _htm and _html, so comparing types cannot tell
     * these extensions apart.
     */
    val _jpg = "image/jpeg"
    val _js = "application/x-javascript"
    val _log = "text/plain"
    val _m3u = "audio/x-mpegurl"
    val _m4a = "audio/mp4a-latm"
    val _m4b = "audio/mp4a-latm"
    val _m4p = "audio/mp4a-latm"
    val _m4u = "video/vnd.mpegurl"
    val _m4v = "video/x-m4v"
    val _mov = "video/quicktime"
    val _mp2 = "audio/x-mpeg"
    val _mp3 = "audio/x-mpeg"
    val _mp4 = "video/mp4"
    val _mpc = "application/vnd.mpohun.certificate"
    val _mpe = "video/mpeg"
    val _mpeg = "video/mpeg"
    val _mpg = "video/mpeg"
    val _mpg4 = "video/mp4"
    val _mpga = "audio/mpeg"
    val _msg = "application/vnd.ms-outlook"
    val _ogg = "audio/ogg"
    val _pdf = "application/pdf"
    val _png = "image/png"
    val _pps = "application/vnd.ms-powerpoint"
    val _ppt = "application/vnd.ms-powerpoint"
    val _pptx = "application/vnd.openxmlformats-officedocument.presentationml.presentation"
    val _prop = "text/plain"
    val _rc = "text/plain"
    val _rmvb = "audio/x-pn-realaudio"
    val _rtf = "application/rtf"
    val _sh = "text/plain"
    val _tar = "application/x-tar"
    val _tgz = "application/x-compressed"
    val _txt = "text/plain"
    val _wav = "audio/x-wav"
    val _wma = "audio/x-ms-wma"
    val _wmv = "video/x-ms-wmv"
    val _wps = "application/vnd.ms-works"
    val _xml = "text/plain"
    val _z = "application/x-compress"
    val _zip = "application/x-zip-compressed"
}
