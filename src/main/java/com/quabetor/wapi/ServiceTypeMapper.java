package com.quabetor.wapi;

/**
 * The names of the service types of an order.
 */
public class ServiceTypeMapper {

    public static String getServiceTypeName(int serviceType) {
        switch (serviceType) {
            case 5:
                return "接送服务";
            case 9:
                return "保险服务";
            default:
                return "陪诊服务";
        }
    }
}
