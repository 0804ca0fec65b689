/*
 * Declares an empty subclass that inherits everything from BaseCastFlags unchanged.
 */
package unnamed;

public class LegacyCastFlags extends BaseCastFlags {
}
