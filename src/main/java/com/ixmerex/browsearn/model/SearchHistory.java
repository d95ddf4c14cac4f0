/*
 * Holds one search-history record as strings: content, id, URL, tab id and datetime, plus a note.
 * note starts as an empty string. The other fields are null until set, and their getters throw
 * UninitializedPropertyAccessException in that case. The exception names the property in
 * snake_case, such as search_url. Setters reject null with a NullPointerException. The public
 * fields can still be assigned directly, which bypasses that check.
 */
package com.ixmerex.browsearn.model;

import kotlin.jvm.internal.Intrinsics;

public final class SearchHistory {
    /**
     * Because of the empty default, getNote is the one getter that cannot throw on a new object.
     */
    private String note = "";
    public String searchContent;
    public String searchId;
    public String searchUrl;
    public String tabId;
    public String datetime;

    public final String getNote() {
        return note;
    }

    public final void setNote(String note) {
        Intrinsics.checkParameterIsNotNull(note, "<set-?>");
        this.note = note;
    }

    public final String getTabId() {
        String str = tabId;
        if (str == null) {
            // The reported name is "tab_id", not the field name tabId. Code that matches on the
            // message must use this form.
            Intrinsics.throwUninitializedPropertyAccessException("tab_id");
            throw null;
        }
        return str;
    }

    public final void setTabId(String tabId) {
        Intrinsics.checkParameterIsNotNull(tabId, "<set-?>");
        this.tabId = tabId;
    }

    public final String getSearchId() {
        String str = searchId;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("search_id");
            throw null;
        }
        return str;
    }

    public final void setSearchId(String searchId) {
        Intrinsics.checkParameterIsNotNull(searchId, "<set-?>");
        this.searchId = searchId;
    }

    public final String getSearchUrl() {
        String str = searchUrl;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("search_url");
            throw null;
        }
        return str;
    }

    public final void setSearchUrl(String searchUrl) {
        Intrinsics.checkParameterIsNotNull(searchUrl, "<set-?>");
        this.searchUrl = searchUrl;
    }

    public final String getSearchContent() {
        String str = searchContent;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("search_content");
            throw null;
        }
        return str;
    }

    public final void setSearchContent(String searchContent) {
        Intrinsics.checkParameterIsNotNull(searchContent, "<set-?>");
        this.searchContent = searchContent;
    }

    /**
     * The datetime is kept as an unparsed string, so no format or ordering is enforced here.
     */
    public final String getDatetime() {
        String str = datetime;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("datetime");
            throw null;
        }
        return str;
    }

    /**
     * Any non-null string is accepted, including an empty one.
     */
    public final void setDatetime(String datetime) {
        Intrinsics.checkParameterIsNotNull(datetime, "<set-?>");
        this.datetime = datetime;
    }
}
