/*
 * Loads the bundled species values, applies the "x3" server preset and checks the public breeding
 * calculations on the Fire Wyvern. The expected numbers are its raw stage times scaled by the
 * preset, plus checks of the helpers for imprinting, mutation chance and time formatting.
 */
package com.dalroza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalroza.arkdata.ArkBreedingCalc;
import com.dalroza.arkdata.ArkServerMultipliers;
import com.dalroza.arkdata.ArkSpecies;
import com.dalroza.arkdata.ArkValuesLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ArkBreedingCalcTest {

    @Test
    public void publicCallsOnPreparedWyvernData() {
        ArkValuesLoader loader = ArkValuesLoader.getInstance();
        loader.load(RuntimeEnvironment.getApplication(), false);
        // The preset must be applied before reading times; under "x3" the expected incubation and
        // maturation are the raw values divided by 3.
        loader.applyMultipliers(loader.getServerMultipliersPresets().get("x3"));
        ArkSpecies wyvern = loader.getSpeciesByName("Fire Wyvern");

        ArkBreedingCalc.RaisingTimes t = ArkBreedingCalc.getRaisingTimes(wyvern);
        assertTrue(t.valid);
        assertEquals("Incubation", t.incubationMode);
        assertEquals(17998.56 / 3, t.incubationTimeSeconds, 1e-6);
        // Baby stage is a tenth of the scaled maturation: 333333.33 / 3 * 0.1 ≈ 11111.1 s.
        assertEquals(333333.33 / 3 * 0.1, t.babyTimeSeconds, 1e-6);
        assertEquals(64800 * 0.5, t.nextMatingMinSeconds, 1e-6);
        assertEquals("80°C ~ 90°C", ArkBreedingCalc.getEggTemperatureString(wyvern));

        ArkServerMultipliers official = loader.getOfficialMultipliers();
        assertEquals(1.0, ArkBreedingCalc.imprintingGainPerCuddle(0, official), 0);
        assertEquals(2, ArkBreedingCalc.estimateCuddleCount(57600, official));
        // With counters 10 and 20 the chance is expected to be 1 − 0.9875³; at 20 and 25 it drops
        // to zero.
        assertEquals(1 - Math.pow(0.9875, 3), ArkBreedingCalc.mutationProbability(10, 20), 1e-12);
        assertEquals(0.0, ArkBreedingCalc.mutationProbability(20, 25), 0);
        // 86405 s is one day plus 5 s; the compact form of 90061 = 86400 + 3600 + 60 + 1 gives 1d
        // 01:01:01.
        assertEquals("1天 0时 0分 5秒", ArkBreedingCalc.formatTime(86405));
        assertEquals("1d 01:01:01", ArkBreedingCalc.formatTimeCompact(90061));
    }
}
