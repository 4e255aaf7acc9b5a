/*
 * Declares how pickers are requested and how a raw pick becomes a result. A factory returns an
 * Openable for either a single pick or a multi pick, filtered by media or general MIME types.
 * toResult checks the picked files in a fixed order: empty means Cancelled, then the count, then
 * each file's size, then its type. The first check that fails decides the rejection.
 */
package tordemex.file

import tordemex.*
import tordemex.PickingExplanation.*
import tordemex.file.mime.MediaMime
import tordemex.file.mime.Mime
import tordemex.internal.FileInfoImpl

/** At most [count] files, each within [size]. */
data class PickerLimit(val size: MemorySize, val count: Int)

interface Openable<T> {
    suspend fun open(): T
}

interface FilePickerFactory {
    fun picker(mimes: Collection<MediaMime>, limit: MemorySize): Openable<SinglePickingResult<PickingExplanation>>

    fun picker(mimes: Collection<MediaMime>, limit: PickerLimit): Openable<MultiPickingResult<PickingExplanation>>

    fun picker(mimes: Iterable<Mime>, limit: MemorySize): Openable<SinglePickingResult<PickingExplanation>>

    fun picker(mimes: Iterable<Mime>, limit: PickerLimit): Openable<MultiPickingResult<PickingExplanation>>
}

/** Checks the picked [files] against [limit] and [mimes]; no files means the dialog was closed. */
fun toResult(
    files: List<File>,
    mimes: Collection<Mime>,
    limit: PickerLimit,
    infos: List<FileInfoImpl>
): MultiPickingResult<PickingExplanation> = when {
    files.isEmpty() -> Cancelled
    files.size > limit.count -> Rejected(TooMany)
    infos.any { it.size > limit.size } -> Rejected(TooLarge)
    infos.any { info -> mimes.none { it.matches(info.mime) } } -> Rejected(WrongType)
    else -> Picked(files)
}
