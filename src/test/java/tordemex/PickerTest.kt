/*
 * Tests the JVM picker end to end. A helper thread drives the real Swing file chooser while the
 * test thread blocks in open(). Temporary files of 10 or 200 bytes, checked against a 100-byte
 * limit, cover the cancel, rejection and acceptance paths. The filter is also checked on its own.
 */
package tordemex

import java.awt.Window
import javax.swing.JDialog
import javax.swing.JFileChooser
import javax.swing.SwingUtilities
import kotlin.concurrent.thread
import kotlin.io.path.createTempDirectory
import kotlin.test.*
import kotlinx.coroutines.runBlocking
import tordemex.PickingExplanation.*
import tordemex.file.Openable
import tordemex.file.PickerLimit
import tordemex.file.mime.MediaMime
import tordemex.file.mime.Mime
import tordemex.internal.MimeFileFilter

class PickerTest {
    private val dir = createTempDirectory().toFile()
    private val png = file("a.png", 10)
    private val jpg = file("b.jpg", 10)
    private val big = file("c.png", 200)
    private val txt = file("d.txt", 10)
    private val size = MemorySize(100)
    private val images = listOf(MediaMime("image/*"))
    private val factory = JvmFilePickerFactory()
    /**
     * The helper thread in pick sets this to the dialog's title, and it is read after open
     * returns.
     */
    private var title = ""

    private fun file(name: String, bytes: Int) = dir.resolve(name).apply { writeBytes(ByteArray(bytes)) }

    /** Opens [picker] and, as a user would, picks [files] in the dialog, or cancels when there are none. */
    private fun <T> pick(picker: Openable<T>, vararg files: java.io.File): T {
        thread {
            var dialog: Window? = null
            // Polls every 50 ms and takes the first showing window as the picker's dialog.
            while (dialog == null) dialog = Window.getWindows().firstOrNull { it.isShowing }.also { Thread.sleep(50) }
            val chooser = (dialog as JDialog).also { title = it.title }.contentPane.getComponent(0) as JFileChooser
            // Selection and approval run on the Swing event thread, where Swing components are
            // meant to be changed.
            SwingUtilities.invokeLater {
                if (files.isEmpty()) chooser.cancelSelection()
                // The dialog's file list narrows the first selection to the file that it shows as chosen.
                else repeat(2) { chooser.selectedFiles = arrayOf(*files) }.also { chooser.approveSelection() }
            }
        }
        // open suspends until the helper thread closes the dialog.
        return runBlocking { picker.open() }
    }

    @Test
    fun picksOneFile() {
        assertEquals(PickedFile(File(png.path)), pick(factory.picker(images, size), png))
        assertEquals("Select File", title)
    }

    @Test
    fun picksSeveralFiles() = assertEquals(
        Picked(listOf(File(png.path), File(jpg.path))),
        pick(factory.picker(images, PickerLimit(size, 2)), png, jpg)
    )

    @Test
    fun makesFileForPath() = assertEquals(png.path, File(png.path).path)

    @Test
    fun cancelsAndRejects() {
        val two = factory.picker(listOf(Mime("image/png")), PickerLimit(size, 2))
        assertEquals(Cancelled, pick(two))
        assertEquals(Rejected(TooLarge), pick(two, big))
        assertEquals(Rejected(WrongType), pick(two, jpg))
        // Three files exceed the count of two. The count is checked before size and type, so big
        // does not produce TooLarge here.
        assertEquals(Rejected(TooMany), pick(two, png, jpg, big))
    }

    @Test
    fun zeroLimitCancelsWithoutDialogAndNoMimesAcceptAnyFile() {
        // With a count of zero, or a zero size limit, open returns Cancelled without showing a
        // dialog, so no helper thread is started.
        assertEquals(Cancelled, runBlocking { factory.picker(images, PickerLimit(size, 0)).open() })
        assertEquals(Cancelled, runBlocking { factory.picker(images, MemorySize.zero).open() })
        assertEquals(PickedFile(File(txt.path)), pick(factory.picker(emptyList<Mime>(), size), txt))
    }

    @Test
    fun filterShowsFoldersAndMatchingFilesWithinSize() {
        val filter = MimeFileFilter(images, size)
        assertTrue(filter.accept(dir) && filter.accept(png))
        // txt fails the image type, and big, at 200 bytes, fails the 100-byte size.
        assertFalse(filter.accept(txt) || filter.accept(big))
    }
}
