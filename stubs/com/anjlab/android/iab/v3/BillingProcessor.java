// Stand-in for anjlab in-app billing's BillingProcessor (1.x), with the minified member names the code
// calls: x = initialize, q = getPurchaseListingDetails, A = isPurchased, n = consumePurchase, E = purchase,
// H = loadOwnedPurchasesFromGoogle (nothing to load: false), and onActivityResult = handleActivityResult. There is no store here, so
// it answers unpaid: a purchase ends without one (the user is told, and the handler gets error 3, billing
// unavailable), isPurchased is false, a restore finds nothing; it never reports error 7 and never calls
// onProductPurchased by itself. Prices come from the small local list below. Only a test's own call,
// answerPaidForTest(productId), makes the next purchase of that product answer paid.
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BillingProcessor {

    public interface IBillingHandler {
        void onProductPurchased(String productId, TransactionDetails details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }

    /**
     * anjlab's BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE.
     */
    private static final int BILLING_UNAVAILABLE = 3;

    private static final Map<String, Double> LOCAL_PRICES = new LinkedHashMap<>();

    static {
        LOCAL_PRICES.put("mc_premium", 2.99);
        LOCAL_PRICES.put("purchase1", 0.99);
        LOCAL_PRICES.put("purchase2", 3.99);
        LOCAL_PRICES.put("purchase3", 9.99);
        LOCAL_PRICES.put("purchase4", 19.99);
        LOCAL_PRICES.put("unlock_level", 0.99);
        LOCAL_PRICES.put("unlock_topic", 2.49);
    }

    private static final String LOCAL_CURRENCY = "USD";

    /**
     * Products a test has said the next purchase of is paid, and products bought that way and not yet
     * consumed. Static, like a store account that outlives one BillingProcessor.
     */
    private static final Set<String> paidByTest = new HashSet<>();
    private static final Set<String> owned = new HashSet<>();

    private final Context context;
    private final IBillingHandler handler;

    public BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * Test hook: the next purchase of productId answers paid.
     */
    public static synchronized void answerPaidForTest(String productId) {
        paidByTest.add(productId);
    }

    /**
     * Test hook: forgets every test payment and owned product.
     */
    public static synchronized void resetForTest() {
        paidByTest.clear();
        owned.clear();
    }

    /**
     * Reports ready at once, on the calling thread; the library does so only after its billing
     * service connects.
     */
    public void x() {
        handler.onBillingInitialized();
    }

    /**
     * Prices come from LOCAL_PRICES, not Google Play; unknown ids are left out of the list.
     */
    public List<SkuDetails> q(ArrayList<String> productIdList) {
        List<SkuDetails> details = new ArrayList<>();
        for (String productId : productIdList) {
            Double price = LOCAL_PRICES.get(productId);
            if (price != null) details.add(new SkuDetails(productId, price, LOCAL_CURRENCY));
        }
        return details;
    }

    public boolean A(String productId) {
        synchronized (BillingProcessor.class) {
            return owned.contains(productId);
        }
    }

    public boolean n(String productId) {
        synchronized (BillingProcessor.class) {
            return owned.remove(productId);
        }
    }

    /**
     * No purchase flow opens: a paid answer is used up, and onProductPurchased runs before
     * returning, not later from the activity result as in the library.
     */
    public boolean E(Activity activity, String productId) {
        boolean paid;
        synchronized (BillingProcessor.class) {
            paid = paidByTest.remove(productId);
            if (paid) owned.add(productId);
        }
        if (paid) {
            handler.onProductPurchased(productId, new TransactionDetails(productId, new Date()));
            return true;
        }
        Toast.makeText(activity != null ? activity : context, "Purchases are not available", Toast.LENGTH_SHORT).show();
        handler.onBillingError(BILLING_UNAVAILABLE, null);
        return false;
    }

    public boolean H() {
        return false;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
