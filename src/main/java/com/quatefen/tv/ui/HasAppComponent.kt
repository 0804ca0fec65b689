/*
 * Lets any implementer expose the application-wide Dagger AppComponent to code that needs it for
 * injection.
 */
package com.quatefen.tv.ui

import com.quatefen.tv.injection.component.AppComponent

interface HasAppComponent {

  val appComponent: AppComponent

}
