package app.activation.model;

/**
 * Has no fields; the constructor arguments are not retained.
 */
public class StringPair {

    public StringPair(String s1, String s2) {
    }
}
