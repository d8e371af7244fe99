/*
 * Shared base for rows with a switch: finds the name label and the switch once, for subclasses to
 * fill in setup.
 */
package org.lanlavan.android.ui.services.medbooks.holder;

import android.view.View;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;

import org.lanlavan.android.R;
import org.lanlavan.android.ui.services.medbooks.entry.SM_EntryBase;

public abstract class SM_HolderItemBase<T extends SM_EntryBase> extends SM_HolderBase<T>{

    protected TextView name;
    protected SwitchButton toggle;

    public SM_HolderItemBase(View itemView) {
        super(itemView);
        name = (TextView) itemView.findViewById(R.id.name);
        // The layout must contain a SwitchButton with id toggle, else this cast fails.
        toggle = (SwitchButton) itemView.findViewById(R.id.toggle);
    }
}
