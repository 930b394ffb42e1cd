// Stand-in for the app's own server (not available): a small in-memory HTTP server.
package com.evravex.stub.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's server: the paths of the publish screens (publishing a requirement, the
 * car table, the service cities and their pickup points). A new store gets a small car table,
 * city list and pickup points (see seed).
 */
final class PublishApi {

    private PublishApi() {
    }

    static void register(ApiServer server) {
        if (server.getStore().carCategories.isEmpty()) {
            seed(server.getStore());
        }
        server.register("v1/need/add", new ApiHandler() {
            @Override
            public Object handle(Call call) throws ApiException {
                return addNeed(call);
            }
        });
        server.register("v1/index/city-station", new ApiHandler() {
            @Override
            public Object handle(Call call) {
                return cityStations(call.store);
            }
        });
        server.register("v1/index/fetch-points", new ApiHandler() {
            @Override
            public Object handle(Call call) throws ApiException {
                Store.City city = openCity(call.store, call.param("CityID"));
                List<Store.PickupPoint> points = new ArrayList<Store.PickupPoint>();
                for (Store.PickupPoint point : call.store.pickupPoints) {
                    if (city.RegionID.equals(point.cityId)) {
                        points.add(point);
                    }
                }
                return single("SendList", points);
            }
        });
        server.register("v1/car/guide", new ApiHandler() {
            @Override
            public Object handle(Call call) {
                List<Store.CarCategory> rows = new ArrayList<Store.CarCategory>();
                for (Store.CarCategory car : call.store.carCategories) {
                    if (car.Level.equals(call.param("Level")) && car.Pid.equals(call.param("Pid"))) {
                        rows.add(car);
                    }
                }
                return single("List", rows);
            }
        });
        server.register("v1/car/category", new ApiHandler() {
            @Override
            public Object handle(Call call) {
                return changedCars(call);
            }
        });
    }

    /** Publishes a requirement of the logged-in user: the checks of the publish screen, again. */
    static Map<String, Object> addNeed(Call call) throws ApiException {
        Store store = call.store;
        Store.User user = call.requireUser();
        Store.CarCategory model = car(store, call.param("CarID"));
        if (model == null || !"2".equals(model.Level)) {
            throw new ApiException("请选择车型");
        }
        if (!call.has("VinCode") && !call.has("VinPic")) {
            throw new ApiException("请填写VIN码或上传VIN码照片");
        }
        if (call.intParam("NeedNum", 0) <= 0) {
            throw new ApiException("请填写配件数量");
        }
        if (!call.has("NeedUnit")) {
            throw new ApiException("请选择配件单位");
        }
        if (!call.has("NeedName") && !call.has("NeedPics")) {
            throw new ApiException("请填写配件名称或上传配件图片");
        }
        Store.City city = openCity(store, call.param("CityID"));
        String flow = call.param("NeedFlow");
        if ("3".equals(flow)) {
            Store.PickupPoint point = null;
            for (Store.PickupPoint p : store.pickupPoints) {
                if (p.SendID.equals(call.param("SendID")) && city.RegionID.equals(p.cityId)) {
                    point = p;
                }
            }
            if (point == null) {
                throw new ApiException("请选择自提点");
            }
        } else if ("1".equals(flow) || "2".equals(flow)) {
            Store.Address address = null;
            for (Store.Address a : store.addresses) {
                if (a.AddressID != null && a.AddressID.equals(call.param("UserAddressID"))
                        && user.MemberID.equals(a.MemberID)) {
                    address = a;
                }
            }
            if (address == null) {
                throw new ApiException("请选择收货地址");
            }
        } else {
            throw new ApiException("请选择配送方式");
        }

        Store.CarCategory series = car(store, model.Pid);
        Store.CarCategory brand = series == null ? null : car(store, series.Pid);
        Store.Requirement need = new Store.Requirement();
        need.MemberID = user.MemberID;
        need.CarID = model.CarID;
        need.CarBrand = brand == null ? "" : brand.Name;
        need.CarBrandPic = brand == null ? "" : call.urlFor(brand.BrandLogo);
        need.NeedName = call.param("NeedName");
        need.NeedNum = String.valueOf(call.intParam("NeedNum", 0));
        need.NeedUnit = call.param("NeedUnit");
        need.NeedPics = call.param("NeedPics");
        need.VinCode = call.param("VinCode");
        need.VinPic = call.param("VinPic");
        need.CityID = city.RegionID;
        need.NeedFlow = flow;
        need.UserAddressID = call.param("UserAddressID");
        need.SendID = call.param("SendID");
        need.Status = "1";
        store.addRequirement(need);
        return single("NeedID", need.NeedID);
    }

    /** The open cities by province, and the names of the cities coming soon. */
    static Map<String, Object> cityStations(Store store) {
        Map<String, List<Store.City>> byProvince = new LinkedHashMap<String, List<Store.City>>();
        List<String> willCities = new ArrayList<String>();
        for (Store.City city : store.cities) {
            if (!city.open) {
                willCities.add(city.Name);
                continue;
            }
            if (!byProvince.containsKey(city.province)) {
                byProvince.put(city.province, new ArrayList<Store.City>());
            }
            byProvince.get(city.province).add(city);
        }
        List<Map<String, Object>> provinces = new ArrayList<Map<String, Object>>();
        for (Map.Entry<String, List<Store.City>> entry : byProvince.entrySet()) {
            Map<String, Object> province = single("Province", entry.getKey());
            province.put("CityList", entry.getValue());
            provinces.add(province);
        }
        Map<String, Object> data = single("ProvinceList", provinces);
        data.put("WillCityList", willCities);
        return data;
    }

    /**
     * The car-category sync: the rows changed after latest_time (epoch seconds, 0 = all) as data,
     * and the server's time as latest_time, which the app sends next time.
     */
    static Reply changedCars(Call call) {
        long since = call.intParam("latest_time", 0);
        List<Store.CarCategory> rows = new ArrayList<Store.CarCategory>();
        for (Store.CarCategory car : call.store.carCategories) {
            if (car.updatedAt > since) {
                rows.add(car);
            }
        }
        Map<String, Object> extra = new HashMap<String, Object>();
        extra.put("latest_time", System.currentTimeMillis() / 1000);
        return new Reply(1, "", rows, extra);
    }

    static Store.CarCategory car(Store store, String carId) {
        for (Store.CarCategory car : store.carCategories) {
            if (car.CarID.equals(carId)) {
                return car;
            }
        }
        return null;
    }

    private static Store.City openCity(Store store, String regionId) throws ApiException {
        for (Store.City city : store.cities) {
            if (city.open && city.RegionID.equals(regionId)) {
                return city;
            }
        }
        throw new ApiException("该城市暂未开通服务");
    }

    private static Map<String, Object> single(String key, Object value) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        map.put(key, value);
        return map;
    }

    /** Adds a car row under parent (null for a brand) and returns it. */
    static Store.CarCategory addCar(Store store, Store.CarCategory parent, String name, String detail) {
        Store.CarCategory car = new Store.CarCategory();
        car.CarID = store.nextId();
        car.Pid = parent == null ? "0" : parent.CarID;
        car.Level = parent == null ? "0" : String.valueOf(Integer.parseInt(parent.Level) + 1);
        car.Name = name;
        if (parent == null) {
            car.FirstWord = detail;
            car.BrandLogo = "images/brand/" + car.CarID + ".png";
        } else if ("0".equals(parent.Level)) {
            car.Company = detail;
        } else {
            car.Year = detail;
            car.MarketName = name;
        }
        car.updatedAt = System.currentTimeMillis() / 1000;
        store.carCategories.add(car);
        return car;
    }

    private static void addCity(Store store, String province, String name, String regionId, boolean open,
            String... points) {
        Store.City city = new Store.City();
        city.province = province;
        city.Name = name;
        city.RegionID = regionId;
        city.open = open;
        store.cities.add(city);
        for (String pointName : points) {
            Store.PickupPoint point = new Store.PickupPoint();
            point.SendID = store.nextId();
            point.Name = pointName;
            point.cityId = regionId;
            store.pickupPoints.add(point);
        }
    }

    /** The server's starting data: a few brands, series and models, cities and pickup points. */
    private static void seed(Store store) {
        Store.CarCategory vw = addCar(store, null, "大众", "D");
        Store.CarCategory sagitar = addCar(store, vw, "速腾", "一汽-大众");
        addCar(store, sagitar, "1.6L 手动舒适型", "2015");
        addCar(store, sagitar, "1.4TSI 自动豪华型", "2016");
        Store.CarCategory passat = addCar(store, vw, "帕萨特", "上汽大众");
        addCar(store, passat, "1.8TSI 自动尊荣版", "2014");
        Store.CarCategory audi = addCar(store, null, "奥迪", "A");
        Store.CarCategory a4l = addCar(store, audi, "A4L", "一汽-大众奥迪");
        addCar(store, a4l, "35 TFSI 自动标准型", "2015");
        Store.CarCategory toyota = addCar(store, null, "丰田", "F");
        Store.CarCategory corolla = addCar(store, toyota, "卡罗拉", "一汽丰田");
        addCar(store, corolla, "1.6L 自动GL", "2014");
        Store.CarCategory bmw = addCar(store, null, "宝马", "B");
        Store.CarCategory x1 = addCar(store, bmw, "X1", "华晨宝马");
        addCar(store, x1, "sDrive18i 时尚型", "2015");

        addCity(store, "浙江省", "杭州", "383", true, "西湖区文三路自提点", "滨江区江南大道自提点");
        addCity(store, "浙江省", "宁波", "384", true, "鄞州区天童路自提点");
        addCity(store, "上海市", "上海", "321", true, "黄浦区人民广场自提点");
        addCity(store, "广东省", "广州", "289", true);
        addCity(store, "江苏省", "南京", "220", false);
        addCity(store, "江苏省", "苏州", "221", false);
    }
}
