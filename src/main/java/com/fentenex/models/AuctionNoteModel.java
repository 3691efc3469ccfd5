/*
 * Mutable note holding text plus two flags; the three constructors set nothing, the text only, or
 * the text and the temporary flag.
 */
package com.fentenex.models;

public class AuctionNoteModel {

    private boolean isTemporary;
    /**
     * Always starts false, since no constructor sets it; only setShown changes it.
     */
    private boolean isShown;
    private String text;

    public AuctionNoteModel() {
    }

    public AuctionNoteModel(String text) {
        this.text = text;
    }

    /**
     * Leaves isShown false, as the other two constructors do.
     */
    public AuctionNoteModel(boolean isTemporary, String text) {
        this.isTemporary = isTemporary;
        this.text = text;
    }

    public boolean isTemporary() {
        return isTemporary;
    }

    public void setTemporary(boolean temporary) {
        isTemporary = temporary;
    }

    public boolean isShown() {
        return isShown;
    }

    public void setShown(boolean shown) {
        isShown = shown;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

}
