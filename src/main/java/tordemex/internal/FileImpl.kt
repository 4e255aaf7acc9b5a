package tordemex.internal

import java.net.URLConnection
import javax.swing.filechooser.FileFilter
import tordemex.File
import tordemex.MemorySize
import tordemex.file.mime.Mime

data class FileImpl(override val path: String) : File

/** The size of [file] on disk, and its MIME type from its name ("" when unknown). */
class FileInfoImpl(file: File) {
    private val disk = java.io.File(file.path)
    val size = MemorySize(disk.length())
    val mime: String = URLConnection.guessContentTypeFromName(disk.name).orEmpty()
}

/** Shows folders, and the files of one of [mimes] within [size]. */
class MimeFileFilter(private val mimes: Collection<Mime>, private val size: MemorySize) : FileFilter() {
    override fun accept(f: java.io.File) = f.isDirectory ||
        FileInfoImpl(FileImpl(f.path)).let { info -> info.size <= size && mimes.any { it.matches(info.mime) } }

    override fun getDescription() = mimes.joinToString { it.type }
}
