/*
 * Address edit request holding contact name and mobile, province, city, area, detail, two
 * coordinates, a default flag and a supplement, all as strings.
 */
package com.evravex.msparts.request;

public class CMYModifyAddressRequest extends CMYBaseRequest {

    public String AddressID;
    public String Name;
    public String Mobile;
    public String Province;
    public String City;
    public String Area;
    /**
     * 详细地址
     */
    public String Detail;
    public String CoordX;
    public String CoordY;
    public String IsDefault;
    /*地址补充*/
    public String Supplement;

    /**
     * Takes the eleven values in field declaration order and assigns each one directly, with no
     * checks, so any of them may be null.
     */
    public CMYModifyAddressRequest(String addressID, String name,
                                   String mobile, String province, String city, String area,String detail,
                                   String coordX, String coordY, String isDefault,
                                   String supplement) {

        AddressID = addressID;
        Name = name;
        Mobile = mobile;
        Province = province;
        City = city;
        Area = area;
        Detail = detail;
        CoordX = coordX;
        CoordY = coordY;
        IsDefault = isDefault;
        Supplement = supplement;

    }
}
