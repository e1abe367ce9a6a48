package app.consent;

/**
 * Marker type for consent information. The success listener is told when it has been updated;
 * the failure listener declares no methods.
 */
public interface TaskException {
    interface UpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    interface UpdateFailureListener {}
}
