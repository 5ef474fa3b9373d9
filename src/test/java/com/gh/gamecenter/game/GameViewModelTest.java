/*
 * Calls GameViewModel.providePage directly and blocks on the result, so no screen is involved. The
 * rows come from the API store entry for the block id passed to the constructor, and the
 * assertions pin down which row kinds appear and in what order.
 */
package com.gh.gamecenter.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gh.gamecenter.AppTestBase;
import com.gh.gamecenter.home.HomeItemData;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** How a block's columns become feed rows: a gallery column is one row, a nameless column has no head, empty columns vanish. */
public class GameViewModelTest extends AppTestBase {

    @Test
    public void columnsBecomeRows() {
        API.store().put("blocks/b2/columns", JsonParser.parseString("["
                + "{\"_id\":\"c1\",\"name\":\"Shots\",\"type\":\"gallery\",\"data\":[{\"_id\":\"g1\"},{\"_id\":\"g2\"}]},"
                + "{\"_id\":\"c2\",\"name\":\"Quiet\",\"show_name\":false,\"data\":[{\"_id\":\"g3\"}]},"
                + "{\"_id\":\"c3\",\"name\":\"Nothing\",\"data\":[]}]"));
        // Worked out, the expected five rows are: c1's head and its single gallery row, a divider,
        // c2's one game row with no head because show_name is false, and a closing divider. c3
        // adds nothing because its data is empty.
        List<HomeItemData> rows = new GameViewModel(RuntimeEnvironment.getApplication(), "b2").providePage(1).blockingGet();

        assertEquals(5, rows.size());
        assertEquals("Shots", rows.get(0).getSubjectHead().getName());
        assertEquals(2, rows.get(1).getSubjectGallery().getData().size());
        assertNull(rows.get(1).getSubjectGame());
        assertTrue(rows.get(2).getDivider());
        assertNotNull(rows.get(3).getSubjectGame());
        assertEquals("g3", rows.get(3).getSubjectGame().getId());
        assertTrue(rows.get(4).getDivider());
    }

    @Test
    public void noBlockMeansNoRequestAndNoRows() {
        // An empty block id yields an empty first page. The result is read through blockingGet
        // like any other page.
        assertTrue(new GameViewModel(RuntimeEnvironment.getApplication(), "").providePage(1).blockingGet().isEmpty());
    }
}
