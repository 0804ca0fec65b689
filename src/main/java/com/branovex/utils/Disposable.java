/*
 * Declares release and dispose, which every implementing class must provide.
 */
package com.branovex.utils;

@SuppressWarnings("EmptyMethod")
public interface Disposable {

    void release();

    void dispose();
}
