/*
 * Holds an order number, total and contact details, built either from ints or from strings that
 * are parsed; isValid reports whether the constructor finished.
 */
package org.lanlavan.android.ui.payment;

public class Order{

    public int order_number;
    public int total;
    public String email, phone;
    private boolean isValid = false;

    public Order(int order_number, int total, String phone, String email) {
        this.order_number = order_number;
        this.total = total;
        this.phone = phone;
        this.email = email;
        isValid = true;
    }

    /**
     * Given a string that is not an integer, such as ("12", "x", ...), it returns early:
     * order_number stays 12, total 0, phone and email null, and isValid is false.
     */
    public Order(String order_number, String total, String phone, String email) {
        try {
            this.order_number = Integer.valueOf(order_number);
            this.total = Integer.valueOf(total);
        } catch (NumberFormatException e){
            isValid = false;
            return;
        }
        this.phone = phone;
        this.email = email;
        isValid = true;
    }

    public boolean isValid() {
        return isValid;
    }

}
