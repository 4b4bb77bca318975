/*
 * A StoryPageBase subtype that carries one text value, fixed at construction.
 */
package app.config2;

public final class TextValueA extends StoryPageBase {
    public final String text;

    public TextValueA(String text) {
        this.text = text;
    }

}
