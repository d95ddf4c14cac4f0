/*
 * Base type for the history list rows: each subclass returns an int view type, and the Companion
 * accessors give 0 for headers and 1 for children.
 */
package com.ixmerex.browsearn.helper;

public abstract class ListItem {

    public static final int TYPE_HEADER = 0;

    public static int TYPE_CHILD = 1;

    public abstract int getViewType();

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion(){
        }

        public final int getTypeHeader() {
            return TYPE_HEADER;
        }

        public final int getTypeChild() {
            return TYPE_CHILD;
        }

    }
}
