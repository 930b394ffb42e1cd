/*
 * Vehicle creation request holding model, mileage, last maintenance mileage and time, purchase
 * time and plate number, all as strings.
 */
package com.evravex.msparts.request.car;

import com.evravex.msparts.request.CMYBaseRequest;

public class CMYCarAddRequest extends CMYBaseRequest {

    /**
     * 车型
     */
    public String CarModel;

    /**
     * 车辆里程
     */
    public String CarMileage;

    /**
     * 上次保养里程
     */
    public String LastMaintainMileage;

    /**
     * 上次保养时间
     */
    public String LastMaintainTime;

    /**
     * 购买时间
     */
    public String CarBuyTime;

    /**
     * 车牌号码
     */
    public String PlateNumber;

    /**
     * Takes values in field declaration order, model first and plate last; the update request
     * orders its arguments differently, so calls copied between the two must be rearranged.
     */
    public CMYCarAddRequest(String CarModel, String CarMileage,
                            String LastMaintainMileage, String LastMaintainTime,
                            String CarBuyTime, String PlateNumber) {
        this.CarModel = CarModel;
        this.CarMileage = CarMileage;
        this.LastMaintainMileage = LastMaintainMileage;
        this.LastMaintainTime = LastMaintainTime;
        this.CarBuyTime = CarBuyTime;
        this.PlateNumber = PlateNumber;
    }
}
