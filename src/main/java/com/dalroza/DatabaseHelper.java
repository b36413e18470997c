/*
 * Creates and seeds a local SQLite database of three lookup tables, each keyed by a unique name
 * and holding one 0/1 integer flag per remaining column. SQLiteOpenHelper calls onCreate the first
 * time the database file is opened. onCreate builds the three tables and then calls initDatabase,
 * which inserts every seed row inside one transaction, using one typed helper per table. onUpgrade
 * drops all three tables and reruns onCreate, so a version bump replaces whatever the tables hold
 * with the seed rows again. The table and column constants are public so queries can refer to the
 * same names the schema was built with.
 */
package com.dalroza;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * A single helper owns all three tables, so one database version and one onCreate/onUpgrade pair
 * governs the schema and seed data of every table together.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    
    /**
     * File name of the database inside the app's database directory. Changing it makes the helper
     * create and seed a brand-new file on next open rather than upgrading the old one, which stays
     * on disk.
     */
    private static final String DB_NAME = "ark_grab_control_full.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open of an existing
     * file. Here that wipes all three tables and reseeds them, so any rows added at runtime are
     * lost.
     */
    private static final int DB_VERSION = 1;
    private Context mContext;
    
    // 飞拿控
    public static final String TABLE_FLY = "fly_capture";
    /**
     * The key is named _id, the column name Android's cursor adapters expect. The fly and trap
     * tables and the land table reuse the same string, so a query that joins tables must qualify
     * it with the table name.
     */
    public static final String FLY_ID = "_id";
    /**
     * Declared TEXT UNIQUE NOT NULL in onCreate, so a name can appear at most once in this table
     * and a lookup by name yields zero or one row.
     */
    public static final String FLY_NAME = "name";
    /**
     * The ten flag columns from here to FLY_LEEDS are listed in the same order as insertFlyData's
     * parameters and the seed header comment in initDatabase. Keep all three in step when adding,
     * removing or reordering a column, or seed values land in the wrong column.
     */
    public static final String FLY_PTERA = "ptera";
    public static final String FLY_TAPY = "tapy";
    public static final String FLY_TAPE = "tape";
    public static final String FLY_GRIFFIN = "griffin";
    public static final String FLY_BAT = "bat";
    public static final String FLY_EAGLE = "eagle";
    public static final String FLY_CRYSTAL = "crystal";
    public static final String FLY_WYVERN = "wyvern";
    public static final String FLY_QUETZAL = "quetzal";
    public static final String FLY_LEEDS = "leeds";
    
    // 陷阱控
    public static final String TABLE_TRAP = "trap_control";
    /**
     * Same key and name layout as the fly table. The string values are identical across tables, so
     * only the table name tells the rows apart.
     */
    public static final String TRAP_ID = "_id";
    public static final String TRAP_NAME = "name";
    /**
     * The seven flag columns from TRAP_LASSO to TRAP_NET follow the parameter order of
     * insertTrapData and the trap seed header comment; a change here has to be mirrored in both
     * places.
     */
    public static final String TRAP_LASSO = "lasso";
    public static final String TRAP_BOLA = "bola";
    public static final String TRAP_CHAINBOLA = "chainbola";
    public static final String TRAP_YPLANT = "yplant";
    public static final String TRAP_SNARE = "snare";
    public static final String TRAP_LARGESNARE = "largesnare";
    public static final String TRAP_NET = "net";
    
    // 地捕控
    public static final String TABLE_LAND = "land_capture";
    /**
     * Key and unique name column, laid out the same way as the other two tables.
     */
    public static final String LAND_ID = "_id";
    public static final String LAND_NAME = "name";
    /**
     * The eight flag columns from LAND_SQUID to LAND_MAMMOTH follow the parameter order of
     * insertLandData and the land seed header comment; keep them aligned.
     */
    public static final String LAND_SQUID = "squid";
    public static final String LAND_CRAB = "crab";
    public static final String LAND_MEGALANIA = "megalania";
    public static final String LAND_SARCO = "sarco";
    public static final String LAND_KANGAROO = "kangaroo";
    public static final String LAND_HAND = "hand";
    public static final String LAND_GIGANTO = "giganto";
    public static final String LAND_MAMMOTH = "mammoth";
    
    /**
     * Passing a null CursorFactory selects the default cursor type. Constructing the helper does
     * not open the file; onCreate or onUpgrade run only when getWritableDatabase or
     * getReadableDatabase is first called.
     */
    public DatabaseHelper(Context context) {
        // DB_VERSION is compared with the version stored in the file to decide between onCreate,
        // onUpgrade or neither.
        super(context, DB_NAME, null, DB_VERSION);
        mContext = context;
    }
    
    /**
     * Runs once, when the database file does not yet exist. All three tables are created before
     * initDatabase runs, because every seed insert needs its table to be present. Each flag column
     * defaults to 0, so a row inserted without a flag reads as 0 rather than NULL.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // 创建飞拿控表
        String sql1 = new StringBuffer()
            .append("CREATE TABLE ").append(TABLE_FLY).append("(")
            .append(FLY_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
            .append(FLY_NAME).append(" TEXT UNIQUE NOT NULL, ")
            .append(FLY_PTERA).append(" INTEGER DEFAULT 0, ")
            .append(FLY_TAPY).append(" INTEGER DEFAULT 0, ")
            .append(FLY_TAPE).append(" INTEGER DEFAULT 0, ")
            .append(FLY_GRIFFIN).append(" INTEGER DEFAULT 0, ")
            .append(FLY_BAT).append(" INTEGER DEFAULT 0, ")
            .append(FLY_EAGLE).append(" INTEGER DEFAULT 0, ")
            .append(FLY_CRYSTAL).append(" INTEGER DEFAULT 0, ")
            .append(FLY_WYVERN).append(" INTEGER DEFAULT 0, ")
            .append(FLY_QUETZAL).append(" INTEGER DEFAULT 0, ")
            .append(FLY_LEEDS).append(" INTEGER DEFAULT 0)")
            .toString();
        // execSQL throws SQLException if the statement fails, for example when the table already
        // exists. Nothing here catches it, so onCreate stops before creating the remaining tables
        // or seeding.
        db.execSQL(sql1);
        
        // 创建陷阱控表
        String sql2 = new StringBuffer()
            .append("CREATE TABLE ").append(TABLE_TRAP).append("(")
            .append(TRAP_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
            .append(TRAP_NAME).append(" TEXT UNIQUE NOT NULL, ")
            .append(TRAP_LASSO).append(" INTEGER DEFAULT 0, ")
            .append(TRAP_BOLA).append(" INTEGER DEFAULT 0, ")
            .append(TRAP_CHAINBOLA).append(" INTEGER DEFAULT 0, ")
            .append(TRAP_YPLANT).append(" INTEGER DEFAULT 0, ")
            .append(TRAP_SNARE).append(" INTEGER DEFAULT 0, ")
            .append(TRAP_LARGESNARE).append(" INTEGER DEFAULT 0, ")
            .append(TRAP_NET).append(" INTEGER DEFAULT 0)")
            .toString();
        // The trap table uses the same shape: autoincrement key, unique non-null name, then seven
        // integer flags defaulting to 0.
        db.execSQL(sql2);
        
        // 创建地捕控表
        String sql3 = new StringBuffer()
            .append("CREATE TABLE ").append(TABLE_LAND).append("(")
            .append(LAND_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
            .append(LAND_NAME).append(" TEXT UNIQUE NOT NULL, ")
            .append(LAND_SQUID).append(" INTEGER DEFAULT 0, ")
            .append(LAND_CRAB).append(" INTEGER DEFAULT 0, ")
            .append(LAND_MEGALANIA).append(" INTEGER DEFAULT 0, ")
            .append(LAND_SARCO).append(" INTEGER DEFAULT 0, ")
            .append(LAND_KANGAROO).append(" INTEGER DEFAULT 0, ")
            .append(LAND_HAND).append(" INTEGER DEFAULT 0, ")
            .append(LAND_GIGANTO).append(" INTEGER DEFAULT 0, ")
            .append(LAND_MAMMOTH).append(" INTEGER DEFAULT 0)")
            .toString();
        // The land table is created last, with eight flags. Only after this statement succeeds
        // does seeding start.
        db.execSQL(sql3);
        
        // 初始化数据
        initDatabase(db);
    }
    
    /**
     * Called when the stored version is lower than DB_VERSION. Data is not migrated; the old
     * tables are discarded and rebuilt from scratch, regardless of oldVersion and newVersion.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // IF EXISTS keeps the drop from throwing when a table is missing, so upgrading a file that
        // lacks one of the tables still succeeds.
        db.execSQL(new StringBuffer().append("DROP TABLE IF EXISTS ").append(TABLE_FLY).toString());
        db.execSQL(new StringBuffer().append("DROP TABLE IF EXISTS ").append(TABLE_TRAP).toString());
        db.execSQL(new StringBuffer().append("DROP TABLE IF EXISTS ").append(TABLE_LAND).toString());
        // Recreating through onCreate also reruns initDatabase, so after an upgrade the tables
        // hold exactly the seed rows and nothing else.
        onCreate(db);
    }
    
    // ========== 辅助插入方法 ==========
    private void insertFlyData(SQLiteDatabase db, String name, int ptera, int tapy, int tape,
                               int griffin, int bat, int eagle, int crystal, int wyvern, 
                               int quetzal, int leeds) {
        // Every column, including the name, is put explicitly, so the DEFAULT 0 in the schema
        // never applies to seeded rows. The values written are exactly the arguments passed.
        ContentValues cv = new ContentValues();
        cv.put(FLY_NAME, name);
        cv.put(FLY_PTERA, ptera);
        cv.put(FLY_TAPY, tapy);
        cv.put(FLY_TAPE, tape);
        cv.put(FLY_GRIFFIN, griffin);
        cv.put(FLY_BAT, bat);
        cv.put(FLY_EAGLE, eagle);
        cv.put(FLY_CRYSTAL, crystal);
        cv.put(FLY_WYVERN, wyvern);
        cv.put(FLY_QUETZAL, quetzal);
        cv.put(FLY_LEEDS, leeds);
        // SQLiteDatabase.insert reports a failure, such as a repeated name that breaks the UNIQUE
        // constraint, by returning -1 rather than throwing. The returned row id is not checked, so
        // such a row is dropped and seeding continues with the next call.
        db.insert(TABLE_FLY, null, cv);
    }
    
    /**
     * Builds one trap row from a name and seven flags in TRAP_LASSO..TRAP_NET order. It behaves
     * like insertFlyData: a rejected insert returns -1 and is passed over.
     */
    private void insertTrapData(SQLiteDatabase db, String name, int lasso, int bola, int chainbola,
                                int yplant, int snare, int largesnare, int net) {
        ContentValues cv = new ContentValues();
        cv.put(TRAP_NAME, name);
        cv.put(TRAP_LASSO, lasso);
        cv.put(TRAP_BOLA, bola);
        cv.put(TRAP_CHAINBOLA, chainbola);
        cv.put(TRAP_YPLANT, yplant);
        cv.put(TRAP_SNARE, snare);
        cv.put(TRAP_LARGESNARE, largesnare);
        cv.put(TRAP_NET, net);
        // The key is omitted, so SQLite assigns the next autoincrement _id. Ids therefore follow
        // call order within this table only.
        db.insert(TABLE_TRAP, null, cv);
    }
    
    /**
     * Builds one land row from a name and eight flags in LAND_SQUID..LAND_MAMMOTH order.
     * Positional int parameters are easy to shift by one; each call site has to match the header
     * comment order exactly.
     */
    private void insertLandData(SQLiteDatabase db, String name, int squid, int crab,
                                int megalania, int sarco, int kangaroo, int hand,
                                int giganto, int mammoth) {
        ContentValues cv = new ContentValues();
        cv.put(LAND_NAME, name);
        cv.put(LAND_SQUID, squid);
        cv.put(LAND_CRAB, crab);
        cv.put(LAND_MEGALANIA, megalania);
        cv.put(LAND_SARCO, sarco);
        cv.put(LAND_KANGAROO, kangaroo);
        cv.put(LAND_HAND, hand);
        cv.put(LAND_GIGANTO, giganto);
        cv.put(LAND_MAMMOTH, mammoth);
        // Like the other helpers, this ignores insert's return value, so a rejected land row does
        // not stop the transaction.
        db.insert(TABLE_LAND, null, cv);
    }
    
    /**
     * Wrapping all seed inserts in one transaction commits them together: either every successful
     * insert is kept or, if an exception escapes an insert call, none of them are. It also avoids
     * a separate commit per row.
     */
    private void initDatabase(SQLiteDatabase db) {
        // Must be paired with the endTransaction in the finally block. Every call between them
        // runs on the same db instance passed in from onCreate.
        db.beginTransaction();
        try {
            // ========== 飞拿控数据 (Name,Ptera,Tapy,Tape,Griffin,Bat,Eagle,Crystal,Wyvern,Quetzal,Leeds) ==========
            insertFlyData(db, "三叶虫", 1, 1, 1, 1, 1, 1, 1, 1, 1, 1);
            // Each row passes ten 0/1 flags in the order given by the header comment above. This
            // row and the others in the leading block set every flag to 1.
            insertFlyData(db, "中猴", 1, 1, 1, 1, 1, 1, 1, 1, 1, 1);
            insertFlyData(db, "伤齿龙", 1, 1, 1, 1, 1, 1, 1, 1, 1, 1);
            insertFlyData(db, "双坚颌龙", 1, 1, 1, 1, 1, 1, 1, 1, 1, 1);
            insertFlyData(db, "双脊龙", 1, 1, 1, 1, 1, 1, 1, 1, 1, 1);
            insertFlyData(db, "始祖鸟", 1, 1, 1, 1, 1, 1, 1, 1, 1, 1);
            insertFlyData(db, "渡渡鸟", 1, 1, 1, 1, 1, 1, 1, 1, 1, 1);
            insertFlyData(db, "水龙兽", 1, 1, 1, 1, 1, 1, 1, 1, 1, 1);
            insertFlyData(db, "水獭", 1, 1, 1, 1, 1, 1, 1, 1, 1, 1);
            insertFlyData(db, "盗首螈", 1, 1, 1, 1, 1, 1, 1, 1, 1, 1);
            insertFlyData(db, "美颌龙", 1, 1, 1, 1, 1, 1, 1, 1, 1, 1);
            insertFlyData(db, "古巨蜥", 1, 1, 1, 1, 1, 1, 1, 1, 1, 1);
            insertFlyData(db, "巨型兵蚁", 1, 1, 1, 1, 1, 1, 1, 1, 1, 1);
            insertFlyData(db, "执行者", 1, 1, 1, 1, 1, 1, 1, 1, 1, 1);
            insertFlyData(db, "灯泡犬", 1, 1, 1, 1, 1, 1, 1, 1, 1, 1);
            insertFlyData(db, "猿狐", 1, 1, 1, 1, 1, 1, 1, 1, 1, 1);
            insertFlyData(db, "跳鼠", 1, 1, 1, 1, 1, 1, 1, 1, 1, 1);
            insertFlyData(db, "诺格林", 1, 1, 1, 1, 1, 1, 1, 1, 1, 1);
            insertFlyData(db, "企鹅", 1, 1, 1, 1, 1, 1, 1, 1, 1, 1);
            // Worked mapping: the arguments 1,1,1,0,0,1,1,1,1,1 store ptera=1, tapy=1, tape=1,
            // griffin=0, bat=0, and 1 for eagle through leeds.
            insertFlyData(db, "闪角兽", 1, 1, 1, 0, 0, 1, 1, 1, 1, 1);
            // Here the zeros fall in the second and third positions, so tapy=0 and tape=0 while
            // ptera and griffin through leeds are 1.
            insertFlyData(db, "玛瑙螺", 1, 0, 0, 1, 1, 1, 1, 1, 1, 1);
            insertFlyData(db, "窃蛋龙", 1, 0, 0, 1, 1, 1, 1, 1, 1, 1);
            // Zeros in positions seven and eight set crystal=0 and wyvern=0; the remaining eight
            // flags are 1.
            insertFlyData(db, "耀尾兽", 1, 1, 1, 1, 1, 1, 0, 0, 1, 1);
            insertFlyData(db, "鬣齿兽", 1, 0, 0, 1, 1, 1, 1, 1, 1, 1);
            insertFlyData(db, "鱼鸟", 1, 1, 1, 1, 1, 1, 1, 1, 1, 1);
            // From here the first five flags (ptera..bat) are 0 and eagle..leeds are 1. Rows are
            // roughly grouped by how many leading flags are 0, but the grouping is not strict; the
            // next row shows an exception.
            insertFlyData(db, "凶齿豨", 0, 0, 0, 0, 0, 1, 1, 1, 1, 1);
            insertFlyData(db, "剑齿虎", 0, 0, 0, 0, 0, 1, 1, 1, 1, 1);
            insertFlyData(db, "副栉龙", 0, 0, 0, 0, 0, 1, 1, 1, 1, 1);
            insertFlyData(db, "大角鹿", 0, 0, 0, 0, 0, 1, 1, 1, 1, 1);
            insertFlyData(db, "古马陆", 0, 0, 0, 0, 0, 1, 1, 1, 1, 1);
            insertFlyData(db, "巨河狸", 0, 0, 0, 0, 0, 1, 1, 1, 1, 1);
            insertFlyData(db, "巨猿", 0, 0, 0, 0, 0, 1, 1, 1, 1, 1);
            insertFlyData(db, "巨蝎", 0, 0, 0, 0, 0, 1, 1, 1, 1, 1);
            insertFlyData(db, "庞马", 0, 0, 0, 0, 0, 1, 1, 1, 1, 1);
            insertFlyData(db, "异齿龙", 0, 0, 0, 0, 0, 1, 1, 1, 1, 1);
            insertFlyData(db, "恐爪龙", 0, 0, 0, 0, 0, 1, 1, 1, 1, 1);
            insertFlyData(db, "恐狼", 0, 0, 0, 0, 0, 1, 1, 1, 1, 1);
            insertFlyData(db, "星尾兽", 0, 0, 0, 0, 0, 1, 1, 1, 1, 1);
            insertFlyData(db, "棘蜥", 0, 0, 0, 0, 0, 1, 1, 1, 1, 1);
            insertFlyData(db, "泰坦巨蟒", 0, 0, 0, 0, 0, 1, 1, 1, 1, 1);
            insertFlyData(db, "渐新象", 0, 0, 0, 0, 0, 1, 1, 1, 1, 1);
            insertFlyData(db, "独角兽", 0, 0, 0, 0, 0, 1, 1, 1, 1, 1);
            insertFlyData(db, "甲龙", 0, 0, 0, 0, 0, 1, 1, 1, 1, 1);
            insertFlyData(db, "禽龙", 0, 0, 0, 0, 0, 1, 1, 1, 1, 1);
            // This row breaks the surrounding pattern: griffin=1 and bat=1 while ptera, tapy and
            // tape stay 0.
            insertFlyData(db, "绵羊", 0, 0, 0, 1, 1, 1, 1, 1, 1, 1);
            insertFlyData(db, "肿头龙", 0, 0, 0, 0, 0, 1, 1, 1, 1, 1);
            insertFlyData(db, "蜘蛛", 0, 0, 0, 0, 0, 1, 1, 1, 1, 1);
            insertFlyData(db, "蜣螂", 0, 0, 0, 0, 0, 1, 1, 1, 1, 1);
            insertFlyData(db, "袋狮", 0, 0, 0, 0, 0, 1, 1, 1, 1, 1);
            insertFlyData(db, "迅猛龙", 0, 0, 0, 0, 0, 1, 1, 1, 1, 1);
            insertFlyData(db, "骇鸟", 0, 0, 0, 0, 0, 1, 1, 1, 1, 1);
            insertFlyData(db, "魔鬼蛙", 0, 0, 0, 0, 0, 1, 1, 1, 1, 1);
            insertFlyData(db, "麝足兽", 0, 0, 0, 0, 0, 1, 1, 1, 1, 1);
            // Six leading zeros: eagle is 0 as well, leaving crystal..leeds set to 1.
            insertFlyData(db, "刺面龙", 0, 0, 0, 0, 0, 0, 1, 1, 1, 1);
            insertFlyData(db, "厚鼻龙", 0, 0, 0, 0, 0, 0, 1, 1, 1, 1);
            insertFlyData(db, "帝鳄", 0, 0, 0, 0, 0, 0, 1, 1, 1, 1);
            insertFlyData(db, "螳螂", 0, 0, 0, 0, 0, 0, 1, 1, 1, 1);
            insertFlyData(db, "重爪龙", 0, 0, 0, 0, 0, 0, 1, 1, 1, 1);
            insertFlyData(db, "雪人", 0, 0, 0, 0, 0, 0, 1, 1, 1, 1);
            // Seven leading zeros: only wyvern, quetzal and leeds are 1.
            insertFlyData(db, "剑龙", 0, 0, 0, 0, 0, 0, 0, 1, 1, 1);
            insertFlyData(db, "三角龙", 0, 0, 0, 0, 0, 0, 0, 1, 1, 1);
            insertFlyData(db, "兽头兽", 0, 0, 0, 0, 0, 0, 0, 1, 1, 1);
            insertFlyData(db, "劫掠者", 0, 0, 0, 0, 0, 0, 0, 1, 1, 1);
            insertFlyData(db, "大地懒", 0, 0, 0, 0, 0, 0, 0, 1, 1, 1);
            insertFlyData(db, "异特龙", 0, 0, 0, 0, 0, 0, 0, 1, 1, 1);
            insertFlyData(db, "安氏兽", 0, 0, 0, 0, 0, 0, 0, 1, 1, 1);
            insertFlyData(db, "恐熊", 0, 0, 0, 0, 0, 0, 0, 1, 1, 1);
            // Only the eighth flag, wyvern, is 1; quetzal and leeds are 0 even though the rows
            // around it set them.
            insertFlyData(db, "无名怪", 0, 0, 0, 0, 0, 0, 0, 1, 0, 0);
            insertFlyData(db, "气囊虫", 0, 0, 0, 0, 0, 0, 0, 1, 1, 1);
            insertFlyData(db, "淡水碳龟", 0, 0, 0, 0, 0, 0, 0, 1, 1, 1);
            insertFlyData(db, "牛龙", 0, 0, 0, 0, 0, 0, 0, 1, 1, 1);
            insertFlyData(db, "砂犷兽", 0, 0, 0, 0, 0, 0, 0, 1, 1, 1);
            insertFlyData(db, "恐狒", 0, 0, 0, 0, 0, 0, 0, 1, 1, 1);
            insertFlyData(db, "鸭嘴飞鼠", 0, 0, 0, 0, 0, 0, 0, 1, 1, 1);
            insertFlyData(db, "翻滚鼠", 0, 0, 0, 0, 0, 0, 0, 1, 1, 1);
            insertFlyData(db, "肯氏龙", 0, 0, 0, 0, 0, 0, 0, 1, 1, 1);
            insertFlyData(db, "镰刀龙", 0, 0, 0, 0, 0, 0, 0, 1, 1, 1);
            insertFlyData(db, "驼峰兽", 0, 0, 0, 0, 0, 0, 0, 1, 1, 1);
            // A row whose flags are all 0 is still inserted, so a lookup by this name finds a row
            // with every flag 0. That is different from a name with no row at all.
            insertFlyData(db, "嘎查", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
            // Eight leading zeros leave quetzal=1 and leeds=1.
            insertFlyData(db, "阿马加龙", 0, 0, 0, 0, 0, 0, 0, 0, 1, 1);
            insertFlyData(db, "披毛犀", 0, 0, 0, 0, 0, 0, 0, 0, 1, 1);
            insertFlyData(db, "猛犸象", 0, 0, 0, 0, 0, 0, 0, 0, 1, 1);
            insertFlyData(db, "影魃", 0, 0, 0, 0, 0, 0, 0, 0, 1, 1);
            // Out of order relative to its neighbours: wyvern=1 here, although the preceding rows
            // have wyvern=0.
            insertFlyData(db, "血蛛", 0, 0, 0, 0, 0, 0, 0, 1, 1, 1);
            // From here to the end of the fly block only the last flag, leeds, is 1.
            insertFlyData(db, "梁龙", 0, 0, 0, 0, 0, 0, 0, 0, 0, 1);
            insertFlyData(db, "似鸡龙", 0, 0, 0, 0, 0, 0, 0, 0, 0, 1);
            insertFlyData(db, "猪鳄", 0, 0, 0, 0, 0, 0, 0, 0, 0, 1);
            insertFlyData(db, "巨蟹怪", 0, 0, 0, 0, 0, 0, 0, 0, 0, 1);
            insertFlyData(db, "熔喉龙", 0, 0, 0, 0, 0, 0, 0, 0, 0, 1);
            insertFlyData(db, "斑龙", 0, 0, 0, 0, 0, 0, 0, 0, 0, 1);
            insertFlyData(db, "巨犀", 0, 0, 0, 0, 0, 0, 0, 0, 0, 1);
            insertFlyData(db, "袋鼠", 0, 0, 0, 0, 0, 0, 0, 0, 0, 1);
            insertFlyData(db, "死神", 0, 0, 0, 0, 0, 0, 0, 0, 0, 1);
            insertFlyData(db, "霸王龙", 0, 0, 0, 0, 0, 0, 0, 0, 0, 1);
            insertFlyData(db, "岩龙", 0, 0, 0, 0, 0, 0, 0, 0, 0, 1);
            insertFlyData(db, "棘背龙", 0, 0, 0, 0, 0, 0, 0, 0, 0, 1);
            insertFlyData(db, "羽暴龙", 0, 0, 0, 0, 0, 0, 0, 0, 0, 1);
            
            // ========== 陷阱控数据 (Name,Lasso,Bola,Chainbola,Yplant,Snare,Largesnare,Net) ==========
            insertTrapData(db, "渡渡鸟", 1, 1, 0, 1, 1, 0, 1);
            insertTrapData(db, "庞马", 1, 1, 0, 1, 1, 1, 1);
            insertTrapData(db, "独角兽", 1, 1, 0, 1, 1, 1, 1);
            insertTrapData(db, "迅猛龙", 1, 1, 0, 1, 1, 1, 1);
            insertTrapData(db, "无齿翼龙", 1, 1, 0, 0, 1, 1, 1);
            // Worked mapping: 0,1,1,1,1,1,1 gives lasso=0 and every other flag 1.
            insertTrapData(db, "古神翼龙", 0, 1, 1, 1, 1, 1, 1);
            insertTrapData(db, "脊颌翼龙", 0, 1, 1, 1, 1, 1, 1);
            insertTrapData(db, "虚空海豚", 0, 0, 1, 1, 1, 1, 1);
            insertTrapData(db, "蜘蛛", 1, 1, 0, 1, 1, 0, 1);
            insertTrapData(db, "秃鹫", 0, 1, 1, 1, 1, 0, 1);
            insertTrapData(db, "剑齿虎", 1, 1, 0, 0, 1, 1, 1);
            insertTrapData(db, "恐狼", 1, 1, 0, 0, 1, 1, 1);
            // Net is the only 0 after the first two: lasso=0, bola=0, chainbola..largesnare=1,
            // net=0.
            insertTrapData(db, "芬里尔", 0, 0, 1, 1, 1, 1, 0);
            insertTrapData(db, "大角鹿", 1, 1, 0, 0, 1, 1, 1);
            insertTrapData(db, "巨蝎", 1, 1, 0, 0, 1, 1, 1);
            insertTrapData(db, "渐新象", 1, 1, 0, 0, 1, 1, 1);
            insertTrapData(db, "劫掠者", 0, 1, 0, 1, 1, 1, 1);
            insertTrapData(db, "禽龙", 0, 1, 0, 1, 1, 1, 1);
            insertTrapData(db, "骇鸟", 0, 1, 0, 1, 1, 1, 1);
            insertTrapData(db, "似鸡龙", 0, 0, 1, 1, 1, 1, 1);
            // Snare is the zero here: 0,1,1,1,0,1,1 sets lasso=0 and snare=0, with the other five
            // flags at 1.
            insertTrapData(db, "吸血蝠", 0, 1, 1, 1, 0, 1, 1);
            insertTrapData(db, "狮鹫", 0, 0, 1, 1, 1, 1, 1);
            insertTrapData(db, "影魃", 0, 0, 1, 1, 1, 1, 1);
            insertTrapData(db, "重爪龙", 0, 0, 1, 1, 1, 1, 1);
            insertTrapData(db, "伤齿龙", 1, 1, 0, 0, 1, 0, 1);
            insertTrapData(db, "双坚颌龙", 1, 1, 0, 0, 1, 0, 1);
            insertTrapData(db, "肿头龙", 1, 1, 0, 0, 1, 0, 1);
            insertTrapData(db, "魔鬼蛙", 1, 1, 0, 0, 1, 0, 1);
            insertTrapData(db, "阿根廷巨鹰", 1, 0, 1, 0, 0, 1, 1);
            insertTrapData(db, "发光虫", 0, 1, 0, 1, 1, 0, 1);
            insertTrapData(db, "古巨蜥", 0, 1, 0, 1, 1, 0, 1);
            insertTrapData(db, "壶虫", 0, 1, 0, 1, 1, 0, 1);
            insertTrapData(db, "诺格林", 0, 1, 0, 1, 1, 0, 1);
            insertTrapData(db, "水獭", 0, 1, 0, 1, 1, 0, 1);
            insertTrapData(db, "灯泡犬", 0, 1, 0, 1, 1, 0, 1);
            insertTrapData(db, "耀尾兽", 0, 1, 0, 1, 1, 0, 1);
            insertTrapData(db, "闪角兽", 0, 1, 0, 1, 1, 0, 1);
            insertTrapData(db, "鬣齿兽", 0, 1, 0, 1, 1, 0, 1);
            insertTrapData(db, "鱼鸟", 0, 1, 0, 1, 1, 0, 1);
            insertTrapData(db, "副栉龙", 0, 1, 0, 1, 0, 1, 1);
            insertTrapData(db, "猿狐", 0, 1, 0, 1, 0, 1, 1);
            insertTrapData(db, "袋狮", 1, 0, 0, 0, 1, 1, 1);
            insertTrapData(db, "刺面龙", 0, 0, 1, 1, 0, 1, 1);
            insertTrapData(db, "披毛犀", 0, 0, 1, 1, 0, 1, 1);
            insertTrapData(db, "斑龙", 0, 0, 1, 1, 0, 1, 1);
            insertTrapData(db, "玛纳加尔姆", 0, 0, 1, 1, 0, 1, 1);
            insertTrapData(db, "镰刀龙", 0, 0, 1, 1, 0, 1, 1);
            insertTrapData(db, "雪鸮", 0, 0, 1, 1, 0, 1, 1);
            insertTrapData(db, "猪鳄", 0, 0, 1, 0, 1, 1, 1);
            insertTrapData(db, "恐爪龙", 0, 1, 0, 1, 1, 1, 1);
            insertTrapData(db, "毒蜥", 0, 0, 0, 1, 1, 1, 1);
            insertTrapData(db, "伪齿鸟", 1, 1, 0, 0, 0, 0, 1);
            insertTrapData(db, "双型齿翼龙", 1, 1, 0, 0, 0, 0, 1);
            insertTrapData(db, "始祖鸟", 1, 1, 0, 0, 0, 0, 1);
            insertTrapData(db, "沙蛾", 1, 1, 0, 0, 0, 0, 1);
            insertTrapData(db, "窃蛋龙", 1, 1, 0, 0, 0, 0, 1);
            insertTrapData(db, "绵羊", 1, 1, 0, 0, 0, 0, 1);
            insertTrapData(db, "泰坦巨蟒", 1, 0, 0, 0, 1, 0, 1);
            insertTrapData(db, "跳鼠", 0, 1, 0, 1, 0, 0, 1);
            insertTrapData(db, "凶齿豨", 0, 1, 0, 0, 1, 0, 1);
            insertTrapData(db, "双脊龙", 0, 1, 0, 0, 1, 0, 1);
            insertTrapData(db, "蜣螂", 0, 1, 0, 0, 1, 0, 1);
            // Net=0 with bola, yplant and snare set. The trap table's names and row order differ
            // from the fly table's, so each table has to be read on its own.
            insertTrapData(db, "菲尤尔峡鹰", 0, 1, 0, 1, 1, 0, 0);
            insertTrapData(db, "大眼翼龙", 0, 1, 0, 1, 1, 0, 0);
            insertTrapData(db, "巨河狸", 0, 1, 0, 0, 0, 1, 1);
            insertTrapData(db, "执行者", 0, 1, 0, 0, 0, 1, 1);
            insertTrapData(db, "水晶飞龙", 0, 0, 1, 0, 0, 1, 1);
            insertTrapData(db, "恐狒", 0, 0, 1, 0, 0, 1, 1);
            insertTrapData(db, "三角龙", 0, 0, 1, 0, 0, 1, 1);
            insertTrapData(db, "兽头兽", 0, 0, 1, 0, 0, 1, 1);
            insertTrapData(db, "剑龙", 0, 0, 1, 0, 0, 1, 1);
            insertTrapData(db, "厚鼻龙", 0, 0, 1, 0, 0, 1, 1);
            insertTrapData(db, "嘎查", 0, 0, 1, 0, 0, 1, 1);
            insertTrapData(db, "大地懒", 0, 0, 1, 0, 0, 1, 1);
            insertTrapData(db, "巨犀", 0, 0, 1, 0, 0, 1, 1);
            insertTrapData(db, "巨蟹怪", 0, 0, 1, 0, 0, 1, 1);
            // Only chainbola and largesnare are 1; net is 0, unlike the rows just before it where
            // net is also set.
            insertTrapData(db, "棘背龙", 0, 0, 1, 0, 0, 1, 0);
            insertTrapData(db, "熔喉龙", 0, 0, 1, 0, 0, 1, 0);
            insertTrapData(db, "阿马加龙", 0, 0, 1, 0, 0, 1, 0);
            insertTrapData(db, "安氏兽", 0, 0, 1, 0, 0, 1, 0);
            insertTrapData(db, "牛龙", 0, 0, 1, 0, 0, 1, 1);
            insertTrapData(db, "猛犸象", 0, 0, 1, 0, 0, 1, 1);
            insertTrapData(db, "砂犷兽", 0, 0, 1, 0, 0, 1, 1);
            insertTrapData(db, "羽暴龙", 0, 0, 1, 0, 0, 1, 1);
            insertTrapData(db, "肯氏龙", 0, 0, 1, 0, 0, 1, 1);
            insertTrapData(db, "鸭嘴飞鼠", 0, 0, 1, 0, 0, 1, 1);
            insertTrapData(db, "霸王龙", 0, 0, 1, 0, 0, 1, 0);
            insertTrapData(db, "风神翼龙", 0, 0, 1, 0, 0, 1, 1);
            insertTrapData(db, "莱尼虫", 0, 0, 1, 0, 0, 1, 1);
            insertTrapData(db, "驼峰兽", 0, 0, 1, 0, 0, 1, 1);
            insertTrapData(db, "螳螂", 0, 0, 0, 1, 1, 0, 1);
            insertTrapData(db, "古马陆", 1, 0, 0, 0, 0, 0, 1);
            insertTrapData(db, "棘蜥", 1, 0, 0, 0, 0, 0, 1);
            insertTrapData(db, "中猴", 0, 1, 0, 0, 0, 0, 1);
            insertTrapData(db, "小盗龙", 0, 1, 0, 0, 0, 0, 1);
            insertTrapData(db, "水龙兽", 0, 1, 0, 0, 0, 0, 1);
            insertTrapData(db, "玛瑙螺", 0, 1, 0, 0, 0, 0, 1);
            insertTrapData(db, "盗首螈", 0, 1, 0, 0, 0, 0, 1);
            insertTrapData(db, "美颌龙", 0, 1, 0, 0, 1, 0, 1);
            insertTrapData(db, "企鹅", 0, 1, 0, 0, 0, 0, 1);
            insertTrapData(db, "麝足兽", 0, 1, 0, 0, 0, 0, 1);
            // Chainbola is the only flag set in this row.
            insertTrapData(db, "梁龙", 0, 0, 1, 0, 0, 0, 0);
            insertTrapData(db, "飞龙", 0, 0, 1, 0, 0, 0, 0);
            insertTrapData(db, "凤凰", 0, 0, 0, 0, 1, 0, 1);
            insertTrapData(db, "虚空飞龙", 0, 0, 1, 0, 0, 0, 1);
            // Only largesnare is 1 here.
            insertTrapData(db, "南方巨兽龙", 0, 0, 0, 0, 0, 1, 0);
            insertTrapData(db, "鲨齿龙", 0, 0, 0, 0, 0, 1, 0);
            insertTrapData(db, "岛龟", 0, 0, 0, 0, 0, 1, 0);
            insertTrapData(db, "巨猿", 0, 0, 0, 0, 0, 1, 1);
            insertTrapData(db, "帝鳄", 0, 0, 0, 0, 0, 1, 1);
            insertTrapData(db, "异特龙", 0, 0, 0, 0, 0, 1, 1);
            insertTrapData(db, "异齿龙", 0, 0, 0, 0, 0, 1, 1);
            insertTrapData(db, "恐熊", 0, 0, 1, 0, 0, 0, 1);
            insertTrapData(db, "星尾兽", 0, 0, 0, 0, 0, 1, 1);
            insertTrapData(db, "死神", 0, 0, 0, 0, 0, 1, 0);
            insertTrapData(db, "跨步者", 0, 0, 0, 0, 0, 1, 0);
            insertTrapData(db, "气囊虫", 0, 0, 0, 0, 0, 1, 1);
            insertTrapData(db, "甲龙", 0, 0, 0, 0, 0, 1, 1);
            insertTrapData(db, "血蛛", 0, 0, 0, 0, 0, 1, 1);
            insertTrapData(db, "袋鼠", 0, 0, 1, 0, 0, 1, 1);
            insertTrapData(db, "雪人", 0, 0, 0, 0, 0, 1, 1);
            // From this row onward most trap rows set only the last flag, net.
            insertTrapData(db, "菊石", 0, 0, 0, 0, 0, 0, 1);
            insertTrapData(db, "安康鱼", 0, 0, 0, 0, 0, 0, 1);
            insertTrapData(db, "水母", 0, 0, 0, 0, 0, 0, 1);
            insertTrapData(db, "邓氏鱼", 0, 0, 0, 0, 0, 0, 1);
            insertTrapData(db, "电鳗", 0, 0, 0, 0, 0, 0, 1);
            insertTrapData(db, "轻羽鸟", 0, 0, 0, 0, 0, 0, 1);
            insertTrapData(db, "巨型蜜蜂", 0, 0, 0, 0, 0, 0, 1);
            insertTrapData(db, "滑齿龙", 0, 0, 0, 0, 0, 0, 1);
            insertTrapData(db, "七鳃鳗", 0, 0, 0, 0, 0, 0, 1);
            insertTrapData(db, "水蛭", 0, 0, 0, 0, 0, 0, 1);
            insertTrapData(db, "巨齿鲨", 0, 0, 0, 0, 0, 0, 1);
            insertTrapData(db, "巨脉蜻蜓", 0, 0, 0, 0, 0, 0, 1);
            insertTrapData(db, "爪蝠", 0, 0, 0, 0, 0, 0, 1);
            insertTrapData(db, "蛇颈龙", 0, 0, 0, 0, 0, 0, 1);
            insertTrapData(db, "岩龙", 0, 0, 0, 0, 0, 0, 1);
            insertTrapData(db, "翻滚鼠", 0, 0, 0, 0, 0, 0, 1);
            insertTrapData(db, "无人机", 0, 0, 0, 0, 0, 0, 1);
            insertTrapData(db, "追寻者", 0, 0, 0, 0, 0, 0, 1);
            insertTrapData(db, "巨型兵蚁", 0, 0, 0, 0, 0, 0, 1);
            // Last trap row. A name can have rows in several tables; each table assigns its own
            // _id, so ids do not match across tables.
            insertTrapData(db, "三叶虫", 0, 0, 0, 0, 0, 0, 1);
            
            // ========== 地捕控数据 (Name,Squid,Crab,Megalania,Sarco,Kangaroo,Hand,Giganto,Mammoth) ==========
            insertLandData(db, "始祖鸟", 1, 1, 1, 1, 1, 1, 1, 1);
            insertLandData(db, "水獭", 1, 1, 1, 1, 1, 1, 1, 1);
            insertLandData(db, "企鹅", 1, 1, 1, 1, 1, 1, 1, 1);
            // Worked mapping: 1,1,1,1,1,1,0,1 stores giganto=0 and the other seven flags as 1.
            insertLandData(db, "渡渡鸟", 1, 1, 1, 1, 1, 1, 0, 1);
            insertLandData(db, "玛瑙螺", 1, 1, 1, 1, 0, 1, 1, 1);
            insertLandData(db, "蜣螂", 1, 1, 1, 0, 1, 1, 1, 1);
            insertLandData(db, "伤齿龙", 1, 1, 1, 1, 1, 0, 0, 1);
            insertLandData(db, "双脊龙", 1, 1, 1, 1, 1, 0, 0, 1);
            insertLandData(db, "古巨蜥", 1, 1, 1, 1, 1, 0, 0, 1);
            insertLandData(db, "水龙兽", 1, 1, 1, 1, 1, 0, 0, 1);
            insertLandData(db, "盗首螈", 1, 1, 1, 1, 1, 0, 0, 1);
            insertLandData(db, "窃蛋龙", 1, 1, 1, 1, 1, 0, 0, 1);
            insertLandData(db, "绵羊", 1, 1, 1, 1, 1, 0, 0, 1);
            insertLandData(db, "肿头龙", 1, 1, 1, 1, 1, 0, 0, 1);
            insertLandData(db, "鬣齿兽", 1, 1, 1, 1, 1, 0, 0, 1);
            insertLandData(db, "麝足兽", 1, 1, 1, 1, 1, 0, 0, 1);
            insertLandData(db, "双坚颌龙", 1, 0, 0, 1, 1, 1, 1, 1);
            // Squid, sarco and mammoth are 0; crab, megalania, kangaroo, hand and giganto are 1.
            insertLandData(db, "灯泡犬", 0, 1, 1, 0, 1, 1, 1, 0);
            insertLandData(db, "轻羽鸟", 0, 1, 1, 0, 1, 1, 1, 0);
            insertLandData(db, "三叶虫", 1, 1, 1, 1, 0, 0, 0, 1);
            insertLandData(db, "剑齿鲑鱼", 1, 1, 1, 1, 0, 0, 0, 0);
            insertLandData(db, "水母", 1, 1, 1, 1, 0, 0, 0, 0);
            insertLandData(db, "腔棘鱼", 1, 1, 1, 1, 0, 0, 0, 0);
            insertLandData(db, "菊石", 1, 1, 1, 1, 0, 0, 0, 0);
            insertLandData(db, "食人鱼", 1, 1, 1, 1, 0, 0, 0, 0);
            insertLandData(db, "蝠鲼", 1, 1, 1, 1, 0, 0, 0, 0);
            insertLandData(db, "恐爪龙", 1, 1, 1, 1, 0, 0, 0, 1);
            insertLandData(db, "爪蝠", 1, 1, 1, 1, 0, 0, 0, 0);
            insertLandData(db, "蜘蛛", 1, 1, 1, 1, 0, 0, 0, 1);
            insertLandData(db, "迅猛龙", 1, 1, 1, 1, 0, 0, 0, 1);
            insertLandData(db, "骇鸟", 1, 1, 1, 1, 0, 0, 0, 1);
            insertLandData(db, "副栉龙", 1, 1, 1, 0, 1, 0, 0, 1);
            insertLandData(db, "渐新象", 1, 1, 1, 0, 1, 0, 0, 1);
            insertLandData(db, "凶齿豨", 1, 1, 1, 0, 1, 0, 0, 1);
            insertLandData(db, "剑齿虎", 1, 1, 1, 0, 1, 0, 0, 1);
            insertLandData(db, "恐狼", 1, 1, 1, 0, 1, 0, 0, 1);
            insertLandData(db, "巨河狸", 1, 1, 1, 0, 1, 0, 0, 1);
            insertLandData(db, "巨猿", 1, 1, 1, 0, 1, 0, 0, 0);
            insertLandData(db, "庞马", 1, 1, 1, 0, 1, 0, 0, 1);
            insertLandData(db, "独角兽", 1, 1, 1, 0, 1, 0, 0, 1);
            insertLandData(db, "禽龙", 1, 1, 1, 0, 1, 0, 0, 1);
            insertLandData(db, "重爪龙", 1, 1, 1, 0, 1, 0, 0, 0);
            insertLandData(db, "雪人", 1, 1, 1, 0, 1, 0, 0, 0);
            insertLandData(db, "鱼龙", 1, 0, 1, 1, 1, 0, 0, 0);
            // The first three flags are 0 here, while sarco, kangaroo, hand and giganto are 1.
            insertLandData(db, "猿狐", 0, 0, 0, 1, 1, 1, 1, 0);
            insertLandData(db, "古马陆", 1, 1, 1, 0, 0, 0, 0, 1);
            insertLandData(db, "大角鹿", 1, 1, 1, 0, 0, 0, 0, 1);
            insertLandData(db, "巨蝎", 1, 1, 1, 0, 0, 0, 0, 1);
            insertLandData(db, "棘蜥", 1, 1, 1, 0, 0, 0, 0, 0);
            insertLandData(db, "泰坦巨蟒", 1, 1, 1, 0, 0, 0, 0, 1);
            insertLandData(db, "魔鬼蛙", 1, 1, 1, 0, 0, 0, 0, 1);
            insertLandData(db, "异齿龙", 1, 1, 0, 0, 1, 0, 0, 0);
            insertLandData(db, "淡水碳龟", 1, 1, 0, 0, 1, 0, 0, 0);
            insertLandData(db, "牛龙", 1, 1, 0, 0, 1, 0, 0, 0);
            insertLandData(db, "甲龙", 1, 1, 0, 0, 1, 0, 0, 0);
            insertLandData(db, "袋狮", 1, 1, 0, 0, 1, 0, 0, 0);
            insertLandData(db, "镰刀龙", 1, 1, 0, 0, 1, 0, 0, 0);
            insertLandData(db, "壶虫", 1, 0, 1, 1, 0, 0, 0, 0);
            insertLandData(db, "兵蚁", 1, 0, 1, 1, 0, 0, 0, 1);
            insertLandData(db, "巨脉蜻蜓", 1, 0, 1, 1, 0, 0, 0, 0);
            insertLandData(db, "似鸡龙", 1, 0, 1, 0, 1, 0, 0, 0);
            insertLandData(db, "巨型蜜蜂", 0, 1, 1, 1, 0, 0, 0, 0);
            insertLandData(db, "无齿翼龙", 0, 1, 1, 0, 1, 0, 0, 0);
            insertLandData(db, "古神翼龙", 0, 1, 1, 0, 1, 0, 0, 0);
            insertLandData(db, "耀尾兽", 0, 1, 0, 0, 1, 1, 0, 0);
            insertLandData(db, "闪角兽", 0, 1, 0, 0, 1, 1, 0, 0);
            // The first four flags (squid..sarco) are 0; kangaroo, hand, giganto and mammoth are
            // 1.
            insertLandData(db, "中猴", 0, 0, 0, 0, 1, 1, 1, 1);
            insertLandData(db, "双型齿翼", 0, 0, 0, 0, 1, 1, 1, 0);
            insertLandData(db, "小盗龙", 0, 0, 0, 0, 1, 1, 1, 0);
            insertLandData(db, "秃鹫", 0, 0, 0, 0, 1, 1, 1, 0);
            insertLandData(db, "美颌龙", 0, 0, 0, 0, 1, 1, 1, 1);
            insertLandData(db, "跳鼠", 0, 0, 0, 0, 1, 1, 1, 1);
            insertLandData(db, "剑龙", 1, 1, 0, 0, 0, 0, 0, 0);
            insertLandData(db, "帝鳄", 1, 1, 0, 0, 0, 0, 0, 0);
            insertLandData(db, "星尾兽", 1, 1, 0, 0, 0, 0, 0, 0);
            insertLandData(db, "肯氏龙", 1, 1, 0, 0, 0, 0, 0, 0);
            insertLandData(db, "伪齿鸟", 0, 1, 1, 0, 0, 0, 0, 0);
            insertLandData(db, "劫掠者", 0, 1, 1, 0, 0, 0, 0, 0);
            insertLandData(db, "沙蛾", 0, 1, 1, 0, 0, 0, 0, 0);
            insertLandData(db, "厚鼻龙", 1, 0, 0, 0, 1, 0, 0, 0);
            insertLandData(db, "巨犀", 1, 0, 0, 0, 1, 0, 0, 0);
            insertLandData(db, "披毛犀", 1, 0, 0, 0, 1, 0, 0, 0);
            insertLandData(db, "斑龙", 1, 0, 0, 0, 1, 0, 0, 0);
            insertLandData(db, "袋鼠", 1, 0, 0, 0, 1, 0, 0, 0);
            insertLandData(db, "阿根廷鹰", 0, 0, 1, 0, 1, 0, 0, 0);
            // From about here many rows set only squid.
            insertLandData(db, "三角龙", 1, 0, 0, 0, 0, 0, 0, 0);
            insertLandData(db, "兽头兽", 1, 0, 0, 0, 0, 0, 0, 0);
            insertLandData(db, "大地懒", 1, 0, 0, 0, 0, 0, 0, 0);
            insertLandData(db, "巨齿鲨", 1, 0, 0, 0, 0, 0, 0, 0);
            insertLandData(db, "异特龙", 1, 0, 0, 0, 0, 0, 0, 0);
            insertLandData(db, "恐熊", 1, 0, 0, 0, 0, 0, 0, 0);
            insertLandData(db, "梁龙", 1, 0, 0, 0, 0, 0, 0, 0);
            insertLandData(db, "棘背龙", 1, 0, 0, 0, 0, 0, 0, 0);
            insertLandData(db, "沧龙", 1, 0, 0, 0, 0, 0, 0, 0);
            insertLandData(db, "猛犸象", 1, 0, 0, 0, 0, 0, 0, 0);
            insertLandData(db, "猪鳄", 1, 0, 0, 0, 0, 0, 0, 0);
            insertLandData(db, "电鳗", 1, 0, 0, 0, 0, 0, 0, 0);
            insertLandData(db, "砂犷兽", 1, 0, 0, 0, 0, 0, 0, 0);
            insertLandData(db, "羽暴龙", 1, 0, 0, 0, 0, 0, 0, 0);
            insertLandData(db, "蛇颈龙", 1, 0, 0, 0, 0, 0, 0, 0);
            insertLandData(db, "螳螂", 1, 0, 0, 0, 0, 0, 0, 0);
            insertLandData(db, "邓氏鱼", 1, 0, 0, 0, 0, 0, 0, 0);
            insertLandData(db, "霸王龙", 1, 0, 0, 0, 0, 0, 0, 0);
            insertLandData(db, "驼峰兽", 1, 0, 0, 0, 0, 0, 0, 0);
            insertLandData(db, "鮟鱇鱼", 1, 0, 0, 0, 0, 0, 0, 0);
            insertLandData(db, "刺面龙", 0, 1, 0, 0, 0, 0, 0, 0);
            insertLandData(db, "无名怪", 0, 1, 0, 0, 0, 0, 0, 0);
            insertLandData(db, "翻滚鼠", 0, 1, 0, 0, 0, 0, 0, 0);
            insertLandData(db, "追寻者", 0, 0, 1, 0, 0, 0, 0, 0);
            // Only hand, the sixth flag, is 1.
            insertLandData(db, "鱼鸟", 0, 0, 0, 0, 0, 1, 0, 0);
            insertLandData(db, "黄昏鸟", 0, 0, 0, 0, 0, 1, 0, 0);
            insertLandData(db, "菲尤尔峡鹰", 0, 0, 0, 0, 0, 1, 0, 0);
            insertLandData(db, "诺格林", 0, 0, 0, 0, 0, 1, 0, 0);
            insertLandData(db, "安氏兽", 0, 1, 0, 0, 0, 0, 0, 0);
            // All eight flags are 0, so this name exists in the land table with no flag set, the
            // same all-zero case as in the fly table.
            insertLandData(db, "莱尼虫", 0, 0, 0, 0, 0, 0, 0, 0);
            
            // Reached only if none of the insert calls threw. Marking success before
            // endTransaction is what makes endTransaction commit instead of roll back. Rows that
            // insert rejected with -1 are not in the table and do not prevent the commit.
            db.setTransactionSuccessful();
            // Logged at debug level after the transaction has been marked successful but before it
            // is actually ended.
            Log.d("DatabaseHelper", "数据库初始化完成，插入了所有数据（包括莱尼虫的完整数据）");
            
        } catch (Exception e) {
            // The exception is logged and not rethrown, so onCreate returns normally. The
            // transaction was not marked successful, so the seed rows inserted so far are rolled
            // back when endTransaction runs.
            Log.e("DatabaseHelper", "数据库初始化失败: " + e.getMessage());
            e.printStackTrace();
        } finally {
            // Runs on both paths: it commits when setTransactionSuccessful was called and rolls
            // back otherwise. Leaving a transaction open would keep the database locked.
            db.endTransaction();
        }
    }
}
