/*
 * Checks that a value is present: null, or anything whose toString() is empty, fails with the
 * stored message, which keeps its default unless the constructor supplies one.
 */
package no.cylatra.databinding.validator;

public class RequiredValidator implements Validator<Object> {

    public static final Validator INSTANCE = new  RequiredValidator();
    private String message = "Supply a value";

    public RequiredValidator() {
    }

    public RequiredValidator(String message) {
        this.message = message;
    }

    @Override
    public ValidationResult validate(Object value) {
        // Only an empty string fails here; a value that prints as spaces, such as " ", passes.
        if (value == null || "".equals(value.toString())) {
            return new ValidationResult(false, message);
        }
        return ValidationResult.OK;
    }
}
