/*
 * Closed set of five purchase outcomes, dispatched through a visitor instead of instanceof checks.
 * Each final subclass implements match by calling the one Visitor method named after it, passing
 * itself, and returning what that method returns. Failure cases carry either a message or a
 * dialog, Error carries a Throwable, and success cases hold a streaming URL and, in one variant, a
 * dialog. None of the constructors check for null.
 */
package com.quatefen.tv.model;

import com.quatefen.cabcommon.CabDialog;

public abstract class PurchaseRequestResult {

    /**
     * The type parameter lets each visitor choose its own result type, such as a view state or
     * nothing at all.
     */
    public abstract <T> T match(Visitor<T> visitor);

    /**
     * One method per case: adding a subclass means adding a method here, and every implementing
     * visitor then fails to compile until it handles the new case.
     */
    public interface Visitor<R> {

        R casePurchaseFailedWithoutDialog(PurchaseFailedWithoutDialog caseValue);

        R casePurchaseFailedWithDialog(PurchaseFailedWithDialog caseValue);

        R caseError(Error caseValue);

        R casePurchaseSuccessfulWithoutDialog(PurchaseSuccessfulWithoutDialog caseValue);

        R casePurchaseSuccessfulWithDialog(PurchaseSuccessfulWithDialog caseValue);
    }

    /**
     * Holds any Throwable exactly as given, so visitors can log or rethrow it.
     */
    public static final class Error extends PurchaseRequestResult {
        public final Throwable throwable;

        public Error(Throwable throwable) {
            this.throwable = throwable;
        }

        @Override
        public <T> T match(Visitor<T> visitor) {
            return visitor.caseError(this);
        }
    }

    /**
     * The streaming URL is private and has no accessor, so a visitor receiving this case cannot
     * read it.
     */
    public static final class PurchaseSuccessfulWithoutDialog extends PurchaseRequestResult {
        private final String streamingURL;

        public PurchaseSuccessfulWithoutDialog(String streamingURL) {
            this.streamingURL = streamingURL;
        }

        @Override
        public <T> T match(Visitor<T> visitor) {
            return visitor.casePurchaseSuccessfulWithoutDialog(this);
        }
    }

    /**
     * Failure reported as plain text through the public errorMessage field.
     */
    public static final class PurchaseFailedWithoutDialog extends PurchaseRequestResult {
        public final String errorMessage;

        public PurchaseFailedWithoutDialog(String errorMessage) {
            this.errorMessage = errorMessage;
        }

        @Override
        public <T> T match(Visitor<T> visitor) {
            return visitor.casePurchaseFailedWithoutDialog(this);
        }
    }

    /**
     * Success that also carries a dialog to present; the URL, as in the dialog-less case, stays
     * private.
     */
    public static final class PurchaseSuccessfulWithDialog extends PurchaseRequestResult {
        private final String streamingURL;
        public final CabDialog dialog;

        public PurchaseSuccessfulWithDialog(String streamingURL, CabDialog dialog) {
            this.streamingURL = streamingURL;
            this.dialog = dialog;
        }

        @Override
        public <T> T match(Visitor<T> visitor) {
            return visitor.casePurchaseSuccessfulWithDialog(this);
        }
    }

    /**
     * Failure whose only payload is the dialog to present.
     */
    public static final class PurchaseFailedWithDialog extends PurchaseRequestResult {
        public final CabDialog errorDialog;

        public PurchaseFailedWithDialog(CabDialog errorDialog) {
            this.errorDialog = errorDialog;
        }

        @Override
        public <T> T match(Visitor<T> visitor) {
            return visitor.casePurchaseFailedWithDialog(this);
        }
    }
}
