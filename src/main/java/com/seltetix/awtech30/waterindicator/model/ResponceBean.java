package com.seltetix.awtech30.waterindicator.model;

/**
 * LoginActivity declares a field of this type; nothing reads or writes it yet.
 */
public class ResponceBean {
}
