/*
 * Checks that EventHub.removeListener drops only the first pair whose tag matches in each of the
 * three static listener lists. Later duplicates and pairs with other tags stay.
 */
package app.event;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class EventHubTest {

    @Test
    public void removeListenerRemovesOnlyTheFirstEntryPerList() {
        EventHub.ActionDownListener down = touch -> { };
        EventHub.ActionUpListener up = touch -> { };
        EventHub.BackPressedListener back = () -> { };
        // The lists are static and shared by every test, so they are emptied first to make the
        // sizes asserted below exact.
        EventHub.actionDownListeners.clear();
        EventHub.actionUpListeners.clear();
        EventHub.backPressedListeners.clear();
        EventHub.actionDownListeners.add(new Pair<>("a", down));
        EventHub.actionDownListeners.add(new Pair<>("other", down));
        EventHub.actionDownListeners.add(new Pair<>("a", down));
        EventHub.actionUpListeners.add(new Pair<>("a", up));
        EventHub.backPressedListeners.add(new Pair<>("b", back));

        EventHub.removeListener("a");

        // Only the first "a" pair is gone from the down list, and the third entry, now at index 1,
        // remains.
        assertEquals(2, EventHub.actionDownListeners.size());
        assertEquals("other", EventHub.actionDownListeners.get(0).first);
        assertEquals("a", EventHub.actionDownListeners.get(1).first);
        assertEquals(0, EventHub.actionUpListeners.size());
        assertEquals(1, EventHub.backPressedListeners.size());
    }
}
