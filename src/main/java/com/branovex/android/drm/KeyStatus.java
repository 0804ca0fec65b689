/*
 * Lists key states; Invalid, NotFound and OutputNotAllowed count as unusable.
 */
package com.branovex.android.drm;

public enum KeyStatus {

    Unknown,

    Waiting,

    Usable,

    Invalid,

    NotFound,

    OutputNotAllowed,

}
