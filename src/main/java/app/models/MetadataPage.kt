package app.models

import app.page.MetadataCollection

/** One page of metadata entries and the total the backend counts. */
data class MetadataPage(val total: Int, val data: List<MetadataCollection>)
