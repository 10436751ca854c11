/*
 * Carries an error as a numeric code and a message, both fixed at construction.
 */
package app.consent;

public class ConsentError {

    private final int code;
    private final String message;

    public ConsentError(final int code, final String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

}
