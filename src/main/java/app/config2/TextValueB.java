/*
 * Another StoryPageBase subtype, holding a single final text string.
 */
package app.config2;

public final class TextValueB extends StoryPageBase {
    public final String text;

    public TextValueB(String text) {
        this.text = text;
    }

}
