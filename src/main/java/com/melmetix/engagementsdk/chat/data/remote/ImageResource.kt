package com.melmetix.engagementsdk.chat.data.remote

/**
 * Answer to an image upload: where the stored image can be read.
 */
@Suppress("PropertyName")
data class ImageResource(val image_url: String = "")
