/*
 * Checks every DinoApiClient call against a local stub server that answers from files under
 * "stubs". Each answer lands in onSuccess or onError on the shared callback, whose lists the test
 * polls, because calls complete asynchronously. The stub echoes the request path and parameters,
 * so each answer shows what was sent.
 */
package com.dalroza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DinoApiClientTest {
    private StubServer server;
    /**
     * Filled from the client's worker threads and read in await conditions.
     */
    private final List<JSONObject> answers = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();
    private final DinoApiClient.ApiCallback callback = new DinoApiClient.ApiCallback() {
        @Override
        public void onSuccess(JSONObject response) {
            answers.add(response);
        }

        @Override
        public void onError(String error) {
            errors.add(error);
        }
    };

    @Before
    public void setUp() throws Exception {
        // Sends the client to the loopback stub; it must be set before getInstance builds the
        // client.
        System.setProperty("arkbox.server", "127.0.0.1");
        server = new StubServer(Paths.get("stubs")).start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void everyCallReachesTheServerAndHandsItsJsonToOnSuccess() throws Exception {
        DinoApiClient api = DinoApiClient.getInstance(RuntimeEnvironment.getApplication());
        String u = "u1";
        api.register(u, "nick", "avatar", callback);
        api.getUserInfo(u, callback);
        api.getDinoList(u, callback);
        api.feedDino(u, "d1", callback);
        api.interactDino(u, "d1", callback);
        api.hatchDino(u, "e1", callback);
        api.accelerateHatch(u, "e1", callback);
        api.getDinoEggs(u, callback);
        api.buyEgg(u, "rex", callback);
        api.buyRenameCard(u, callback);
        api.renameDino(u, "d1", "Rex", callback);
        api.selectStarterDino(u, "rex", "Rex", callback);
        api.setDinoActive(u, "d1", 1, callback);
        api.searchFriend(u, "a&b c", callback);
        api.getFriendList(u, callback);
        api.getFriendRequests(u, callback);
        api.addFriend(u, "f2", callback);
        api.acceptFriend(u, "r1", callback);
        api.giftFriend(u, "u2", callback);
        api.feedFriendDino(u, "u2", callback);
        api.raidFriend(u, "u2", callback);
        api.getFriendPark(u, "u2", callback);
        api.getFriendLog(u, callback);
        api.checkin(u, callback);
        api.getCheckinStatus(u, callback);
        api.checkinRepair(u, callback);
        api.getShopItems(callback);
        api.exchangeCode(u, 7, callback);
        api.getMyCodes(u, callback);
        api.activateCode(u, "CODE", callback);
        api.getPointHistory(u, callback);

        // All 31 calls above must answer, either way, before checking; errors must be empty.
        SettingsTest.await(() -> answers.size() + errors.size() == 31);
        assertEquals(List.of(), errors);
        for (JSONObject answer : answers) {
            assertEquals(200, answer.getInt("code"));
            // The shop items call takes no user, so only the others must echo qq_openid.
            if (!answer.getString("path").equals("/shop/items")) {
                assertEquals(u, answer.getJSONObject("data").getString("qq_openid"));
            }
            if (answer.getString("path").equals("/friends/search")) {
                // A keyword with "&" and a space must reach the server intact, so the client has
                // to encode it.
                assertEquals("a&b c", answer.getJSONObject("data").getString("keyword"));
            }
        }
    }

    @Test
    public void unreachableServerReachesOnError() {
        // With the stub down, both calls must fail, and the error text must start with the
        // network-failure prefix.
        server.stop();
        DinoApiClient api = DinoApiClient.getInstance(RuntimeEnvironment.getApplication());
        api.getUserInfo("u1", callback);
        api.checkin("u1", callback);
        SettingsTest.await(() -> errors.size() == 2);
        assertTrue(answers.isEmpty());
        assertTrue(errors.get(0).startsWith("网络请求失败"));
    }
}
