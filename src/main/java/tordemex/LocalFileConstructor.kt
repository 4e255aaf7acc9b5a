/*
 * Builds a local File for a path string, backed by FileImpl.
 */
package tordemex

import tordemex.internal.FileImpl

fun File(
    path: String
): File {
    return FileImpl(path)
}
