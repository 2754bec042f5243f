/*
 * Mutable holder, so whoever builds the dialog can set and later reach its adapter and list.
 */
package app.lottery.dialogs;

import androidx.recyclerview.widget.RecyclerView;

import adapters.InstructionAdapter;

/**
 * Holds the list parts of the generator's instructions dialog.
 */
public class InstructionsDialog {
    public InstructionAdapter instructionAdapter;
    public RecyclerView instructionRecycler;
}
