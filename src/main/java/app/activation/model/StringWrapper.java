package app.activation.model;

public class StringWrapper {

    /**
     * The argument is not stored; the wrapper holds no state.
     */
    public StringWrapper(String s) {
    }
}
