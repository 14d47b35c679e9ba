package app.activation.model;

public class StringWrapper {

    public String value;

    /**
     * Sent as the JSON body {"value": s}.
     */
    public StringWrapper(String s) {
        value = s;
    }
}
