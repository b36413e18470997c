/*
 * Checks one database query for each kind of entry, creature, item, console command and colour,
 * and checks the stats summary. Queries are plain names, matched whatever their case, and answers
 * are fixed multi-line strings.
 */
package com.dalroza;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ArkDatabaseTest {
    @Test
    public void queryAnswersCreatureItemCommandColourAndStatsCount() {
        ARKDatabaseManager db = new ARKDatabaseManager(RuntimeEnvironment.getApplication());
        assertEquals("生物信息：\n🎮 召唤代码: cheat summon Rex_Character_BP_C", db.query("Rex"));
        // The lower-case "raptor" must still find Raptor, so matching ignores case.
        assertEquals("生物信息：\n🎮 召唤代码: cheat summon Raptor_Character_BP_C", db.query("raptor"));
        assertEquals("物品信息：\n📦 PrimalItemResource_MetalIngot_C\ncheat gfi MetalIngot 100 0 0",
                db.query("Metal Ingot"));
        assertEquals("命令信息：\n💻 命令:  fly\n\n📝 描述:  开启飞行模式\n📋 语法:  cheat fly\n\n💡 示例:\n cheat fly\n",
                db.query("fly"));
        assertEquals("颜色信息：\n🎨 颜色: 2\n🌈 RGB值: #0000FF", db.query("blue"));
        assertEquals("颜色信息：\n🎨 颜色: 6\n🌈 RGB值: #FF00FF", db.query("magenta"));
        // The stats expect 3 creatures, 1 item, 4 commands and 8 colours, matching the bundled
        // sample data.
        assertEquals("📊 数据库统计信息\n\n🐾 生物数据: 3 条\n📦 物品数据: 1 条\n"
                + "💻 命令数据: 4 条\n🎨 颜色数据: 8 条", db.getDatabaseStats());
    }
}
