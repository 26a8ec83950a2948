/*
 * Groups a city's String id and name with its list of ServiceAreaBean entries, so one object
 * carries a city together with its areas. toString prints the list using each area's own toString.
 */
package com.quabetor.wapi.bean;

import java.io.Serializable;
import java.util.List;

public class ServiceCityBean  implements Serializable{


    private String id;
    private String name;
    /**
     * The list is stored and returned by reference, not copied. It is null until set, and edits
     * made through getAreaBeen change this bean's contents.
     */
    private List<ServiceAreaBean> areaBeen;

    public List<ServiceAreaBean> getAreaBeen() {
        return areaBeen;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setAreaBeen(List<ServiceAreaBean> areaBeen) {
        this.areaBeen = areaBeen;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "ServiceCityBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", areaBeen=" + areaBeen +
                '}';
    }
}
