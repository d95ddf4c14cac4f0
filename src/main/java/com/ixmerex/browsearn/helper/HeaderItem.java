/*
 * Holds a date label as a list row and reports the header view type; buildItems places one of
 * these before each day's entries.
 */
package com.ixmerex.browsearn.helper;

public final class HeaderItem extends ListItem {

    private String date;

    @Override
    public int getViewType() {
        return Companion.getTypeHeader();
    }


    public final void setDate(String date) {
        this.date = date;
    }

    public final String getDate() {
        return date;
    }
}
