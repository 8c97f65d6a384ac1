/*
 * Builds the labels for one to twenty people as Chinese numerals followed by 人, in ascending order
 * at indexes 0 to 19.
 */
package lantetro.book.com.book.utils;

public class MyUtils {
    // 下标与数字对应，0 位仅作占位
    private static final String[] num = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};


    //一人 ~~ 二十人
    public static String[] genPepleNum() {
        String[] res = new String[20];
        String[] temp = new String[20];
        for (int i = 0; i < 20; i++) {
            if (i < 10) {
                temp[i] = num[i] + "人";
            } else {
                int shiwei = i / 10;
                int gewei = i % 10;
                if (gewei == 0) {
                    //整
                    if (shiwei == 1) {
                        temp[i] = "十人";
                    } else {
                        temp[i] = num[shiwei] + "十";
                    }

                } else {
                    if (shiwei == 1) {
                        temp[i] = "十" + num[gewei] + "人";
                    } else {
                        temp[i] = num[shiwei] + "十" + num[gewei] + "人";
                    }
                }
            }
            // Index 0 of temp is never copied, so each count moves down one slot: i=1 gives
            // res[0]="一人", i=13 gives res[12]="十三人", and i=19 gives res[18]="十九人".
            if (i >= 1) {
                res[i - 1] = temp[i];
            }

        }
        // The loop ends at 19, so the last slot, twenty, is filled here.
        res[19] = "二十人";

        return res;

    }

}
