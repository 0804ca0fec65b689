package com.quatefen.tv.ui.base;

/**
 * Thrown when a view model needs its view while none is attached.
 */
public class MvvmViewNotAttachedException extends RuntimeException {
    public MvvmViewNotAttachedException() {
        super("No view is attached to this view model");
    }
}
