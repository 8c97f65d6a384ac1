/*
 * Compares SortModel items by the group of their sort letter first, and alphabetically within a
 * group.
 */
package lantetro.book.com.book.utils.sidebar;

import java.util.Comparator;

import lantetro.book.com.book.bean.SortModel;

/**
 * Orders by sort letter: "@" first, then "A".."Z", then "#".
 */
public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        int r = rank(o1.getSortLetters()) - rank(o2.getSortLetters());
        return r != 0 ? r : o1.getSortLetters().compareTo(o2.getSortLetters());
    }

    private static int rank(String letter) {
        // Any letter other than "@" or "#" ranks 1, so "A" and "Z" fall between them and tie, then
        // compare as strings.
        return "@".equals(letter) ? 0 : "#".equals(letter) ? 2 : 1;
    }
}
