/*
 * Contract for starting a payment of a given PayType, with the outcome delivered to a PayBack.
 */
package dxtx.dj.pay.iter;

import dxtx.dj.pay.enums.PayType;

public interface PayProcessor {

    void pay(PayType type, PayBack back);

}
