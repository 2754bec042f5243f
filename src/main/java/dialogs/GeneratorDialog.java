/*
 * Mutable holder for the adapter and list; GeneratorDialogListener declares no methods, so any
 * class can implement it.
 */
package dialogs;

import androidx.recyclerview.widget.RecyclerView;

import adapters.StatisticsAdapter;

/**
 * Holds the list parts of the "generate from statistics" dialog.
 */
public class GeneratorDialog {
    public StatisticsAdapter adapter;
    public RecyclerView recyclerView;

    public interface GeneratorDialogListener {}
}
