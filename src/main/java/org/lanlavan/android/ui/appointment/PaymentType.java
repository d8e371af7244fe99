/*
 * Holds the two payment type codes and maps each to a lowercase text name, giving empty text
 * otherwise.
 */
package org.lanlavan.android.ui.appointment;

public class PaymentType {

    public static final int TYPE_CASH = 0;

    public static final int TYPE_CARD = 1;

    public static String getPaymentTypeString(int typeValue) {
        if (typeValue == TYPE_CASH) return "cash";
        if (TYPE_CARD == typeValue) return "card";
        return "";
    }
}
