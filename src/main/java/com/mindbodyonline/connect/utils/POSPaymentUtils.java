package com.mindbodyonline.connect.utils;

import com.android.volley.Response;
import com.mindbodyonline.android.api.sales.model.payments.PaymentConfiguration;
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod;
import com.mindbodyonline.android.api.sales.model.pos.cart.Cart;
import com.mindbodyonline.android.api.sales.model.pos.packages.CartPackage;
import com.weldaza.fma.util.VolleyRequestTracker;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import sales.SalesApi;

public final class POSPaymentUtils {

    /** Stored-value types in the order they are charged; other types come after them. */
    private static final List<String> CHARGING_ORDER = Arrays.asList("GiftCard", "ClientAccount");

    public enum Comparison implements Comparator<PaymentMethod> {
        PRIORITY;

        @Override
        public int compare(PaymentMethod first, PaymentMethod second) {
            return Integer.compare(chargingRank(first), chargingRank(second));
        }
    }

    private POSPaymentUtils() {
    }

    private static int chargingRank(PaymentMethod method) {
        int rank = CHARGING_ORDER.indexOf(method.getType());
        return rank < 0 ? CHARGING_ORDER.size() : rank;
    }

    /** The methods of the given payment type. */
    public static List<PaymentMethod> J(Collection<PaymentMethod> methods, String paymentType) {
        List<PaymentMethod> result = new ArrayList<>();
        for (PaymentMethod method : methods) {
            if (method.getType().equalsIgnoreCase(paymentType)) {
                result.add(method);
            }
        }
        return result;
    }

    /**
     * The sum of the amounts: of all methods when paymentType is null, else of the methods of that
     * type, or of all the other methods when excludeType is set.
     */
    public static BigDecimal E(Map<PaymentMethod, BigDecimal> amounts, String paymentType, boolean excludeType) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Map.Entry<PaymentMethod, BigDecimal> entry : amounts.entrySet()) {
            boolean ofType = paymentType == null || entry.getKey().getType().equalsIgnoreCase(paymentType) != excludeType;
            if (ofType && entry.getValue() != null) {
                sum = sum.add(entry.getValue());
            }
        }
        return sum;
    }

    /** Puts each amount on the cart with its payment method; the callback hears when all went through or the first failed. */
    public static void processPayments(Cart cart, Map<PaymentMethod, BigDecimal> paymentMethods, int siteId, VolleyRequestTracker.Callback callback) {
        VolleyRequestTracker tracker = new VolleyRequestTracker(callback);
        for (Map.Entry<PaymentMethod, BigDecimal> entry : paymentMethods.entrySet()) {
            tracker.addRequest(SalesApi.addPaymentToCart(siteId, cart.getId(), entry.getKey().getId(), entry.getValue(),
                    tracker.getResponseListener(), tracker.getErrorListener()));
        }
    }

    public static void getPaymentConfiguration(int siteId, Response.Listener<PaymentConfiguration> listener, Response.ErrorListener errorListener) {
        SalesApi.getPaymentConfiguration(siteId, listener, errorListener);
    }

    /** The package in the cart, if it holds one. */
    public static CartPackage getCartPackage(Cart cart) {
        return cart.getPackages().isEmpty() ? null : cart.getPackages().get(0);
    }
}
