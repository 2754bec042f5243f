/*
 * Turns lottery data into display text and layout sizes. formatPrize rewrites a currency string.
 * The two screen methods assume 48 dp per ball column and read game settings through
 * LotteryGames.getConfigValue. countCommon and parseNumbers read and compare integer lists.
 */
package app.lottery;

import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;

public class LotteryUtils {

    // Shortens a currency amount to millions or thousands
    public static String formatPrize(String numPremio) {
        // Drops the last three characters and turns commas into dots. Example: "2.000.000,00"
        // becomes "2.000.000", then "2.0", then "2", giving "R$ 2 milhões"; "350.000,00" gives "R$
        // 350 mil". Input shorter than three characters throws.
        String prize = numPremio.substring(0, numPremio.length() - 3);
        prize = prize.replaceAll(",", ".");
        if (prize.length() > 8) {
            prize = prize.substring(0, prize.length() - 6);
            if (prize.substring(prize.length() - 1).equals("0")) {
                prize = prize.substring(0, prize.length() - 2);
            }
            if ((prize.charAt(0) == '1') && (prize.length() == 1 || prize.charAt(1) == '.')) {
                prize = "R$ " + prize + " milhão";
            } else {
                prize = "R$ " + prize + " milhões";
            }
        } else if (prize.length() > 6) {
            prize = prize.substring(0, prize.length() - 4);
            prize = "R$ " + prize + " mil";

        } else {
            prize = "R$ " + prize;
        }
        return prize;

    }

    public static int getScreenColumns(){
        // Converts the screen width to dp and floors it over 48: 1080 px at density 2.625 is about
        // 411 dp, which gives 8 columns.
        int screenColumns = (int) Math.floor((Resources.getSystem().getDisplayMetrics().widthPixels / Resources.getSystem().getDisplayMetrics().density) / 48);
        return screenColumns;

    }

    public static int getVisibleMinQuantity(String game){
        float screenWidth = (Resources.getSystem().getDisplayMetrics().widthPixels / Resources.getSystem().getDisplayMetrics().density);
        // Caps minQtn at one screen row, so Lotomania's 50 becomes 8 on that screen.
        return Math.min((int) LotteryGames.getConfigValue(game, "minQtn"), (int) Math.floor(screenWidth / 48));

    }

    public static int countCommon(List<Integer> list1, List<Integer> list2) {
        int count = 0;
        for (int i = 0; i < list1.size(); i++) {
            // Each occurrence in list1 is counted, so duplicates there raise the count.
            if(list2.contains(list1.get(i)))
                count++;
        }
        return count;
    }

    public static List<Integer> parseNumbers(String strNum) {
        // Reads the List.toString form, so "[4, 15, 32]" becomes [4, 15, 32]. An empty string
        // throws NumberFormatException.
        String[] parcialNum = strNum.replaceAll("[\\[\\](){}]", "").split("\\s*,\\s*");
        List<Integer> numbers = new ArrayList<>();
        for (String num : parcialNum) {
            numbers.add(Integer.valueOf(num));
        }
        return numbers;
    }

}
