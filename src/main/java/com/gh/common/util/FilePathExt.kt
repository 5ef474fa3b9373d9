/*
 * Takes the name after the last '/' and lower-cases the text after its last dot. Both functions
 * compile to static methods taking one String, so @JvmName keeps their Java signatures apart.
 */
package com.gh.common.util

/**
 * The file extension of this path or file name in lower case, without the dot: "a/b.XAPK" gives
 * "xapk". A name with no dot, or a dot only in a directory name, gives "".
 */
fun String.getExtension(): String {
    val name = substringAfterLast('/')
    val dot = name.lastIndexOf('.')
    // ".gitignore" gives "gitignore"; "file." gives "".
    return if (dot < 0 || dot == name.length - 1) "" else name.substring(dot + 1).toLowerCase(java.util.Locale.ROOT)
}

/**
 * Same as [String.getExtension], for a path passed as an argument.
 */
@JvmName("getExtensionOf")
fun getExtension(path: String): String = path.getExtension()
