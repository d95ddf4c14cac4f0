/*
 * Holds one search-history entry as a list row and reports the child view type, so an adapter can
 * tell it apart from date headers.
 */
package com.ixmerex.browsearn.helper;

import com.ixmerex.browsearn.model.SearchHistory;

public final class ChildItem extends ListItem {

    private SearchHistory entry;

    @Override
    public int getViewType() {
        return Companion.getTypeChild();
    }

    public final void setEntry(SearchHistory entry) {
        this.entry = entry;
    }

    public final SearchHistory getEntry() {
        return entry;
    }
}
