/*
 * Three states of consent: not yet known, not required, or required.
 */
package app.consent;

public enum ConsentStatus {

    UNKNOWN,
    NOT_REQUIRED,
    REQUIRED

}
