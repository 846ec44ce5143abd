package com.weldaza.fma.util;

import android.os.Bundle;

import com.mindbodyonline.android.api.sales.model.payments.CartPaymentItem;
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod;
import com.mindbodyonline.android.api.sales.model.pos.cart.Cart;
import com.mindbodyonline.connect.utils.POSPaymentUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PosConsumptionMap {

    private static final String amountsMapKey = PosConsumptionMap.class.getSimpleName()+".SAVED_INSTANCE_STATE_AMOUNTS_MAP";
    private static final String totalKey = PosConsumptionMap.class.getSimpleName()+".SAVED_INSTANCE_STATE_TOTAL";
    private LinkedHashMap<PaymentMethod, BigDecimal> consumptionMap = new LinkedHashMap<>();
    private BigDecimal total;

    public PosConsumptionMap(BigDecimal total) {
        this.total = total;
    }

    public PosConsumptionMap(Cart cart) {
        this(BigDecimal.ZERO);
        if (cart != null && cart.getTotals() != null) {
            this.total = cart.getTotals().getTotal();
            if (cart.getPayments() != null) {
                for (CartPaymentItem item : cart.getPayments()) {
                    if (item != null && item.getConsumption() != null) {
                        consumptionMap.put(item.getPaymentMethod(), item.getConsumption().getAmount());
                    }
                }
            }
        }
    }

    public PosConsumptionMap(Bundle savedInstanceState) {
        this(BigDecimal.ZERO);
        if (savedInstanceState != null) {
            HashMap<PaymentMethod, BigDecimal> map = (HashMap<PaymentMethod, BigDecimal>) savedInstanceState.getSerializable(amountsMapKey);
            if (map == null) {
                map = new HashMap<>();
            }
            consumptionMap = new LinkedHashMap<>(map);
            String totalStr = savedInstanceState.getString(totalKey);
            if (totalStr != null) {
                total = new BigDecimal(totalStr);
            }
        }
    }

    /**
     * Distributes the total over the given payment methods. Methods that are not credit cards are charged
     * in priority order up to their balance, and the remaining amount is put on the credit card.
     *
     * @param helios the payment method that just changed, or null
     * @return the newly distributed amounts
     */
    private LinkedHashMap<PaymentMethod, BigDecimal> distribute(LinkedHashMap<PaymentMethod, BigDecimal> currentMap, PaymentMethod helios) {
        LinkedHashMap<PaymentMethod, BigDecimal> newMap = new LinkedHashMap<>();
        boolean positiveHeliosAmount = helios != null && helios.isCreditCard() && !helios.isExchangeCard();
        //the first credit card already in the map takes the remaining amount
        List<PaymentMethod> creditCards = getCreditCards();
        PaymentMethod origCC = creditCards.isEmpty() ? null : creditCards.get(0);
        //a changed credit card takes the remaining amount instead
        if (helios != null && positiveHeliosAmount) {
            origCC = helios;
        }

        //List of payment methods with their balance of all methods that will be processed below in the charging order
        List<PaymentMethod> chargingOrderMethods = new ArrayList<>(currentMap.keySet());
        //credit cards are not charged in the loop below
        chargingOrderMethods.removeAll(creditCards);
        Collections.sort(chargingOrderMethods, POSPaymentUtils.Comparison.PRIORITY);
        //a changed method that is not a credit card is charged first
        if (helios != null && !positiveHeliosAmount) {
            chargingOrderMethods.remove(helios);
            chargingOrderMethods.add(0, helios);
        }
        //Start to distribute the payment based on the total and the remaining amount left.
        BigDecimal remainingTotal = total;
        for (PaymentMethod method : chargingOrderMethods) {
            //No more payment needs to be charged. Its is already zeroed out.
            if (remainingTotal.compareTo(BigDecimal.ZERO) <= 0) {
                break;
            }
            //Calculate the charging amount based on the method balance and remaining total.
            BigDecimal chargingAmount = method.getBalance().min(remainingTotal);
            remainingTotal = remainingTotal.subtract(chargingAmount);
            newMap.put(method, chargingAmount);
        }
        //Attach the original method to the newly calculated map and set the amount to be the remaining amount.
        if (origCC != null) {
            newMap.put(origCC, remainingTotal);
        }
        //no credit card in the result: drop the methods with a balance, zero the card and distribute again
        if (helios != null && positiveHeliosAmount && filterCreditCards(newMap.keySet()).isEmpty()) {
            LinkedHashMap<PaymentMethod, BigDecimal> withoutBalances = removeMethodsWithBalance(newMap);
            withoutBalances.put(origCC, BigDecimal.ZERO);
            newMap = distribute(withoutBalances, null);
        }
        return newMap;
    }

    private List<PaymentMethod> filterCreditCards(Collection<PaymentMethod> collection) {
        return POSPaymentUtils.J(collection, "CreditCard");
    }

    private LinkedHashMap<PaymentMethod, BigDecimal> removeMethodsWithBalance(LinkedHashMap<PaymentMethod, BigDecimal> map) {
        Iterator<Map.Entry<PaymentMethod, BigDecimal>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<PaymentMethod, BigDecimal> entry = iterator.next();
            PaymentMethod method = entry.getKey();
            if (method.getBalance() != null) {
                iterator.remove();
            }
        }
        return map;
    }

    public void payInFull(PaymentMethod method) {
        BigDecimal balance = method.getBalance();
        BigDecimal chargeAmount = balance == null ? total : balance;
        payAmount(method, chargeAmount);
    }

    public void payAmount(PaymentMethod m, BigDecimal amount) {
        BigDecimal balance = m.getBalance();
        if (balance != null) {
            putAmount(m, amount.min(balance));
        } else {
            putAmount(m, amount);
        }
        recalculate(m);
    }

    public void addMethods(Collection<PaymentMethod> methods) {
        if (methods != null) {
            for (PaymentMethod method : methods) {
                putAmount(method, BigDecimal.ZERO);
            }
            redistribute();
        }
    }

    public void putAmount(PaymentMethod m, BigDecimal amount) {
        consumptionMap.put(m, amount);
    }

    public void redistribute() {
        recalculate(null);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        PosConsumptionMap that = (PosConsumptionMap) o;

        if (consumptionMap != null ? !consumptionMap.equals(that.consumptionMap) : that.consumptionMap != null) {
            return false;
        }
        return total != null ? total.equals(that.total) : that.total == null;
    }

    /**
     * Redistributes the amounts after a payment method changed.
     *
     * @param changedMethod - the payment method that just changed
     */
    public void recalculate(PaymentMethod changedMethod) {
        consumptionMap = distribute(consumptionMap, changedMethod);
    }

    public BigDecimal getAmount(PaymentMethod m) {
        return consumptionMap.get(m);
    }

    @Override
    public int hashCode() {
        int result = consumptionMap != null ? consumptionMap.hashCode() : 0;
        result = 31 * result + (total != null ? total.hashCode() : 0);
        return result;
    }

    public List<PaymentMethod> getCreditCards() {
        return filterCreditCards(consumptionMap.keySet());
    }

    public Map<PaymentMethod, BigDecimal> getConsumptionMap() {
        return new LinkedHashMap<PaymentMethod, BigDecimal>(consumptionMap);
    }

    public BigDecimal getTotal() {
        return total;
    }

    public boolean isFullyPaid() {
        BigDecimal paid = POSPaymentUtils.E(consumptionMap, null, false);
        List<PaymentMethod> creditCards = getCreditCards();
        return paid.compareTo(total) == 0 ||
                (paid.compareTo(total) < 0 && creditCards.isEmpty());
    }

    public boolean isEmpty() {
        return consumptionMap.isEmpty();
    }

    public Set<PaymentMethod> getPaymentMethods() {
        return consumptionMap.keySet();
    }

    public void removePaymentMethod(PaymentMethod method) {
        consumptionMap.remove(method);
        redistribute();
    }

    public void removePaymentType(String paymentType) {
        Iterator<Map.Entry<PaymentMethod, BigDecimal>> iterator = consumptionMap.entrySet().iterator();
        while (iterator.hasNext()) {
            PaymentMethod method = iterator.next().getKey();
            String type = method.getType();
            if (type.equalsIgnoreCase(paymentType)) {
                iterator.remove();
            }
        }
        redistribute();
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        if (consumptionMap != null) {
            bundle.putSerializable(amountsMapKey, consumptionMap);
        }
        if (total != null) {
            bundle.putString(totalKey, total.toString());
        }
        return bundle;
    }

    @Override
    public String toString() {
        return "POSConsumptionMap{" +
                "consumptionMap=" + consumptionMap +
                ", total=" + total +
                '}';
    }
}
