/*
 * Base of every physic list row; getViewType selects the row layout.
 */
package org.lanlavan.android.ui.physic.entry;

public abstract class PhysicBaseEntity {
    public abstract int getViewType();
}
