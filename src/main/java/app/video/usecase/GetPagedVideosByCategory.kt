package app.video.usecase

import app.repositories.VideoRepository

/**
 * Gives the all-videos list the repository its paging sources read (by category, page after page).
 */
class GetPagedVideosByCategory(
    val videoRepository: VideoRepository
)
