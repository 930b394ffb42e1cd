package com.evravex.stub.pay;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the payment provider (a billing service, not rebuilt). The pay screen hands each
 * payment (its UnitePayID and amount) on to it and shows the answer; the server stand-in asks it
 * whether a payment went through. It answers UNPAID: only a test's own call to setPaid marks a
 * payment as paid. No money moves.
 */
public final class PayProvider {

    public static final int UNPAID = 0;
    public static final int PAID = 1;

    private static final Set<String> paid = new HashSet<String>();

    private PayProvider() {
    }

    /** Asks the provider to pay; answers PAID only for a payment a test marked as paid. */
    public static synchronized int pay(String unitePayId, String amount) {
        return isPaid(unitePayId) ? PAID : UNPAID;
    }

    /** Whether the provider has the payment as paid (what the server stand-in asks). */
    public static synchronized boolean isPaid(String unitePayId) {
        return unitePayId != null && paid.contains(unitePayId);
    }

    /** For tests only: marks a payment as paid or unpaid. */
    public static synchronized void setPaid(String unitePayId, boolean isPaid) {
        if (isPaid) {
            paid.add(unitePayId);
        } else {
            paid.remove(unitePayId);
        }
    }

    /** For tests only: forgets every payment. */
    public static synchronized void reset() {
        paid.clear();
    }
}
