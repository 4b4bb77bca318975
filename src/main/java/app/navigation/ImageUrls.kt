package app.navigation

import model.ImageModel
import media.ImageSize
import java.util.regex.Pattern

/**
 * Only URLs with a non-empty id that don't end in ".gif" are rewritten. Otherwise a stored sized
 * URL is chosen.
 */
fun resolveImageUrl(imageModel: ImageModel, size: ImageSize):String {

    var imageUrl = imageModel.url
    if(imageModel.id.isNotEmpty() && !imageModel.url.endsWith(".gif")){
        var urlSplit: List<String> = imageModel.url.trim().split("/")
        // Every occurrence of the first path segment (after "https:", "" and the host) is replaced.
        // A URL with fewer than four segments throws here.
        imageUrl = imageModel.url.replace(urlSplit[3], size.pathSegment)

        // Split the trimmed original URL on '.'; its last part is the extension
        val text = imageModel.url.trim()
        var lastIndex = 0

        val regex = Pattern.compile("\\.")
        val matcher = regex.matcher(text)

        val resultList = if (!matcher.find()) {
            listOf(text)
        } else {
            val resultList = ArrayList<String>(10)
            do {
                resultList.add(text.substring(lastIndex, matcher.start()))
                lastIndex = matcher.end()
            } while (matcher.find())
            resultList.add(text.substring(lastIndex, text.length))
            resultList
        }
        // Every occurrence of the extension text is replaced, so "pic.jpg" becomes "pic.webp".
        imageUrl = imageUrl.replace(resultList.last(),"webp")
    } else{
        // Chooses the sized URL by the size's declaration position
        imageUrl = when (size.ordinal) {
            // A null sized URL falls back to the original URL.
            1, 0, 3, 5 -> { imageModel.thumbnails.portrait ?: imageModel.url }
            2, 4 -> { imageModel.thumbnails.landscape ?: imageModel.url }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    return imageUrl
}
