/*
 * Declares an empty abstract base type with no members.
 */
package app.home;

public abstract class ItemBase {
}
