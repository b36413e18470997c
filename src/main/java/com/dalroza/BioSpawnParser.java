/*
 * Turns a JSON spawn table into a map from creature name to the regions where it spawns, and
 * answers name lookups against that map. English names are turned into Chinese display names
 * through a fixed table built once when the class loads. A reverse table built from it maps
 * Chinese names back to English. parseSpawnData builds the map that findCreatureSpawns,
 * getSearchSuggestions and getAllCreatureNames then take as an argument. Those query methods rely
 * on getChineseName and getEnglishName, while getSpawnColor and getRarityText grade each region's
 * combined chance. The only shared state is the two static tables, which are written only during
 * class initialisation.
 */
package com.dalroza;

import android.graphics.Color;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BioSpawnParser
{

    /**
     * English name to Chinese display name. It is filled once in the static block and only read
     * afterwards, and both the exact and the substring lookups in getChineseName go through it.
     */
    private static final Map<String, String> CREATURE_NAMES = new HashMap<>();
    /**
     * Reverse of CREATURE_NAMES, read only by getEnglishName. Several English keys share one
     * Chinese value, so it can hold fewer entries than CREATURE_NAMES.
     */
    private static final Map<String, String> CHINESE_TO_ENGLISH = new HashMap<>();

    /**
     * Runs once at class load, before any static method can be called, so every lookup sees the
     * complete tables. A repeated key replaces its earlier value, so the last put for a name is
     * the one in effect.
     */
    static
    {
        // 生物名称映射（英文 -> 中文）
        CREATURE_NAMES.put("Rex", "霸王龙");
        CREATURE_NAMES.put("Argentavis", "阿根廷巨鹰");
        CREATURE_NAMES.put("Raptor", "迅猛龙");
        CREATURE_NAMES.put("Carnotaurus", "牛龙");
        CREATURE_NAMES.put("Spino", "棘背龙");
        CREATURE_NAMES.put("Aberrant Spino", "畸变棘背龙");
        CREATURE_NAMES.put("Brontosaurus", "雷龙");
        CREATURE_NAMES.put("Stegosaurus", "剑龙");
        CREATURE_NAMES.put("Ankylosaurus", "甲龙");
        CREATURE_NAMES.put("Doedicurus", "星尾兽");
        CREATURE_NAMES.put("Mammoth", "猛犸象");
        CREATURE_NAMES.put("Sabertooth", "剑齿虎");
        CREATURE_NAMES.put("Direwolf", "恐狼");
        CREATURE_NAMES.put("Pteranodon", "无齿翼龙");
        CREATURE_NAMES.put("Quetzal", "风神翼龙");
        CREATURE_NAMES.put("Tapejara", "古神翼龙");
        CREATURE_NAMES.put("Pulmonoscorpius", "巨蝎");
        CREATURE_NAMES.put("Sarco", "帝鳄");
        CREATURE_NAMES.put("Megalodon", "巨齿鲨");
        CREATURE_NAMES.put("Plesiosaur", "蛇颈龙");
        CREATURE_NAMES.put("Mosa", "沧龙");
        CREATURE_NAMES.put("Ichthy", "鱼龙");
        CREATURE_NAMES.put("Anglerfish", "鮟鱇鱼");
        CREATURE_NAMES.put("Piranha", "食人鱼");
        CREATURE_NAMES.put("Sabertooth Salmon", "剑齿鲑鱼");
        CREATURE_NAMES.put("Dilo", "双脊龙");
        CREATURE_NAMES.put("Phiomia", "渐新象");
        CREATURE_NAMES.put("Parasaur", "副栉龙");
        CREATURE_NAMES.put("Pachy", "厚头龙");
        CREATURE_NAMES.put("Dung Beetle", "蜣螂");
        CREATURE_NAMES.put("Araneo", "蜘蛛");
        CREATURE_NAMES.put("Titanoboa", "泰坦巨蟒");
        CREATURE_NAMES.put("Megaloceros", "大角鹿");
        CREATURE_NAMES.put("Castoroides", "河狸");
        CREATURE_NAMES.put("Otter", "水獭");
        CREATURE_NAMES.put("Beelzebufo", "魔鬼蛙");
        CREATURE_NAMES.put("Procoptodon", "袋鼠");
        CREATURE_NAMES.put("Therizino", "镰刀龙");
        CREATURE_NAMES.put("Giganotosaurus", "南方巨兽龙");
        CREATURE_NAMES.put("Yutyrannus", "羽暴龙");
        CREATURE_NAMES.put("Allosaurus", "异特龙");
        CREATURE_NAMES.put("Baryonyx", "重爪龙");
        CREATURE_NAMES.put("Thylacoleo", "袋狮");
        CREATURE_NAMES.put("Kaprosuchus", "猪鳄");
        CREATURE_NAMES.put("Jerboa", "跳鼠");
        CREATURE_NAMES.put("Morellatops", "砂矿兽");
        CREATURE_NAMES.put("Wyvern", "飞龙");
        CREATURE_NAMES.put("Rock Drake", "岩龙");
        CREATURE_NAMES.put("Reaper", "死神");
        CREATURE_NAMES.put("Mantis", "螳螂");
        CREATURE_NAMES.put("Basilisk", "毒蜥");
        CREATURE_NAMES.put("Karkinos", "巨蟹怪");
        CREATURE_NAMES.put("Griffin", "狮鹫");
        CREATURE_NAMES.put("Velonasaur", "羽龙");
        CREATURE_NAMES.put("Snow Owl", "雪鸮");
        CREATURE_NAMES.put("Managarmr", "玛纳加尔姆");
        CREATURE_NAMES.put("Gasbags", "气囊虫");
        CREATURE_NAMES.put("Astrocetus", "虚空鲸");
        CREATURE_NAMES.put("Astrodelphis", "虚空海豚");
        CREATURE_NAMES.put("Shadowmane", "影鬃");
        CREATURE_NAMES.put("Noglin", "诺格林");
        CREATURE_NAMES.put("Mek", "机甲");
        CREATURE_NAMES.put("Fjordhawk", "菲尤尔峡鹰");
        CREATURE_NAMES.put("Achatina", "玛瑙螺");
        CREATURE_NAMES.put("Ammonite", "菊石");
        CREATURE_NAMES.put("Archaeopteryx", "始祖鸟");
        CREATURE_NAMES.put("Archelon", "古巨龟");
        CREATURE_NAMES.put("Arthropluera", "古马陆");
        CREATURE_NAMES.put("Basilosaurus", "龙王鲸");
        CREATURE_NAMES.put("Carbonemys", "淡水碳龟");
        CREATURE_NAMES.put("Coelacanth", "腔棘鱼");
        CREATURE_NAMES.put("Compsognathus", "美颌龙");
        CREATURE_NAMES.put("Dimetrodon", "异齿龙");
        CREATURE_NAMES.put("Dodo", "渡渡鸟");
        CREATURE_NAMES.put("DodoRex", "渡渡霸王龙");
        CREATURE_NAMES.put("DodoWyvern", "渡渡飞龙");
        CREATURE_NAMES.put("Gigantopithecus", "巨猿");
        CREATURE_NAMES.put("Gallimimus", "似鸡龙");
        CREATURE_NAMES.put("Hesperornis", "黄昏鸟");
        CREATURE_NAMES.put("Hyaenodon", "鬣齿兽");
        CREATURE_NAMES.put("Ichthyosaurus", "鱼龙");
        CREATURE_NAMES.put("Iguanodon", "禽龙");
        CREATURE_NAMES.put("Kairuku", "企鹅");
        CREATURE_NAMES.put("Leech", "水蛭");
        CREATURE_NAMES.put("Megalania", "古巨蜥");
        CREATURE_NAMES.put("Megalosaurus", "斑龙");
        CREATURE_NAMES.put("Megatherium", "大地懒");
        CREATURE_NAMES.put("Mesopithecus", "中猴");
        CREATURE_NAMES.put("Microraptor", "小盗龙");
        CREATURE_NAMES.put("Moschops", "麝足兽");
        CREATURE_NAMES.put("Onychonycteris", "爪蝠");
        CREATURE_NAMES.put("Oviraptor", "窃蛋龙");
        CREATURE_NAMES.put("Pachycephalosaurus", "肿头龙");
        CREATURE_NAMES.put("Parasaurolophus", "副栉龙");
        CREATURE_NAMES.put("Pelagornis", "伪齿鸟");
        CREATURE_NAMES.put("Sarcosuchus", "帝鳄");
        CREATURE_NAMES.put("Terror Bird", "骇鸟");
        CREATURE_NAMES.put("Therizinosaurus", "镰刀龙");
        CREATURE_NAMES.put("Titanosaur", "泰坦龙");
        CREATURE_NAMES.put("Triceratops", "三角龙");
        CREATURE_NAMES.put("Troodon", "伤齿龙");
        CREATURE_NAMES.put("Tusoteuthis", "托斯特巨鱿");
        CREATURE_NAMES.put("Unicorn", "独角兽");
        CREATURE_NAMES.put("Vulture", "秃鹫");
        CREATURE_NAMES.put("Zomdodo", "僵尸渡渡鸟");
        CREATURE_NAMES.put("Ice Wyvern", "冰飞龙");
        CREATURE_NAMES.put("Lightning Wyvern", "闪电飞龙");
        CREATURE_NAMES.put("Phoenix", "凤凰");
        CREATURE_NAMES.put("Nameless", "无名怪");
        CREATURE_NAMES.put("Shinehorn", "闪角兽");
        CREATURE_NAMES.put("Bulbdog", "灯泡犬");
        CREATURE_NAMES.put("Glowtail", "耀尾兽");
        CREATURE_NAMES.put("Featherlight", "轻羽鸟");
        CREATURE_NAMES.put("Roll Rat", "翻滚鼠");
        CREATURE_NAMES.put("Cnidaria", "钵水母");
        CREATURE_NAMES.put("Aberrant Dilophosaur", "畸变双脊龙");
        CREATURE_NAMES.put("Aberrant Parasaur", "畸变副栉龙");
        CREATURE_NAMES.put("Aberrant Raptor", "畸变迅猛龙");
        CREATURE_NAMES.put("Aberrant Carno", "畸变牛龙");
        CREATURE_NAMES.put("Aberrant Ankylo", "畸变甲龙");
        CREATURE_NAMES.put("Aberrant Stego", "畸变剑龙");
        CREATURE_NAMES.put("Corrupted Rex", "腐化霸王龙");
        CREATURE_NAMES.put("Corrupted Giga", "腐化南方巨兽龙");
        CREATURE_NAMES.put("Corrupted Wyvern", "腐化飞龙");
        CREATURE_NAMES.put("Corrupted Rock Drake", "腐化岩龙");
        CREATURE_NAMES.put("Desert Titan", "沙漠泰坦");
        CREATURE_NAMES.put("Forest Titan", "森林泰坦");
        CREATURE_NAMES.put("Ice Titan", "冰原泰坦");
        CREATURE_NAMES.put("King Titan", "君王泰坦");
        CREATURE_NAMES.put("Enforcer", "执行者");
        CREATURE_NAMES.put("Gacha", "嘎查");
        CREATURE_NAMES.put("Tek Stryder", "泰克机甲");
        CREATURE_NAMES.put("Tek Rex", "泰克霸王龙");
        CREATURE_NAMES.put("Tek Giga", "泰克南方巨兽龙");
        CREATURE_NAMES.put("Tek Quetzal", "泰克风神翼龙");
        CREATURE_NAMES.put("Tek Raptor", "泰克迅猛龙");
        CREATURE_NAMES.put("Tek Stego", "泰克剑龙");
        CREATURE_NAMES.put("Dire Bear", "恐熊");
        CREATURE_NAMES.put("Magmasaur", "熔喉龙");
        CREATURE_NAMES.put("Desmodus", "吸血蝠");
        CREATURE_NAMES.put("Bloodstalker", "血蛛");
        CREATURE_NAMES.put("Megachelon", "岛龟");
        CREATURE_NAMES.put("Voidwyrm", "虚空飞龙");
        CREATURE_NAMES.put("Moeder", "莫德尔");
        CREATURE_NAMES.put("Crystal Wyvern", "水晶飞龙");
        CREATURE_NAMES.put("Tropeognathus", "脊颌翼龙");
        CREATURE_NAMES.put("Deinonychus", "恐爪龙");
        CREATURE_NAMES.put("Amargasaurus", "阿玛加龙");
        CREATURE_NAMES.put("Dinopithecus", "恐狒");
        CREATURE_NAMES.put("Dinopithecus King", "恐狒王");
        CREATURE_NAMES.put("Sinomacrops", "中华大眼翼龙");
        CREATURE_NAMES.put("Mosasaurus", "沧龙");
        CREATURE_NAMES.put("Fenrir", "芬里尔");
        CREATURE_NAMES.put("Andrewsarchus", "安氏兽");
        CREATURE_NAMES.put("Yeti", "雪人");
        CREATURE_NAMES.put("Carcharodontosaurus", "鲨齿龙");
        CREATURE_NAMES.put("Deinosuchus", "恐鳄");
        CREATURE_NAMES.put("Daeodon", "凶齿豨");
        CREATURE_NAMES.put("Woolly Rhino", "披毛犀");
        CREATURE_NAMES.put("Seahorse", "海马");
        CREATURE_NAMES.put("Minotaur", "牛头人");
        CREATURE_NAMES.put("Ceratosaurus", "角鼻龙");
        CREATURE_NAMES.put("Chalicotherium", "砂矿兽");
        CREATURE_NAMES.put("Rhyniognatha", "莱尼虫");
        CREATURE_NAMES.put("Shastasaurus", "萨斯特鱼龙");
        CREATURE_NAMES.put("Alpha T-Rex", "精英霸王龙");
        CREATURE_NAMES.put("Alpha Carnotaurus", "精英牛龙");
        CREATURE_NAMES.put("Alpha Fire Wyvern", "精英火焰飞龙");
        CREATURE_NAMES.put("Alpha Ice Wyvern", "精英冰霜飞龙");
        CREATURE_NAMES.put("Alpha Leedsichthys", "精英利兹鱼");
        CREATURE_NAMES.put("Alpha Lightning Wyvern", "精英闪电飞龙");
        CREATURE_NAMES.put("Alpha Mosasaurus", "精英沧龙");
        CREATURE_NAMES.put("Alpha Poison Wyvern", "精英毒飞龙");
        CREATURE_NAMES.put("Alpha Tusoteuthis", "精英托斯特巨鱿");
        CREATURE_NAMES.put("Aberrant Carbonemys", "畸变淡水碳龟");
        CREATURE_NAMES.put("Aberrant Compy", "畸变美颌龙");
        CREATURE_NAMES.put("Aberrant Dimetrodon", "畸变异齿龙");
        CREATURE_NAMES.put("Aberrant Iguanodon", "畸变禽龙");
        CREATURE_NAMES.put("Aberrant Megalosaurus", "畸变斑龙");
        CREATURE_NAMES.put("Aberrant Pachy", "畸变肿头龙");
        CREATURE_NAMES.put("Aberrant Pulmonoscorpius", "畸变巨蝎");
        CREATURE_NAMES.put("Aberrant Sabertooth", "畸变剑齿虎");
        CREATURE_NAMES.put("Aberrant Sarco", "畸变帝鳄");
        CREATURE_NAMES.put("Aberrant Titanoboa", "畸变泰坦巨蟒");
        CREATURE_NAMES.put("X-Allosaurus", "X-异特龙");
        CREATURE_NAMES.put("X-Baryonyx", "X-重爪龙");
        CREATURE_NAMES.put("X-Rex", "X-霸王龙");
        CREATURE_NAMES.put("X-Daeodon", "X-凶齿豨");
        CREATURE_NAMES.put("X-Deinonychus", "X-恐爪龙");
        CREATURE_NAMES.put("X-Dilophosaur", "X-双脊龙");
        CREATURE_NAMES.put("X-Dimetrodon", "X-异齿龙");
        CREATURE_NAMES.put("X-Direwolf", "X-恐狼");
        CREATURE_NAMES.put("X-Ichthyosaurus", "X-鱼龙");
        CREATURE_NAMES.put("X-Iguanodon", "X-禽龙");
        CREATURE_NAMES.put("X-Megalodon", "X-巨齿鲨");
        CREATURE_NAMES.put("X-Parasaur", "X-副栉龙");
        CREATURE_NAMES.put("X-Pteranodon", "X-无齿翼龙");
        CREATURE_NAMES.put("X-Raptor", "X-迅猛龙");
        CREATURE_NAMES.put("X-Sabertooth", "X-剑齿虎");
        CREATURE_NAMES.put("X-Sarco", "X-帝鳄");
        CREATURE_NAMES.put("X-Spino", "X-棘背龙");
        CREATURE_NAMES.put("X-Stegosaurus", "X-剑龙");
        CREATURE_NAMES.put("X-Triceratops", "X-三角龙");
        CREATURE_NAMES.put("R-Allosaurus", "R-异特龙");
        CREATURE_NAMES.put("R-Ankylosaurus", "R-甲龙");
        CREATURE_NAMES.put("R-Baryonyx", "R-重爪龙");
        CREATURE_NAMES.put("R-Carnotaurus", "R-牛龙");
        CREATURE_NAMES.put("R-Daeodon", "R-凶齿豨");
        CREATURE_NAMES.put("R-Deinonychus", "R-恐爪龙");
        CREATURE_NAMES.put("R-Dilophosaur", "R-双脊龙");
        CREATURE_NAMES.put("R-Direwolf", "R-恐狼");
        CREATURE_NAMES.put("R-Ichthyosaurus", "R-鱼龙");
        CREATURE_NAMES.put("R-Iguanodon", "R-禽龙");
        CREATURE_NAMES.put("R-Megalodon", "R-巨齿鲨");
        CREATURE_NAMES.put("R-Parasaur", "R-副栉龙");
        CREATURE_NAMES.put("R-Pteranodon", "R-无齿翼龙");
        CREATURE_NAMES.put("R-Raptor", "R-迅猛龙");
        CREATURE_NAMES.put("R-Sabertooth", "R-剑齿虎");
        CREATURE_NAMES.put("R-Sarco", "R-帝鳄");
        CREATURE_NAMES.put("R-Spino", "R-棘背龙");
        CREATURE_NAMES.put("R-Stegosaurus", "R-剑龙");
        CREATURE_NAMES.put("R-Triceratops", "R-三角龙");
        CREATURE_NAMES.put("Ossidon", "奥西顿");
        CREATURE_NAMES.put("Veilwyn", "冰狐");
        CREATURE_NAMES.put("Drakeling", "四季幼龙");
        CREATURE_NAMES.put("Solwyn", "霄光狐");
        CREATURE_NAMES.put("Malwyn", "诡狱狐");
        CREATURE_NAMES.put("Gulong", "咕隆");
        CREATURE_NAMES.put("Xiphactinus", "剑射鱼");
        CREATURE_NAMES.put("Aberrant Baryonyx", "畸变重爪龙");
        CREATURE_NAMES.put("Aberrant Ichthyosaurus", "畸变鱼龙");
        CREATURE_NAMES.put("Corrupted Carnotaurus", "腐化牛龙");
        CREATURE_NAMES.put("Corrupted Spinosaurus", "腐化棘背龙");
        CREATURE_NAMES.put("VR-Raptor", "VR-迅猛龙");
        CREATURE_NAMES.put("VR-Rex", "VR-霸王龙");
        CREATURE_NAMES.put("Lystrosaurus", "水龙兽");
        CREATURE_NAMES.put("Pegomastax", "厚鼻龙");
        CREATURE_NAMES.put("Dunkleosteus", "邓氏鱼");
        CREATURE_NAMES.put("Electrophorus", "电鳗");
        CREATURE_NAMES.put("Liopleurodon", "滑齿龙");
        CREATURE_NAMES.put("Onyc", "爪蝠");
        CREATURE_NAMES.put("Ferox", "猿狐");
        CREATURE_NAMES.put("Polar Bear", "北极熊");
        CREATURE_NAMES.put("Seeker", "追寻者");
        CREATURE_NAMES.put("Defense Unit", "防御单元");
        CREATURE_NAMES.put("Attack Drone", "攻击无人机");
        CREATURE_NAMES.put("Leedsichthys", "利兹鱼");
        CREATURE_NAMES.put("Eurypterid", "广翅鲎");
        CREATURE_NAMES.put("Parakeet Fish School", "鱼群");
        CREATURE_NAMES.put("Meganeura", "巨脉蜻蜓");
        CREATURE_NAMES.put("Titanomyrma Drone", "巨蚁工蚁");
        CREATURE_NAMES.put("Titanomyrma Soldier", "巨蚁兵蚁");
        CREATURE_NAMES.put("Dimorphodon", "双型齿翼龙");
        CREATURE_NAMES.put("Diplocaulus", "盗首螈");
        CREATURE_NAMES.put("Pachyrhinosaurus", "厚鼻龙");
        CREATURE_NAMES.put("Kentrosaurus", "肯氏龙");
        CREATURE_NAMES.put("Equus", "庞马");
        CREATURE_NAMES.put("Ovis", "绵羊");
        CREATURE_NAMES.put("Ravager", "劫掠者");
        CREATURE_NAMES.put("Glowbug", "发光虫");
        CREATURE_NAMES.put("Lamprey", "七鳃鳗");
        CREATURE_NAMES.put("Insect Swarm", "虫群");
        CREATURE_NAMES.put("Purlovia", "砂犷兽");
        CREATURE_NAMES.put("Thorny Dragon", "刺面龙");
        CREATURE_NAMES.put("Oil Jug Bug", "油壶虫");
        CREATURE_NAMES.put("Water Jug Bug", "水壶虫");
        CREATURE_NAMES.put("Giant Queen Bee", "巨型蜂后");
        CREATURE_NAMES.put("Rubble Golem", "冰霜岩石巨人");
        CREATURE_NAMES.put("Lymantria", "沙蛾");
        CREATURE_NAMES.put("Fire Wyvern", "火焰飞龙");
        CREATURE_NAMES.put("Poison Wyvern", "毒飞龙");
        CREATURE_NAMES.put("Alpha Deathworm", "精英死亡蠕虫");
        CREATURE_NAMES.put("Deathworm", "死亡蠕虫");
        // This key was already put above with the same value, so the map does not change here.
        CREATURE_NAMES.put("Alpha Leedsichthys", "精英利兹鱼");
        CREATURE_NAMES.put("Alpha Megalodon", "精英巨齿鲨");
        CREATURE_NAMES.put("Alpha Mosasaur", "精英沧龙");
        CREATURE_NAMES.put("Alpha Raptor", "精英迅猛龙");
        CREATURE_NAMES.put("Alpha T-Rex", "精英霸王龙");
        CREATURE_NAMES.put("Alpha Tusoteuthis", "精英托斯特巨鱿");
        CREATURE_NAMES.put("Compy", "美颌龙");
        CREATURE_NAMES.put("Diplodocus", "梁龙");
        CREATURE_NAMES.put("Ichthyornis", "鱼鸟");
        CREATURE_NAMES.put("Manta", "蝠鲼");
        CREATURE_NAMES.put("Paraceratherium", "巨犀");
        CREATURE_NAMES.put("Tek Parasaur", "泰克副栉龙");
        CREATURE_NAMES.put("Therizinosaur", "镰刀龙");
        CREATURE_NAMES.put("Trilobite", "三叶虫");
        CREATURE_NAMES.put("Aberrant Achatina", "畸变玛瑙螺");
        CREATURE_NAMES.put("Aberrant Anglerfish", "畸变鮟鱇鱼");
        CREATURE_NAMES.put("Aberrant Arthropluera", "畸变古马陆");
        CREATURE_NAMES.put("Aberrant Beelzebufo", "畸变魔鬼蛙");
        CREATURE_NAMES.put("Aberrant Coelacanth", "畸变腔棘鱼");
        CREATURE_NAMES.put("Aberrant Dimorphodon", "畸变双型齿翼龙");
        CREATURE_NAMES.put("Aberrant Dodo", "畸变渡渡鸟");
        CREATURE_NAMES.put("Aberrant Diplocaulus", "畸变盗首螈");
        CREATURE_NAMES.put("Aberrant Diplodocus", "畸变梁龙");
        CREATURE_NAMES.put("Aberrant Dire Bear", "畸变恐熊");
        CREATURE_NAMES.put("Aberrant Doedicurus", "畸变星尾兽");
        CREATURE_NAMES.put("Aberrant Dung Beetle", "畸变蜣螂");
        CREATURE_NAMES.put("Aberrant Electrophorus", "畸变电鳗");
        CREATURE_NAMES.put("Aberrant Equus", "畸变庞马");
        CREATURE_NAMES.put("Aberrant Gigantopithecus", "畸变巨猿");
        CREATURE_NAMES.put("Aberrant Lystrosaurus", "畸变水龙兽");
        CREATURE_NAMES.put("Aberrant Meganeura", "畸变巨脉蜻蜓");
        CREATURE_NAMES.put("Aberrant Moschops", "畸变麝足兽");
        CREATURE_NAMES.put("Aberrant Otter", "畸变水獭");
        CREATURE_NAMES.put("Aberrant Ovis", "畸变绵羊");
        CREATURE_NAMES.put("Aberrant Paraceratherium", "畸变巨犀");
        CREATURE_NAMES.put("Aberrant Piranha", "畸变食人鱼");
        CREATURE_NAMES.put("Aberrant Purlovia", "畸变砂犷兽");
        CREATURE_NAMES.put("Aberrant Salmon", "畸变剑齿鲑鱼");
        CREATURE_NAMES.put("Aberrant Triceratops", "畸变三角龙");
        CREATURE_NAMES.put("Aberrant Trilobite", "畸变三叶虫");
        CREATURE_NAMES.put("Alpha Basilisk", "精英毒蜥");
        CREATURE_NAMES.put("Alpha Karkinos", "精英巨蟹怪");
        CREATURE_NAMES.put("Alpha Surface Reaper King", "精英地表死神国王");
        CREATURE_NAMES.put("Surface Reaper King", "地表死神国王");
        CREATURE_NAMES.put("Aberrant Ptera", "畸变无齿翼龙");
        CREATURE_NAMES.put("Rock Elemental", "岩石巨人");
        CREATURE_NAMES.put("Scout", "侦察机");
        CREATURE_NAMES.put("X-Rock Elemental", "X-岩石巨人");
        CREATURE_NAMES.put("R-Reaper King", "R-死神国王");
        CREATURE_NAMES.put("R-Reaper Queen", "R-死神女王");
        CREATURE_NAMES.put("R-Gasbags", "R-气囊虫");
        CREATURE_NAMES.put("R-Equus", "R-庞马");
        CREATURE_NAMES.put("R-Brontosaurus", "R-雷龙");
        CREATURE_NAMES.put("R-Carbonemys", "R-淡水碳龟");
        CREATURE_NAMES.put("R-Megatherium", "R-大地懒");
        CREATURE_NAMES.put("R-Procoptodon", "R-袋鼠");
        CREATURE_NAMES.put("R-Quetzal", "R-风神翼龙");
        CREATURE_NAMES.put("R-Snow Owl", "R-雪鸮");
        CREATURE_NAMES.put("R-Thylacoleo", "R-袋狮");
        CREATURE_NAMES.put("R-Velonasaur", "R-毒蜥");
        CREATURE_NAMES.put("R-Giganotosaurus", "R-南方巨兽龙");
        // "Tek Stryder" was put earlier with a different value; this later put replaces it, so
        // "泰克跨步者" is the value in effect and the earlier one never reaches the reverse map.
        CREATURE_NAMES.put("Tek Stryder", "泰克跨步者");
        CREATURE_NAMES.put("Maewing", "鸭嘴飞鼠");
        CREATURE_NAMES.put("Summoner", "召唤师");
        CREATURE_NAMES.put("Macrophage", "巨噬细胞");

        // 创建反向映射（中文 -> 英文）
        for (Map.Entry<String, String> entry : CREATURE_NAMES.entrySet()) {
            // Several English keys share one Chinese value, for example "Sarco" and "Sarcosuchus"
            // both give "帝鳄". Each put overwrites the last, so the English name kept is whichever
            // one HashMap iteration visits last, not the one inserted first or last.
            CHINESE_TO_ENGLISH.put(entry.getValue(), entry.getKey());
        }
    }

    /**
     * 解析生物分布数据
     */
    public static Map<String, List<SpawnRegion>> parseSpawnData(String jsonData)
    {
        // This map is returned even when parsing fails, so callers always get a non-null map. Its
        // keys are Chinese and English names, and its values are lists of the SpawnRegion objects
        // parsed for that name.
        Map<String, List<SpawnRegion>> creatureSpawns = new HashMap<>();

        try
        {
            // Expected shape: a top-level array of regions, each with a name "n", a group array
            // "e" and an area array "s". Each group has "n", a chance "c" and a creature array
            // "s", whose items have "n" and "c". A missing key makes a get call throw, which jumps
            // to the outer catch and stops parsing all remaining regions.
            JSONArray rootArray = new JSONArray(jsonData);

            Log.d("BioSpawnParser", "解析到 " + rootArray.length() + " 个区域");

            // 遍历所有区域
            for (int i = 0; i < rootArray.length(); i++)
            {
                JSONObject regionObj = rootArray.getJSONObject(i);
                String regionName = regionObj.getString("n");
                JSONArray entries = regionObj.getJSONArray("e");

                // 遍历每个 entry（生物组）
                for (int j = 0; j < entries.length(); j++)
                {
                    JSONObject entry = entries.getJSONObject(j);
                    String groupName = entry.getString("n");
                    double groupChance = entry.getDouble("c");
                    JSONArray spawnsArray = entry.getJSONArray("s");

                    // 遍历每个具体生物
                    for (int k = 0; k < spawnsArray.length(); k++)
                    {
                        JSONObject spawnObj = spawnsArray.getJSONObject(k);
                        String englishName = spawnObj.getString("n");
                        // getChineseName never returns null here; for a name not in the table it
                        // returns the trimmed name itself.
                        String chineseName = getChineseName(englishName);
                        double spawnChance = spawnObj.getDouble("c");

                        // 获取区域信息
                        JSONArray regionsArray = regionObj.getJSONArray("s");
                        // The areas belong to the region, not to the creature, so every creature
                        // in the region gets the same rectangles, parsed into a separate list for
                        // each creature.
                        List<PolygonArea> areas = parseSpawnAreas(regionsArray);

                        // A creature whose region yields no rectangle with at least four
                        // coordinates is dropped and appears under no key.
                        if (areas.isEmpty() || englishName == null)
                        {
                            continue;
                        }

                        SpawnRegion spawnRegion = new SpawnRegion();
                        spawnRegion.regionName = regionName;
                        spawnRegion.groupName = groupName;
                        spawnRegion.creatureName = englishName;  // 保留英文名
                        spawnRegion.creatureNameZh = chineseName; // 保存中文名
                        // The stored chance is the group chance times the creature's chance within
                        // that group. For example, 0.4 × 0.25 = 0.1, which grades as "罕见" with
                        // yellow.
                        spawnRegion.spawnChance = groupChance * spawnChance;
                        spawnRegion.areas = areas;
                        // maxGroups comes from the first area object of the region only.
                        spawnRegion.maxGroups = getMaxGroups(regionsArray);

                        // Colour and label use the same thresholds, so for one region they always
                        // agree.
                        spawnRegion.rarityColor = getSpawnColor(spawnRegion.spawnChance);
                        spawnRegion.rarity = getRarityText(spawnRegion.spawnChance);

                        // 同时存储英文名和中文名的映射
                        if (chineseName != null && !chineseName.trim().isEmpty() && !chineseName.equals(englishName))
                        {
                            // Each SpawnRegion is stored under its Chinese name and again under
                            // its English name when the two differ. Both lists hold the same object, so a change made
                            // through one key shows through the other.
                            if (!creatureSpawns.containsKey(chineseName))
                            {
                                creatureSpawns.put(chineseName, new ArrayList<SpawnRegion>());
                            }
                            creatureSpawns.get(chineseName).add(spawnRegion);
                        }

                        // Every kept creature is stored under its raw JSON name, so an exact
                        // lookup by that name always finds it.
                        if (!creatureSpawns.containsKey(englishName))
                        {
                            creatureSpawns.put(englishName, new ArrayList<SpawnRegion>());
                        }
                        creatureSpawns.get(englishName).add(spawnRegion);
                    }
                }
            }

            Log.d("BioSpawnParser", "解析完成，共 " + creatureSpawns.size() + " 种生物");

        }
        catch (Exception e)
        {
            // Entries added before the failure stay in the map, so a malformed region partway
            // through gives a partial result rather than an empty one.
            Log.e("BioSpawnParser", "解析失败", e);
        }

        return creatureSpawns;
    }

    /**
     * 获取生物中文名
     */
    public static String getChineseName(String englishName)
    {
        // Only null or blank input gives "未知生物". getSearchSuggestions and getAllCreatureNames test
        // for that exact string to skip such keys.
        if (englishName == null || englishName.trim().isEmpty())
        {
            return "未知生物";
        }

        // 清理名称
        String cleanName = englishName.trim();

        // 精确匹配
        if (CREATURE_NAMES.containsKey(cleanName))
        {
            // An exact, case-sensitive hit on the trimmed name wins before any substring search.
            return CREATURE_NAMES.get(cleanName);
        }

        // 尝试包含匹配（名称中包含已知英文名）
        String bestKey = null;
        // Walks the whole table whenever there is no exact hit. A name that contains none of the
        // keys falls through and comes back unchanged.
        for (Map.Entry<String, String> entry : CREATURE_NAMES.entrySet())
        {
            String key = entry.getKey();
            // Substring matching is case-sensitive and prefers the longest key found in the name,
            // so "Tek Rex Variant" resolves to "Tek Rex" rather than "Rex". Short keys like "Mek"
            // or "Dodo" still match inside longer names.
            if (key != null && cleanName.contains(key)
                && (bestKey == null || key.length() > bestKey.length()
                    || (key.length() == bestKey.length() && key.compareTo(bestKey) < 0)))
            {
                // Between keys of equal length, the smaller one by String.compareTo is kept, so
                // the result does not depend on HashMap iteration order.
                bestKey = key;
            }
        }
        if (bestKey != null)
        {
            return CREATURE_NAMES.get(bestKey);
        }

        // 如果没有找到，返回原名
        return cleanName;
    }

    /**
     * 根据中文名获取英文名
     */
    public static String getEnglishName(String chineseName)
    {
        // Returns "" rather than null for blank or unknown input; findCreatureSpawns relies on
        // this by testing isEmpty.
        if (chineseName == null || chineseName.trim().isEmpty())
        {
            return "";
        }

        String cleanName = chineseName.trim();
        // Only an exact, case-sensitive Chinese name matches. For a Chinese name shared by several
        // English keys, it gives the single key kept when the reverse map was built.
        return CHINESE_TO_ENGLISH.getOrDefault(cleanName, "");
    }

    /**
     * 获取生物分布颜色
     */
    public static int getSpawnColor(double chance)
    {
        // 根据概率分级取色（绿->黄->橙->红）
        if (chance >= 0.5)
        {
            // 非常常见 - 深绿色
            return Color.parseColor("#006400");
        }
        else if (chance >= 0.2)
        {
            // 常见 - 浅绿色
            return Color.parseColor("#32CD32");
        }
        else if (chance >= 0.05)
        {
            // 罕见 - 黄色
            return Color.parseColor("#FFFF00");
        }
        else if (chance >= 0.01)
        {
            // 很罕见 - 橙色
            return Color.parseColor("#FFA500");
        }
        else if (chance >= 0.001)
        {
            // 少见 - 深橙色
            return Color.parseColor("#FF8C00");
        }
        else
        {
            // 非常罕见 - 红色
            return Color.parseColor("#8B0000");
        }
    }

    /**
     * 获取稀有度等级文本
     */
    public static String getRarityText(double chance)
    {
        // These thresholds match getSpawnColor's. Each lower bound is inclusive, so 0.5 is "非常常见",
        // 0.2 is "常见" and 0.003 falls to "少见". NaN and negative chances fail every comparison and
        // reach the last branch.
        if (chance >= 0.5)
        {
            return "非常常见";
        }
        else if (chance >= 0.2)
        {
            return "常见";
        }
        else if (chance >= 0.05)
        {
            return "罕见";
        }
        else if (chance >= 0.01)
        {
            return "很罕见";
        }
        else if (chance >= 0.001)
        {
            return "少见";
        }
        else
        {
            return "非常罕见";
        }
    }

    private static List<PolygonArea> parseSpawnAreas(JSONArray regionsArray)
    {
        // Collects the rectangles from every area object's "l" list into one flat list.
        List<PolygonArea> areas = new ArrayList<>();

        try
        {
            for (int i = 0; i < regionsArray.length(); i++)
            {
                JSONObject regionObj = regionsArray.getJSONObject(i);
                // A missing "l" throws and ends both loops; the catch below then leaves the
                // rectangles collected so far to be returned.
                JSONArray lArray = regionObj.getJSONArray("l");

                for (int j = 0; j < lArray.length(); j++)
                {
                    JSONArray coords = lArray.getJSONArray(j);

                    // Each coordinate array is read as x1, y1, x2, y2. Values past the fourth are
                    // ignored, and arrays with fewer than four values are skipped without logging.
                    if (coords.length() >= 4)
                    {
                        PolygonArea area = new PolygonArea();
                        area.x1 = coords.getDouble(0);
                        area.y1 = coords.getDouble(1);
                        area.x2 = coords.getDouble(2);
                        area.y2 = coords.getDouble(3);
                        areas.add(area);
                    }
                }
            }
        }
        catch (Exception e)
        {
            Log.e("BioSpawnParser", "解析区域坐标失败", e);
        }

        return areas;
    }

    private static int getMaxGroups(JSONArray regionsArray)
    {
        try
        {
            // An empty array gives the default of 1. optInt also gives 1 when "f" is missing or
            // cannot be read as an int.
            if (regionsArray.length() > 0)
            {
                JSONObject firstRegion = regionsArray.getJSONObject(0);
                return firstRegion.optInt("f", 1);
            }
        }
        catch (Exception e)
        {
            Log.e("BioSpawnParser", "获取最大群组数失败", e);
        }
        return 1;
    }

    /**
     * 查找生物分布
     */
    public static List<SpawnRegion> findCreatureSpawns(Map<String, List<SpawnRegion>> spawnData, String creatureName)
    {
        // A fresh list is returned, so callers can change it without touching the map's own lists.
        // The SpawnRegion objects inside are still shared with the map.
        List<SpawnRegion> results = new ArrayList<>();

        // A null map, or a null or blank name, returns the empty list rather than null.
        if (spawnData == null || creatureName == null || creatureName.trim().isEmpty())
        {
            Log.d("BioSpawnParser", "搜索参数无效");
            return results;
        }

        String searchName = creatureName.trim();
        Log.d("BioSpawnParser", new StringBuffer().append("搜索生物: ").append(searchName).toString());

        // 1. 精确匹配
        if (spawnData.containsKey(searchName))
        {
            // An exact key covers both Chinese and English names, because parseSpawnData stores
            // each region under both. The method returns at the first non-null list and skips the
            // later steps.
            List<SpawnRegion> spawns = spawnData.get(searchName);
            if (spawns != null)
            {
                results.addAll(spawns);
                Log.d("BioSpawnParser", "精确匹配找到: " + searchName + " (" + spawns.size() + "个区域)");
                return results;
            }
        }

        // 2. 尝试英文名匹配
        String englishName = getEnglishName(searchName);
        // Translates a Chinese search back to English through the reverse map. An empty result
        // means there is no translation, and this step is skipped.
        if (!englishName.isEmpty() && spawnData.containsKey(englishName))
        {
            List<SpawnRegion> spawns = spawnData.get(englishName);
            if (spawns != null)
            {
                results.addAll(spawns);
                Log.d("BioSpawnParser", "英文名匹配找到: " + englishName + " (" + spawns.size() + "个区域)");
                return results;
            }
        }

        // 3. 模糊匹配（不区分大小写）
        for (Map.Entry<String, List<SpawnRegion>> entry : spawnData.entrySet())
        {
            String key = entry.getKey();
            // Keys are compared only through their display name from getChineseName. An English
            // search such as "rex" therefore does not find a creature whose display name is
            // Chinese, while an untranslated English name still matches regardless of case.
            String keyChinese = getChineseName(key);

            // 检查中文名匹配
            if (keyChinese.toLowerCase().contains(searchName.toLowerCase()))
            {
                List<SpawnRegion> spawns = entry.getValue();
                if (spawns != null)
                {
                    for (SpawnRegion spawn : spawns)
                    {
                        // A region stored under both its Chinese and English key is met twice
                        // here; for example, "龙" matches both "Rex" and "霸王龙". SpawnRegion does
                        // not override equals, so contains compares identity and each object is
                        // added once.
                        if (!results.contains(spawn))
                        {
                            results.add(spawn);
                        }
                    }
                    // The logged count is the size of this key's list, which can be more than the
                    // number of regions newly added.
                    Log.d("BioSpawnParser", "模糊匹配找到: " + keyChinese + " (" + spawns.size() + "个区域)");
                }
            }
        }

        Log.d("BioSpawnParser", "搜索完成，找到: " + results.size() + "个区域");
        return results;
    }

    /**
     * 搜索建议
     */
    public static List<String> getSearchSuggestions(Map<String, List<SpawnRegion>> spawnData, String query)
    {
        // Produces Chinese display names that contain the query, each listed once. They are sorted
        // by String natural order, which is UTF-16 code-unit order and not pinyin.
        List<String> suggestions = new ArrayList<>();

        if (spawnData == null || query == null || query.trim().isEmpty())
        {
            return suggestions;
        }

        // The query is lowered once here and each name is lowered below. Case only matters for
        // names that stay in English.
        String searchQuery = query.trim().toLowerCase();

        for (String englishName : spawnData.keySet())
        {
            if (englishName == null)
            {
                continue;
            }

            // The Chinese key and the English key of one creature both give the same display name,
            // so the contains check below keeps it from being listed twice.
            String chineseName = getChineseName(englishName);

            // 跳过未知生物
            if (chineseName.equals("未知生物"))
            {
                // Only a blank key produces "未知生物", so this skip applies just to such keys.
                continue;
            }

            // 中文名匹配; the Chinese and the English key of one creature give the same name,
            // which is listed once.
            if (chineseName.toLowerCase().contains(searchQuery) && !suggestions.contains(chineseName))
            {
                suggestions.add(chineseName);
            }
        }

        // 按自然顺序排序
        Collections.sort(suggestions);

        return suggestions;
    }

    /**
     * 获取所有生物中文名列表
     */
    public static List<String> getAllCreatureNames(Map<String, List<SpawnRegion>> spawnData)
    {
        // Removes duplicates the same way getSearchSuggestions does but does not sort. The order
        // follows HashMap key iteration, not the order in which parsing met the creatures.
        List<String> names = new ArrayList<>();

        if (spawnData != null)
        {
            for (String englishName : spawnData.keySet())
            {
                if (englishName != null)
                {
                    String chineseName = getChineseName(englishName);
                    if (!chineseName.equals("未知生物") && !names.contains(chineseName))
                    {
                        names.add(chineseName);
                    }
                }
            }
        }

        return names;
    }

    // ================ 数据结构 ================

    public static class SpawnRegion
    {
        /**
         * The region's "n" from the JSON, which is shared by every creature parsed from that
         * region.
         */
        public String regionName;
        /**
         * The group's "n" from the JSON.
         */
        public String groupName;
        /**
         * The raw JSON name, untrimmed, which is also used as the English map key.
         */
        public String creatureName;  // 英文名（用于匹配）
        public String creatureNameZh; // 中文名（用于显示）
        /**
         * The group chance times the creature's chance, in the same units as the JSON "c" values.
         */
        public double spawnChance;
        /**
         * Rectangles from the region's "l" lists. parseSpawnData only stores regions where this
         * list is non-empty.
         */
        public List<PolygonArea> areas;
        /**
         * The "f" value of the region's first area object, or 1 when it is absent.
         */
        public int maxGroups;
        /**
         * A packed ARGB int from Color.parseColor, picked by getSpawnColor from spawnChance.
         */
        public int rarityColor;
        /**
         * The label from getRarityText, which shares its thresholds with rarityColor.
         */
        public String rarity;

        @Override
        public String toString()
        {
            // Shows the display name followed by the English name, e.g. "霸王龙 (Rex)".
            return creatureNameZh + " (" + creatureName + ")";
        }
    }

    /**
     * Two opposite corners of an axis-aligned rectangle, in the same coordinate units as the JSON
     * "l" values.
     */
    public static class PolygonArea
    {
        public double x1;
        public double y1;
        public double x2;
        public double y2;

        public boolean contains(double normalizedX, double normalizedY)
        {
            // Using min and max makes the order of the corners irrelevant, and the edges count as
            // inside. For example, x1 = 0.6 and x2 = 0.2 accept any x from 0.2 to 0.6.
            return normalizedX >= Math.min(x1, x2) &&
            normalizedX <= Math.max(x1, x2) &&
            normalizedY >= Math.min(y1, y2) &&
            normalizedY <= Math.max(y1, y2);
        }
    }

    // 名称比较器：精确匹配优先，其次前缀匹配
    class ExitButtonListener implements Comparator<String>
    {
        /**
         * Compared against lower-cased strings without being lowered itself, so it must be given
         * in lower case for matches to be found. This is a non-static inner class, so building one
         * needs an enclosing BioSpawnParser instance.
         */
        private final String searchKey;

        ExitButtonListener(String searchKey)
        {
            this.searchKey = searchKey;
        }

        @Override
        public int compare(String s1, String s2)
        {
            // Both arguments must be non-null, since toLowerCase is called on each.
            String lower1 = s1.toLowerCase();
            String lower2 = s2.toLowerCase();

            // 精确匹配优先
            if (searchKey.equals(lower1) && !searchKey.equals(lower2)) return -1;
            // With a key of "rex", "Rex" sorts before "Raptor" because only its lowered form
            // equals the key.
            if (searchKey.equals(lower2) && !searchKey.equals(lower1)) return 1;

            // 前缀匹配其次
            if (lower1.startsWith(searchKey) && !lower2.startsWith(searchKey)) return -1;
            // With a key of "rex", "Rex Alpha" sorts before "Argentavis" by prefix. When neither
            // rule decides, the original strings are compared case-sensitively.
            if (lower2.startsWith(searchKey) && !lower1.startsWith(searchKey)) return 1;

            // 按字母排序
            return s1.compareTo(s2);
        }
    }
}
