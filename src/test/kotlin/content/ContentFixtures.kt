package content

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import model.CategoryItem
import model.ImageModel
import news.NewsItem
import org.junit.rules.ExternalResource
import org.junit.rules.TestRule
import org.robolectric.Shadows.shadowOf

/** A news item with the given fields and the rest empty. */
fun newsItem(
    id: String = "news-1",
    title: String = "Victory at home",
    publishedAt: String = "2024-05-02T20:00:00Z",
    category: CategoryItem = CategoryItem("cat-first-team", "First team", "first-team"),
) = NewsItem(
    id = id, title = title, excerpt = "", exclusiveContent = false, category = category,
    image = ImageModel.empty(), publishDate = "", publishedAt = publishedAt, contentBlocks = emptyList(),
    video = null, tags = emptyList(), author = "", caption = "", webUrl = "",
)

/** The manifest declares no activity yet: compose tests host their content in a plain one. */
fun hostActivity(): TestRule = object : ExternalResource() {
    override fun before() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
    }
}
