/*
 * Shows a Swing open-file dialog from a coroutine and turns the chosen files into a picking result
 * checked against the allowed mimes and limit. show falls back to the All mime when none are
 * given, returns Cancelled for a non-positive count or size, configures the shared chooser, then
 * suspends until the dialog on the event thread returns.
 */
package tordemex

import javax.swing.JFileChooser
import javax.swing.SwingUtilities
import tordemex.file.PickerLimit
import tordemex.file.mime.All
import tordemex.file.mime.Mime
import tordemex.file.toResult
import tordemex.internal.FileImpl
import tordemex.internal.FileInfoImpl
import tordemex.internal.MimeFileFilter
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

abstract class AbstractPicker {
    /**
     * Each picker instance has one chooser, built on first use, and every call to show overwrites
     * its settings.
     */
    private val chooser: JFileChooser by lazy { JFileChooser() }

    protected suspend fun show(
        mimes: Collection<Mime>,
        limit: PickerLimit
    ): MultiPickingResult<PickingExplanation> {
        if (mimes.isEmpty()) {
            return show(listOf(All), limit)
        }
        // With a count or size of zero or less nothing could be picked, so the dialog is never
        // shown.
        if (limit.count <= 0)
            return Cancelled
        if (limit.size <= MemorySize.zero)
            return Cancelled

        chooser.fileSelectionMode = JFileChooser.FILES_ONLY
        chooser.isMultiSelectionEnabled = limit.count > 1
        chooser.fileFilter = MimeFileFilter(mimes, limit.size)
        chooser.dialogTitle = "Select File" + if (limit.count > 1) "s" else ""

        // Suspends the caller while the dialog runs on the Swing event thread; any answer other
        // than approve resumes with an empty array.
        val files = suspendCancellableCoroutine {
            SwingUtilities.invokeLater {
                val res = chooser.showOpenDialog(null)

                // Multi-selection fills selectedFiles, single selection only selectedFile; duplicates are dropped below
                val resp = if (res == JFileChooser.APPROVE_OPTION)  chooser.selectedFiles + chooser.selectedFile else emptyArray()
                it.resume(resp)
            }

        }
        // Null paths are dropped, and the set removes the duplicate that appears when selectedFile
        // is also in selectedFiles.
        val paths = files.mapNotNull { it.path }.toSet()
        val picked = paths.map { FileImpl(it) }
        val infos = picked.map { FileInfoImpl(it) }
        return toResult(
            picked,
            mimes,
            limit,
            infos
        )
    }

}
