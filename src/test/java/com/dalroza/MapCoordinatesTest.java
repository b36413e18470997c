/*
 * Checks coordinate helpers with fixed numbers: a game-to-screen conversion on a 1035-pixel map
 * and its inverse, one named map's calibration and its reverse, that map's background range, and
 * the number of crystal markers in the bundled marker JSON.
 */
package com.dalroza;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.PointF;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapCoordinatesTest {
    @Test
    public void coordinateCallsGiveTheirResults() throws Exception {
        // On a 1035 by 1035 map, game (49.25, 53.75) lands at screen (517.5, 507.5), and toGame
        // must bring back the original point.
        PointF screen = MapCoordinateSystem.toScreen(1035, 1035, 49.25, 53.75);
        assertEquals(517.5f, screen.x, 1e-3);
        assertEquals(507.5f, screen.y, 1e-3);
        PointF game = MapCoordinateSystem.toGame(1035, 1035, screen.x, screen.y);
        assertEquals(49.25f, game.x, 1e-3);
        assertEquals(53.75f, game.y, 1e-3);

        String key = CoordinateCalibrator.getMapKeyByName("中心岛");
        assertEquals("the_center", key);
        // For this map, calibration moves only the second value, from 0 to 1.5, and uncalibrate
        // returns the input.
        float[] calibrated = CoordinateCalibrator.calibrateCoordinate(key, 50, 0);
        assertArrayEquals(new float[] {50f, 1.5f}, calibrated, 1e-4f);
        assertArrayEquals(new float[] {50f, 0f},
                CoordinateCalibrator.uncalibrateCoordinate(key, calibrated[0], calibrated[1]), 1e-4f);
        // Compared with zero tolerance, so the range values must be exact.
        assertArrayEquals(new float[] {-2.5f, 101f, 1f, 104.5f}, CoordinateCalibrator.getMapBackgroundRange(key), 0f);

        JSONObject markers = new JSONObject(ArkMapData.getMarkersJson()).getJSONObject("markers");
        assertEquals(74, markers.getJSONArray("crystal").length());
    }
}
