package com.seltetix.awtech30.waterindicator.levelofwater;

/**
 * BarFragment declares a field of this type; nothing reads or writes it yet.
 */
public class ListAdapter {
}
