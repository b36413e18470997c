/*
 * Round-trips a conversation through its JSON form and checks that id, title, creation time and
 * messages come back unchanged.
 */
package com.dalroza;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConversationSessionTest {
    @Test
    public void messagesSurviveToJsonAndFromJson() throws Exception {
        ConversationSession s = new ConversationSession();
        s.addMessage("user", "霸王龙用什么饲料驯服最快？");
        s.addMessage("assistant", "超级饲料");
        String saved = s.toJson().toString();

        ConversationSession back = ConversationSession.fromJson(new JSONObject(saved));
        assertEquals(s.getId(), back.getId());
        // The title is expected to be the first user message.
        assertEquals("霸王龙用什么饲料驯服最快？", back.getTitle());
        assertEquals(2, back.getMessageCount());
        assertEquals(s.getCreatedAt(), back.getCreatedAt());
        assertEquals("超级饲料", back.getMessages().getJSONObject(1).getString("content"));
    }
}
