package com.dalroza;

/**
 * Plain mutable holder of a name plus six stat groups: hp, sta, oxy, food, wt and dmg. Each group
 * has the same five doubles: Base, Inc, Add, Mult and Imp. No setter checks its input, so
 * negatives, NaN and infinities are stored as given. A new instance holds 0.0 in every number and
 * null as the name.
 */
public class CDat {
    /**
     * Stays null until setName is called. getName passes that null straight back.
     */
    private String name;
    /**
     * Each stat group is declared, and has accessors, in the same order: Base, Inc, Add, Mult,
     * Imp. Adding a stat means adding all five fields and ten accessors to keep the groups
     * parallel.
     */
    private double hpBase;
    private double hpInc;
    private double hpAdd;
    /**
     * Starts at 0.0, not 1.0. Any calculation that multiplies by an unset Mult field will produce
     * zero.
     */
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
     * The dmg group follows the same five-field pattern as the others. The class itself gives
     * these values no unit.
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
    
    public void setDmgMult(double dmgMult) {
        this.dmgMult = dmgMult;
    }
    
    public double getDmgImp() {
        return dmgImp;
    }
    
    public void setDmgImp(double dmgImp) {
        this.dmgImp = dmgImp;
    }
}
