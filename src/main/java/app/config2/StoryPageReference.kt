/*
 * Pairs a story id with a page id as a StoryPageBase.
 */
package app.config2

class StoryPageReference(val storyId: String, val pageId: String) : StoryPageBase()
