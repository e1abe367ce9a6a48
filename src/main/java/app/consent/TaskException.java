package app.consent;

/**
 * Marker type for consent information. Its nested listener types declare no methods.
 */
public interface TaskException {
    interface UpdateSuccessListener {}

    interface UpdateFailureListener {}
}
