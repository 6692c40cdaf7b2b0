/*
 * Gives each document error a pair of string resource ids, a title and a message, through
 * ErrorResources. Each subclass is a singleton reached through its static instance field behind a
 * private constructor, so errors can be compared by identity. All four share the same verification
 * title and differ only in their message.
 */
package app.states;

import app.errors.ErrorResources;

import com.prilaren.teldabex.R;

/**
 * A verification rule the documents failed, as the error panel shows it. The first three are the
 * ErrorStates, after which the identification starts over; NotVerified covers the other rules.
 */
public abstract class DocumentError implements ErrorResources {

    private final int title;
    private final int message;

    /**
     * Package-private, so only classes in this package can extend it; the nested subclasses are
     * final.
     */
    DocumentError(int title, int message) {
        this.title = title;
        this.message = message;
    }

    @Override
    public int getMessage() { return message; }

    @Override
    public int getTitle() { return title; }

    public static final class NotSpecDocType extends DocumentError {
        public static final NotSpecDocType instance = new NotSpecDocType();

        private NotSpecDocType() {
            super(R.string.teldabex_error_verification_title, R.string.teldabex_error_not_spec_doc_type_message);
        }
    }

    public static final class InvalidDocStatus extends DocumentError {
        public static final InvalidDocStatus instance = new InvalidDocStatus();

        private InvalidDocStatus() {
            super(R.string.teldabex_error_verification_title, R.string.teldabex_error_invalid_doc_status_message);
        }
    }

    public static final class InvalidTemplateParams extends DocumentError {
        public static final InvalidTemplateParams instance = new InvalidTemplateParams();

        private InvalidTemplateParams() {
            super(R.string.teldabex_error_verification_title, R.string.teldabex_error_invalid_template_params_message);
        }
    }

    public static final class NotVerified extends DocumentError {
        public static final NotVerified instance = new NotVerified();

        private NotVerified() {
            super(R.string.teldabex_error_verification_title, R.string.teldabex_error_not_verified_message);
        }
    }
}
