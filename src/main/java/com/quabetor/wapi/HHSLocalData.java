package com.quabetor.wapi;

import com.quabetor.wapi.bean.ServiceAreaBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Choices the app knows itself.
 */
public class HHSLocalData {

    /** The hospital grades, "全部" (id 0, checked) first; a new list each call. */
    public static List<ServiceAreaBean> getHospitalLevels() {
        String[] names = {"全部", "三级甲等", "三级乙等", "二级甲等"};
        List<ServiceAreaBean> levels = new ArrayList<ServiceAreaBean>();
        for (int i = 0; i < names.length; i++) {
            ServiceAreaBean level = new ServiceAreaBean();
            level.setId(i);
            level.setAreaName(names[i]);
            level.setCheck(i == 0);
            levels.add(level);
        }
        return levels;
    }
}
