/*
 * Holds static lookup tables for each lottery game, plus shared app state. The per-game config
 * maps and weight maps are filled once by the static initializer. getConfigValue picks a config
 * map by exact display name. buildNumberRange and LotteryUtils read their floor, ceiling and
 * minQtn through it. The class also keeps a static Room database reference that it assigns only in
 * initDatabase, and a mutable selectedGame string that it never reads itself.
 */
package app.lottery;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.obtemex.lotto.R;
import com.obtemex.lotto.database.AppDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.lottery.data.AppMigrations;

public class LotteryGames {
    public static final List<Integer> gameCodes = Arrays.asList(7701, 7702, 7703, 7704);
    /**
     * Holds the same seven names, in the same order, that getGameNames returns. Super Sete has a
     * config map and a short name but appears in neither list.
     */
    public static final List<String> gameNames = Arrays.asList("Mega-Sena", "Lotofácil", "Quina", "Lotomania", "Timemania", "Dupla Sena", "Dia de Sorte");

    // Maps para configuração e pesos
    public static final Map<String, Object> megaSenaConfig = new HashMap<>();
    public static final Map<String, Object> lotofacilConfig = new HashMap<>();
    public static final Map<String, Object> quinaConfig = new HashMap<>();
    public static final Map<String, Object> lotomaniaConfig = new HashMap<>();
    public static final Map<String, Object> timemaniaConfig = new HashMap<>();
    public static final Map<String, Object> duplasenaConfig = new HashMap<>();
    public static final Map<String, Object> diaDeSorteConfig = new HashMap<>();
    public static final Map<String, Object> superseteConfig = new HashMap<>();

    /**
     * Each weights map is keyed by how many numbers are chosen. Its keys run exactly from that
     * game's minQtn to maxQtn, e.g. Mega-Sena 6 to 15 and Lotomania only 50; Super Sete has no
     * weights map.
     */
    public static final Map<Integer, Float> megaSenaWeights = new HashMap<>();
    public static final Map<Integer, Float> lotofacilWeights = new HashMap<>();
    public static final Map<Integer, Float> quinaWeights = new HashMap<>();
    public static final Map<Integer, Float> lotomaniaWeights = new HashMap<>();
    public static final Map<Integer, Float> timemaniaWeights = new HashMap<>();
    public static final Map<Integer, Float> duplasenaWeights = new HashMap<>();
    public static final Map<Integer, Float> diaDeSorteWeights = new HashMap<>();

    public static AppDatabase database;
    /**
     * Mutable static field that no code in this class reads or writes.
     */
    public static String selectedGame;

    static {
        // Every value is an int literal or an Android resource id from R.color or R.drawable,
        // autoboxed to Integer. Callers therefore get an Object back and cast it to int. For games
        // starting at 1, ceiling equals quantity.
        megaSenaConfig.put("floor", 1);
        megaSenaConfig.put("ceiling", 60);
        megaSenaConfig.put("quantity", 60);
        megaSenaConfig.put("minQtn", 6);
        megaSenaConfig.put("maxQtn", 15);
        megaSenaConfig.put("ballColor", R.color.megasenaSec);
        megaSenaConfig.put("ballColorSelected", R.color.megasenaPri);
        megaSenaConfig.put("minToWin", 4);
        megaSenaConfig.put("logo", R.drawable.megasena);
        megaSenaConfig.put("backgroundColor1", R.color.megasenaBg1);
        megaSenaConfig.put("backgroundColor2", R.color.megasenaBg2);

        lotofacilConfig.put("floor", 1);
        lotofacilConfig.put("ceiling", 25);
        lotofacilConfig.put("quantity", 25);
        lotofacilConfig.put("minQtn", 15);
        lotofacilConfig.put("maxQtn", 20);
        lotofacilConfig.put("ballColor", R.color.lotofacilSec);
        lotofacilConfig.put("ballColorSelected", R.color.lotofacilPri);
        lotofacilConfig.put("minToWin", 11);
        lotofacilConfig.put("logo", R.drawable.lotofacil);
        lotofacilConfig.put("backgroundColor1", R.color.lotofacilBg1);
        lotofacilConfig.put("backgroundColor2", R.color.lotofacilBg2);

        quinaConfig.put("floor", 1);
        quinaConfig.put("ceiling", 80);
        quinaConfig.put("quantity", 80);
        quinaConfig.put("minQtn", 5);
        quinaConfig.put("maxQtn", 15);
        quinaConfig.put("ballColor", R.color.quinaSec);
        quinaConfig.put("ballColorSelected", R.color.quinaPri);
        quinaConfig.put("minToWin", 2);
        quinaConfig.put("logo", R.drawable.quina);
        quinaConfig.put("backgroundColor1", R.color.quinaBg1);
        quinaConfig.put("backgroundColor2", R.color.quinaBg2);

        // Lotomania alone among the plain games starts at 0, so 0 to 99 gives 100 numbers, which
        // is why quantity is one more than ceiling here.
        lotomaniaConfig.put("floor", 0);
        lotomaniaConfig.put("ceiling", 99);
        lotomaniaConfig.put("quantity", 100);
        lotomaniaConfig.put("minQtn", 50);
        lotomaniaConfig.put("maxQtn", 50);
        lotomaniaConfig.put("ballColor", R.color.lotomaniaSec);
        lotomaniaConfig.put("ballColorSelected", R.color.lotomaniaPri);
        lotomaniaConfig.put("minToWin", 15);
        lotomaniaConfig.put("logo", R.drawable.lotomania);
        lotomaniaConfig.put("backgroundColor1", R.color.lotomaniaBg1);
        lotomaniaConfig.put("backgroundColor2", R.color.lotomaniaBg2);

        timemaniaConfig.put("floor", 1);
        timemaniaConfig.put("ceiling", 80);
        timemaniaConfig.put("quantity", 80);
        timemaniaConfig.put("minQtn", 10);
        timemaniaConfig.put("maxQtn", 10);
        timemaniaConfig.put("ballColor", R.color.timemaniaBallUnselected);
        timemaniaConfig.put("ballColorSelected", R.color.timemaniaText);
        timemaniaConfig.put("minToWin", 3);
        timemaniaConfig.put("logo", R.drawable.timemania);
        timemaniaConfig.put("backgroundColor1", R.color.timemaniaBg1);
        timemaniaConfig.put("backgroundColor2", R.color.timemaniaBg2);

        duplasenaConfig.put("floor", 1);
        duplasenaConfig.put("ceiling", 50);
        duplasenaConfig.put("quantity", 50);
        duplasenaConfig.put("minQtn", 6);
        duplasenaConfig.put("maxQtn", 15);
        duplasenaConfig.put("ballColor", R.color.duplasenaSec);
        duplasenaConfig.put("ballColorSelected", R.color.duplasenaPri);
        duplasenaConfig.put("minToWin", 3);
        duplasenaConfig.put("logo", R.drawable.duplasena);
        duplasenaConfig.put("backgroundColor1", R.color.duplasenaBg1);
        duplasenaConfig.put("backgroundColor2", R.color.duplasenaBg2);

        diaDeSorteConfig.put("floor", 1);
        diaDeSorteConfig.put("ceiling", 31);
        diaDeSorteConfig.put("quantity", 31);
        diaDeSorteConfig.put("minQtn", 7);
        diaDeSorteConfig.put("maxQtn", 15);
        diaDeSorteConfig.put("ballColor", R.color.diadesorteSec);
        diaDeSorteConfig.put("ballColorSelected", R.color.diadesortePri);
        diaDeSorteConfig.put("minToWin", 4);
        diaDeSorteConfig.put("logo", R.drawable.diadesorte);
        diaDeSorteConfig.put("backgroundColor1", R.color.diadesorteBg1);
        diaDeSorteConfig.put("backgroundColor2", R.color.diadesorteBg2);

        // Super Sete alone has numberOfColumns, and its quantity 70 is 7 columns × 10 digits (0 to
        // 9).
        superseteConfig.put("floor", 0);
        superseteConfig.put("ceiling", 9);
        superseteConfig.put("numberOfColumns", 7);
        superseteConfig.put("quantity", 70);
        superseteConfig.put("minQtn", 7);
        superseteConfig.put("maxQtn", 21);
        superseteConfig.put("ballColor", R.color.superseteSec);
        superseteConfig.put("ballColorSelected", R.color.supersetePri);
        superseteConfig.put("minToWin", 3);
        superseteConfig.put("logo", R.drawable.supersete);
        superseteConfig.put("backgroundColor1", R.color.superseteBg1);
        superseteConfig.put("backgroundColor2", R.color.superseteBg2);

        // Preenchendo o megaSenaWeights
        megaSenaWeights.put(6, 4.5f);
        // Entries scale with the count of 6-number subsets. 7 numbers hold 7 of them, 7 ×
        // 4.5 = 31.5. 8 numbers hold 28, 28 × 4.5 = 126.
        megaSenaWeights.put(7, 31.5f);
        megaSenaWeights.put(8, 126.0f);
        megaSenaWeights.put(9, 378.0f);
        megaSenaWeights.put(10, 945.0f);
        megaSenaWeights.put(11, 2079.0f);
        megaSenaWeights.put(12, 4158.0f);
        megaSenaWeights.put(13, 7722.0f);
        megaSenaWeights.put(14, 13513.5f);
        megaSenaWeights.put(15, 22522.5f);

        // The same subset rule with base 2.5 over 15-number subsets: 16 numbers hold 16 of them,
        // 16 × 2.5 = 40; 17 numbers hold 136, 136 × 2.5 = 340.
        lotofacilWeights.put(15, 2.5f);
        lotofacilWeights.put(16, 40.0f);
        lotofacilWeights.put(17, 340.0f);
        lotofacilWeights.put(18, 2040.0f);
        lotofacilWeights.put(19, 9690.0f);
        lotofacilWeights.put(20, 38760.0f);

        // Base 2.0 over 5-number subsets: 6 numbers hold 6, 6 × 2 = 12; 15 numbers hold 3003, 3003
        // × 2 = 6006.
        quinaWeights.put(5, 2.0f);
        quinaWeights.put(6, 12.0f);
        quinaWeights.put(7, 42.0f);
        quinaWeights.put(8, 112.0f);
        quinaWeights.put(9, 252.0f);
        quinaWeights.put(10, 504.0f);
        quinaWeights.put(11, 924.0f);
        quinaWeights.put(12, 1584.0f);
        quinaWeights.put(13, 2574.0f);
        quinaWeights.put(14, 4004.0f);
        quinaWeights.put(15, 6006.0f);

        // Lotomania and Timemania have minQtn equal to maxQtn, so each of these maps has a single
        // entry.
        lotomaniaWeights.put(50, 2.5f);
        timemaniaWeights.put(10, 3.0f);

        // Base 2.5 over 6-number subsets, lower than Mega-Sena's 4.5: 7 numbers give 7 × 2.5 =
        // 17.5, and 15 numbers hold 5005, giving 12512.5.
        duplasenaWeights.put(6, 2.5f);
        duplasenaWeights.put(7, 17.5f);
        duplasenaWeights.put(8, 70.0f);
        duplasenaWeights.put(9, 210.0f);
        duplasenaWeights.put(10, 525.0f);
        duplasenaWeights.put(11, 1155.0f);
        duplasenaWeights.put(12, 2310.0f);
        duplasenaWeights.put(13, 4290.0f);
        duplasenaWeights.put(14, 7507.5f);
        duplasenaWeights.put(15, 12512.5f);

        // Base 2.0 over 7-number subsets: 8 numbers hold 8, giving 16; 15 numbers hold 6435,
        // giving 12870.
        diaDeSorteWeights.put(7, 2.0f);
        diaDeSorteWeights.put(8, 16.0f);
        diaDeSorteWeights.put(9, 72.0f);
        diaDeSorteWeights.put(10, 240.0f);
        diaDeSorteWeights.put(11, 660.0f);
        diaDeSorteWeights.put(12, 1584.0f);
        diaDeSorteWeights.put(13, 3432.0f);
        diaDeSorteWeights.put(14, 6864.0f);
        diaDeSorteWeights.put(15, 12870.0f);

    }

    /**
     * Returns every selectable number in ascending order. It unboxes getConfigValue, so a known
     * game missing floor or ceiling throws NullPointerException. An unknown name reads 0 for both
     * and returns [0].
     */
    public static List<Integer> buildNumberRange(String game) {
        int floor = (int) getConfigValue(game, "floor");
        int ceiling = (int) getConfigValue(game, "ceiling");
        List<Integer> numRanges = new ArrayList<>();
        // With floor 0 the ceiling is itself a valid number, so the loop is inclusive: Lotomania
        // gives 0 to 99. Otherwise it runs ceiling times from floor, giving 1 to 60 for Mega-Sena;
        // that equals floor to ceiling because every nonzero floor here is 1.
        if (floor == 0) {
            for (int i = 0; i <= ceiling; i++) {
                // Index i always equals the current list size, so add(i, …) simply appends.
                numRanges.add(i, i + floor);
            }
        } else {
            for (int i = 0; i < ceiling; i++) {
                numRanges.add(i, i + floor);
            }
        }
        return numRanges;
    }

    // Returns 0 for an unknown game and null for a key the game lacks
    public static Object getConfigValue (String game, String key){
        Objects.requireNonNull(game);
        Map<String, Object> lg;

        // Matches exact display names, including the accented "Lotofácil"; any other spelling
        // falls to default.
        switch (game) {
            case "Mega-Sena":
                lg = LotteryGames.megaSenaConfig;
                break;
            case "Lotofácil":
                lg = LotteryGames.lotofacilConfig;
                break;
            case "Lotomania":
                lg = LotteryGames.lotomaniaConfig;
                break;
            case "Dia de Sorte":
                lg = LotteryGames.diaDeSorteConfig;
                break;
            case "Quina":
                lg = LotteryGames.quinaConfig;
                break;
            case "Super Sete":
                lg = LotteryGames.superseteConfig;
                break;
            case "Dupla Sena":
                lg = LotteryGames.duplasenaConfig;
                break;
            case "Timemania":
                lg = LotteryGames.timemaniaConfig;
                break;
            // Returning a boxed 0 instead of null lets the callers' (int) casts succeed. An
            // unknown game thus reads as floor, ceiling or minQtn 0 instead of throwing.
            default:
                return 0;
        }

        return lg.get(key);

    }

    /**
     * Returns "" for an unrecognized name and throws NullPointerException for null.
     */
    public static String getShortName(String gameName) {
        Objects.requireNonNull(gameName);
        String gameNameShort = "";
        switch (gameName) {
            case "Mega-Sena":
                gameNameShort = "M.Sena";
                break;
            case "Lotofácil":
                gameNameShort = "L.Fácil";
                break;
            case "Quina":
                gameNameShort = "Q.Na";
                break;
            case "Dupla Sena":
                gameNameShort = "D.Sena";
                break;
            case "Lotomania":
                gameNameShort = "L.Mania";
                break;
            case "Timemania":
                gameNameShort = "T.Mania";
                break;
            case "Dia de Sorte":
                gameNameShort = "D.Sorte";
                break;
            case "Super Sete":
                gameNameShort = "S.Sete";
                break;
            default:
                gameNameShort = "";


        }
        return gameNameShort;

    }

    /**
     * Builds a fresh ArrayList on every call, so callers may add or remove entries; the gameNames
     * field from Arrays.asList is fixed-size.
     */
    public static ArrayList<String> getGameNames(){
        ArrayList<String> gameNames = new ArrayList<>();
        gameNames.add("Mega-Sena");
        gameNames.add("Lotofácil");
        gameNames.add("Quina");
        gameNames.add("Lotomania");
        gameNames.add("Timemania");
        gameNames.add("Dupla Sena");
        gameNames.add("Dia de Sorte");
        return gameNames;
    }

    /**
     * Builds the Room database "lotteryLocalDb" with AppMigrations.MIGRATIONS registered, so
     * schema upgrades go through those migrations. Each call builds a new instance and replaces
     * the static database field.
     */
    public static AppDatabase initDatabase (Context context){
        RoomDatabase.Builder<AppDatabase> dbBuilder = Room.databaseBuilder(context, AppDatabase.class, "lotteryLocalDb");
        dbBuilder.addMigrations(AppMigrations.MIGRATIONS);
        database = (AppDatabase) dbBuilder.build();
        return database;
    }

}
