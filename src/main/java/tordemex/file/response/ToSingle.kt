package tordemex.file.response

import tordemex.*

fun <E> MultiPickingResult<E>.toSingle(): SinglePickingResult<E> = when (this) {
    is Picked -> PickedFile(files.single())
    is Cancelled -> Cancelled
    is Rejected -> this
}
