/*
 * Mutable holder for a location's province and city names, each stored and returned as given with
 * no checks.
 */
package cn.cyvovan.wmlive.entity;

public class LocationEntity {

    private String Province;
    private String city;

    public String getProvince() {
        return Province;
    }

    public void setProvince(String province) {
        Province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
