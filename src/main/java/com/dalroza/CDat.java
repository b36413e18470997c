/*
 * Holds one record: a name plus six groups of five double values (hp, sta, oxy, food, wt, dmg,
 * each with base, inc, add, mult and imp). It converts that record to and from a database row.
 * toCV writes every field under snake_case keys such as hp_base, and fromCur reads the same 31
 * keys back from the current cursor row, so both methods must use identical column names for a
 * round trip to work. There is no id field, so a record read with fromCur cannot tell which row it
 * came from.
 */
package com.dalroza;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * A plain mutable holder with no constructor arguments, no validation and no equals or hashCode,
 * so two instances with equal values still compare as different objects.
 */
public class CDat {
    /**
     * Stays null until setName is called; toCV then stores a null value under the name key.
     */
    private String name;
    /**
     * Each field in this group and the five groups below defaults to 0.0 until it is set, and toCV
     * writes that 0.0 for any field left unset.
     */
    private double hpBase;
    private double hpInc;
    private double hpAdd;
    private double hpMult;
    private double hpImp;
    private double staBase;
    private double staInc;
    private double staAdd;
    private double staMult;
    private double staImp;
    private double oxyBase;
    private double oxyInc;
    private double oxyAdd;
    private double oxyMult;
    private double oxyImp;
    private double foodBase;
    private double foodInc;
    private double foodAdd;
    private double foodMult;
    private double foodImp;
    private double wtBase;
    private double wtInc;
    private double wtAdd;
    private double wtMult;
    private double wtImp;
    /**
     * The last group maps to the columns dmg_base through dmg_imp, in the same base, inc, add,
     * mult, imp order as the other five groups.
     */
    private double dmgBase;
    private double dmgInc;
    private double dmgAdd;
    private double dmgMult;
    private double dmgImp;
    
    // Getters and Setters
    public String getName() {
        return name;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public double getHpBase() {
        return hpBase;
    }
    
    /**
     * The setters store values as given with no range checks, so NaN, negative or infinite doubles
     * pass through to toCV unchanged.
     */
    public void setHpBase(double hpBase) {
        this.hpBase = hpBase;
    }
    
    public double getHpInc() {
        return hpInc;
    }
    
    public void setHpInc(double hpInc) {
        this.hpInc = hpInc;
    }
    
    public double getHpAdd() {
        return hpAdd;
    }
    
    public void setHpAdd(double hpAdd) {
        this.hpAdd = hpAdd;
    }
    
    public double getHpMult() {
        return hpMult;
    }
    
    public void setHpMult(double hpMult) {
        this.hpMult = hpMult;
    }
    
    public double getHpImp() {
        return hpImp;
    }
    
    public void setHpImp(double hpImp) {
        this.hpImp = hpImp;
    }
    
    public double getStaBase() {
        return staBase;
    }
    
    public void setStaBase(double staBase) {
        this.staBase = staBase;
    }
    
    public double getStaInc() {
        return staInc;
    }
    
    public void setStaInc(double staInc) {
        this.staInc = staInc;
    }
    
    public double getStaAdd() {
        return staAdd;
    }
    
    public void setStaAdd(double staAdd) {
        this.staAdd = staAdd;
    }
    
    public double getStaMult() {
        return staMult;
    }
    
    public void setStaMult(double staMult) {
        this.staMult = staMult;
    }
    
    public double getStaImp() {
        return staImp;
    }
    
    public void setStaImp(double staImp) {
        this.staImp = staImp;
    }
    
    public double getOxyBase() {
        return oxyBase;
    }
    
    public void setOxyBase(double oxyBase) {
        this.oxyBase = oxyBase;
    }
    
    public double getOxyInc() {
        return oxyInc;
    }
    
    public void setOxyInc(double oxyInc) {
        this.oxyInc = oxyInc;
    }
    
    public double getOxyAdd() {
        return oxyAdd;
    }
    
    public void setOxyAdd(double oxyAdd) {
        this.oxyAdd = oxyAdd;
    }
    
    public double getOxyMult() {
        return oxyMult;
    }
    
    public void setOxyMult(double oxyMult) {
        this.oxyMult = oxyMult;
    }
    
    public double getOxyImp() {
        return oxyImp;
    }
    
    public void setOxyImp(double oxyImp) {
        this.oxyImp = oxyImp;
    }
    
    public double getFoodBase() {
        return foodBase;
    }
    
    public void setFoodBase(double foodBase) {
        this.foodBase = foodBase;
    }
    
    public double getFoodInc() {
        return foodInc;
    }
    
    public void setFoodInc(double foodInc) {
        this.foodInc = foodInc;
    }
    
    public double getFoodAdd() {
        return foodAdd;
    }
    
    public void setFoodAdd(double foodAdd) {
        this.foodAdd = foodAdd;
    }
    
    public double getFoodMult() {
        return foodMult;
    }
    
    public void setFoodMult(double foodMult) {
        this.foodMult = foodMult;
    }
    
    public double getFoodImp() {
        return foodImp;
    }
    
    public void setFoodImp(double foodImp) {
        this.foodImp = foodImp;
    }
    
    public double getWtBase() {
        return wtBase;
    }
    
    public void setWtBase(double wtBase) {
        this.wtBase = wtBase;
    }
    
    public double getWtInc() {
        return wtInc;
    }
    
    public void setWtInc(double wtInc) {
        this.wtInc = wtInc;
    }
    
    public double getWtAdd() {
        return wtAdd;
    }
    
    public void setWtAdd(double wtAdd) {
        this.wtAdd = wtAdd;
    }
    
    public double getWtMult() {
        return wtMult;
    }
    
    public void setWtMult(double wtMult) {
        this.wtMult = wtMult;
    }
    
    public double getWtImp() {
        return wtImp;
    }
    
    public void setWtImp(double wtImp) {
        this.wtImp = wtImp;
    }
    
    public double getDmgBase() {
        return dmgBase;
    }
    
    public void setDmgBase(double dmgBase) {
        this.dmgBase = dmgBase;
    }
    
    public double getDmgInc() {
        return dmgInc;
    }
    
    public void setDmgInc(double dmgInc) {
        this.dmgInc = dmgInc;
    }
    
    public double getDmgAdd() {
        return dmgAdd;
    }
    
    public void setDmgAdd(double dmgAdd) {
        this.dmgAdd = dmgAdd;
    }
    
    public double getDmgMult() {
        return dmgMult;
    }
    
    /**
     * Example: setDmgMult(1.5) makes toCV emit dmg_mult = 1.5, and fromCur on a row holding 1.5 in
     * that column gives getDmgMult() == 1.5.
     */
    public void setDmgMult(double dmgMult) {
        this.dmgMult = dmgMult;
    }
    
    public double getDmgImp() {
        return dmgImp;
    }
    
    public void setDmgImp(double dmgImp) {
        this.dmgImp = dmgImp;
    }

    /**
     * One value per DBH column; the id column is left to the table.
     */
    public ContentValues toCV() {
        // A new ContentValues is built on every call, so editing the returned object changes
        // neither this instance nor later results.
        ContentValues cv = new ContentValues();
        // Each key must match both a table column and the name fromCur looks up; renaming a key
        // here alone breaks the round trip.
        cv.put("name", name);
        cv.put("hp_base", hpBase);
        cv.put("hp_inc", hpInc);
        cv.put("hp_add", hpAdd);
        cv.put("hp_mult", hpMult);
        cv.put("hp_imp", hpImp);
        cv.put("sta_base", staBase);
        cv.put("sta_inc", staInc);
        cv.put("sta_add", staAdd);
        cv.put("sta_mult", staMult);
        cv.put("sta_imp", staImp);
        cv.put("oxy_base", oxyBase);
        cv.put("oxy_inc", oxyInc);
        cv.put("oxy_add", oxyAdd);
        cv.put("oxy_mult", oxyMult);
        cv.put("oxy_imp", oxyImp);
        cv.put("food_base", foodBase);
        cv.put("food_inc", foodInc);
        cv.put("food_add", foodAdd);
        cv.put("food_mult", foodMult);
        cv.put("food_imp", foodImp);
        cv.put("wt_base", wtBase);
        cv.put("wt_inc", wtInc);
        cv.put("wt_add", wtAdd);
        cv.put("wt_mult", wtMult);
        cv.put("wt_imp", wtImp);
        cv.put("dmg_base", dmgBase);
        cv.put("dmg_inc", dmgInc);
        cv.put("dmg_add", dmgAdd);
        cv.put("dmg_mult", dmgMult);
        // That makes 31 keys in total, the name plus 6 groups of 5 values, matching the 31 columns
        // that fromCur reads.
        cv.put("dmg_imp", dmgImp);
        return cv;
    }

    /**
     * Reads the current row of a cursor over the DBH table by column name.
     */
    public static CDat fromCur(Cursor cur) {
        // The fields are assigned directly rather than through the setters, since fromCur is a
        // static method of the same class.
        CDat r = new CDat();
        // This method never moves the cursor, so the caller must first place it on a row, for
        // example after moveToFirst or moveToNext returns true. getColumnIndexOrThrow throws
        // IllegalArgumentException when a column is absent, so the query's projection must include
        // all 31 columns.
        r.name = cur.getString(cur.getColumnIndexOrThrow("name"));
        // Every call looks up each column index again by name, so reading many rows repeats the 31
        // lookups for each row.
        r.hpBase = cur.getDouble(cur.getColumnIndexOrThrow("hp_base"));
        r.hpInc = cur.getDouble(cur.getColumnIndexOrThrow("hp_inc"));
        r.hpAdd = cur.getDouble(cur.getColumnIndexOrThrow("hp_add"));
        r.hpMult = cur.getDouble(cur.getColumnIndexOrThrow("hp_mult"));
        r.hpImp = cur.getDouble(cur.getColumnIndexOrThrow("hp_imp"));
        r.staBase = cur.getDouble(cur.getColumnIndexOrThrow("sta_base"));
        r.staInc = cur.getDouble(cur.getColumnIndexOrThrow("sta_inc"));
        r.staAdd = cur.getDouble(cur.getColumnIndexOrThrow("sta_add"));
        r.staMult = cur.getDouble(cur.getColumnIndexOrThrow("sta_mult"));
        r.staImp = cur.getDouble(cur.getColumnIndexOrThrow("sta_imp"));
        r.oxyBase = cur.getDouble(cur.getColumnIndexOrThrow("oxy_base"));
        r.oxyInc = cur.getDouble(cur.getColumnIndexOrThrow("oxy_inc"));
        r.oxyAdd = cur.getDouble(cur.getColumnIndexOrThrow("oxy_add"));
        r.oxyMult = cur.getDouble(cur.getColumnIndexOrThrow("oxy_mult"));
        r.oxyImp = cur.getDouble(cur.getColumnIndexOrThrow("oxy_imp"));
        r.foodBase = cur.getDouble(cur.getColumnIndexOrThrow("food_base"));
        r.foodInc = cur.getDouble(cur.getColumnIndexOrThrow("food_inc"));
        r.foodAdd = cur.getDouble(cur.getColumnIndexOrThrow("food_add"));
        r.foodMult = cur.getDouble(cur.getColumnIndexOrThrow("food_mult"));
        r.foodImp = cur.getDouble(cur.getColumnIndexOrThrow("food_imp"));
        r.wtBase = cur.getDouble(cur.getColumnIndexOrThrow("wt_base"));
        r.wtInc = cur.getDouble(cur.getColumnIndexOrThrow("wt_inc"));
        r.wtAdd = cur.getDouble(cur.getColumnIndexOrThrow("wt_add"));
        r.wtMult = cur.getDouble(cur.getColumnIndexOrThrow("wt_mult"));
        r.wtImp = cur.getDouble(cur.getColumnIndexOrThrow("wt_imp"));
        r.dmgBase = cur.getDouble(cur.getColumnIndexOrThrow("dmg_base"));
        r.dmgInc = cur.getDouble(cur.getColumnIndexOrThrow("dmg_inc"));
        r.dmgAdd = cur.getDouble(cur.getColumnIndexOrThrow("dmg_add"));
        r.dmgMult = cur.getDouble(cur.getColumnIndexOrThrow("dmg_mult"));
        r.dmgImp = cur.getDouble(cur.getColumnIndexOrThrow("dmg_imp"));
        // The result holds only primitives and a String copied out of the row, so closing the
        // cursor afterwards leaves these values intact.
        return r;
    }
}
