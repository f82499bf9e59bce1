/*
 * Carries one user's sign-up details between the form and the local user table as a plain mutable
 * holder. Every setter stores its value as given, with no trimming, validation or null checks.
 * Blank or missing fields must therefore be caught before the values reach it, and a getter
 * answers null for any field never set.
 */
package com.seltetix.awtech30.waterindicator.model;

/**
 * A user of the local user table (DatabaseHandler).
 */
public class SignupBean {
    private int id;
    private String name;
    private String mobileno;
    private String username;
    private String password;
    private String address;
    private String city;
    private String state;

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobileno() {
        return mobileno;
    }

    public void setMobileno(String mobileno) {
        this.mobileno = mobileno;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
