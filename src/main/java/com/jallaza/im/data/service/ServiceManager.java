/*
 * Lazily created singleton that owns one CreateService and one ConvertService and hands the same
 * two instances to every caller.
 */
package com.jallaza.im.data.service;

public class ServiceManager {

    private ServiceManager() {
    }

    public static ServiceManager getInstance() {
        return ServiceManagerHolder.INSTANCE;
    }

    /**
     * The holder class loads on the first getInstance call, so the JVM creates INSTANCE, and both
     * services with it, once and thread-safely.
     */
    private static class ServiceManagerHolder {
        public static final ServiceManager INSTANCE = new ServiceManager();
    }


    CreateService mCreateService = new CreateService();

    public CreateService getCreateService() {
        return mCreateService;
    }

    ConvertService  mConvertService = new ConvertService();

    public ConvertService getConvertService(){
        return mConvertService;
    }

}
