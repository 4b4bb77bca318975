/*
 * Callback contract that receives a single Float progress value.
 */
package callbacks

interface ProgressListener {
    fun onProgress(progress: Float)
}
