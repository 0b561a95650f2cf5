/* Stand-in for the billing library's listener, which no registry here serves: what a purchase check reports. */
package library;

public interface BillingListener {
    void onPremiumPurchased();

    void onPremiumNotPurchased();
}
