/*
 * Checks the ObjectBoxManager text-chunk store: ids start at 1, a null in a bulk insert is
 * skipped, listing follows id order, and clearing resets the id counter so the next insert is 1
 * again.
 */
package com.dalroza;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ObjectBoxManagerTest {
    @Test
    public void insertOneAndManyListCountClear() {
        ObjectBoxManager m = new ObjectBoxManager(RuntimeEnvironment.getApplication());
        assertEquals(1, m.insertTextChunk(new TextChunk()));
        // One single insert plus two non-null chunks gives a count of 3, so the third listed chunk
        // has id 3.
        m.insertTextChunks(new TextChunk[] {new TextChunk(), null, new TextChunk()});
        assertEquals(3, m.getTextChunkCount());
        assertEquals(3, m.getTextChunks().get(2).getId());
        m.clearAllTextChunks();
        assertEquals(0, m.getTextChunkCount());
        assertEquals(1, m.insertTextChunk(new TextChunk()));
    }
}
