// Stand-in for the TalkingData analytics SDK's account types.
package com.tendcloud.tenddata;

public final class TDAccount {

    private TDAccount() {
    }

    public enum AccountType {
        REGISTERED
    }
}
