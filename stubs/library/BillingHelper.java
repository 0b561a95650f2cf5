/*
 * Stand-in for the billing library and the store behind it, which no registry here serves: it
 * answers unpaid. Setup reports the premium item as not purchased and a purchase does not go
 * through; only a test's own call to approvePurchaseForTest lets purchases through.
 */
package library;

import android.app.Activity;

public class BillingHelper {
    private final BillingListener listener;
    private boolean purchaseApproved;

    public BillingHelper(Activity activity, BillingListener listener, String productId) {
        this.listener = listener;
    }

    public void startSetup() {
        listener.onPremiumNotPurchased();
    }

    public void purchase() {
        if (purchaseApproved)
            listener.onPremiumPurchased();
    }

    public void destroy() {
    }

    /** Called by tests alone: purchases go through from now on. */
    public void approvePurchaseForTest() {
        purchaseApproved = true;
    }
}
