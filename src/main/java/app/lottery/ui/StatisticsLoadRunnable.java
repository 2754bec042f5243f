/*
 * Reads ball frequencies for the fragment's game from the database on the calling thread, then
 * posts to the fragment's handler a StatisticsDialogRunnable subclass that builds and shows the
 * generator dialog. That dialog joins a GeneratorDialog, a StatisticsAdapter and an AlertDialog,
 * so the adapter's GeneratorAction can reach both dialogs and the listener.
 */
package app.lottery.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.obtemex.lotto.R;

import adapters.StatisticsAdapter;
import app.lottery.data.BallFrequency;
import dialogs.GeneratorAction;
import dialogs.GeneratorClickListener;
import dialogs.GeneratorDialog;

import java.util.List;

public class StatisticsLoadRunnable implements Runnable {

    public final GameGeneratorFragment fragment;

    public StatisticsLoadRunnable(GameGeneratorFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void run() {

        // The query runs before the post, so only the dialog building happens on the handler's
        // thread.
        final List<BallFrequency> frequencies = fragment.database.getGameDao().getBallFrequencies(fragment.gameName);

        fragment.handler.post(new StatisticsDialogRunnable(this, frequencies) {
            @Override
            public void run() {

                // show the statistics dialog
                GeneratorDialog dialog = new GeneratorDialog();
                // requireContext and requireView throw IllegalStateException if the fragment has
                // lost its context or view by the time the post runs.
                Context context = fragment.requireContext();
                View view = fragment.requireView();
                String gameName = fragment.gameName;
                // Inside this anonymous subclass, this is the posted runnable, not the outer
                // StatisticsLoadRunnable.
                GeneratorDialog.GeneratorDialogListener listener = new StatisticsDialogRunnable.GeneratorCallback(this);

                // build dialog data
                View customLayout = LayoutInflater.from(context).inflate(
                        R.layout.game_generator_from_statistics,
                        view.findViewById(R.id.gameGeneratorFromStatConstraintLayout)
                );

                //show the generator recycler dialog
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(
                        context
                );
                builder.setView(customLayout);
                // The AlertDialog is created before the adapter because GeneratorAction takes it
                // as an argument.
                androidx.appcompat.app.AlertDialog alertDialog = builder.create();

                // create the statistics adapter
                dialog.adapter = new StatisticsAdapter(
                        context, new GeneratorAction(dialog, listener, alertDialog)
                );

                dialog.recyclerView = customLayout.findViewById(R.id.gameGeneratorFromStatRecyclerView);
                dialog.recyclerView.setAdapter(dialog.adapter);
                dialog.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                alertDialog.show();
                // A tap on the inflated layout goes to GeneratorClickListener, which is given both
                // the GeneratorDialog and the AlertDialog.
                customLayout.setOnClickListener(new GeneratorClickListener(dialog, alertDialog));
            }
        });
    }
}
