package app.proto

import fr.BinaryVersion

class JvmMetadataVersion : BinaryVersion {

    companion object {
        @kotlin.jvm.JvmField
        val INSTANCE = JvmMetadataVersion(1, 0, 7)

        init {
            // An empty version is created during class initialization and discarded.
            JvmMetadataVersion()
        }
    }

    constructor(vararg numbers: Int) : super(*numbers)

    object Reader {

        @kotlin.jvm.JvmStatic
        fun read(stream: java.io.InputStream): JvmMetadataVersion {
            val dataInputStream =
                    java.io.DataInputStream(stream)

            // Format: one big-endian int count, then that many big-endian ints. A stream that ends
            // early makes readInt throw EOFException.
            val size = dataInputStream.readInt()

            // A size below 1 yields an empty version.
            val array = (1..size).map {
                dataInputStream.readInt()
            }.toIntArray()

            return JvmMetadataVersion(*array)
        }

    }

}
