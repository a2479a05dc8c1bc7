/*
 * Builds CardHolder entries for a settings-style card list without keeping any state between
 * calls. Each factory sets a numeric card type (0 title, 1 choice, 2 switch, 3 select, 4 custom
 * view, 5 spacer). Interactive types also get an action object that carries the current value and
 * a listener.
 */
package unnamed;

import android.view.View;

public class ItemFactory {
    public static CardHolder titleItem(String title) {
        CardHolder card = new CardHolder();
        card.type = 0;
        card.title = title;
        return card;
    }

    public static CardHolder customViewItem(View view) {
        CardHolder card = new CardHolder();
        card.type = 4;
        CustomViewItem item = new CustomViewItem();
        item.view = view;
        card.action = item;
        return card;
    }

    public static CardHolder selectItem(String title, int imgRes, int selectedType, String selecteText, View selectedImg, SelectableItem.SelectListener listner) {
        CardHolder card = new CardHolder();
        card.type = 3;
        card.title = title;
        card.iconRes = imgRes;

        SelectableItem item = new SelectableItem();
        item.valueType = selectedType;
        item.valueText = selecteText;
        item.valueView = selectedImg;
        item.selectListener = listner;

        card.action = item;
        return card;
    }

    public static CardHolder spacerItem() {
        CardHolder card = new CardHolder();
        card.type = 5;
        return card;
    }

    /**
     * The scan has no break, so the last matching value wins: values {10, 20, 10} with selectValue
     * 10 give selectedIndex 2. A null array or no match leaves the ChoiceItem's default index
     * untouched.
     */
    public static CardHolder choiceItem(String title, int imgRes, String subTitle, String[] itemTitleArray, int[] itemValueArray, int selectValue, ChoiceItem.ChoiceListener listner) {
        CardHolder card = new CardHolder();
        card.type = 1;
        card.title = title;
        card.iconRes = imgRes;

        ChoiceItem item = new ChoiceItem();
        item.subTitle = subTitle;
        if (itemValueArray != null) {
            for (int i = 0; i < itemValueArray.length; i++) {
                if (itemValueArray[i] == selectValue) {
                    item.selectedIndex = i;
                }
            }
        }
        item.labels = itemTitleArray;
        item.itemValues = itemValueArray;
        item.listener = listner;

        card.action = item;
        return card;
    }

    /**
     * Same as choiceItem, except the disabled flag is set on the card itself rather than on the
     * ChoiceItem.
     */
    public static CardHolder disabledChoiceItem(String title, int imgRes, String subTitle, String[] itemTitleArray, int[] itemValueArray, int selectValue, boolean isDisabled, ChoiceItem.ChoiceListener listner) {
        CardHolder card = new CardHolder();
        card.type = 1;
        card.title = title;
        card.iconRes = imgRes;

        ChoiceItem item = new ChoiceItem();
        card.disabled = isDisabled;
        item.subTitle = subTitle;
        if (itemValueArray != null) {
            for (int i = 0; i < itemValueArray.length; i++) {
                if (itemValueArray[i] == selectValue) {
                    item.selectedIndex = i;
                }
            }
        }
        item.labels = itemTitleArray;
        item.itemValues = itemValueArray;
        item.listener = listner;

        card.action = item;
        return card;
    }

    /**
     * The toggle's initial state and its listener live on the ToggleSetting action, while the
     * title and icon stay on the card.
     */
    public static CardHolder switchItem(String title, int imgRes, boolean isTogled, ToggleSetting.OnToggleListener listner) {
        CardHolder card = new CardHolder();
        card.type = 2;
        card.title = title;
        card.iconRes = imgRes;

        ToggleSetting item = new ToggleSetting();
        item.checked = isTogled;
        item.listener = listner;

        card.action = item;
        return card;
    }
}
