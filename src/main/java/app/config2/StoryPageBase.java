package app.config2;

/**
 * The common base of the story page values (StoryPageReference, TextValueA, TextValueB); nowhere
 * in the tree, written for them. It holds nothing of its own.
 */
public abstract class StoryPageBase {
}
