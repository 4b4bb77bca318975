package model

/**
 * The platform a video is hosted on. OTHER stands for any source the app cannot embed.
 */
enum class VideoProvider {
    VIMEO,
    YOUTUBE,
    OTHER
}
