/*
 * Holds the value types that pickers return: a byte size ordered by its count, a file known by its
 * path, and two result hierarchies, one for single picks and one for multi picks. Cancelled and
 * Rejected belong to both hierarchies.
 */
package tordemex

/** A size in bytes. */
data class MemorySize(val bytes: Long) : Comparable<MemorySize> {
    override fun compareTo(other: MemorySize) = bytes.compareTo(other.bytes)

    companion object {
        val zero = MemorySize(0)
    }
}

/** A file at [path]. */
interface File {
    val path: String
}

sealed interface MultiPickingResult<out E>

sealed interface SinglePickingResult<out E>

/** The dialog was closed without a pick. */
data object Cancelled : MultiPickingResult<Nothing>, SinglePickingResult<Nothing>

/**
 * Because the error type is Nothing, covariance lets Picked and PickedFile serve as a result for
 * any error type.
 */
data class Picked(val files: List<File>) : MultiPickingResult<Nothing>

data class PickedFile(val file: File) : SinglePickingResult<Nothing>

data class Rejected<out E>(val explanation: E) : MultiPickingResult<E>, SinglePickingResult<E>

enum class PickingExplanation { TooMany, TooLarge, WrongType }
