// Stand-in for the data-binding validation library's validator type
// (no.cylatra.databinding.validator.Validator), which RequiredValidator implements.
package no.cylatra.databinding.validator;

public interface Validator<T> {
    ValidationResult validate(T value);
}
