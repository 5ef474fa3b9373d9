// Stand-in for Tencent MTA's MtaSDkException: the checked exception StatService.startStatService
// declares.
package com.tencent.stat;

public class MtaSDkException extends Exception {

    public MtaSDkException(String message) {
        super(message);
    }
}
