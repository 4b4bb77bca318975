/*
 * Declares a sameness check between old and new wrappers, plus a nested item matcher.
 * DEFAULT_INSTANCE is built once by createDefaultInstance, when the interface is initialized.
 */
package app.diff;

import items.ListItem;
import items.ListItemWrapper;

public interface StoryDiffer {

    interface ItemDiffer {
        boolean matches(ListItem other, ListItem item);
    }

    boolean isSame(ListItemWrapper oldItem, ListItemWrapper newItem);

    ChooseTeamAction DEFAULT_INSTANCE = createDefaultInstance();

    static ChooseTeamAction createDefaultInstance() {
        Comparators.INSTANCE.getClass();
        return Comparators.DefaultComparators.INSTANCE;
    }
}
