/*
 * Binds a list of instruction items, each with a title and a body, to card views in a
 * RecyclerView, one card per item in list order. The list given at construction is kept by
 * reference, so changes to it appear once the adapter is notified. The context argument is not
 * stored.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obtemex.lotto.R;

import java.util.List;

import app.lottery.dialogs.InstructionItem;

/**
 * Adaptador para exibir os cartões com as instruções.
 */
public class InstructionAdapter extends RecyclerView.Adapter<InstructionAdapter.InstructionViewHolder> {

    /**
     * The caller's own list, not a copy. It is read on every bind and count, so it must not be
     * null.
     */
    public List<InstructionItem> instructions;

    public static class InstructionViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView bodyView;

        public InstructionViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.instructionTitleTextView);
            bodyView = view.findViewById(R.id.instructionBodyTextView);
        }
    }

    public InstructionAdapter(Context context, List<InstructionItem> instructions) {
        this.instructions = instructions;
    }

    @NonNull
    @Override
    public InstructionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //Cria um novo view
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.instruction_card, parent, false);
        //Retorna aqui
        return new InstructionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull InstructionAdapter.InstructionViewHolder holder, int position) {
        // Title and body come from the same position, so each card pairs the two fields of a
        // single item.
        holder.titleView.setText(instructions.get(position).title);
        holder.bodyView.setText(instructions.get(position).body);
    }

    @Override
    public int getItemCount() {
        return instructions.size();
    }
}
