/*
 * Bundles two lists of HHSServiceInfoBean blocks, serviceNotify and serviceContent, each made of
 * titled lists of text. The bean only stores the two lists and prints them.
 */
package com.quabetor.wapi.bean;

import java.io.Serializable;
import java.util.List;

public class ServiceInfoBean implements Serializable {
    /**
     * Both lists are kept by reference and start as null, so callers that iterate them must check
     * for null first. toString prints null for an unset list.
     */
    private List<HHSServiceInfoBean> serviceNotify;
    private List<HHSServiceInfoBean> serviceContent;

    public List<HHSServiceInfoBean> getServiceContent() {
        return serviceContent;
    }

    public List<HHSServiceInfoBean> getServiceNotify() {
        return serviceNotify;
    }

    public void setServiceContent(List<HHSServiceInfoBean> serviceContent) {
        this.serviceContent = serviceContent;
    }

    public void setServiceNotify(List<HHSServiceInfoBean> serviceNotify) {
        this.serviceNotify = serviceNotify;
    }

    @Override
    public String toString() {
        return "ServiceInfoBean{" +
                "serviceNotify=" + serviceNotify +
                ", serviceContent=" + serviceContent +
                '}';
    }
}
