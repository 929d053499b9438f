/*
 * Holds one integer index, set through the constructor or the setter; the no-argument constructor
 * leaves it at zero.
 */
package com.galsavan.videomark.bean;

public class ChangeImageViewBean {

    private int index;

    public ChangeImageViewBean(int index) {
        this.index = index;
    }

    public ChangeImageViewBean() {
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
