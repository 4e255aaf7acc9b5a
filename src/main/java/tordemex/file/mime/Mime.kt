package tordemex.file.mime

/** A MIME type such as `image/png`; a star matches any type or subtype. */
open class Mime(val type: String) {
    fun matches(fileType: String) =
        type == "*/*" || type == fileType || type.endsWith("/*") && fileType.startsWith(type.dropLast(1))
}

class MediaMime(type: String) : Mime(type)

val All = Mime("*/*")
