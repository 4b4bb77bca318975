package ui.games

import matchstatus.GameStatus

// The match-centre phases by status code (see matchstatus.GameStatus).
fun isPendingStatus(code: String) = GameStatus.isPending(code)
fun isPreviewStatus(code: String) = GameStatus.isPreview(code)
fun isLiveStatus(code: String) = GameStatus.isLive(code)
fun isPostStatus(code: String) = GameStatus.isFinished(code)
