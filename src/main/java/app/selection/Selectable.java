/*
 * Lets each item say whether it may be selected; the rule lives in the implementing class.
 */
package app.selection;

public interface Selectable {

    boolean isSelectable();
}
