// Stand-in for the data-binding validation library's result
// (no.cylatra.databinding.validator.ValidationResult): valid or not, with a message.
package no.cylatra.databinding.validator;

public class ValidationResult {
    public static final ValidationResult OK = new ValidationResult(true, null);

    private final boolean valid;
    private final String message;

    public ValidationResult(boolean valid, String message) {
        this.valid = valid;
        this.message = message;
    }
}
