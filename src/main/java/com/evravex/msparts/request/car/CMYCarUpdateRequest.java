package com.evravex.msparts.request.car;

public class CMYCarUpdateRequest extends CMYCarActionRequest {

    /**
     * 购买时间
     */
    public String CarBuyTime;

    /**
     * 车辆里程
     */
    public String CarMileage;

    /**
     * 车牌号码
     */
    public String PlateNumber;

    /**
     * 上次保养里程
     */
    public String LastMaintainMileage;

    /**
     * 上次保养时间
     */
    public String LastMaintainTime;
    /**
     * 车辆编号
     */
    public String VehicleNumber;

    /**
     * Argument order differs from CMYCarAddRequest, since purchase time comes before mileage here.
     * RepoID goes to the parent.
     */
    public CMYCarUpdateRequest(String RepoID, String CarBuyTime, String CarMileage,
                               String PlateNumber,
                               String LastMaintainMileage,
                               String LastMaintainTime,
                               String VehicleNumber) {
        super(RepoID);
        this.CarBuyTime = CarBuyTime;
        this.CarMileage = CarMileage;
        this.PlateNumber = PlateNumber;
        this.LastMaintainMileage = LastMaintainMileage;
        this.LastMaintainTime = LastMaintainTime;
        this.VehicleNumber = VehicleNumber;

    }
}
