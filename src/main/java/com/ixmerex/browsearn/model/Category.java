/*
 * Holds five string properties of a category entry. category starts as an empty string, while
 * name, url, color and image stay null until set. Their getters throw
 * UninitializedPropertyAccessException if read before then. Each property has two setters: setX
 * reports a null argument as "<set-?>", and assignX reports it under the property's own name.
 * Apart from that message, both store the value the same way. The fields are public, so writing
 * them directly skips the null check.
 */
package com.ixmerex.browsearn.model;

import kotlin.jvm.internal.Intrinsics;

public final class Category {
    public String name;
    /**
     * Because of this empty default, getCategory never throws, unlike the other getters.
     */
    private String category = "";
    public String color;
    public String url;
    public String image;

    public final String getCategory() {
        return category;
    }

    public final void setCategory(String category) {
        Intrinsics.checkParameterIsNotNull(category, "<set-?>");
        this.category = category;
    }

    /**
     * For example, a new Category reading getUrl before setUrl or assignUrl throws, naming "url".
     */
    public final String getUrl() {
        String str = url;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("url");
            throw null;
        }
        return str;
    }

    public final void setUrl(String url) {
        Intrinsics.checkParameterIsNotNull(url, "<set-?>");
        this.url = url;
    }

    public final String getColor() {
        String str = color;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("color");
            throw null;
        }
        return str;
    }

    public final void setColor(String color) {
        Intrinsics.checkParameterIsNotNull(color, "<set-?>");
        this.color = color;
    }

    public final String getImage() {
        String str = image;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("image");
            throw null;
        }
        return str;
    }

    public final void setImage(String image) {
        Intrinsics.checkParameterIsNotNull(image, "<set-?>");
        this.image = image;
    }

    /**
     * Returns the same field and applies the same check as getName.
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

    public final void setName(String name) {
        Intrinsics.checkParameterIsNotNull(name, "<set-?>");
        this.name = name;
    }

    /**
     * The exception message names the argument "cat".
     */
    public final void assignCategory(String category) {
        Intrinsics.checkParameterIsNotNull(category, "cat");
        this.category = category;
    }

    public final void assignColor(String color) {
        Intrinsics.checkParameterIsNotNull(color, "color");
        this.color = color;
    }

    public final void assignImage(String image) {
        Intrinsics.checkParameterIsNotNull(image, "image");
        this.image = image;
    }

    public final void assignName(String name) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        this.name = name;
    }

    public final void assignUrl(String url) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        this.url = url;
    }
}
