package com.ixmerex.browsearn.model;

import kotlin.jvm.internal.Intrinsics;

/**
 * Category record. Its getters throw until each field is set, except category, which defaults to
 * an empty string.
 */
public final class Category {
    public String name;
    private String category = "";
    public String color;
    public String url;
    public String image;

    public final String getCategory() {
        return category;
    }

    public final void setCategory(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        category = str;
    }

    public final String getUrl() {
        String str = url;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("url");
            throw null;
        }
        return str;
    }

    public final void setUrl(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        url = str;
    }

    public final String getColor() {
        String str = color;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("color");
            throw null;
        }
        return str;
    }

    public final void setColor(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        color = str;
    }

    public final String getImage() {
        String str = image;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("image");
            throw null;
        }
        return str;
    }

    public final void setImage(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        image = str;
    }

    /**
     * Returns the same value as getName, and throws in the same way while name is unset.
     */
    public final String getLabel() {
        String str = name;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("name");
            throw null;
        }
        return str;
    }

    public final String getName() {
        String str = name;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("name");
            throw null;
        }
        return str;
    }

    public final void setName(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        name = str;
    }

    /**
     * The assign methods store the same fields as the matching setters. They differ only in the
     * parameter name reported when null is rejected.
     */
    public final void assignCategory(String str) {
        Intrinsics.checkParameterIsNotNull(str, "cat");
        category = str;
    }

    public final void assignColor(String str) {
        Intrinsics.checkParameterIsNotNull(str, "color");
        color = str;
    }

    public final void assignImage(String str) {
        Intrinsics.checkParameterIsNotNull(str, "image");
        image = str;
    }

    public final void assignName(String str) {
        Intrinsics.checkParameterIsNotNull(str, "name");
        name = str;
    }

    public final void assignUrl(String str) {
        Intrinsics.checkParameterIsNotNull(str, "url");
        url = str;
    }
}
