package app.activation.model;

/**
 * Two strings sent as the JSON body {"first": first, "second": second}.
 */
public class StringPair {

    public String first;
    public String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
