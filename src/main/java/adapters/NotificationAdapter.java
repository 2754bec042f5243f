/*
 * Shows one notification-settings card per name in LotteryGames.gameNames, colored from that
 * game's config and filled from the matching GameConfig in settings. Edits write straight into the
 * settings list of the listener, which has to be a NotificationsActivity.SettingsListener. The
 * switch sets notificationActivated, and every text change parses the minimum value into
 * thresholdValue. Both writes index that list by adapter position, so its order must match the
 * game-name list, while binding finds a card's config by game name instead.
 */
package adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RotateDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obtemex.lotto.R;
import com.obtemex.lotto.activities.NotificationsActivity;

import java.util.List;

import app.dialog.GameConfig;
import app.lottery.LotteryGames;

/**
 * Adapter para o RecycleView do gerenciador de notificações.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {

    public static class NotificationViewHolder extends RecyclerView.ViewHolder {

        public final TextView gameName;
        public final EditText minValueInput;
        public final ConstraintLayout card;
        public final SwitchCompat enabledSwitch;

        @SuppressLint("ClickableViewAccessibility")
        public NotificationViewHolder(View view, NotificationListener listener) {
            super(view);
            card = view.findViewById(R.id.notificationCardConstraintLayout);
            gameName = view.findViewById(R.id.notificationCardGameName);
            enabledSwitch = view.findViewById(R.id.notificationSwitch);
            minValueInput = view.findViewById(R.id.mimValueNotificationEditText);
            //Listener para o switch
            enabledSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //Aqui ocorre a mudança
                    int settingIndex = getAdapterPosition();
                    // Read after the click has already toggled the switch, so this is the new
                    // state that gets stored.
                    boolean isEnabled = enabledSwitch.isChecked();
                    ((NotificationsActivity.SettingsListener) listener)
                            .settings.get(
                                    settingIndex
                    ).notificationActivated = isEnabled;
                }
            });
            //Listener para o texto
            minValueInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {

                    // The position is used directly as an index into the listener's settings list,
                    // not as a lookup by game name.
                    int settingPos = getAdapterPosition();
                    String min =
                            String.valueOf(
                                    minValueInput
                                            .getText()
                            );
                    float value;
                    // Empty input is stored as 0. Float.parseFloat throws NumberFormatException on
                    // text it cannot read, such as a lone ".", which is stored as 0 too.
                    if (min.length() != 0)
                        try {
                            value = Float.parseFloat(min);
                        } catch (NumberFormatException e) {
                            value = 0f;
                        }
                    else
                        value = 0f;

                    //Atualiza o valor mínimo
                    ((NotificationsActivity.SettingsListener) listener).settings
                            .get(settingPos)
                            .thresholdValue =
                            value;

                }
            });

        }
    }

    /**
     * Empty marker. Holders cast it to NotificationsActivity.SettingsListener to reach its
     * settings list, so other types throw on the first edit.
     */
    public interface NotificationListener {}

    public Context context;
    public final NotificationListener listener;
    /**
     * Refers to the same list as LotteryGames.gameNames, so the rows and their order follow that
     * list.
     */
    public List<String> gameNames;
    /**
     * Used only while binding, to find each card's values by game name; user edits go to the
     * listener's list instead.
     */
    public List<GameConfig> settings;

    public NotificationAdapter(Context context, List<GameConfig> settings, NotificationListener listener) {
        this.context = context;
        this.listener = listener;
        gameNames = LotteryGames.gameNames;
        this.settings = settings;
    }

    @NonNull
    @Override
    public NotificationAdapter.NotificationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //Cria um novo view
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_item, parent, false);
        //Retorna aqui
        return new NotificationAdapter.NotificationViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationAdapter.NotificationViewHolder holder, int position) {

        @SuppressLint("ResourceType")
        String game = gameNames.get(position);
        //Background
        LayerDrawable cardBackground = (LayerDrawable) holder.card.getBackground();
        //Gradiente do card
        GradientDrawable gradient = (GradientDrawable) cardBackground.findDrawableByLayerId(R.id.cardBackground1);
        //Triângulos do card
        RotateDrawable triangle = (RotateDrawable) cardBackground.findDrawableByLayerId(R.id.cardBackground2) ;
        // The name and both background layers are set on every bind from the game's config, so a
        // reused card takes the new game's colors.
        holder.gameName.setText(LotteryGames.getShortName(game));
        // The config value is cast to an Integer color resource id and then resolved to a color
        // through the context.
        gradient.setColor(
                ContextCompat.getColor(context
                        , (Integer) LotteryGames.getConfigValue(game, "backgroundColor1"))
        );
        triangle.setTint(
                ContextCompat.getColor(context,
                        (Integer) LotteryGames.getConfigValue(game, "backgroundColor2"))
        );

        //Configura o card
        if (settings != null) {

            // Every config with this game name is applied, because the loop has no break, so with
            // duplicates the last one wins. If none matches, the card keeps whatever its views
            // already held.
            for (GameConfig setting : settings) {
                if (setting.gameName.equals(game)) {
                    // Setting the text fires the watcher registered in the holder, which parses it
                    // again and writes it into the listener's settings at this holder's position.
                    // For example, 2.5 becomes "2.5" and is stored back as 2.5.
                    holder
                            .minValueInput
                            .setText(
                                    String.valueOf(
                                            setting.thresholdValue
                                    )
                            );
                    // setChecked does not call the click listener, so binding does not write the
                    // switch state back.
                    holder.enabledSwitch.setChecked(setting.notificationActivated);

                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // The card count follows the game names, not settings, so a game without a config still
        // gets a card.
        return gameNames.size();
    }
}
