/*
 * Turns a JSON map document into a MapData holding coordinate bounds, an image box, display
 * settings for each group, and deduplicated marker lists per group. parseMapData runs
 * parseCoordinateSystem first, because marker parsing reads the coordinate format and bounds that
 * step stores. That step detects the format from one sample marker. It then takes bounds from the
 * first usable background "at" box, or else from every marker position plus a margin, and falls
 * back to a 0–100 square when neither gives a positive span. Structural mismatches throw
 * JSONException out to the caller. getChineseGroupName turns a group key into a display label and
 * also supplies the fallback marker name.
 */
package com.dalroza;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every method and nested type here is static and the class has no fields, so each parseMapData
 * call works only on its own fresh MapData.
 */
public class MapDataParser {

    /**
     * Result holder whose public fields the private helpers below fill in place; its bounds and
     * ranges only agree with each other once parseCoordinateSystem has finished.
     */
    public static class MapData {
        /**
         * Stays null when the JSON has no "groups" key; otherwise maps each group key to its
         * MarkerGroup.
         */
        public Map<String, MarkerGroup> groups;
        /**
         * Stays null when the JSON has no "markers" key; otherwise holds only the groups that kept
         * at least one marker after deduplication.
         */
        public Map<String, List<MapMarker>> markers;

        // JSON数据中的实际坐标范围
        public float minX = Float.MAX_VALUE;
        /**
         * The lower sentinel is -Float.MAX_VALUE rather than Float.MIN_VALUE, which is the
         * smallest positive float; starting each axis inverted makes the first real value replace
         * both bounds.
         */
        public float maxX = -Float.MAX_VALUE;
        public float minY = Float.MAX_VALUE;
        public float maxY = -Float.MAX_VALUE;

        // 坐标系信息
        public float coordinateRangeX = 0;
        /**
         * Meant to equal max minus min; these start at 0, so hasValidRange is false on a fresh
         * instance until parseCoordinateSystem stores real spans.
         */
        public float coordinateRangeY = 0;

        // 图片覆盖范围
        public float imageLeft = 0;
        /**
         * Top is always stored as the smaller y and bottom as the larger, whether the box comes
         * from an "at" field or from the marker range.
         */
        public float imageTop = 0;
        public float imageRight = 0;
        public float imageBottom = 0;

        /**
         * Set to "latlon", "xy" or "unknown" by detectCoordinateFormat; parseMarker and
         * calculateRangeFromMarkers pick which JSON keys to read from this value.
         */
        public String coordinateFormat = "unknown";

        /**
         * Reads the stored range fields rather than recomputing them, so any code that changes a
         * bound must refresh coordinateRangeX/Y before calling this; for example minX = maxX = 5
         * gives false.
         */
        public boolean hasValidRange() {
            return minX < maxX && minY < maxY && coordinateRangeX > 0 && coordinateRangeY > 0;
        }

        /**
         * Both ends are inclusive, so with bounds 0–100 the point (100, 0) is in range; a NaN
         * coordinate fails every comparison and is reported out of range.
         */
        public boolean isCoordinateInRange(float x, float y) {
            return x >= minX && x <= maxX && y >= minY && y <= maxY;
        }
    }

    /**
     * Built by parseGroups: id is the JSON key, and name and fillColor fall back to defaults when
     * absent.
     */
    public static class MarkerGroup {
        public String id;
        public String name;
        public String fillColor;
    }

    /**
     * Plain pair of points with no behaviour of its own.
     */
    public static class CRS {
        public Point origin;
        public Point extent;
    }

    /**
     * Mutable float pair; the constructor just stores both values.
     */
    public static class Point {
        public float x;
        public float y;

        public Point(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    /**
     * Throws JSONException when the text is not a JSON object, or when a present field has the
     * wrong shape, for example "markers" not being an object or a group value not being an array.
     */
    public static MapData parseMapData(String jsonContent) throws JSONException {
        // Each call parses into a new MapData, so results from earlier calls are never mixed in.
        JSONObject jsonObj = new JSONObject(jsonContent);
        MapData mapData = new MapData();

        Log.d("MapDataParser", "开始解析地图数据");

        // 解析坐标系并获取实际范围
        parseCoordinateSystem(jsonObj, mapData);

        // Groups are read independently of coordinates; a document without "groups" leaves the
        // field null rather than an empty map.
        if (jsonObj.has("groups")) {
            mapData.groups = parseGroups(jsonObj.getJSONObject("groups"));
        }

        // Must come after parseCoordinateSystem, because parseMarker branches on coordinateFormat
        // and logs the stored bounds.
        if (jsonObj.has("markers")) {
            Log.d("MapDataParser", "解析markers数据");
            mapData.markers = parseMarkers(jsonObj.getJSONObject("markers"), mapData);
        } else {
            Log.e("MapDataParser", "JSON中没有markers字段");
        }

        // The number logged counts groups that kept markers, not individual markers.
        Log.d("MapDataParser", "解析完成，有效组数: " +
                (mapData.markers != null ? mapData.markers.size() : 0));

        return mapData;
    }

    // 解析坐标系并获取实际范围
    private static void parseCoordinateSystem(JSONObject jsonObj, MapData mapData) throws JSONException {
        // 重置数据
        mapData.minX = Float.MAX_VALUE;
        // Bounds start from inverted sentinels each time; if neither the "at" box nor the markers
        // set them, the span below works out to -Float.MAX_VALUE minus Float.MAX_VALUE, which is
        // negative infinity, and the defaults take over.
        mapData.maxX = -Float.MAX_VALUE;
        mapData.minY = Float.MAX_VALUE;
        mapData.maxY = -Float.MAX_VALUE;

        // 首先尝试检测坐标格式
        mapData.coordinateFormat = detectCoordinateFormat(jsonObj);
        // The format has to be known before calculateRangeFromMarkers and parseMarkers run, since
        // both choose their JSON keys from it.
        Log.d("MapDataParser", "检测到的坐标格式: " + mapData.coordinateFormat);

        // 尝试从 backgrounds 的 at 字段获取范围，失败时从标记点计算
        boolean atFieldParsed = parseAtField(jsonObj, mapData);

        // Markers only shape the bounds when no "at" box was found; with a box present, markers
        // lying outside it are not added to the range and fail isCoordinateInRange.
        if (!atFieldParsed) {
            calculateRangeFromMarkers(jsonObj, mapData);
        }

        // 确保范围有效
        mapData.coordinateRangeX = mapData.maxX - mapData.minX;
        // The spans are stored here because hasValidRange reads the fields; skipping this step
        // would leave them at 0 and always force the default range.
        mapData.coordinateRangeY = mapData.maxY - mapData.minY;
        // This also rejects a flat "at" box such as [[5,5],[5,5]]; only the coordinate bounds are
        // reset to 0–100, while the image box keeps the flat values parseAtField wrote.
        if (!mapData.hasValidRange()) {
            mapData.minX = 0;
            mapData.maxX = 100;
            mapData.minY = 0;
            mapData.maxY = 100;
            Log.w("MapDataParser", "使用默认坐标范围: 0-100");
        }

        // 计算坐标范围尺寸
        mapData.coordinateRangeX = mapData.maxX - mapData.minX;
        // Recomputed because the default branch may have just replaced the bounds, which gives 100
        // by 100.
        mapData.coordinateRangeY = mapData.maxY - mapData.minY;

        // 如果范围仍然无效，设置为默认值
        if (mapData.coordinateRangeX <= 0) {
            // Keeps the minimum and moves the maximum, so after both checks each span is positive
            // and max equals min plus range.
            mapData.maxX = mapData.minX + 100;
            mapData.coordinateRangeX = 100;
            Log.w("MapDataParser", "X范围无效，重置为100");
        }
        if (mapData.coordinateRangeY <= 0) {
            mapData.maxY = mapData.minY + 100;
            mapData.coordinateRangeY = 100;
            Log.w("MapDataParser", "Y范围无效，重置为100");
        }

        // Logs the final coordinate bounds, the span sizes and the image box once all adjustments
        // are done.
        Log.d("MapDataParser", "地图坐标范围: [" + mapData.minX + "," + mapData.minY +
                "] to [" + mapData.maxX + "," + mapData.maxY + "]");
        Log.d("MapDataParser", "坐标范围尺寸: " + mapData.coordinateRangeX + "x" + mapData.coordinateRangeY);
        Log.d("MapDataParser", "图片覆盖范围: [" + mapData.imageLeft + "," + mapData.imageTop +
                "] to [" + mapData.imageRight + "," + mapData.imageBottom + "]");
    }

    // 解析 at 字段获取图片覆盖范围
    private static boolean parseAtField(JSONObject jsonObj, MapData mapData) throws JSONException {
        // Returns true only after writing both the image box and the coordinate bounds from one
        // background; a false result leaves mapData untouched so the marker fallback starts from
        // the sentinels.
        if (!jsonObj.has("backgrounds")) {
            return false;
        }

        JSONArray backgrounds = jsonObj.getJSONArray("backgrounds");
        // Backgrounds are scanned in array order and the first usable one wins; any later "at"
        // boxes are ignored.
        for (int i = 0; i < backgrounds.length(); i++) {
            JSONObject bg = backgrounds.getJSONObject(i);
            // Entries without "at", or with fewer than two points, are skipped rather than treated
            // as errors.
            if (bg.has("at")) {
                JSONArray at = bg.getJSONArray("at");
                // Only the first two points are read and any extra points are ignored; each point
                // needs at least two numbers, otherwise getDouble throws JSONException out of
                // parseMapData.
                if (at.length() >= 2) {
                    // at数组包含 [[x1,y1], [x2,y2]] 格式
                    JSONArray topLeft = at.getJSONArray(0);
                    JSONArray bottomRight = at.getJSONArray(1);

                    // Values are read as double and narrowed to float, the precision every bound
                    // in MapData uses.
                    float x1 = (float) topLeft.getDouble(0);
                    float y1 = (float) topLeft.getDouble(1);
                    float x2 = (float) bottomRight.getDouble(0);
                    float y2 = (float) bottomRight.getDouble(1);

                    // 设置图片覆盖范围
                    mapData.imageLeft = Math.min(x1, x2);
                    // min and max make the corner order irrelevant: [[200,0],[0,100]] gives left
                    // 0, right 200, top 0 and bottom 100.
                    mapData.imageRight = Math.max(x1, x2);
                    mapData.imageTop = Math.min(y1, y2);
                    mapData.imageBottom = Math.max(y1, y2);

                    // 设置坐标范围（与图片范围相同）
                    mapData.minX = mapData.imageLeft;
                    // Unlike the marker fallback, no margin is added here, so the coordinate
                    // bounds equal the image box exactly.
                    mapData.maxX = mapData.imageRight;
                    mapData.minY = mapData.imageTop;
                    mapData.maxY = mapData.imageBottom;

                    Log.d("MapDataParser", "从at字段获取范围: [" + mapData.minX + "," + mapData.minY +
                            "] to [" + mapData.maxX + "," + mapData.maxY + "]");
                    // Returning here stops the scan after the first valid box.
                    return true;
                }
            }
        }
        return false;
    }

    // 从标记点计算坐标范围
    private static void calculateRangeFromMarkers(JSONObject jsonObj, MapData mapData) throws JSONException {
        // Without markers nothing is written, the sentinels remain, and parseCoordinateSystem
        // falls back to 0–100.
        if (!jsonObj.has("markers")) return;

        JSONObject markers = jsonObj.getJSONObject("markers");
        Iterator<String> groupKeys = markers.keys();

        // Bounds build up in locals, so mapData is only changed when at least one marker was seen.
        float minLon = Float.MAX_VALUE;
        float maxLon = -Float.MAX_VALUE;
        float minLat = Float.MAX_VALUE;
        float maxLat = -Float.MAX_VALUE;
        int count = 0;

        while (groupKeys.hasNext()) {
            String groupKey = groupKeys.next();
            // Every value under "markers" must be an array, otherwise getJSONArray throws and the
            // whole parse fails.
            JSONArray groupMarkers = markers.getJSONArray(groupKey);

            for (int i = 0; i < groupMarkers.length(); i++) {
                JSONObject markerObj = groupMarkers.getJSONObject(i);

                // With the "unknown" format both values stay 0, so every marker counts as the
                // origin; for example, three such markers give bounds -1 to 1 once the minimum
                // margin is applied.
                float lon = 0, lat = 0;

                // The "xy" and "yx" formats read the same "x" and "y" keys here.
                if ("latlon".equals(mapData.coordinateFormat)) {
                    // A missing key counts as 0, so a marker without "lon" can pull the range out
                    // to include 0.
                    lon = (float) markerObj.optDouble("lon", 0);
                    lat = (float) markerObj.optDouble("lat", 0);
                } else if ("xy".equals(mapData.coordinateFormat) || "yx".equals(mapData.coordinateFormat)) {
                    lon = (float) markerObj.optDouble("x", 0);
                    lat = (float) markerObj.optDouble("y", 0);
                }

                // Separate ifs rather than else-if, so a single marker sets both the minimum and
                // the maximum of each axis.
                if (lon < minLon) minLon = lon;
                if (lon > maxLon) maxLon = lon;
                if (lat < minLat) minLat = lat;
                if (lat > maxLat) maxLat = lat;

                count++;
            }
        }

        // With zero markers, for example when every group array is empty, the bounds keep their
        // sentinels and the defaults apply later.
        if (count > 0) {
            // 添加一些边距
            float marginX = (maxLon - minLon) * 0.05f;
            // The margin is 5% of the span on each axis: x values from 100 to 300 give a margin of
            // 10 and bounds of 90 to 310.
            float marginY = (maxLat - minLat) * 0.05f;

            // The floor of 1 keeps small or flat spans positive: a single marker at (50,50) gives
            // bounds of 49 to 51, and x from 10 to 12 gets a margin of 1 rather than 0.1.
            if (marginX < 1) marginX = 1;
            if (marginY < 1) marginY = 1;

            mapData.minX = minLon - marginX;
            mapData.maxX = maxLon + marginX;
            mapData.minY = minLat - marginY;
            mapData.maxY = maxLat + marginY;

            // 设置图片覆盖范围（与坐标范围相同）
            if (mapData.imageRight <= mapData.imageLeft) {
                // This method only runs after parseAtField returned false, so the image box is
                // still at its initial zeros and gets the margin-extended marker range.
                mapData.imageLeft = mapData.minX;
                mapData.imageRight = mapData.maxX;
                mapData.imageTop = mapData.minY;
                mapData.imageBottom = mapData.maxY;
            }

            // Logs how many markers were counted and the margin-extended range.
            Log.d("MapDataParser", "从标记点计算范围: " + count + "个点，范围[" +
                    mapData.minX + "," + mapData.minY + "] to [" + mapData.maxX + "," + mapData.maxY + "]");
        }
    }

    // 自动检测坐标格式
    private static String detectCoordinateFormat(JSONObject jsonObj) throws JSONException {
        // Only the first marker of the first group returned by keys() is inspected; if that
        // group's array is empty the result is "unknown", even when later groups hold markers.
        if (jsonObj.has("markers")) {
            JSONObject markers = jsonObj.getJSONObject("markers");
            // The length check ensures keys().next() has a key to return.
            if (markers.length() > 0) {
                String firstGroup = markers.keys().next();
                JSONArray firstMarkers = markers.getJSONArray(firstGroup);
                if (firstMarkers.length() > 0) {
                    JSONObject firstMarker = firstMarkers.getJSONObject(0);

                    // lat/lon is tested first, so a marker carrying all four keys is read as
                    // "latlon".
                    if (firstMarker.has("lat") && firstMarker.has("lon")) {
                        return "latlon";
                    } else if (firstMarker.has("x") && firstMarker.has("y")) {
                        return "xy";
                    } else if (firstMarker.has("y") && firstMarker.has("x")) {
                        return "yx";
                    }
                }
            }
        }
        // With "unknown", parseMarker puts every marker at (0,0), so deduplication keeps just one
        // marker per group.
        return "unknown";
    }

    private static Map<String, MarkerGroup> parseGroups(JSONObject groupsJson) throws JSONException {
        Map<String, MarkerGroup> groups = new HashMap<>();

        // An empty map comes back for null input, unlike parseMapData, which leaves groups null
        // when the key is absent.
        if (groupsJson == null) {
            return groups;
        }

        Iterator<String> keys = groupsJson.keys();

        while (keys.hasNext()) {
            String key = keys.next();
            // Each group value must be a JSON object; anything else throws JSONException.
            JSONObject groupObj = groupsJson.getJSONObject(key);

            MarkerGroup group = new MarkerGroup();
            group.id = key;
            // The name defaults to the key itself and fillColor to a fixed hex colour string.
            group.name = groupObj.optString("name", key);
            group.fillColor = groupObj.optString("fillColor", "#3498db");

            groups.put(key, group);
        }

        return groups;
    }

    /**
     * Produces each group's markers in array order, with null results and repeated positions
     * dropped; both the format and the bounds must already be set in mapData.
     */
    private static Map<String, List<MapMarker>> parseMarkers(JSONObject markersJson, MapData mapData) throws JSONException {
        Map<String, List<MapMarker>> markers = new HashMap<>();

        if (markersJson == null) {
            return markers;
        }

        Iterator<String> keys = markersJson.keys();
        // The group count is only used for the log line.
        int totalGroups = markersJson.length();
        Log.d("MapDataParser", "找到 " + totalGroups + " 个标记组");

        while (keys.hasNext()) {
            String groupKey = keys.next();
            JSONArray markersArray = markersJson.getJSONArray(groupKey);
            // Deduplication is per group: the set is created fresh here, so the same position in
            // two different groups is kept in both.
            List<MapMarker> validMarkers = new ArrayList<>();

            // 用于去重的Set
            Set<String> uniqueMarkers = new HashSet<>();

            Log.d("MapDataParser", "解析组: " + groupKey + ", 原始标记数: " + markersArray.length());

            for (int i = 0; i < markersArray.length(); i++) {
                JSONObject markerObj = markersArray.getJSONObject(i);
                // A null return means coordinate reading failed for that marker; it is skipped
                // without stopping the group.
                MapMarker marker = parseMarker(markerObj, groupKey, mapData);

                if (marker != null) {
                    // 使用坐标字符串作为唯一标识，精确到小数点后3位
                    String posKey = String.format("%.3f,%.3f", marker.x, marker.y);

                    // The key rounds each coordinate to three decimals, so (10.0001, 5) and
                    // (10.0004, 5) both become "10.000,5.000" and only the one earlier in the
                    // array survives.
                    if (!uniqueMarkers.contains(posKey)) {
                        validMarkers.add(marker);
                        uniqueMarkers.add(posKey);
                    } else {
                        Log.d("MapDataParser", "跳过重复坐标: " + posKey);
                    }
                }
            }

            // A group whose array is empty, or whose markers all come back null, is left out of
            // the map entirely.
            if (!validMarkers.isEmpty()) {
                markers.put(groupKey, validMarkers);
                Log.d("MapDataParser", "✓ 组: " + groupKey + ", 去重后: " + validMarkers.size() + " 个点");
            }
        }

        // Logs how many groups ended up with markers.
        Log.d("MapDataParser", "解析完成，共 " + markers.size() + " 个有效组");
        return markers;
    }

    /**
     * Returns null only when the coordinate block throws; name and nodes are filled afterwards and
     * do not reject a marker.
     */
    private static MapMarker parseMarker(JSONObject markerObj, String group, MapData mapData) {
        MapMarker marker = new MapMarker();
        // Stores the group key, not a display name; getChineseGroupName is only used for the
        // fallback name.
        marker.group = group;

        try {
            // Missing coordinate keys read as 0 in every branch, so such a marker sits on an axis
            // rather than being rejected.
            if ("latlon".equals(mapData.coordinateFormat)) {
                marker.x = (float) markerObj.optDouble("lon", 0);
                marker.y = (float) markerObj.optDouble("lat", 0);
                // In lat/lon mode x holds longitude and y holds latitude, and the original lat/lon
                // fields mirror them.
                marker.originalLat = marker.y;
                marker.originalLon = marker.x;
            } else if ("xy".equals(mapData.coordinateFormat)) {
                marker.x = (float) markerObj.optDouble("x", 0);
                marker.y = (float) markerObj.optDouble("y", 0);
                marker.originalLon = marker.x;
                marker.originalLat = marker.y;
            } else if ("yx".equals(mapData.coordinateFormat)) {
                marker.y = (float) markerObj.optDouble("y", 0);
                marker.x = (float) markerObj.optDouble("x", 0);
                marker.originalLat = marker.y;
                marker.originalLon = marker.x;
            } else {
                // For an unrecognised format every marker sits at the origin, and
                // originalLat/originalLon are not assigned in this branch.
                marker.x = 0;
                marker.y = 0;
            }

            // Records the parsed position as originalX/originalY for every format.
            marker.originalX = marker.x;
            marker.originalY = marker.y;

            // The log reads mapData's bounds, another reason parseCoordinateSystem has to run
            // before marker parsing.
            Log.d("MapDataParser", String.format(
                    "组[%s]原始坐标: (%.3f,%.3f) 在范围[%.1f-%.1f,%.1f-%.1f]",
                    group, marker.x, marker.y,
                    mapData.minX, mapData.maxX, mapData.minY, mapData.maxY
            ));

        } catch (Exception e) {
            // Any exception in the block above is logged and turns into a null marker, which
            // parseMarkers skips.
            Log.e("MapDataParser", "解析坐标时出错", e);
            return null;
        }

        // A missing name reads as an empty string, which sends control to the group-label
        // fallback.
        String name = markerObj.optString("name", "");
        if (name != null && !name.isEmpty()) {
            marker.name = name;
        } else {
            // The fallback is a Chinese label for a known group key, or the raw key itself when no
            // mapping exists.
            marker.name = getChineseGroupName(group);
        }

        // A "nodes" field on the marker takes precedence. Otherwise, for a name with the node
        // keywords, the first number in the name is used. A name that matches the keywords but
        // contains no number gets 1.
        if (markerObj.has("nodes")) {
            // A present "nodes" value that cannot be read as an int falls back to 1.
            marker.nodes = markerObj.optInt("nodes", 1);
        } else if (marker.name.contains("Approximately") || marker.name.contains("nodes")) {
            // Capping the match at nine digits keeps parseInt within int range: "1234567890 nodes"
            // yields 123456789, and "Approximately 12 nodes" yields 12. The keyword checks are
            // case-sensitive.
            Matcher m = Pattern.compile("\\d{1,9}").matcher(marker.name);
            marker.nodes = m.find() ? Integer.parseInt(m.group()) : 1;
        } else {
            // No "nodes" key exists on this path, so optInt always returns its default of 1 here.
            marker.nodes = markerObj.optInt("nodes", 1);
        }

        return marker;
    }

    /**
     * Returns "未知" for null or empty input. Matching works on a lowercased copy, but a key with no
     * mapping comes back in its original casing.
     */
    public static String getChineseGroupName(String group) {
        if (group == null || group.isEmpty()) {
            return "未知";
        }

        String lowerGroup = group.toLowerCase();

        // Checks run top to bottom and the first equal string returns, so a key listed in more
        // than one check gets the label of its earliest listing; to change a label, edit that
        // first occurrence.
        if (lowerGroup.equals("metal")) return "金属";
        // Most keys accept underscore, hyphen and space spellings, but only the exact variants
        // written out in each check match.
        if (lowerGroup.equals("metal_rich") || lowerGroup.equals("metal-rich") ||
                lowerGroup.equals("rich_metal") || lowerGroup.equals("rich-metal")) return "富金属矿";
        if (lowerGroup.equals("metal_rich_cave") || lowerGroup.equals("metal-rich-cave") ||
                lowerGroup.equals("metal rich cave") || lowerGroup.equals("metal-rich cave")) return "富金属矿洞穴";
        if (lowerGroup.equals("metal_cave") || lowerGroup.equals("metal-cave") ||
                lowerGroup.equals("metal cave")) return "金属洞穴";
        if (lowerGroup.equals("crystal")) return "水晶";
        if (lowerGroup.equals("crystal_cave") || lowerGroup.equals("crystal-cave") ||
                lowerGroup.equals("crystal cave")) return "水晶洞穴";
        if (lowerGroup.equals("rich_crystal") || lowerGroup.equals("rich-crystal") ||
                lowerGroup.equals("rich crystal")) return "富水晶矿";
        if (lowerGroup.equals("obsidian")) return "黑曜石";
        if (lowerGroup.equals("obsidian_cave") || lowerGroup.equals("obsidian-cave") ||
                lowerGroup.equals("obsidian cave")) return "黑曜石洞穴";
        if (lowerGroup.equals("oil")) return "油";
        if (lowerGroup.equals("oil_cave") || lowerGroup.equals("oil-cave") ||
                lowerGroup.equals("oil cave")) return "油井洞穴";
        if (lowerGroup.equals("oil_vein") || lowerGroup.equals("oil-vein") ||
                lowerGroup.equals("oil vein")) return "油矿";
        if (lowerGroup.equals("oil_deposit") || lowerGroup.equals("oil-deposit") ||
                lowerGroup.equals("oil deposit")) return "油沉积物";
        if (lowerGroup.equals("plant-r")) return "R种子";
        if (lowerGroup.equals("sulfur")) return "硫磺";
        if (lowerGroup.equals("sulfur_cave") || lowerGroup.equals("sulfur-cave") ||
                lowerGroup.equals("sulfur cave")) return "硫磺洞穴";
        if (lowerGroup.equals("sulfur_deposit") || lowerGroup.equals("sulfur-deposit") ||
                lowerGroup.equals("sulfur deposit")) return "硫磺沉积物";
        // Tiers 1 to 5 share one label; "silk tier-0" gets its own label further down.
        if (lowerGroup.equals("silk tier-1") || lowerGroup.equals("silk tier-2") ||
                lowerGroup.equals("silk tier-3") || lowerGroup.equals("silk tier-4") ||
                lowerGroup.equals("silk tier-5")) return "蚕丝";
        if (lowerGroup.equals("salt")) return "盐";
        if (lowerGroup.equals("salt_deposit") || lowerGroup.equals("salt-deposit") ||
                lowerGroup.equals("salt deposit")) return "盐矿";
        if (lowerGroup.equals("salt tier-1") || lowerGroup.equals("salt tier-2") ||
                lowerGroup.equals("salt tier-3") || lowerGroup.equals("salt tier-4") ||
                lowerGroup.equals("salt tier-5")) return "盐矿";
        // "silica" is also listed again further down with a different label, but this earlier
        // check is the one that returns.
        if (lowerGroup.equals("silica")) return "含硅珍珠";
        if (lowerGroup.equals("pearl")) return "珍珠";
        if (lowerGroup.equals("black_pearl") || lowerGroup.equals("black-pearl") ||
                lowerGroup.equals("black pearl")) return "黑珍珠";
        if (lowerGroup.equals("silica tier-1") || lowerGroup.equals("silica tier-2") ||
                lowerGroup.equals("silica tier-3") || lowerGroup.equals("silica tier-4") ||
                lowerGroup.equals("silica tier-5")) return "含硅珍珠";
        if (lowerGroup.equals("rare-flower tier-1") || lowerGroup.equals("rare-flower tier-2") ||
                lowerGroup.equals("rare-flower tier-3") || lowerGroup.equals("rare-flower tier-4") ||
                lowerGroup.equals("rare-flower tier-5")) return "稀有花朵";
        if (lowerGroup.equals("obelisk")) return "方尖碑";
        // Any obelisk spelling listed both here and in the later obelisk checks returns this
        // earlier label.
        if (lowerGroup.equals("red_obelisk") || lowerGroup.equals("red-obelisk") ||
                lowerGroup.equals("red obelisk")) return "红方尖碑";
        if (lowerGroup.equals("green_obelisk") || lowerGroup.equals("green-obelisk") ||
                lowerGroup.equals("green obelisk")) return "绿方尖碑";
        if (lowerGroup.equals("blue_obelisk") || lowerGroup.equals("blue-obelisk") ||
                lowerGroup.equals("blue obelisk")) return "蓝方尖碑";
        if (lowerGroup.equals("cave")) return "洞穴";
        if (lowerGroup.equals("artifact_cave") || lowerGroup.equals("artifact-cave") ||
                lowerGroup.equals("artifact cave")) return "神器洞穴";
        if (lowerGroup.equals("artifact")) return "神器";
        if (lowerGroup.equals("gem")) return "宝石";
        if (lowerGroup.equals("blue_gem") || lowerGroup.equals("gem-blue") ||
                lowerGroup.equals("blue gem")) return "蓝宝石";
        if (lowerGroup.equals("green_gem") || lowerGroup.equals("gem-green") ||
                lowerGroup.equals("green gem")) return "绿宝石";
        if (lowerGroup.equals("red_gem") || lowerGroup.equals("gem-red") ||
                lowerGroup.equals("red gem")) return "红宝石";
        if (lowerGroup.equals("element_ore") || lowerGroup.equals("element-ore") ||
                lowerGroup.equals("element ore")) return "元素矿石";
        if (lowerGroup.equals("element_shard") || lowerGroup.equals("element-shard") ||
                lowerGroup.equals("element shard")) return "元素碎片";
        if (lowerGroup.equals("element_dust") || lowerGroup.equals("element-dust") ||
                lowerGroup.equals("element dust")) return "元素粉尘";
        if (lowerGroup.equals("element")) return "元素";
        if (lowerGroup.equals("gas_vein") || lowerGroup.equals("gas-vein") ||
                lowerGroup.equals("gas vein")) return "气矿";
        if (lowerGroup.equals("charge_node") || lowerGroup.equals("charge-node") ||
                lowerGroup.equals("charge node")) return "充电站";
        if (lowerGroup.equals("plant_species_z") || lowerGroup.equals("plant-species-z") ||
                lowerGroup.equals("plant species z")) return "Z型植物";
        if (lowerGroup.equals("plant_species_y") || lowerGroup.equals("plant-species-y") ||
                lowerGroup.equals("plant species y")) return "Y型植物";
        if (lowerGroup.equals("rare_flower") || lowerGroup.equals("rare-flower") ||
                lowerGroup.equals("rare flower")) return "稀有花朵";
        if (lowerGroup.equals("mushroom")) return "稀有蘑菇";
        // Unlike most tier lists, this one also accepts tier-0.
        if (lowerGroup.equals("mushroom tier-1") || lowerGroup.equals("mushroom tier-2") ||
                lowerGroup.equals("mushroom tier-3") || lowerGroup.equals("mushroom tier-4") ||
                lowerGroup.equals("mushroom tier-5") || lowerGroup.equals("mushroom tier-0")) return "稀有蘑菇";
        if (lowerGroup.equals("brown_mushroom") || lowerGroup.equals("brown-mushroom") ||
                lowerGroup.equals("brown mushroom")) return "棕色蘑菇";
        if (lowerGroup.equals("cactus_sap") || lowerGroup.equals("cactus-sap") ||
                lowerGroup.equals("cactus")) return "仙人掌";
        if (lowerGroup.equals("silk")) return "蚕丝";
        if (lowerGroup.equals("clay")) return "黏土";
        if (lowerGroup.equals("honey")) return "蜂蜜";
        if (lowerGroup.equals("lemon")) return "柠檬";
        // The plant-y tiers, including tier-0, share the label used for the plant_species_y keys.
        if (lowerGroup.equals("plant-y tier-1") || lowerGroup.equals("plant-y tier-2") ||
                lowerGroup.equals("plant-y tier-3") || lowerGroup.equals("plant-y tier-4") ||
                lowerGroup.equals("plant-y tier-5") || lowerGroup.equals("plant-y tier-0")) return "Y型植物";
        if (lowerGroup.equals("carrot")) return "胡萝卜";
        if (lowerGroup.equals("potato")) return "土豆";
        if (lowerGroup.equals("corn")) return "玉米";
        if (lowerGroup.equals("keratin")) return "角质";
        if (lowerGroup.equals("chitin")) return "甲壳素";
        if (lowerGroup.equals("organic_polymer") || lowerGroup.equals("organic-polymer"))
            return "有机聚合物";
        if (lowerGroup.equals("ambergris")) return "龙涎香";
        if (lowerGroup.equals("condensed_gas") || lowerGroup.equals("condensed-gas") ||
                lowerGroup.equals("condensed gas")) return "冷凝瓦斯";
        if (lowerGroup.equals("mutagen")) return "诱变剂";
        if (lowerGroup.equals("mutagel")) return "诱变凝胶";
        if (lowerGroup.equals("nameless_venom") || lowerGroup.equals("nameless-venom") ||
                lowerGroup.equals("nameless venom")) return "无名怪毒液";
        if (lowerGroup.equals("water_vein") || lowerGroup.equals("water-vein")) return "泉眼";
        if (lowerGroup.equals("water")) return "水";
        if (lowerGroup.equals("terminal")) return "终端";
        if (lowerGroup.equals("desert_titan_terminal") || lowerGroup.equals("desert-titan-terminal") ||
                lowerGroup.equals("desert titan terminal")) return "沙漠泰坦终端";
        if (lowerGroup.equals("forest_titan_terminal") || lowerGroup.equals("forest-titan-terminal") ||
                lowerGroup.equals("forest titan terminal")) return "森林泰坦终端";
        if (lowerGroup.equals("ice_titan_terminal") || lowerGroup.equals("ice-titan-terminal") ||
                lowerGroup.equals("ice titan terminal")) return "冰原泰坦终端";
        if (lowerGroup.equals("king_titan_terminal") || lowerGroup.equals("king-titan-terminal") ||
                lowerGroup.equals("king titan terminal")) return "君王泰坦终端";
        // Some alternate keys, such as this one, reuse the label of another key, so different
        // groups can show the same display name.
        if (lowerGroup.equals("rockarrot")) return "胡萝卜";
        if (lowerGroup.equals("silica") || lowerGroup.equals("silica_pearls") ||
                lowerGroup.equals("silica-pearls") || lowerGroup.equals("silica cave") ||
                lowerGroup.equals("silica-cave") || lowerGroup.equals("silica_cave")) return "含硅珍珠洞穴";
        if (lowerGroup.equals("oil-rock") || lowerGroup.equals("oil_rock")) return "油矿";
        if (lowerGroup.equals("gas_vein") || lowerGroup.equals("gas-vein") ||
                lowerGroup.equals("gasvein")) return "气矿";
        if (lowerGroup.equals("gem-blue") || lowerGroup.equals("sapphire")) return "蓝宝石";
        if (lowerGroup.equals("rare_flower") || lowerGroup.equals("rare-flower") ||
                lowerGroup.equals("rareflower")) return "稀有花朵";
        if (lowerGroup.equals("black_pearl") || lowerGroup.equals("black-pearl") ||
                lowerGroup.equals("blackpearl")) return "黑珍珠";
        if (lowerGroup.equals("clay")) return "黏土";
        if (lowerGroup.equals("gem-green") || lowerGroup.equals("emerald")) return "绿宝石";
        if (lowerGroup.equals("obsidian")) return "黑曜石";
        if (lowerGroup.equals("sulfur")) return "硫磺";
        if (lowerGroup.equals("oil") || lowerGroup.equals("oil-vein") ||
                lowerGroup.equals("oil_vein")) return "油井";
        if (lowerGroup.equals("keratin")) return "角质";
        if (lowerGroup.equals("savoroot")) return "土豆";
        if (lowerGroup.equals("cactus")) return "仙人掌";
        if (lowerGroup.equals("oil-rock cave") || lowerGroup.equals("oil-rock-cave") ||
                lowerGroup.equals("oil_rock_cave")) return "油矿洞穴";
        if (lowerGroup.equals("obsidian cave") || lowerGroup.equals("obsidian-cave") ||
                lowerGroup.equals("obsidian_cave")) return "黑曜石洞穴";
        if (lowerGroup.equals("crystal cave") || lowerGroup.equals("crystal-cave") ||
                lowerGroup.equals("crystal_cave")) return "水晶洞穴";
        if (lowerGroup.equals("obelisk-blue") || lowerGroup.equals("obelisk_blue") ||
                lowerGroup.equals("blue_obelisk") || lowerGroup.equals("blue-obelisk"))
            return "蓝色方尖碑";
        if (lowerGroup.equals("obelisk-green") || lowerGroup.equals("obelisk_green") ||
                lowerGroup.equals("green_obelisk") || lowerGroup.equals("green-obelisk"))
            return "绿色方尖碑";
        if (lowerGroup.equals("obelisk-red") || lowerGroup.equals("obelisk_red") ||
                lowerGroup.equals("red_obelisk") || lowerGroup.equals("red-obelisk"))
            return "红色方尖碑";
        if (lowerGroup.equals("gem-green cave") || lowerGroup.equals("gem-green-cave") ||
                lowerGroup.equals("gem_green_cave")) return "绿宝石洞穴";
        if (lowerGroup.equals("gem-blue") || lowerGroup.equals("gem_blue")) return "蓝宝石";
        if (lowerGroup.equals("gem-blue cave") || lowerGroup.equals("gem-blue-cave") ||
                lowerGroup.equals("gem_blue_cave")) return "蓝宝石洞穴";
        if (lowerGroup.equals("obelisk-red") || lowerGroup.equals("obelisk_red") ||
                lowerGroup.equals("red_obelisk")) return "红色方尖碑";
        if (lowerGroup.equals("obelisk-green") || lowerGroup.equals("obelisk_green") ||
                lowerGroup.equals("green_obelisk")) return "绿色方尖碑";
        if (lowerGroup.equals("obelisk-blue") || lowerGroup.equals("obelisk_blue") ||
                lowerGroup.equals("blue_obelisk")) return "蓝色方尖碑";
        // Five charger or power-station spellings map to the same label as the charge_node keys.
        if (lowerGroup.equals("charger_station") || lowerGroup.equals("charger-station") ||
                lowerGroup.equals("charger station") || lowerGroup.equals("power_station") ||
                lowerGroup.equals("power-station")) return "充电站";
        if (lowerGroup.equals("silk cave") || lowerGroup.equals("silk-cave") ||
                lowerGroup.equals("silk_cave")) return "蚕丝洞穴";
        if (lowerGroup.equals("element-shard") || lowerGroup.equals("element_shard") ||
                lowerGroup.equals("elementshard")) return "元素碎片";
        if (lowerGroup.equals("element-shard cave") || lowerGroup.equals("element-shard-cave") ||
                lowerGroup.equals("element_shard_cave")) return "元素碎片洞穴";
        if (lowerGroup.equals("salt cave") || lowerGroup.equals("salt-cave") ||
                lowerGroup.equals("salt_cave")) return "盐矿洞穴";
        if (lowerGroup.equals("sulfur cave") || lowerGroup.equals("sulfur-cave") ||
                lowerGroup.equals("sulfur_cave")) return "硫磺洞穴";
        // The "rot" keys take the number straight from the key into the label.
        if (lowerGroup.equals("obsidian rot6") || lowerGroup.equals("obsidian_rot6")) return "黑曜石层级6";
        if (lowerGroup.equals("obsidian rot7") || lowerGroup.equals("obsidian_rot7")) return "黑曜石层级7";
        if (lowerGroup.equals("element-dust rot6") || lowerGroup.equals("element_dust rot6") ||
                lowerGroup.equals("element_dust_rot6")) return "元素粉尘层级6";
        if (lowerGroup.equals("obsidian tier-2") || lowerGroup.equals("obsidian_tier_2") ||
                lowerGroup.equals("obsidian tier 2")) return "黑曜石二级矿";
        if (lowerGroup.equals("obsidian tier-3") || lowerGroup.equals("obsidian_tier_3") ||
                lowerGroup.equals("obsidian tier 3")) return "黑曜石三级矿";
        if (lowerGroup.equals("obsidian tier-4") || lowerGroup.equals("obsidian_tier_4") ||
                lowerGroup.equals("obsidian tier 4")) return "黑曜石四级矿";
        if (lowerGroup.equals("obsidian tier-5") || lowerGroup.equals("obsidian_tier_5") ||
                lowerGroup.equals("obsidian tier 5")) return "黑曜石五级矿";
        if (lowerGroup.equals("metal-rich tier-3") || lowerGroup.equals("metal_rich tier_3") ||
                lowerGroup.equals("metal_rich_tier_3")) return "富金属矿三级矿";
        if (lowerGroup.equals("metal-rich tier-4") || lowerGroup.equals("metal_rich tier_4") ||
                lowerGroup.equals("metal_rich_tier_4")) return "富金属矿四级矿";
        if (lowerGroup.equals("metal-rich tier-5") || lowerGroup.equals("metal_rich tier_5") ||
                lowerGroup.equals("metal_rich_tier_5")) return "富金属矿五级矿";
        if (lowerGroup.equals("sulfur tier-4") || lowerGroup.equals("sulfur_tier_4") ||
                lowerGroup.equals("sulfur tier 4")) return "硫磺四级矿";
        if (lowerGroup.equals("sulfur tier-5") || lowerGroup.equals("sulfur_tier_5") ||
                lowerGroup.equals("sulfur tier 5")) return "硫磺五级矿";
        if (lowerGroup.equals("silk tier-0") || lowerGroup.equals("silk_tier_0") ||
                lowerGroup.equals("silk tier 0")) return "蚕丝0级矿";
        if (lowerGroup.equals("crystal")) return "水晶";
        if (lowerGroup.equals("crystal tier-2") || lowerGroup.equals("crystal_tier_2") ||
                lowerGroup.equals("crystal tier 2")) return "水晶二级矿";
        if (lowerGroup.equals("crystal tier-3") || lowerGroup.equals("crystal_tier_3") ||
                lowerGroup.equals("crystal tier 3")) return "水晶三级矿";
        if (lowerGroup.equals("crystal tier-4") || lowerGroup.equals("crystal_tier_4") ||
                lowerGroup.equals("crystal tier 4")) return "水晶四级矿";
        if (lowerGroup.equals("crystal tier-5") || lowerGroup.equals("crystal_tier_5") ||
                lowerGroup.equals("crystal tier 5")) return "水晶五级矿";
        if (lowerGroup.equals("sulfur tier-2") || lowerGroup.equals("sulfur_tier_2") ||
                lowerGroup.equals("sulfur tier 2")) return "硫磺二级矿";
        if (lowerGroup.equals("sulfur tier-3") || lowerGroup.equals("sulfur_tier_3") ||
                lowerGroup.equals("sulfur tier 3")) return "硫磺三级矿";
        if (lowerGroup.equals("metal tier-2") || lowerGroup.equals("metal_tier_2") ||
                lowerGroup.equals("metal tier 2")) return "金属二级矿";
        if (lowerGroup.equals("metal tier-3") || lowerGroup.equals("metal_tier_3") ||
                lowerGroup.equals("metal tier 3")) return "金属三级矿";
        if (lowerGroup.equals("metal tier-4") || lowerGroup.equals("metal_tier_4") ||
                lowerGroup.equals("metal tier 4")) return "金属四级矿";
        if (lowerGroup.equals("metal tier-5") || lowerGroup.equals("metal_tier_5") ||
                lowerGroup.equals("metal tier 5")) return "金属五级矿";
        if (lowerGroup.equals("citronal")) return "柠檬";
        if (lowerGroup.equals("salt cave") || lowerGroup.equals("salt-cave") ||
                lowerGroup.equals("salt_cave")) return "盐矿洞穴";
        if (lowerGroup.equals("honey cave") || lowerGroup.equals("honey-cave") ||
                lowerGroup.equals("honey_cave")) return "蜂蜜洞穴";
        if (lowerGroup.equals("citronal")) return "柠檬";
        if (lowerGroup.equals("stone")) return "石头";
        // A bare "rot3" with no resource prefix has its own generic label.
        if (lowerGroup.equals("rot3")) return "资源层级3";
        if (lowerGroup.equals("crystal-rich rot1") || lowerGroup.equals("crystal_rich rot1") ||
                lowerGroup.equals("crystal_rich_rot1")) return "富水晶矿层级1";
        if (lowerGroup.equals("metal-rich rot0") || lowerGroup.equals("metal_rich rot0") ||
                lowerGroup.equals("metal_rich_rot0")) return "富金属矿层级0";
        if (lowerGroup.equals("metal-rich rot1") || lowerGroup.equals("metal_rich rot1") ||
                lowerGroup.equals("metal_rich_rot1")) return "富金属矿层级1";
        if (lowerGroup.equals("metal-rich rot2") || lowerGroup.equals("metal_rich rot2") ||
                lowerGroup.equals("metal_rich_rot2")) return "富金属矿层级2";
        if (lowerGroup.equals("metal-rich rot3") || lowerGroup.equals("metal_rich rot3") ||
                lowerGroup.equals("metal_rich_rot3")) return "富金属矿层级3";
        if (lowerGroup.equals("metal-rich rot4") || lowerGroup.equals("metal_rich rot4") ||
                lowerGroup.equals("metal_rich_rot4")) return "富金属矿层级4";
        if (lowerGroup.equals("metal-rich rot5") || lowerGroup.equals("metal_rich rot5") ||
                lowerGroup.equals("metal_rich_rot5")) return "富金属矿层级5";
        if (lowerGroup.equals("metal-rich rot6") || lowerGroup.equals("metal_rich rot6") ||
                lowerGroup.equals("metal_rich_rot6")) return "富金属矿层级6";
        if (lowerGroup.equals("metal-rich rot7") || lowerGroup.equals("metal_rich rot7") ||
                lowerGroup.equals("metal_rich_rot7")) return "富金属矿层级7";
        if (lowerGroup.equals("black-pearl rot7") || lowerGroup.equals("black_pearl rot7") ||
                lowerGroup.equals("black_pearl_rot7")) return "黑珍珠层级7";
        if (lowerGroup.equals("element-shard rot3") || lowerGroup.equals("element_shard rot3") ||
                lowerGroup.equals("element_shard_rot3")) return "元素碎片层级3";
        if (lowerGroup.equals("sulfur rot0") || lowerGroup.equals("sulfur_rot0")) return "硫磺层级0";
        if (lowerGroup.equals("sulfur rot2") || lowerGroup.equals("sulfur_rot2")) return "硫磺层级2";
        if (lowerGroup.equals("oil-rock rot5") || lowerGroup.equals("oil_rock rot5") ||
                lowerGroup.equals("oil_rock_rot5")) return "油石矿层级5";
        if (lowerGroup.equals("gem-green rot4") || lowerGroup.equals("gem_green rot4") ||
                lowerGroup.equals("gem_green_rot4")) return "绿宝石层级4";
        if (lowerGroup.equals("red rot4") || lowerGroup.equals("red_rot4")) return "红宝石层级4";
        // The numberless "gem-blue rot" spellings return the same label as the rot4 keys.
        if (lowerGroup.equals("gem-blue rot4") || lowerGroup.equals("gem_blue rot4") ||
                lowerGroup.equals("gem_blue_rot4") || lowerGroup.equals("gem-blue rot") ||
                lowerGroup.equals("gem_blue rot") || lowerGroup.equals("gem_blue_rot"))
            return "蓝宝石层级4";
        if (lowerGroup.equals("ambergris rot0") || lowerGroup.equals("ambergris_rot0"))
            return "龙涎香层级0";
        if (lowerGroup.equals("obsidian rot2") || lowerGroup.equals("obsidian_rot2")) return "黑曜石层级2";
        if (lowerGroup.equals("obsidian rot3") || lowerGroup.equals("obsidian_rot3")) return "黑曜石层级3";
        if (lowerGroup.equals("obsidian rot4") || lowerGroup.equals("obsidian_rot4")) return "黑曜石层级4";
        if (lowerGroup.equals("gem-red rot4") || lowerGroup.equals("gem_red rot4") ||
                lowerGroup.equals("gem_red_rot4")) return "红宝石层级4";
        if (lowerGroup.equals("mutagel cave") || lowerGroup.equals("mutagel-cave") ||
                lowerGroup.equals("mutagel_cave")) return "诱变凝胶洞穴";
        if (lowerGroup.equals("organic-polymer cave") || lowerGroup.equals("organic_polymer cave") ||
                lowerGroup.equals("organic_polymer_cave")) return "有机聚合物洞穴";
        if (lowerGroup.equals("element-ore cave") || lowerGroup.equals("element_ore cave") ||
                lowerGroup.equals("element_ore_cave")) return "元素矿石洞穴";
        // The plain venom-cave spellings share the label of the nameless-venom cave keys.
        if (lowerGroup.equals("nameless-venom cave") || lowerGroup.equals("nameless_venom cave") ||
                lowerGroup.equals("nameless_venom_cave") || lowerGroup.equals("venom cave") ||
                lowerGroup.equals("venom-cave") || lowerGroup.equals("venom_cave"))
            return "无名毒怪液洞穴";
        if (lowerGroup.equals("black-pearl cave") || lowerGroup.equals("black_pearl cave") ||
                lowerGroup.equals("black_pearl_cave")) return "黑珍珠洞穴";
        if (lowerGroup.equals("gas cave") || lowerGroup.equals("gas-cave") ||
                lowerGroup.equals("gas_cave")) return "气矿洞穴";
        if (lowerGroup.equals("ambergris cave") || lowerGroup.equals("ambergris-cave") ||
                lowerGroup.equals("ambergris_cave")) return "龙涎香洞穴";
        if (lowerGroup.equals("charge-node cave") || lowerGroup.equals("charge_node cave") ||
                lowerGroup.equals("charge_node_cave")) return "充电站洞穴";
        if (lowerGroup.equals("keratin cave") || lowerGroup.equals("keratin-cave") ||
                lowerGroup.equals("keratin_cave")) return "角质洞穴";
        if (lowerGroup.equals("gem-red cave") || lowerGroup.equals("gem_red cave") ||
                lowerGroup.equals("gem_red_cave")) return "红宝石洞穴";
        if (lowerGroup.equals("gas-vein cave") || lowerGroup.equals("gas_vein cave") ||
                lowerGroup.equals("gas_vein_cave")) return "气矿洞穴";
        if (lowerGroup.equals("black-pearl") || lowerGroup.equals("black_pearl") ||
                lowerGroup.equals("blackpearl")) return "黑珍珠";
        if (lowerGroup.equals("gas")) return "气矿";
        if (lowerGroup.equals("longrass")) return "玉米";

        // Unmapped keys pass through unchanged, for example "Some Group" comes back as "Some
        // Group", so the marker's fallback name is then the raw key.
        return group;
    }
}
