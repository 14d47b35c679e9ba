package app.activation.model;

public class StringWrapper {

    public String value;

    /**
     * Sent as the JSON body {"value": value}.
     */
    public StringWrapper(String value) {
        this.value = value;
    }
}
