/*
 * Callback pair reporting either an ObjectStatus or an error message, each with a caller tag.
 */
package com.seltetix.awtech30.waterindicator.commaninterface;

public interface CommonInterface {

    void success(CommonMethods.ObjectStatus objectStatus, String tag);
    void error(String error, String tag);
}
