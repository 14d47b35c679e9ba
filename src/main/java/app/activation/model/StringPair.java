package app.activation.model;

/**
 * Two strings sent as the JSON body {"first": s1, "second": s2}.
 */
public class StringPair {

    public String first;
    public String second;

    public StringPair(String s1, String s2) {
        first = s1;
        second = s2;
    }
}
