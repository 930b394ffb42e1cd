// Stand-in for the Baidu geocoding server: a small replacement over a place table.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu geocoding server's data: a small table of known places. The first row
 * of each city stands for the city centre. An address leaves out the province (the address form
 * puts it in front). Coordinates are approximate.
 */
final class PlaceTable {

    static final class Place {
        final String province, city, district, name, address;
        final LatLng location;

        Place(String province, String city, String district, String name, String address,
                double lat, double lng) {
            this.province = province;
            this.city = city;
            this.district = district;
            this.name = name;
            this.address = address;
            this.location = new LatLng(lat, lng);
        }
    }

    static final Place[] PLACES = {
        new Place("上海市", "上海市", "黄浦区", "人民广场", "黄浦区人民大道200号", 31.230416, 121.473701),
        new Place("上海市", "上海市", "黄浦区", "南京东路步行街", "黄浦区南京东路300号", 31.238100, 121.480600),
        new Place("上海市", "上海市", "黄浦区", "外滩", "黄浦区中山东一路", 31.240000, 121.490000),
        new Place("上海市", "上海市", "静安区", "静安寺", "静安区南京西路1686号", 31.223600, 121.445600),
        new Place("上海市", "上海市", "浦东新区", "陆家嘴", "浦东新区陆家嘴环路", 31.239700, 121.499800),
        new Place("上海市", "上海市", "徐汇区", "徐家汇", "徐汇区肇嘉浜路1111号", 31.195000, 121.437000),
        new Place("上海市", "上海市", "闵行区", "虹桥火车站", "闵行区申贵路1500号", 31.194200, 121.320000),
        new Place("北京市", "北京市", "东城区", "天安门", "东城区东长安街", 39.908700, 116.397500),
        new Place("北京市", "北京市", "东城区", "王府井", "东城区王府井大街", 39.913900, 116.411000),
        new Place("北京市", "北京市", "西城区", "西单", "西城区西单北大街", 39.913000, 116.374000),
        new Place("北京市", "北京市", "海淀区", "中关村", "海淀区中关村大街", 39.983600, 116.316400),
        new Place("北京市", "北京市", "朝阳区", "国贸", "朝阳区建国门外大街1号", 39.908700, 116.460500),
        new Place("广东省", "广州市", "越秀区", "北京路步行街", "广州市越秀区北京路", 23.125000, 113.269000),
        new Place("广东省", "广州市", "天河区", "天河城", "广州市天河区天河路208号", 23.132200, 113.322800),
        new Place("广东省", "广州市", "海珠区", "广州塔", "广州市海珠区阅江西路222号", 23.106400, 113.324500),
        new Place("浙江省", "杭州市", "上城区", "湖滨", "杭州市上城区湖滨路", 30.257000, 120.163000),
        new Place("浙江省", "杭州市", "西湖区", "西湖", "杭州市西湖区龙井路1号", 30.242500, 120.150000),
        new Place("浙江省", "杭州市", "拱墅区", "武林广场", "杭州市拱墅区武林广场", 30.272000, 120.163000),
        new Place("浙江省", "杭州市", "上城区", "杭州东站", "杭州市上城区天城路1号", 30.291000, 120.213000),
    };

    private PlaceTable() {
    }
}
