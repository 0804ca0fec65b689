/*
 * Marks an object that can hand its ActivityComponent to callers.
 */
package com.quatefen.tv.injection.component

interface HasActivityComponent {
    val activityComponent: ActivityComponent
}
