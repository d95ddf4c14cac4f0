/*
 * Plain holder for a contact name and number; it does no null checks or conversions, and its
 * fields are public.
 */
package com.ixmerex.browsearn.model;

public final class Contact {
    public String name;
    public String number;

    public final String number() {
        return number;
    }

    public final void setNumber(String number) {
        this.number = number;
    }

    public final String name() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }
}
