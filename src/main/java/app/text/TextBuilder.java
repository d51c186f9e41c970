/*
 * Starts a StringBuilder holding the given text; a null argument becomes the text "null".
 */
package app.text;

public class TextBuilder {
    public static StringBuilder newBuilder(String object) {
        StringBuilder textBuilder = new StringBuilder();
        textBuilder.append(object);
        return textBuilder;
    }

}
