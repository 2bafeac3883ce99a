/*
 * Plain JUnit tests for the list type zzau and for ObjectsUtil.equal. listOf builds a zzau from
 * varargs by supplying only get and size. Every other list method checked here, such as subList
 * and listIterator, therefore comes from zzau itself.
 */
package com.google.android.gms.internal.tapandpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;

public class ImmutableListTest {

    private static zzau<String> listOf(final String... items) {
        return new zzau<String>() {
            @Override
            public String get(int index) {
                return items[index];
            }

            @Override
            public int size() {
                return items.length;
            }
        };
    }

    @Test
    public void subListIsAViewOnTheBackingList() {
        zzau<String> letters = listOf("a", "b", "c", "d", "e", "f");
        // A sublist covering the whole range returns the same list object instead of a view.
        assertSame(letters, letters.subList(0, 6));

        // Indices 2 to 5 of a…f give c, d, e. A sublist of that view at 1 to 3 gives d, e, because
        // indices are relative to the view.
        List<String> middle = letters.subList(2, 5);
        assertEquals(Arrays.asList("c", "d", "e"), middle);
        assertEquals(Arrays.asList("d", "e"), middle.subList(1, 3));
        try {
            // The view has size 3, so index 3 is past its end even though the backing list has an
            // element there.
            middle.get(3);
            fail("index past the view");
        } catch (IndexOutOfBoundsException expected) {
        }
        try {
            middle.subList(2, 4);
            fail("range past the view");
        } catch (IndexOutOfBoundsException expected) {
        }

        // Starting at 3, the view's end, there is no next element. previous returns e and moves
        // the cursor to 2, so previousIndex is 1.
        ListIterator<String> iterator = middle.listIterator(3);
        assertFalse(iterator.hasNext());
        assertEquals("e", iterator.previous());
        assertEquals(1, iterator.previousIndex());
        try {
            // Writes through the iterator are refused as well.
            iterator.set("x");
            fail("read-only");
        } catch (UnsupportedOperationException expected) {
        }
    }

    @Test
    public void objectsUtilEqualTreatsNullsAsValues() {
        assertTrue(ObjectsUtil.equal(null, null));
        assertFalse(ObjectsUtil.equal(null, "a"));
        assertFalse(ObjectsUtil.equal("a", null));
        // new String forces a distinct object, so this checks that equal compares with equals and
        // not by identity.
        assertTrue(ObjectsUtil.equal(new String("a"), "a"));
    }
}
