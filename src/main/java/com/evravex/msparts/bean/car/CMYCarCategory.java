/*
 * Holds one node of a car category tree: its own id, its parent id (Pid), its level, and the
 * brand, series, year, maker and market name it belongs to.
 */
package com.evravex.msparts.bean.car;

import com.evravex.msparts.bean.BaseBean;

/**
 * 车分类
 */
public class CMYCarCategory extends BaseBean {

    /**
     * 汽车id
     */
    public String CarID;
    /**
     * 父类id
     */
    public String Pid;
    /**
     * 名字
     */
    public String Name;
    /**
     * 等级
     */
    public String Level;
    /**
     * 品牌
     */
    public String Brand;
    /**
     * 车型
     */
    public String Series;
    /**
     * 年款
     */
    public String Year;
    /**
     * 产地
     */
    public String Company;
    public String MarketName;

    /**
     * Copies each argument into the field of the same name, in order, with no parsing or checks,
     * so values are stored exactly as the caller passes them.
     */
    public CMYCarCategory(String CarID, String Pid, String Name, String Level,
                          String Brand, String Series, String Year, String Company,
                          String MarketName) {

        this.CarID = CarID;
        this.Pid = Pid;
        this.Name = Name;
        this.Level = Level;
        this.Brand = Brand;
        this.Series = Series;
        this.Year = Year;
        this.Company = Company;
        this.MarketName = MarketName;
    }
}
