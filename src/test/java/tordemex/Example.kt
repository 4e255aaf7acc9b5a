package tordemex

import kotlinx.coroutines.runBlocking
import tordemex.file.PickerLimit
import tordemex.file.mime.MediaMime

/** Opens a picker for up to three images of at most 5 MB each and prints what was picked. */
fun main() = runBlocking {
    val picker = JvmFilePickerFactory().picker(listOf(MediaMime("image/*")), PickerLimit(MemorySize(5_000_000), 3))
    println(picker.open())
}
