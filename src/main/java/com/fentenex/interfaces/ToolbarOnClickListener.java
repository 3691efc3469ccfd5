/*
 * Groups five nested toolbar callback interfaces under one outer class, which has no fields or
 * methods of its own.
 */
package com.fentenex.interfaces;

public class ToolbarOnClickListener {
    public interface ToolbarStartClickListener {
        void toolbarOnStartClick();
    }

    public interface ToolbarEndClickListener {
        void toolbarOnEndClick();
    }

    /**
     * The only nested interface with two methods, so implementers must supply both the grid and
     * the list handler.
     */
    public interface ToolbarStyleClickListener {
        void toolbarOnStyleGridClick();
        void toolbarOnStyleListClick();
    }

    public interface ToolbarCategoryClickListener {
        void toolbarOnCategoryClick();
    }

    public interface ToolbarSortClickListener {
        void toolbarOnSortClick();
    }
}
