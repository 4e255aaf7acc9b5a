/*
 * Exposes AbstractPicker's dialog through FilePickerFactory as pickers that open lazily: each
 * overload returns an Openable, and the dialog runs only when its open is called. Single-file
 * overloads wrap the byte limit in a PickerLimit with count 1 and narrow the result with toSingle,
 * while multi-file overloads pass the limit through unchanged.
 */
package tordemex

import tordemex.file.FilePickerFactory
import tordemex.file.Openable
import tordemex.file.PickerLimit
import tordemex.file.mime.MediaMime
import tordemex.file.mime.Mime
import tordemex.file.response.toSingle

class JvmFilePickerFactory : AbstractPicker(), FilePickerFactory {
    /**
     * A MediaMime collection is passed straight to show as a Collection of Mime.
     */
    override fun picker(
        mimes: Collection<MediaMime>,
        limit: MemorySize
    ): Openable<SinglePickingResult<PickingExplanation>> = object :
        Openable<SinglePickingResult<PickingExplanation>> {
        override suspend fun open(): SinglePickingResult<PickingExplanation> {
            return show(mimes, PickerLimit(limit, 1)).toSingle()
        }
    }

    override fun picker(
        mimes: Collection<MediaMime>,
        limit: PickerLimit
    ): Openable<MultiPickingResult<PickingExplanation>> = object :
        Openable<MultiPickingResult<PickingExplanation>> {
        override suspend fun open(): MultiPickingResult<PickingExplanation> {
            return show(mimes, limit)
        }
    }

    /**
     * The iterable is turned into a list on each open, so an empty one still falls back to All
     * inside show.
     */
    override fun picker(
        mimes: Iterable<Mime>,
        limit: MemorySize
    ): Openable<SinglePickingResult<PickingExplanation>> {
        return object : Openable<SinglePickingResult<PickingExplanation>> {
            override suspend fun open(): SinglePickingResult<PickingExplanation> {
                return show(mimes.toList(), PickerLimit(limit, 1)).toSingle()
            }
        }
    }

    override fun picker(
        mimes: Iterable<Mime>,
        limit: PickerLimit
    ): Openable<MultiPickingResult<PickingExplanation>> {
        return object : Openable<MultiPickingResult<PickingExplanation>> {
            override suspend fun open(): MultiPickingResult<PickingExplanation> {
                return show(mimes.toList(), limit)
            }
        }
    }
}
