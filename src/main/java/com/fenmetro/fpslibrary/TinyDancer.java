/*
 * Declares a public class that has no fields, constructors or methods.
 */
package com.fenmetro.fpslibrary;

public class TinyDancer {

}
