/*
 * Gathers the network settings: UDP and TCP host and ports, the HTTP base address, request and
 * network timeouts, the UDP packet size limit and the heartbeat interval. Values are collected on
 * the nested Builder, whose setters start from defaults and quietly ignore empty strings and
 * non-positive numbers. create passes all eleven values in order to the private constructor. The
 * constructor overwrites every field, so the initializers written on the outer fields never
 * survive; the Builder defaults decide what an instance holds.
 */
package com.jallaza.imsdk.client.config;

import android.text.TextUtils;

/**
 * 基础配置类，包含各类服务器地址和超时等参数。
 */
public class SDKConfig {

    /**
     * Relative path prefixes; both end with a slash so a further segment can be appended directly.
     */
    public static final String BASE_PATH = "fcWeb/";
    public static final String BASE_DATA_PATH = "fcData/";

    /**
     * Built with every Builder default and nothing set, so it carries the Builder's loopback
     * hosts, ports 8668, 3000 and 8326, TCP local port 0 and a 20-second heartbeat.
     */
    public static SDKConfig DEFAULT = new Builder().create();

    /**
     * udp 服务器地址
     */
    private String udpServerHost = "127.0.0.1";

    /**
     * udp 服务器端口
     */
    private int udpServerPort = 8668;

    /**
     * udp 本地端口
     */
    private int udpLocalPort = 3000;

    /**
     * tcp 服务器地址
     */
    private String tcpServerHost = "127.0.0.1";

    /**
     * tcp 服务器端口
     */
    private int tcpServerPort = 8326;

    /**
     * tcp 本地端口
     */
    private int tcpLocalPort;

	/**
	 * 请求默认超时时间
	 */
	private int timeOut = 10 * 1000;

    /**
     * udp单包大小上限
     */
    private int updSize = 2014;

    /**
     * 网络请求超时时间
     */
    private int networkConnectionTimeOut = 90 * 1000;

    /**
     * 心跳发送间隔 单位：秒
     */
    private int keepAliveInterval = 5;
    /**
     * http接口地址
     */
    private String httpServer = "http://127.0.0.1:8000/";

    /**
     * Parameter order differs from field order, since httpServer comes seventh. Builder.create
     * must pass arguments in exactly this order, because many neighbouring parameters are int and
     * a swap would still compile.
     */
    private SDKConfig(String udpServerHost, int udpServerPort, int udpLocalPort, String tcpServerHost, int tcpServerPort, int tcpLocalPort, String httpServer,int timeOut,int updSize,int networkConnectionTimeOut,int keepAliveInterval) {
        this.udpServerHost = udpServerHost;
        this.udpServerPort = udpServerPort;
        this.udpLocalPort = udpLocalPort;
        this.tcpServerHost = tcpServerHost;
        this.tcpServerPort = tcpServerPort;
        this.httpServer = httpServer;
        this.tcpLocalPort = tcpLocalPort;
        this.timeOut = timeOut;
        this.updSize = updSize;
        this.networkConnectionTimeOut = networkConnectionTimeOut;
        this.keepAliveInterval = keepAliveInterval;
    }

    public String getUdpServerHost() {
        return udpServerHost;
    }

    public int getUdpServerPort() {
        return udpServerPort;
    }

    public int getUdpLocalPort() {
        return udpLocalPort;
    }

    public String getTcpServerHost() {
        return tcpServerHost;
    }

    public int getTcpServerPort() {
        return tcpServerPort;
    }

    public int getTcpLocalPort() {
        return tcpLocalPort;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public int getUpdSize() {
        return updSize;
    }

    public int getNetworkConnectionTimeOut() {
        return networkConnectionTimeOut;
    }

    public int getKeepAliveInterval() {
        return keepAliveInterval;
    }

    public String getHttpServer() {
        return httpServer;
    }

    /**
     * Each setter returns this for chaining. Invalid input never throws; it is dropped and the
     * current value stays.
     */
    @SuppressWarnings({"WeakerAccess", "unused"})
    public static class Builder {
        private String udpServerHost = "127.0.0.1";
        private int udpServerPort = 8668;
        private int udpLocalPort = 3000;
        private String tcpServerHost = "127.0.0.1";
        private int tcpServerPort = 8326;
        // Starts at 0. Because setTcpLocalPort accepts only positive values, the Builder cannot
        // bring it back to 0 once it has been set.
        private int tcpLocalPort;
        private String httpServer = "http://127.0.0.1:8000/";

        private int timeOut = 10 * 1000;//请求默认超时时间
        private int updSize = 2014; //单包大小上限
        private int networkConnectionTimeOut = 90 * 1000;//网络请求超时时间
        // The default here is 20, not the 5 on the outer field. The constructor overwrites that
        // field, so every config from an unmodified Builder, DEFAULT included, has 20.
        private int keepAliveInterval = 20;//心跳发送间隔 单位：秒

        // A null or empty host fails TextUtils.isEmpty and is ignored, so passing "" cannot clear
        // a host that was set earlier.
        public Builder setUdpServerHost(String udpServerHost) {
            if (!TextUtils.isEmpty(udpServerHost)) {
                this.udpServerHost = udpServerHost;
            }
            return this;
        }

        // Zero and negative ports are ignored; for example, setUdpServerPort(0) leaves 8668 in
        // place. The same rule applies to the other port setters below.
        public Builder setUdpServerPort(int udpServerPort) {
            if (udpServerPort > 0) {
                this.udpServerPort = udpServerPort;
            }
            return this;
        }

        public Builder setUdpLocalPort(int udpLocalPort) {
            if (udpLocalPort > 0) {
                this.udpLocalPort = udpLocalPort;
            }
            return this;
        }

        public Builder setTcpServerHost(String tcpServerHost) {
            if (!TextUtils.isEmpty(tcpServerHost)) {
                this.tcpServerHost = tcpServerHost;
            }
            return this;
        }

        public Builder setTcpServerPort(int tcpServerPort) {
            if (tcpServerPort > 0) {
                this.tcpServerPort = tcpServerPort;
            }
            return this;
        }

        public Builder setTcpLocalPort(int tcpLocalPort) {
            if (tcpLocalPort > 0) {
                this.tcpLocalPort = tcpLocalPort;
            }
            return this;
        }

        public Builder setHttpServer(String httpServer) {
            if (!TextUtils.isEmpty(httpServer)) {
                this.httpServer = httpServer;
            }
            return this;
        }

        // Like the port setters, this keeps only positive values; setTimeOut(-1) leaves 10 * 1000.
        public Builder setTimeOut(int timeOut) {
            if (timeOut > 0){
                this.timeOut = timeOut;
            }
            return this;
        }

        public Builder setUpdSize(int updSize) {
            if (updSize > 0){
                this.updSize = updSize;
            }
            return this;
        }

        public Builder setNetworkConnectionTimeOut(int networkConnectionTimeOut) {
            if (networkConnectionTimeOut > 0){
                this.networkConnectionTimeOut = networkConnectionTimeOut;
            }
            return this;
        }

        // A zero interval is dropped, so this setter cannot turn the heartbeat interval down to 0;
        // the value stays at 20 or at the last positive value set.
        public Builder setKeepAliveInterval(int keepAliveInterval) {
            if (keepAliveInterval > 0){
                this.keepAliveInterval = keepAliveInterval;
            }
            return this;
        }

        // Each call builds a fresh SDKConfig from the Builder's current values. The Builder can be
        // reused, and setters called afterwards do not change configs that were already created.
        public SDKConfig create() {
            return new SDKConfig(this.udpServerHost, this.udpServerPort, this.udpLocalPort, this.tcpServerHost, this.tcpServerPort,
                    this.tcpLocalPort, this.httpServer,this.timeOut,this.updSize,this.networkConnectionTimeOut,this.keepAliveInterval);
        }
    }
}
