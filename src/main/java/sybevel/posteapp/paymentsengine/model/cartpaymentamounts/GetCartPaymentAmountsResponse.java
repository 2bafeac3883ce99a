/*
 * Reply of getCartPaymentAmounts-v1, filled by Gson from the JSON fields code, message, amount,
 * commission and totalAmount.
 */
package sybevel.posteapp.paymentsengine.model.cartpaymentamounts;

public class GetCartPaymentAmountsResponse {
    private String code;
    private String message;
    /**
     * amount is a long while commission and totalAmount are int, so totalAmount cannot hold a
     * value above 2147483647 even when amount can.
     */
    private long amount;
    private int commission;
    private int totalAmount;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public int getCommission() {
        return commission;
    }

    public int getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }
}
