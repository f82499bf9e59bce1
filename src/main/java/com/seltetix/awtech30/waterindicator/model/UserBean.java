/*
 * Holds one resource id string, read from the login reply's ResourceObj.
 */
package com.seltetix.awtech30.waterindicator.model;

public class UserBean {
    String resourceId;

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

}
