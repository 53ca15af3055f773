package com.ixneren.reader.thirdpay;

/**
 * Where a VIP order was started; its code goes to the server as the order source.
 */
public final class PaySource {

    private final int paySource;

    public PaySource(int paySource) {
        this.paySource = paySource;
    }

    public int getPaySource() {
        return paySource;
    }
}
