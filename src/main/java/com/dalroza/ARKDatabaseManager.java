/*
 * Builds in-memory lookup tables for creatures, items, console commands and colors from text
 * assets, and answers free-text lookups against them with emoji-labelled replies. The constructor
 * loads everything once, in a fixed order. First come the wiki command and color files, then the
 * SQL-style codes.txt dump, then the markdown integration file, and last raw copies of a fixed
 * list of files. All parsers write into shared HashMaps with lowercased keys, so a later source
 * replaces an earlier value for the same key. Each query method lowercases and trims its input,
 * tries an exact key, then the first key that contains the input, and passes the stored value to a
 * formatter that recognises the value's layout.
 */
package com.dalroza;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * All state lives in the maps below, which the constructor fills once; nothing reloads or clears
 * them afterwards, so a failed load keeps whatever was parsed before the failure.
 */
public class ARKDatabaseManager {
    private static final String TAG = "ARKDatabaseManager";
    /**
     * Prefix joined to every asset name in readAssetFile, so all listed paths are relative to this
     * folder inside the app's assets.
     */
    private static final String DATABASE_PATH = "ARK_Complete_Database/";
    
    /**
     * Lookup keys are lowercased names, except color IDs, which are stored as read; values are
     * either a multi-line labelled block or a bare string, and each formatter tells the two apart
     * by the value's leading label.
     */
    private Map<String, String> creatureDatabase;
    private Map<String, String> itemDatabase;
    private Map<String, String> commandDatabase;
    private Map<String, String> colorDatabase;
    private Map<String, String> beaconDatabase;
    /**
     * Holds the raw text of each file in the fixed list, keyed by the relative path exactly as
     * written in that list.
     */
    private Map<String, String> fullTextDatabase;
    /**
     * Used only to reach the asset manager in readAssetFile.
     */
    private Context context;

    /**
     * Loading runs synchronously, reading and regex-scanning every asset before the constructor
     * returns.
     */
    public ARKDatabaseManager(Context context) {
        this.context = context;
        initializeDatabases();
    }

    /**
     * The maps are created before any loading, so they are never null even when loading throws; an
     * exception escaping the load sequence is logged here and every source after it is skipped.
     */
    private void initializeDatabases() {
        creatureDatabase = new HashMap<>();
        itemDatabase = new HashMap<>();
        commandDatabase = new HashMap<>();
        colorDatabase = new HashMap<>();
        beaconDatabase = new HashMap<>();
        fullTextDatabase = new HashMap<>();
        
        try {
            loadAllDatabaseFiles();
            Log.d(TAG, "数据库初始化完成，全文数据库条目: " + fullTextDatabase.size());
        } catch (Exception e) {
            Log.e(TAG, "数据库加载失败", e);
        }
    }

    /**
     * Wiki data is parsed first, so codes.txt and the integration file, loaded afterwards,
     * overwrite wiki entries that share a lowercased key.
     */
    private void loadAllDatabaseFiles() throws Exception {
        // 加载Wiki数据库文件
        loadWikiData();
        
        // 加载其他数据库文件
        loadOtherDatabaseFiles();
    }

    /**
     * This method has its own catch, so an exception from the codes or integration parser stops it
     * before the raw-file loop but never reaches initializeDatabases.
     */
    private void loadOtherDatabaseFiles() {
        try {
            // 加载codes.txt数据库
            loadCodesDatabase();

            // 加载整合数据库文件
            loadIntegrationDatabase();

            // 加载其他相关文件
            String[] otherFiles = {
                "ark_complete_database_official.md",
                "ark_complete_integration_database.md",
                "ark_complete_integration_database_complete.md",
                "ark_complete_integration_database_corrected.md",
                "ARKBreedingStats_json_aliases.csv",
                "ARKBreedingStats_json_kibbles.csv",
                "ARKBreedingStats_json_tamingFoodData.csv",
                "species_data.csv",
                "values.json",
                "wiki_data/calculation_logic_database_complete.txt",
                "wiki_data/color_ids_database_complete.txt",
                "wiki_data/console_commands_database_complete.txt",
                "wiki_data/crafting_recipes_database_complete.txt",
                "wiki_data/creature_ids_database_complete.txt",
                "wiki_data/creature_statistics.txt",
                "wiki_data/creatures_list.txt",
                "wiki_data/engrams_database_complete.txt",
                "wiki_data/engrams_summary.txt",
                "wiki_data/item_ids_database_complete.txt",
                "wiki_data/items_database_complete.txt",
                "wiki_data/items_summary.txt",
                "wiki_data/maps_database_complete.txt",
                "wiki_data/maps_list.txt",
                "wiki_data/mods_database_complete.txt",
                "wiki_data/server_settings_database_complete.txt",
                "wiki_data/taming_food_database_complete.txt"
            };

            // A missing asset makes readAssetFile return null and is skipped; any other exception
            // is logged for that file alone, so one bad file does not stop the rest.
            for (String file : otherFiles) {
                try {
                    String content = readAssetFile(file);
                    if (content != null) {
                        fullTextDatabase.put(file, content);
                        Log.d(TAG, "加载数据库文件: " + file + " (" + content.length() + " 字节)");
                    }
                } catch (Exception e) {
                    Log.d(TAG, "无法加载文件: " + file);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "加载数据库文件失败", e);
        }
    }

    /**
     * Each regex scans the whole file independently, so one line can be seen by all three passes;
     * the command pass drops lines that fully fit the creature or color layout.
     */
    private void loadIntegrationDatabase() throws Exception {
        String content = readAssetFile("ark_complete_integration_database.md");
        if (content == null) {
            Log.w(TAG, "整合数据库文件不存在");
            return;
        }

        Log.d(TAG, "开始解析整合数据库，文件大小: " + content.length() + " 字节");

        // 解析生物数据
        Pattern bioPattern = Pattern.compile("- \\*\\*(.*?)\\*\\*: (.*?), 实体ID: (.*?), 作弊码: (.*)");
        // Matches lines such as "- **Rex**: text, 实体ID: Rex_BP_C, 作弊码: summon rex", each match
        // staying within one line because the dot skips newlines; group 2 is discarded, and the
        // command is stored under both "rex" and "rex_bp_c".
        Matcher bioMatcher = bioPattern.matcher(content);
        int bioCount = 0;
        while (bioMatcher.find()) {
            String name = bioMatcher.group(1).trim();
            String entityId = bioMatcher.group(3).trim();
            String command = bioMatcher.group(4).trim();
            creatureDatabase.put(name.toLowerCase(), command);
            creatureDatabase.put(entityId.toLowerCase(), command);
            bioCount++;
        }
        Log.d(TAG, "解析生物数据完成，共 " + bioCount + " 条");

        // 解析命令数据
        Pattern cmdPattern = Pattern.compile("- \\*\\*(.*?)\\*\\*: (.*)");
        // This broader pattern also matches every creature and color line, and find() can start
        // mid-line wherever "- **" appears; group(0) then runs from there to the end of that line.
        Matcher cmdMatcher = cmdPattern.matcher(content);
        int cmdCount = 0;
        while (cmdMatcher.find()) {
            String cmdLine = cmdMatcher.group(0);
            // matches() needs the whole matched text to fit the creature or color layout, so a
            // line that only partly resembles them is still stored as a command.
            if (bioPattern.matcher(cmdLine).matches()
                    || Pattern.compile("- \\*\\*ID: (\\d+)\\*\\*: (.*?), sRGB: (.*?), Linear: (.*)").matcher(cmdLine).matches()) {
                continue;
            }
            String command = cmdMatcher.group(1).trim();
            String description = cmdMatcher.group(2).trim();
            // The description lacks the "命令:" header, so formatCommandResponse shows it whole
            // after a plain prefix.
            commandDatabase.put(command.toLowerCase(), description);
            cmdCount++;
        }
        Log.d(TAG, "解析命令数据完成，共 " + cmdCount + " 条");

        // 解析颜色数据
        Pattern colorPattern = Pattern.compile("- \\*\\*ID: (\\d+)\\*\\*: (.*?), sRGB: (.*?), Linear: (.*)");
        Matcher colorMatcher = colorPattern.matcher(content);
        int colorCount = 0;
        while (colorMatcher.find()) {
            String colorId = colorMatcher.group(1).trim();
            String colorName = colorMatcher.group(2).trim();
            String srgbValue = colorMatcher.group(3).trim();
            // The ID key maps to "name sRGB" and the lowercased name key maps to "ID sRGB"; the
            // Linear group is matched but never stored.
            colorDatabase.put(colorId, colorName + " " + srgbValue);
            colorDatabase.put(colorName.toLowerCase(), colorId + " " + srgbValue);
            colorCount++;
        }
        Log.d(TAG, "解析颜色数据完成，共 " + colorCount + " 条");
    }

    /**
     * Both files are optional and a null read only logs a warning, but an exception thrown by
     * either parser propagates out of loadAllDatabaseFiles and skips every later source.
     */
    private void loadWikiData() throws Exception {
        // 加载命令数据库
        String commandData = readAssetFile("wiki_data/console_commands_database_complete.txt");
        if (commandData != null) {
            parseCommandData(commandData);
            Log.d(TAG, "命令数据库加载成功");
        } else {
            Log.w(TAG, "命令数据库文件不存在");
        }

        // 加载颜色数据库
        String colorData = readAssetFile("wiki_data/color_ids_database_complete.txt");
        if (colorData != null) {
            parseColorData(colorData);
            Log.d(TAG, "颜色数据库加载成功");
        } else {
            Log.w(TAG, "颜色数据库文件不存在");
        }
    }

    private void loadCodesDatabase() throws Exception {
        String content = readAssetFile("codes.txt");
        if (content == null) {
            Log.w(TAG, "codes.txt文件不存在");
            return;
        }

        Log.d(TAG, "开始解析codes.txt数据库，文件大小: " + content.length() + " 字节");

        // 提取INSERT语句中的数据
        Pattern insertPattern = Pattern.compile("INSERT INTO `codes` VALUES\\(([^;]+)\\);", Pattern.DOTALL);
        // DOTALL lets one statement span lines, while the capture cannot contain a semicolon, so a
        // statement is found only where ");" closes it at its first semicolon.
        Matcher insertMatcher = insertPattern.matcher(content);

        int totalRecords = 0;
        int validCreatures = 0;
        int validItems = 0;

        while (insertMatcher.find()) {
            String dataValues = insertMatcher.group(1);
            // Splitting on "),(" separates the tuples; the first and last still carry an outer
            // parenthesis, which the next step removes.
            String[] records = dataValues.split("\\),\\(");

            for (String record : records) {
                // 清理记录字符串
                String cleanRecord = record.replace("(", "").replace(")", "").trim();

                // 按逗号分割字段，最多10段
                String[] fields = cleanRecord.split(",", 10);

                // After every parenthesis is stripped, including any inside values, a value
                // holding a comma shifts later fields. Example: 3,1,'Rex','BP','info','x',0,1
                // gives type 1, name Rex, blueprint BP, info "info" and active flag 1.
                if (fields.length >= 7) {
                    // An unparsable type or active flag, or a record without a field 7, throws
                    // here; the catch logs the record and skips only that record.
                    try {
                        int type = Integer.parseInt(fields[1].trim());
                        // replace removes every single quote, so apostrophes inside names
                        // disappear along with the SQL quoting.
                        String name = fields[2].trim().replace("'", "");
                        String blueprint = fields[3].trim().replace("'", "");
                        String info = fields[4].trim().replace("'", "");
                        String extra = fields[5].trim().replace("'", "");
                        int active = Integer.parseInt(fields[7].trim());

                        // totalRecords counts every active record, including types the switch
                        // ignores, so it can exceed the per-type counters combined.
                        if (active == 1) { // 只处理激活的记录
                            totalRecords++;

                            // 根据类型分类
                            switch (type) {
                                // Creatures keep only the info field, which formatCreatureResponse
                                // shows as a summon code because it lacks the block header.
                                case 1: // 生物
                                    creatureDatabase.put(name.toLowerCase(), info);
                                    validCreatures++;
                                    break;
                                case 2: // 命令
                                    // Command values join blueprint and info with a newline;
                                    // formatCommandResponse prints such values whole.
                                    commandDatabase.put(name.toLowerCase(), blueprint + "\n" + info);
                                    break;
                                case 3:
                                case 4:
                                case 5:
                                // Types 3, 4, 5 and 9 all land in the item map; a duplicate
                                // lowercased name overwrites the earlier entry, so validItems can
                                // exceed the map's growth.
                                case 9: // 物品
                                    itemDatabase.put(name.toLowerCase(), blueprint + "\n" + info);
                                    validItems++;
                                    break;
                                case 7: // 颜色
                                    // formatColorResponse later splits this value at its first
                                    // space, which may fall inside the blueprint or info text.
                                    colorDatabase.put(name.toLowerCase(), blueprint + "\n" + info);
                                    break;
                                default:
                                    // 忽略其他类型
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        Log.w(TAG, "解析数据行失败: " + cleanRecord, e);
                    }
                }
            }
        }

        Log.d(TAG, "codes.txt数据库解析完成，总记录数: " + totalRecords);
        Log.d(TAG, "其中生物: " + validCreatures + " 条, 物品: " + validItems + " 条");
    }

    /**
     * Groups lines into blocks that each begin with "生物名称:"; the text after those five characters
     * becomes the key, and the block, header included, becomes the value that
     * formatCreatureResponse recognises. Lines before the first header are dropped, and the last
     * block is stored after the loop.
     */
    private void parseCreatureData(String content) {
        String[] lines = content.split("\n");
        String currentCreature = "";
        StringBuilder currentInfo = new StringBuilder();

        for (String line : lines) {
            line = line.trim();
            if (line.startsWith("生物名称:")) {
                if (!currentCreature.isEmpty()) {
                    creatureDatabase.put(currentCreature.toLowerCase(), currentInfo.toString());
                    currentInfo.setLength(0);
                }
                currentCreature = line.substring(5).trim();
                currentInfo.append(line).append("\n");
            } else if (!currentCreature.isEmpty()) {
                currentInfo.append(line).append("\n");
            }
        }
        
        if (!currentCreature.isEmpty()) {
            creatureDatabase.put(currentCreature.toLowerCase(), currentInfo.toString());
        }
    }

    /**
     * Same block grouping as parseCreatureData, keyed on the five-character label "物品名称:".
     */
    private void parseItemData(String content) {
        String[] lines = content.split("\n");
        String currentItem = "";
        StringBuilder currentInfo = new StringBuilder();

        for (String line : lines) {
            line = line.trim();
            if (line.startsWith("物品名称:")) {
                if (!currentItem.isEmpty()) {
                    itemDatabase.put(currentItem.toLowerCase(), currentInfo.toString());
                    currentInfo.setLength(0);
                }
                currentItem = line.substring(5).trim();
                currentInfo.append(line).append("\n");
            } else if (!currentItem.isEmpty()) {
                currentInfo.append(line).append("\n");
            }
        }
        
        if (!currentItem.isEmpty()) {
            itemDatabase.put(currentItem.toLowerCase(), currentInfo.toString());
        }
    }

    /**
     * Same block grouping with the three-character label "命令:"; each value keeps its header, so
     * formatCommandResponse takes its labelled branch.
     */
    private void parseCommandData(String content) {
        String[] lines = content.split("\n");
        String currentCommand = "";
        StringBuilder currentInfo = new StringBuilder();

        for (String line : lines) {
            line = line.trim();
            if (line.startsWith("命令:")) {
                if (!currentCommand.isEmpty()) {
                    commandDatabase.put(currentCommand.toLowerCase(), currentInfo.toString());
                    currentInfo.setLength(0);
                }
                currentCommand = line.substring(3).trim();
                currentInfo.append(line).append("\n");
            } else if (!currentCommand.isEmpty()) {
                currentInfo.append(line).append("\n");
            }
        }
        
        if (!currentCommand.isEmpty()) {
            commandDatabase.put(currentCommand.toLowerCase(), currentInfo.toString());
        }
    }

    /**
     * Handles only lines starting with "ID:" that have at least three comma-separated parts. The
     * ID follows "ID:", and the first five characters of the second and third parts are dropped as
     * labels; anything after a third comma is ignored. A part shorter than five characters throws,
     * which aborts the rest of the load.
     */
    private void parseColorData(String content) {
        String[] lines = content.split("\n");
        
        for (String line : lines) {
            line = line.trim();
            if (line.startsWith("ID:")) {
                String[] parts = line.split(",");
                if (parts.length >= 3) {
                    String colorId = parts[0].substring(3).trim();
                    String colorName = parts[1].substring(5).trim();
                    String srgb = parts[2].substring(5).trim();
                    colorDatabase.put(colorId, colorName + " " + srgb);
                    colorDatabase.put(colorName.toLowerCase(), colorId + " " + srgb);
                }
            }
        }
    }

    /**
     * Rebuilds the text line by line with "\n" after each line, so CRLF endings become "\n" and a
     * non-empty result always ends in a newline; any IOException, including a missing asset,
     * yields null, which every caller treats as an absent file.
     */
    private String readAssetFile(String filename) {
        StringBuilder content = new StringBuilder();
        try {
            InputStream inputStream = context.getAssets().open(DATABASE_PATH + filename);
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            String line;
            
            while ((line = reader.readLine()) != null) {
                content.append(line).append("\n");
            }
            
            reader.close();
            inputStream.close();
        } catch (IOException e) {
            Log.w(TAG, "读取文件失败: " + filename, e);
            return null;
        }
        
        return content.toString();
    }

    /**
     * The exact key wins. Otherwise the first key containing the query is used, and because
     * HashMap order is unspecified, which of several partial matches wins is not fixed. An empty
     * query matches any key, and a null argument throws.
     */
    public String queryCreature(String creatureName) {
        String query = creatureName.toLowerCase().trim();
        String result = null;
        
        Log.d(TAG, "查询生物: " + query);
        Log.d(TAG, "生物数据库大小: " + creatureDatabase.size());

        // 精确匹配
        result = creatureDatabase.get(query);
        if (result != null) {
            Log.d(TAG, "精确匹配成功: " + query);
            return formatCreatureResponse(result);
        }

        // 模糊匹配
        for (Map.Entry<String, String> entry : creatureDatabase.entrySet()) {
            if (entry.getKey().contains(query)) {
                Log.d(TAG, "模糊匹配成功: " + entry.getKey() + " 包含 " + query);
                return formatCreatureResponse(entry.getValue());
            }
        }

        Log.d(TAG, "未找到生物: " + query);
        return null;
    }

    /**
     * Same exact-then-substring lookup as queryCreature, over the item map.
     */
    public String queryItem(String itemName) {
        String query = itemName.toLowerCase().trim();
        String result = null;
        
        // 精确匹配
        result = itemDatabase.get(query);
        if (result != null) {
            return formatItemResponse(result);
        }
        
        // 模糊匹配
        for (Map.Entry<String, String> entry : itemDatabase.entrySet()) {
            if (entry.getKey().contains(query)) {
                return formatItemResponse(entry.getValue());
            }
        }
        
        return null;
    }

    /**
     * Same exact-then-substring lookup, over commands from all three command sources.
     */
    public String queryCommand(String commandName) {
        String query = commandName.toLowerCase().trim();
        String result = null;
        
        // 精确匹配
        result = commandDatabase.get(query);
        if (result != null) {
            return formatCommandResponse(result);
        }
        
        // 模糊匹配
        for (Map.Entry<String, String> entry : commandDatabase.entrySet()) {
            if (entry.getKey().contains(query)) {
                return formatCommandResponse(entry.getValue());
            }
        }
        
        return null;
    }

    /**
     * Numeric IDs are keys as well, so "1" can match an ID exactly or, failing that, the first key
     * containing "1".
     */
    public String queryColor(String colorName) {
        String query = colorName.toLowerCase().trim();
        String result = null;
        
        // 精确匹配
        result = colorDatabase.get(query);
        if (result != null) {
            return formatColorResponse(result);
        }
        
        // 模糊匹配
        for (Map.Entry<String, String> entry : colorDatabase.entrySet()) {
            if (entry.getKey().contains(query)) {
                return formatColorResponse(entry.getValue());
            }
        }
        
        return null;
    }

    /**
     * Categories are tried as creature, item, command, then color, and the first hit wins with its
     * heading. Since each lookup also accepts substrings, a short question can stop at the
     * creature map before a closer item or command is reached; null means nothing matched
     * anywhere.
     */
    public String query(String question) {
        String query = question.toLowerCase().trim();
        
        // 尝试不同类型的查询
        String result = queryCreature(query);
        if (result != null) {
            return "生物信息：\n" + result;
        }
        
        result = queryItem(query);
        if (result != null) {
            return "物品信息：\n" + result;
        }
        
        result = queryCommand(query);
        if (result != null) {
            return "命令信息：\n" + result;
        }
        
        result = queryColor(query);
        if (result != null) {
            return "颜色信息：\n" + result;
        }
        
        return null;
    }

    /**
     * Block values start with the header and are rebuilt label by label, each substring cut equal
     * to its label's length, six for the two stat labels; lines with other labels are dropped. Any
     * other value, from the integration file or codes.txt, is shown whole as a summon code.
     */
    private String formatCreatureResponse(String data) {
        if (data.startsWith("生物名称:")) {
            StringBuilder formatted = new StringBuilder();
            String[] lines = data.split("\n");
            
            for (String line : lines) {
                if (line.startsWith("生物名称:")) {
                    formatted.append("🐾 ").append(line.substring(5)).append("\n\n");
                } else if (line.startsWith("实体ID:")) {
                    formatted.append("🔍 实体ID: ").append(line.substring(5)).append("\n");
                } else if (line.startsWith("作弊码:")) {
                    formatted.append("🎮 召唤代码: ").append(line.substring(5)).append("\n");
                } else if (line.startsWith("驯养方式:")) {
                    formatted.append("🐣 驯养方式: ").append(line.substring(5)).append("\n");
                } else if (line.startsWith("食物类型:")) {
                    formatted.append("🍖 食物类型: ").append(line.substring(5)).append("\n");
                } else if (line.startsWith("基础生命值:")) {
                    formatted.append("❤️ 基础生命值: ").append(line.substring(6)).append("\n");
                } else if (line.startsWith("基础攻击力:")) {
                    formatted.append("⚔️ 基础攻击力: ").append(line.substring(6)).append("\n");
                } else if (line.startsWith("移动速度:")) {
                    formatted.append("🏃 移动速度: ").append(line.substring(5)).append("\n");
                } else if (line.startsWith("能否骑乘:")) {
                    formatted.append("🐎 能否骑乘: ").append(line.substring(5)).append("\n");
                } else if (line.startsWith("特殊能力:")) {
                    // Long sections get a blank line, a header line, then their text on its own
                    // line.
                    formatted.append("\n✨ 特殊能力:\n").append(line.substring(5)).append("\n");
                } else if (line.startsWith("分布区域:")) {
                    formatted.append("\n🌍 分布区域:\n").append(line.substring(5)).append("\n");
                }
            }
            
            return formatted.toString();
        } else {
            return "🎮 召唤代码: " + data;
        }
    }

    /**
     * Only labelled lines survive. Values without any known label, such as codes.txt's
     * "blueprint\ninfo", are shown as they are after a prefix.
     */
    private String formatItemResponse(String data) {
        StringBuilder formatted = new StringBuilder();
        String[] lines = data.split("\n");
        
        for (String line : lines) {
            // Each cut equals its label's length: five characters here, three for "效果:".
            if (line.startsWith("物品名称:")) {
                formatted.append("📦 ").append(line.substring(5)).append("\n\n");
            } else if (line.startsWith("物品ID:")) {
                formatted.append("🔍 物品ID: ").append(line.substring(5)).append("\n");
            } else if (line.startsWith("作弊码:")) {
                formatted.append("🎮 生成代码: ").append(line.substring(5)).append("\n");
            } else if (line.startsWith("物品类型:")) {
                formatted.append("📋 物品类型: ").append(line.substring(5)).append("\n");
            } else if (line.startsWith("制作材料:")) {
                formatted.append("\n🛠️ 制作材料:\n").append(line.substring(5)).append("\n");
            } else if (line.startsWith("制作时间:")) {
                formatted.append("⏱️ 制作时间: ").append(line.substring(5)).append("\n");
            } else if (line.startsWith("耐久度:")) {
                formatted.append("🛡️ 耐久度: ").append(line.substring(5)).append("\n");
            } else if (line.startsWith("效果:")) {
                formatted.append("\n✨ 效果:\n").append(line.substring(3)).append("\n");
            }
        }
        
        return formatted.length() > 0 ? formatted.toString() : "📦 " + data;
    }

    /**
     * Only values starting with "命令:" take the labelled branch; integration descriptions and
     * codes.txt blueprint-and-info values are printed whole.
     */
    private String formatCommandResponse(String data) {
        if (data.startsWith("命令:")) {
            StringBuilder formatted = new StringBuilder();
            String[] lines = data.split("\n");
            
            for (String line : lines) {
                if (line.startsWith("命令:")) {
                    formatted.append("💻 命令: ").append(line.substring(3)).append("\n\n");
                } else if (line.startsWith("描述:")) {
                    formatted.append("📝 描述: ").append(line.substring(3)).append("\n");
                } else if (line.startsWith("语法:")) {
                    formatted.append("📋 语法: ").append(line.substring(3)).append("\n");
                } else if (line.startsWith("参数:")) {
                    formatted.append("\n🔧 参数:\n").append(line.substring(3)).append("\n");
                } else if (line.startsWith("示例:")) {
                    formatted.append("\n💡 示例:\n").append(line.substring(3)).append("\n");
                }
            }
            
            return formatted.toString();
        } else {
            return "📝 " + data;
        }
    }

    /**
     * Splits at the first space: "Red 0.5,0,0" shows Red as the color and the rest as the RGB
     * value. For name-keyed values the first token is the ID, a color name with a space is split
     * inside the name, and a value without a space falls back to the plain label.
     */
    private String formatColorResponse(String data) {
        if (data.contains(" ")) {
            String[] parts = data.split(" ", 2);
            if (parts.length == 2) {
                return "🎨 颜色: " + parts[0] + "\n🌈 RGB值: " + parts[1];
            }
        }
        return "🎨 颜色信息: " + data;
    }

    /**
     * Counts map keys, not source records: each integration creature or color line adds two keys,
     * and a duplicate key adds none.
     */
    public String getDatabaseStats() {
        return String.format(
            "📊 数据库统计信息\n\n" +
            "🐾 生物数据: %d 条\n" +
            "📦 物品数据: %d 条\n" +
            "💻 命令数据: %d 条\n" +
            "🎨 颜色数据: %d 条",
            creatureDatabase.size(),
            itemDatabase.size(),
            commandDatabase.size(),
            colorDatabase.size()
        );
    }

    /**
     * True when creatures, commands or colors hold any key; the item map is not consulted, so a
     * load that yields only items reports false.
     */
    public boolean isDatabaseLoaded() {
        return creatureDatabase.size() > 0 || 
               commandDatabase.size() > 0 || 
               colorDatabase.size() > 0;
    }

    /**
     * Each call returns a new HashMap, so callers can modify the result without altering the
     * stored map.
     */
    public Map<String, String> getAllCreatureData() {
        return new HashMap<>(creatureDatabase);
    }

    public Map<String, String> getAllItemData() {
        return new HashMap<>(itemDatabase);
    }

    public Map<String, String> getAllCommandData() {
        return new HashMap<>(commandDatabase);
    }

    public Map<String, String> getAllColorData() {
        return new HashMap<>(colorDatabase);
    }
}
